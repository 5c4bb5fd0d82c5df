/*
 * Walks the app from its launcher activity. Each screen is built from the intent the previous one
 * started, given time to load from the stub server, and then reported. The walk stops after five
 * screens, when no further activity is started, or once the city list has given its result back to
 * its caller. shots numbers the reports across the whole walk, so the screenshots sort in the
 * order the screens were seen.
 */
package com.belsavex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.belsavex.activities.ACE_CityLocation;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the stub server, launches the manifest's launcher and follows the
 * screens the app itself opens (on the city list it picks the first city, as a user would, and
 * hands the result back); on the main screen it shows each tab. For each screen it prints its
 * class and visible texts and writes a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    private static StubServer server;
    /**
     * Counts the reports; each screenshot's file name starts with this number.
     */
    private int shots;

    /** Before the application starts, so that it reads the setting. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        // Granted up front, so screens that check this permission carry on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> seen = new ArrayList<String>();
        Activity previous = null;
        // At most five screens, so a chain that keeps starting activities cannot run forever.
        for (int i = 0; intent != null && i < 5; i++) {
            // The class comes from the intent itself, so the walk follows whatever the app starts.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // Marked as top before settling, because the app asks the activity manager which
            // activity is on top.
            AppTestSupport.setTopActivity(activity);
            settle();
            report(activity);
            seen.add(cls.getSimpleName());
            // Only handled when a caller exists, since the result must go back to the screen that
            // started the city list.
            if (activity instanceof ACE_CityLocation && previous != null) {
                ListView cities = (ListView) activity.findViewById(R.id.city_location_list);
                // Taps position 0, the first city in the list.
                cities.performItemClick(cities.getChildAt(0), 0, 0);
                settle();
                // intent is still the one that started the city list, which is the request the
                // caller's result belongs to.
                shadowOf(previous).receiveResult(intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
                AppTestSupport.setTopActivity(previous);
                settle();
                report(previous);
                // The caller is still in previous, so the tab check below sees it.
                break;
            }
            previous = activity;
            // Takes the next started intent; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // previous holds the last screen built, or the city list's caller after the break.
        if (previous instanceof ACT_JumiTabMain) {
            // Each tab is clicked, settled and reported in turn, with rl_jumi_module last.
            for (int id : new int[]{R.id.rl_find_module, R.id.rl_share_module, R.id.rl_me_module, R.id.rl_jumi_module}) {
                previous.findViewById(id).performClick();
                settle();
                report(previous);
            }
        }
        // The list of seen class names becomes the failure message.
        assertTrue(seen.toString(), seen.contains("ACT_JumiTabMain"));
    }

    /**
     * Two rounds of the shared settle, about 6 s of looper time, so each screen gets twice the
     * shared wait.
     */
    private static void settle() throws InterruptedException {
        AppTestSupport.settle();
        AppTestSupport.settle();
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int index = shots++;
        System.out.println("== screen " + index + ": " + activity.getClass().getName());
        System.out.println("   texts: " + AppTestSupport.texts(root));
        // At least 1 by 1, because Bitmap.createBitmap rejects a zero width or height, which is
        // what a decor view that is not yet laid out would report.
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        // Measured and laid out at exactly that size before drawing, so draw paints every child in
        // place.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Report number 2, taken of ACT_JumiTabMain, for example, is written as
        // target/screens/2-ACT_JumiTabMain.png.
        File png = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }
}
