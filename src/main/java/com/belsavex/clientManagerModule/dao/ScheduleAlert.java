/*
 * Maps one alert object from the sync JSON into a ScheduleAlert row, turning its BeginTime into a
 * millisecond string on the way in. parser fills the fields one by one and passes the raw time to
 * toMillis. toMillis accepts a bracketed epoch form or one of three date-time patterns. parser
 * never fills the local key id or the Client reference, so they stay 0 and null until set
 * elsewhere, and toString leaves client out.
 */
package com.belsavex.clientManagerModule.dao;

import android.text.TextUtils;

import com.belsavex.utils.CommonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 日程提醒（联系提醒），表 schedulealert
 * scheduleAlert_id = 服务器Id，customerId = 客户服务器Id，beginTime = 开始时间毫秒值字符串
 */
public class ScheduleAlert extends Jumi18DB implements Serializable {

	private static final long serialVersionUID = 1L;
	//数据库主键id
	private int id;
	//服务器Id
	private String scheduleAlert_id;
	//客户服务器Id
	private int customerId;
	//客户姓名
	private String customerName;
	//联系方式
	private int contactTypeId;
	//内容
	private String content;
	//开始时间（毫秒）
	private String beginTime;
	//所属客户
	private Client client;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getScheduleAlert_id() {
		return scheduleAlert_id;
	}
	public void setScheduleAlert_id(String scheduleAlert_id) {
		this.scheduleAlert_id = scheduleAlert_id;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public int getContactTypeId() {
		return contactTypeId;
	}
	public void setContactTypeId(int contactTypeId) {
		this.contactTypeId = contactTypeId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public Client getClient() {
		return client;
	}
	public void setClient(Client client) {
		this.client = client;
	}

	@Override
	public String toString() {
		return "ScheduleAlert [id=" + id + ", scheduleAlert_id=" + scheduleAlert_id
				+ ", customerId=" + customerId + ", customerName=" + customerName
				+ ", contactTypeId=" + contactTypeId + ", content=" + content
				+ ", beginTime=" + beginTime + "]";
	}

	/**
	 * 同步数据中的一条提醒：Id CustomerId CustomerName ContactTypeId Content BeginTime；
	 * 空对象返回null
	 */
	public static ScheduleAlert parser(JSONObject json) {
		ScheduleAlert alert = null;
		if (json != null) {
			alert = new ScheduleAlert();
			// optString and optInt never throw. A missing Id, CustomerName or Content becomes an
			// empty string, and a missing CustomerId or ContactTypeId becomes 0, so a sparse
			// object still yields an alert.
			alert.setScheduleAlert_id(json.optString("Id"));
			alert.setCustomerId(json.optInt("CustomerId"));
			alert.setCustomerName(json.optString("CustomerName"));
			alert.setContactTypeId(json.optInt("ContactTypeId"));
			alert.setContent(json.optString("Content"));
			alert.setBeginTime(toMillis(json.optString("BeginTime")));
		}
		return alert;
	}

	/**
	 * 开始时间转成毫秒字符串："/Date(ms)/"、"yyyy-MM-ddTHH:mm:ss"、"yyyy/MM/dd HH:mm:ss"
	 */
	private static String toMillis(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		// A bracket marks the epoch form. Only the leading digits, with an optional minus, of the
		// text from CommonUtils.extractBracketContent are kept, so "1428800000000+0800" gives
		// "1428800000000". Text that does not start that way gives an empty string.
		if (time.contains("(")) {
			// "/Date(1428800000000+0800)/" 只取毫秒数
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+")
					.matcher(CommonUtils.extractBracketContent(time));
			return m.lookingAt() ? m.group() : "";
		}
		// The patterns are tried in order using the device's default time zone. DateFormat.parse
		// reads from the start and can ignore trailing text, so a value with fractional seconds
		// after the T form still matches the first pattern and loses the fraction.
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
		for (String pattern : patterns) {
			try {
				return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime());
			} catch (ParseException e) {
				// 换下一种格式
			}
		}
		// When no pattern parses, the input comes back unchanged, so beginTime can hold a
		// non-numeric string.
		return time;
	}
}
