package com.belsavex.dialog;

/**
 * <p> 类描述: 目的地、旅行地点 选择 <p>
 */

public interface DestinationSelectListener {

    /**
     * selectedText may be null when confirm is pressed.
     */
    public void onDestinationSelected(String selectedText);

}
