/*
 * Holds one permission name as a string constant, inside a nested permission class.
 */
package com.belsavex;

public final class Manifest {

	public static final class permission {

		/**
		 * 绑定个推SDK服务
		 * value = getui.permission.GetuiService.com.jumi
		 */
		public static final java.lang.String jumi = "getui.permission.GetuiService.com.jumi";
	}
}
