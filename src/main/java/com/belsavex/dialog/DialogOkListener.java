/*
 * Declares a one-method callback that receives a String result.
 */
package com.belsavex.dialog;

public interface DialogOkListener {
    void onOkClickListener(String result);
}
