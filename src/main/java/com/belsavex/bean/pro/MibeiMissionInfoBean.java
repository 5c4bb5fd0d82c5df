/*
 * Serializable member and sharing details, with flags, messages and a list of image-and-text
 * member entries.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.ArrayList;

public class MibeiMissionInfoBean implements Serializable {
    public boolean isShowMemberButton, isShowMemeber, isFlashsale;
    public ArrayList<MemberContentBean> memberContent;
    public String feeDesc;
    public boolean shared;
    public String sharedMibei;
    public String vipServiceFeeMessage;
    public String memberTitle;
    public String availableRedPacketMessage;
    public String benifitMessage;
    public String shareMessage;

    /**
     * This is a non-static inner class, so each instance needs an enclosing MibeiMissionInfoBean
     * to be created and keeps a reference to it.
     */
    public class MemberContentBean implements Serializable {
        public String imageUrl, content;

    }
}
