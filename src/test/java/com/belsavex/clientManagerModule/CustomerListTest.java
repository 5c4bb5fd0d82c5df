/*
 * Robolectric tests drive the customer-manager screens against a local test server and check two
 * places after each action: the server's stored records for partner "10001", and the app's local
 * database. Every test starts from a logged-in tab activity and the customer hub. openList walks
 * the first-sync prompt when no local user row exists, then returns the list activity. localNames
 * reads the database, shownNames reads the list adapter, and callAsOtherDevice changes server data
 * outside the app so that a later sync must pick it up. Results from child screens are handed back
 * with receiveResult, using the intent peeked before following.
 */
package com.belsavex.clientManagerModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.clientManagerModule.activityes.ACE_ClientBirthAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientCRDClient;
import com.belsavex.clientManagerModule.activityes.ACE_ClientCRDContactAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientCRDFamilyMember;
import com.belsavex.clientManagerModule.activityes.ACE_ClientDetails;
import com.belsavex.clientManagerModule.activityes.ACE_ClientFamilyMember;
import com.belsavex.clientManagerModule.activityes.ACE_ClientInputBooks;
import com.belsavex.clientManagerModule.activityes.ACE_ClientEditClient;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.clientManagerModule.popup.ClientListDialog;
import com.belsavex.clientManagerModule.dao.daoImpl.ScheduleAlertJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.picture.PicturesTest;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.stubserver.CustomerHandlers;
import com.belsavex.stubserver.Store;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer list synced into the local database, and the screens that change customers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    /**
     * Started in the Before method and stopped in After. Tests read its store through
     * CustomerHandlers to see what the app sent.
     */
    private StubServer server;
    /**
     * The customer hub activity. Its tabs open the all-customers list, the birthday list and
     * today's schedule.
     */
    private ACE_Customer hub;

    @Before
    public void openTheHubLoggedIn() throws Exception {
        // A static flag, so it outlives any activity. Tests set it to true again before any later
        // openList that is expected to sync.
        ACE_MainView.ISUPDATE = true;
        server = AppTestSupport.startServer();
        AppPreferences.getInstance().setLastLocation("上海:0201");
        // setup() runs the create, start and resume steps. Adding the controller to OPENED lets
        // closeOpened tear it down after the test.
        ActivityController<ACT_JumiTabMain> tabs = Robolectric.buildActivity(ACT_JumiTabMain.class).setup();
        CustomerHubTest.OPENED.add(tabs);
        ACT_JumiTabMain main = tabs.get();
        // The tab activity is made the top activity before logging in, because logIn is given that
        // activity.
        AppTestSupport.setTopActivity(main);
        AppTestSupport.logIn(main, "13800000000", "abc123");
        // visible() attaches the views to a window. Tests read texts from the decor view and click
        // rows by getChildAt, and both need laid-out children.
        ActivityController<ACE_Customer> controller = Robolectric.buildActivity(ACE_Customer.class).setup().visible();
        CustomerHubTest.OPENED.add(controller);
        hub = controller.get();
        AppTestSupport.setTopActivity(hub);
        // Drains the work queued by setup and login, so each test begins from a settled hub.
        AppTestSupport.settle();
    }

    @After
    public void stopServer() {
        // Activities are closed first, while the server is still running, and only then is the
        // server stopped.
        CustomerHubTest.closeOpened();
        server.stop();
    }

    /** All customers from the hub: the first time through the sync prompt, then the list. */
    private ACE_MainView openList() throws Exception {
        // With a local user row, this click opens the list directly. Without one, it shows a
        // confirm prompt first.
        hub.findViewById(R.id.customer_tab_all_customer).performClick();
        // No user row means this account has never synced on this device, so the first-sync path
        // runs.
        if (UserJumi18Dao.findByUser() == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_bt_right).performClick();
            ACE_MainView first = CustomerHubTest.follow(hub, ACE_MainView.class);
            // Settles at most 10 times until a ConfirmDialog is the latest dialog. After the loop,
            // the latest dialog is taken whether or not it is one.
            for (int i = 0; i < 10 && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog); i++)
                AppTestSupport.settle();
            Dialog passed = ShadowDialog.getLatestDialog();
            // The left button of the result dialog closes it. The assertion below expects that
            // first list to be finishing, so the tab is clicked again to open a fresh list.
            passed.findViewById(R.id.confirm_content_bt_left).performClick();
            AppTestSupport.settle();
            assertTrue(first.isFinishing());
            hub.findViewById(R.id.customer_tab_all_customer).performClick();
        }
        // In both paths, this follows the list started by the most recent tab click.
        return CustomerHubTest.follow(hub, ACE_MainView.class);
    }

    /**
     * Calls getId() on findByUser(), so it may only run once a sync has created the user row.
     * Order is whatever the DAO returns, and the assertions compare it as a string, such as "[陈明,
     * 王芳]".
     */
    private static List<String> localNames() {
        List<String> names = new ArrayList<String>();
        for (ClientManagerListBean c : UserJumi18Dao.findShowClientManagerListAllClientInfo(UserJumi18Dao.findByUser().getId()))
            names.add(c.name);
        return names;
    }

    /** The names in the list's adapter, in list order. */
    private static List<String> shownNames(ACE_MainView list) {
        // Reads items from the adapter, not from child views, so rows that are not laid out still
        // count.
        ListView rows = (ListView) list.findViewById(R.id.clientManager_mainview_lv);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            names.add(((ClientManagerListBean) rows.getAdapter().getItem(i)).name);
        return names;
    }

    /** Calls the server as another device of the agent would. */
    private static void callAsOtherDevice(String method, String args) throws Exception {
        // A one-slot array, so the anonymous callback can store the response in a local the loop
        // can see.
        final NetResponseBean[] answer = new NetResponseBean[1];
        RequestParams params = new RequestParams();
        params.setMethod(method);
        params.setArgs(args);
        // Goes through the same network helper as the app, with the currently logged-in session,
        // without any screen involved.
        VolleyHelper.execute(params, new RequestCallback() {
            public void onRequest(ParamsSource p) {
            }

            public void onFinished(NetResponseBean r) {
            }

            // Success and failure both fill the slot, so the loop ends either way and the
            // assertion below reports the error message.
            public void onSucceed(NetResponseBean r) {
                answer[0] = r;
            }

            public void onFailed(NetResponseBean r) {
                answer[0] = r;
            }
        });
        // At most 200 rounds of idling the main looper and sleeping 20 ms, which comes to roughly
        // 4 seconds before giving up.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with the server's error message as the assertion text when the call reports an
        // error.
        assertFalse(answer[0].getErrMsg(), answer[0].getIsError());
    }

    @Test
    public void firstSyncFillsTheLocalDatabaseAndTheList() throws Exception {
        ACE_MainView list = openList();
        User user = UserJumi18Dao.findByUser();
        assertNotNull(user);
        assertEquals(2, localNames().size());
        List<String> texts = AppTestSupport.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("王芳") && texts.contains("陈明"));
    }

    @Test
    public void aLaterSyncBringsOnlyChangesAndDeletions() throws Exception {
        openList();
        // Waits over a second after the first sync before the remote changes are made. The other
        // tests that change data for a later sync wait the same way.
        Thread.sleep(1100);
        // Customer 102, shown as 陈明 after the first sync, is renamed on the server. Customer 101,
        // 王芳, is then deleted.
        callAsOtherDevice("channel.UpdateCustomer", "{\"Id\":\"102\",\"Name\":\"陈明亮\",\"Mobile\":\"13922223333\"}");
        callAsOtherDevice("channel.DeleteCustomer", "{\"Ids\":\"101\"}");
        ACE_MainView.ISUPDATE = true;
        ACE_MainView list = openList();
        // Trace of the sync: the local rows start as 101 王芳 and 102 陈明. Deleting 101 and renaming
        // 102 leaves "[陈明亮]", so both an update and a deletion arrived.
        assertEquals("[陈明亮]", localNames().toString());
        List<String> texts = AppTestSupport.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("陈明亮") && !texts.contains("王芳"));
    }

    @Test
    public void addThenBatchDeleteCustomers() throws Exception {
        ACE_MainView list = openList();
        // The add button opens a popup window whose content holds the add, edit and import
        // entries.
        list.findViewById(R.id.clientManager_mainview_ib_add).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_add).performClick();
        // The intent is peeked before following, so it can be given back to receiveResult when the
        // child screen finishes.
        Intent request = shadowOf(list).peekNextStartedActivity();
        ACE_ClientCRDClient form = CustomerHubTest.follow(list, ACE_ClientCRDClient.class);
        CustomerHubTest.clickText(form, "保存");
        // Saving with an empty name shows this toast, and the form stays open.
        assertEquals("姓名不为能空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.client_crd_et_name)).setText("赵磊");
        ((EditText) form.findViewById(R.id.client_crd_et_mobile)).setText("13700001111");
        CustomerHubTest.clickText(form, "保存");
        AppTestSupport.settle();
        assertTrue(form.isFinishing());
        // The new customer is third in the server list, after the two seeded ones, which shows the
        // form saved to the server.
        assertEquals("赵磊", CustomerHandlers.crm(server.store(), "10001").customers.get(2).get("Name").getAsString());
        assertTrue(localNames().contains("赵磊"));
        // Delivers the form's result to the list by hand, which makes the list reload. The list is
        // ordered 陈明, 王芳, 赵磊.
        shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("[陈明, 王芳, 赵磊]", shownNames(list).toString());

        list.findViewById(R.id.clientManager_mainview_ib_add).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_edit).performClick();
        request = shadowOf(list).peekNextStartedActivity();
        ACE_ClientEditClient edit = CustomerHubTest.follow(list, ACE_ClientEditClient.class);
        ListView rows = CustomerHubTest.listIn(edit.findViewById(R.id.edit_client_lv));
        // Rows 0 and 1 are the two seeded customers, which are the ones removed. Only the new
        // customer is left afterwards.
        rows.getChildAt(0).findViewById(R.id.edit_ll_item).performClick();
        rows.getChildAt(1).findViewById(R.id.edit_ll_item).performClick();
        CustomerHubTest.clickText(edit, "删除");
        // The left button of the confirm dialog carries out the deletion here.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_bt_left).performClick();
        AppTestSupport.settle();
        assertEquals("[赵磊]", localNames().toString());
        // Customer 102 is gone from the server as well as from the local database.
        assertNull(CustomerHandlers.crm(server.store(), "10001").customer("102"));
        CustomerHubTest.clickText(edit, "选择客户");
        // The edit screen's result goes back to the list, which then shows only the remaining
        // customer.
        shadowOf(list).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("[赵磊]", shownNames(list).toString());
    }

    @Test
    public void aCustomerEditedFromTheDetailsThenSynced() throws Exception {
        ACE_MainView list = openList();
        Thread.sleep(1100);
        ((ListView) list.findViewById(R.id.clientManager_mainview_lv)).performItemClick(null, 1, 0);
        Intent open = shadowOf(list).peekNextStartedActivity();
        ACE_ClientDetails details = CustomerHubTest.follow(list, ACE_ClientDetails.class);
        CustomerHubTest.clickText(details, "编辑");
        Intent request = shadowOf(details).peekNextStartedActivity();
        ACE_ClientCRDClient form = CustomerHubTest.follow(details, ACE_ClientCRDClient.class);
        // The form opens pre-filled from the picked customer.
        assertEquals("王芳", ((EditText) form.findViewById(R.id.client_crd_et_name)).getText().toString());
        ((EditText) form.findViewById(R.id.client_crd_et_name)).setText("王芳芳");
        ((EditText) form.findViewById(R.id.client_crd_et_mobile)).setText("13811119999");
        CustomerHubTest.clickText(form, "保存");
        AppTestSupport.settle();
        assertEquals("王芳芳", CustomerHandlers.crm(server.store(), "10001").customer("101").get("Name").getAsString());
        // Only name and mobile were changed, so the city stored on the server keeps its old value.
        assertEquals("the location not picked again stays", "广州", CustomerHandlers.crm(server.store(), "10001").customer("101").get("CityName").getAsString());
        shadowOf(details).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The details screen shows the new mobile once the form's result has been handed to it.
        assertTrue(AppTestSupport.texts(details.getWindow().getDecorView()).contains("13811119999"));
        // details is finished first, so its result code and intent are set before they are given
        // to the list.
        details.finish();
        shadowOf(list).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("[陈明, 王芳芳]", shownNames(list).toString());

        // A fresh sync after the edit must keep the new mobile and must not create a second copy
        // of the customer.
        ACE_MainView.ISUPDATE = true;
        openList();
        assertEquals("13811119999", ClientJumi18Dao.findById("101").getMobile());
        assertEquals("[陈明, 王芳芳]", localNames().toString());
    }

    /** The phone book as ACE_ClientInputBooks queries it: contacts, then each one's data rows. */
    public static class ContactsProvider extends PicturesTest.MediaStoreProvider {
        /**
         * Three contacts: two mobiles, one of them written with "+86" and dashes, and a number
         * with a "021-" prefix.
         */
        static final String[][] PEOPLE = {{"李雷", "+86 139-0000-1111"}, {"韩梅梅", "13900002222"}, {"座机", "021-5555666"}};

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            // MatrixCursor.addRow needs exactly as many values as the projection has columns, so
            // every query must ask for two columns, in the order the rows are built.
            MatrixCursor c = new MatrixCursor(projection);
            if (path.size() == 1)
                for (int i = 0; i < PEOPLE.length; i++)
                    c.addRow(new Object[]{i, PEOPLE[i][0]});
            else {
                // The second path segment is parsed as an index. For example, segment "1" gives
                // 韩梅梅. A non-number throws NumberFormatException, and an index of 3 or more is out
                // of bounds.
                String[] person = PEOPLE[Integer.parseInt(path.get(1))];
                c.addRow(new Object[]{person[0], "vnd.android.cursor.item/name"});
                c.addRow(new Object[]{person[1], "vnd.android.cursor.item/phone_v2"});
            }
            return c;
        }
    }

    @Test
    public void contactsImportedFromThePhoneBook() throws Exception {
        // Registers the provider under the contacts authority. The permission is granted before
        // the import screen queries it.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ACE_MainView list = openList();
        list.findViewById(R.id.clientManager_mainview_ib_add).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_input).performClick();
        Intent request = shadowOf(list).peekNextStartedActivity();
        ACE_ClientInputBooks books = CustomerHubTest.follow(list, ACE_ClientInputBooks.class);
        ListView rows = (ListView) books.findViewById(R.id.inputBooks_client_lv);
        // The provider holds three contacts, but the screen lists two of them.
        assertEquals(2, rows.getAdapter().getCount());
        CustomerHubTest.clickText(books, "导入");
        // Importing with nothing selected shows this toast.
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++)
            rows.getChildAt(i).findViewById(R.id.input_books_ll_item).performClick();
        CustomerHubTest.clickText(books, "导入");
        AppTestSupport.settle();
        List<JsonObject> customers = CustomerHandlers.crm(server.store(), "10001").customers;
        // The last customer created on the server has the mobile "13900001111", which comes from
        // "+86 139-0000-1111" with the prefix and dashes removed.
        assertEquals("13900001111", customers.get(customers.size() - 1).get("Mobile").getAsString());
        // Both imported names sit among the seeded ones in the order the DAO returns.
        assertEquals("[陈明, 韩梅梅, 李雷, 王芳]", localNames().toString());
        // The back key ends the import screen, and its result is then given to the list.
        books.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(list).receiveResult(request, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
        assertEquals("[陈明, 韩梅梅, 李雷, 王芳]", shownNames(list).toString());
    }

    @Test
    public void detailsShowFamilyAlertLogsPoliciesAndTakeANewLog() throws Exception {
        ACE_MainView list = openList();
        ((ListView) list.findViewById(R.id.clientManager_mainview_lv)).performItemClick(null, 1, 0);
        ACE_ClientDetails details = CustomerHubTest.follow(list, ACE_ClientDetails.class);
        List<String> texts = AppTestSupport.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("(刘洋)") && texts.contains("拜访"));
        assertTrue(texts.toString(), texts.contains("签单") && texts.contains("安心意外险"));

        // Switches the details screen to the contact-log tab, which holds the button to add a log.
        details.findViewById(R.id.client_details_rb_contact).performClick();
        details.findViewById(R.id.contact_recode_tv_addContactRecode).performClick();
        Intent request = shadowOf(details).peekNextStartedActivity();
        ACE_ClientCRDContactAlert form = CustomerHubTest.follow(details, ACE_ClientCRDContactAlert.class);
        CustomerHubTest.clickText(form, "保存");
        // Saving with no date shows this toast.
        assertEquals("日期不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.contactAlert_crd_tv_date)).setText("2026年12月1日");
        ((TextView) form.findViewById(R.id.contactAlert_crd_tv_time)).setText("9:30");
        ((TextView) form.findViewById(R.id.contactAlert_crd_tv_method)).setText("电话");
        ((EditText) form.findViewById(R.id.contactAlert_crd_et_content)).setText("电话回访");
        CustomerHubTest.clickText(form, "保存");
        AppTestSupport.settle();
        List<JsonObject> logs = CustomerHandlers.crm(server.store(), "10001").logs;
        // The newest log on the server carries the entered content.
        assertEquals("电话回访", logs.get(logs.size() - 1).get("FollowUpContent").getAsString());
        shadowOf(details).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(details.getWindow().getDecorView()).contains("电话回访"));
    }

    @Test
    public void anInsureForTheCustomerIsHerPolicyAndOpensItsDetail() throws Exception {
        ACE_MainView list = openList();
        // Saves an insure on the server with 王芳 as applicant and insured, and mobile
        // "13811112222", as a second device would.
        callAsOtherDevice("jm.SaveInsure_V2", "{\"PlanId\":1,\"TotalNum\":1,\"Price\":50,\"StartDate\":\"2027-01-01\",\"EndDate\":\"2027-12-31\","
                + "\"InsApplicant\":{\"CName\":\"王芳\",\"CardType\":1,\"CardNumber\":\"110101199001011234\",\"Moblie\":\"13811112222\"},"
                + "\"InsInsurants\":[{\"Relation\":1,\"CName\":\"王芳\",\"CardType\":1,\"CardNumber\":\"110101199001011234\"}]}");
        // The number the server gave the new insure, read from the agent's first insure in the
        // store.
        String num = server.store().findUser("13800000000").insures.get(0).get("Insurenum").getAsString();
        ((ListView) list.findViewById(R.id.clientManager_mainview_lv)).performItemClick(null, 1, 0);
        ACE_ClientDetails details = CustomerHubTest.follow(list, ACE_ClientDetails.class);
        ListView policies = (ListView) details.findViewById(R.id.details_orderRecode_lv);
        // The details policy list's first entry is that insure, found by its number.
        assertEquals(num, ((InsurancesBean.InsurancesOrder) policies.getAdapter().getItem(0)).Number);
        policies.performItemClick(null, 0, 0);
        ACE_OrderDetail order = CustomerHubTest.follow(details, ACE_OrderDetail.class);
        // The order detail opened from the policy shows the same number after its label.
        assertTrue(AppTestSupport.texts(order.getWindow().getDecorView()).contains("投保单号：" + num));
    }

    @Test
    public void aNewAgentsCustomerBornIn1966GetsABirthdayReminder() throws Exception {
        // A second agent with its own partner id. After logging in as this agent there is no local
        // user row, so openList goes through the first-sync prompt.
        Store.User agent = new Store.User();
        agent.partnerId = "10099";
        agent.loginName = "13700009999";
        agent.passWord = "abc123";
        server.store().users.add(agent);
        AppTestSupport.logIn(hub, "13700009999", "abc123");
        ACE_MainView list = openList();
        list.findViewById(R.id.clientManager_mainview_ib_add).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_add).performClick();
        ACE_ClientCRDClient form = CustomerHubTest.follow(list, ACE_ClientCRDClient.class);
        Calendar birth = Calendar.getInstance();
        // Two days from today, moved to 1966. The day is added before the year is set, so crossing
        // into a new year still lands on a day two days ahead. A 29 February would roll over to 1
        // March, because 1966 has no such day.
        birth.add(Calendar.DAY_OF_YEAR, 2);
        birth.set(Calendar.YEAR, 1966);
        ((EditText) form.findViewById(R.id.client_crd_et_name)).setText("赵磊");
        ((EditText) form.findViewById(R.id.client_crd_et_mobile)).setText("13700001111");
        ((TextView) form.findViewById(R.id.client_crd_tv_birthDate_content)).setText(new SimpleDateFormat("yyyy年M月d日").format(birth.getTime()));
        CustomerHubTest.clickText(form, "保存");
        AppTestSupport.settle();
        // The birthday tab lists the new customer, whose birthday is two days away.
        hub.findViewById(R.id.customer_tab_birthday_to_have).performClick();
        ACE_ClientBirthAlert births = CustomerHubTest.follow(hub, ACE_ClientBirthAlert.class);
        assertTrue(AppTestSupport.texts(births.getWindow().getDecorView()).contains("赵磊"));
    }

    @Test
    public void birthdaysAndTheDaysAlertsWithAnAlarmAndDone() throws Exception {
        openList();
        AlarmManager alarms = (AlarmManager) hub.getSystemService(Context.ALARM_SERVICE);
        // The first sync brought a schedule alert, and an alarm was scheduled for it.
        assertNotNull("the synced alert set an alarm", shadowOf(alarms).getNextScheduledAlarm());

        hub.findViewById(R.id.customer_tab_birthday_to_have).performClick();
        ACE_ClientBirthAlert births = CustomerHubTest.follow(hub, ACE_ClientBirthAlert.class);
        // The seed data gives 王芳 a birthday the birthday list shows.
        assertTrue(AppTestSupport.texts(births.getWindow().getDecorView()).contains("王芳"));

        hub.findViewById(R.id.customer_tab_today_schedule).performClick();
        ACE_ClientScheduleAlert schedule = CustomerHubTest.follow(hub, ACE_ClientScheduleAlert.class);
        List<String> texts = AppTestSupport.texts(schedule.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("回访续保"));
        // Marks the alert done, and the dialog's back_order button confirms it.
        schedule.findViewById(R.id.item_over).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.back_order).performClick();
        AppTestSupport.settle();
        // The alert is gone from the server and from the local database for customer 101.
        assertTrue(CustomerHandlers.crm(server.store(), "10001").alerts.isEmpty());
        assertTrue(ScheduleAlertJumi18Dao.findAll(101).isEmpty());
    }

    @Test
    public void aPageFillsItsFormFromThePickedCustomerAfterSyncingMembers() throws Exception {
        openList();
        Thread.sleep(1100);
        // Renames family member 201 of customer 101 on the server after the first sync.
        callAsOtherDevice("channel.UpdateFamilyMember", "{\"Id\":201,\"CustomerId\":101,\"Name\":\"刘洋洋\",\"RelationShipId\":\"1\"}");
        LocalUrlBean page = new LocalUrlBean();
        page.Url = server.baseUrl() + "h5/insure";
        // Opens the web screen directly with a page from the test server, as the app would.
        Intent intent = new Intent(hub, CommonWebActivity.class).putExtra("data", page);
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().visible().get();
        AppTestSupport.setTopActivity(web);
        // Calls the bridge method a page script would call, with the name of the callback to fill
        // the form.
        web.mWebviewAndJsMutual.JSOpenCutstomerList("fillCustomer");
        AppTestSupport.settle();
        // Opening the customer picker synced the family members first, so the local row already
        // has the new name.
        assertEquals("刘洋洋", FamilyMemberJumi18Dao.findById(201).getName());

        Dialog picker = null;
        // Takes the last shown ClientListDialog among all shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ClientListDialog)
                picker = d;
        ListView rows = (ListView) picker.findViewById(R.id.clientList_lv);
        // Clicks the row whose item is named 王芳. The item's name is compared, not the row's text.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if ("王芳".equals(((ClientOrFamilyMemberBean) rows.getAdapter().getItem(i)).name))
                rows.performItemClick(null, i, 0);
        // The pick is returned to the page by loading a javascript: URL that calls the named
        // callback with the customer's data.
        String js = shadowOf(web.getWebView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:fillCustomer('") && js.contains("王芳") && js.contains("13811112222"));
    }

    @Test
    public void aFamilyMemberAddedFromTheDetails() throws Exception {
        ACE_MainView list = openList();
        ((ListView) list.findViewById(R.id.clientManager_mainview_lv)).performItemClick(null, 1, 0);
        ACE_ClientDetails details = CustomerHubTest.follow(list, ACE_ClientDetails.class);
        details.findViewById(R.id.client_ll_familyMember).performClick();
        ACE_ClientFamilyMember family = CustomerHubTest.follow(details, ACE_ClientFamilyMember.class);
        CustomerHubTest.clickText(family, "添加");
        Intent add = shadowOf(family).peekNextStartedActivity();
        ACE_ClientCRDFamilyMember form = CustomerHubTest.follow(family, ACE_ClientCRDFamilyMember.class);
        CustomerHubTest.clickText(form, "保存");
        // Saving with an empty name shows this toast.
        assertEquals("姓名不为能空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.familyMember_crd_et_name)).setText("王小明");
        ((TextView) form.findViewById(R.id.familyMember_crd_tv_relation_content)).setText("儿子");
        CustomerHubTest.clickText(form, "保存");
        AppTestSupport.settle();
        List<JsonObject> members = CustomerHandlers.crm(server.store(), "10001").members;
        assertEquals("王小明", members.get(members.size() - 1).get("Name").getAsString());
        // The new member is linked to customer 101 on the server.
        assertEquals("101", members.get(members.size() - 1).get("CustomerId").getAsString());
        // The existing member and the new one make two local rows for customer 101.
        assertEquals(2, FamilyMemberJumi18Dao.findAll("101").size());
        shadowOf(family).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ListView familyRows = CustomerHubTest.listIn(family.getWindow().getDecorView());
        // After the form's result is delivered, the family list shows both members.
        assertEquals(2, CustomerHubTest.rows(familyRows));
    }

    /** A member related as 其他 (code 23) is shown so and, edited, saved with code 23 again. */
    @Test
    public void aFamilyMemberRelatedAsOtherIsSavedWithItsRelation() throws Exception {
        // Changed in the store before openList, so the first sync brings relation 23 into the
        // database.
        JsonObject member = CustomerHandlers.crm(server.store(), "10001").members.get(0);
        member.addProperty("RelationShipId", 23);
        ACE_MainView list = openList();
        ((ListView) list.findViewById(R.id.clientManager_mainview_lv)).performItemClick(null, 1, 0);
        ACE_ClientDetails details = CustomerHubTest.follow(list, ACE_ClientDetails.class);
        details.findViewById(R.id.client_ll_familyMember).performClick();
        ACE_ClientFamilyMember family = CustomerHubTest.follow(details, ACE_ClientFamilyMember.class);
        // Opens the first, and only, member for editing.
        CustomerHubTest.listIn(family.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.fm_item_ll).performClick();
        ACE_ClientCRDFamilyMember form = CustomerHubTest.follow(family, ACE_ClientCRDFamilyMember.class);
        // The form shows code 23 as 其他.
        assertEquals("其他", ((TextView) form.findViewById(R.id.familyMember_crd_tv_relation_content)).getText().toString());
        ((EditText) form.findViewById(R.id.familyMember_crd_et_mobile)).setText("13833335555");
        CustomerHubTest.clickText(form, "保存");
        AppTestSupport.settle();
        // Reads the same object taken from the store, so the save must update that entry and not
        // add another.
        assertEquals("13833335555", member.get("Mobile").getAsString());
        // Only the mobile was edited, and the relation still goes back as 23.
        assertEquals("23", member.get("RelationShipId").getAsString());
    }
}
