package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.fragments.FMT_MessageList;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.JumiTitleView;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The me tab's message centre and settings, logged in as the server's agent. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSettingsTest {

    private StubServer server;
    private ActivityController<ACT_JumiTabMain> controller;
    private ACT_JumiTabMain main;

    @Before
    public void logInOnTheMeTab() throws Exception {
        server = AppTestSupport.startServer();
        AppPreferences.getInstance().setLastLocation("上海:0201");
        controller = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible();
        main = controller.get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        AppTestSupport.logIn(main, "13800000000", "abc123");
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
    }

    @After
    public void close() throws Exception {
        AppTestSupport.settle();
        controller.pause().stop().destroy();
        server.stop();
    }

    private <T extends android.app.Activity> T open(Class<T> cls) throws Exception {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, next).setup().visible().get();
        AppTestSupport.settle();
        return screen;
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndBringsBackTheLogInEntry() throws Exception {
        String session = AppPreferences.getInstance().getSession();
        assertNotNull(server.store().userForSession(session));
        main.findViewById(R.id.mytab_ll_setting).performClick();
        controller.pause().stop();
        ACE_Settins settings = open(ACE_Settins.class);
        settings.findViewById(R.id.settings_bt_logout).performClick();
        AppTestSupport.settle();
        assertNull("the server ended the session", server.store().userForSession(session));
        assertEquals("12345", AppBaseApplication.SESSION);
        assertEquals("12345", AppPreferences.getInstance().getSession());
        assertEquals("", AppPreferences.getInstance().getUsertag());
        assertTrue(settings.isFinishing());
        controller.restart().resume();
        AppTestSupport.settle();
        assertTrue(main.findViewById(R.id.metab_bt_login).isShown());
        assertFalse(main.findViewById(R.id.metab_rl_oklogin).isShown());
    }

    @Test
    public void messagePagesAreMarkedReadAndTheUnreadDotsGo() throws Exception {
        assertTrue("unread messages light the icon", ConstantValue.ConfigSetting.isMsg());
        JumiTitleView title = (JumiTitleView) main.getSupportFragmentManager()
                .findFragmentByTag("" + R.id.rl_me_module).getView().findViewById(R.id.title_linearlayout);
        title.getRightLayout().getChildAt(0).performClick();
        ACE_MessageList messages = open(ACE_MessageList.class);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) messages.findViewById(R.id.message_list_tabs);
        assertEquals("系统消息", tabs.getTabText(0));
        assertEquals("我的消息 ●", tabs.getTabText(1));
        List<String> texts = AppTestSupport.texts(messages.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上海地区新品上线", "系统维护通知")));
        assertFalse("another city's notice", texts.contains("广州地区活动"));
        assertTrue(server.store().findUser("13800000000").readMessages.containsAll(Arrays.asList("1", "2")));

        ((ViewPager) messages.findViewById(R.id.message_list_pager)).setCurrentItem(1);
        AppTestSupport.settle();
        assertEquals("我的消息", tabs.getTabText(1));
        assertTrue(server.store().findUser("13800000000").readMessages.containsAll(Arrays.asList("11", "12")));
        assertFalse("the config now says all read", ConstantValue.ConfigSetting.isMsg());

        texts = AppTestSupport.texts(messages.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("服务费已到账"));
        ListView mine = ((FMT_MessageList) messages.getSupportFragmentManager().getFragments().get(1)).getListView();
        mine.performItemClick(null, mine.getHeaderViewsCount(), 0);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/msg/12", ((LocalUrlBean) web.getSerializableExtra("data")).Url);
    }
}
