/*
 * Captures the generic type ListBaseBean<Destination> so Gson can deserialize a list reply with
 * its element type. The owner field keeps the callback that created the token.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;
import com.belsavex.bean.pro.Destination;
import com.belsavex.network.netBean.ListBaseBean;

class DestinationListTypeToken extends TypeToken<ListBaseBean<Destination>> {

    final DestinationListCallback owner;

    DestinationListTypeToken(DestinationListCallback callback) {
        super();
        this.owner = callback;
    }
}
