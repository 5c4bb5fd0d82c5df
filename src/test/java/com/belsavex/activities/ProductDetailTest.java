/*
 * Robolectric tests of the product detail screen against one StubServer shared by all tests in the
 * class. open builds the screen the way the home tab's hot-product row does and settles it so the
 * server's plan is shown. The tests then drive the screen: price reads the price text, pick
 * chooses an option through the screen's list dialog, and titleButton finds a title icon by the
 * drawable resource it was made from. They check prices, the screens the more-information entries
 * start, login-gated collect and insure, and the empty view for an unknown product.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.stubserver.StubServer;
import com.belsavex.stubserver.Store;
import com.belsavex.web.bean.LocalDataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product detail: price for the options and age picked, collect, the more-information entries, an unknown product. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Static because one server serves the whole class, started once before the first test and
     * stopped after the last.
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

    /** Opens the detail with the extras the home tab's hot-product row puts. */
    static ACT_ProDetail open(int planId, int productId, String source) throws Exception {
        InsuranceListItemBean item = new InsuranceListItemBean();
        item.planId = planId;
        item.productId = productId;
        Intent intent = new Intent().putExtra("intent_data", item).putExtra("source", source);
        // Unlike CardJobsTest.open, this does not register the screen as top activity; the settle
        // lets the detail load before prices are read.
        ACT_ProDetail detail = Robolectric.buildActivity(ACT_ProDetail.class, intent).setup().visible().get();
        AppTestSupport.settle();
        return detail;
    }

    private static String price(ACT_ProDetail detail) {
        return ((TextView) detail.findViewById(R.id.tv_pro_detail_price)).getText().toString();
    }

    /** Clicks the plan or protection row titled title and picks the option at index in its list. */
    private static void pick(ACT_ProDetail detail, String title, int index) throws Exception {
        // Both the plan rows and the protection rows are searched, and every row with the title is
        // clicked.
        for (int id : new int[] {R.id.llayout_pro_detail_plan, R.id.llayout_pro_detail_ensure}) {
            ViewGroup rows = detail.findViewById(id);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i), summary = row.findViewById(R.id.tv_summary);
                // a row with a remark takes the click on its summary text
                if (AppTestSupport.texts(row).contains(title)) (summary != null && summary.hasOnClickListeners() ? summary : row).performClick();
            }
        }
        // The click opens the screen's list dialog; index is passed as both position and id.
        ListView list = detail.mListDialog.getListView();
        list.performItemClick(null, index, index);
        AppTestSupport.settle();
    }

    /** The title bar's icon drawn from one of resIds (the layout around it takes the click). */
    static View titleButton(Activity activity, int... resIds) {
        List<View> found = new ArrayList<View>();
        find(activity.getWindow().getDecorView(), found, resIds);
        // The icon's parent is returned because the layout around it holds the listener. At least
        // one match is required: get(0) throws when no icon uses any of resIds.
        return (View) found.get(0).getParent();
    }

    static View collectButton(Activity activity) {
        // The collect icon is looked up under both its default and its clicked drawables, so it is
        // found whether or not the product is already collected.
        return titleButton(activity, R.drawable.ico_shouc_moren, R.drawable.ico_shouc_dianji);
    }

    private static void find(View v, List<View> found, int... resIds) {
        // getCreatedFromResId, a Robolectric shadow method, gives the resource a drawable was
        // loaded from; this is how icons without text or ids are told apart.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
            for (int res : resIds)
                if (shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == res) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), found, resIds);
    }

    @Test
    public void detailShowsThePlanAndPricesTheOptionsAndAgePicked() throws Exception {
        ACT_ProDetail detail = open(1, 1001, null);
        List<String> texts = AppTestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("保障期限") && texts.contains("1年") && texts.contains("一年期综合意外保障"));
        // Plan 1 at the starting options and age is priced at 30.00.
        assertEquals("￥30.00", price(detail));

        pick(detail, "保障期限", 1);
        assertEquals("2 years", "￥55.00", price(detail));
        pick(detail, "意外身故", 1);
        // Picking option 1 of the protection row raises the two-year price from 55.00 to 75.00,
        // adding 20.00.
        assertEquals("protection 20万 adds its price", "￥75.00", price(detail));

        titleButton(detail, R.drawable.ico_title_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tencent_wechat).performClick();
        assertEquals("WeChat's stand-in reports not installed", "请安装微信客户端", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_pro_detail_clause).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ACT_ProDetailMoreClause.class.getName(), next.getComponent().getClassName());
        // The clause screen is given the plan id, 1 here, as planId.
        assertEquals(1, next.getIntExtra("planId", 0));
        detail.findViewById(R.id.tv_pro_detail_tips).performClick();
        assertEquals(ACT_ProDetailMoreNotice.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the screen the detail opened, with the extras it put. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().visible().get();
        AppTestSupport.settle();
        return screen;
    }

    @Test
    public void moreInformationOpensClausesOccupationsAndNotices() throws Exception {
        ACT_ProDetail detail = open(1, 1001, null);
        detail.findViewById(R.id.tv_pro_detail_clause).performClick();
        ACT_ProDetailMoreClause clauses = follow(detail, ACT_ProDetailMoreClause.class);
        ListView list = clauses.findViewById(R.id.lv_clause);
        assertEquals("master and additional clause", 2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        AppTestSupport.settle();
        // Row 1 of the clauses opens a text screen, and the clause text travels in the data extra
        // as a LocalDataBean.
        LocalDataBean text = (LocalDataBean) shadowOf(clauses).getNextStartedActivity().getSerializableExtra("data");
        assertTrue(text.Data, text.Data.contains("意外医疗费用"));

        detail.findViewById(R.id.tv_pro_detail_job).performClick();
        ACT_ProDetailMoreJob1 jobs = follow(detail, ACT_ProDetailMoreJob1.class);
        list = jobs.findViewById(R.id.lv_clause);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        ACT_ProDetailMoreJob2 drivers = follow(jobs, ACT_ProDetailMoreJob2.class);
        String texts = AppTestSupport.texts(drivers.getWindow().getDecorView()).toString();
        // Row 1 of the occupation classes opens the list of that class, which includes one driver
        // job and not the other.
        assertTrue(texts, texts.contains("出租车司机") && !texts.contains("货车司机"));

        detail.findViewById(R.id.tv_pro_detail_claim).performClick();
        follow(detail, ACT_ProDetailMoreNotice.class);
        // The claim notice is loaded from the server, and the store's call log shows the request.
        assertTrue(server.store().calls().contains("channel.GetProductClaim"));
    }

    @Test
    public void anOlderBirthDateTakesTheOlderAgeBandsPrice() throws Exception {
        ACT_ProDetail detail = open(1, 1001, null);
        // The birth date is set on the screen's date picker and confirmed with its OK button, as a
        // user would.
        detail.mDatePickerDialog.setupWithDateString("1976-06-01", null);
        detail.mDatePickerDialog.findViewById(R.id.btn_date_picker_ok).performClick();
        AppTestSupport.settle();
        assertEquals("30 + 15 for 41-60", "￥45.00", price(detail));
    }

    @Test
    public void aClearedCountConfirmedWithDoneTakesTheLeastCount() throws Exception {
        ACT_ProDetail detail = open(1, 1001, null);
        EditText count = detail.findViewById(R.id.et_number);
        count.setText("");
        count.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.settle();
        // A count cleared and confirmed with Done falls back to 1, and the price returns to the
        // single-copy 30.00.
        assertEquals("1", count.getText().toString());
        assertEquals("￥30.00", price(detail));
    }

    @Test
    public void aGuestLogsInToCollectThenGetsTheMemberPriceAndCollectsAndUncollects() throws Exception {
        ACT_ProDetail detail = open(1, 1001, ACE_CollectOrInsurance.class.getSimpleName());
        collectButton(detail).performClick();
        // As a guest, collecting starts the login screen for a result instead of collecting.
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ACE_Login.class.getName(), login.getComponent().getClassName());
        AppTestSupport.logIn(detail, "13800000000", "abc123");
        // Once logged in, RESULT_OK is handed back by hand; the screen reloads at the member rate,
        // 30.00 × 0.9 = 27.00.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        AppTestSupport.settle();
        assertEquals("member rate 0.9", "￥27.00", price(detail));

        Store.User user = server.store().findUser("13800000000");
        collectButton(detail).performClick();
        AppTestSupport.settle();
        // Each tap toggles the product in the user's collected set on the server.
        assertTrue(user.collected.contains(1));
        collectButton(detail).performClick();
        AppTestSupport.settle();
        assertFalse(user.collected.contains(1));

        detail.exit();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(detail).getResultCode());
        // exit() reports RESULT_FIRST_USER with isCollect. The getBooleanExtra default is true, so
        // this passes only when the extra is present and false after the uncollect.
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("isCollect", true));
    }

    @Test
    public void aGuestsInsureTapAsksForLoginFirst() throws Exception {
        ACT_ProDetail detail = open(1, 1001, null);
        detail.findViewById(R.id.btn_pro_detail_insure).performClick();
        AppTestSupport.settle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ACE_Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aListedProductOpensItsDetailPricedAsTheListShows() throws Exception {
        Intent intent = new Intent().putExtra("position", 0).putExtra("id", 21).putExtra("name", "旅行险").putExtra("title", "出行与家庭");
        ACE_ProductListV5 products = Robolectric.buildActivity(ACE_ProductListV5.class, intent).setup().visible().get();
        AppTestSupport.settle();
        ListView list = products.getListView();
        List<String> titles = ProductListsTest.titles(list);
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.texts(list).contains("￥20.00起"));
        // The list's header count is added because item positions count header views.
        list.performItemClick(null, list.getHeaderViewsCount() + titles.indexOf("旅行险 境内版"), 0);
        ACT_ProDetail detail = follow(products, ACT_ProDetail.class);
        assertEquals("￥20.00", price(detail));
    }

    @Test
    public void thePromoCodeProductShowsItsCodesRowToAnAgentWithCodesOnly() throws Exception {
        AppTestSupport.logIn(open(1, 1001, null), "13800000000", "abc123");
        ACT_ProDetail detail = open(3, 1003, null);
        // The promo-code row shows for the first account, logged in through an earlier detail
        // screen; plan 3 is opened anew so the row reflects the login.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.red_packet_linearlayout).getVisibility());

        AppTestSupport.logIn(detail, "13900000000", "test456");
        detail = open(3, 1003, null);
        // After logging in with the second account, the row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.red_packet_linearlayout).getVisibility());
    }

    @Test
    public void aProductTheServerDoesNotKnowShowsTheNoDataView() throws Exception {
        ACT_ProDetail detail = open(999, 9999, null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llayout_no_data).getVisibility());
        // For an unknown product the no-data view shows and the price text stays empty.
        assertEquals("", price(detail));
    }
}
