/*
 * Receives the share target chosen in SharePopup; it is not called for cancel or backdrop taps.
 */
package com.belsavex.pop;

public interface ShareListener {

    void onOKClickListener(ShareType type);

}
