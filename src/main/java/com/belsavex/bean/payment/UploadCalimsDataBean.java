/*
 * Claim materials holder for one case. The static parser turns a JSON array into UploadCalimsData
 * entries, each built by UploadCalimsData.parser from that element's JSON text through GsonUtil.
 * Each entry describes one material type, with its name, description, count and status, and the
 * files already uploaded for it.
 */
package com.belsavex.bean.payment;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.bean.car.AttachmentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 理赔所需资料
 *
 */
public class UploadCalimsDataBean extends BaseResponse {
    public String CaseId;
    public List<UploadCalimsData> datas;
	/**
	 * Returns null for a null array. Otherwise it returns a new list, possibly empty, that skips
	 * elements which are not objects or that parse to null; for example, [obj, null, obj] gives
	 * two entries.
	 */
	public static List<UploadCalimsData> parser(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<UploadCalimsData> datas = new ArrayList<UploadCalimsData>();
		int size = array.length();
		for (int i = 0; i < size; i++) {
			UploadCalimsData mUploadCalimsData = UploadCalimsData.parser(array.optJSONObject(i));
			if (mUploadCalimsData != null) {
				datas.add(mUploadCalimsData);
			}
		}
		return datas;
	}

	public static class UploadCalimsData extends BaseResponse implements Serializable {
		private static final long serialVersionUID = 1L;

		public String CaseId; //case  guid
		public String MaterialType; //材料类型
		public String MaterialName; //材料名 称
		public String MaterialDesc; //材料描述
		public int Count; //材料数量
		public String PatchDesc;  //上传状态
		// 已上传的资料
		public ArrayList<AttachmentInfo> ResourceFile = new ArrayList<AttachmentInfo>();

		/**
		 * Returns null for a null object; otherwise it passes the object's JSON text to
		 * GsonUtil.fromJson3.
		 */
		public static UploadCalimsData parser(JSONObject object) {
			if (object == null) return null;
			return GsonUtil.fromJson3(object.toString(), UploadCalimsData.class);
		}
	}
}
