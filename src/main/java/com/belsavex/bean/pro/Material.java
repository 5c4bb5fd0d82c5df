/*
 * Holder for a single Text value, wrapped by ProDetailMoreClaim.
 */
package com.belsavex.bean.pro;

public class Material {
		public String Text;
}
