/*
 * Holds one pop-up advertisement record as a LitePal entity that can also be serialized. parseData
 * fills only Id, StartTime, EndTime and PopCount from JSON. Description, handling type, image URL,
 * location and shown count stay at their defaults until their setters run.
 */
package com.belsavex.clientManagerModule.dao;

import java.io.Serializable;

import org.json.JSONObject;

public class MainAdv extends Jumi18DB implements Serializable {
	private int Id;
	private String StartTime;
	private String EndTime;
	private String Desc;
	/**
	 * Read from JSON by parseData, with 0 when the key is missing.
	 */
	private int PopCount;
	private int HandleType;
	private String WindowImgUrl;
	private String Location;
	/**
	 * Starts at 0 and is not read from JSON; in the shown code only setShowedCount changes it.
	 */
	private int showedCount;


	public String getDesc() {
		return Desc;
	}

	public String getEndTime() {
		return EndTime;
	}

	public int getHandleType() {
		return HandleType;
	}

	public int getId() {
		return Id;
	}

	public String getLocation() {
		return Location;
	}

	public int getPopCount() {
		return PopCount;
	}

	public int getShowedCount() {
		return showedCount;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getWindowImgUrl() {
		return WindowImgUrl;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setHandleType(int handleType) {
		HandleType = handleType;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public void setPopCount(int popCount) {
		PopCount = popCount;
	}

	public void setShowedCount(int showedCount) {
		this.showedCount = showedCount;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setWindowImgUrl(String windowImgUrl) {
		WindowImgUrl = windowImgUrl;
	}

	/**
	 * Returns null for null input; otherwise a missing Id or PopCount gives 0 and a missing
	 * StartTime or EndTime gives an empty string, through optInt and optString.
	 */
	public static MainAdv parseData(JSONObject jsonObj) {
		MainAdv mainAdv = null;
		if(jsonObj!=null){
			// A fresh instance leaves Desc, WindowImgUrl and Location null, and HandleType and
			// showedCount at 0, because this method does not set them.
			mainAdv = new MainAdv();
			mainAdv.setId(jsonObj.optInt("Id"));
			mainAdv.setStartTime(jsonObj.optString("StartTime"));
			mainAdv.setEndTime(jsonObj.optString("EndTime"));
			mainAdv.setPopCount(jsonObj.optInt("PopCount"));
		}
		return mainAdv;
	}

}
