/*
 * Wraps the list of duty arguments under the Dutys field.
 */
package com.belsavex.bean.pro;

import java.util.List;

public class ProtectItemJson {
	public List<PriceAndProtectArgs> Dutys;
}
