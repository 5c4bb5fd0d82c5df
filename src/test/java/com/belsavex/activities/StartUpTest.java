/*
 * Exercises start-up paths under Robolectric against one stub server: the splash screen's
 * permission prompt, its settings offer and its intro mode, the city pick and the calls a later
 * start makes, the upgrade dialog with its download and cleanup, the once-per-version gift, the
 * new-user red packet, forced logout, the order of main-screen pop-ups, and the session that
 * requests carry. Most tests build an activity, settle pending work, then read the started
 * intents, the latest dialog, the preferences or the server's call log. The server store is shared
 * by all tests, so tests count calls from a mark or reseed the data they need rather than rely on
 * a fresh state.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.VolleyHelperTest;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.receive.AppInstallReceiver;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.dradera.mobile.core.app.AppBaseApplication;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Each test builds its own activities, and settles pending work before it reads any result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Started once for the class, so the users, calls and seeded data it keeps carry over from one
     * test to the next.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void splashOpensTheMainScreenWithTheLaunchExtras() throws Exception {
        // Granting the phone-state permission up front lets the splash skip its prompt and go
        // straight on to the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The tab extra 3 must reappear on the intent the splash starts, which shows that launch
        // extras are passed through unchanged.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ACT_Splash.class)
                .putExtra(ACT_JumiTabMain.RL_MODULE, 3);
        ACT_Splash splash = Robolectric.buildActivity(ACT_Splash.class, launch).setup().get();
        AppTestSupport.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ACT_JumiTabMain.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(ACT_JumiTabMain.RL_MODULE, -1));
        // The granted permission is also recorded in the preferences.
        assertTrue(AppPreferences.getInstance().isPhonePermissionGranted());
        assertEquals(ACT_Splash.class.getName(), splash.getTag());
    }

    @Test
    public void splashWithoutPermissionAsksAndCancelClosesIt() throws Exception {
        // Without the permission the splash shows a confirm dialog; its left button cancels, which
        // finishes the splash without starting anything.
        ACT_Splash splash = Robolectric.buildActivity(ACT_Splash.class).setup().get();
        AppTestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_content_bt_left).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRefusedPermissionOffersTheAppSettings() throws Exception {
        ACT_Splash splash = Robolectric.buildActivity(ACT_Splash.class).setup().get();
        // The right button asks for the permission; the denial is then delivered by calling the
        // result callback directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_bt_right).performClick();
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the same right button opens this app's details page in the system
        // settings, and the splash stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_bt_right).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void introModeOnlyShowsTheIntroduction() throws Exception {
        // An intent_data extra of true puts the splash in intro mode: nothing is started, and the
        // enter button only closes the screen.
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), ACT_Splash.class)
                .putExtra("intent_data", true);
        ACT_Splash splash = Robolectric.buildActivity(ACT_Splash.class, intro).setup().get();
        AppTestSupport.settle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        View back = splash.findViewById(R.id.splash_bt_enter);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theStartWithAChosenCityGoesStraightToTheTabs() throws Exception {
        // With no city saved, the first main screen asks for one by starting the city list.
        ACT_JumiTabMain first = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().get();
        Intent pick = shadowOf(first).getNextStartedActivity();
        assertEquals(ACE_CityLocation.class.getName(), pick.getComponent().getClassName());
        ACE_CityLocation cities = Robolectric.buildActivity(ACE_CityLocation.class, pick).setup().get();
        AppTestSupport.settle();
        ((ListView) cities.findViewById(R.id.city_location_list)).performItemClick(null, 0, 0);
        assertEquals("北京:0101", AppPreferences.getInstance().getLastLocation());

        AppTestSupport.logIn(first, "13900000000", "test456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Marks the call log, so only the calls made by the second start are inspected.
        int from = server.store().calls().size();
        ActivityController<ACT_JumiTabMain> second = Robolectric.buildActivity(ACT_JumiTabMain.class).setup();
        AppTestSupport.setTopActivity(second.get());
        // Settled twice, so work queued by the answers to the first round also runs.
        AppTestSupport.settle();
        AppTestSupport.settle();
        // The screen is torn down before the log is read, so no later work of this screen adds
        // calls after the check.
        second.pause().stop().destroy();
        List<String> calls = server.store().calls().subList(from, server.store().calls().size());
        // A logged-in start with a saved city asks the server for the partner's area and never
        // again for the located area.
        assertTrue(calls.toString(), calls.contains("jm.GetPartnerArea"));
        assertFalse("no city prompt again", calls.contains("jm.GetLocatedArea"));
    }

    @Test
    public void anOlderAppOffersTheNewVersionAndDownloadsIt() throws Exception {
        // Sets the installed version name to 1.9.0, below the 2.0.0 the server offers, so the main
        // screen shows the upgrade dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        // A saved city keeps the city list from opening first.
        AppPreferences.getInstance().setLastLocation("上海:0201");
        ACT_JumiTabMain main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        Dialog update = ShadowDialog.getLatestDialog();
        List<String> texts = AppTestSupport.texts(update.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("聚米：v2.0.0") && texts.contains("修复已知问题"));

        // Registers file-system stats for the data directory, so space queries made during the
        // download get an answer.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 100, 100);
        update.findViewById(R.id.button).performClick();
        String type = null;
        File apk = null;
        // The download does not finish within one settle, so the loop settles up to 20 times and
        // stops at the first started intent with a MIME type. That intent is the install request,
        // and its data path is the saved package.
        for (int i = 0; i < 20 && type == null; i++) {
            AppTestSupport.settle();
            Intent next = shadowOf(main).getNextStartedActivity();
            type = next == null ? null : next.getType();
            if (type != null) apk = new File(next.getData().getPath());
        }
        assertEquals("the downloaded package is offered for installing", "application/vnd.android.package-archive", type);
        // The server also received the upgrade log call.
        assertTrue(server.store().calls().contains("channel.AddUpgradeLogInfo"));
        assertTrue(apk.exists());
        // A package-added broadcast for this app's own package makes the receiver delete the
        // downloaded file.
        new AppInstallReceiver().onReceive(main, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", main.getPackageName(), null)));
        assertFalse("the installed package is deleted", apk.exists());
    }

    /** The version gift a new main screen opens, if any. */
    private static Intent gift() throws Exception {
        // Each call makes a fresh main screen and drains every started intent, keeping the last
        // one that names the gift screen, so null means no gift was offered.
        ActivityController<ACT_JumiTabMain> main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup();
        AppTestSupport.settle();
        Intent next, gift = null;
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null)
            if (next.getComponent() != null && ACE_VersionFirstLaunch.class.getName().equals(next.getComponent().getClassName())) gift = next;
        // Torn down, so the next call starts from a fresh screen.
        main.pause().stop().destroy();
        return gift;
    }

    @Test
    public void aLoggedInStartOfANewVersionShowsTheGiftOnce() throws Exception {
        // Any visible activity serves as the base for logging in.
        ACE_AboutJumi screen = Robolectric.buildActivity(ACE_AboutJumi.class).setup().visible().get();
        AppTestSupport.logIn(screen, "13800000000", "abc123");
        AppPreferences.getInstance().setLastLocation("上海:0201");
        ACE_VersionFirstLaunch shown = Robolectric.buildActivity(ACE_VersionFirstLaunch.class, gift()).setup().visible().get();
        List<String> texts = AppTestSupport.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("感谢升级新版本，送您兑换码礼包：内含旅行险境内版2份，可分享给好友"));
        shown.findViewById(R.id.dialog_for_gift_close_button).performClick();
        assertTrue(shown.isFinishing());
        // A second start of the same version gets no gift, so the first showing was recorded.
        assertNull("once for this version", gift());
    }

    @Test
    public void aNewAgentIsShownTheRedPacketTheServerOpens() throws Exception {
        ACE_AboutJumi screen = Robolectric.buildActivity(ACE_AboutJumi.class).setup().visible().get();
        // the server opens a packet once; an earlier case's log-in may have taken the seeded one
        server.store().findUser("13900000000").account.add("NewUserRedPacket",
                com.google.gson.JsonParser.parseString("{\"RedPacketId\": 31, \"Amount\": \"20\"}"));
        // Logging in makes the server open the packet added above.
        AppTestSupport.logIn(screen, "13900000000", "test456");
        Intent next;
        // Drains started intents until one names the packet screen; the empty loop body is
        // intentional.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null
                && !ACE_NewUserLogin.class.getName().equals(next.getComponent().getClassName())) {
        }
        // The id extra is the RedPacketId seeded above, 31.
        assertEquals(31, next.getIntExtra("id", 0));
        ACE_NewUserLogin packet = Robolectric.buildActivity(ACE_NewUserLogin.class, next).setup().get();
        List<String> texts = AppTestSupport.texts(packet.getWindow().getDecorView());
        // The amount "20" is shown with the yuan sign in front.
        assertTrue(texts.toString(), texts.contains("￥20"));
    }

    @Test
    public void forcedLogoutClearsTheSessionAndOpensTheInsertingDialog() {
        // The in-memory session and the saved one are both set to a known value, so that the reset
        // can be seen.
        AppBaseApplication.SESSION = "abc";
        AppPreferences.getInstance().setSession("abc");
        // The broadcast action and error code 1006 make the app's receiver treat this as a forced
        // logout.
        Intent logout = new Intent("com.belsavex.InsertingReceive")
                .putExtra("ErrMsg", "登录已过期").putExtra("ErrCode", 1006);
        RuntimeEnvironment.getApplication().sendBroadcast(logout);
        // Idling the main looper delivers the broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both copies of the session are reset to 12345, the value that a log-in replaces, as the
        // last test checks.
        assertEquals("12345", AppBaseApplication.SESSION);
        assertEquals("12345", AppPreferences.getInstance().getSession());
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ACP_InsertingDialog.class.getName(), dialog.getComponent().getClassName());
        // The dialog is opened with type 2 and the server's message.
        assertEquals(2, dialog.getIntExtra("type", 0));
        assertTrue(dialog.getStringExtra("message").contains("登录已过期"));
    }

    @Test
    public void mainPopUpsComeOutLowestTypeFirst() {
        // Clears the three names first, because the queue is reached through static methods and
        // may still hold pop-ups from earlier tests.
        for (String name : new String[]{".activities.ACP_MainAdv", ".activities.ACE_VipDialog", ".activities.ACE_RewardDialog"})
            JumiApplication.removeMainPopTask(name);
        Intent ad = popUp(ACP_MainAdv.class, 3);
        Intent vip = popUp(ACE_VipDialog.class, 1);
        // addMainPopTask returns the intent when it should show now: the type 3 ad shows, then the
        // type 1 VIP dialog takes its place because lower types come first.
        assertSame(ad, JumiApplication.addMainPopTask(ad));
        assertSame(vip, JumiApplication.addMainPopTask(vip));
        // Type 2 is higher than the type 1 showing, so it is queued and the add returns null.
        assertNull("a later pop-up of higher type waits", JumiApplication.addMainPopTask(popUp(ACE_RewardDialog.class, 2)));
        assertSame(vip, JumiApplication.getMainPopTask());
        // Removing a name returns the pop-up now at the front: once type 1 leaves, type 2 is next.
        Intent next = JumiApplication.removeMainPopTask(".activities.ACE_VipDialog");
        assertEquals(2, next.getIntExtra("type", 0));
        JumiApplication.removeMainPopTask(".activities.ACE_RewardDialog");
        // Removing the same name again changes nothing and still returns the front, the type 3 ad.
        assertSame(ad, JumiApplication.removeMainPopTask(".activities.ACE_RewardDialog"));
        JumiApplication.removeMainPopTask(".activities.ACP_MainAdv");
        assertNull(JumiApplication.getMainPopTask());
    }

    private static Intent popUp(Class<?> cls, int type) {
        // The component's class, written as .activities.X, is the key that removeMainPopTask
        // takes, and the type extra sets the order.
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls))
                .putExtra("type", type);
    }

    @Test
    public void theSessionSetAtLogInIsTheOneRequestsSend() throws Exception {
        ACE_AboutJumi screen = Robolectric.buildActivity(ACE_AboutJumi.class).setup().visible().get();
        AppTestSupport.logIn(screen, "13800000000", "abc123");
        // Log-in stored a session in the preferences and in the in-memory copy, and it is not the
        // 12345 used when logged out.
        String session = AppPreferences.getInstance().getSession();
        assertEquals(session, AppBaseApplication.SESSION);
        assertFalse("12345".equals(session));
        int before = server.store().count("channel.AddLoginInfo");
        RequestParams params = new RequestParams();
        // A new RequestParams picks up the current session when it is built.
        assertEquals(session, params.getParams().get("session"));
        params.setMethod("channel.AddLoginInfo");
        VolleyHelperTest.Recorder recorder = new VolleyHelperTest.Recorder();
        // Sending through VolleyHelper and waiting on the recorder shows that the server accepts
        // this session: no failure, and the call count rises by one.
        VolleyHelper.execute(params, recorder);
        VolleyHelperTest.waitFor(recorder);
        assertNull(recorder.failed);
        assertEquals(before + 1, server.store().count("channel.AddLoginInfo"));
    }
}
