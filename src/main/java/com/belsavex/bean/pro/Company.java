/*
 * Public-field holder for one company's logos, short name and policy download link.
 */
package com.belsavex.bean.pro;

public class Company {
		public String ImgLogo;
		public String ImgSmallLogo;
		public String PolicyDownloadUrl;
		public String SimpName;
		public int CompanyId;
}
