// Stand-in for the QQ open SDK's IUiListener: the callback that Tencent.shareToQQ reports the
// outcome of a share to (completed, failed, cancelled).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
