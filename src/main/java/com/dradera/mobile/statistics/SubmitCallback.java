/*
 * Upload callback that, on success, deletes exactly the submitted rows by rowId and logs the time
 * elapsed since start; on failure it does nothing, so the rows stay stored for the next attempt.
 */
package com.dradera.mobile.statistics;

import android.content.Context;

import com.dradera.mobile.statistics.net.RequestCallback;

import java.util.List;

class SubmitCallback extends RequestCallback {
    final Context context;
    final List eventBeans;
     final long start;
    final  DispatcherService service;

    SubmitCallback(DispatcherService serv, Context ctx, List eventBs, long start) {
        this.service = serv;
        this.context = ctx;
        this.eventBeans = eventBs;
        this.start = start;
    }

    @Override
    public void onSuccess() {
        EventDbManager.getInstance(context).deleteEvents(eventBeans);
        StatisticsAgent.log("submitData is success in " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onFailure() {
    }
}
