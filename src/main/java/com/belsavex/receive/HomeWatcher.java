/*
 * Registers a HomeReceiver for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts on the given context between
 * startWatching and stopWatching. It also holds the listener in the package-private homeListener
 * field, where the receiver, built with a reference to this watcher, can reach it.
 */
package com.belsavex.receive;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeReceiver receiver;
    HomePressedListener homeListener ;
    
    public HomeWatcher(Context context) {  
        this.context = context;  
        receiver = new HomeReceiver(this);  
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
    }  
  
    public void startWatching() {
        if (receiver != null) { 
            context.registerReceiver(receiver, filter);  
        }  
    }
    public void setHomeListener(HomePressedListener listener) {   
        homeListener = listener;   
    }  
  
    /**
     * Call only after startWatching, since Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void stopWatching() {  
        if (receiver != null) {  
            context.unregisterReceiver(receiver);  
        }  
    }  
}
