/*
 * Feeds push broadcasts straight into PushMessageReceiver.onReceive and checks their effects. A
 * client-id broadcast is stored locally and on the stub server, and message payloads become
 * notifications whose tap Intent opens the screen matching the payload's Type. Before each test a
 * fresh server starts and a user logs in from a screen set as top activity. After each test,
 * pending work is settled before the server stops.
 */
package com.belsavex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belsavex.AppTestSupport;
import com.belsavex.activities.ACE_AboutJumi;
import com.belsavex.activities.ACE_MsgDetail;
import com.belsavex.activities.ACT_ProDetail;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.base.JumiApplication;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Getui broadcasts through the app's receiver, as the push SDK would send them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StubServer server;
    private ACE_AboutJumi screen;

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.startServer();
        screen = Robolectric.buildActivity(ACE_AboutJumi.class).setup().visible().get();
        AppTestSupport.setTopActivity(screen);
        AppTestSupport.logIn(screen, "13800000000", "abc123");
    }

    @After
    public void stopServer() throws Exception {
        // Settled first so requests started during the test finish before their server goes away.
        AppTestSupport.settle();
        server.stop();
    }

    /**
     * Action 10001 carries a message payload as bytes plus task and message ids; the client-id
     * broadcast in the first test uses 10002 with a clientid extra instead.
     */
    private static Notification receive(String payload) {
        Intent push = new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes())
                .putExtra("taskid", "t1").putExtra("messageid", "m1");
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The last notification in the list is taken as the one just posted; if nothing was
        // posted, get(-1) throws IndexOutOfBoundsException.
        return shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
    }

    @Test
    public void theClientIdIsRegisteredAndAMessageOpensItsDetail() throws Exception {
        // Starts from an empty stored client id, so cid-42 arrives as a new value.
        AppPreferences.getInstance().setGetuiClientIdValue("");
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        AppTestSupport.settle();
        assertEquals("cid-42", JumiApplication.GETTUI_CLIENTID);
        // The id must reach the server record of the logged-in user, not just the static field.
        assertEquals("cid-42", server.store().findUser("13800000000").clientId);

        // Type 4 with Data.Id 11 is a message notification whose tap Intent opens ACE_MsgDetail
        // for that id.
        Notification n = receive("{\"Type\":4,\"Title\":\"新消息\",\"Content\":\"您的保单已生效\",\"Data\":{\"Id\":11,\"Type\":1}}");
        assertEquals("新消息", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ACE_MsgDetail.class.getName(), tap.getComponent().getClassName());
        ACE_MsgDetail detail = Robolectric.buildActivity(ACE_MsgDetail.class, tap).setup().visible().get();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("您的保单已生效"));
        // Opening the detail marks the message read on the server, where the id is kept as the
        // string "11".
        assertTrue(server.store().findUser("13800000000").readMessages.contains("11"));
    }

    @Test
    public void aProductPushOpensThatProductsDetail() throws Exception {
        // Type 16 carries PlanId and ProductId; the tap opens ACT_ProDetail, which then shows the
        // seeded product's text.
        Notification n = receive("{\"Type\":16,\"Title\":\"新品\",\"Content\":\"意外险上线\",\"Data\":{\"PlanId\":1,\"ProductId\":1001}}");
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        ACT_ProDetail detail = Robolectric.buildActivity(ACT_ProDetail.class, tap).setup().visible().get();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("一年期综合意外保障"));
    }

    @Test
    public void aTypeTheParserDoesNotKnowGoesToTheMainScreen() {
        // Type 99 with no Data still gives a notification, with Content as its text and a tap that
        // falls back to ACT_JumiTabMain.
        Notification n = receive("{\"Type\":99,\"Title\":\"活动\",\"Content\":\"五月活动开始\"}");
        assertEquals("五月活动开始", shadowOf(n).getContentText().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ACT_JumiTabMain.class.getName(), tap.getComponent().getClassName());
    }
}
