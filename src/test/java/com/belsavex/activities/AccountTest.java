/*
 * Drives the account screens of a logged-in agent against the stub server. Each test checks both
 * what the screens show and what the server's store recorded. Screens are built with Robolectric
 * from the intents the app starts. Results are handed back by hand through giveBack, and
 * AppTestSupport.settle lets each request finish. Tests log in either through the log-in screen's
 * page object or through AppTestSupport.logIn, then read state back through server.store().
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.stubserver.Store;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.FileUtils;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log-in, password change, mobile, profile, settlement account and balance of a logged-in agent. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Started before every test and stopped after it.
        server = AppTestSupport.startServer();
        // A stored last location, so screens that read it on start find one.
        AppPreferences.getInstance().setLastLocation("上海:0201");
    }

    @After
    public void stopServer() throws Exception {
        // Settles first, so requests still in flight are answered before the server goes away.
        AppTestSupport.settle();
        server.stop();
    }

    /** Starts the screen an activity started last, with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity takes the intent off the list. Tests that need the intent for
        // giveBack peek at it before calling this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the app opened a different screen; if it opened none, intent is null and this
        // line throws.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().visible().get();
        AppTestSupport.settle();
        return activity;
    }

    /** Hands a screen's result back to the screen that started it. */
    private static void giveBack(Activity from, Activity caller, Intent started) throws Exception {
        // started must be the intent that opened from, because receiveResult ties the result to
        // it.
        shadowOf(caller).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppTestSupport.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static List<String> texts(Activity activity) {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    private static void click(Activity activity, String text) throws Exception {
        AppTestSupport.clickText(activity.getWindow().getDecorView(), text);
    }

    /** Picks a row of the list in the dialog shown last. */
    private static void pick(int position) throws Exception {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // A null view is passed; the list's click listener receives only the position and id.
        list.performItemClick(null, position, position);
        AppTestSupport.settle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The log-in page as a page would play it: jm.login's Data handed to the screen's JS object. */
    private ACE_Login logInThroughThePage(ACE_Login login, String name, String password) throws Exception {
        // Calls the page bridge directly with the Data of a real jm.login answer, skipping the web
        // page.
        login.mWebviewAndJsMutual.JSSetLoginActionData(AppTestSupport.postLogin(name, password).getData());
        AppTestSupport.settle();
        return login;
    }

    private ACE_Login logIn(String name, String password) throws Exception {
        ActivityController<ACE_Login> login = Robolectric.buildActivity(ACE_Login.class);
        // Made top before setup, because the app asks which activity is on top while it starts.
        AppTestSupport.setTopActivity(login.get());
        return logInThroughThePage(login.setup().get(), name, password);
    }

    private ACT_JumiTabMain meTab() throws Exception {
        ACT_JumiTabMain main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().visible().get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.settle();
        // Opens the me tab, which holds the log-in button and the account entries.
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        return main;
    }

    private ACE_MyUserInfo userInfo() throws Exception {
        ACE_MyUserInfo info = Robolectric.buildActivity(ACE_MyUserInfo.class).setup().visible().get();
        AppTestSupport.settle();
        return info;
    }

    @Test
    public void logInFromTheMeTabShowsTheAgent() throws Exception {
        ACT_JumiTabMain main = meTab();
        // The me tab starts the log-in screen; next checks this and builds that screen.
        main.findViewById(R.id.metab_bt_login).performClick();
        ACE_Login login = logInThroughThePage(next(main, ACE_Login.class), "13800000000", "abc123");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        // Logging in also reached the server's jm.IsOpenAuditRedPacketDialog and recorded log-in
        // info for the user.
        assertTrue(server.store().calls().contains("jm.IsOpenAuditRedPacketDialog"));
        assertTrue(server.store().findUser("13800000000").loginInfoCount > 0);

        AppTestSupport.setTopActivity(main);
        // Switching away and back reloads the me tab with the logged-in agent.
        main.findViewById(R.id.rl_jumi_module).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        assertTrue(texts(main).toString(), texts(main).contains("张三"));
        // A wrong password is refused, while the right one was accepted above.
        assertTrue(AppTestSupport.postLogin("13800000000", "wrong1").getIsError());

        // a 1006 answer later brings the log-in back
        server.store().endSession(AppPreferences.getInstance().getSession());
        main.findViewById(R.id.mytab_asset_balance_fl).performClick();
        next(main, ACE_MyBalance.class);
        // Drains the application's started intents until the dialog screen turns up; dialog ends
        // up null if it never does.
        Intent dialog;
        do
            dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (dialog != null && !ACP_InsertingDialog.class.getName().equals(dialog.getComponent().getClassName()));
        assertNotNull(dialog);
    }

    @Test
    public void changePasswordResetsTheSessionAndOpensTheLogIn() throws Exception {
        logIn("13900000000", "test456");
        ACE_MyUserInfo info = userInfo();
        assertEquals(View.GONE, info.findViewById(R.id.myuserinfo_tv_accountInfo).getVisibility());
        info.findViewById(R.id.myuserinfo_tv_update_password).performClick();
        // Peeked at, not taken, so it can go to giveBack later; next then takes it.
        Intent started = shadowOf(info).peekNextStartedActivity();
        ACE_MyUpdatePassWord update = next(info, ACE_MyUpdatePassWord.class);
        type(update, R.id.myupdate_password_et_oldpsd, "test456");
        type(update, R.id.myupdate_password_et_newpsd, "better789");
        type(update, R.id.myupdate_password_et_commit_newpsd, "better789");
        click(update, "完成");
        assertEquals(ACE_Login.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // The stored session is reset to this value after the change.
        assertEquals("12345", AppPreferences.getInstance().getSession());
        // Up to 20 rounds of 600 ms looper time and 100 ms real time, about 12 s, for the screen
        // to finish on its own.
        for (int i = 0; i < 20 && !update.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        giveBack(update, info, started);
        // The info screen closes once the password screen reports back.
        assertTrue(info.isFinishing());
        // The old password no longer works and the new one does.
        assertTrue(AppTestSupport.postLogin("13900000000", "test456").getIsError());
        assertFalse(AppTestSupport.postLogin("13900000000", "better789").getIsError());
    }

    @Test
    public void aMismatchedConfirmationSendsNoPassword() throws Exception {
        logIn("13900000000", "test456");
        ACE_MyUpdatePassWord update = Robolectric.buildActivity(ACE_MyUpdatePassWord.class).setup().visible().get();
        type(update, R.id.myupdate_password_et_oldpsd, "test456");
        type(update, R.id.myupdate_password_et_newpsd, "better789");
        type(update, R.id.myupdate_password_et_commit_newpsd, "better788");
        click(update, "完成");
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        // Only the toast appears; no change request reached the server.
        assertFalse(server.store().calls().contains("channel.AfterLoginUpdatePassword"));
    }

    @Test
    public void bindAMobileNotBoundYet() throws Exception {
        logIn("13900000000", "test456");
        ACE_MyUserInfo info = userInfo();
        info.findViewById(R.id.myuserinfo_tv_bindMobile).performClick();
        Intent started = shadowOf(info).peekNextStartedActivity();
        ACE_BindMobile bind = next(info, ACE_BindMobile.class);
        type(bind, R.id.bindMobile_et_mobile, "13800000000");
        click(bind, "下一步");
        // That number is already the login of the other agent, so the server refuses it and sends
        // no code.
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().smsCodes.isEmpty());

        type(bind, R.id.bindMobile_et_mobile, "13600000009");
        click(bind, "下一步");
        String code = server.store().smsCodes.get("13600000009");
        // Types a code that always differs from the real one: 654321 if the real one is 123456,
        // otherwise 123456.
        type(bind, R.id.et_checkCode, code.equals("123456") ? "654321" : "123456");
        click(bind, "完成");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Then types the code the server stored for this number.
        type(bind, R.id.et_checkCode, code);
        click(bind, "完成");
        Store.User agent = server.store().findUser("13900000000");
        assertEquals("13600000009", agent.account.get("Telephone").getAsString());
        giveBack(bind, info, started);
        // The info screen shows the new number once the result comes back.
        assertEquals("13600000009", ((TextView) info.findViewById(R.id.myuserinfo_tv_Mobile)).getText().toString());
    }

    /** The password is checked as typed and sent encrypted once, also when the code is sent again. */
    @Test
    public void changeTheMobileWithThePassword() throws Exception {
        logIn("13800000000", "abc123");
        // With the current mobile as the data extra, the screen asks for a new number and the
        // password.
        ACE_BindMobile bind = Robolectric.buildActivity(ACE_BindMobile.class,
                new Intent().putExtra("data", "13800000000")).setup().visible().get();
        type(bind, R.id.newMobile_et_mobile, "13600000008");
        type(bind, R.id.newPassword_et_password, "abc123");
        click(bind, "下一步");
        String first = server.store().smsCodes.get("13600000008");
        // 61 s of looper time pass before the code is asked for again, so the resend button can be
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        bind.findViewById(R.id.bt_checkCode).performClick();
        AppTestSupport.settle();
        // Both sends reached the server: one from the next-step button, one from the resend
        // button.
        assertEquals(2, server.store().calls().stream().filter("jm.SendUpdatePartnerMobileVerificationCode"::equals).count());
        String code = server.store().smsCodes.get("13600000008");
        assertTrue(first != null && code != null);
        // The latest code, from the second send.
        type(bind, R.id.et_checkCode, code);
        click(bind, "完成");
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13600000008", server.store().findUser("13800000000").account.get("Telephone").getAsString());
    }

    @Test
    public void profileChangesShowOnTheMeTab() throws Exception {
        ACT_JumiTabMain main = meTab();
        AppTestSupport.logIn(main, "13800000000", "abc123");
        main.findViewById(R.id.rl_jumi_module).performClick();
        // Switching away and back reloads the me tab after logging in.
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.metab_rl_oklogin_userinfo).performClick();
        // Kept for giveBack at the end, when the info screen returns to the main screen.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        ACE_MyUserInfo info = next(main, ACE_MyUserInfo.class);
        assertTrue(texts(info).toString(), texts(info).contains("zhangsan@company.example"));

        info.findViewById(R.id.myuserinfo_rl_name).performClick();
        Intent started = shadowOf(info).peekNextStartedActivity();
        ACE_ModifyName name = next(info, ACE_ModifyName.class);
        // Saving an empty name only shows a toast.
        click(name, "保存");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(name, R.id.modify_name_et, "张三丰");
        click(name, "保存");
        giveBack(name, info, started);

        info.findViewById(R.id.myuserinfo_rl_email).performClick();
        started = shadowOf(info).peekNextStartedActivity();
        ACE_ModifyEmail email = next(info, ACE_ModifyEmail.class);
        type(email, R.id.modify_email_et, "zhangsan@");
        click(email, "保存");
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        type(email, R.id.modify_email_et, "zs@company.example");
        click(email, "保存");
        giveBack(email, info, started);

        info.findViewById(R.id.myuserinfo_rl_bind_address).performClick();
        AppTestSupport.settle();
        // Two picks, one in each dialog the address row opens in turn. The stored area code and
        // the shown text are checked at the end.
        pick(2);
        pick(1);
        info.findViewById(R.id.myuserinfo_rl_bind_company).performClick();
        AppTestSupport.settle();
        pick(1);
        pick(0);

        // Starts the crop screen for a picture; its result is faked just below.
        FileUtils.cropImage(info, Uri.parse("file:///sdcard/head.jpg"));
        started = shadowOf(info).getNextStartedActivityForResult().intent;
        // The 300 by 300 bitmap goes back in the data extra, standing in for a crop screen's
        // result.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        AppTestSupport.settle();

        Store.User agent = server.store().findUser("13800000000");
        assertEquals("张三丰", agent.realName);
        assertEquals("zs@company.example", agent.account.get("Email").getAsString());
        assertEquals("1903", agent.areaCode);
        assertEquals(21, agent.account.get("CompanyId").getAsInt());
        assertTrue(agent.account.get("AvatarBytes").getAsInt() > 0);
        List<String> shown = texts(info);
        assertTrue(shown.toString(), shown.contains("张三丰") && shown.contains("广东-深圳") && shown.contains("代理公司-城市代理"));

        // The back key, with a null event, closes the info screen; its result then goes to the
        // main screen.
        info.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        giveBack(info, main, opened);
        assertTrue(texts(main).toString(), texts(main).contains("张三丰"));
        // the me tab, reloaded, shows the picture from the server's own address
        assertTrue(agent.account.get("SiteLogoUrl").getAsString().startsWith(server.baseUrl()));
        main.findViewById(R.id.rl_jumi_module).performClick();
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        Drawable head = ((ImageView) main.findViewById(R.id.mytab_iv_head)).getDrawable();
        // 300 wide, the size of the cropped bitmap, now loaded back through the server's address.
        assertEquals(300, ((BitmapDrawable) head).getBitmap().getWidth());
    }

    /**
     * The ID number check uses IdCardValidator, whose tables are empty in the first commit, so the
     * form never validates; after the checks, the save is confirmed from the screen's own dialog.
     */
    @Test
    public void settlementAccountChecksTheAccountNumberThenSaves() throws Exception {
        logIn("13800000000", "abc123");
        ACE_MyUserInfo info = userInfo();
        // This agent sees the account entry, unlike the agent in the password test.
        assertEquals(View.VISIBLE, info.findViewById(R.id.myuserinfo_tv_accountInfo).getVisibility());
        info.findViewById(R.id.myuserinfo_tv_accountInfo).performClick();
        ACE_MyAccountInfo account = next(info, ACE_MyAccountInfo.class);
        click(account, "添加");
        ACE_MyAccountInfoEdit edit = next(account, ACE_MyAccountInfoEdit.class);
        edit.findViewById(R.id.my_account_bank_kind_selector).performClick();
        // The first choice in the bank kind dialog.
        pick(0);
        String[][] values = {{"account_name", "张三"}, {"my_account_account_create_address", "广东  深圳"},
                {"bank_created", "工商银行"}, {"my_account_account_bank_branch", "深圳分行"}, {"account_number", "12ab34"}};
        // Fields are filled through the screen's check items, which are keyed by each string
        // resource's text.
        for (String[] v : values)
            edit.accountCheckItemMap.get(string(edit, v[0])).setValue(v[1]);
        String[][] payment = {{"my_account_payment_account_name", "张三"}, {"my_account_identity_id", "11010519491231002X"},
                {"gender", "男"}, {"my_account_company", "平安保险"},
                {"address", "深圳市福田区"}, {"post_code", "518000"}};
        for (String[] v : payment)
            edit.paymentCheckItemMap.get(string(edit, v[0])).setValue(v[1]);
        // The domicile address opens its own pickers from the item's right-hand text.
        edit.paymentCheckItemMap.get(string(edit, "my_account_domicile_address")).rootView
                .findViewById(R.id.simple_check_layout_item_right_text).performClick();
        AppTestSupport.settle();
        pick(2);
        pick(1);
        click(edit, "保存");
        // The first account number is refused with the length message.
        assertTrue(texts(edit).toString(), texts(edit).contains("账号长度应为 4-30 位"));

        edit.accountCheckItemMap.get(string(edit, "account_number")).setValue("6222020200112233");
        click(edit, "保存");
        assertFalse(texts(edit).contains("账号长度应为 4-30 位"));
        // The account check now passes, but the ID check still shows its error.
        assertTrue(texts(edit).toString(), texts(edit).contains(string(edit, "my_account_identity_code_error")));
        edit.showConfirmDialog();
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认保存");
        // Confirming saves and closes the screen; the server holds the new account number and the
        // city picked above.
        assertTrue(edit.isFinishing());
        JsonObject saved = server.store().findUser("13800000000").account.getAsJsonObject("Financial");
        assertEquals("6222020200112233", saved.get("BankAccount").getAsString());
        assertEquals("深圳", saved.get("City").getAsString());
    }

    private static String string(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException, so a misspelt name fails the test at once.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void aPaidTopUpRaisesTheBalanceAndTheDetailIsPaged() throws Exception {
        ACT_JumiTabMain main = meTab();
        AppTestSupport.logIn(main, "13800000000", "abc123");
        main.findViewById(R.id.rl_jumi_module).performClick();
        main.findViewById(R.id.rl_me_module).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.mytab_asset_balance_fl).performClick();
        ACE_MyBalance balance = next(main, ACE_MyBalance.class);
        // The stub server's starting balance for this agent.
        assertEquals("356.80", ((TextView) balance.findViewById(R.id.account_tv_money)).getText().toString());
        type(balance, R.id.account_et_input_inflation_money, "50");
        // Chooses the payment option before confirming the amount of 50.
        balance.findViewById(R.id.account_tv_zifubaopay).performClick();
        balance.findViewById(R.id.account_bt_ok_inflation).performClick();
        AppTestSupport.settle();
        // The first tap records an unpaid top-up; the balance does not change and the screen stays
        // open.
        assertFalse(server.store().findUser("13800000000").account.getAsJsonArray("TopUps").get(0)
                .getAsJsonObject().get("Paid").getAsBoolean());
        assertFalse(balance.isFinishing());
        assertEquals("356.80", ((TextView) balance.findViewById(R.id.account_tv_money)).getText().toString());

        // InsureTest's helper taps again with a paid answer, so 356.80 + 50 = 406.80.
        InsureTest.payWithAlipaysPaidAnswer(balance.findViewById(R.id.account_bt_ok_inflation));
        assertEquals("406.80", ((TextView) balance.findViewById(R.id.account_tv_money)).getText().toString());
        click(balance, "详情");
        ACE_MyAccountDetail detail = next(balance, ACE_MyAccountDetail.class);
        List<String> shown = texts(detail);
        // The detail list shows both the top-up and a fee row with its order number.
        assertTrue(shown.toString(), shown.contains("充值") && shown.contains("推广费\n订单号：A1001"));
        // the pull header went back out of view after the list loaded
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.fmc_account_detail_pulllist);
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void aTopUpAmountThatIsNoNumberShowsTheRangeToastAndSendsNothing() throws Exception {
        logIn("13800000000", "abc123");
        ACE_MyBalance balance = Robolectric.buildActivity(ACE_MyBalance.class).setup().visible().get();
        AppTestSupport.settle();
        balance.findViewById(R.id.account_tv_zifubaopay).performClick();
        // Neither text is a number. Each round resets the toasts first, so the check only sees
        // this round's toast.
        for (String amount : new String[] {"abc", "."}) {
            ShadowToast.reset();
            type(balance, R.id.account_et_input_inflation_money, amount);
            balance.findViewById(R.id.account_bt_ok_inflation).performClick();
            AppTestSupport.settle();
            assertEquals("充值金额范围在0-99999！", ShadowToast.getTextOfLatestToast());
        }
        // No signing request was sent for either amount.
        assertFalse(server.store().calls().contains("jm.GetSign_V200"));
    }
}
