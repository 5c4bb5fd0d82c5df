/*
 * Exercises the picture flows under Robolectric. These are choosing images folder by folder from a
 * media store served by MediaStoreProvider, cropping a file in the cropper screen, picking a
 * profile picture from the gallery or the camera, and viewing a local picture full screen. Screens
 * are built one at a time and chained by hand: the Intent a screen starts is read from its shadow
 * and used to build the next one, and results are fed back with receiveResult. The picture helper
 * writes blank PNG files of a chosen size into the cache, because several checks depend only on
 * image dimensions.
 */
package com.belsavex.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradera.mobile.core.photoView.PhotoView;
import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.activities.ACE_JumiCropper;
import com.belsavex.activities.ACE_MyUserInfo;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACT_ImageBrower;
import com.belsavex.activities.ACP_UploadClaimsDataDetail;
import com.belsavex.picture.activities.ACP_ImageBrowse;
import com.belsavex.picture.activities.ACP_SelectFileList;
import com.belsavex.picture.activities.ACP_SelectImageList;
import com.belsavex.stubserver.StubServer;
import com.belsavex.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pictures from the device's media store, picked by folder up to the code's limit. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /** The media store as the pickers query it: the files a test wrote, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static and never cleared in this file, so paths added by one test stay visible to every
         * later query of the provider.
         */
        static final ArrayList<String> PATHS = new ArrayList<String>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores projection, selection, arguments and sort order. Every query returns the PATHS
         * entries in insertion order as a single DATA column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : PATHS)
                c.addRow(new Object[]{p});
            return c;
        }

        /**
         * Every URI reports image/jpeg regardless of the file behind it.
         */
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /** The media scanner, which a camera intent's file:// output passes through. */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPicturesOfAFolderUpToTheLimitAndHandsThemBack() throws Exception {
        // All ten files go into one Camera directory, which is why the folder list is expected to
        // hold exactly one entry.
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Camera");
        camera.mkdirs();
        for (int i = 0; i < 10; i++) {
            File f = new File(camera, "IMG_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            out.close();
            MediaStoreProvider.PATHS.add(f.getPath());
        }
        // Registered under MediaStore.AUTHORITY so that the pickers' media store queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent request = new Intent(RuntimeEnvironment.getApplication(), ACP_SelectFileList.class)
                .putStringArrayListExtra(ACP_SelectFileList.EXTRA_URL_LIST, new ArrayList<String>());
        ACP_SelectFileList folders = Robolectric.buildActivity(ACP_SelectFileList.class, request).setup().visible().get();
        AppTestSupport.settle();
        ListView list = (ListView) folders.findViewById(R.id.file_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);

        // Tapping the only folder starts the image grid; the Intent is taken from the shadow and
        // used to build that screen.
        Intent open = shadowOf(folders).getNextStartedActivity();
        ACP_SelectImageList images = Robolectric.buildActivity(ACP_SelectImageList.class, open).setup().visible().get();
        AppTestSupport.settle();
        GridView grid = (GridView) images.findViewById(R.id.images_gv);
        assertEquals(10, grid.getAdapter().getCount());
        // Clicks each item's selection area through getView. The tenth click goes past the limit
        // and raises the limit-reached toast, which is why nine pictures come back at the end.
        for (int i = 0; i < 10; i++)
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.list_item_area).performClick();
        assertEquals("图片数量已达上限", ShadowToast.getTextOfLatestToast());
        // A click on the grid item itself, rather than its selection area, opens the full-screen
        // browser.
        grid.performItemClick(null, 0, 0);
        Intent browse = shadowOf(images).getNextStartedActivity();
        ViewPager pager = (ViewPager) Robolectric.buildActivity(ACP_ImageBrowse.class, browse).setup().visible().get().findViewById(R.id.image_vp);
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // clickText, borrowed from another test class, presses the button labelled with this text.
        com.belsavex.clientManagerModule.CustomerHubTest.clickText(images, "保存");
        // The grid's result code and Intent are passed to the folder screen with receiveResult,
        // keyed by the Intent that opened the grid.
        shadowOf(folders).receiveResult(open, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());

        com.belsavex.clientManagerModule.CustomerHubTest.clickText(folders, "保存");
        // The folder screen answers with ACP_UploadClaimsDataDetail's UPLOADREQUEST code and the
        // chosen paths under SELECTPICURLARRAY. Ten clicks minus the one refused gives 9.
        assertEquals(ACP_UploadClaimsDataDetail.UPLOADREQUEST, shadowOf(folders).getResultCode());
        ArrayList<String> picked = shadowOf(folders).getResultIntent().getStringArrayListExtra(ACP_UploadClaimsDataDetail.SELECTPICURLARRAY);
        assertEquals(9, picked.size());
    }

    /** A w x h picture file in the app's cache. */
    private static File picture(String name, int w, int h) throws Exception {
        // FileOutputStream overwrites, so reusing a name replaces the earlier picture in the
        // cache.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A blank ARGB_8888 bitmap saved as lossless PNG; the tests read back only its width and
        // height.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void cropsAPictureFileToTheSquareItsCallerAsksFor() throws Exception {
        // An 800x600 landscape source still has to come back as a 300x300 square.
        File file = picture("head.png", 800, 600);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtils.cropImage(caller, Uri.fromFile(file));
        // cropImage starts the crop for a result; its Intent is taken from the caller's shadow to
        // build the cropper.
        Intent crop = shadowOf(caller).getNextStartedActivityForResult().intent;
        ACE_JumiCropper cropper = Robolectric.buildActivity(ACE_JumiCropper.class, crop).setup().visible().get();
        cropper.findViewById(R.id.cropper_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropped picture comes back as a Bitmap extra named "data", not as a file.
        Bitmap cropped = shadowOf(cropper).getResultIntent().getParcelableExtra("data");
        assertNotNull(cropped);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }

    @Test
    public void theProfilePictureComesFromTheGalleryOrTheCamera() throws Exception {
        StubServer server = AppTestSupport.startServer();
        ACT_JumiTabMain main = Robolectric.buildActivity(ACT_JumiTabMain.class).setup().get();
        AppTestSupport.setTopActivity(main);
        AppTestSupport.logIn(main, "13800000000", "abc123");
        ACE_MyUserInfo info = Robolectric.buildActivity(ACE_MyUserInfo.class).setup().visible().get();
        AppTestSupport.settle();
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        info.findViewById(R.id.my_head_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_pic).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 200x300 picture fails the size check because its width is under 300. It only shows a
        // toast and starts no crop; otherwise the next started Intent read below would carry this
        // file's path instead of face.png.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("small.png", 200, 300))));
        assertEquals("选择图片太小，必须大于300x300像素!", ShadowToast.getTextOfLatestToast());
        // A 400x300 picture passes, so a side of exactly 300 is accepted.
        File face = picture("face.png", 400, 300);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ACE_JumiCropper.class.getName(), crop.getComponent().getClassName());
        assertEquals(face.getPath(), crop.getStringExtra("image_path"));

        // Registered only for the camera step; the gallery step above ran without it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        info.findViewById(R.id.my_head_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pic).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Only checks that EXTRA_OUTPUT is present, not where it points.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        server.stop();
    }

    @Test
    public void browsesALocalPictureFullScreenAndClosesOnATap() throws Exception {
        File file = picture("claim.png", 64, 48);

        // ACT_CarInsure hands a local picture on as a file:// address
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_ImageBrower.class)
                .putExtra("intent_data", Uri.fromFile(file).toString());
        ACT_ImageBrower browser = Robolectric.buildActivity(ACT_ImageBrower.class, intent).setup().visible().get();
        AppTestSupport.settle();
        ImageView shown = (ImageView) browser.findViewById(R.id.zoom_image);
        // The shown drawable must be a BitmapDrawable; any other type fails here with
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Matching 64x48 shows the file was decoded at its own size.
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());

        // A down and an up at the same point 50 ms apart make a single tap, after which the screen
        // is expected to be finishing.
        long t = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppTestSupport.settle();
        assertTrue(browser.isFinishing());
    }
}
