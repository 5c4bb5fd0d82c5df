/*
 * Bean carrying a single flag for automatic customer sync.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class SettingsAutoSyncBean extends DraderaCoreBean {
    //是否自动同步
    public boolean AutoSyncToMyCustomer;

}
