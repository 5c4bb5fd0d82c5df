/*
 * Drives the car insurance flow under Robolectric against a stub server, checking both the screens
 * the app shows and what the server's store recorded. Every test logs in first and, except for the
 * order detail checks, reaches the application screen the way a quote page link would: a JSON
 * extras object naming a serializable bean is sent through the web view client, and the screen it
 * starts is opened. The screen-walking helpers (open, next, click, rows, dialog) come from
 * ClaimsTest. The gallery photo and edit-field helpers feed the form. The server starts before any
 * screen and, at teardown, is stopped only after pending work settles.
 */
package com.belsavex.activities;

import static com.belsavex.activities.ClaimsTest.click;
import static com.belsavex.activities.ClaimsTest.clickRow;
import static com.belsavex.activities.ClaimsTest.clickText;
import static com.belsavex.activities.ClaimsTest.decor;
import static com.belsavex.activities.ClaimsTest.dialog;
import static com.belsavex.activities.ClaimsTest.next;
import static com.belsavex.activities.ClaimsTest.open;
import static com.belsavex.activities.ClaimsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.domain.carIns.CarInsuranceOrder;
import com.belsavex.stubserver.StubServer;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Car insurance: the application a quote page opens, its orders and their payment, the enquiries. */
@RunWith(RobolectricTestRunner.class)
public class CarInsureTest {

    /**
     * Created fresh in each setup and stopped in teardown; tests read its store and call log to
     * see exactly what the app sent.
     */
    private StubServer server;

    @Before
    public void logIn() throws Exception {
        // Must run before the first screen opens, because logging in already talks to the server.
        server = AppTestSupport.startServer();
        // This screen only hosts the login helper; no test uses it afterwards.
        ACP_DangerPensonList first = open(new Intent(RuntimeEnvironment.getApplication(), ACP_DangerPensonList.class));
        AppTestSupport.setTopActivity(first); // the web screens ask for the top of the task
        AppTestSupport.logIn(first, "13800000000", "abc123");
    }

    @After
    public void stop() throws Exception {
        // Letting queued work finish first keeps late requests from reaching a stopped server.
        AppTestSupport.settle();
        server.stop();
    }

