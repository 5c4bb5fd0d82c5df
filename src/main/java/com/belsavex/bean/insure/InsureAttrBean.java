/*
 * Stores the values a user enters on the insurance form, with one public field per attribute. Text
 * is kept as String, choices as ModelLite, regions as RegionBaseBean, airports as AirportBean and
 * jobs as JobBaseBean. setFieldNameValue fills these fields by name: it maps an incoming name
 * through Field2Json, finds the declared field of that name by reflection and stores the value
 * there. Field names here must exactly match what Field2Json returns, including spellings such as
 * Moblie and InsurantWeigth. Otherwise the lookup fails and the value is dropped after a stack
 * trace is printed.
 */
package com.belsavex.bean.insure;

import android.text.TextUtils;

import com.belsavex.bean.pro.AirportBean;
import com.belsavex.network.netBean.JobBaseBean;
import com.belsavex.network.netBean.RegionBaseBean;
import com.belsavex.utils.Field2Json;

import java.lang.reflect.Field;

/**
 * 存储保险信息
 */

public class InsureAttrBean {

	public String HomeAddress; // 家庭地址
	public RegionBaseBean Area; // 城市
	public String HomePost; // 邮编

	public AirportBean FromAirport; // 出发机场
	public AirportBean ToAirport; // 到达机场

	public String OfficePost; // 邮编--原：单位邮编
	public String OfficeAddress; // 单位名字--原：单位地址
	public ModelLite CardType; // 证件类型
	public String CardNumber; // 证件号码
	/**
	 * Boxed so that it can stay null while no answer is chosen.
	 */
	public Integer NotifyAnswerId; // 格式必须是整型
	public String PlaneNumber; // 航班号--原：航班信息

	public String EName; // 英文名
	public String CName; // 中文名
	public ModelLite IsMarry;
	public String Proportion; // (被保人=》受益人)
	public ModelLite Sex;
	public String Country; // 国家--原：目的地国家
	public String InsureWeight; // 投保人体重
	public String InsuredYearlyIncome; // 投保人年收入
	public String InsuredMonthlyIncome;// 投保人月收入
	public JobBaseBean Job;
	public String Phone; // 座机
	public String Moblie;
	public String InsurePassword;
	public ModelLite Purpose;
	public String InsurantWeigth; // 被保人体重
	public String InsurantHeight;
	public String InsureHeight; // 投保人身高
	public String InsurantYearlyIncome; // 被保年收入
	public ModelLite HaveMedical;// 是否已在其他买过保险
	public String InsurantMonthlyIncome;
	public ModelLite BackPayBank; // 回赠付款银行
	public String BackPayAccount; // 回赠付款账号
	public String BackPayName; // 回赠付款
	public String CardPeriod;
	public String Destination; // 目的地
	public String DrivingLicence;// 车牌号码
	public String LicencePlate;
	public String FlightFromCity; // 起飞城市
	public String FlightToCity; // 到达城市
	public String Lover;
	public String Receiver; // 收件人
	public String ReceiverAddress; // 收件人地址
	public String ReceiverMobile; // 收件人电话
	public RegionBaseBean ReceiverProvinceAndCity; // 省、市、区县--原：省市
	public String Email;
	public String ContactPost; // 邮编--原：联系邮编
	public String Call; // 手机号码--原：联系手机
	public ModelLite Relation;
	public String RenewalPolicyNum; // 续保保单编号
	public String Serial;
	public String Family;
	public String ContactAddress; // 地址--原：联系地址
	public String Tel;
	public String DogImmuneLicense; // 狗免疫证
	public String DogLicense; // 狗执照
	public String HandleCity; // 码头--原：追回欠款所在城市
	public String Birthdate; // 被保人生日
	public String DogSpecies; // 狗种
	public ModelLite CarOwner;
	public ModelLite PetOwner; // 宠物主人
	public String PropertyAddress;// 财险的 地址
	public String PropertyAddressDetail;// 详细地址
	public String PropertyPost;// 邮编
	public String RenewalPayAccount; // 续保付款账号
	public String RenewalPayBranchBank; // 续保支行
	public String RenewalPayName; // 续保付款人姓名
	public RegionBaseBean RenewalPayBankProvince; // 续保支行省市
	public ModelLite RenewalPayBank; // 续保银行
	public ModelLite RenewalPayAccountType;// 付款账号类型
	public ModelLite AutoCapturePrem; // 首期保险费自动扣从后面的保险费（如果为真）
	public ModelLite DrivingRegional;
	public String FromAirportCode; // 出发地三字码
	public String ToAirportCode; // 目的地三字码
	public String ProtectItemJson; // 保护项目 [{"ID":"3","IsSelected":true}]

	public ModelLite MarryState;
	public String Cname;
	public Integer count;
	public ModelLite IsAutoRenewal;// 是否自动续保
	public ModelLite ProfitReceiveWay;
	public ModelLite HouseType;

	public void setFieldNameValue(String fieldName, Object value) {
		// Translates the form's field name into this class's field name. A null or empty result
		// means there is no mapping, and nothing is set.
		String destFieldName = Field2Json.getFieldValue(fieldName);

		// 如果值不为空
		if (!TextUtils.isEmpty(destFieldName)) {
			Field field;
			try {
				// getDeclaredField searches only the runtime class's own fields, not inherited
				// ones. The fields are public, so no setAccessible call is needed.
				field = this.getClass().getDeclaredField(destFieldName);
				try {
					// The value must already have the field's type, for example a String for text
					// fields or a ModelLite for choice fields. A mismatched type throws
					// IllegalArgumentException, which is printed, and the field keeps its old
					// value.
					field.set(this, value);// 适合所有类型
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} catch (NoSuchFieldException e1) {
				// An unknown name is only logged, so the caller gets no signal that the value was
				// not stored.
				e1.printStackTrace();
			}
		}
	}
}
