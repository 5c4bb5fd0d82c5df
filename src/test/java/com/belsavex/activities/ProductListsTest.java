/*
 * Exercises the product list screens against a server shared by the class: search with paging, a
 * category list's sort and type pop-ups, the product centre and a web page's links into lists,
 * area and company hot products, favourites and bought products. Screens are built from the
 * intents an earlier screen queued (started, or shadow queues directly), and rows are found by
 * text, by a ProFilterTypeBean tag or through the InsuranceListItemBean items in the adapter.
 * State changes in the store carry across tests: collecting and uncollecting, and paying an order.
 * aPaidOrderEntersTheBoughtList also hands this server to InsureTest so that its helpers talk to
 * the same store.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.changjing.GetRecommendationBean;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.stubserver.StubServer;
import com.belsavex.stubserver.Store;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search, category lists, favourites and bought products, the find tab's hot products. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {

    /**
     * Same lifetime as in ProductDetailTest: started before the first test and stopped after the
     * last, and its store is shared by all of them.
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

    private static void search(ACT_SearchPro screen, String key) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search_pro)).setText(key);
        // The key is typed before the click; an empty key makes the screen toast its search hint
        // instead of searching.
        screen.findViewById(R.id.btn_search_pro).performClick();
        AppTestSupport.settle();
    }

    /** The titles of a list's product rows, in order. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        // Only InsuranceListItemBean items count, so headers, footers and other rows are skipped.
        // Each title is productName, a space and planName, e.g. "安心意外险 基础版".
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof InsuranceListItemBean)
                out.add(((InsuranceListItemBean) list.getAdapter().getItem(i)).productName + " " + ((InsuranceListItemBean) list.getAdapter().getItem(i)).planName);
        return out;
    }

    /** The next screen a started, of type c (the main screen starts others too). */
    private static Intent started(Activity a, Class<?> c) {
        // Drains the started-activity queue until an intent for c turns up. Intents for other
        // screens are dropped along the way, and an empty queue ends in AssertionError.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (c.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(c.getSimpleName() + " not started");
    }

    private static ACT_JumiTabMain mainTab(int tab) throws Exception {
        // The location is stored before the main screen is built, so its city-dependent content
        // loads for 上海.
        AppPreferences.getInstance().setLastLocation("上海:0201");
        ACT_JumiTabMain main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible().get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        // tab is the id of a bottom-tab view. It is clicked only after the first settle, so the
        // tab switch happens on a screen that has finished loading.
        main.findViewById(tab).performClick();
        AppTestSupport.settle();
        return main;
    }

    @Test
    public void searchFromTheHomeTabPagesByKeywordAndOpensTheDetail() throws Exception {
        ACT_JumiTabMain main = mainTab(R.id.rl_jumi_module);
        AppTestSupport.clickText(main.getWindow().getDecorView(), "搜索产品");
        ACT_SearchPro screen = Robolectric.buildActivity(ACT_SearchPro.class, started(main, ACT_SearchPro.class)).setup().visible().get();
        search(screen, "");
        assertEquals(screen.getString(R.string.search_pro_hint), ShadowToast.getTextOfLatestToast());

        // "险" matches 12 products and a page holds 10; onLoadMore fetches the remaining 2.
        search(screen, "险");
        ListView list = screen.getListView();
        assertEquals("page 1 of 12", 10, titles(list).size());
        screen.onLoadMore();
        AppTestSupport.settle();
        List<String> texts = titles(list);
        assertEquals("the last page adds 2", 12, texts.size());
        assertTrue(texts.toString(), texts.contains("宠物责任险 标准版"));

        search(screen, "意外");
        texts = titles(list);
        assertTrue(texts.toString(), texts.contains("安心意外险 基础版") && texts.contains("综合意外险 全家版") && !texts.contains("健康医疗险 尊享版"));
        list.performItemClick(null, list.getHeaderViewsCount() + texts.indexOf("安心意外险 基础版"), 0);
        // The search row passes its item under "intent_data", the same key that
        // ProductDetailTest.open uses.
        assertEquals(1, ((InsuranceListItemBean) started(screen, ACT_ProDetail.class).getSerializableExtra("intent_data")).planId);

        search(screen, "火星");
        // A keyword with no match shows tv_search_pro_empty.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_pro_empty).getVisibility());
    }

    /** Clicks the shown row of a pop-up whose text is text (the row, not its label, takes the click). */
    private static void pickInPopup(String text) throws Exception {
        // Searches the latest pop-up's content view, so the pop-up opened by the click just before
        // is the one searched.
        View v = label(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppTestSupport.settle();
    }

    private static View label(View v, String text) {
        // Depth-first, returning the first TextView whose whole text equals text, or null if none
        // does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = label(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void sortingAndPickingATypeKeepTheCategorysLevel() throws Exception {
        // Category position 1, id 12, named 健康险; the type label starts with that name.
        Intent intent = new Intent().putExtra("position", 1).putExtra("id", 12).putExtra("name", "健康险").putExtra("title", "人身保障");
        ACE_ProductListV5 products = Robolectric.buildActivity(ACE_ProductListV5.class, intent).setup().visible().get();
        AppTestSupport.settle();
        TextView type = products.findViewById(R.id.product_list_insure_type_tv);
        assertEquals("健康险", type.getText().toString());

        products.findViewById(R.id.product_list_sort_tv).performClick();
        pickInPopup("价格从高到低");
        List<String> texts = titles(products.getListView());
        assertEquals(texts.toString(), 5, texts.size());
        assertEquals("防癌险 尊享版", texts.get(0));
        // Sorting by "价格从高到低" reorders the 5 products with "防癌险 尊享版" first and leaves the type
        // label unchanged.
        assertEquals("健康险", type.getText().toString());

        type.performClick();
        pickInPopup("意外险");
        texts = titles(products.getListView());
        // Picking "意外险" in the type pop-up swaps the rows for exactly these three, in this order.
        assertEquals(texts.toString(), Arrays.asList("交通意外险 出行版", "综合意外险 全家版", "安心意外险 基础版"), texts);
    }

    private static View tagged(View v, String name) {
        // Matches a view by the name of the ProFilterTypeBean in its tag, searching depth-first
        // and returning the first match or null.
        if (v.getTag() instanceof ProFilterTypeBean && name.equals(((ProFilterTypeBean) v.getTag()).name)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tagged(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void theLibrarysCategoryOpensItsProductList() throws Exception {
        ACE_ProductCenter library = Robolectric.buildActivity(ACE_ProductCenter.class).setup().visible().get();
        AppTestSupport.settle();
        String texts = AppTestSupport.texts(library.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("人身保障") && texts.contains("出行与家庭"));
        tagged(library.getWindow().getDecorView(), "健康险").performClick();
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(ACE_ProductListV5.class.getName(), next.getComponent().getClassName());

        ACE_ProductListV5 products = Robolectric.buildActivity(ACE_ProductListV5.class, next).setup().visible().get();
        AppTestSupport.settle();
        ListView list = products.getListView();
        // Subtracting headers and footers leaves only product rows: five for 健康险.
        assertEquals("the five 健康险 products", 5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        texts = AppTestSupport.texts(list).toString();
        assertTrue(texts, texts.contains("健康医疗险"));

        // a web page's category link: the page calls the screen's JS object
        LocalUrlBean page = new LocalUrlBean();
        // The page URL points at the same server, built on its baseUrl.
        page.Url = server.baseUrl() + "h5/categories";
        AppTestSupport.setTopActivity(library);
        // Built with setup() only, because the test calls the JS object directly and never touches
        // the page's views.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("data", page)).setup().get();
        // The JSON uses the same id, name and position that the product centre puts as extras, so
        // the list that opens has the same five rows.
        web.mWebviewAndJsMutual.JSToProductTypeList("{\"id\": 12, \"name\": \"健康险\", \"position\": 1}");
        next = shadowOf(web).getNextStartedActivity();
        products = Robolectric.buildActivity(ACE_ProductListV5.class, next).setup().visible().get();
        AppTestSupport.settle();
        list = products.getListView();
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The company link uses Id and SimpName keys and opens ACT_ProListFilterCompany, whose
        // list has four products for id 13.
        web.mWebviewAndJsMutual.JSToCompanyProduct("{\"Id\": 13, \"SimpName\": \"太平洋保险\"}");
        ACT_ProListFilterCompany company = Robolectric.buildActivity(ACT_ProListFilterCompany.class,
                shadowOf(web).getNextStartedActivity()).setup().visible().get();
        AppTestSupport.settle();
        list = company.getListView();
        assertEquals("the company's four", 4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void areaHotProductsFromTheFindTabListTheCitysProducts() throws Exception {
        AppPreferences.getInstance().setLastLocation("上海:0201");
        // hot_type carries AREAHOT's value and title carries the city, matching the stored
        // location.
        Intent intent = new Intent().putExtra("title", "上海").putExtra("hot_type", ACP_HotProducts.AreaProducts.AREAHOT.getValue());
        ACP_HotProducts screen = Robolectric.buildActivity(ACP_HotProducts.class, intent).setup().visible().get();
        AppTestSupport.settle();
        String texts = AppTestSupport.texts(screen.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("上海热卖") && texts.contains("旅行险 境内版"));
        ListView list = screen.findViewById(R.id.listview_area_product);
        assertEquals("the three sold in 上海", 3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        InsuranceListItemBean item = (InsuranceListItemBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("intent_data");
        // The first row is plan 3, so the list is ordered with the best seller first.
        assertEquals("best seller first", 3, item.planId);
    }

    @Test
    public void aProductCollectedOnTheDetailShowsInTheFavouritesAndGoesWhenUncollected() throws Exception {
        ACT_ProDetail detail = ProductDetailTest.open(1, 1001, null);
        AppTestSupport.logIn(detail, "13800000000", "abc123");
        // The collect tap comes after logIn, so it collects for 13800000000 without going through
        // login.
        ProductDetailTest.collectButton(detail).performClick();
        AppTestSupport.settle();

        Intent intent = new Intent().putExtra("isCollect", true);
        ACE_CollectOrInsurance favourites = Robolectric.buildActivity(ACE_CollectOrInsurance.class, intent).setup().visible().get();
        AppTestSupport.settle();
        ListView list = favourites.getListView();
        // The favourites list counts 12 products and shows 10 per page; onLoadMore adds the other
        // 2.
        assertEquals("page 1 of 12", 10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.texts(list).toString().contains("安心意外险"));
        favourites.onLoadMore();
        AppTestSupport.settle();
        assertEquals("the last page adds 2", 12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        favourites.onItemClick(list, null, 0, 0);
        // The favourites screen opens the detail for a result, so the intent comes from the
        // for-result queue.
        Intent opened = shadowOf(favourites).getNextStartedActivityForResult().intent;
        ACT_ProDetail again = Robolectric.buildActivity(ACT_ProDetail.class, opened).setup().visible().get();
        AppTestSupport.settle();
        ProductDetailTest.collectButton(again).performClick();
        AppTestSupport.settle();
        again.exit();
        // The detail's result intent, carrying isCollect false after the uncollect, is passed back
        // to the favourites screen. The row count drops from 12 to 11 without a reload.
        shadowOf(favourites).receiveResult(opened, Activity.RESULT_FIRST_USER, shadowOf(again).getResultIntent());
        Store.User user = server.store().findUser("13800000000");
        assertFalse(user.collected.contains(1));
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    private static List<String> bought() throws Exception {
        // isCollect false selects the bought list on the same screen class that shows favourites.
        ACE_CollectOrInsurance bought = Robolectric.buildActivity(ACE_CollectOrInsurance.class,
                new Intent().putExtra("isCollect", false)).setup().visible().get();
        AppTestSupport.settle();
        return titles(bought.getListView());
    }

    @Test
    public void aPaidOrderEntersTheBoughtList() throws Exception {
        // InsureTest's helpers use its own static server field, so it is pointed at this class's
        // server.
        InsureTest.server = server;
        // the agent's seeded paid order of plan 1 (a customer's policy) is set aside: the new one is what enters
        Store.User user = server.store().findUser("13800000000");
        synchronized (user) {
            // Iterates over a copy, so removing from user.insures does not disturb the loop; the
            // user's monitor is held for the whole removal.
            for (JsonObject o : new ArrayList<JsonObject>(user.insures)) if (o.get("PlanId").getAsInt() == 1) user.insures.remove(o);
        }
        ACT_ConFirmOrder confirm = InsureTest.confirm(InsureTest.saveInsure());
        // Saving and confirming alone adds nothing: only the two other bought products are listed.
        assertEquals("an unpaid order is not bought", Arrays.asList("健康医疗险 尊享版", "旅行险 境内版"), bought());
        confirm.findViewById(R.id.tv_order_pay_alipay).performClick();
        InsureTest.payWithAlipaysPaidAnswer(confirm.findViewById(R.id.btn_insure_submit_pay));
        // Paying puts "安心意外险 基础版" first, ahead of the two that were already there.
        assertEquals(Arrays.asList("安心意外险 基础版", "健康医疗险 尊享版", "旅行险 境内版"), bought());
    }

    @Test
    public void theFindTabsEntryOpensTheCompanysHotProductsPricedInYuan() throws Exception {
        ACT_JumiTabMain main = mainTab(R.id.rl_find_module);
        // OrdersTest.list finds the list view inside the find tab's window.
        ListView find = OrdersTest.list(main.getWindow().getDecorView());
        for (int i = 0; i < find.getAdapter().getCount(); i++)
            if (find.getAdapter().getItem(i) instanceof GetRecommendationBean && "公司热卖".equals(((GetRecommendationBean) find.getAdapter().getItem(i)).name))
                find.performItemClick(null, i, 0);
        ACP_HotProducts hot = Robolectric.buildActivity(ACP_HotProducts.class, started(main, ACP_HotProducts.class)).setup().visible().get();
        AppTestSupport.settle();
        ListView list = hot.findViewById(R.id.listview_area_product);
        // The company hot list holds ten products, and its rows show the "起" form of the price, as
        // the category list does.
        assertEquals("the ten most bought", 10, list.getAdapter().getCount());
        String texts = AppTestSupport.texts(list).toString();
        assertTrue(texts, texts.contains("旅行险 境内版") && texts.contains("￥20.00起"));
    }
}
