/*
 * Drives the main tab screen against a stub server by clicking each bottom tab and checking the
 * text it renders, first as a guest and then after logging in. Each test gets a fresh server and
 * activity from openMainScreen. closeMainScreen lets pending work finish before tearing both down.
 * showTab is the click, settle and read step that every test uses to move between tabs.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private StubServer server;
    private ActivityController<ACT_JumiTabMain> controller;
    private ACT_JumiTabMain main;

    @Before
    public void openMainScreen() throws Exception {
        // The server starts before the activity is built, so requests made during setup() already
        // have somewhere to go.
        server = AppTestSupport.startServer();
        // The location is stored before setup(), so it is already in place when the activity is
        // created.
        AppPreferences.getInstance().setLastLocation("上海:0201");
        controller = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible();
        main = controller.get();
        AppTestSupport.setTopActivity(main);
        // Lets the requests started during setup finish, so the first tab read sees loaded data
        // rather than an empty screen.
        AppTestSupport.settle();
    }

    @After
    public void closeMainScreen() throws Exception {
        // Settling before destroy lets in-flight answers land while the activity is still alive,
        // and the server stops only after that.
        AppTestSupport.settle();
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Clicks the tab button with the given id and waits for its loading to settle. It then returns
     * every text in the whole window, so callers assert on the entire screen as it stands after
     * the click.
     */
    private List<String> showTab(int id) throws Exception {
        main.findViewById(id).performClick();
        AppTestSupport.settle();
        return AppTestSupport.texts(main.getWindow().getDecorView());
    }

    @Test
    public void homeShowsFeaturedProductsAndTheNavigationForGuests() throws Exception {
        List<String> texts = showTab(R.id.rl_jumi_module);
        assertTrue(texts.toString(), texts.contains("旅行险 境内版"));
        assertTrue(texts.toString(), texts.contains("意外险"));
        // As a guest, the home tab must not show this navigation entry.
        assertFalse("log-in only navigation stays hidden", texts.contains("车险"));
    }

    @Test
    public void findShowsTheRecommendations() throws Exception {
        List<String> texts = showTab(R.id.rl_find_module);
        assertTrue(texts.toString(), texts.contains("本周精选"));
    }

    @Test
    public void shareShowsCategoriesThenTheirArticles() throws Exception {
        List<String> texts = showTab(R.id.rl_share_module);
        assertTrue(texts.toString(), texts.contains("保险知识") && texts.contains("生活"));
        assertTrue(texts.toString(), texts.contains("医疗险报销流程"));
    }

    @Test
    public void meShowsTheLogInEntryThenTheAgent() throws Exception {
        List<String> texts = showTab(R.id.rl_me_module);
        View login = main.findViewById(R.id.metab_bt_login);
        assertTrue(login.isShown());
        assertFalse(texts.contains("张三"));
        login.performClick();
        // The click only records the start of the login screen; it is never run, which is why the
        // test logs in directly a few lines below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ACE_Login.class.getName(), next.getComponent().getClassName());

        // Edits the stub server's store before logging in, so the fetch after log-in returns the
        // extra record. The member centre's "350, 450 to go" implies an 800 threshold, and 350 +
        // 500 = 850 passes it, which is why 钻石会员 is expected.
        com.belsavex.stubserver.MemberHandlers.agent(server.store(), "10001").getAsJsonArray("MiBeiRecords")
                .add(com.google.gson.JsonParser.parseString("{\"quantity\": 500}")); // growth 850: the top level
        AppTestSupport.logIn(main, "13800000000", "abc123");
        // Moving to home and back shows the me tab again after the log-in, so the texts read next
        // come from a fresh display.
        showTab(R.id.rl_jumi_module);
        texts = showTab(R.id.rl_me_module);
        assertTrue(texts.toString(), texts.contains("张三"));
        assertTrue(texts.toString(), texts.contains("356.80元"));
        assertTrue("the agent's usable red packets", texts.contains("3个"));
        assertTrue(texts.toString(), texts.contains("钻石会员"));
        assertFalse(main.findViewById(R.id.metab_bt_login).isShown());
    }

    @Test
    public void incomeOnHomeAndTheCommissionOnMeOpenTheServiceFee() throws Exception {
        showTab(R.id.rl_jumi_module);
        ClaimsTest.clickText(main.getWindow().getDecorView(), "收入");
        // The income entry on home opens the service fee screen even before logging in. Later in
        // the test the same screen is reached from the me tab after logging in.
        assertEquals(ACE_MyServiceFee.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.logIn(main, "13800000000", "abc123");
        showTab(R.id.rl_me_module);
        main.findViewById(R.id.mytab_asset_fee_fl).performClick();
        assertEquals(ACE_MyServiceFee.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
