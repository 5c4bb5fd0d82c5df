/*
 * Gives each Robolectric test a fresh start: it empties the LocalBroadcastManager singleton, sets
 * a task list whose top activity is ACT_Splash, and then runs the normal application start-up.
 */
package com.belsavex.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.support.v4.content.LocalBroadcastManager;

import com.belsavex.activities.ACT_Splash;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Robolectric builds this in place of JumiApplication for each test. Each test is a new process on
 * a phone, but the support library's LocalBroadcastManager singleton outlives Robolectric's reset
 * and would keep delivering to the screens of earlier tests; it starts empty here. Robolectric keeps
 * no task list either, while on a phone the running app's own task is on top.
 */
public class TestJumiApplication extends JumiApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // Setting the static field to null drops every receiver that earlier tests registered.
            // If the field cannot be reached, the test fails at start-up instead of running with
            // stale receivers.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, ACT_Splash.class);
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The parent's start-up runs last, so it already sees the empty broadcast manager and the
        // faked task list.
        super.onCreate();
    }
}
