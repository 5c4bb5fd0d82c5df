/*
 * Background worker that stores each incoming event and then flushes the buffer: onHandleIntent
 * inserts the EventBean from the "event_bean" extra, counts the stored rows, and once there are at
 * least 20 sends them all as one ReqBean JSON through NetSubmitter. SubmitCallback deletes the
 * sent rows only on success, so rows from a failed upload stay stored for the next flush.
 */
package com.dradera.mobile.statistics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dradera.mobile.statistics.net.NetSubmitter;

import java.util.List;

public class DispatcherService extends IntentService {

    public DispatcherService() {
        super("DispatcherService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        EventBean eventBean = (EventBean) intent.getSerializableExtra("event_bean");
        // An intent without the extra does nothing, not even a flush.
        if (eventBean != null) {
            long start = System.currentTimeMillis();
            long result = EventDbManager.getInstance(getApplicationContext()).insertEvent(eventBean);

            StatisticsAgent.log("event " + eventBean.eventType + "insert db row=" + result + " time=" + (System.currentTimeMillis() - start));

            submitEvents(getApplicationContext());
        }
    }

    private void submitEvents(Context context) {
        int count = EventDbManager.getInstance(context).countEvents();
        final long start = System.currentTimeMillis();
        StatisticsAgent.log("sql count=" + count);
        // Submit only once enough events have been buffered
        if (count >= 20) {
            // Reads every row, not just 20, so the whole backlog goes in one request.
            final List<EventBean> eventBeans = EventDbManager.getInstance(context).queryAllEvents();
            StatisticsAgent.log("net submit count=" + eventBeans.size());
            ReqBean reqBean = new ReqBean(context);
            reqBean.events = eventBeans;
            String submitData = reqBean.toJson();
            StatisticsAgent.log("submitData=" + submitData);
            NetSubmitter.submit(submitData, new SubmitCallback(this, context, eventBeans, start));
        }
    }

}
