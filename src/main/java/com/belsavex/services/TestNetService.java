/*
 * Started service whose every start command launches one FastestHostApplyTask and one
 * HostPingTask; each task calls stopSelf on this service once its results are handled.
 */
package com.belsavex.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradera.mobile.core.util.LogUtil;

@Deprecated
public class TestNetService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.log(this, "service is start!!!");

        // Keeps the base Service return value as the start mode.
        int result = super.onStartCommand(intent, flags, startId);

        new FastestHostApplyTask(this).execute();

        new HostPingTask(this).execute();

        return result;
    }
}
