/*
 * Drives the insure flow under Robolectric against one StubServer shared by the whole class:
 * product detail, insure form, people and beneficiary forms, confirm screen and the pay paths. The
 * helpers chain into each other: openForm logs in and follows the insure button, people picks the
 * relation and fills applicant and insurant through fill, submit ticks the statement and saves,
 * and confirm builds the screen from the started intent. Screens never start each other here. Each
 * test pops the started intent from the shadow, builds the next activity itself and hands results
 * back with receiveResult. Assertions read the server's store to see what the app sent.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.utils.DateUtils;
import com.alipay.sdk.app.PayTask;
import com.belsavex.stubserver.StubServer;
import com.dradera.pay.alipay.PayResultCodes;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Insure form: the people's forms filled through their screens, the insure saved on the server, the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class InsureTest {

    /**
     * Started once before all tests and stopped after them; every test and helper talks to this
     * one instance.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The product detail's insure button, as a logged-in agent: the insure form it opens. */
    static ACT_InsureDetail openForm() throws Exception {
        return openForm("13800000000", "abc123");
    }

    static ACT_InsureDetail openForm(String agent, String password) throws Exception {
        // The first argument is the plan: the tests opening plans 2 and 3 check that PlanId in the
        // saved order. Login happens on the detail screen before its insure button is clicked.
        ACT_ProDetail detail = ProductDetailTest.open(1, 1001, null);
        AppTestSupport.logIn(detail, agent, password);
        detail.findViewById(R.id.btn_pro_detail_insure).performClick();
        // getNextStartedActivity pops the intent the insure button started, so the form gets the
        // same extras the app sent.
        Intent next = shadowOf(detail).getNextStartedActivity();
        ACT_InsureDetail form = Robolectric.buildActivity(ACT_InsureDetail.class, next).setup().visible().get();
        AppTestSupport.settle();
        return form;
    }

    /** The insure form for a child, and its applicant's people form opened from it. */
    static ACT_FillInsureAttr applicantForm() throws Exception {
        ACT_InsureDetail form = openForm();
        pick(form.findViewById(R.id.miw_insure_relation), "子女");
        form.findViewById(R.id.miw_insure_applicant).performClick();
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ACT_FillInsureAttr.class, next).setup().visible().get();
    }

    /** Opens the people form behind row, picks the card type, types values into its text rows in order, saves and hands the result back. */
    static ACT_FillInsureAttr fill(Activity form, View row, String cardType, String... values) throws Exception {
        while (shadowOf(form).getNextStartedActivityForResult() != null) ;
        // The loop above empties Robolectric's queue of intents started for a result, so the
        // intent read next is the one this click started and not one left by an earlier row.
        row.performClick();
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        ACT_FillInsureAttr attr = Robolectric.buildActivity(ACT_FillInsureAttr.class, next).setup().visible().get();
        // find returns the first shown TextView reading 证件类型, and the loop climbs from that label
        // to its ModelItemWidget row, which pick clicks. A form without that label makes find
        // return null, and then the climb throws NullPointerException.
        View type = find(attr.getWindow().getDecorView(), "证件类型");
        while (!(type instanceof com.belsavex.widget.ModelItemWidget)) type = (View) type.getParent();
        pick(type, cardType);
        AppTestSupport.settle();
        // Every people form that has a house address row gets 北京; theFilledForm test later finds
        // that value in the saved Content.
        pickRegion(attr, "北京");
        List<EditText> edits = new java.util.ArrayList<EditText>();
        collect(attr.getWindow().getDecorView(), edits);
        // Values go onto the boxes in the depth-first order collect found them, so they line up
        // with the visible text rows top to bottom. More values than boxes throws
        // IndexOutOfBoundsException; fewer leave the rest untouched.
        for (int i = 0; i < values.length; i++) edits.get(i).setText(values[i]);
        // Save is found by its text, so the shown label must equal R.string.save exactly.
        click(attr, attr.getString(R.string.save));
        // The result is handed back only when the save was accepted and the form is finishing. A
        // refused save leaves the calling form without a result, and the returned screen still
        // shows its messages.
        if (attr.isFinishing())
            shadowOf(form).receiveResult(next, Activity.RESULT_OK, shadowOf(attr).getResultIntent());
        return attr;
    }

    /** Clicks the house address row of the people form, if it has one, and picks the region named text from the server's list. */
    static View pickRegion(Activity attr, String text) throws Exception {
        View row = find(attr.getWindow().getDecorView(), "房屋地址");
        // Returns null without clicking anything when the form has no 房屋地址 label, so fill can call
        // it on every people form.
        if (row == null) return null;
        while (!(row instanceof com.belsavex.widget.ModelItemWidget)) row = (View) row.getParent();
        row.performClick();
        AppTestSupport.settle();
        android.widget.ListView list = ((com.belsavex.dialog.DialogList) ShadowDialog.getLatestDialog()).getListView();
        // Every item whose text equals the wanted one is clicked; the loop does not stop at the
        // first. In the region test, picking 广东-广州 leaves the row showing 广东\n广州.
        for (int i = 0; i < list.getCount(); i++)
            if (text.equals(((com.belsavex.network.netBean.RegionBaseBean) list.getItemAtPosition(i)).text)) list.performItemClick(null, i, i);
        return row;
    }

    /**
     * Gathers EditTexts depth-first, children in index order. A box counts only when it is visible
     * and its parent is shown, so boxes on hidden rows take no value.
     */
    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE && ((View) v.getParent()).isShown()) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Clicks the row and picks the option named text in the list it opens. */
    static void pick(View row, String text) {
        // The click must open a DialogList, since the latest dialog is cast to it; options are
        // matched on ModelLite.Name.
        row.performClick();
        android.widget.ListView list = ((com.belsavex.dialog.DialogList) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (text.equals(((com.belsavex.bean.insure.ModelLite) list.getItemAtPosition(i)).Name)) list.performItemClick(null, i, i);
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Fails with the wanted text as its message when no shown view carries it, rather than
        // with a NullPointerException on the click.
        assertNotNull(text, v);
        v.performClick();
    }

    /**
     * Returns the first shown TextView whose whole text equals text, else null. Buttons count too,
     * since they extend TextView. Hidden views are skipped, so a label on a gone row never
     * matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Fills and saves the form for a child as the agent: the confirm screen it opens. */
    static Intent saveInsure() throws Exception {
        return submit(people(openForm()));
    }

    static ACT_InsureDetail people(ACT_InsureDetail form) throws Exception {
        // The relation is picked before either people row is filled. The applicant gets name,
        // passport number and phone, and the insurant gets name and number.
        pick(form.findViewById(R.id.miw_insure_relation), "子女");
        fill(form, form.findViewById(R.id.miw_insure_applicant), "护照", "张三", "E12345678", "13800000000");
        fill(form, form.findViewById(R.id.miw_insure_insurant), "护照", "李小明", "E87654321");
        return form;
    }

    static Intent submit(ACT_InsureDetail form) throws Exception {
        // The statement row is clicked before submit. getNextStartedActivity returns null when the
        // save started nothing, and callers then fail reading its component.
        form.findViewById(R.id.tv_read_insure_state).performClick();
        form.findViewById(R.id.btn_insure_submit_order).performClick();
        AppTestSupport.settle();
        return shadowOf(form).getNextStartedActivity();
    }

    static ACT_ConFirmOrder confirm(Intent intent) throws Exception {
        ACT_ConFirmOrder confirm = Robolectric.buildActivity(ACT_ConFirmOrder.class, intent).setup().visible().get();
        AppTestSupport.settle();
        return confirm;
    }

    /** Clicks the pay button while the Alipay stand-in answers paid (the test's own answer). */
    static void payWithAlipaysPaidAnswer(View payButton) throws Exception {
        // Only the answer's resultStatus is set. The finally resets it to null even if the click
        // throws, so later pay clicks outside this helper don't get the paid answer, which
        // alipayLeftUnpaid relies on.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        try {
            payButton.performClick();
            AppTestSupport.settle();
        } finally {
            PayTask.setResultForTest(null);
        }
    }

    @Test
    public void theFilledFormIsSavedAsAnUnpaidOrderAndOpensTheConfirmScreen() throws Exception {
        ACT_InsureDetail form = openForm();
        View start = form.findViewById(R.id.miw_insure_time);
        // The start row shows tomorrow by default, so day begins as today plus one.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        assertTrue(AppTestSupport.texts(start).contains(DateUtils.formatDay(day.getTimeInMillis())));
        start.performClick();
        // Year, month and day spun to their last values: the picker stops at 30 days ahead.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker);
        for (int i = 0; i < 3; i++) {
            NumberPicker spinner = (NumberPicker) picker.getChildAt(i);
            spinner.setValue(spinner.getMaxValue());
            // NumberPicker.setValue does not notify the change listener, so the listener is fired
            // by hand with the new value for the dialog to see each spin.
            shadowOf(spinner).getOnValueChangeListener().onValueChange(spinner, 0, spinner.getValue());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_date_picker_ok).performClick();
        Intent next = submit(people(form));
        // The latest toast is the failure message, so a refused save shows why no confirm screen
        // opened.
        assertEquals(ShadowToast.getTextOfLatestToast(), ACT_ConFirmOrder.class.getName(), next.getComponent().getClassName());
        // The confirm intent carries the saved SaveInsureBean; its InsureNum must match the order
        // the server stored for the agent.
        SaveInsureBean bean = (SaveInsureBean) next.getSerializableExtra("intent_data");
        JsonObject order = server.store().findUser("13800000000").insures.get(0);
        assertEquals(bean.InsureNum, order.get("Insurenum").getAsString());
        assertEquals("张三", order.get("Applicant").getAsString());
        assertEquals("李小明", order.get("Insurant").getAsString());
        assertTrue(order.get("Content").toString().contains("{\"Item\":\"房屋地址\",\"Content\":\"北京\"}"));
        assertFalse(order.get("IsPay").getAsBoolean());
        // Worked: day was today plus 1, and adding 29 gives today plus 30, the last day the spun
        // picker allows.
        day.add(Calendar.DAY_OF_YEAR, 29);
        assertEquals(DateUtils.formatDay(day.getTimeInMillis()), order.get("StartTime").getAsString());
        // The balance handed to the confirm screen must equal the agent's balance in the store,
        // within 0.001.
        assertEquals(server.store().findUser("13800000000").balance, bean.AccountAalance, 0.001);
    }

    @Test
    public void theHouseAddressRowPicksARegionFromThePlansAreasOnTheServer() throws Exception {
        ACT_FillInsureAttr attr = applicantForm();
        // Picking 广东-广州 must list every area in the store and leave the row showing 广东\n广州.
        View row = pickRegion(attr, "广东-广州");
        assertEquals(server.store().areas.size(), ((com.belsavex.dialog.DialogList) ShadowDialog.getLatestDialog()).getListView().getCount());
        assertTrue(AppTestSupport.texts(row).contains("广东\n广州"));
    }

    /** The name row's client icon: the first time through the sync prompt and the customer list's sync, then the local list; the pick fills the form. */
    @Test
    public void aClientPickedFromTheLocalListFillsThePeopleForm() throws Exception {
        ACT_FillInsureAttr attr = applicantForm();
        // The client icon is found in the same parent as the 姓名 label.
        View icon = ((View) find(attr.getWindow().getDecorView(), "姓名").getParent()).findViewById(R.id.iv_model_icon);
        icon.performClick();
        // First click: the sync prompt's right button starts the customer screen, whose intent is
        // popped next.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_bt_right).performClick();
        Intent sync = shadowOf(attr).getNextStartedActivity();
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = sync.getComponent();
        // The ActivityManager shadow is set to report the sync screen as the top task before that
        // screen is built.
        shadowOf((android.app.ActivityManager) attr.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        Robolectric.buildActivity(com.belsavex.clientManagerModule.activityes.ACE_MainView.class, sync).setup().visible();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // Settles up to ten times while the progress dialog is still the latest, stopping as soon
        // as another dialog appears. The bound ends the loop if none ever does, and the left
        // button is then pressed on whatever dialog is latest.
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == progress; i++) AppTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_bt_left).performClick();
        AppTestSupport.settle();

        // Second click: with the list synced, the icon opens the local ClientListDialog instead of
        // the prompt.
        icon.performClick();
        AppTestSupport.settle();
        android.widget.ListView rows = null;
        // The client list is found by type among all shown dialogs, not taken as the latest one.
        // If none is shown, rows stays null and the next loop throws.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof com.belsavex.clientManagerModule.popup.ClientListDialog) rows = d.findViewById(R.id.clientList_lv);
        for (int i = 0; i < rows.getCount(); i++)
            if ("王芳".equals(((com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean) rows.getItemAtPosition(i)).name)) rows.performItemClick(null, i, i);
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(attr.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("王芳") && texts.contains("13811112222"));
    }

    /** A plan with a health notice: the insure button opens the notice; agreed, the form opens, a destination is picked in its other info and its insure is saved. */
    @Test
    public void aPlanWithAHealthNoticeIsInsuredAfterTheNoticeIsAgreed() throws Exception {
        // Plan 2's product carries a health notice, so its insure button starts ACT_HealthHold for
        // a result instead of the form.
        ACT_ProDetail detail = ProductDetailTest.open(2, 1002, null);
        AppTestSupport.logIn(detail, "13800000000", "abc123");
        detail.findViewById(R.id.btn_pro_detail_insure).performClick();
        Intent notice = shadowOf(detail).getNextStartedActivityForResult().intent;
        ACT_HealthHold hold = Robolectric.buildActivity(ACT_HealthHold.class, notice).setup().get();
        hold.findViewById(R.id.btn_health_hold_agree).performClick();
        AppTestSupport.settle();
        // The notice's own result code and intent go back to the detail screen, which only then
        // starts the insure form read on the next line.
        shadowOf(detail).receiveResult(notice, shadowOf(hold).getResultCode(), shadowOf(hold).getResultIntent());
        ACT_InsureDetail form = Robolectric.buildActivity(ACT_InsureDetail.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        // No relation is picked here, and the applicant form gets only name and passport number.
        fill(form, form.findViewById(R.id.miw_insure_applicant), "护照", "赵六", "E13572468");
        form.findViewById(R.id.miw_insure_other).performClick();
        Intent other = shadowOf(form).getNextStartedActivityForResult().intent;
        ACT_FillInsureAttr attr = Robolectric.buildActivity(ACT_FillInsureAttr.class, other).setup().visible().get();
        View row = find(attr.getWindow().getDecorView(), "目的地");
        while (!(row instanceof com.belsavex.widget.ModelItemWidget)) row = (View) row.getParent();
        row.performClick();
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        for (int i = 0; i < list.getCount(); i++)
            if ("日本".equals(((com.belsavex.bean.pro.Destination) list.getItemAtPosition(i)).CName)) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_dialog_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        click(attr, attr.getString(R.string.save));
        // The other-info result goes back to the form before the statement and submit clicks, so
        // the save includes the destination.
        shadowOf(form).receiveResult(other, Activity.RESULT_OK, shadowOf(attr).getResultIntent());
        form.findViewById(R.id.tv_read_insure_state).performClick();
        form.findViewById(R.id.btn_insure_submit_order).performClick();
        AppTestSupport.settle();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(ShadowToast.getTextOfLatestToast(), ACT_ConFirmOrder.class.getName(), confirm.getComponent().getClassName());
        JsonObject order = server.store().findUser("13800000000").insures.get(0);
        assertEquals("赵六", order.get("Applicant").getAsString());
        assertEquals(2, order.get("PlanId").getAsInt());
        // The destination is saved in InsOtherInfo, apart from the people data.
        assertEquals("日本", order.getAsJsonObject("InsOtherInfo").get("Destination").getAsString());
    }

    @Test
    public void theFormsDeclarationLinkOpensTheDeclarationTheAgentMustAgreeTo() throws Exception {
        ACT_InsureDetail form = openForm();
        // The link is clicked by its shown text, brackets included.
        AppTestSupport.clickText(form.getWindow().getDecorView(), "《投保申明》");
        Intent page = shadowOf(form).getNextStartedActivity();
        assertEquals(com.belsavex.web.LocalDataWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("本人已阅读保险条款并如实告知", ((com.belsavex.web.bean.LocalDataBean) page.getSerializableExtra("data")).Data);
    }

    @Test
    public void aRequiredItemLeftEmptyAndABadIdCardKeepThePeopleFormOpenWithTheirMessages() throws Exception {
        ACT_InsureDetail form = openForm();
        pick(form.findViewById(R.id.miw_insure_relation), "子女");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // An empty name and an ID number the form rejects make save refuse, so fill hands back no
        // result and returns the still open form.
        ACT_FillInsureAttr attr = fill(form, form.findViewById(R.id.miw_insure_applicant), "身份证", "", "110101199003077579", "13800000000");
        assertFalse(attr.isFinishing());
        List<String> texts = AppTestSupport.texts(attr.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("不能为空，请输入") && texts.contains("不是有效的身份证号码"));
    }

    /** The plan allows two first-order beneficiaries: one with 60% is refused, a second with 40% (its form has the delete button) makes the insure that keeps both. */
    @Test
    public void designatedBeneficiariesAreSavedOnceTheirSharesMakeAHundred() throws Exception {
        ACT_InsureDetail form = people(openForm());
        pick(form.findViewById(R.id.miw_insure_beneficiary), "指定受益人");
        while (shadowOf(form).getNextStartedActivityForResult() != null) ;
        // The loop above drops any intent queued while the beneficiary type was picked, so the
        // next read gets the info row's intent.
        form.findViewById(R.id.miw_insure_beneficiary_info).performClick();
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        ACT_BeneficiaryAttr beneficiaries = Robolectric.buildActivity(ACT_BeneficiaryAttr.class, next).setup().visible().get();
        ViewGroup rows = beneficiaries.findViewById(R.id.llayout_beneficiary_one);
        View row = rows.getChildAt(0);
        while (!(row instanceof com.belsavex.widget.ModelItemWidget)) row = ((ViewGroup) row).getChildAt(0);
        fill(beneficiaries, row, "护照", "王五", "E11112222", "60");

        click(beneficiaries, beneficiaries.getString(R.string.save));
        // One beneficiary at 60 does not make a hundred: the toast is proportion_error_msg
        // formatted with 1, and the screen stays open.
        assertEquals(beneficiaries.getString(R.string.proportion_error_msg, 1), ShadowToast.getTextOfLatestToast());
        assertFalse(beneficiaries.isFinishing());

        beneficiaries.findViewById(R.id.llayout_beneficiary_add).performClick();
        // After the add click, child 2 of the group is the row filled with 40, so the shares total
        // 60 + 40 = 100.
        ACT_FillInsureAttr second = fill(beneficiaries, rows.getChildAt(2), "护照", "赵七", "E33334444", "40");
        assertTrue(AppTestSupport.texts(second.getWindow().getDecorView()).contains(second.getString(R.string.delete)));
        click(beneficiaries, beneficiaries.getString(R.string.save));
        // The beneficiaries screen's result goes back to the insure form before submit, so the
        // save carries both people.
        shadowOf(form).receiveResult(next, Activity.RESULT_OK, shadowOf(beneficiaries).getResultIntent());

        assertEquals(ShadowToast.getTextOfLatestToast(), ACT_ConFirmOrder.class.getName(), submit(form).getComponent().getClassName());
        String content = server.store().findUser("13800000000").insures.get(0).get("Content").toString();
        // Splitting on 受益人信息 gives three pieces when the label occurs twice, once per beneficiary;
        // for example, a受益人信息b受益人信息c splits into a, b and c.
        assertTrue(content, content.contains("\"王五\"") && content.contains("\"赵七\"") && content.split("受益人信息").length == 3);
    }

    @Test
    public void alipayLeftUnpaidKeepsTheOrderUnpaidAndItsPaidAnswerTurnsItPaid() throws Exception {
        ACT_ConFirmOrder confirm = confirm(saveInsure());
        // order is read once, and the later IsPay checks read that same object, so they rely on
        // the store changing it in place.
        JsonObject order = server.store().findUser("13800000000").insures.get(0);
        confirm.findViewById(R.id.order_detail_tv_balance_check_box).performClick(); // the balance would cover it
        // Unticking the balance leaves the full ￥30.00 to pay. Untouched, the balance covers the
        // order and nothing is left, as aBalanceCovering checks.
        assertEquals("￥30.00", ((TextView) confirm.findViewById(R.id.order_detail_tv_need_pay)).getText().toString());
        confirm.findViewById(R.id.tv_order_pay_wx).performClick();
        confirm.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.tv_order_pay_alipay).performClick();
        confirm.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        // With no Alipay answer set, the pay click ends in the message for 6001, and the order
        // stays unpaid.
        assertEquals(PayResultCodes.getMessage("6001"), ShadowToast.getTextOfLatestToast());
        assertFalse(order.get("IsPay").getAsBoolean());

        payWithAlipaysPaidAnswer(confirm.findViewById(R.id.btn_insure_submit_pay));
        assertTrue(order.get("IsPay").getAsBoolean());
        // Two activities are queued, reward first and success second, and each
        // getNextStartedActivity pops the next one.
        assertEquals(ACE_RewardDialog.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ACT_InsureSuccess.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** An agent without paid orders has no week state; its first pay turns it on, and the confirm screen opens the reward. */
    @Test
    public void theWeekStateFollowsTheAgentsOwnPaidOrders() throws Exception {
        // A second agent with no paid orders goes through the same form, so the reward data comes
        // from its own first pay.
        ACT_ConFirmOrder confirm = confirm(submit(people(openForm("13900000000", "test456"))));
        confirm.findViewById(R.id.tv_order_pay_alipay).performClick();
        payWithAlipaysPaidAnswer(confirm.findViewById(R.id.btn_insure_submit_pay));
        Intent reward = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ACE_RewardDialog.class.getName(), reward.getComponent().getClassName());
        assertEquals("本周已出单", ((com.belsavex.bean.user.IncentiveBean) reward.getSerializableExtra("data")).Infomation);
    }

    /** "客户已支付" asks the server: an unpaid order keeps the share screen open with its state; once paid, the confirm screen shows it paid. */
    @Test
    public void customerPaidTurnsTheConfirmScreenPaidOnlyWhenTheServerSaysSo() throws Exception {
        Intent saved = saveInsure();
        ACT_ConFirmOrder confirm = confirm(saved);
        AppTestSupport.clickText(confirm.getWindow().getDecorView(), confirm.getString(R.string.send_to_customer));
        Intent asked = shadowOf(confirm).getNextStartedActivityForResult().intent;
        String link = ((SaveInsureBean) asked.getSerializableExtra("intent_data")).ShareUrl;
        // The share link must point at the StubServer, and its page must read 待支付 while the order
        // is unpaid.
        assertTrue(link, link.startsWith(server.baseUrl()) && ClaimsTest.fetch(link).contains("待支付"));
        ACE_ShareToPay share = Robolectric.buildActivity(ACE_ShareToPay.class, asked).setup().visible().get();
        share.findViewById(R.id.share_to_pay_bt_paid).performClick();
        AppTestSupport.settle();
        // Asked while unpaid, the toast shows the server's 待支付 state, and the share screen stays
        // open.
        assertEquals("待支付", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        // A second confirm screen built from the same saved intent pays the same order while the
        // first screen and the share screen stay open.
        ACT_ConFirmOrder elsewhere = confirm(saved);
        elsewhere.findViewById(R.id.tv_order_pay_alipay).performClick();
        payWithAlipaysPaidAnswer(elsewhere.findViewById(R.id.btn_insure_submit_pay));
        share.findViewById(R.id.share_to_pay_bt_paid).performClick();
        AppTestSupport.settle();
        assertTrue(share.isFinishing());
        // The share screen's result goes back to the first confirm screen, which then labels its
        // pay button continue_insure.
        shadowOf(confirm).receiveResult(asked, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        AppTestSupport.settle();
        assertEquals(confirm.getString(R.string.continue_insure), ((TextView) confirm.findViewById(R.id.btn_insure_submit_pay)).getText().toString());
    }

    @Test
    public void aRedPacketLargerThanTheAmountLeavesNothingToPayAndPaysTheOrder() throws Exception {
        ACT_ConFirmOrder confirm = confirm(saveInsure());
        confirm.findViewById(R.id.order_detail_tv_bonus_amount).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivityForResult().intent;
        ACE_BonusSelect select = Robolectric.buildActivity(ACE_BonusSelect.class, next).setup().visible().get();
        android.widget.ListView list = select.findViewById(R.id.ace_list_layout_list);
        assertEquals("501 (满200元可用) does not apply to this order", 1, list.getCount());
        // The only coupon listed is picked; it is larger than the 30 due, so the amount to pay
        // drops to ￥0.00.
        list.performItemClick(null, 0, 0);
        shadowOf(confirm).receiveResult(next, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("￥0.00", ((TextView) confirm.findViewById(R.id.order_detail_tv_need_pay)).getText().toString());

        // With nothing due, no payment method is chosen, and the click alone must mark the order
        // paid on the server.
        confirm.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        assertTrue(server.store().findUser("13800000000").insures.get(0).get("IsPay").getAsBoolean());
    }

    /** 旅行险 境内版's insure form, opened by its detail's insure button, which hands on the agent's latest code. */
    static ACT_InsureDetail promoForm() throws Exception {
        // No login here: callers log in on product 1001 before this, and people then fills the
        // form as it does for plan 1.
        ACT_ProDetail detail = ProductDetailTest.open(3, 1003, null);
        detail.findViewById(R.id.btn_pro_detail_insure).performClick();
        ACT_InsureDetail form = Robolectric.buildActivity(ACT_InsureDetail.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        return people(form);
    }

    /** A promo-code product: the code handed through the form to the confirm screen pays the order, and is exchanged. */
    @Test
    public void theExchangeCodeOfThePromoProductPaysItsOrder() throws Exception {
        AppTestSupport.logIn(ProductDetailTest.open(1, 1001, null), "13800000000", "abc123");
        ACT_ConFirmOrder confirm = confirm(submit(promoForm()));
        // The code the form handed on is read from the confirm screen and later matched against
        // the agent's codes.
        String code = ((TextView) confirm.findViewById(R.id.tv_exchange_code_pay)).getText().toString();
        JsonObject order = server.store().findUser("13800000000").insures.get(0), used = null;
        assertEquals(3, order.get("PlanId").getAsInt());

        confirm.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        assertTrue(order.get("IsPay").getAsBoolean());
        // Agent 10001's codes are searched for the one shown. If none matches, used stays null and
        // the next assertion throws.
        for (com.google.gson.JsonElement c : com.belsavex.stubserver.MemberHandlers.agent(server.store(), "10001").getAsJsonArray("PromoCodes"))
            if (code.equals(c.getAsJsonObject().get("Num").getAsString())) used = c.getAsJsonObject();
        assertEquals("exchanged", 3, used.get("State").getAsInt());
        assertEquals(ACT_InsureSuccess.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two orders got the same code: once it has paid the first, the second's pay is refused with 62401, and the screen offers another code. */
    @Test
    public void aCodeAlreadyExchangedIsRefusedAndTheScreenOffersAnother() throws Exception {
        AppTestSupport.logIn(ProductDetailTest.open(1, 1001, null), "13800000000", "abc123");
        // Both forms are saved before either pays, so both confirm screens hold the same code.
        ACT_ConFirmOrder first = confirm(submit(promoForm())), second = confirm(submit(promoForm()));
        first.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        second.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        assertEquals("兑换码已用完", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the latest dialog must offer to hand out another code.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("此兑换码已被使用，点击确认重新分配兑换码"));
        assertFalse(server.store().findUser("13800000000").insures.get(0).get("IsPay").getAsBoolean());
    }

    /** The balance row is ticked and covers the order: its pay settles it, and the me tab shows the balance lowered by the price. */
    @Test
    public void aBalanceCoveringTheOrderPaysItAndTheMeTabShowsItLowered() throws Exception {
        double before = server.store().findUser("13800000000").balance;
        ACT_ConFirmOrder confirm = confirm(saveInsure());
        // Untouched, the balance row covers the order, so nothing is left to pay.
        assertEquals("￥0.00", ((TextView) confirm.findViewById(R.id.order_detail_tv_need_pay)).getText().toString());
        confirm.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        assertTrue(server.store().findUser("13800000000").insures.get(0).get("IsPay").getAsBoolean());

        ACT_JumiTabMain main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible().get();
        // The tab screen is made the top activity before the me tab is opened.
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        // Worked: a balance of 130.5 gives 100.50元, while one of 130 gives 100.00, loses the
        // trailing .00 and must read 100元. Locale.US keeps the dot as the decimal mark.
        assertEquals(String.format(java.util.Locale.US, "%.2f", before - 30).replaceAll("\\.00$", "") + "元", ((TextView) main.findViewById(R.id.mytab_asset_balance_tv)).getText().toString());
    }
}
