/*
 * Drives the register and find-password screens under Robolectric against a stub server started
 * once for the class, reading the picture and SMS codes the server stored so that each step can be
 * answered as a user would. registerUpToTheCode fills step one and passes the picture check. Each
 * register test then types a right or wrong SMS code and checks the server's users, the saved
 * preferences and the activities started next. The find-password test walks the mobile, code and
 * new-password steps, and sees the mismatch toast before the matching pair is accepted. All tests
 * share the server's store, so each one uses its own mobile number.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.stubserver.Store;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register (ACE_Regist) and find password (ACE_FindPassWord), started as ACE_Login_old starts them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Shared by every test in the class; its store holds the codes, users and calls that the
     * assertions read.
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

    /**
     * The view is cast to EditText, so the id must name an editable field on the current layout; a
     * missing view fails with a NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View root(Activity activity) {
        // The decor view is the root of the whole window, so text searches started from it reach
        // every widget on the screen.
        return activity.getWindow().getDecorView();
    }

    /** Fills step one, then asks for the SMS code with the picture code the server drew. */
    private Activity registerUpToTheCode(String mobile) throws Exception {
        // Starts registration with the same extra the log-in screen passes.
        Intent intent = new Intent().putExtra(ACE_Regist.ISLOGIN_INPUT, true);
        // setup() runs create, start and resume, and visible() attaches the window so that clicks
        // and view lookups behave as on a device.
        Activity regist = Robolectric.buildActivity(ACE_Regist.class, intent).setup().visible().get();
        AppTestSupport.settle();
        type(regist, R.id.regist_one_et_mobile, mobile);
        type(regist, R.id.regist_one_et_name, "王五");
        type(regist, R.id.regist_one_et_email, "wangwu@company.example");
        type(regist, R.id.regist_one_et_password, "secret88");
        ((CheckBox) regist.findViewById(R.id.regist_one_cb_deal)).setChecked(true);
        // Sends step one by the button's label; the server then draws a picture code.
        AppTestSupport.clickText(root(regist), "下一步");
        // The server keys picture codes with a "picture:" prefix, so the loop keeps the value of
        // the last matching entry in iteration order; if there is none, picture stays null.
        String picture = null;
        for (Map.Entry<String, String> e : server.store().smsCodes.entrySet())
            if (e.getKey().startsWith("picture:"))
                picture = e.getValue();
        type(regist, R.id.et_verify_code, picture);
        // Asking for the SMS code makes the server store a code under the mobile number, which
        // callers read back from smsCodes.
        regist.findViewById(R.id.bt_checkCode).performClick();
        AppTestSupport.settle();
        // The code page has its own password field, so it is filled here and callers only need to
        // type the code.
        type(regist, R.id.et_password, "secret88");
        return regist;
    }

    /**
     * The code page's answer logs the new agent in and opens the main screen with the success page
     * on top; the me tab shows the agent from the server; its next log-in shows the seeded new-user
     * red packet.
     */
    @Test
    public void registeringLogsTheNewAgentInAndOpensTheSuccessPage() throws Exception {
        // A mobile number no other test uses, so the user looked up below can only come from this
        // registration.
        Activity regist = registerUpToTheCode("13700000001");
        type(regist, R.id.et_checkCode, server.store().smsCodes.get("13700000001"));
        AppTestSupport.clickText(root(regist), "下一步");
        // The agent now exists on the server, and its area code resolves to a stored area whose
        // city is checked.
        Store.User agent = server.store().findUser("13700000001");
        assertEquals("广州", server.store().area(agent.areaCode).city);
        // The saved user tag equals the agent's partner id, which shows the answer to registration
        // was kept as a log-in.
        assertEquals(agent.partnerId, AppPreferences.getInstance().getUsertag());
        assertTrue(regist.isFinishing());
        // The first popped intent carries the success-page URL in its data extra, and the second
        // one names the main screen.
        Intent page = shadowOf(regist).getNextStartedActivity(), main = shadowOf(regist).getNextStartedActivity();
        assertEquals(ConstantValue.REGISTSUCCESS, ((LocalUrlBean) page.getSerializableExtra("data")).Url);
        assertEquals(ACT_JumiTabMain.class.getName(), main.getComponent().getClassName());

        // Builds the main screen from the intent that was started, so the extras set by
        // registration reach it.
        ACT_JumiTabMain tabs = Robolectric.buildActivity(ACT_JumiTabMain.class, main).setup().visible().get();
        AppTestSupport.setTopActivity(tabs);
        AppTestSupport.settle();
        // Opens the me tab, which shows the agent's name from the server and a zero balance for
        // the new account.
        tabs.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(root(tabs)).contains("王五"));
        assertEquals("0元", ((TextView) tabs.findViewById(R.id.mytab_asset_balance_tv)).getText().toString());

        // The controller's activity is made top before setup, so it is already top while its
        // start-up code runs.
        ActivityController<ACE_Login> controller = Robolectric.buildActivity(ACE_Login.class);
        AppTestSupport.setTopActivity(controller.get());
        ACE_Login logInPage = controller.setup().get();
        // Feeds the server's log-in answer into the page's JS bridge as the web page would,
        // without using the form.
        logInPage.mWebviewAndJsMutual.JSSetLoginActionData(AppTestSupport.postLogin("13700000001", "secret88").getData());
        AppTestSupport.settle();
        Intent packet = shadowOf(logInPage).getNextStartedActivity();
        assertEquals(ACE_NewUserLogin.class.getName(), packet.getComponent().getClassName());
        // The money extra is the amount of the red packet seeded for new users.
        assertEquals("20", packet.getStringExtra("money"));
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        Activity regist = registerUpToTheCode("13700000002");
        String code = server.store().smsCodes.get("13700000002");
        // Picks a code that differs from the stored one: 654321 when the real code is 123456,
        // otherwise 123456.
        type(regist, R.id.et_checkCode, code.equals("123456") ? "654321" : "123456");
        AppTestSupport.clickText(root(regist), "下一步");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No user exists for the number, so the wrong code stopped registration before the server
        // created anyone.
        assertNull(server.store().findUser("13700000002"));
    }

    @Test
    public void findPasswordByMobileReplacesTheOldOne() throws Exception {
        Activity find = Robolectric.buildActivity(ACE_FindPassWord.class).setup().visible().get();
        // The email field also takes a mobile number; this one belongs to a seeded user whose old
        // password is test456, as checked at the end.
        type(find, R.id.find_password_et_email, "13900000000");
        AppTestSupport.clickText(root(find), "下一步");
        type(find, R.id.et_checkCode, server.store().smsCodes.get("13900000000"));
        AppTestSupport.clickText(root(find), "下一步");
        type(find, R.id.find_password_et_newpassword, "newpass9");
        // The confirmation differs from the new password, so the screen must refuse with a toast
        // and change nothing.
        type(find, R.id.find_password_et_affirm_password, "newpass8");
        AppTestSupport.clickText(root(find), "完成");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(find, R.id.find_password_et_affirm_password, "newpass9");
        AppTestSupport.clickText(root(find), "完成");
        // A result code of 100 is what the screen sets after the password is replaced.
        assertEquals(100, shadowOf(find).getResultCode());
        // After the change the old password is refused and the new one logs in.
        assertTrue(AppTestSupport.postLogin("13900000000", "test456").getIsError());
        assertFalse(AppTestSupport.postLogin("13900000000", "newpass9").getIsError());
    }
}
