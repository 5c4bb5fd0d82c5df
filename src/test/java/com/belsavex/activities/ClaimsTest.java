/*
 * Drives the claims screens end to end under Robolectric against a stub server. Each test opens an
 * activity from an intent, clicks and types into its views, and hands a started screen's result
 * back to its caller with receiveResult. It then checks both the screens and what the server's
 * store recorded. The server is started and logged in before every test and stopped after it, so
 * each test begins from a fresh store. The helpers at the bottom do the mechanics: open builds an
 * activity from a parcel-copied intent, next checks which screen was started, and the click and
 * find helpers locate views by their shown text.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.bean.car.AttachmentInfo;
import com.belsavex.bean.payment.UploadCalimsDataBean;
import com.belsavex.picture.activities.ACP_SelectFileList;
import com.belsavex.picture.activities.ACP_SelectImageList;
import com.belsavex.stubserver.Request;
import com.belsavex.stubserver.StubServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Accident report, then the claim's papers, as the agent goes through them. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    /**
     * Started in logIn and stopped in stop for every test; the tests read what the app sent
     * through its store().
     */
    private StubServer server;

    @Before
    public void logIn() throws Exception {
        // The server starts first; logIn is then given the opened person-list activity and the
        // credentials.
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(open(new Intent().setClass(RuntimeEnvironment.getApplication(), ACP_DangerPensonList.class)),
                "13800000000", "abc123");
    }

    @After
    public void stop() throws Exception {
        // Pending work is settled before the server stops, so nothing still queued runs against a
        // stopped server.
        AppTestSupport.settle();
        server.stop();
    }

    @Test
    public void reportAnAccidentForTwoInsuredPeople() throws Exception {
        ACE_AccidentReportOrder orders = open(new Intent(RuntimeEnvironment.getApplication(), ACE_AccidentReportOrder.class));
        // rows reads every adapter item, so the check holds even for rows not laid out; on failure
        // the message lists all rows.
        assertTrue(rows(decor(orders)).toString(), rows(decor(orders)).contains("赵六"));
        clickRow(decor(orders), "P2026002");
        ACE_AccidentDetail detail = open(next(orders, ACE_AccidentDetail.class));
        assertEquals("人寿保险", text(detail, R.id.accident_report_detail_underTake_company));

        click(detail, R.id.accident_report_detail_person_in_danger);
        Intent select = next(detail, ACE_AccidentPersonSelect.class);
        ACE_AccidentPersonSelect people = open(select);
        clickRow(decor(people), "赵六");
        clickRow(decor(people), "孙八");
        clickText(decor(people), "完成");
        // Robolectric does not route a started activity's result back by itself, so the picker's
        // result intent is parcel-copied and handed to the detail screen here.
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, delivered(shadowOf(people).getResultIntent()));
        // With two people ticked, the field shows the first name followed by a count of two.
        assertEquals("赵六 等2人", text(detail, R.id.accident_report_detail_person_in_danger));
        send(detail);

        List<JsonObject> cases = server.store().claims.cases;
        // The report just sent is taken to be the last entry of the store's case list.
        JsonObject last = cases.get(cases.size() - 1);
        assertEquals("孙八", last.get("Insurant").getAsString());
        // The location is the country chosen in send and the typed address, joined by a space.
        assertEquals("其他国家 东京新宿区1-1", last.get("AccidentLocation").getAsString());
        assertEquals(2, last.get("ClaimStatus").getAsInt());
        ACP_ReportResultDetail result = open(next(detail, ACP_ReportResultDetail.class));
        click(result, R.id.btn_updata);
        ACP_DangerPensonList list = open(next(result, ACP_DangerPensonList.class));
        List<String> texts = AppTestSupport.texts(decor(list));
        assertTrue(texts.toString(), texts.contains("赵六") && texts.contains("孙八") && texts.contains("待收资料"));
    }

    @Test
    public void untickingEveryoneInDangerClearsTheFieldAndTheReportIsRefused() throws Exception {
        // Opened directly with type 1 and the policy number as extras, skipping the order list.
        ACE_AccidentDetail detail = open(new Intent(RuntimeEnvironment.getApplication(), ACE_AccidentDetail.class)
                .putExtra("type", 1).putExtra("data", "P2026002"));
        for (int round = 0; round < 2; round++) { // tick both, then open again and untick both
            click(detail, R.id.accident_report_detail_person_in_danger);
            Intent select = next(detail, ACE_AccidentPersonSelect.class);
            ACE_AccidentPersonSelect people = open(select);
            clickRow(decor(people), "赵六");
            clickRow(decor(people), "孙八");
            clickText(decor(people), "完成");
            // Each round hands its result back, so the second round starts with both people
            // ticked, and clicking them again unticks them.
            shadowOf(detail).receiveResult(select, Activity.RESULT_OK, delivered(shadowOf(people).getResultIntent()));
        }
        assertEquals("", text(detail, R.id.accident_report_detail_person_in_danger));
        int before = server.store().claims.cases.size();
        // send fills every other field, so the empty person field is the only thing left to
        // refuse.
        send(detail);
        assertTrue(AppTestSupport.texts(decor(detail)).toString(), AppTestSupport.texts(decor(detail)).contains("出险人不能为空"));
        // The refusal happens on the screen: the case count must not grow and the save call must
        // never reach the server.
        assertEquals(before, server.store().claims.cases.size());
        assertFalse(server.store().calls().contains("jm.SaveDangerDetail"));
    }

    @Test
    public void aReportOnAPolicyWhosePapersAreNotAskedForGoesBackToTheClaims() throws Exception {
        ACE_AccidentDetail detail = open(new Intent(RuntimeEnvironment.getApplication(), ACE_AccidentDetail.class)
                .putExtra("type", 3).putExtra("data", "G2026001"));
        // With type 3, the result screen's button leads to the claims policy screen instead of the
        // person list.
        send(detail);
        ACP_ReportResultDetail result = open(next(detail, ACP_ReportResultDetail.class));
        click(result, R.id.btn_updata);
        // next only asserts which screen was started; that screen is not opened.
        next(result, ACP_ClaimsInsurancePolicy.class);
    }

    /** Fills the report's type, time, place and texts, and sends it. */
    private static void send(ACE_AccidentDetail detail) throws Exception {
        click(detail, R.id.accident_report_detail_person_accident_type);
        // Each click opens a new dialog, and dialog() returns the latest one, so these steps must
        // run in this order.
        clickRow(dialog(), "意外医疗");
        // A null text with a nonzero id makes clickText find the button by id inside the dialog.
        clickText(dialog(), null, R.id.accident_report_accident_type_button);
        click(detail, R.id.accident_report_detail_accident_time);
        // The date picker's preset date is accepted as it stands.
        clickText(dialog(), null, R.id.btn_date_picker_ok);
        click(detail, R.id.accident_report_detail_accident_place_country);
        clickRow(dialog(), "其他国家");
        type(detail, R.id.accident_report_detail_applicant, "张三");
        type(detail, R.id.accident_report_detail_mobile_number, "13800000000");
        type(detail, R.id.accident_report_detail_accident_place_address, "东京新宿区1-1");
        type(detail, R.id.accident_report_detail_accident_happen, "旅行途中摔伤");
        clickText(decor(detail), "提交");
        // Settles so the submit request and any screen it starts are complete before the caller
        // checks them.
        AppTestSupport.settle();
    }

    @Test
    public void aReportWithoutItsDetailsIsRefusedOnTheScreen() throws Exception {
        ACE_AccidentDetail detail = open(new Intent(RuntimeEnvironment.getApplication(), ACE_AccidentDetail.class)
                .putExtra("type", 1).putExtra("data", "P2026001"));
        // For this policy the screen fills the person field itself, so no picker is needed.
        assertEquals("王五", text(detail, R.id.accident_report_detail_person_in_danger));
        type(detail, R.id.accident_report_detail_applicant, "张三");
        type(detail, R.id.accident_report_detail_mobile_number, "13800000000");
        int before = server.store().claims.cases.size();
        // The accident type is left unset, so the screen refuses the report with its own message
        // and the case count stays the same.
        clickText(decor(detail), "提交");
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(decor(detail)).toString(), AppTestSupport.texts(decor(detail)).contains("请选择出险类型"));
        assertEquals(before, server.store().claims.cases.size());
    }

    @Test
    public void uploadTheClaimsPapersFromTheGalleryAndHandThemIn() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues inGallery = new ContentValues(); // the phone's gallery holds one picture
        inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0001.jpg");
        inGallery.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        // Reading DATA back gives the file path Robolectric assigned to the inserted row; the
        // picture's bytes are then written at that path.
        Cursor gallery = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        gallery.moveToFirst();
        File photo = new File(gallery.getString(0));
        // The folder under that path may not exist yet, and Files.write would fail without it.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "jpeg bytes of the ID card".getBytes("UTF-8"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ACP_ClaimsInsurancePolicy claims = open(new Intent(RuntimeEnvironment.getApplication(), ACP_ClaimsInsurancePolicy.class));
        clickRow(decor(claims), "王五");
        ACP_DangerPensonDetail detail = open(next(claims, ACP_DangerPensonDetail.class));
        assertTrue(AppTestSupport.texts(decor(detail)).toString(), AppTestSupport.texts(decor(detail)).contains("骑车时被撞伤手臂"));
        click(detail, R.id.btn_linearlayout);
        ACP_UploadClaimsData materials = open(next(detail, ACP_UploadClaimsData.class));
        ((View) find(decor(materials), "身份证明").getParent()).findViewById(R.id.btn_view_updata).performClick();
        // The request is kept so its result can later be handed back to the materials screen.
        Intent paperRequest = next(materials, ACP_UploadClaimsDataDetail.class);
        ACP_UploadClaimsDataDetail paper = open(paperRequest);

        click(paper, R.id.iv_add_pic);
        clickText(dialog(), null, R.id.btn_select_pic);
        Intent pickRequest = next(paper, ACP_SelectFileList.class);
        ACP_SelectFileList folders = open(pickRequest);
        clickRow(decor(folders), "Camera");
        Intent imagesRequest = next(folders, ACP_SelectImageList.class);
        ACP_SelectImageList images = open(imagesRequest);
        GridView grid = (GridView) images.findViewById(R.id.images_gv);
        // The first cell, which shows the gallery's only picture, is built from the adapter, and
        // its area is clicked to tick it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.list_item_area).performClick();
        clickText(decor(images), "保存");
        // Results climb back in order, from the image list to the folder list and then from the
        // folder list to the paper screen, each with the request code that screen checks.
        shadowOf(folders).receiveResult(imagesRequest, ACP_SelectFileList.REQUEST_SELECT_IMAGE, delivered(shadowOf(images).getResultIntent()));
        clickText(decor(folders), "保存");
        shadowOf(paper).receiveResult(pickRequest, ACP_UploadClaimsDataDetail.UPLOADREQUEST, delivered(shadowOf(folders).getResultIntent()));
        click(paper, R.id.btn_insure_submit);

        // Papers are keyed by case id and material type joined with a slash, the same key the
        // deletion test seeds.
        List<JsonObject> kept = server.store().claims.papers.get("C0002/1");
        assertEquals(1, kept.size());
        Request.Upload file = server.store().claims.files.get(kept.get(0).get("ResourceId").getAsString());
        assertEquals(photo.getName(), file.fileName);
        assertEquals("jpeg bytes of the ID card", new String(file.bytes, "UTF-8"));
        // The paper's URI is also fetched from the server, to check that it serves the same bytes
        // that were uploaded.
        assertEquals("jpeg bytes of the ID card", fetch(kept.get(0).get("ResourceUri").getAsString()));

        // The back key goes straight to onKeyDown with a null event, and the paper screen's result
        // intent is then handed to the materials screen.
        paper.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(materials).receiveResult(paperRequest, Activity.RESULT_OK, delivered(shadowOf(paper).getResultIntent()));
        click(materials, R.id.confirm);
        // Confirming hands the papers in, and the success screen follows.
        clickText(dialog().getWindow().getDecorView(), "确定");
        ACP_ClaimsUpdataSuccess done = open(next(materials, ACP_ClaimsUpdataSuccess.class));
        click(done, R.id.btn_look);
        ACP_ClaimsInsurancePolicy after = open(next(done, ACP_ClaimsInsurancePolicy.class));
        // After hand-in, the case row shows the review status.
        assertTrue(rows(decor(after)).toString(), rows(decor(after)).contains("资料审核"));
    }

    @Test
    public void anUploadedPaperCanBeDeleted() throws Exception {
        JsonObject kept = new JsonObject();
        kept.addProperty("ResourceId", "F0001");
        kept.addProperty("ResourceType", "1");
        // The list is wrapped in an ArrayList because the list from singletonList cannot be
        // emptied when the paper is deleted.
        server.store().claims.papers.put("C0002/1", new java.util.ArrayList<JsonObject>(java.util.Collections.singletonList(kept)));
        UploadCalimsDataBean.UploadCalimsData material = new UploadCalimsDataBean.UploadCalimsData();
        material.CaseId = "C0002";
        material.MaterialType = "1";
        material.MaterialName = "身份证明";
        // The same JSON becomes the screen's attachment, so the screen and the store both hold
        // resource F0001.
        material.ResourceFile.add(new com.google.gson.Gson().fromJson(kept, AttachmentInfo.class));
        ACP_UploadClaimsDataDetail paper = open(new Intent(RuntimeEnvironment.getApplication(), ACP_UploadClaimsDataDetail.class)
                .putExtra(ACP_UploadClaimsDataDetail.VALUE, material));
        // The first picture slot sits two layers under the add-picture layout, and its inner
        // group's second child is the delete control, so this path follows that nesting exactly.
        ViewGroup slot = (ViewGroup) ((ViewGroup) ((ViewGroup) paper.findViewById(R.id.rlayout_add_pic)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) slot.getChildAt(0)).getChildAt(1).performClick();
        clickText(dialog().getWindow().getDecorView(), "确定");
        // The toast confirms the delete, and the store's list for the key must now be empty.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().claims.papers.get("C0002/1").isEmpty());
    }

    @Test
    public void aCaseTheServerDoesNotKnowShowsItsMessage() throws Exception {
        // The server does not know this case id, so the screen shows the server's message as a
        // toast.
        open(new Intent(RuntimeEnvironment.getApplication(), ACP_DangerPensonDetail.class)
                .putExtra("case_id", "C9999").putExtra("policy_company_num", "PA-0").putExtra("danger_name", "无名"));
        assertEquals("案件不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- steps ----

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, so the caller's expected
        // type must match the screen the intent names.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window, which makes isShown true for lists() and lets find see
        // the views; setup runs the create-to-resume lifecycle.
        T activity = Robolectric.buildActivity(type, delivered(intent)).setup().visible().get();
        // Settling lets the requests made on opening complete before the test reads the screen.
        AppTestSupport.settle();
        return activity;
    }

    /** The intent as the system hands it over: extras copied through a parcel, not shared objects. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Extras are written into a parcel and read back, so the activity gets copies rather
            // than the test's own objects.
            intent.writeToParcel(parcel, 0);
            // This rewinds to the start; without it, createFromParcel would read from past the
            // written data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // recycle sits in finally so the parcel goes back to the pool even if reading throws.
            parcel.recycle();
        }
    }

    /** The last screen the activity started, checked to be the expected one. */
    static Intent next(Activity from, Class<?> expected) {
        // Peeking first leaves the intent queued if a check fails; getNextStartedActivity then
        // consumes it, so the following call sees the next start.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return shadowOf(from).getNextStartedActivity();
    }

    /** The text the server serves at address. */
    static String fetch(String address) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(address).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty body would make next
            // throw.
            return in.useDelimiter("\\A").next();
        }
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static Dialog dialog() {
        // This is the most recently shown dialog, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        // The test fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) throws Exception {
        // Settles after each click so that any request or screen the click starts is complete
        // before the next step.
        a.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    /** Clicks the view showing text (or with the id) in a dialog. */
    static void clickText(Dialog d, String text, int id) throws Exception {
        // A nonzero id takes priority over text; if no view is found, performClick throws a
        // NullPointerException.
        View v = id != 0 ? d.findViewById(id) : find(d.getWindow().getDecorView(), text);
        v.performClick();
        AppTestSupport.settle();
    }

    static void clickRow(Dialog d, String text) throws Exception {
        // A dialog row is searched in the dialog window's views, the same way as for an activity.
        clickRow(d.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing text, or its nearest clickable parent. */
    static void clickText(View root, String text) throws Exception {
        View v = find(root, text);
        assertNotNull(text + " not shown in " + AppTestSupport.texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppTestSupport.settle();
    }

    /** Clicks the row of a list whose texts hold text: its own listener, else the list's item click. */
    static void clickRow(View root, String text) throws Exception {
        // Only shown lists are searched, and the first matching row in depth-first order wins.
        for (ListView list : lists(root, new java.util.ArrayList<ListView>())) {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // The row is built fresh from the adapter, so this works even for rows scrolled
                // out of view.
                View row = adapter.getView(i, null, list);
                if (!AppTestSupport.texts(row).toString().contains(text)) continue;
                if (row.hasOnClickListeners()) row.performClick();
                else list.performItemClick(row, i, adapter.getItemId(i));
                AppTestSupport.settle();
                return;
            }
        }
        // The message lists the texts on screen, to show what was there instead.
        throw new AssertionError("no row with " + text + " in " + AppTestSupport.texts(root));
    }

    /** The texts of every row of the lists shown (not only the rows laid out). */
    static List<String> rows(View root) {
        // Like clickRow, this builds each row from the adapter, so rows never laid out are
        // included.
        List<String> out = new java.util.ArrayList<String>();
        for (ListView list : lists(root, new java.util.ArrayList<ListView>()))
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                out.addAll(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private static List<ListView> lists(View v, List<ListView> out) {
        // isShown requires the view and all its ancestors to be visible and attached, so lists in
        // hidden panes are skipped.
        if (v instanceof ListView && v.isShown()) out.add((ListView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static View find(View v, String text) {
        // Views that are not visible prune their whole subtree, whether hidden or gone.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The text must match exactly after trimming, so a partial match is not found; the first
        // match in depth-first order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
