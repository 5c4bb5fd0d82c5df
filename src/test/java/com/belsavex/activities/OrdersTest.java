/*
 * Covers the order screens against a stub server shared through InsureTest.server. The server is
 * started once for the class and stopped after it. Orders come from InsureTest.saveInsure, and
 * each test adds unpaid orders that stay for later tests, so counts are taken from the store
 * rather than fixed. list finds the first shown, non-empty ListView, while order and detail read
 * an order from the store and open its detail screen.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.network.netBean.OrderBean;
import com.belsavex.stubserver.Store;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders: the unpaid list with delete, search, and an order's detail with pay again and its policy. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Stored in InsureTest's static field so that its helpers, saveInsure, confirm and
        // payWithAlipaysPaidAnswer, and these tests use the same server for the whole class.
        InsureTest.server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        InsureTest.server.stop();
    }

    /** The shown list of the screen with at least one row, or null. */
    static ListView list(View v) {
        // Depth first in child order. The first shown list with rows wins, so an empty or hidden
        // list earlier in the tree is skipped.
        if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() > 0) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }


    @Test
    public void theUnpaidListShowsTheSavedOrdersDeletesOneAndTheSearchFindsTheOther() throws Exception {
        // Two orders are saved, and the second, gone, becomes the newest.
        String kept = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        String gone = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        Store.User user = InsureTest.server.store().findUser("13800000000");

        ACE_AllOrderV4 orders = Robolectric.buildActivity(ACE_AllOrderV4.class).setup().visible().get();
        AppTestSupport.settle();
        ListView list = list(orders.getWindow().getDecorView());
        List<String> texts = AppTestSupport.texts(list);
        assertTrue(texts.toString(), texts.contains("安心意外险 基础版") && texts.contains("李小明"));
        int unpaid = 0;
        // Counts unpaid orders in the store, including any left by other tests.
        for (com.google.gson.JsonObject o : user.insures) if (!o.get("IsPay").getAsBoolean()) unpaid++;
        // Header and footer rows are subtracted, so only order rows are compared with the store's
        // count.
        assertEquals(unpaid, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        int first = list.getHeaderViewsCount();
        // The newest order is at the top of the list.
        assertEquals("newest first", gone, ((OrderBean.Order) list.getItemAtPosition(first)).Insurenum);
        // A child index is the adapter position minus the first visible position, which maps the
        // first data row to its laid-out view.
        list.getChildAt(first - list.getFirstVisiblePosition()).performLongClick();
        // The long click opens a DialogList, and its item 0 deletes the order.
        ListView menu = ((com.belsavex.dialog.DialogList) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        AppTestSupport.settle();
        // The deletion is checked on the server: kept remains and gone is no longer among the
        // agent's orders.
        String nums = user.insures.toString();
        assertTrue(nums.contains(kept) && !nums.contains(gone));
        // Leaving select mode restores the full list: the deleted order stays out of it.
        InsureTest.click(orders, orders.getString(R.string.select));
        // Cancel leaves select mode. The restored list must still lack the deleted order, so the
        // count drops by one and kept moves to the top.
        orders.findViewById(R.id.wait_pay_order_cancel_btn).performClick();
        assertEquals(unpaid - 1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(kept, ((OrderBean.Order) list.getItemAtPosition(first)).Insurenum);

        ACE_OrderSerach search = Robolectric.buildActivity(ACE_OrderSerach.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.wdet_search)).setText(kept);
        // With the order number typed, the search reports one result.
        search.findViewById(R.id.tv_search_right).performClick();
        AppTestSupport.settle();
        assertTrue(((TextView) search.findViewById(R.id.tv_search_result)).getText().toString().contains("有1条"));
        ListView found = list(search.getWindow().getDecorView());
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        // The detail intent carries the order number under "data".
        assertEquals(kept, detail.getStringExtra("data"));

        // The hint names 姓名/证件号/保单号: a person's card number finds that person's orders.
        ((EditText) search.findViewById(R.id.wdet_search)).setText("E87654321");
        // The same search with a certificate number finds every order whose content holds it.
        search.findViewById(R.id.tv_search_right).performClick();
        AppTestSupport.settle();
        int withCard = 0;
        for (com.google.gson.JsonObject o : user.insures) if (o.get("Content").toString().contains("E87654321")) withCard++;
        // The expected count comes from the store, because earlier tests add orders with the same
        // card.
        assertTrue(((TextView) search.findViewById(R.id.tv_search_result)).getText().toString().contains("有" + withCard + "条"));
    }

    /** The me tab's unpaid badge counts the agent's unpaid orders on the server. */
    @Test
    public void theMeTabsUnpaidBadgeCountsTheAgentsUnpaidOrders() throws Exception {
        // Two more unpaid orders are saved, so the badge is never zero. The count includes every
        // unpaid order the shared server holds.
        InsureTest.saveInsure();
        InsureTest.saveInsure();
        int unpaid = 0;
        for (com.google.gson.JsonObject o : InsureTest.server.store().findUser("13800000000").insures) if (!o.get("IsPay").getAsBoolean()) unpaid++;
        // Built after the orders are saved, so the me tab reads the current count when it loads.
        ACT_JumiTabMain main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible().get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        assertEquals(String.valueOf(unpaid), ((TextView) main.findViewById(R.id.mytab_order_need_pay_number)).getText().toString());
    }

    /** A red packet applied to a single pay that was left unpaid stays usable when the order is later paid together at full price. */
    @Test
    public void thePacketOfAnAbandonedPayIsNotSpentByALaterPayTogether() throws Exception {
        String num = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        order(num).addProperty("Price", 300); // dearer than the form's default, so that 501 (满200元可用) applies
        ACE_OrderDetail detail = detail(num);
        // On an unpaid order the blue button pays again, which settles into a started confirm
        // screen.
        detail.findViewById(R.id.order_detail_bt_blue).performClick();
        AppTestSupport.settle();
        ACT_ConFirmOrder confirm = InsureTest.confirm(shadowOf(detail).getNextStartedActivity());
        confirm.findViewById(R.id.order_detail_tv_bonus_amount).performClick();
        // The bonus field starts the packet selection for a result, which is delivered by hand
        // below.
        Intent next = shadowOf(confirm).getNextStartedActivityForResult().intent;
        ACE_BonusSelect select = Robolectric.buildActivity(ACE_BonusSelect.class, next).setup().visible().get();
        ListView packets = select.findViewById(R.id.ace_list_layout_list);
        int i = 0;
        while (((com.belsavex.bean.bonus.GetPartnerPacketsBean) packets.getItemAtPosition(i)).id != 501) i++;
        packets.performItemClick(null, i, i);
        // Hands the selection screen's result intent back to the confirm screen, as finishing it
        // would.
        shadowOf(confirm).receiveResult(next, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());
        confirm.findViewById(R.id.order_detail_tv_balance_check_box).performClick(); // the balance would cover the rest
        confirm.findViewById(R.id.tv_order_pay_alipay).performClick();
        confirm.findViewById(R.id.btn_insure_submit_pay).performClick();
        AppTestSupport.settle();
        // The single pay ends with the message PayResultCodes gives for "6001", and the order is
        // paid only later through pay-together.
        assertEquals(com.dradera.pay.alipay.PayResultCodes.getMessage("6001"), ShadowToast.getTextOfLatestToast());

        // Pay-together takes the selected orders as a long array, so the order number is parsed
        // into a long.
        Intent together = new Intent().putExtra("selectInsures", new long[]{Long.parseLong(num)});
        ACE_PayTogether pay = Robolectric.buildActivity(ACE_PayTogether.class, together).setup().visible().get();
        AppTestSupport.settle();
        pay.findViewById(R.id.pay_together_alipay_tv).performClick();
        InsureTest.payWithAlipaysPaidAnswer(pay.findViewById(R.id.pay_together_submit_btn));
        assertTrue(order(num).get("IsPay").getAsBoolean());
        // Looks through the agent's packets for 501 and expects its state to be 1 after the
        // pay-together.
        for (com.google.gson.JsonElement p : com.belsavex.stubserver.MemberHandlers.agent(InsureTest.server.store(), "10001").getAsJsonArray("Packets"))
            if (p.getAsJsonObject().get("id").getAsInt() == 501) assertEquals(1, p.getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void twoSelectedUnpaidOrdersArePaidTogether() throws Exception {
        String a = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        String b = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        ACE_AllOrderV4 orders = Robolectric.buildActivity(ACE_AllOrderV4.class).setup().visible().get();
        AppTestSupport.settle();
        InsureTest.click(orders, orders.getString(R.string.select));
        ListView list = list(orders.getWindow().getDecorView());
        for (int i = 0; i < 2; i++)
            list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.item_wait_pay_status_ll).performClick();
        orders.findViewById(R.id.wait_pay_order_buy_btn).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        // Both selected orders go to pay-together as their numbers.
        assertEquals(2, next.getLongArrayExtra("selectInsures").length);

        ACE_PayTogether together = Robolectric.buildActivity(ACE_PayTogether.class, next).setup().visible().get();
        AppTestSupport.settle();
        List<String> rows = AppTestSupport.texts(together.getWindow().getDecorView());
        double priceA = order(a).get("Price").getAsDouble(), priceB = order(b).get("Price").getAsDouble();
        // Each row shows its price as a float after "￥ ", and the total is the double sum. Prices
        // of 100 and 120, for example, give "￥ 100.0", "￥ 120.0" and "合计 220.0".
        assertTrue(rows.toString(), rows.contains("￥ " + (float) priceA) && rows.contains("￥ " + (float) priceB) && rows.contains("合计 " + (priceA + priceB)));
        together.findViewById(R.id.pay_together_alipay_tv).performClick();
        InsureTest.payWithAlipaysPaidAnswer(together.findViewById(R.id.pay_together_submit_btn));
        assertTrue(order(a).get("IsPay").getAsBoolean() && order(b).get("IsPay").getAsBoolean());
        assertEquals(ACT_InsureSuccess.class.getName(), shadowOf(together).getNextStartedActivity().getComponent().getClassName());

        // yesPay true opens the list of paid orders, where the new orders show 已出单.
        ACE_AllOrderV4 paid = Robolectric.buildActivity(ACE_AllOrderV4.class, new Intent().putExtra("yesPay", true)).setup().visible().get();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(list(paid.getWindow().getDecorView())).contains("已出单"));
    }

    /**
     * Linear search of the agent's orders by Insurenum. It returns null when no order has that
     * number.
     */
    static com.google.gson.JsonObject order(String insureNum) {
        for (com.google.gson.JsonObject o : InsureTest.server.store().findUser("13800000000").insures)
            if (insureNum.equals(o.get("Insurenum").getAsString())) return o;
        return null;
    }

    static ACE_OrderDetail detail(String insureNum) throws Exception {
        // The detail screen takes the order number under "data".
        Intent intent = new Intent().putExtra("data", insureNum);
        ACE_OrderDetail detail = Robolectric.buildActivity(ACE_OrderDetail.class, intent).setup().visible().get();
        AppTestSupport.settle();
        return detail;
    }

    @Test
    @Config(shadows = CardJobsTest.PublicDirectories.class)
    public void theDetailPaysAnUnpaidOrderAgainAndOffersThePaidOnesPolicy() throws Exception {
        String num = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        ACE_OrderDetail unpaid = detail(num);
        List<String> texts = AppTestSupport.texts(unpaid.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待支付") && texts.contains("张三") && texts.contains("付款"));
        // While the order is unpaid, both policy buttons stay hidden.
        assertFalse("policy buttons wait for the policy", unpaid.findViewById(R.id.order_detail_bt_white).isShown() || unpaid.findViewById(R.id.order_detail_load_insure).isShown());

        unpaid.findViewById(R.id.order_detail_bt_blue).performClick();
        AppTestSupport.settle();
        Intent again = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(num, ((SaveInsureBean) again.getSerializableExtra("intent_data")).InsureNum);
        ACT_ConFirmOrder confirm = InsureTest.confirm(again);
        confirm.findViewById(R.id.tv_order_pay_alipay).performClick();
        InsureTest.payWithAlipaysPaidAnswer(confirm.findViewById(R.id.btn_insure_submit_pay));

        // A push of type 1 opens the order hub: unpaid orders go to the me tab's list, all orders to the old list.
        Class<? extends android.app.Activity> pushed = com.belsavex.push.PushBeanParser.parsePushBean("{\"Type\":1}").targetPage;
        // Builds the page the push names, which is the order hub holding the two entries clicked
        // below.
        android.app.Activity hub = Robolectric.buildActivity(pushed).setup().visible().get();
        hub.findViewById(R.id.main_order_tv_unPayOrder).performClick();
        assertEquals(ACE_AllOrderV4.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.main_order_tv_allorder).performClick();
        ACE_AllOrder all = Robolectric.buildActivity(ACE_AllOrder.class, shadowOf(hub).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        ListView rows = list(all.getWindow().getDecorView());
        int first = rows.getHeaderViewsCount();
        // Clicks the first data row, which opens the detail of the newest order, the one paid
        // above.
        rows.performItemClick(rows.getChildAt(first - rows.getFirstVisiblePosition()), first, 0);
        ACE_OrderDetail paid = Robolectric.buildActivity(ACE_OrderDetail.class, shadowOf(all).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        List<String> paidTexts = AppTestSupport.texts(paid.getWindow().getDecorView());
        assertTrue(paidTexts.toString(), paidTexts.contains("已出单") && paidTexts.contains(paid.getString(R.string.download_policy)));
        paid.findViewById(R.id.order_detail_bt_white).performClick();
        AppTestSupport.settle();
        // The white button needs the applicant's e-mail address and refuses the order with this
        // toast.
        assertEquals("投保人未填写有效的电子邮箱", ShadowToast.getTextOfLatestToast());
        paid.findViewById(R.id.order_detail_load_insure).performClick();
        AppTestSupport.settle();
        // The download goes under the external storage directory as JumiDownload/<order
        // number>.pdf.
        java.io.File policy = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "/JumiDownload/" + num + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the binary file can be searched as text for
        // "%PDF" and the order number.
        String saved = new String(java.nio.file.Files.readAllBytes(policy.toPath()), "ISO-8859-1");
        assertTrue(saved, saved.startsWith("%PDF") && saved.contains("Policy " + num));
        Intent pdf = shadowOf(paid).getNextStartedActivity();
        // Data and type are joined, so one assert checks that the saved file is opened as a PDF.
        assertEquals(android.net.Uri.fromFile(policy) + " application/pdf", pdf.getData() + " " + pdf.getType());
    }

    @Test
    public void theCarOrderPagesSearchHandsTheOwnerOrPlateBackToThePage() throws Exception {
        ACE_OrderMain hub = Robolectric.buildActivity(ACE_OrderMain.class).setup().visible().get();
        // Logs in on the hub itself, because this test builds no tab screen.
        AppTestSupport.logIn(hub, "13800000000", "abc123");
        hub.findViewById(R.id.main_order_tv_carInsuranceOrder).performClick();
        org.robolectric.android.controller.ActivityController<CommonWebActivity> page =
                Robolectric.buildActivity(CommonWebActivity.class, shadowOf(hub).getNextStartedActivity());
        // The web page becomes the top activity before its setup runs.
        AppTestSupport.setTopActivity(page.get());
        CommonWebActivity web = page.setup().visible().get();
        // The car order page puts its search button in the title bar.
        web.mWebviewAndJsMutual.JSSetNavRightItemsAndActionWithData("{\"items\":[{\"text\":\"搜索\",\"appFuncType\":1}]}");
        // The title bar now holds the 搜索 item that the page set through the JS bridge.
        AppTestSupport.clickText(web.getWindow().getDecorView(), "搜索");
        // peek reads the search screen's for-result intent without removing it from that queue.
        Intent asked = shadowOf(web).peekNextStartedActivityForResult().intent;
        ACE_OrderSerach search = Robolectric.buildActivity(ACE_OrderSerach.class, asked).setup().visible().get();
        ((EditText) search.findViewById(R.id.wdet_search)).setText("京A12345");
        search.findViewById(R.id.tv_search_right).performClick();
        // Passes the search screen's result code and intent back to the web page, as finishing the
        // search would.
        shadowOf(web).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        LocalUrlBean found = (LocalUrlBean) shadowOf(web).getNextStartedActivity().getSerializableExtra("data");
        // The page reloads CARORDERURL with "&keyword=" and the plate encoded as UTF-8 for a URL.
        assertEquals(ConstantValue.CARORDERURL + "&keyword=" + java.net.URLEncoder.encode("京A12345", "UTF-8"), found.Url);
    }
}
