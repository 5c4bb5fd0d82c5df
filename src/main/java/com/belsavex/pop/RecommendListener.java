/*
 * Receives the id of the view tapped in RecommendPopup.
 */
package com.belsavex.pop;

public interface RecommendListener {

    void onOKClickListener(int resid);
}
