/*
 * Push bean for types 13 to 15, whose Data is the LocalUrlBean passed to the web page under the
 * "data" key.
 */
package com.belsavex.push.bean;

import com.belsavex.web.bean.LocalUrlBean;

import java.io.Serializable;

public class PushUrlBean extends PushBean implements Serializable{

    private static final long serialVersionUID = 7202585233574596741L;
    public LocalUrlBean Data;                       // 跳转页面的URL
}
