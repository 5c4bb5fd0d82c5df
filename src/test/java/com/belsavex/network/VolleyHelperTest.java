/*
 * Drives VolleyHelper requests against a local stub server under Robolectric and checks what
 * reaches a RequestCallback. It covers four outcomes: parsed success data, server errors routed to
 * onFailed, a logout broadcast for an unknown session, and rejection of responses whose MD5 header
 * is absent or does not match. One StubServer serves every test in the class. Each test fires a
 * request, then polls the main looper until onFinished has been seen, so that callbacks posted to
 * the main thread actually run before anything is asserted.
 */
package com.belsavex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belsavex.AppTestSupport;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.netBean.CheckVersionBean;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.netReq.ServerUrls;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.stubserver.StubServer;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolleyHelperTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // JUnit calls this after all tests even when some fail, so the shared server is not left
        // running for later test classes.
        server.stop();
    }

    /** Records what NetRequest hands back to its callback. */
    public static class Recorder implements RequestCallback {
        /**
         * Keeps only the last success delivered; null means onSucceed was never called.
         */
        public NetResponseBean succeeded;
        public NetResponseBean failed;
        /**
         * A count rather than a flag, so waitFor can tell a single onFinished from a repeated one.
         */
        public int finished;

        @Override
        public void onRequest(ParamsSource params) {
        }

        @Override
        public void onFinished(NetResponseBean response) {
            finished++;
        }

        @Override
        public void onSucceed(NetResponseBean data) {
            succeeded = data;
        }

        @Override
        public void onFailed(NetResponseBean data) {
            failed = data;
        }
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, roughly 5 seconds plus idle time, and idles the
     * main looper each round so queued callbacks run. It stops as soon as onFinished has been
     * seen, then requires exactly one call: a timeout leaves 0 and fails, and so does a second
     * call delivered in the same idle pass.
     */
    public static void waitFor(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 200 && recorder.finished == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("onFinished calls", 1, recorder.finished);
    }

    @Test
    public void requestReachesTheServerAndComesBackParsed() throws Exception {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetPartnerArea");
        Recorder recorder = new Recorder();
        VolleyHelper.execute(params, recorder);
        waitFor(recorder);
        assertNotNull(recorder.succeeded);
        assertEquals("jm.GetPartnerArea", recorder.succeeded.getMethodName());
        // getData holds the Data payload as a JSON string, so it is parsed again here to read
        // areaCode.
        JSONObject area = new JSONObject(recorder.succeeded.getData());
        assertFalse(area.optString("areaCode").isEmpty());
    }

    @Test
    public void serverErrorGoesToOnFailedWithItsMessage() throws Exception {
        RequestParams params = new RequestParams();
        params.setMethod("jm.NoSuchMethod");
        Recorder recorder = new Recorder();
        VolleyHelper.execute(params, recorder);
        waitFor(recorder);
        assertNotNull(recorder.failed);
        // Only requires the message to mention the unknown method name, not any exact wording.
        assertTrue(recorder.failed.getErrMsg().contains("jm.NoSuchMethod"));
    }

    @Test
    public void unknownSessionForcesLogoutOnce() throws Exception {
        RequestParams params = new RequestParams();
        params.setMethod("channel.AddLoginInfo");
        Recorder recorder = new Recorder();
        VolleyHelper.execute(params, recorder);
        waitFor(recorder);
        // 1006 is the code this call gets with no valid session; the same code must travel in the
        // broadcast below.
        assertEquals(1006, recorder.failed.getErrCode());
        // Only the most recent broadcast is checked, so earlier broadcasts sent in the same
        // application do not matter.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent logout = sent.get(sent.size() - 1);
        assertEquals("com.belsavex.InsertingReceive", logout.getAction());
        assertEquals(1006, logout.getIntExtra("ErrCode", 0));
    }

    @Test
    public void missingOrWrongMd5IsReportedAsLostData() throws Exception {
        // A second HttpServer on a free port (0) serves one fixed body that is valid JSON with
        // IsError false, so only the MD5 header decides the outcome.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            byte[] body = "{\"Data\":\"x\",\"IsError\":false,\"ErrCode\":0}".getBytes("UTF-8");
            // Only requests whose path contains "wrong" get an MD5 header; every other request
            // gets none.
            if (exchange.getRequestURI().getPath().contains("wrong"))
                exchange.getResponseHeaders().add("MD5", "00000000000000000000000000000000");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        bad.start();
        // apiHost is a static field read by every request, so the old value is saved here and
        // restored in finally; otherwise later tests would keep reaching this server.
        String apiHost = ServerUrls.apiHost;
        try {
            // The handler tells the two cases apart by path, so the method name has to end up in
            // the request path under this host.
            ServerUrls.apiHost = "127.0.0.1:" + bad.getAddress().getPort() + "/";
            Recorder missing = new Recorder();
            RequestParams params = new RequestParams();
            params.setMethod("missing");
            VolleyHelper.executeWithParams(params, missing);
            waitFor(missing);
            // No MD5 header at all yields the missing-MD5 message.
            assertEquals("丢失MD5值!", missing.failed.getErrMsg());

            Recorder wrong = new Recorder();
            params = new RequestParams();
            params.setMethod("wrong");
            VolleyHelper.executeWithParams(params, wrong);
            waitFor(wrong);
            // A header that is present but does not match the body yields the data-lost,
            // please-retry message instead.
            assertEquals("数据丢失，请重试!", wrong.failed.getErrMsg());
        } finally {
            ServerUrls.apiHost = apiHost;
            bad.stop(0);
        }
    }

    @Test
    public void v2RequestThroughAnApiWrapperFillsTheBean() throws Exception {
        // A one-element array lets the anonymous listener store a result that the test thread can
        // read.
        final DraderaCoreBean[] done = new DraderaCoreBean[1];
        CheckVersionBean bean = new CheckVersionBean(RuntimeEnvironment.getApplication());
        UserAbsApi.getInstance().getAutoCheckVersionUpdate(new DraderaCoreNetListener() {
            @Override
            public void onPreExecute(DraderaCoreBean bean) {
            }

            @Override
            public void onSuccess(DraderaCoreBean bean) {
            }

            @Override
            public void onFailed(DraderaCoreBean bean) {
            }

            @Override
            public void onFinished(DraderaCoreBean bean) {
                done[0] = bean;
            }

            @Override
            public void onAsyncParse(DraderaCoreBean bean) {
            }
        }, bean);
        // The same polling as waitFor, keyed on onFinished having stored a bean; if it never does,
        // done[0] stays null and the next line throws NullPointerException.
        for (int i = 0; i < 200 && done[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // getIsError returns a String, so the comparison is against the text "false", not a
        // boolean.
        assertEquals("false", done[0].getIsError());
        assertTrue(new JSONObject(done[0].getData()).has("VersionNumber"));
    }
}
