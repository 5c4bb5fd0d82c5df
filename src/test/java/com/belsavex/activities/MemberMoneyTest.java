/*
 * Checks the member and money screens of a logged-in agent against a stub server: member centre,
 * red packets, service fee and its settlement, rank, free insurance codes and the wei shop. open
 * builds each screen from an intent, logs in on the first screen only and then resumes and settles
 * it. follow takes the intent the previous screen started, checks its class and opens it the same
 * way, so tests walk the app screen by screen. Every controller is kept for teardown, and tests
 * read and edit the server's store through agent() to set up or verify state.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.stubserver.MemberHandlers;
import com.belsavex.stubserver.StubServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Member centre, red packets, service fee, rank, free insurance and wei shop, as the agent 张三. */
@RunWith(RobolectricTestRunner.class)
public class MemberMoneyTest {

    private StubServer server;
    /**
     * Set by the first open, so later screens in the same test reuse the session and logIn runs
     * once per test.
     */
    private boolean loggedIn;
    /**
     * Every controller that open builds, kept in order so stopServer can pause, stop and destroy
     * them all after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * The first open uses these credentials. A test may change them before opening anything to act
     * as another agent.
     */
    private String loginName = "13800000000", password = "abc123";

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppTestSupport.settle();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        server.stop();
    }

    /** Starts a screen with the intent its caller built, logging in first on the first screen. */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Built without lifecycle calls, so the screen can become top activity and the log-in can
        // happen before it starts.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        AppTestSupport.setTopActivity(controller.get());
        opened.add(controller.create());
        // The log-in sits between create() and start(), so the session exists before the screen
        // starts and resumes.
        if (!loggedIn) {
            AppTestSupport.logIn((JumiBaseActivity) controller.get(), loginName, password);
            loggedIn = true;
        }
        controller.start().resume().visible();
        // Settling before returning means callers read the screen after its requests have
        // answered.
        AppTestSupport.settle();
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type) throws Exception {
        // The default intent names only the class and carries no extras.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen the activity started last, checked to be of the given type, then opened. */
    private <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // Each call consumes one recorded start. With nothing started it returns null, and the
        // next line then fails with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static List<String> texts(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    /** Clicks the nearest view with a click listener holding the given text, if there is one. */
    private static void click(Activity a, String text) {
        List<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so a row holding more text still matches.
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // Failing here with the text as its message shows which label was missing.
        assertFalse(text, found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static void back(Activity a) {
        // Only the ACTION_DOWN event is sent, straight to the activity's onKeyDown, which is
        // enough for the screens tested here to react to back.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private JsonObject agent() {
        // The store record of agent 10001. Tests read it to verify results and edit it to change
        // what the server answers next.
        return MemberHandlers.agent(server.store(), "10001");
    }

    @Test
    public void memberCentreShowsLevelMissionsAndTheMiBeiRecords() throws Exception {
        ACE_MemberCenter centre = open(ACE_MemberCenter.class);
        List<String> texts = texts(centre);
        // "350" and "450 to go" put the next level at 800 growth. The main tab test relies on the
        // same threshold.
        assertTrue(texts.toString(), texts.contains("成长值350，距钻石会员还差450"));
        assertTrue(texts.toString(), texts.contains("分享产品") && texts.contains("黄金会员") && texts.contains("抢单"));
        centre.findViewById(R.id.iamgeview_whate).performClick();
        // The help button opens a dialog, so its text is read from the latest dialog's window
        // rather than the activity's.
        texts = AppTestSupport.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("每天签到一次得5米呗"));

        centre.findViewById(R.id.member_center_grab).performClick();
        Intent web = shadowOf(centre).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().endsWith("CommonWebActivity"));
        // A second call returning null proves the click started exactly one screen.
        assertNull("grab orders opens the VIP page only", shadowOf(centre).getNextStartedActivity());
        // The page address travels as a serialized LocalUrlBean under "data". ClaimsTest.fetch
        // loads it from the stub server so the rendered HTML can be checked.
        String page = ((com.belsavex.web.bean.LocalUrlBean) web.getSerializableExtra("data")).Url;
        assertTrue(page, ClaimsTest.fetch(page).contains("<h1>抢单</h1><p>张三 黄金会员"));
        centre.findViewById(R.id.vip_title_message).performClick();
        page = ((com.belsavex.web.bean.LocalUrlBean) shadowOf(centre).getNextStartedActivity().getSerializableExtra("data")).Url;
        assertTrue(page, ClaimsTest.fetch(page).contains("<h1>黄金会员</h1><p>成长值达到300 专属客服 推广加成"));

        centre.findViewById(R.id.mibei_record).performClick();
        texts = texts(follow(centre, ACE_MiBeiRecordList.class));
        // The order is checked by position in the collected texts: the 兑换礼品 row must come above
        // the 首单奖励 row.
        assertTrue(texts.toString(), texts.indexOf("兑换礼品") < texts.indexOf("首单奖励"));
        assertTrue(texts.toString(), texts.contains("-40") && texts.contains("+200"));
    }

    @Test
    public void recordListOpenedFromTheShareDialogGoesBackToTheTabs() throws Exception {
        // The share dialog is built directly rather than through open, so no log-in takes place in
        // this test.
        Activity dialog = Robolectric.buildActivity(ACP_ShareDialog.class).setup().get();
        dialog.findViewById(R.id.share_btn).performClick();
        ACE_MiBeiRecordList list = follow(dialog, ACE_MiBeiRecordList.class);
        back(list);
        // Back on a list reached this way starts the tab screen and finishes the list, rather than
        // simply closing it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ACT_JumiTabMain.class.getName(), next.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void redPacketsListUsableOnesAndOpenTheProductsTheyApplyTo() throws Exception {
        ACE_CashBonus bonus = open(ACE_CashBonus.class);
        List<String> texts = texts(bonus);
        // The tab title carries the count of usable packets, three for this agent.
        assertTrue(texts.toString(), texts.contains("可用红包(3)"));
        assertTrue(texts.toString(), texts.contains("新人红包") && texts.contains("推广红包"));

        click(bonus, "新人红包");
        ACE_BonusDetail detail = follow(bonus, ACE_BonusDetail.class);
        texts = texts(detail);
        assertTrue(texts.toString(), texts.contains("满200元可用") && texts.contains("安心意外险 基础版") && texts.contains("意外身故：10万"));
        android.widget.ListView products = detail.findViewById(R.id.bonus_detail_recommend_lv);
        // Clicks the row at position 1, the second row of the recommended products.
        products.performItemClick(products.getChildAt(1), 1, 1);
        assertEquals(ACT_ProDetail.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usedAndExpiredRedPacketsOnlyShowInTheHistory() throws Exception {
        ACE_CashBonus bonus = open(ACE_CashBonus.class);
        ((android.support.v4.view.ViewPager) bonus.findViewById(R.id.sliding_bar_view_pager_pager)).setCurrentItem(1);
        AppTestSupport.settle();
        List<String> texts = texts(bonus);
        assertTrue(texts.toString(), texts.contains("开门红") && texts.contains("周末红包"));
        click(bonus, "开门红");
        // Clicking an expired packet starts no screen at all.
        assertNull("an expired packet opens nothing", shadowOf(bonus).getNextStartedActivity());

        // An intent carrying only the packet id 504 opens the detail directly. For that packet the
        // recommended product list stays hidden.
        Intent push = new Intent(bonus, ACE_BonusDetail.class).putExtra("id", 504);
        ACE_BonusDetail detail = open(ACE_BonusDetail.class, push);
        assertFalse(detail.findViewById(R.id.bonus_detail_recommend_lv).isShown());
    }

    @Test
    public void serviceFeeIsSettledAndTheApplicationRecorded() throws Exception {
        ACE_MyServiceFee fee = open(ACE_MyServiceFee.class);
        List<String> texts = texts(fee);
        assertTrue(texts.toString(), texts.contains("1272.00") && texts.contains("3331.00"));
        assertTrue("an agent who may recommend sees the link", fee.findViewById(R.id.friend).isShown());
        fee.findViewById(R.id.myservice_iv_left_arrows).performClick();
        AppTestSupport.settle(); // one month's answer at a time: two in flight may come back in either order
        fee.findViewById(R.id.myservice_iv_left_arrows).performClick();
        AppTestSupport.settle();
        // After two moves to earlier months, this month's figure reads 692.0.
        assertTrue(texts(fee).toString(), texts(fee).contains("692.0"));

        click(fee, "详情");
        ACE_MyServiceFeeDetail detail = follow(fee, ACE_MyServiceFeeDetail.class);
        texts = texts(detail);
        assertTrue(texts.toString(), texts.contains("2026-10") && texts.contains("未结算") && texts.contains("已结算"));

        // The settle button starts the settlement screen for a result, which is delivered by hand
        // further down.
        fee.findViewById(R.id.myservice_bt_settlement).performClick();
        ACE_MyServiceFeeSettlement settle = follow(fee, ACE_MyServiceFeeSettlement.class);
        ((android.widget.EditText) settle.findViewById(R.id.settlement_et_invoice)).setText("FP2026001");
        settle.findViewById(R.id.settlement_bt_submit).performClick();
        AppTestSupport.settle();
        assertTrue(settle.isFinishing());
        // Feeds RESULT_OK back to the fee screen as the finished settlement would. After the
        // reload, the unsettled amount reads 0.00.
        shadowOf(fee).receiveResult(shadowOf(fee).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppTestSupport.settle();
        assertTrue(texts(fee).toString(), texts(fee).contains("0.00"));
        // The third fee entry in the store, at index 2, now has State "ing", which is the server
        // side of the submitted application.
        assertEquals("ing", agent().getAsJsonArray("Fees").get(2).getAsJsonObject().get("State").getAsString());

        texts = texts(open(ACE_MyServiceFeeApplyRecord.class));
        // Each record joins its amount and state with a newline in one text, so the expected
        // strings include "\n".
        assertTrue(texts.toString(), texts.contains("已发放 0.00\n待结算") && texts.contains("已发放 616.40\n已结算"));
        assertTrue(texts.toString(), texts.toString().contains("2026.09.01-2026.10.31"));
    }

    @Test
    public void settlingWithNothingToSettleGivesTheServersMessage() throws Exception {
        // Changed before the first open, so this test logs in with the other account; the store
        // record checked below is 10002.
        loginName = "13900000000";
        password = "test456";
        ACE_MyServiceFeeSettlement settle = open(ACE_MyServiceFeeSettlement.class);
        settle.findViewById(R.id.settlement_bt_submit).performClick();
        AppTestSupport.settle();
        assertEquals("暂无可结算的服务费", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(settle.isFinishing());
        // A refused settlement leaves the agent's record without any Settlements field.
        assertFalse(MemberHandlers.agent(server.store(), "10002").has("Settlements"));
    }

    @Test
    public void rankListsTheAgentsByThisMonthsIncome() throws Exception {
        ACE_MyServiceFee fee = open(ACE_MyServiceFee.class);
        fee.findViewById(R.id.myservice_tv_content_date).performClick();
        List<String> texts = texts(follow(fee, ACE_Rank.class));
        // The agent comes before the masked second name, so the rank is ordered by this month's
        // income.
        assertTrue(texts.toString(), texts.indexOf("张三") < texts.indexOf("李**"));
        // lastIndexOf equal to indexOf means the agent's name appears exactly once in the rank.
        assertTrue(texts.toString(), texts.contains("￥1288.50") && texts.indexOf("张三") >= 0 && texts.lastIndexOf("张三") == texts.indexOf("张三"));
    }

    /** A web page of the app, whose JS object a test calls as the page would. */
    private com.belsavex.web.CommonWebActivity webPage() throws Exception {
        com.belsavex.web.bean.LocalUrlBean page = new com.belsavex.web.bean.LocalUrlBean();
        // A page on the loopback address, served by the stub server.
        page.Url = "http://127.0.0.1/h5/activity/zero";
        return open(com.belsavex.web.CommonWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.belsavex.web.CommonWebActivity.class).putExtra("data", page));
    }

    /** The free insurance list as a web page opens it (JSToZeroList), then the code screen for its product. */
    private ACE_FreeInsuranceToCustomer codeForCustomer() throws Exception {
        com.belsavex.web.CommonWebActivity web = webPage();
        // Calls the JS bridge method directly, as the page's script would.
        web.mWebviewAndJsMutual.JSToZeroList();
        ACE_FreeInsurance free = follow(web, ACE_FreeInsurance.class);
        List<String> texts = texts(free);
        // Two codes on hand and one exchanged are shown for the product.
        assertTrue(texts.toString(), texts.contains("旅行险 境内版") && texts.contains("我的兑换码 2") && texts.contains("已兑换码 1"));
        free.findViewById(R.id.free_insurance_to_customer).performClick();
        return follow(free, ACE_FreeInsuranceToCustomer.class);
    }

    @Test
    public void freeInsuranceCodeShownToACustomerIsLockedOnLeaving() throws Exception {
        ACE_FreeInsuranceToCustomer toCustomer = codeForCustomer();
        assertTrue(texts(toCustomer).toString(), texts(toCustomer).contains("880002"));
        back(toCustomer);
        AppTestSupport.settle();
        assertTrue(toCustomer.isFinishing());
        // Leaving the screen locked the second code, at index 1, whose State is now 1 in the
        // store.
        assertEquals(1, agent().getAsJsonArray("PromoCodes").get(1).getAsJsonObject().get("State").getAsInt());

        ACE_FreeInsuranceExchangeCode codes = open(ACE_FreeInsuranceExchangeCode.class,
                new Intent(toCustomer, ACE_FreeInsuranceExchangeCode.class).putExtra("intent_data", 0));
        List<String> texts = texts(codes);
        // The locked code now appears as 已锁定, and 880003 is not listed.
        assertTrue(texts.toString(), texts.contains("兑换码880001") && texts.contains("已锁定") && !texts.contains("兑换码880003"));
    }

    @Test
    public void lockingACodeTheServerDoesNotKnowGivesItsMessage() throws Exception {
        ACE_FreeInsuranceToCustomer toCustomer = codeForCustomer();
        // Removing the shown code from the store makes the lock on leaving fail with the server's
        // message.
        agent().getAsJsonArray("PromoCodes").remove(1);
        back(toCustomer);
        AppTestSupport.settle();
        assertEquals("优惠码不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiShopShowsTheAgentsFiguresAndTakesANewAvatar() throws Exception {
        com.belsavex.web.CommonWebActivity web = webPage();
        web.mWebviewAndJsMutual.JSToMyMarketing();
        ACE_MyWeiShop shop = follow(web, ACE_MyWeiShop.class);
        List<String> texts = texts(shop);
        assertTrue(texts.toString(), texts.contains("张三") && texts.contains("36人") && texts.contains("您的业绩超过了 100% 的用户"));

        Intent small = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888));
        // A 200×200 bitmap delivered with this request code leaves the account without
        // SiteLogoUrl, so nothing was uploaded.
        shop.onActivityResult(9164, Activity.RESULT_OK, small);
        assertFalse(server.store().findUser("13800000000").account.has("SiteLogoUrl"));
        Intent cropped = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888));
        // The same request code with a 300×300 bitmap is uploaded, and settle() lets the upload
        // reach the server.
        shop.onActivityResult(9164, Activity.RESULT_OK, cropped);
        AppTestSupport.settle();
        assertTrue(server.store().findUser("13800000000").account.get("AvatarBytes").getAsInt() > 0);

        shop.findViewById(R.id.my_wei_shop_share_ll).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        // Share starts the tab screen with RL_MODULE 2, which selects the tab it should show.
        assertEquals(2, next.getIntExtra(ACT_JumiTabMain.RL_MODULE, -1));
    }
}
