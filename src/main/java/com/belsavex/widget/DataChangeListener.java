/*
 * Callback for a changed value, given with its model, which may be null.
 */
package com.belsavex.widget;

import com.belsavex.bean.insure.Model;

public interface DataChangeListener {
    void onDataChange(Model model, Object obj);
}
