/*
 * Drives the app's web screens under Robolectric by calling their JavaScript bridge objects
 * directly, the way page scripts would, against a stub server that is started before each test and
 * stopped after it. Each test opens a screen through start, then calls bridge methods. It checks
 * the effects in the server store, the clipboard, started intents, toasts and popups.
 * AppTestSupport.settle runs pending work before any assertion that depends on a server reply, and
 * again in teardown before the server stops.
 */
package com.belsavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.activities.ACE_MyWeiShopWeb;
import com.belsavex.activities.ACE_RecommendRegist;
import com.belsavex.activities.ACE_VersionFirstLaunch;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.bean.freeInsurance.PromoCodeGenerateResult;
import com.belsavex.bean.freeInsurance.PromoCodeGiftBean;
import com.belsavex.bean.user.GetCpsInfoBean;
import com.belsavex.stubserver.Store;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.web.bean.LocalUrlBean;
import com.dradera.mobile.core.app.AppBaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Web pages played through the screen's own JS object, as a page would call it. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * A fresh server for each test. The assertions read its store for sessions and login counts.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // Settles first so that work queued by the last test still reaches a running server.
        AppTestSupport.settle();
        server.stop();
    }

    /** Starts a web screen with the extras its caller puts, as the top of the task. */
    private static <T extends JumiBaseWebActivity> T start(Class<T> cls, Intent intent) {
        // get() returns the activity before any lifecycle call, so the screen is registered as the
        // top activity before setup creates it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        AppTestSupport.setTopActivity(controller.get());
        // setup runs create, start and resume, and visible() then shows the window that text and
        // popup checks read.
        return controller.setup().visible().get();
    }

    private static CommonWebActivity open(String url) {
        // The URL goes in a LocalUrlBean under the "data" extra. The push-page test reads the same
        // key back from the next screen's intent.
        LocalUrlBean bean = new LocalUrlBean();
        bean.Url = url;
        bean.PageTitle = "活动";
        return start(CommonWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("data", bean));
    }

    /** The Data of the server's jm.login for the seeded agent, as the log-in page hands it over. */
    private String loginData() {
        Store.User u = server.store().findUser("13800000000");
        // A new session is minted for each call. The partnerId in this JSON is the value the tests
        // later expect from user info and the user tag.
        return "{\"partnerId\":\"10001\",\"userType\":1,\"partnerCode\":\"P10001\",\"loginName\":\"13800000000\",\"sessionId\":\""
                + server.store().newSession(u) + "\"}";
    }

    @Test
    public void aPageLogsInReadsUserInfoKeepsCacheAndNavigates() throws Exception {
        CommonWebActivity page = open("http://127.0.0.1/h5/activity/101");
        WebviewAndJsMutual js = page.mWebviewAndJsMutual;
        js.JSSetLoginActionData(loginData());
        // The login reply is asynchronous, so settle lets it finish before the global SESSION is
        // looked up in the store.
        AppTestSupport.settle();
        assertNotNull(server.store().userForSession(AppBaseApplication.SESSION));
        // Exactly one login-info fetch is expected per login, so a duplicate request fails here.
        assertEquals(1, server.store().findUser("13800000000").loginInfoCount);
        assertEquals("10001", new JSONObject(js.JSGetUserInfo()).getString("partnerId"));

        js.JSSetMiddleTitle("车险报价");
        assertTrue(AppTestSupport.texts(page.getWindow().getDecorView()).contains("车险报价"));
        js.JSSetWebViewCache("{\"plate\":\"沪A12345\",\"city\":\"上海\"}");
        // removeAll 0 removes only the listed key, so plate must survive.
        js.JSRemoveWebCache("{\"removeAll\":0,\"removeKeys\":\"city\"}");
        JSONObject cache = new JSONObject(js.JSGetWebViewCache("plate,city"));
        assertEquals("沪A12345", cache.getString("plate"));
        // A removed key may come back either absent or empty, and both pass.
        assertFalse(cache.has("city") && cache.getString("city").length() > 0);
        js.JSCopyContent("{\"copyContent\":\"http://127.0.0.1/h5/share\"}");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/h5/share", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Both permissions are granted first so the call and SMS paths run with them present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        WebView web = (WebView) page.findViewById(R.id.common_activity_webView);
        ((JumiBaseWebActivity.BasicsWebviewAndJsMutual) shadowOf(web).getJavascriptInterface("basics")).callPhone("4000000000");
        assertEquals("tel:4000000000", shadowOf(page).getNextStartedActivity().getData().toString());
        js.JSSendMsg("{\"msgContent\":\"车险八折\"}");
        assertEquals("车险八折", shadowOf(page).getNextStartedActivity().getStringExtra("sms_body"));
        // JSOpenBrowser returns true when it starts a VIEW intent for the link.
        assertTrue(js.JSOpenBrowser("http://127.0.0.1/h5/pdf/1.pdf"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());

        js.JSToHome();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(ACT_JumiTabMain.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing RL_MODULE extra fail, rather than pass as 0.
        assertEquals(0, home.getIntExtra(ACT_JumiTabMain.RL_MODULE, -1));
        js.JSURLActionPushPageWithData("{\"actionUrl\":\"http://127.0.0.1/h5/next\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        // The pushed page gets its actionUrl wrapped in a LocalUrlBean, just as open builds one.
        assertEquals("http://127.0.0.1/h5/next", ((LocalUrlBean) next.getSerializableExtra("data")).Url);
        js.JSToThirdPay("1", "partner=\"p\"&total_fee=\"1.00\"", "payDone", "N0001");
        AppTestSupport.settle();
        // After the pay call settles, the page's callback is invoked by loading
        // javascript:payDone(false), so this environment reports the payment as not completed.
        assertEquals("javascript:payDone(false)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDraderaLinkOpensTheScreenItNames() throws Exception {
        // The link names an activity class and carries "?{}" as empty JSON extras. Opening the
        // page starts that class at once.
        CommonWebActivity page = open("dradera://" + ACE_RecommendRegist.class.getName() + "?{}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ACE_RecommendRegist.class.getName(), next.getComponent().getClassName());
        // The same link without a query part must still start the named screen.
        page = open("dradera://" + ACE_RecommendRegist.class.getName());
        assertEquals("a link with no extras", ACE_RecommendRegist.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOneOfTheSameSiteInThePage() throws Exception {
        CommonWebActivity page = open("http://127.0.0.1/h5/activity/101");
        WebView view = page.getWebView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/h5/next");
        // A link on the page's own host is loaded in the web view itself.
        assertEquals("http://127.0.0.1/h5/next", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.org/news");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/news", browser.getDataString());
        // A link to another host goes to a browser VIEW intent and leaves the web view's last
        // loaded URL unchanged.
        assertEquals("http://127.0.0.1/h5/next", shadowOf(view).getLastLoadedUrl());

        LocalDataBean text = new LocalDataBean("条款", "<a href=\"http://www.example.org/news\">条款</a>");
        // A screen showing local HTML routes external links to the browser in the same way.
        LocalDataWebActivity clause = start(LocalDataWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocalDataWebActivity.class).putExtra("data", text));
        view = clause.getWebView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.org/news");
        assertEquals("http://www.example.org/news", shadowOf(clause).getNextStartedActivity().getDataString());
    }

    @Test
    public void theWeiShopPageSharesShowsProgressAndLogsIn() throws Exception {
        GetCpsInfoBean cps = new GetCpsInfoBean();
        // The edit URL ends in "?" so the screen can append its own parameters.
        cps.cpsEditUrl = "http://127.0.0.1/h5/shop/edit?";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACE_MyWeiShopWeb.class)
                .putExtra(ACE_MyWeiShopWeb.INTENT_TITLE, "微店编辑").putExtra("intent_data", cps);
        ACE_MyWeiShopWeb page = start(ACE_MyWeiShopWeb.class, intent);
        WebviewAndJsMutual js = page.mWebviewAndJsMutual;
        js.showProgress(true);
        // showProgress toggles the screen's dialog, and each state is checked right after its
        // call.
        assertTrue(page.isDialogShowing());
        js.showProgress(false);
        assertFalse(page.isDialogShowing());
        js.firstShare("分享成功可得米贝");
        // firstShare both sets the flag for a rewarded share and keeps the tip text for later.
        assertTrue(page.getMibeiShare());
        assertEquals("分享成功可得米贝", page.shareTipMes);
        js.JSSetLoginActionData(loginData());
        AppTestSupport.settle();
        // On this screen the login stores the partnerId as the user tag and the session in
        // AppPreferences, and the server must know that session.
        assertEquals("10001", AppPreferences.getInstance().getUsertag());
        assertNotNull(server.store().userForSession(AppPreferences.getInstance().getSession()));
    }

    @Test
    public void sharingSaysWeChatIsMissingAndQqFailed() throws Exception {
        CommonWebActivity page = open("http://127.0.0.1/h5/activity/101");
        page.mWebviewAndJsMutual.JSActionShare("{\"title\":\"车险八折\",\"summary\":\"限时活动\",\"url\":\"http://127.0.0.1/h5/activity/101\"}");
        // JSActionShare shows its share targets as a popup, which is read back from the
        // application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_tencent_wechat).performClick();
        // No chat client is installed under Robolectric, so the first target reports it missing,
        // and the second reports a failed share.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        pop.getContentView().findViewById(R.id.tv_tencent_qq).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        PromoCodeGenerateResult gift = new PromoCodeGenerateResult();
        gift.ProductName = "安心意外险";
        gift.PlanName = "基础版";
        gift.CodeCount = 2;
        PromoCodeGiftBean bean = new PromoCodeGiftBean();
        bean.IsGeneratedPromoCode = true;
        bean.PromoCodeGenerateResults = java.util.Collections.singletonList(gift);
        ACE_VersionFirstLaunch launch = Robolectric.buildActivity(ACE_VersionFirstLaunch.class,
                new Intent().putExtra("version_first_launch_data", bean)).setup().visible().get();
        // The gift line joins product name, plan name and code count, so a 2-code gift reads with
        // "2份" right after the plan name.
        assertTrue(((TextView) launch.findViewById(R.id.free_insurance_gift_text)).getText().toString().contains("安心意外险基础版2份"));
        launch.findViewById(R.id.free_insurance_download_gift_share_friend).performClick();
        // The gift share button goes through the same share path and gives the same missing-client
        // toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
