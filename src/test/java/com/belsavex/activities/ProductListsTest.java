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

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.stubserver.StubServer;
import com.belsavex.stubserver.Store;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search, favourites and bought products. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {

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
        screen.findViewById(R.id.btn_search_pro).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void searchFindsProductsByKeywordAndOpensTheDetail() throws Exception {
        ACT_SearchPro screen = Robolectric.buildActivity(ACT_SearchPro.class).setup().visible().get();
        search(screen, "");
        assertEquals(screen.getString(R.string.search_pro_hint), ShadowToast.getTextOfLatestToast());

        search(screen, "意外");
        List<String> texts = AppTestSupport.texts(screen.findViewById(R.id.lv_search_pro));
        assertTrue(texts.toString(), texts.contains("安心意外险 基础版") && texts.contains("综合意外险 全家版"));
        assertFalse(texts.toString(), texts.contains("健康医疗险 尊享版"));
        ListView list = screen.findViewById(R.id.lv_search_pro);
        list.performItemClick(null, texts.indexOf("安心意外险 基础版"), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ACT_ProDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((InsuranceListItemBean) next.getSerializableExtra("intent_data")).planId);

        search(screen, "火星");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_pro_empty).getVisibility());
    }

    private static View tagged(View v, String name) {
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
        assertEquals("the five 健康险 products", 5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        texts = AppTestSupport.texts(list).toString();
        assertTrue(texts, texts.contains("健康医疗险"));

        // a web page's category link: the page calls the screen's JS object
        LocalUrlBean page = new LocalUrlBean();
        page.Url = server.baseUrl() + "h5/categories";
        AppTestSupport.setTopActivity(library);
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("data", page)).setup().get();
        web.mWebviewAndJsMutual.JSToProductTypeList("{\"id\": 12, \"name\": \"健康险\", \"position\": 1}");
        next = shadowOf(web).getNextStartedActivity();
        products = Robolectric.buildActivity(ACE_ProductListV5.class, next).setup().visible().get();
        AppTestSupport.settle();
        list = products.getListView();
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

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
        Intent intent = new Intent().putExtra("title", "上海").putExtra("hot_type", ACP_HotProducts.AreaProducts.AREAHOT.getValue());
        ACP_HotProducts screen = Robolectric.buildActivity(ACP_HotProducts.class, intent).setup().visible().get();
        AppTestSupport.settle();
        String texts = AppTestSupport.texts(screen.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("上海热卖") && texts.contains("旅行险 境内版"));
        ListView list = screen.findViewById(R.id.listview_area_product);
        assertEquals("the three sold in 上海", 3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        InsuranceListItemBean item = (InsuranceListItemBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("intent_data");
        assertEquals("best seller first", 3, item.planId);
    }

    @Test
    public void aProductCollectedOnTheDetailShowsInTheFavouritesAndGoesWhenUncollected() throws Exception {
        ACT_ProDetail detail = ProductDetailTest.open(1, 1001, null);
        AppTestSupport.logIn(detail, "13800000000", "abc123");
        ProductDetailTest.collectButton(detail).performClick();
        AppTestSupport.settle();

        Intent intent = new Intent().putExtra("isCollect", true);
        ACE_CollectOrInsurance favourites = Robolectric.buildActivity(ACE_CollectOrInsurance.class, intent).setup().visible().get();
        AppTestSupport.settle();
        ListView list = favourites.getListView();
        assertEquals("page 1 of 12", 10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.texts(list).toString().contains("安心意外险"));
        favourites.onLoadMore();
        AppTestSupport.settle();
        assertEquals("the last page adds 2", 12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        favourites.onItemClick(list, null, 0, 0);
        Intent opened = shadowOf(favourites).getNextStartedActivityForResult().intent;
        ACT_ProDetail again = Robolectric.buildActivity(ACT_ProDetail.class, opened).setup().visible().get();
        AppTestSupport.settle();
        ProductDetailTest.collectButton(again).performClick();
        AppTestSupport.settle();
        again.exit();
        shadowOf(favourites).receiveResult(opened, Activity.RESULT_FIRST_USER, shadowOf(again).getResultIntent());
        Store.User user = server.store().findUser("13800000000");
        assertFalse(user.collected.contains(1));
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        ACE_CollectOrInsurance bought = Robolectric.buildActivity(ACE_CollectOrInsurance.class,
                new Intent().putExtra("isCollect", false)).setup().visible().get();
        AppTestSupport.settle();
        String rows = AppTestSupport.texts(bought.getListView()).toString();
        assertTrue(rows, rows.contains("安心意外险") && rows.contains("旅行险") && !rows.contains("健康医疗险"));
    }
}
