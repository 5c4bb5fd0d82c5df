/*
 * Receives the chosen filter type bean together with its position in the list.
 */
package com.belsavex.widget;

import com.belsavex.bean.changjing.ProFilterTypeBean;

public interface ProFilterTypeSelectListener {
    void onItemSelected(ProFilterTypeBean proFilterTypeBean, int selectPosition);
}
