/*
 * Groups the company, insurance settings, plan, product and protect-item list of one plan detail.
 */
package com.belsavex.bean.pro;

import java.util.List;

public class ProductProtectPlanDetail {
		public Company Company;
		public InsureSet InsureSet;
		public Plan Plan;
		public Product Product;
		public List<ProtectItemList> ProtectItemList;
}
