/*
 * Receives the id of the view tapped in MenuPopup.
 */
package com.belsavex.pop;

public interface MenuListener {

    void onOKClickListener(int resid);
}
