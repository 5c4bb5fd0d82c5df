/*
 * Maps taps in SharePopup to share targets: tv_tencent_qq, tv_tencent_wechat and
 * tv_tencent_wechat_friedn report TENCENT_QQ, TENCENT_WECHAT and TENCENT_WECHAT_FRIEND to the
 * listener when one is set. Every handled tap, including cancel and the backdrop, dismisses the
 * popup.
 */
package com.belsavex.pop;

import android.view.View;

import com.belsavex.R;

class ShareClickListener implements View.OnClickListener {

    final SharePopup popup;

    ShareClickListener(SharePopup popupIn) {
        popup = popupIn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlayout_pop:
                popup.dismiss();
                break;
            case R.id.tv_tencent_qq:
                // A null listener is allowed; the entry then only closes the popup.
                if (popup.listener != null)
                    popup.listener.onOKClickListener(ShareType.TENCENT_QQ);
                popup.dismiss();

                break;
            case R.id.tv_tencent_wechat:
                if (popup.listener != null)
                    popup.listener.onOKClickListener(ShareType.TENCENT_WECHAT);
                popup.dismiss();

                break;
            case R.id.tv_tencent_wechat_friedn:
                if (popup.listener != null)
                    popup.listener.onOKClickListener(ShareType.TENCENT_WECHAT_FRIEND);
                popup.dismiss();

                break;
            case R.id.tv_cancel:
                popup.dismiss();

                break;

            // Other ids do nothing and leave the popup open.
            default:
                break;
        }

    }
}
