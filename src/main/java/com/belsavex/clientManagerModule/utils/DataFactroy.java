/*
 * Lazily created shared instance that formats epoch-millisecond times as year/month/day strings
 * separated by slashes. Only the one DataType constant is handled, and any other value returns
 * null.
 */
package com.belsavex.clientManagerModule.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DataFactroy {
	private DataFactroy(){}
	private static DataFactroy dataFactroy;
	public static DataFactroy getInstance(){
		if(dataFactroy == null){
			dataFactroy = new DataFactroy();
		}
		return dataFactroy;
	}
	
	public String getDate(DataType dataType,Long date){
		if(DataType.yyyy年M月d日 == dataType){
			SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d");
			return format.format(new Date(date));
		}
		return null;
	}
	
	public String getDate(DataType dataType){
		// Uses the current system time as the value to format.
		return getDate(dataType, System.currentTimeMillis());
	}
	
	public static enum DataType{
		yyyy年M月d日;
	}
}
