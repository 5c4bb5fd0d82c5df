/*
 * Callbacks for taps on a family member row's title or detail area.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

/**
 * <家庭成员item点击监听接口>
 */
public interface FamilyMemberItemListener {
    void titleClick(int position, View layout);
    void contentClick(int position, View layout);
}
