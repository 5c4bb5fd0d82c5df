/*
 * Robolectric tests that drive the card screens end to end against a StubServer, checking both the
 * texts shown on screen and the records in the server's store. A fresh server is started before
 * each test and stopped after it. The static helpers chain every flow in the same order: open a
 * screen, act on it, settle, then follow the intent the screen started into the next screen.
 * Alipay payments end in the user-cancelled toast, so the tests confirm a payment by calling the
 * store's paid on its key. They then check that the order, card or red packet state changes in
 * place. Screens opened for a result get that result handed back by hand with receiveResult.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.netBean.JumikaOrderDetailBean;
import com.belsavex.stubserver.StubServer;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Card jobs: rescue card purchase, activation and binding, rescue card orders, purchase orders, i-mi cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CardJobsTest {

    /**
     * Set anew by startServer before every test; each test reads its orders, card numbers, red
     * packets and payments through server.store().
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // Pending work is run out before the server stops, so requests made by the last action in
        // a test still get an answer.
        AppTestSupport.settle();
        server.stop();
    }

    /**
     * setup() runs the create-to-resume lifecycle and visible() attaches the window. Views can
     * then be clicked and measured, and the settle lets the first network load fill them.
     * Registering the activity as top lets AppTestSupport act on the screen the user would be
     * looking at.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        AppTestSupport.setTopActivity(activity);
        AppTestSupport.settle();
        return activity;
    }

    /** Opens the screen the activity started last. */
    static Activity next(Activity from) throws Exception {
        // The recorded start is removed from the shadow, so calling next twice on one activity
        // follows two different starts. The assertion fails when the last action opened nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The class is loaded from the intent's component name and the same intent is reused, so
        // the extras the app put reach the new screen.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static List<String> texts(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    /** Clicks the first shown view under root whose text is text. */
    static void click(View root, String text) throws Exception {
        // find matches the trimmed text exactly, so label text with extra words around it is not
        // found and the assertion fails.
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        v.performClick();
        AppTestSupport.settle();
    }

    static View find(View v, String text) {
        // Buttons and EditTexts extend TextView, so they match too; their text is compared after
        // trim().
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        // The search is depth first in child order, so the first match in layout order wins when a
        // text appears twice.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static void logIn() throws Exception {
        // Logging in goes through the card menu screen, opened with no intent, using the shared
        // test account.
        AppTestSupport.logIn(open(ACE_CardDetail.class, null), "13800000000", "abc123");
    }

    /** Adds the card of row i of the catalogue to the purchase list from its detail screen. */
    static void addToList(ACT_Jumika list, int i) throws Exception {
        // The position is passed raw with a null view and id 0, so row i is counted from the top
        // of the adapter, headers included.
        list.getListView().performItemClick(null, i, 0);
        ACT_JumikaListDetail detail = (ACT_JumikaListDetail) next(list);
        detail.findViewById(R.id.shopping_btu).performClick();
        // The toast is the only sign the card was added; the detail screen is left open and the
        // caller reopens the catalogue to add more.
        assertEquals("已成功加入采购清单", ShadowToast.getTextOfLatestToast());
    }

    /** Types the receiver on the purchase screen and picks Alipay. */
    static void receiver(ACP_JumiCardBuy buy) {
        ((TextView) buy.findViewById(R.id.jumi_card_buy_name_et)).setText("王五");
        ((TextView) buy.findViewById(R.id.jumi_card_buy_mobile_et)).setText("13700000000");
        ((TextView) buy.findViewById(R.id.jumi_card_buy_address_et)).setText("上海市浦东新区世纪大道1号");
        // The fields are only filled in here, not checked; the name, mobile and address rules run
        // when the pay button is pressed.
        buy.findViewById(R.id.jumi_card_buy_alipay_tv).performClick();
    }

    @Test
    public void buyTwoKindsOfRescueCardsThenPayAgainReceiveAndBind() throws Exception {
        logIn();
        ACT_Jumika list = open(ACT_Jumika.class, null);
        // Before filtering, the catalogue lists both the travel card and the family card.
        assertTrue(texts(list).toString(), texts(list).contains("畅行意外救援卡") && texts(list).contains("家庭守护救援卡"));
        // The filter opens a popup; one option is picked inside its content view and submitted
        // there, then settle waits for the filtered reload.
        click(list.getWindow().getDecorView(), "筛选");
        click(list.filterPop.getContentView(), "家庭卡");
        list.filterPop.getContentView().findViewById(R.id.tv_submit).performClick();
        AppTestSupport.settle();
        assertFalse(texts(list).toString(), texts(list).contains("畅行意外救援卡"));
        // With the filter on, row 0 is the family card. The fresh unfiltered catalogue on the next
        // line has the travel card at row 0, which is what makes the purchase count reach two.
        addToList(list, 0);
        addToList(list = open(ACT_Jumika.class, null), 0);

        list = open(ACT_Jumika.class, null);
        // The entry point to the purchase list shows its item count, here the two cards just
        // added.
        assertTrue(texts(list).toString(), texts(list).contains("采购清单（2）"));
        list.findViewById(R.id.llayout_jumika_search).performClick();
        ACP_JumiShopping shopping = (ACP_JumiShopping) next(list);
        // The purchase list sums both lines: 40 cards for 6400.00 in all.
        assertTrue(texts(shopping).toString(), texts(shopping).contains("家庭守护救援卡") && texts(shopping).contains("畅行意外救援卡")
                && texts(shopping).contains("共 40 张，合计 ¥6400.00"));
        shopping.findViewById(R.id.btn_jumi_shopping_buy).performClick();
        ACP_JumiCardBuy buy = (ACP_JumiCardBuy) next(shopping);
        buy.findViewById(R.id.jumi_card_buy_pay_btn).performClick();
        // Paying with an empty receiver is refused by the name rule before any request is made.
        assertEquals("姓名只能为2位以上汉字或英文字母", ShadowToast.getTextOfLatestToast());
        receiver(buy);
        buy.findViewById(R.id.jumi_card_buy_pay_btn).performClick();
        AppTestSupport.settle();
        // In this environment Alipay answers with the user-cancelled result, so the cart becomes
        // unpaid orders instead of paid ones.
        assertEquals("用户中途取消支付操作", ShadowToast.getTextOfLatestToast());

        ACE_CardDetail menu = open(ACE_CardDetail.class, null);
        menu.findViewById(R.id.main_order_tv_jumi_buy_order).performClick();
        ACE_JumiBuyOrder orders = (ACE_JumiBuyOrder) next(menu);
        // Tab 1 of the purchase orders holds the family card order the cancelled payment left
        // unpaid.
        tapRow(tab(orders, R.id.sliding_bar_view_pager_pager, 1).getView(), "家庭守护救援卡");
        ACE_JumiBuyDetail detail = (ACE_JumiBuyDetail) next(orders);
        click(detail.getWindow().getDecorView(), "立即支付");
        buy = (ACP_JumiCardBuy) next(detail);
        // Paying one order charges only that order: 4800.00 of the earlier 6400.00, which leaves
        // 1600.00 on the travel card order.
        assertTrue(texts(buy).toString(), texts(buy).contains("应付金额：¥4800.00"));
        receiver(buy);
        // Paying goes through InsureTest's Alipay helper, which ends in the success toast checked
        // next.
        InsureTest.payWithAlipaysPaidAnswer(buy.findViewById(R.id.jumi_card_buy_pay_btn));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The cart was split into one order per card. The store keeps them in cart order: the paid
        // family card now waits for receipt, and the travel card still waits for payment.
        JsonObject order = server.store().cards.orders.get(0);
        assertEquals("家庭守护救援卡 待收卡", order.get("RescueCardName").getAsString() + " " + order.get("PurchaseStateName").getAsString());
        assertEquals("畅行意外救援卡 待支付", server.store().cards.orders.get(1).get("RescueCardName").getAsString() + " " + server.store().cards.orders.get(1).get("PurchaseStateName").getAsString());

        // Tab 2 lists orders waiting for receipt. Receiving needs both the button on the detail
        // screen and the confirm button of the dialog it opens.
        tapRow(tab(orders, R.id.sliding_bar_view_pager_pager, 2).getView(), "家庭守护救援卡");
        click((detail = (ACE_JumiBuyDetail) next(orders)).getWindow().getDecorView(), "确认收货");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收到");
        // After receipt, the family card order appears under tab 3, where its detail offers
        // binding.
        tapRow(tab(orders, R.id.sliding_bar_view_pager_pager, 3).getView(), "家庭守护救援卡");
        (detail = (ACE_JumiBuyDetail) next(orders)).findViewById(R.id.bind_btu).performClick();
        ACP_JumiCardBind bind = (ACP_JumiCardBind) next(detail);
        ((TextView) bind.findViewById(R.id.jumi_card_bind)).setText("20");
        // Binding 20 cards on an order that is already paid shows nothing more to pay.
        assertEquals("￥0.00", ((TextView) bind.findViewById(R.id.jumi_card_bind_pay_price)).getText().toString());
        // The count is taken before binding so that the next assertions measure only the new card
        // numbers.
        int cards = server.store().cards.cardNumbers.size();
        bind.findViewById(R.id.jumi_card_pay_alipay_tv).performClick();
        bind.findViewById(R.id.bt_jumi).performClick();
        AppTestSupport.settle();
        // order is the same JsonObject fetched before payment, so the store updates its state in
        // place and this reads the state after binding.
        assertEquals("已完成", order.get("PurchaseStateName").getAsString());
        // Binding 20 adds 20 card numbers to the store, for example 10 before becomes 30 after.
        assertEquals(cards + 20, server.store().cards.cardNumbers.size());
    }

    /** The list fragment of tab i, once shown. */
    static JumiYunBaseListFragment<?> tab(Activity a, int pagerId, int i) throws Exception {
        // Selecting the tab and settling lets the pager create the page and its list load before
        // the page is read.
        ViewPager pager = (ViewPager) a.findViewById(pagerId);
        pager.setCurrentItem(i);
        AppTestSupport.settle();
        // The item at i is asked for after the pager has shown it. The cast requires every page of
        // these pagers to be a JumiYunBaseListFragment.
        return (JumiYunBaseListFragment<?>) pager.getAdapter().instantiateItem(pager, i);
    }

    @Test
    public void rescueCardOrdersListAllActivatedAndNotActivated() throws Exception {
        logIn();
        ACE_CardDetail menu = open(ACE_CardDetail.class, null);
        menu.findViewById(R.id.main_order_tv_jmkOrder).performClick();
        ACE_JumikaOrder orders = (ACE_JumikaOrder) next(menu);
        // Tab 0 lists every rescue card order, including the seeded unactivated card JK20260001
        // and an activated card shown by its holder's name.
        List<String> all = AppTestSupport.texts(tab(orders, R.id.pager, 0).getView());
        assertTrue(all.toString(), all.contains("JK20260001") && all.contains("赵六"));
        List<String> activated = AppTestSupport.texts(tab(orders, R.id.pager, 1).getView());
        // Tab 1 keeps only activated cards and tab 2 only unactivated ones, so each seeded card
        // shows in exactly one of them.
        assertTrue(activated.toString(), activated.contains("赵六") && !activated.contains("JK20260001"));
        JumiYunBaseListFragment<?> notActivated = tab(orders, R.id.pager, 2);
        List<String> texts = AppTestSupport.texts(notActivated.getView());
        assertTrue(texts.toString(), texts.contains("JK20260001") && !texts.contains("赵六"));

        // Tapping the unactivated row opens the activation screen for that card, and its number is
        // shown there.
        notActivated.getListView().performItemClick(null, 0, 0);
        ACT_ActivateRescueCard activate = (ACT_ActivateRescueCard) next(orders);
        assertTrue(texts(activate).toString(), texts(activate).contains("JK20260001"));

        ACT_SearchRescueCard search = open(ACT_SearchRescueCard.class, null);
        ((TextView) search.findViewById(R.id.wdet_search_jumika_no)).setText("JK20260002");
        ((TextView) search.findViewById(R.id.wdet_search_jumika_idcard)).setText("110101199001011234");
        // Searching needs both a card number and an ID number; the result screen shows the holder
        // and the policy number of that card.
        search.findViewById(R.id.btn_jumika_search_next).performClick();
        ACE_JumikaOrderDetail found = (ACE_JumikaOrderDetail) next(search);
        assertTrue(texts(found).toString(), texts(found).contains("赵六") && texts(found).contains("IN20260002"));
    }

    @Test
    public void aFamilyCardAnswerWithNoContentOrNoPeopleStillParses() throws Exception {
        JumikaOrderDetailBean bean = new JumikaOrderDetailBean();
        // A family card answer with no protection content parses to an empty list instead of
        // failing.
        assertEquals(0, bean.parser(new JSONObject("{\"IsFamilyCard\":true}")).contents.size());
        String noPeople = "{\"IsFamilyCard\":true,\"QueryProtectionContent\":[{\"MainHeading\":\"保障内容\"}]}";
        // One content heading with no people under it still makes one entry.
        assertEquals(1, bean.parser(new JSONObject(noPeople)).contents.size());
    }

    /** Taps the list row holding the shown text. */
    static void tapRow(View root, String text) throws Exception {
        // Precondition: the text must sit inside an AbsListView; the climb below stops at the view
        // whose parent is the list.
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        while (!(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        AbsListView list = (AbsListView) v.getParent();
        // A row that has its own click listener takes the click itself; otherwise the list's item
        // click is fired at the row's adapter position.
        if (v.hasOnClickListeners()) v.performClick();
        else list.performItemClick(v, list.getPositionForView(v), 0);
        AppTestSupport.settle();
    }

    @Test
    public void purchaseOrdersReceiveThenBindCards() throws Exception {
        logIn();
        ACE_CardDetail menu = open(ACE_CardDetail.class, null);
        menu.findViewById(R.id.main_order_tv_jumi_buy_order).performClick();
        ACE_JumiBuyOrder orders = (ACE_JumiBuyOrder) next(menu);
        List<String> all = AppTestSupport.texts(tab(orders, R.id.sliding_bar_view_pager_pager, 0).getView());
        assertTrue(all.toString(), all.contains("畅行意外救援卡") && all.contains("家庭守护救援卡"));
        // Tab 2 holds orders waiting for receipt; in the seed data only the travel card order is
        // there, not the family card order.
        View toReceive = tab(orders, R.id.sliding_bar_view_pager_pager, 2).getView();
        assertFalse(AppTestSupport.texts(toReceive).contains("家庭守护救援卡"));
        tapRow(toReceive, "畅行意外救援卡");
        ACE_JumiBuyDetail detail = (ACE_JumiBuyDetail) next(orders);
        click(detail.getWindow().getDecorView(), "确认收货");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收到");
        // Confirming receipt sets order 801 of user 10001 to PurchaseState 9 in the store.
        assertEquals(9, server.store().cards.order("10001", "801").get("PurchaseState").getAsInt());

        tapRow(tab(orders, R.id.sliding_bar_view_pager_pager, 3).getView(), "家庭守护救援卡");
        detail = (ACE_JumiBuyDetail) next(orders);
        detail.findViewById(R.id.bind_btu).performClick();
        ACP_JumiCardBind bind = (ACP_JumiCardBind) next(detail);
        ((TextView) bind.findViewById(R.id.jumi_card_bind)).setText("5");
        bind.findViewById(R.id.jumi_card_pay_alipay_tv).performClick();
        bind.findViewById(R.id.bt_jumi).performClick();
        AppTestSupport.settle();
        // The extra payment for binding 5 cards is cancelled, so nothing is bound yet, as the next
        // check on BindCardNum shows.
        assertEquals("用户中途取消支付操作", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store().cards.order("10001", "802");
        assertEquals(0, order.getAsJsonArray("RescueCardBachDetail").get(0).getAsJsonObject().get("BindCardNum").getAsInt());
        int cards = server.store().cards.cardNumbers.size();
        // Marking the only payment of the test as paid is what performs the binding: BindCardNum
        // goes from 0 to 5 and the order is finished.
        assertTrue(server.store().cards.paid(server.store().cards.payments.keySet().iterator().next()));
        assertEquals(5, order.getAsJsonArray("RescueCardBachDetail").get(0).getAsJsonObject().get("BindCardNum").getAsInt());
        assertEquals("已完成", order.get("PurchaseStateName").getAsString());
        // One card number is created per bound card, so binding 5 adds 5.
        assertEquals(cards + 5, server.store().cards.cardNumbers.size());
    }

    /** Types the card number and password and asks to activate. */
    static void activate(ACT_ActivateRescueCard screen, String number, String password) throws Exception {
        ((TextView) screen.findViewById(R.id.wdet_jumika_active_account)).setText(number);
        ((TextView) screen.findViewById(R.id.wdet_jumika_active_pwd)).setText(password);
        // Activation checks the number and password with the server; a wrong pair ends in a toast
        // and leaves the screen open for another try.
        screen.findViewById(R.id.btn_jumika_active_next).performClick();
        AppTestSupport.settle();
    }

    /** Answers the health notice the activation opened and hands its result back. */
    static void answerHealth(ACT_ActivateRescueCard screen, int button) throws Exception {
        // The intent is peeked before next() removes it from the started list, because
        // receiveResult needs that same intent to match the request.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        ACT_HealthHold hold = (ACT_HealthHold) next(screen);
        hold.findViewById(button).performClick();
        AppTestSupport.settle();
        // Robolectric does not pass a result between activities built separately, so the notice's
        // result code and data are handed back by hand, and the flow then continues.
        shadowOf(screen).receiveResult(intent, shadowOf(hold).getResultCode(), shadowOf(hold).getResultIntent());
        AppTestSupport.settle();
    }

    @Test
    public void activateAndBindARescueCard() throws Exception {
        logIn();
        ACT_Jumika list = open(ACT_Jumika.class, null);
        list.findViewById(R.id.llayout_jumika_active).performClick();
        ACT_ActivateRescueCard activate = (ACT_ActivateRescueCard) next(list);
        activate(activate, "JK20260001", "000000");
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
        activate(activate, "JK20260001", "123456");
        // Agreeing to the health notice lets activation go on to the insurant step.
        answerHealth(activate, R.id.btn_health_hold_agree);
        ACT_RescueBindInsurant bind = (ACT_RescueBindInsurant) next(activate);

        ViewGroup fields = (ViewGroup) bind.findViewById(R.id.llayout_people_content);
        // On the insurant page, child 0 is the birth date row, which opens a date picker, child 2
        // is the name and child 4 is the ID number.
        fields.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_date_picker_ok).performClick();
        ((TextView) fields.getChildAt(2).findViewById(R.id.et_model_content)).setText("孙七");
        ((TextView) fields.getChildAt(4).findViewById(R.id.et_model_content)).setText("110101199203041234");
        bind.findViewById(R.id.jumika_band_next).performClick();
        ACT_RescueBindApplicant applicant = (ACT_RescueBindApplicant) next(bind);
        ((TextView) applicant.findViewById(R.id.et_model_content)).setText("周八");
        applicant.findViewById(R.id.jumika_band_next).performClick();
        // Moving on from the applicant step needs the application checkbox ticked; without it the
        // warning toast shows and no request is made.
        assertEquals("请先勾选激活申请！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) applicant.findViewById(R.id.regist_step1_cb)).setChecked(true);
        applicant.findViewById(R.id.jumika_band_next).performClick();
        AppTestSupport.settle();
        ACE_JumikaOrderDetail result = (ACE_JumikaOrderDetail) next(applicant);
        assertTrue(texts(result).toString(), texts(result).contains("孙七"));
        // The store records activation, the holder from the insurant step and the activator from
        // the applicant step.
        JsonObject card = server.store().cards.cardNumber("JK20260001");
        assertTrue(card.get("Activated").getAsBoolean());
        assertEquals("孙七", card.get("Holder").getAsString());
        assertEquals("周八", card.get("Activator").getAsString());

        ACT_SearchRescueCard search = open(ACT_SearchRescueCard.class, null);
        ((TextView) search.findViewById(R.id.wdet_search_jumika_no)).setText("JK20260001");
        ((TextView) search.findViewById(R.id.wdet_search_jumika_idcard)).setText("110101199203041234");
        search.findViewById(R.id.btn_jumika_search_next).performClick();
        // The card can then be found by the holder's ID number, and the holder is shown.
        assertTrue(texts(next(search)).contains("孙七"));
    }

    /** Fills row i of the family screen on the insurant page it opens, saves and hands the page's result back. */
    static void fillMember(ACT_RescueFamily family, int i, String name, String idNumber) throws Exception {
        ((ViewGroup) family.findViewById(R.id.llayout_people_content)).getChildAt(i).performClick();
        // Peeked, not removed, so receiveResult below still has the request intent after next()
        // takes the start.
        Intent intent = shadowOf(family).peekNextStartedActivityForResult().intent;
        ACT_RescueBindInsurant member = (ACT_RescueBindInsurant) next(family);
        // On a member page opened from the family screen, child 0 is the name and child 2 is the
        // ID number, unlike the first insurant page.
        ViewGroup fields = (ViewGroup) member.findViewById(R.id.llayout_people_content);
        ((TextView) fields.getChildAt(0).findViewById(R.id.et_model_content)).setText(name);
        ((TextView) fields.getChildAt(2).findViewById(R.id.et_model_content)).setText(idNumber);
        // Saving sets the page's result; the family screen reads it when the result is handed back
        // on the next line.
        member.findViewById(R.id.jumika_band_next).performClick();
        shadowOf(family).receiveResult(intent, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());
        AppTestSupport.settle();
    }

    @Test
    public void aFamilyCardActivatesWithItsFamilyMembers() throws Exception {
        logIn();
        ACT_ActivateRescueCard activate = open(ACT_ActivateRescueCard.class, null);
        // This family card goes straight from activation to the applicant step: no health notice
        // is answered before next().
        activate(activate, "JK20260005", "112233");
        ACT_RescueBindApplicant applicant = (ACT_RescueBindApplicant) next(activate);
        ViewGroup fields = (ViewGroup) applicant.findViewById(R.id.llayout_people_content);
        fields.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_date_picker_ok).performClick();
        ((TextView) fields.getChildAt(2).findViewById(R.id.et_model_content)).setText("周八");
        applicant.findViewById(R.id.jumika_band_next).performClick();
        ACT_RescueFamily family = (ACT_RescueFamily) next(applicant);
        fillMember(family, 0, "孙七", "110101199203041234");
        // Each add-member press gives the family screen a new row, so rows 1 and 2 exist before
        // they are filled.
        family.findViewById(R.id.btn_rescue_add_family).performClick();
        fillMember(family, 1, "孙小七", "110101201805061234");
        family.findViewById(R.id.btn_rescue_add_family).performClick();
        fillMember(family, 2, "孙小八", "110101202007081234");
        assertTrue(texts(family).toString(), texts(family).containsAll(Arrays.asList("孙七", "孙小七", "孙小八")));
        ((CheckBox) family.findViewById(R.id.regist_step1_cb)).setChecked(true);
        family.findViewById(R.id.jumika_band_next).performClick();
        AppTestSupport.settle();
        List<String> shown = texts(next(family));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("孙七", "意外身故:", "家庭成员", "孙小七", "孙小八")));
        JsonObject card = server.store().cards.cardNumber("JK20260005");
        // Activated is read as raw JSON, so it appears as the literal true next to the holder and
        // activator names.
        assertEquals("true 孙七 周八", card.get("Activated") + " " + card.get("Holder").getAsString() + " " + card.get("Activator").getAsString());

        ACT_SearchRescueCard search = open(ACT_SearchRescueCard.class, null);
        ((TextView) search.findViewById(R.id.wdet_search_jumika_no)).setText("JK20260005");
        ((TextView) search.findViewById(R.id.wdet_search_jumika_idcard)).setText("110101199203041234");
        search.findViewById(R.id.btn_jumika_search_next).performClick();
        shown = texts(next(search));
        // The search result shows the holder block and the family members as well as the holder.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("持卡人信息", "孙七", "意外身故:", "家庭成员", "孙小七", "孙小八")));
    }

    @Test
    public void aFamilyCardWithNoApplicantFieldsStillOpensTheApplicantStep() throws Exception {
        // Removing ApplicantList from rescue card 302's activation setup makes the server describe
        // the applicant step with no fields.
        server.store().cards.rescueCard("302").getAsJsonObject("Activation").remove("ApplicantList");
        logIn();
        ACT_ActivateRescueCard activate = open(ACT_ActivateRescueCard.class, null);
        activate(activate, "JK20260005", "112233");
        ACT_RescueBindApplicant applicant = (ACT_RescueBindApplicant) next(activate);
        assertFalse(applicant.isFinishing());
        // With no applicant fields, the screen stays open and hides the people container instead
        // of closing.
        assertEquals(View.GONE, applicant.findViewById(R.id.llayout_people_content).getVisibility());
    }

    @Test
    public void aRefusedHealthNoticeStopsTheActivation() throws Exception {
        logIn();
        // The card number also arrives as the intent_data extra, the way a row of the unactivated
        // list opens this screen.
        ACT_ActivateRescueCard activate = open(ACT_ActivateRescueCard.class, new Intent().putExtra("intent_data", "JK20260001"));
        activate(activate, "JK20260001", "123456");
        answerHealth(activate, R.id.btn_health_hold_disagree);
        // After a refusal no screen starts and the card stays unactivated in the store.
        assertEquals(null, shadowOf(activate).getNextStartedActivity());
        assertFalse(server.store().cards.cardNumber("JK20260001").get("Activated").getAsBoolean());
    }

    /** Names a public directory as Android does; Robolectric's creates each path asked as a directory (for "/x", at the file system root). */
    @Implements(android.os.Environment.class)
    public static class PublicDirectories extends ShadowEnvironment {
        @Implementation
        protected static java.io.File getExternalStoragePublicDirectory(String type) {
            // Each type is resolved under the external storage directory, so the policy download
            // can be read back from that directory.
            return new java.io.File(android.os.Environment.getExternalStorageDirectory(), type);
        }
    }

    @Test
    @Config(shadows = PublicDirectories.class)
    public void buyAnImiCardWithARedPacketThenRefundIt() throws Exception {
        logIn();
        LocalUrlBean page = new LocalUrlBean();
        // The red packet page is loaded from the stub server, and the bridge method the page's
        // script would call is invoked directly.
        page.Url = server.baseUrl() + "h5/redpacket";
        CommonWebActivity web = open(CommonWebActivity.class, new Intent().putExtra("data", page));
        web.mWebviewAndJsMutual.JSToImiCardList();
        ACE_ImiCardList list = (ACE_ImiCardList) next(web);
        assertTrue(texts(list).toString(), texts(list).contains("i米出行卡") && texts(list).contains("i米健康卡"));
        list.findViewById(R.id.imi_list_tag_fl).performClick();
        ((View) find(list.mPopupWindow.getContentView(), "出行").getParent()).performClick();
        AppTestSupport.settle();
        assertFalse(texts(list).toString(), texts(list).contains("i米健康卡"));
        tapRow(list.getWindow().getDecorView(), "i米出行卡");
        ACE_ImiCardPay pay = (ACE_ImiCardPay) next(list);

        // With the starting count no red packet applies; the count is raised with the plus button
        // before the packet picker is opened.
        assertEquals("无可用红包", ((TextView) pay.findViewById(R.id.imi_pay_bonus_discount_tv)).getText().toString());
        pay.findViewById(R.id.iv_number_jia).performClick();
        AppTestSupport.settle();
        pay.findViewById(R.id.imi_card_pay_bonus_discount_ll).performClick();
        // The picker is opened for a result; the intent is peeked so that the chosen packet can be
        // handed back after row 0 is picked.
        Intent select = shadowOf(pay).peekNextStartedActivityForResult().intent;
        ACE_BonusSelect bonus = (ACE_BonusSelect) next(pay);
        ((android.widget.ListView) bonus.findViewById(R.id.ace_list_layout_list)).performItemClick(null, 0, 0);
        shadowOf(pay).receiveResult(select, shadowOf(bonus).getResultCode(), shadowOf(bonus).getResultIntent());
        assertEquals("￥150.00", ((TextView) pay.findViewById(R.id.imi_pay_final_tv)).getText().toString());
        pay.findViewById(R.id.imi_card_pay_buy_btn).performClick();
        AppTestSupport.settle();
        assertEquals("用户中途取消支付操作", ShadowToast.getTextOfLatestToast());
        JsonObject packet = server.store().cards.redPacket("10001", "71");
        // The cancelled payment leaves red packet 71 unused (state 0); marking the payment paid
        // uses it (state 1).
        assertEquals(0, packet.get("state").getAsInt());
        assertTrue(server.store().cards.paid(server.store().cards.payments.keySet().iterator().next()));
        assertEquals(1, packet.get("state").getAsInt());

        ACE_CardDetail menu = open(ACE_CardDetail.class, null);
        menu.findViewById(R.id.main_order_tv_imkOrder).performClick();
        ACP_ImikaOrder orders = (ACP_ImikaOrder) next(menu);
        View notActivated = tab(orders, R.id.pager, 0).getView();
        List<String> cards = AppTestSupport.texts(notActivated);
        // The cards bought are the newest entries in cardNumbers: the last one here and the one
        // before it below, because the count was raised to two.
        String bought = server.store().cards.cardNumbers.get(server.store().cards.cardNumbers.size() - 1).get("CardNumber").getAsString();
        assertTrue(cards.toString(), cards.contains("卡号：IM20260003") && cards.contains("卡号：" + bought));
        tapRow(notActivated, "卡号：" + bought);
        ACP_ImiKaOrderDetail detail = (ACP_ImiKaOrderDetail) next(orders);
        assertTrue(texts(detail).toString(), texts(detail).contains("1、意外身故10万"));
        detail.findViewById(R.id.imika_order_refund_money_tv).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退款");
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // Refunding only one of the two cards keeps the red packet used.
        assertEquals(1, packet.get("state").getAsInt());
        String other = server.store().cards.cardNumbers.get(server.store().cards.cardNumbers.size() - 2).get("CardNumber").getAsString();
        tapRow(tab(orders, R.id.pager, 0).getView(), "卡号：" + other);
        ((ACP_ImiKaOrderDetail) next(orders)).findViewById(R.id.imika_order_refund_money_tv).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退款");
        // Refunding the second card returns the packet to state 0.
        assertEquals(0, packet.get("state").getAsInt());

        tapRow(tab(orders, R.id.pager, 1).getView(), "卡号：IM20260004");
        ACP_ImikaActivationDetail activated = (ACP_ImikaActivationDetail) next(orders);
        assertTrue(texts(activated).toString(), texts(activated).contains("吴九"));
        activated.findViewById(R.id.bt_email_insurance).performClick();
        AppTestSupport.settle();
        // The email button makes the server record a voucher email for the card's policy number.
        assertTrue(server.store().cards.voucherEmails.contains("IN20260004"));
        activated.findViewById(R.id.e_insurance_relativelayout).performClick();
        AppTestSupport.settle();
        // The e-policy is downloaded under the external storage directory, which the
        // PublicDirectories shadow supplies. The file is named from the policy number plus a
        // trailing digit.
        java.io.File policy = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "/JumiDownload/IN202600040.pdf");
        String saved = new String(java.nio.file.Files.readAllBytes(policy.toPath()), "ISO-8859-1");
        assertTrue(saved, saved.startsWith("%PDF") && saved.contains("Policy IN20260004"));
        Intent view = shadowOf(activated).getNextStartedActivity();
        // After the download, a viewer is started on the file's URI with the PDF type.
        assertEquals(android.net.Uri.fromFile(policy) + " application/pdf", view.getData() + " " + view.getType());
        activated.findViewById(R.id.bt_code_insurance).performClick();
        // The code button starts a screen whose code extra is a URL; fetching it returns the
        // service voucher of the policy.
        java.net.URL code = new java.net.URL(shadowOf(activated).getNextStartedActivity().getStringExtra("code"));
        assertTrue(new String(code.openStream().readAllBytes(), "ISO-8859-1").contains("Service voucher of policy IN20260004"));

        ACP_ImikaOrderSearch imiSearch = open(ACP_ImikaOrderSearch.class, null);
        TextView keyword = (TextView) imiSearch.getSupportActionBar().getCustomView().findViewById(R.id.wdet_search);
        keyword.setText("IM2026000");
        // The keyword sits in the action bar's custom view, and the search runs on the IME search
        // action, not on a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
        List<String> found = texts(imiSearch);
        // The prefix matches the two seeded cards; the card bought earlier does not show in these
        // results.
        assertTrue(found.toString(), found.contains("卡号：IM20260003") && found.contains("卡号：IM20260004") && !found.contains("卡号：" + bought));

        tapRow(notActivated, "卡号：IM20260003");
        detail = (ACP_ImiKaOrderDetail) next(orders);
        detail.findViewById(R.id.bt_imika).performClick();
        AppTestSupport.settle();
        // Activating an unactivated i-mi card starts with the health notice screen.
        assertEquals(ACT_HealthHold.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
