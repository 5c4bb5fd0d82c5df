/*
 * Helpers shared by the Robolectric tests. They point the app at a local stub server and pump the
 * main looper while Volley works on its own threads. They also read and click views by their text
 * and log in through a real jm.login request. Volley answers arrive on background threads and are
 * posted to the main looper. So every waiting helper alternates short real sleeps with idling that
 * looper. Tests call startServer before building activities that send requests.
 */
package com.belsavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsavex.base.JumiBaseActivity;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.netReq.ServerUrls;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.ParamEncryptor;
import com.belsavex.web.utils.LoginUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared steps of the app tests: waiting for Volley, reading the screen, logging in. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The tests' own 16-byte password key (setting belsavex.aesKey, read by app and server). */
    public static final String TEST_AES_KEY = "test-key-16bytes";

    /**
     * Starts the replacement server and points the app at it through its one setting (read again
     * here for an application that is already running); sets the tests' password key.
     */
    public static StubServer startServer() throws Exception {
        // Set before the server starts, so the key is already there when the server reads it.
        System.setProperty("belsavex.aesKey", TEST_AES_KEY);
        StubServer server = StubServer.start();
        // The address is only known once the server is up, because baseUrl comes from the started
        // instance.
        System.setProperty("belsavex.server", server.baseUrl());
        ServerUrls.applyServerSetting();
        return server;
    }

    /** Lets Volley's threads answer and the main looper run what they post. */
    public static void settle() throws InterruptedException {
        // 30 rounds give 3 s of looper time in 100 ms steps, plus about 0.6 s of real time for the
        // Volley threads to answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            // Blank texts are dropped and the rest are trimmed, so "  OK " is reported as "OK".
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0)
                out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Robolectric keeps no task list; the app asks it for the top activity. */
    public static void setTopActivity(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The component names the activity's own class, so the app sees this activity on top.
        task.topActivity = new ComponentName(activity, activity.getClass());
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Posts jm.login with the password encrypted by the app's ParamEncryptor; the server's answer. */
    public static NetResponseBean postLogin(String name, String password) throws Exception {
        // A one-element array, because the anonymous callback can only write through a final
        // reference.
        final NetResponseBean[] answer = new NetResponseBean[1];
        RequestParams params = new RequestParams();
        params.setMethod("jm.login");
        BeanHashMap args = new BeanHashMap();
        args.put("LoginName", name);
        // The password goes through the app's own ParamEncryptor, using the key set in
        // startServer.
        args.put("PassWord", ParamEncryptor.encrypt(password));
        params.setArgs(GsonUtil.toJson(args));
        VolleyHelper.execute(params, new RequestCallback() {
            @Override
            public void onRequest(ParamsSource params) {
            }

            @Override
            public void onFinished(NetResponseBean response) {
            }

            @Override
            public void onSucceed(NetResponseBean data) {
                answer[0] = data;
            }

            @Override
            public void onFailed(NetResponseBean data) {
                answer[0] = data;
            }
        });
        // Waits up to 200 rounds of about 20 ms each, roughly 4 s. The result stays null if
        // neither callback ran, and callers then fail on it.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer[0];
    }

    /** Logs in as the server's agent and hands the answer to the app's own log-in step. */
    public static void logIn(JumiBaseActivity activity, String name, String password) throws Exception {
        NetResponseBean answer = postLogin(name, password);
        // The server's error message becomes the assertion message, so a failed log-in says why.
        assertEquals(answer.getErrMsg(), false, answer.getIsError());
        // Passes the answer's Data through the app's own log-in handling, just as a real log-in
        // would.
        new LoginUtil(activity, activity).setData(answer.getData(), null);
        settle();
    }

    /** Clicks the first shown view under root whose text is text (title buttons, list rows). */
    public static void clickText(View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // isShown needs the whole parent chain to be visible, not just this view.
        if (!view.isShown())
            return null;
        // Compared after trimming, like texts(), so any text from that list can be clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first search, so the first match in layout order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
