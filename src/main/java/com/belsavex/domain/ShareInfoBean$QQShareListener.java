package com.belsavex.domain;

import com.tencent.tauth.UiError;

/**
 * Callback for the outcome of a QQ share: completion, cancellation or error.
 */
public interface ShareInfoBean$QQShareListener {
        void onComplete(Object response);

        void onCancel();

        void onError(UiError e);
    }
