/*
 * Serializable app update data: version number, content, MD5 checksum, whether the update is
 * demanded, download address and update text, plus a public IsNeedUpdate flag. getDemanded and
 * isDemanded both return the same Demanded field.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private String VersionNumber;
    private String Content;
    private String MD5;
    private boolean Demanded;
    private String APPDownLoad;
    private String UpdateContent;
    public boolean IsNeedUpdate;

    /**
     * IsNeedUpdate has no setter here, so it is written directly through the public field.
     */
    public boolean getIsNeedUpdate() {
        return IsNeedUpdate;
    }


    public String getVersionNumber() {
        return VersionNumber;
    }

    public void setVersionNumber(String VersionNumber) {
        this.VersionNumber = VersionNumber;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public boolean getDemanded() {
        return this.Demanded;
    }

    public void setDemanded(boolean Demanded) {
        this.Demanded = Demanded;
    }

    public boolean isDemanded() {
        return this.Demanded;
    }

    public String getAPPDownLoad() {
        return APPDownLoad;
    }

    public void setAPPDownLoad(String APPDownLoad) {
        this.APPDownLoad = APPDownLoad;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String UpdateContent) {
        this.UpdateContent = UpdateContent;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UpdateInfo. It shares its
     * name with the String field Content, and context tells the field and the type apart.
     */
    public class Content implements Serializable {
            public String Content;
            public String Id;
            public String Title;

    }
}
