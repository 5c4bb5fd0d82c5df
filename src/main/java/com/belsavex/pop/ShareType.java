/*
 * Share targets that SharePopup reports, one for each share entry in its layout.
 */
package com.belsavex.pop;

public enum ShareType {
    TENCENT_WECHAT, TENCENT_WECHAT_FRIEND,
    TENCENT_QQ
}
