/*
 * Paged bean for contact records. parser turns the "rows" array into a BoundedArrayList of
 * ContactRecode, and each record formats its follow-up time for display. getTimeInMillis turns a
 * server timestamp of the form date, "T", time into epoch millis, using the current time when the
 * string is null or has no "T". swapDate and swapTime format those millis as a year-month heading
 * and a month-day and hour-minute label.
 */
package com.belsavex.clientManagerModule.net.netBean;

import android.annotation.SuppressLint;

import com.belsavex.clientManagerModule.collections.BoundedArrayList;
import com.belsavex.api.netBean.PageBean;
import com.belsavex.utils.CommonUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ContactRecodeBean extends PageBean {

	public int CustomerId;
	public BoundedArrayList<ContactRecode> datas;

	/**
	 * Expects "yyyy-MM-dd" before "T" and "HH:mm:ss" after it, read in the default time zone. A
	 * month field of 03 becomes Calendar index 2. The seconds must be a plain integer.
	 * Milliseconds are kept from Calendar.getInstance(), so the result is not rounded to the
	 * second.
	 */
	public static long getTimeInMillis(String dates) {
		if (dates == null) {
			Date date = new Date(System.currentTimeMillis());
			// The current time is formatted with "_" and then given "T", so the fallback has the
			// same shape as a server value.
			dates = CommonUtils.getDateFormat("yyyy-MM-dd_HH:mm:ss").format(date).replace("_", "T");
		} else if(!dates.contains("T")){
			Date date = new Date(System.currentTimeMillis());
			dates = CommonUtils.getDateFormat("yyyy-MM-dd_HH:mm:ss").format(date).replace("_", "T");
		}
		String datArray[] = dates.split("T");
		String value = datArray[0];
		String valuees[] = value.split("-");
		int v1 = Integer.parseInt(valuees[0]);
		int v3 = Integer.parseInt(valuees[2]);
		String times = datArray[1];
		String timeArray[] = times.split(":");
		int t1 = Integer.parseInt(timeArray[0]);
		int t2 = Integer.parseInt(timeArray[1]);
		int t3 = Integer.parseInt(timeArray[2]);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, v1);
		// Calendar months are zero-based, hence the minus one.
		calendar.set(Calendar.MONTH, Integer.parseInt(valuees[1]) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, v3);
		calendar.set(Calendar.HOUR_OF_DAY, t1);
		calendar.set(Calendar.MINUTE, t2);
		calendar.set(Calendar.SECOND, t3);
		return calendar.getTimeInMillis();
	}

	/**
	 * Gives two lines, month-day and hour:minute: month 3, day 5 at 14:07 becomes "3-05", a
	 * newline, then "14:07".
	 */
	public static String swapTime(long millis) {
		Date date = new Date(millis);
		return CommonUtils.getDateFormat("M-dd\nH:mm").format(date);
	}

	/**
	 * Gives the four-digit year, 年, the unpadded month and 月, used as the heading a record belongs
	 * under.
	 */
	public static String swapDate(String dates) {
		Date date = new Date(getTimeInMillis(dates));
		return CommonUtils.getDateFormat("yyyy年M月").format(date);
	}

	public BoundedArrayList<ContactRecode> parser(JSONObject json) {
		BoundedArrayList<ContactRecode> interact = null;
		if (json != null) {
			boolean isDefult;
			int mCapacity;
			// rows comes from PageBean. A value of at most 3 builds the list in default mode with
			// capacity rows; anything larger uses non-default mode with capacity 0.
			if (rows <= 3) {
				isDefult = true;
				mCapacity = rows;
			} else {
				isDefult = false;
				mCapacity = 0;
			}
			interact = new BoundedArrayList<ContactRecode>(isDefult, mCapacity);
			// A json without "rows" gives a null list, which is read as empty.
			JSONArray list = json.optJSONArray("rows");
			final int size = list == null ? 0 : list.length();
			for (int i = 0; i < size; i++) {
				// Elements that are not objects are added as null entries, because
				// ContactRecode.parser returns null for null input.
				interact.add(ContactRecode.parser(list.optJSONObject(i)));
			}
		}
		return interact;
	}

	public static class ContactRecode implements Serializable{
		private static final long serialVersionUID = 11L;
		/**
		 * Id
		 * Date 日期 yyyy年M月
		 * Time 时间  M-dd H：mm
		 * FollowUpContent 联系内容
		 * ContactTypeId 联系方式Id
		 * ContactTypeName 联系方式名称
		 * CustomerId 客户Id
		 * CustomerName 客户名称
		 * CreateTime 创建时间
		 */
		public int Id;
		public String Date;
		public String Time;
		public String FollowUpContent;
		public String ContactTypeId;
		public String ContactTypeName;
		public int CustomerId;
		public String CustomerName;
		public String CreateTime;
		
		public static ContactRecode parser(JSONObject json) {
			ContactRecode contactRecode = null;
			if (json != null) {
				contactRecode = new ContactRecode();
				contactRecode.Id = json.optInt("Id");
				// When FollowUpTime is absent, optString gives a string with no "T", so both Date
				// and Time show the current time.
				String dates = json.optString("FollowUpTime");
				contactRecode.Date= ContactRecodeBean.swapDate(dates);
				// The timestamp is parsed a second time here; swapDate already parsed it with the
				// same rules.
				contactRecode.Time= ContactRecodeBean.swapTime(ContactRecodeBean.getTimeInMillis(dates));
				contactRecode.FollowUpContent = json.optString("FollowUpContent");
				contactRecode.ContactTypeId = json.optString("ContactTypeId");
				contactRecode.ContactTypeName = json.optString("ContactTypeName");
				contactRecode.CustomerId = json.optInt("CustomerId");
				contactRecode.CustomerName = json.optString("CustomerName");
				contactRecode.CreateTime = json.optString("CreateTime");
			}
			return contactRecode;
		}
	}

}
