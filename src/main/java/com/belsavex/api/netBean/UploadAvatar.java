/*
 * Carries an avatar upload's file name and data string on the core bean.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class UploadAvatar extends DraderaCoreBean {
    public String filename;
    public String data;

    public UploadAvatar() {}
}
