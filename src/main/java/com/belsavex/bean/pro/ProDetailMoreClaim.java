/*
 * Wrapper that holds a single Material.
 */
package com.belsavex.bean.pro;

public class ProDetailMoreClaim{

	public Material Material;
}
