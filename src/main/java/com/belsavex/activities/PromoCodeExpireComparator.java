/*
 * Orders promo codes by ExpireTime, parsed with the pattern set in the constructor, so the
 * earliest expiry sorts first.
 */
package com.belsavex.activities;

import com.belsavex.bean.freeInsurance.PromoCodeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

class PromoCodeExpireComparator implements Comparator<PromoCodeBean> {

	final ACT_ProDetail act;
	private SimpleDateFormat sdf; // 定义试试转化的格式

	PromoCodeExpireComparator(ACT_ProDetail act) {
		this.act = act;
		sdf = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");
	}

	@Override
	public int compare(PromoCodeBean lhs, PromoCodeBean rhs) {
		// Returns 1 when lhs expires later and -1 otherwise, equal times included, and returns 0
		// only when a time fails to parse.
		int flag = 0;
		try {
			boolean after = sdf.parse(lhs.ExpireTime).after(
					sdf.parse(rhs.ExpireTime));
			if (after) {
				flag = 1;
			} else {
				flag = -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return flag;
	}
}
