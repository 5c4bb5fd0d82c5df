/*
 * Exercises the side screens of the logged-in me tab: settings and log-out, message pages and
 * their unread dots, about, help, feedback and recommending. logInOnTheMeTab builds the tab
 * screen, logs in and shows the me tab before every test. open takes from the tab screen's
 * recorded starts the first intent for the wanted class, skipping others, and builds that screen.
 * dots counts unread-dot icons through a tab fragment's views, and tests check both the screens
 * and the stub server's store.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The me tab's jobs, logged in as the server's agent: messages, settings, help and feedback, recommend. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSettingsTest {

    private StubServer server;
    private ActivityController<ACT_JumiTabMain> controller;
    private ACT_JumiTabMain main;

    @Before
    public void logInOnTheMeTab() throws Exception {
        server = AppTestSupport.startServer();
        // Stored before the tab screen is built, so the screen starts with this city chosen; the
        // message test expects only this city's notices.
        AppPreferences.getInstance().setLastLocation("上海:0201");
        controller = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible();
        main = controller.get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        // Logs in first and then shows the me tab, so the tab displays the logged-in state.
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
        // Each call consumes one recorded start. Intents for other classes are skipped and lost,
        // so a test must open screens in the order they were started.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !cls.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(main).getNextStartedActivity();
        // A null here means no start of the wanted class was recorded.
        assertNotNull("started " + cls.getName(), next);
        // Built from the recorded intent, so the screen gets the extras its caller set.
        T screen = Robolectric.buildActivity(cls, next).setup().visible().get();
        AppTestSupport.settle();
        return screen;
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndBringsBackTheLogInEntry() throws Exception {
        String session = AppPreferences.getInstance().getSession();
        // The server knows the session before log-out, so the null checked later shows that
        // log-out ended it.
        assertNotNull(server.store().userForSession(session));
        main.findViewById(R.id.mytab_ll_setting).performClick();
        // Takes the tab screen to stopped while settings is in front. restart().resume() later
        // brings it back as the user would on returning.
        controller.pause().stop();
        ACE_Settins settings = open(ACE_Settins.class);
        settings.findViewById(R.id.settings_bt_logout).performClick();
        AppTestSupport.settle();
        assertNull("the server ended the session", server.store().userForSession(session));
        // After log-out the static SESSION and the stored session hold the same value, and the
        // user tag is cleared to empty.
        assertEquals("12345", AppBaseApplication.SESSION);
        assertEquals("12345", AppPreferences.getInstance().getSession());
        assertEquals("", AppPreferences.getInstance().getUsertag());
        assertTrue(settings.isFinishing());
        controller.restart().resume();
        AppTestSupport.settle();
        // After the return, the log-in entry shows again and the logged-in block is hidden.
        assertTrue(main.findViewById(R.id.metab_bt_login).isShown());
        assertFalse(main.findViewById(R.id.metab_rl_oklogin).isShown());
    }

    @Test
    public void messagePagesAreMarkedReadAndTheUnreadDotsGo() throws Exception {
        assertTrue("unread messages light the icon", ConstantValue.ConfigSetting.isMsg());
        // At the start, one dot on the me tab and one on the home tab make two.
        assertEquals("the me and home tabs' dots", 2, dots(R.id.rl_me_module) + dots(R.id.rl_jumi_module));
        // The first item of the me title's right layout starts the message list.
        meTitle().getRightLayout().getChildAt(0).performClick();
        ACE_MessageList messages = open(ACE_MessageList.class);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) messages.findViewById(R.id.message_list_tabs);
        assertEquals("系统消息", tabs.getTabText(0));
        // The "●" suffix marks the page that still has unread messages.
        assertEquals("我的消息 ●", tabs.getTabText(1));
        List<String> texts = AppTestSupport.texts(messages.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上海地区新品上线", "系统维护通知")));
        assertFalse("another city's notice", texts.contains("广州地区活动"));
        // Showing the first page marked messages 1 and 2 as read on the server.
        assertTrue(server.store().findUser("13800000000").readMessages.containsAll(Arrays.asList("1", "2")));

        ((ViewPager) messages.findViewById(R.id.message_list_pager)).setCurrentItem(1);
        AppTestSupport.settle();
        // Once page 1 is shown, its mark goes and its messages 11 and 12 are read, so isMsg turns
        // false and both dots disappear.
        assertEquals("我的消息", tabs.getTabText(1));
        assertTrue(server.store().findUser("13800000000").readMessages.containsAll(Arrays.asList("11", "12")));
        assertFalse("the config now says all read", ConstantValue.ConfigSetting.isMsg());
        assertEquals("the dots go", 0, dots(R.id.rl_me_module) + dots(R.id.rl_jumi_module));

        texts = AppTestSupport.texts(messages.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("服务费已到账"));
        // Fragment 1 of the message screen is the "我的消息" page.
        ListView mine = ((FMT_MessageList) messages.getSupportFragmentManager().getFragments().get(1)).getListView();
        // The header count is the adapter position of the first message row. The null view is
        // enough because the click goes through the list's item listener.
        mine.performItemClick(null, mine.getHeaderViewsCount(), 0);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/msg/12", ((LocalUrlBean) web.getSerializableExtra("data")).Url);
    }

    /** The message icons with a dot on the tab of the given button. */
    private int dots(int tab) {
        // Tab fragments are tagged with their tab button's id written as a string.
        return dots(main.getSupportFragmentManager().findFragmentByTag("" + tab).getView());
    }

    private static int dots(View v) {
        // An ImageView counts as one dot only when its drawable was created from the dot resource,
        // so other icons and empty images count zero.
        int n = v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.mipmap.dradera_icon_message_dot ? 1 : 0;
        // Recurses through every child, so dots anywhere inside the fragment's view tree add up.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += dots(((ViewGroup) v).getChildAt(i));
        return n;
    }

    private JumiTitleView meTitle() {
        // The me tab's title view, looked up inside that tab's fragment view rather than in the
        // activity, so another fragment's title cannot match.
        return (JumiTitleView) main.getSupportFragmentManager()
                .findFragmentByTag("" + R.id.rl_me_module).getView().findViewById(R.id.title_linearlayout);
    }

    @Test
    public void aboutFaqAndFeedbackEachReachTheirPage() throws Exception {
        main.findViewById(R.id.mytab_ll_setting).performClick();
        ACE_Settins settings = open(ACE_Settins.class);
        settings.findViewById(R.id.settings_tv_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        // About is built from the intent settings started, without visible(), which is enough to
        // click its entry.
        ACE_AboutJumi aboutScreen = Robolectric.buildActivity(ACE_AboutJumi.class, about).setup().get();
        aboutScreen.findViewById(R.id.aboutjumi_tv_function_introduce).performClick();
        Intent intro = shadowOf(aboutScreen).getNextStartedActivity();
        assertEquals(ACT_Splash.class.getName(), intro.getComponent().getClassName());
        // The splash screen is asked to run as a function introduction, marked by intent_data
        // true.
        assertTrue(intro.getBooleanExtra("intent_data", false));

        controller.pause().resume();
        // The second item of the me title's right layout starts the customer service screen.
        meTitle().getRightLayout().getChildAt(1).performClick();
        ACP_Shake_Customer shake = open(ACP_Shake_Customer.class);
        shake.findViewById(R.id.customer_btn_more).performClick();
        Intent faq = shadowOf(shake).getNextStartedActivity();
        ACE_FAQList faqScreen = Robolectric.buildActivity(ACE_FAQList.class, faq).setup().visible().get();
        LinearLayout body = (LinearLayout) faqScreen.findViewById(R.id.boby_linearlayout);
        // Child 2 of the FAQ body holds the second question, whose page has id=2.
        assertEquals("理赔需要哪些材料", ((TextView) body.getChildAt(2)).getText().toString());
        body.getChildAt(2).performClick();
        Intent web = shadowOf(faqScreen).getNextStartedActivity();
        assertEquals("http://127.0.0.1/h5/faq?id=2", ((LocalUrlBean) web.getSerializableExtra("data")).Url);

        ACE_FeedBack feedback = Robolectric.buildActivity(ACE_FeedBack.class).setup().visible().get();
        EditText text = (EditText) feedback.findViewById(R.id.feedback_et_content);
        text.setText("希望增加车险比价");
        // submitFeedBack is called directly instead of clicking a button.
        feedback.submitFeedBack();
        AppTestSupport.settle();
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The stub server kept the text under "suggest" in its first feedback entry.
        assertEquals("希望增加车险比价", server.store().kept("feedback").get(0).get("suggest").getAsString());
    }

    @Test
    public void emptyOrOverLongFeedbackGivesTheCodesMessages() throws Exception {
        ACE_FeedBack feedback = Robolectric.buildActivity(ACE_FeedBack.class).setup().visible().get();
        EditText text = (EditText) feedback.findViewById(R.id.feedback_et_content);
        text.setText("   ");
        feedback.submitFeedBack();
        // Three spaces count as empty, so nothing is sent.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // A new char array holds 150 NUL chars; replacing them gives 150 copies of '字'.
        text.setText(new String(new char[150]).replace('\0', '字'));
        // Setting the text alone raises the limit toast, without any submit.
        assertEquals("超出字数限制", ShadowToast.getTextOfLatestToast());
        assertEquals("the field keeps 140", 140, text.length());
        // The field keeps 140 of the 150 characters, and the counter shows 140 − 140 = 0
        // remaining.
        assertEquals("0字", ((TextView) feedback.findViewById(R.id.feedback_tv_del)).getText().toString());
        AppTestSupport.settle();
        // Neither attempt reached the server.
        assertTrue(server.store().kept("feedback").isEmpty());
    }

    @Test
    public void recommendShowsTheCountsTheLinkAndTheSortedPartners() throws Exception {
        // this agent's me tab opens its direct-sales page; the service fee screen and pages start this one
        ACE_RecommendRegist regist = Robolectric.buildActivity(ACE_RecommendRegist.class).setup().visible().get();
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(regist.getWindow().getDecorView());
        // Shows the count of recommended members, 2, and their income, 120.50.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2", "120.50")));

        regist.findViewById(R.id.recommend_bt_url).performClick();
        ACE_RecommendUrlRegist link = Robolectric.buildActivity(ACE_RecommendUrlRegist.class,
                shadowOf(regist).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        // A drawable in the QR image means the code for the link was generated.
        assertNotNull("QR code of the link", ((ImageView) link.findViewById(R.id.recommendUrl_iv_twoCode)).getDrawable());
        link.findViewById(R.id.recommendUrl_tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) link.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/h5/register?ref=P10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The permission is granted before the click, so the SMS button goes on to start its
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        link.findViewById(R.id.recommendUrl_tv_sms).performClick();
        // The SMS intent carries the invitation text as sms_body.
        assertEquals("邀请你注册，注册即得新人红包", shadowOf(link).getNextStartedActivity().getStringExtra("sms_body"));
        link.findViewById(R.id.recommendUrl_tv_wechat).performClick();
        // No such client is installed in the test environment, so the button only shows this
        // toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        regist.findViewById(R.id.recommend_person).performClick();
        ACE_RecommendPersonList list = Robolectric.buildActivity(ACE_RecommendPersonList.class,
                shadowOf(regist).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        texts = AppTestSupport.texts(list.getWindow().getDecorView());
        // By default 赵六 is listed above 王五.
        assertTrue(texts.toString(), texts.contains("王五(13700000001)")
                && texts.indexOf("赵六(13700000002)") < texts.indexOf("王五(13700000001)"));
        // The footer sums the partners: 2 members and income ￥120.5.
        assertTrue(texts.toString(), texts.contains("合计: 推荐会员2人,推荐收入￥120.5"));
        // Picking the total-income item of the sort popup reorders the list.
        list.recommendMenuPop.getContentView().findViewById(R.id.add_income_textview).performClick();
        AppTestSupport.settle();
        texts = AppTestSupport.texts(list.getWindow().getDecorView());
        assertTrue("by total income", texts.indexOf("王五(13700000001)") < texts.indexOf("赵六(13700000002)"));
    }
}
