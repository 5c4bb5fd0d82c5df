/*
 * Tests the customer hub against a stub server. Each test starts the server, opens the tab screen,
 * logs in, and then moves through screens by clicking views and following the intent the screen
 * started. follow() and closeOpened() share the static OPENED list with CustomerListTest, which
 * adds its own controllers to it; @After destroys them all before stopping the server. The hub
 * test checks the badge counts, the expiring-policy pager pages, found by their fragment argument,
 * and the call button's dial intent. The service test checks the link of an FAQ entry.
 */
package com.belsavex.clientManagerModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.activities.ACE_ExpireClient;
import com.belsavex.activities.ACP_Shake_Customer;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The customer hub reached from the me tab, its badges, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHubTest {

    private StubServer server;
    private ACT_JumiTabMain main;

    @Before
    public void logInOnTheMainScreen() throws Exception {
        server = AppTestSupport.startServer();
        AppPreferences.getInstance().setLastLocation("上海:0201");
        // setup() runs create, start and resume; visible() attaches the window, so that clicks and
        // findViewById work on real views.
        ActivityController<ACT_JumiTabMain> controller = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible();
        // Registered here so that @After destroys the tab screen along with the screens opened
        // later.
        OPENED.add(controller);
        main = controller.get();
        AppTestSupport.setTopActivity(main);
        // The tab screen's start-up requests are settled before logging in.
        AppTestSupport.settle();
        AppTestSupport.logIn(main, "13800000000", "abc123");
    }

    @After
    public void stopServer() {
        // Screens are destroyed first and the server is stopped afterwards, the reverse of the
        // order in which setup started them.
        closeOpened();
        server.stop();
    }

    /** Screens opened by follow(); destroyed after each test so none keeps listening for log-ins. */
    static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    static void closeOpened() {
        // Each controller is taken through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : OPENED)
            c.pause().stop().destroy();
        // Clearing the list keeps the next test from destroying these controllers a second time.
        OPENED.clear();
    }

    /**
     * Opens the activity that the screen started last, with the intent it started it with; it is
     * the top task from the start, as answers may arrive while it is created.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed only once. If the screen started nothing, the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = next.getComponent();
        // Replaces the whole task list with one task, so the new screen counts as the running
        // app's top task, as TestJumiApplication does for ACT_Splash.
        shadowOf((ActivityManager) from.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The screen is built with the same intent that was started, so its extras reach it as
        // they would on a device.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup().visible();
        OPENED.add(controller);
        T screen = controller.get();
        // Lets the new screen's requests to the stub server finish before the caller inspects it.
        AppTestSupport.settle();
        return screen;
    }

    private ACE_Customer openHub() throws Exception {
        // The customer entry sits on the me tab, so that tab is opened and settled first.
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.mytab_customer_framelayout).performClick();
        return follow(main, ACE_Customer.class);
    }

    @Test
    public void hubCountsThenExpiringPoliciesByTab() throws Exception {
        ACE_Customer hub = openHub();
        List<String> texts = AppTestSupport.texts(hub.getWindow().getDecorView());
        // The badge texts come from the stub data: one birthday reminder, two expiring policies
        // and one policy reminder.
        assertTrue(texts.toString(), texts.contains("生日提醒数 1"));
        assertTrue(texts.toString(), texts.contains("到期数 2"));
        assertTrue(texts.toString(), texts.contains("保单提醒 1"));

        hub.findViewById(R.id.customer_tab_insurance_to_expire).performClick();
        ACE_ExpireClient expire = follow(hub, ACE_ExpireClient.class);
        // The one-month page is the fragment whose expireClient_Type is that server method name;
        // its first ListView holds the policies.
        ListView month = listIn(page(expire, "channel.GetOneMonthRenewable"));
        assertEquals(2, rows(month));
        texts = new ArrayList<String>();
        // Rows are built at positions after the headers, and a null convertView makes the adapter
        // inflate a fresh row each time.
        for (int i = 0; i < 2; i++)
            texts.addAll(AppTestSupport.texts(month.getAdapter().getView(month.getHeaderViewsCount() + i, null, month)));
        assertTrue(texts.toString(), texts.contains("保单状态 : 即将到期") && texts.contains("保单状态 : 保单正常"));
        // The prefix "过期时间 : " is 4 characters plus " : ", so substring(7) leaves only the date.
        // Each expiry date must appear again after "最晚续保 : ".
        for (String end : texts)
            if (end.startsWith("过期时间 : "))
                assertTrue(texts.toString(), texts.contains("最晚续保 : " + end.substring(7)));

        ((ViewPager) expire.findViewById(R.id.pager)).setCurrentItem(1);
        // The second pager page is settled so that its fragment has loaded its list before it is
        // looked up.
        AppTestSupport.settle();
        View threeDays = page(expire, "channel.GetThreeDayRenewable");
        texts = AppTestSupport.texts(threeDays);
        assertTrue(texts.toString(), texts.contains("安心意外险") && texts.contains("投保姓名 : 王芳"));
        // Only the accident policy falls within three days; the health policy shown on the
        // one-month page must not appear here.
        assertFalse(texts.toString(), texts.contains("健康医疗险"));
        // CALL_PHONE is granted before the click, so the next started activity is the dial intent
        // carrying the holder's tel: URI.
        shadowOf(expire.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        threeDays.findViewById(R.id.expice_client_bt_callTel).performClick();
        assertEquals("tel:13811112222", shadowOf(expire).getNextStartedActivity().getData().toString());
    }

    @Test
    public void serviceHubListsTheFaqAndOpensItsPage() throws Exception {
        // Built directly without follow() and not added to OPENED, so @After does not destroy this
        // screen.
        ACP_Shake_Customer service = Robolectric.buildActivity(ACP_Shake_Customer.class).setup().visible().get();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(service.getWindow().getDecorView()).contains("保单到期如何续保"));
        clickText(service, "保单到期如何续保");
        // The FAQ click starts a page that carries a LocalUrlBean under "data", and the asserted
        // value is its Url.
        LocalUrlBean page = (LocalUrlBean) shadowOf(service).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("http://127.0.0.1/h5/faq?id=4", page.Url);
    }

    private static View page(ACE_ExpireClient expire, String method) {
        // Scans every fragment in the manager and returns the view of the first one whose argument
        // matches. It returns null if none matches.
        for (Fragment f : expire.getSupportFragmentManager().getFragments())
            if (method.equals(f.getArguments().getString("expireClient_Type")))
                return f.getView();
        return null;
    }

    /** Clicks the last view under the activity's window that shows this text (the title bar comes last). */
    public static void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        v.performClick();
    }

    private static View withText(View v, String text) {
        // The text is trimmed, so a label padded with spaces still matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))
            return v;
        View found = null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // found is overwritten by each later match, so a match under a later child beats
                // one under an earlier child. For example, a "保存" in the title bar wins over a
                // button listed before it.
                View last = withText(((ViewGroup) v).getChildAt(i), text);
                if (last != null)
                    found = last;
            }
        return found;
    }

    /** A list's rows without its headers and footers. */
    public static int rows(ListView l) {
        // For example, a count of 5 with one header and one footer gives 3 rows.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The first list under a view. */
    public static ListView listIn(View v) {
        // Depth-first search that returns the first ListView found in child order, or null when
        // the subtree has none.
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null)
                    return l;
            }
        return null;
    }
}
