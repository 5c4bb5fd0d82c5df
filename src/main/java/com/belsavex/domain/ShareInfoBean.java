package com.belsavex.domain;

import com.belsavex.pop.ShareType;

import java.io.Serializable;

/**
 * Options for one share action; serializable so it can travel in an Intent or Bundle.
 */
public class ShareInfoBean implements Serializable {
    public String imageDataUrl;

    public boolean isGetMibeiShare;

    public String videoUrl;

    public int dataType;
    public int shareType;

    public String audioUrl;

    public String clickUrl;

    public String title;

    public String content;

    public String shareSource;

    /**
     * Receives QQ share results; left null unless a caller sets it.
     */
    public ShareInfoBean$QQShareListener qqShareListener;

    public String shareTipMes;

    public boolean isWeb = false;

    public boolean isShareImage = false;

    public ShareType type;

    public boolean isReadeLocalImage;

    /**
     * Selects which WeChat share context the share belongs to.
     */
    public ShareInfoBean$WXOpenID openID;

    public Object image;

    public String statisticData;
}
