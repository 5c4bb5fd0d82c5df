/*
 * Reacts to broadcasts about other fields of the same form. A changed identity number or identity
 * type in the same group refreshes the widget's identity info. A changed birth date makes a
 * relationship field switch between adult and child relationship options.
 */
package com.belsavex.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.utils.DateUtils;
import com.belsavex.utils.FieldUtil;

class ModelItemWidgetReceiver extends BroadcastReceiver {
	final ModelItemWidget widget;
	ModelItemWidgetReceiver(ModelItemWidget widget){
		this.widget = widget;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras are read as a CheckAttrReqBean under value and a group type under type. A
		// missing type defaults to this widget's own group, so it counts as the same group.
		CheckAttrReqBean checkBean = (CheckAttrReqBean) intent.getSerializableExtra("value");
		int type = intent.getIntExtra("type", widget.groupType);


		// 数据有所更新
		if(checkBean != null){
			// 获取发生变化的字段
			int modelFieldValue = FieldUtil.getFieldValue(checkBean.mCheckRec.model.FieldName);
			// Broadcasts about this widget's own field are ignored.
			if(modelFieldValue != widget.fieldValue){
				// 其他字段的值有改变，更新数据
				if(FieldUtil.isIdentifyNumberField(modelFieldValue)){
					// 当前是证件号码的改变
					if(type == widget.groupType){
						String idCardNum = (String) checkBean.mCheckRec.result;
						// A null stored number counts as a change, and refreshIdentifyInfo runs
						// only when the number actually differs.
						if(widget.identifyNumber == null || !widget.identifyNumber.equals(idCardNum)) {
							widget.identifyNumber = idCardNum;
							widget.refreshIdentifyInfo();
						}
					}
				} else if(FieldUtil.isIdentifyTypeField(modelFieldValue)){
					// 当前是证件类型的改变
					if(type == widget.groupType){
						// The new type comes from parsing the ModelLite Value as an int, so a
						// non-numeric Value throws NumberFormatException.
						int identifyType = Integer.parseInt(((ModelLite) checkBean.mCheckRec.result).Value);
						if(widget.identifyType != identifyType){
							widget.identifyType = identifyType;
							widget.refreshIdentifyInfo();
						}
					}
				} else if(FieldUtil.isBirthField(modelFieldValue)){
					// 当前是生日的改变
					if(FieldUtil.isRelationshipField(widget.fieldValue)){
						// Birth changes are not checked against the group type and apply to any
						// relationship field that receives them.
						String birth = (String) checkBean.mCheckRec.result;
						if(DateUtils.isAdultOnDate(birth)){
							widget.updateRelationshipForAdult();
						} else {
							// 已选的关系不是父母关系时清空
							if(widget.selectedValue != null){
								// When the birth date is not an adult one, a selected relationship
								// other than father or mother is cleared from both the value and
								// the text before the child options load.
								if(!FieldUtil.isFatherOrMotherRelationship(((ModelLite) widget.selectedValue).Name)){
									widget.selectedValue = null;
									widget.selectTextView.setText("");
								}
							}
							widget.updateRelationshipForChild();
						}
					}
				}
			}
		}
	}

}
