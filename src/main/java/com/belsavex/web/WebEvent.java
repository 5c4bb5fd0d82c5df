/*
 * Names the broadcast actions for web data changes. sendBroadCast sends a bare broadcast, with no
 * extras, for the given action through the supplied context.
 */
package com.belsavex.web;

import android.content.Context;
import android.content.Intent;

public class WebEvent {
    public static final String WEBUSERDATACHANGE = "WebUserDataChange";
    public static final String WEBCARCONSULTDATACHANGE = "WebCarConsultDataChange";

    public static void sendBroadCast(Context context,String action){
        Intent i = new Intent();
        i.setAction(action);
        context.sendBroadcast(i);
    }

}