    @Test
    public void applyWithALicencePhotoThenPayAnOrderAndReadTheEnquiry() throws Exception {
        ACT_CarInsure insure = fromQuotePage();
        assertTrue(AppTestSupport.texts(decor(insure)).toString(), AppTestSupport.texts(decor(insure)).contains("大众朗逸 1.6L"));
        // The first picture slot opens the picture source dialog; choosing the select button
        // starts a pick activity, and that intent is answered with a gallery entry made just for
        // this test.
        ViewGroup slots = (ViewGroup) insure.findViewById(R.id.rlayout_add_pic);
        slots.getChildAt(0).performClick();
        clickText(dialog(), null, R.id.btn_select_pic);
        Intent pick = shadowOf(insure).getNextStartedActivity();
        shadowOf(insure).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("licence.jpg", "licence photo bytes")));
        // Only the phone needs typing: the self pick-up address fills itself, and the no-phone
        // test shows this field alone blocks the submit.
        phone(insure).setText("13800000000");
        click(insure, R.id.tv_read_insure_state);
        click(insure, R.id.btn_insure_submit_order);

        // New orders are appended, so the last one is the order just submitted.
        List<JsonObject> orders = server.store().claims.carOrders;
        JsonObject made = orders.get(orders.size() - 1);
        assertEquals("上海市浦东新区世纪大道100号", made.getAsJsonObject("ShippingInfo").getAsJsonObject("CarryYourSelf").get("Address").getAsString());
        // The attachment's resource id leads back to the uploaded file, proving the photo's bytes
        // reached the server unchanged.
        String photoId = made.getAsJsonArray("AttachmentInfo").get(0).getAsJsonObject().get("ResourceId").getAsString();
        assertEquals("licence photo bytes", new String(server.store().claims.files.get(photoId).bytes, "UTF-8"));

        // After a successful submit a dialog offers the way to the order list.
        clickText(dialog().getWindow().getDecorView(), "查看车险订单");
        ACE_CarInsuranceOrder list = open(next(insure, ACE_CarInsuranceOrder.class));
        List<String> rows = rows(decor(list));
        assertTrue(rows.toString(), rows.contains("审核中") && rows.contains("待支付"));
        clickRow(decor(list), "待支付");
        ACE_CarInsuranceOrderDetails detail = open(next(list, ACE_CarInsuranceOrderDetails.class));
        // For an unpaid order the detail's action button reads as a pay button, not an update
        // button.
        assertEquals("支付", ClaimsTest.text(detail, R.id.car_bt_updateDataOrPay));
        click(detail, R.id.car_bt_updateDataOrPay);
        ACT_CarPay pay = open(next(detail, ACT_CarPay.class));
        click(pay, R.id.car_pay_btn);
        // Paying does not pay in the app: it starts a web page whose address carries the insurance
        // number, and fetching that address from the stub server checks the page it serves.
        Intent page = next(pay, ACT_ProDetailMore.class);
        assertTrue(page.getStringExtra("intent_data"), page.getStringExtra("intent_data").contains("insureNum=CI2026001"));
        assertTrue(ClaimsTest.fetch(page.getStringExtra("intent_data")).contains("订单 CI2026001"));
        // Index 0 is the store's first order; its state 2 must stay as it was, since only the pay
        // page may change it.
        assertEquals("unpaid until the pay page says otherwise", 2, orders.get(0).get("PayStatus").getAsInt());

        // Enquiries are opened directly; the row is picked by the car's plate text.
        ACE_CarInsuranceConsultOrder enquiries = open(new Intent(RuntimeEnvironment.getApplication(), ACE_CarInsuranceConsultOrder.class));
        clickRow(decor(enquiries), "沪A12345");
        ACE_CarInsuranceConsultOrderDetails quote = open(next(enquiries, ACE_CarInsuranceConsultOrderDetails.class));
        assertTrue(ClaimsTest.text(quote, R.id.car_consult_tv_carInfoContent).contains("品牌型号 ：大众朗逸 1.6L"));
    }

    @Test
    public void anApplicantOtherThanTheOwnerCarriesTheirIdTypeToTheOrder() throws Exception {
        ACT_CarInsure insure = fromQuotePage();
        click(insure, R.id.llayout_car_applicant_title);
        // Item 1 of the applicant widgets is the certificate type picker; the chosen type reaches
        // the order as the number 2.
        InsureTest.pick(insure.mAllApplicantItemWidget.get(1), "护照");
        List<EditText> applicant = new java.util.ArrayList<EditText>();
        // Only shown edit fields are collected, in view order, so index 0 is the name and index 1
        // the id number.
        collect(insure.findViewById(R.id.llayout_car_applicant_info), applicant);
        applicant.get(0).setText("李雷");
        applicant.get(1).setText("E12345678");
        phone(insure).setText("13800000000");
        click(insure, R.id.tv_read_insure_state);
        click(insure, R.id.btn_insure_submit_order);

        List<JsonObject> orders = server.store().claims.carOrders;
        JsonObject made = orders.get(orders.size() - 1);
        assertEquals(2, made.getAsJsonObject("ApplicantInfo").get("CertificateType").getAsInt());
        // An order carrying just its number is enough to open the detail screen, which loads
        // everything else from the server.
        CarInsuranceOrder order = new CarInsuranceOrder();
        order.InsuranceNumber = made.get("InsuranceNumber").getAsString();
        ACE_CarInsuranceOrderDetails detail = open(new Intent(RuntimeEnvironment.getApplication(), ACE_CarInsuranceOrderDetails.class).putExtra("intent_data", order));
        assertTrue(ClaimsTest.text(detail, R.id.car_tv_appLicantInfo_content).contains("李雷\n证件类型 ：护照\n证件号码 ：E12345678"));
    }

    @Test
    public void anApplicationWithoutThePhoneNumberIsNotSent() throws Exception {
        ACT_CarInsure insure = fromQuotePage();
        click(insure, R.id.tv_read_insure_state);
        // Counted after the statement tap, so only the submit click could add an order.
        int before = server.store().claims.carOrders.size();
        click(insure, R.id.btn_insure_submit_order);
        assertEquals(before, server.store().claims.carOrders.size());
        // The call log is checked as well, so not even a failed submit request was made.
        assertFalse(server.store().calls().contains("jm.SubmitCarInsApplication"));
        assertTrue(insure.findViewById(R.id.btn_insure_submit_order).isEnabled());
        List<String> delivery = AppTestSupport.texts(insure.findViewById(R.id.llayout_car_delivery_info));
        assertTrue(delivery.toString(), delivery.contains("不能为空，请输入"));
    }

    @Test
    public void anOrderTheServerDoesNotKnowShowsItsMessage() throws Exception {
        // A number absent from the stub store; the detail screen must show the server's message as
        // a toast.
        CarInsuranceOrder unknown = new CarInsuranceOrder();
        unknown.InsuranceNumber = "CI0000000";
        open(new Intent(RuntimeEnvironment.getApplication(), ACE_CarInsuranceOrderDetails.class).putExtra("intent_data", unknown));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The quote page's link to the application, followed by the page's web view as the app does. */
    private ACT_CarInsure fromQuotePage() throws Exception {
        // The first seeded enquiry supplies the enquiry number, the car info and its first
        // offering company.
        JsonObject enquiry = server.store().seedArray("CarEnquiries").get(0).getAsJsonObject();
        JsonObject car2Ins = new JsonObject();
        car2Ins.add("EnquiryNumber", enquiry.get("EnquiryNumber"));
        car2Ins.add("CarInfo", enquiry.get("CarInfo"));
        car2Ins.add("CompaniesInfo", enquiry.getAsJsonArray("OfferCompanies").get(0));
        JsonObject target = new JsonObject();
        // targetBean and type tell the link handler which class to rebuild the content JSON into
        // and how to pass it.
        target.addProperty("targetBean", "com.belsavex.domain.carIns.Car2Ins");
        target.addProperty("type", "Serializable");
        target.addProperty("content", car2Ins.toString());
        JsonObject extras = new JsonObject();
        extras.add("intent_data", target);

        LocalUrlBean quotePage = new LocalUrlBean();
        quotePage.Url = "http://127.0.0.1/h5/car/quote/E2026001";
        CommonWebActivity web = open(new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("data", quotePage));
        WebView view = web.getWebView();
        // Calls the client's URL hook directly with the app's scheme, the activity class as host
        // and the extras JSON text as query, as a tap on the page's link would.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "dradera://" + ACT_CarInsure.class.getName() + "?" + extras);
        return open(next(web, ACT_CarInsure.class));
    }

    /** A picture in the phone's gallery; its content address. */
    private static Uri photo(String name, String bytes) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        // Inserting the MediaStore row yields the content address, and its DATA column names the
        // file behind it; writing the bytes there makes reading the address return them.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        android.database.Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        // The camera directory may not exist yet, and writing into a missing directory fails.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes.getBytes("UTF-8"));
        return uri;
    }

    /** The delivery form's phone field (the pick-up point is chosen by itself). */
    private static EditText phone(ACT_CarInsure insure) {
        View delivery = insure.findViewById(R.id.llayout_car_delivery_info);
        List<EditText> edits = new java.util.ArrayList<EditText>();
        collect(delivery, edits);
        // The phone field is the last shown edit field of the delivery section.
        return edits.get(edits.size() - 1);
    }

    private static void collect(View v, List<EditText> out) {
        // Depth first in child order; hidden fields are skipped so indexes match what the user
        // sees.
        if (v instanceof EditText && v.isShown()) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
