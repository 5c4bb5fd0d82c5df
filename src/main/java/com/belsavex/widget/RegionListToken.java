/*
 * Gson TypeToken that keeps the List<RegionBaseBean> element type at runtime. It also holds the
 * ListRequestCallback passed in.
 */
package com.belsavex.widget;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.RegionBaseBean;

import java.util.List;

class RegionListToken extends TypeToken<List<RegionBaseBean>> {
    final ListRequestCallback owner;

    RegionListToken(ListRequestCallback listRequestCallback) {
        this.owner = listRequestCallback;
    }
}
