/*
 * Holds incremental sync data for clients, family members and schedule alerts. Each parse method
 * expects an array whose first element is an array of deleted ids and whose later elements are
 * objects of that type. The ids are stored as one comma-separated string and the objects as a
 * list.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 根据上次同步时间，获取最新数据源Client：delClientArrs、clients，
 * FamilyMember：delFamilyMemberArrs、familyMembers， ScheduleAlert：
 * delSecheduleAlert、scheduleAlerts，SyncTime、crmDataSourceType
 */
public class UpdatedDataBean extends DraderaCoreBean {
	public String SyncTime;
	public String crmDataSourceType;

	public String delClientArrs;
	public List<Client> clients;
	public String delFamilyMemberArrs;
	public List<FamilyMember> familyMembers;
	public String delSecheduleAlert;
	public List<ScheduleAlert> scheduleAlerts;
	
	/**
	 * 处理删除数据
	 */
	public String getDelData(JSONArray delDatas){
		// Strips the brackets from the array's JSON text, so [3,7,12] becomes "3,7,12"; string ids
		// keep their quotes.
		String delString=delDatas.toString().replace("[", "").replace("]", "");
		return delString;
	}
	/**
	 * 处理客户数据出来
	 */
	public void parserClients(JSONArray jdatas){
		List<Client> data = new ArrayList<Client>();
		// A null or empty input leaves delClientArrs and clients unchanged. Otherwise clients is
		// replaced, even with an empty list when only the id array is present.
		if (jdatas != null && jdatas.length() > 0) {
			delClientArrs=getDelData(jdatas.optJSONArray(0));
			final int size = jdatas.length();
			// The loop starts at 1 because index 0 holds the deleted ids; entries that parse to
			// null are skipped.
			for (int i = 1; i < size; i++) {
				Client client = Client.parser(jdatas.optJSONObject(i));
				if (client != null){
					data.add(client);
				}
			}
			clients=data;
		}
	}
	/**
	 * 处理家庭成员数据
	 */
	public void parserFamilyMember(JSONArray jdatas){
		List<FamilyMember> data = new ArrayList<FamilyMember>();
		if (jdatas != null && jdatas.length() > 0) {
			// Same layout as clients: index 0 holds the deleted family member ids and the rest are
			// member objects.
			delFamilyMemberArrs=getDelData(jdatas.optJSONArray(0));
			final int size = jdatas.length();
			for (int i = 1; i < size; i++) {
				FamilyMember client = FamilyMember.parser(jdatas.optJSONObject(i));
				if (client != null){
					data.add(client);
				}
			}
			familyMembers=data;
		}
	}
	/**
	 * 处理日常提醒数据
	 */
	public void parserScheduleAlert(JSONArray jdatas){
		List<ScheduleAlert> data = new ArrayList<ScheduleAlert>();
		if (jdatas != null && jdatas.length() > 0) {
			// Same layout again: index 0 holds the deleted schedule alert ids and the rest are
			// alert objects, with null results skipped.
			delSecheduleAlert=getDelData(jdatas.optJSONArray(0));
			final int size = jdatas.length();
			for (int i = 1; i < size; i++) {
				ScheduleAlert client = ScheduleAlert.parser(jdatas.optJSONObject(i));
				if (client != null){
					data.add(client);
				}
			}
			scheduleAlerts=data;
		}
	}
}
