/*
 * Paged recommendation record holding a total and a list of rows. Each row carries summed income,
 * a partner count and a public list of recommended-partner entries. The top-level fields are
 * private behind plain getters and setters.
 */
package com.belsavex.bean.user;

import com.belsavex.bean.bonus.GetRecommendedListBean;

import java.util.List;

/**
 * 推荐记录
 */
public class RecommendRecordBean {
	private List<RowsEntity> rows;
	private int total;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setRows(List<RowsEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * This is a static nested class, so rows can be created without an outer instance.
	 */
	public static class RowsEntity {
		private double TotalIncome;
		private int TotalPartner;
		public List<GetRecommendedListBean> RecommendPartnerList;

		public double getTotalIncome() {
			return TotalIncome;
		}

		public int getTotalPartner() {
			return TotalPartner;
		}

		public void setTotalIncome(double totalIncome) {
			this.TotalIncome = totalIncome;
		}

		public void setTotalPartner(int totalPartner) {
			this.TotalPartner = totalPartner;
		}
	}
}
