/*
 * One protect-item row with its ordering, price and text.
 */
package com.belsavex.bean.pro;

public class ProtectItemList {
		public String Name;
		public int Queue;
		public int NumeralDictionaryId;
		public int ProtectItemId;
		public int ProtectItemQueue;
		/**
		 * Selected and isSelect are separate fields, as are ShowInList and isShow, and each pair
		 * is set on its own.
		 */
		public boolean Selected;
		public int ProtectPLanId;
		public int TypeQueue;
		public String TypeName;
		public double Price;
		public int Id;
		public String Text;
		public String Remark;
		public boolean ShowInList;
		
		public boolean isSelect;
		
		public boolean isShow;
}
