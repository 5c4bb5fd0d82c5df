/*
 * Runs a host measurement on a worker thread and logs each host's time on the main thread.
 * doInBackground delegates to measureHosts. onPostExecute passes the resulting map to
 * applyResults, which ranks hosts with the same https-first rule as FastestHostApplyTask and then
 * stops the owning TestNetService.
 */
package com.belsavex.services;

import android.os.AsyncTask;

import com.dradera.mobile.core.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

class HostPingTask extends AsyncTask<Void, Void, HashMap<String, Integer>> {

    /**
     * Owning service; applyResults calls stopSelf on it.
     */
    final TestNetService service;

    HostPingTask(TestNetService service) {
        this.service = service;
    }

    @Override
    protected void onPreExecute() {
    }

    protected HashMap<String, Integer> measureHosts(Void... params) {
        HashMap<String, Integer> pingMap = new HashMap<String, Integer>();
        return pingMap;
    }

    protected void applyResults(HashMap<String, Integer> pingMap) {
        if (pingMap != null) {
            Map.Entry<String, Integer> bestEntry = null;
            for (Map.Entry<String, Integer> es : pingMap.entrySet()) {

                LogUtil.log(this, "host=" + es.getKey() + " time=" + es.getValue());

                // Ignore host having invalid time.
                if (es.getValue() == Integer.MAX_VALUE) {
                    continue;
                }

                // The first valid entry becomes the starting best.
                if (bestEntry == null) {
                    bestEntry = es;
                    continue;
                }

                // Keys containing https win over keys without it, and among keys of one kind the
                // smaller time wins. Example: with best at http=30, a following http=10 replaces
                // it, and then https=80 replaces that.
                if (bestEntry.getKey().contains("https")) {
                    if (es.getKey().contains("https")) {
                        if (es.getValue() < bestEntry.getValue())
                            bestEntry = es;
                    }

                } else {
                    if (es.getKey().contains("https")) {
                        // Always prefer https over http
                        bestEntry = es;
                    } else {
                        if (es.getValue() < bestEntry.getValue())
                            bestEntry = es;
                    }

                }
            }
        }

        // Reached for null maps too, so every run ends with the service stopped.
        service.stopSelf();
    }

    @Override
    protected final HashMap<String, Integer> doInBackground(Void... params) {
        return measureHosts(params);
    }

    @Override
    protected void onPostExecute(HashMap<String, Integer> result) {
        applyResults(result);
    }
}
