/*
 * Base for picture background tasks whose Boolean result reaches the registered ResultCallback on
 * the main thread, along with the message and data fields a subclass fills in.
 */
package com.belsavex.picture.task;

import android.os.AsyncTask;

import com.belsavex.picture.callback.ResultCallback;

public abstract class PictureAsyncTask extends AsyncTask {

    protected String message = "";
    protected boolean cancelled = false;
    protected Object data = null;
    protected ResultCallback callback = null;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected void notifyResult(Boolean success) {
        if (!cancelled) {
            if (callback != null) {
                callback.onResult(success, message, data);
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground must return a Boolean or null; any other type throws ClassCastException
        // here.
        notifyResult((Boolean) result);
    }

}
