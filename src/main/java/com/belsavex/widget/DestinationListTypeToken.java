/*
 * A TypeToken subclass whose generic superclass tells Gson at runtime to parse a list bean of
 * Destination rows.
 */
package com.belsavex.widget;

import com.google.gson.reflect.TypeToken;
import com.belsavex.bean.pro.Destination;
import com.belsavex.network.netBean.ListBaseBean;

class DestinationListTypeToken extends TypeToken<ListBaseBean<Destination>> {
	final DestinationRequestCallback outer;
	DestinationListTypeToken(DestinationRequestCallback outer){
		this.outer = outer;
	}
}
