/*
 * Callback that receives the quantity-limit message from the card plus and minus buttons, or an
 * empty string when no limit applies.
 */
package com.belsavex.adapter;

public interface NumberChangeListener {

    void onNumberChange(String message);
}
