/*
 * One selectable option of a price factor, with its bounds, units and step kept as strings.
 * Lenient parsers turn these into numbers and return 0 when parsing fails. The bounds feed
 * DateUtils to give the birth-date range the option allows, and splitOptions expands a range into
 * one option per step. For submission, getValueWithAddition joins Value with an addition that is
 * stored with a leading colon.
 */
package com.belsavex.bean.pro;

import android.text.TextUtils;

import com.dradera.mobile.core.util.ItemState;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceItemOptions implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 指示了这个元素对应的要素描述
	 */
	public String Text;

	/**
	 * 要发送给接口的值,如"10000"
	 */
	public String Value;
	/**
	 * 默认值
	 */
	public ItemState state;

	/**
	 * 最小值,数字时使用
	 */
	public String MinV;
	/**
	 * 最小值单位,比如年岁
	 */
	public String MinVU;
	/**
	 * 最大值,数字时使用
	 */
	public String MaxV;
	/**
	 * 最大值单位,比如年岁
	 */
	public String MaxVU;
	/**
	 * 增量,当其为出生日期时,表示间隔
	 */
	public String Inc;
	/**
	 * 增量的单位,当其为出生日期时,表示日期模式
	 */
	public String IncU;
	
	/**
	 *附加参数(即选择的年龄)(pro-insuredAge:25;pro-childAge:20)
	 */
	private String addition;

	/**
	 * 试算是否用出生日期来计算
	 */
	private boolean isBirthdayCalculateAge = true;

	/**
	 * Held only through its getter and setter; splitOptions does not copy it to new options.
	 */
	private String interactionKey;

	/**
	 * Parses as a double and then casts to int, so "25.9" gives 25; null or text that is not a
	 * number gives 0.
	 */
	private int getValue(String value) {
		int v = 0;
		try {
			v = (int) Double.parseDouble(value);
		} catch (Exception e) {
		}

		return v;
	}

	/**
	 * 添加默认的份数附加参数
	 */
	public void addDefaultAddition() {
		// Only fills an empty addition; with MinV "1" it becomes ":1", and an existing addition is
		// kept.
		if (TextUtils.isEmpty(addition)) {
			addition = ":" + getMinValue();
		}
	}

	/**
	 * 获取追加数据
	 */
	public String getAddition() {
		return addition;
	}

	public double getDMaxValue() {
		return getDValue(MaxV);
	}

	public double getDMinValue() {
		return getDValue(MinV);
	}

	/**
	 * Returns 0.0 for null or text that is not a number.
	 */
	public double getDValue(String sValue) {
		double d = 0.0;
		try {
			d = Double.parseDouble(sValue);
		} catch (Exception e) {
		}
		return d;
	}

	public String getInteractionKey() {
		return interactionKey;
	}

	/**
	 * 根据当前时间获取能计算的最大出生日期
	 */
	public long getMaxTime() {
		// The latest birth date comes from the minimum bound and its unit; when
		// isBirthdayCalculateAge is false the result is moved back one day.
		int maxTimeU = getMinVU();
		int maxTime = getMinValue();
		return isBirthdayCalculateAge ? DateUtils.getDateOffsetFromEndOfToday(maxTime, maxTimeU)
				: DateUtils.addDays(DateUtils.getDateOffsetFromEndOfToday(maxTime, maxTimeU), -1);
	}

	/**
	 * 根据当前选择日期获取能计算的最大出生日期
	 */
	public long getMaxTime(String accurateDate) {
		// Same as getMaxTime(), but the offset is taken from the parsed accurateDate instead of
		// today.
		int maxTimeU = getMinVU();
		int maxTime = getMinValue();
		return isBirthdayCalculateAge ? DateUtils.getDateOffsetFrom(maxTime, maxTimeU, DateUtils.parseMillis(accurateDate))
				: DateUtils
						.addDays(DateUtils.getDateOffsetFrom(maxTime, maxTimeU, DateUtils.parseMillis(accurateDate)), -1);
	}

	public int getMaxVU() {
		return getValue(MaxVU);
	}

	public int getMaxValue() {
		return getValue(MaxV);
	}

	/**
	 * 根据当前时间获取能计算的最小出生日期
	 */
	public long getMinTime() {
		// The earliest birth date comes from the maximum bound and its unit, using
		// getDateOffsetFromToday rather than the end-of-today variant.
		int minTimeU = getMaxVU();
		int minTime = getMaxValue();

		return isBirthdayCalculateAge ? DateUtils.getDateOffsetFromToday(minTime, minTimeU) : DateUtils.addDays(
				DateUtils.getDateOffsetFromToday(minTime, minTimeU), -1);
	}

	/**
	 * 根据当前选择日期获取能计算的最小出生日期
	 */
	public long getMinTime(String accurateDate) {
		// Same as getMinTime(), but the offset is taken from the parsed accurateDate.
		int minTimeU = getMaxVU();
		int minTime = getMaxValue();

		return isBirthdayCalculateAge ? DateUtils.getDateOffsetFromDay(minTime, minTimeU,
				DateUtils.parseMillis(accurateDate)) : DateUtils.addDays(
				DateUtils.getDateOffsetFromDay(minTime, minTimeU, DateUtils.parseMillis(accurateDate)), -1);
	}

	public int getMinVU() {
		return getValue(MinVU);
	}

	public int getMinValue() {
		return getValue(MinV);
	}

	/**
	 * Uses Integer.parseInt, so unlike getValue a decimal such as "2.5" gives 0 instead of 2.
	 */
	public int getUV(String uv) {
		int u = 0;
		try {
			u = Integer.parseInt(uv);
		} catch (Exception e) {
		}
		return u;
	}

	/**
	 * 获取Value便于数据提交,$MinV:MinVU
	 */
	public String getValueWithAddition() {
		// With Value "100" and addition ":25" this returns "100:25"; with no addition it returns
		// Value alone.
		if (!TextUtils.isEmpty(addition)) {
			return Value + addition;
		} else {
			return Value;
		}
	}

	/**
	 * 设置附加参数,如份数
	 */
	public void setAddition(String addition) {
		// Null or empty input is ignored and the old addition is kept; "3" is stored as ":3".
		if (!TextUtils.isEmpty(addition)) {
			this.addition = ":" + addition;
		}
	}

	public void setBirthdayCalculateAge(boolean isBirthdayCalculateAge) {
		this.isBirthdayCalculateAge = isBirthdayCalculateAge;
	}


	public void setInteractionKey(String interactionKey) {
		this.interactionKey = interactionKey;
	}

	/**
	 * 将份数拆分成一个个的份数表
	 */
	public List<PriceItemOptions> splitOptions() {

		// Bounds are compared as truncated ints, so MinV "1" with MaxV "1.5" returns null rather
		// than an empty list.
		if (this.getMaxValue() <= this.getMinValue()) {
			return null;
		}

		List<PriceItemOptions> options = new ArrayList<PriceItemOptions>();
		// Steps by the parsed Inc, which callers must make positive; MinV "1", MaxV "3" and Inc
		// "1" give three options, for 1, 2 and 3.
		for (double i = this.getDMinValue(); i <= this.getDMaxValue(); i += this.getDValue(this.Inc)) {
			PriceItemOptions option = new PriceItemOptions();
			// The display text is the step value followed by the unit held in IncU.
			option.Text = CommonUtils.trimTrailingZeros(i) + this.IncU;
			option.Value= this.Value;

			// MinV and MaxV are both set to the step value, so each new option covers a single
			// point.
			option.MaxV = CommonUtils.trimTrailingZeros(i);
			option.MinV = option.MaxV;
			option.MinVU = this.MinVU;
			option.MaxVU = this.MaxVU;
			option.Inc = this.Inc;
			option.IncU = this.IncU;
			option.isBirthdayCalculateAge = this.isBirthdayCalculateAge;
			// Gives each split option the addition ":" plus its step value, which
			// getValueWithAddition appends to Value.
			option.setAddition(option.MaxV);
			options.add(option);
		}

		return options;
	}
}
