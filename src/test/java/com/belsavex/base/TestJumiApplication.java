package com.belsavex.base;

import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;

/**
 * Robolectric builds this in place of JumiApplication for each test. Each test is a new process on
 * a phone, but the support library's LocalBroadcastManager singleton outlives Robolectric's reset
 * and would keep delivering to the screens of earlier tests; it starts empty here.
 */
public class TestJumiApplication extends JumiApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
