// Stand-in for the Getui push SDK's PushManager: the real one starts Getui's push service, which
// later delivers the client id and messages to the app's receiver (push.PushMessageReceiver), and
// reports back to Getui which messages were handled. No registry serves that SDK, so this one only
// remembers the context given to initialize(); it starts no service and sends nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the application context; no push service is started. */
    public void initialize(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * The real call tells Getui that a message was received (actionId is the app's own code).
     * Nothing is sent here, so the answer is always false.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
