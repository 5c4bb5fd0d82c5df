/*
 * Measures hosts off the main thread and switches ServerUrls to the preferred one. doInBackground
 * hands off to measureHosts. AsyncTask delivers the resulting host-to-time map to onPostExecute on
 * the main thread. There applyResults picks a host and then stops the owning TestNetService, even
 * when the map is null.
 */
package com.belsavex.services;

import android.os.AsyncTask;

import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.network.netReq.ServerUrls;

import java.util.HashMap;
import java.util.Map;

class FastestHostApplyTask extends AsyncTask<Void, Void, HashMap<String, Integer>> {

    /**
     * Launching service, kept only so applyResults can stop it.
     */
    final TestNetService service;

    FastestHostApplyTask(TestNetService service) {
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

                // The first valid entry seeds the choice, so each later entry has something to
                // compare against.
                if (bestEntry == null) {
                    bestEntry = es;
                    continue;
                }

                // A key containing "https" beats any key without it, and times decide only between
                // keys on the same side. In iteration order http=20, https=90, https=50 ends on
                // https=50.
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

            // Skipped when the map is empty or every time is Integer.MAX_VALUE, which leaves the
            // protocol unchanged.
            if (bestEntry != null && bestEntry.getValue() != Integer.MAX_VALUE) {
                ServerUrls.updateProtocol(bestEntry.getKey());
            }
        }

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
