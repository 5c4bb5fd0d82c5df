/*
 * Serializable auth-center response that holds the next page to open, whether to show a popup
 * image, and a list of welfare entries.
 */
package com.belsavex.bean.share;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthCenterBean implements Serializable {

    /**
     * 跳转下个页面URL
     */
    public String RedirectUrl ;

    /**
     * 是否显示弹层
     */
    public boolean WhetherPop ;

    /**
     * 弹层图片
     */
    public String PopImageUrl;

    /**
     * 福利列表(实体Weal)
     */
    public ArrayList<WealBean>Welfares ;


    /**
     * The defaults are no popup and an empty welfare list rather than null.
     */
    public AuthCenterBean() {
        WhetherPop = false;
        Welfares = new ArrayList<WealBean>();
    }
}
