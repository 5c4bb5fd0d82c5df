/*
 * Request bean with no fields, sent to start a sync.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class StartToSyncBean extends DraderaCoreBean {
    //没有属性方法

}
