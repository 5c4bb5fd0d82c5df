/*
 * Gson TypeToken for List<RegionBaseBean>, used by ModelLoadCallback to parse region data.
 */
package com.belsavex.widget;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.RegionBaseBean;

import java.util.List;

class RegionTypeToken extends TypeToken<List<RegionBaseBean>> {
    final ModelLoadCallback owner;

    RegionTypeToken(ModelLoadCallback callback) {
        this.owner = callback;
    }
}
