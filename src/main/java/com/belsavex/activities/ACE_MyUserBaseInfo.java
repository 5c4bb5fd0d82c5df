/*
 * Shows the user's basic profile and lets them edit and resubmit it. On resume, when the base
 * class flags allow, it fetches the profile, fills the views in showView and stores a text
 * snapshot in sing. The title's right button is a toggle. The first press unlocks the editable
 * fields and the company and location rows. The second press runs commit, which validates, skips
 * the request when nothing changed and otherwise posts the changes. Picker selections write
 * straight into the loaded UserBaseInfo, which check later reads, and leaving the page hands name
 * and location back to the caller.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.fragments.regist.FMC_RegistThree.SpinnerDialogAction;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.network.netBean.ModifyBaseUserInfoBean;
import com.belsavex.network.netBean.Province;
import com.belsavex.network.netBean.UserBaseInfoBean;
import com.belsavex.network.netBean.UserBaseInfoBean.UserBaseInfo;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.SpinnerDialogManager;
import com.belsavex.utils.SpinnerSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 我的-用户基础信息
 */
public class ACE_MyUserBaseInfo extends JumiBaseActivity implements SpinnerSelectListener {
	/** 企业 */
	@ViewInject(R.id.myuserbaseinfo_ll_company)
	private LinearLayout myuserbaseinfo_ll_company;
	/** 所在地 */
	@ViewInject(R.id.myuserbaseinfo_ll_location)
	private LinearLayout myuserbaseinfo_ll_location;

	/**
	 * showView makes this VISIBLE once the profile has been filled in; nothing else here changes
	 * its visibility.
	 */
	@ViewInject(R.id.myuserbaseinfo_sv)
	private ScrollView myuserbaseinfo_sv;

	/** 全名 */
	@ViewInject(R.id.myuserbaseinfo_et_name)
	private EditText myuserbaseinfo_et_name;
	/** 身份证号码 */
	@ViewInject(R.id.myuserbaseinfo_et_cardnumber)
	private EditText myuserbaseinfo_et_cardnumber;
	/** 联系电话 */
	@ViewInject(R.id.myuserbaseinfo_et_contact)
	private EditText myuserbaseinfo_et_contact;

	/**
	 * Clear buttons, one per editable field: mEditListener binds them and changeJiantouVisibility
	 * shows or hides them.
	 */
	@ViewInject(R.id.myuserbaseinfo_iv_name_del)
	private ImageView myuserbaseinfo_iv_name_del;
	@ViewInject(R.id.myuserbaseinfo_iv_cardnumber_del)
	private ImageView  myuserbaseinfo_iv_cardnumber_del;
	@ViewInject(R.id.myuserbaseinfo_iv_contact_del)
	private ImageView  myuserbaseinfo_iv_contact_del;
	/** 代理人执业登记证编号 */
	@ViewInject(R.id.myuserbaseinfo_et_statusNumber)
	private EditText myuserbaseinfo_et_statusNumber;
	@ViewInject(R.id.myuserbaseinfo_iv_statusNumber_del)
	private ImageView  myuserbaseinfo_iv_statusNumber_del;
	/** 其他联系方式 */
	@ViewInject(R.id.myuserbaseinfo_et_contactMethod)
	private EditText myuserbaseinfo_et_contactMethod;
	@ViewInject(R.id.myuserbaseinfo_iv_contactMethod_del)
	private ImageView  myuserbaseinfo_iv_contactMethod_del;
	/** 通讯地址 */
	@ViewInject(R.id.myuserbaseinfo_et_contactAddress)
	private EditText myuserbaseinfo_et_contactAddress;
	@ViewInject(R.id.myuserbaseinfo_iv_contactAddress_del)
	private ImageView  myuserbaseinfo_iv_contactAddress_del;

	/** 账户类型 */
	@ViewInject(R.id.myuserbaseinfo_tv_account_type)
	private TextView myuserbaseinfo_tv_account_type;
	/** 用户名 */
	@ViewInject(R.id.myuserbaseinfo_tv_userName)
	private TextView myuserbaseinfo_tv_userName;
	/** 手机号 */
	@ViewInject(R.id.myuserbaseinfo_tv_mobile_number)
	private TextView myuserbaseinfo_tv_mobile_number;
	/** 邮箱 */
	@ViewInject(R.id.myuserbaseinfo_tv_email)
	private TextView myuserbaseinfo_tv_email;
	/**
	 * Holds the company type and company name joined by spaces. It is part of the sing snapshot,
	 * and in edit mode its row opens the company picker.
	 */
	@ViewInject(R.id.myuserbaseinfo_tv_company)
	private TextView myuserbaseinfo_tv_company;
	/**
	 * Holds the province and city joined by spaces; exit turns those spaces into dashes for the
	 * result.
	 */
	@ViewInject(R.id.myuserbaseinfo_tv_location)
	private TextView myuserbaseinfo_tv_location;

	/** 是否处于编辑中，即可编辑 */
	boolean isEdit;
	/**
	 * Its label flips between edit and done in setEnbled, and it is hidden whenever the profile is
	 * missing or fails to parse.
	 */
	TextView addRightTextView;

	/**
	 * Stays null until getUserBaseInfo succeeds. check, clickOne and clickTwo read its inner
	 * userBaseInfo directly, so they need a completed load first.
	 */
	UserBaseInfoBean userBaseInfo;

	/** 修改基础用户信息数据 */
	private ModifyBaseUserInfoBean modifyData;

	/**
	 * Picker lists are fetched on first use and reused for the rest of the activity's life.
	 */
	List<Province> provinces;
	List<CompanyType> companys;

	/**
	 * Shared picker manager; location and company each point its listener back at this activity
	 * before showing it.
	 */
	SpinnerDialogManager dialog;

	/**
	 * Concatenated text of all displayed fields, taken after each load and each accepted submit.
	 * check compares the current text against it to tell whether anything was edited.
	 */
	String sing = "";

	@Override
	protected int getLayoutId() {
		return R.layout.ace_myuserbaseinfo;
	}

	@Override
	public void init() {
		myInitTitle();
	}

	/**
	 * A result is set only when a profile was loaded and both name and location are non-empty;
	 * otherwise the activity finishes with no result set here. For example, "P C" becomes "P-C",
	 * while a label rewritten after a city pick holds two spaces, so "P  C" becomes "P--C".
	 */
	protected void exit() {
        AppLogger.logInfo("修改用户信息按后退了-->");
		if(userBaseInfo != null){

			UserBaseInfoResult baseInfoResult=new UserBaseInfoResult();
			String name = myuserbaseinfo_et_name.getText().toString().trim();
            String province = myuserbaseinfo_tv_location.getText().toString().trim();
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(province)) {
				baseInfoResult.name = name;
				baseInfoResult.location = province.replaceAll(" ", "-");
				Intent intent = new Intent();
                intent.putExtra("data", baseInfoResult);
				setResult(RESULT_OK, intent);
			}
		}

		finishActivity();
	}

	/**
	 * The back icon and the title text both go through isShowExitDialog, so edit mode is checked
	 * before leaving.
	 */
	private void myInitTitle() {
		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowExitDialog();
			}
		});
		addLeftTextView(R.string.my_base_info, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowExitDialog();
			}
		});
		addRightTextView = addRightTextView(R.string.edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit();
			}
		});
	}

	/**
	 * Outside edit mode this enters it; inside it submits. Leaving edit mode happens either in
	 * check, when nothing changed, or in the submit success callback.
	 */
	public void edit(){
		if(isEdit){
			commit();

		}else{
			isEdit = !isEdit;
			setEnbled(isEdit);

			CommonUtils.showKeyboardFocused(myuserbaseinfo_et_name);
			mEditListener();
		}
	}


	/**
	 * 显示退出吗
	 */
	final void isShowExitDialog(){
		// In edit mode the cancel button keeps the page open. Confirm finishes the activity
		// directly rather than through exit, so no result is returned.
		if(isEdit){
			ConfirmDialog dialog=new ConfirmDialog(mContext);
			dialog.showCustomDialog(getString(R.string.alert), getString(R.string.commitGiveModify), getString(R.string.cancel), getString(R.string.commit), new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});

		}else{
			exit();
		}
	}

	/**
	 * 设置输入框是否可用
	 */
	final void setEnbled(boolean enbled) {
		if (enbled) {
			addRightTextView.setText(R.string.over);
			changeEnable(enbled);
		} else {
			addRightTextView.setText(R.string.edit);
			changeEnable(enbled);
		}
	}

	/**
	 * 显示界面数据
	 */
	final void showView() {
		// Hiding the edit button when no profile is loaded keeps edit and check, which dereference
		// the inner info, from being triggered from the title bar.
		if (userBaseInfo == null || userBaseInfo.userBaseInfo == null) {
			addRightTextView.setVisibility(View.INVISIBLE);
			return;
		}

		UserBaseInfo info = userBaseInfo.userBaseInfo;
		myuserbaseinfo_tv_userName.setText(getText(info.UserName));
		myuserbaseinfo_tv_mobile_number.setText(getText(info.Telephone));
		myuserbaseinfo_tv_email.setText(getText(info.Email));
		myuserbaseinfo_et_name.setText(getText(info.ContactName));
		myuserbaseinfo_et_cardnumber.setText(getText(info.CardNumber));
		myuserbaseinfo_et_contact.setText(getText(info.ContactPhone));

		// Each of these labels joins two fields with a single space; exit relies on that separator
		// when building the location.
		myuserbaseinfo_tv_company.setText(getText(info.CompanyTypeName) + " " + getText(info.CompanyName));
		myuserbaseinfo_tv_location.setText(getText(info.Province) + " " + getText(info.City));

		myuserbaseinfo_et_statusNumber.setText(getText(info.AgentCertificate));
		myuserbaseinfo_et_contactMethod.setText(getText(info.ContactOnline));
		myuserbaseinfo_et_contactAddress.setText(getText(info.Address));
		myuserbaseinfo_sv.setVisibility(View.VISIBLE);

		// The snapshot is taken after every view is filled, so that an untouched submit can be
		// recognised later.
		sing = createSing();
	}

	/**
	 * Maps null to an empty string so that joined labels such as company and location never
	 * contain the word null.
	 */
	private String getText(String text) {
		return text == null ? "" : text;
	}

	/***
	 * 获取网络数据
	 * 用户基础信息
	 */
	private void getUserBaseInfo(){
		RequestParams params = new RequestParams(this);
		params.setMethod("channel.GetPersonalBasicInfo");

		VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
			@Override
			public void onFailed(NetResponseBean bean) {
				super.onFailed(bean);
				addRightTextView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onSucceed(NetResponseBean bean) {
				// A parse error leaves userBaseInfo set but its inner info unset; the edit button is
				// then hidden as on a failed load, and the page stays as it was.
				try {
					userBaseInfo = new UserBaseInfoBean();
					JSONObject jo = new JSONObject(bean.getData());
					userBaseInfo.userBaseInfo = UserBaseInfo.parser(jo);
					showView();
				} catch (Exception e) {
					e.printStackTrace();
					addRightTextView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * 提交
	 */
	private void commit() {
		// check both validates the input and decides whether anything changed. Only a true result
		// sends the request, which carries the modifyData that check just built.
		if (check()) {
			RequestParams params = new RequestParams(this);
			params.setArgs(GsonUtil.toJson(modifyData));
			params.setMethod("channel.ModifyPersonalAgentPartner");

			VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
				@Override
				public void onFailed(NetResponseBean bean) {
					super.onFailed(bean);
					// Clears the snapshot that check stored just before this request, so the next
					// submit is compared afresh instead of matching the unsaved text.
					sing = "";
				}

				@Override
				public void onSucceed(NetResponseBean bean) {
					showToast(R.string.update_userinfo_success);
					// Edit mode ends only once the server accepts the change; sing was already
					// updated in check.
					isEdit = !isEdit;
					setEnbled(false);
				}
			});

		}
	}

	/** 检测数据 */
	@SuppressWarnings("deprecation")
	private boolean check() {
		boolean b = false;
		// Company, province and city are taken from this loaded object, which the pickers update,
		// rather than from the label text.
		UserBaseInfo info = userBaseInfo.userBaseInfo;

		modifyData = new ModifyBaseUserInfoBean();
		/** 全名 */
		modifyData.contactName =myuserbaseinfo_et_name.getText().toString().trim();
		/** 身份证号码 */
		modifyData.cardNumber =myuserbaseinfo_et_cardnumber.getText().toString().trim();
		/** 联系电话 */
		modifyData.contactPhone =myuserbaseinfo_et_contact.getText().toString().trim();
		/** 代理人执业登记证编号*/
		modifyData.agentCertificate =myuserbaseinfo_et_statusNumber.getText().toString().trim();
		/** 其他联系方式 */
		modifyData.contactOnline =myuserbaseinfo_et_contactMethod.getText().toString().trim();
		/** 通讯地址 */
		modifyData.address =myuserbaseinfo_et_contactAddress.getText().toString().trim();

		/** 企业 类型高个老样子取就好了*/
		modifyData.companyTypeName = info.CompanyTypeName;
		try {
			// If CompanyTypeId is not a number, the exception also skips the companyId assignment,
			// so both stay as the new bean had them.
			modifyData.companyTypeId = Integer.parseInt(info.CompanyTypeId);
			/** 企业id*/
			modifyData.companyId       = Integer.parseInt(info.CompanyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		modifyData.companyName = info.CompanyName;
		/** 省 */
		modifyData.province = info.Province;
		/** 市 */
		modifyData.city = info.City;

		// There are three outcomes. A validation error shows a toast and stays in edit mode.
		// Unchanged text leaves edit mode without a request. Otherwise the new snapshot is stored
		// and true lets commit send the request.
		if (!modifyData.check()) {
			showToast(modifyData.getErrMsg());

		} else if (sing.equals(createSing())) {
			this.isEdit = !isEdit;

			setEnbled(false);

		}else{
			sing = createSing();
			b = true;
		}
        return b;
    }

	/**
	 * Joins every displayed field in a fixed order with no separators, including the read-only
	 * ones. A picker change counts only once clickTwo has rewritten the company or location label.
	 */
	private String createSing() {
		String info = myuserbaseinfo_tv_userName.getText().toString() +
				myuserbaseinfo_tv_mobile_number.getText().toString() +
				myuserbaseinfo_tv_email.getText().toString() +
				myuserbaseinfo_et_name.getText().toString()+
				myuserbaseinfo_et_cardnumber.getText().toString()+
				myuserbaseinfo_et_contact.getText().toString()+
				myuserbaseinfo_tv_company.getText().toString()+
				myuserbaseinfo_tv_location.getText().toString()+
				myuserbaseinfo_et_statusNumber.getText().toString()+
				myuserbaseinfo_et_contactMethod.getText().toString()+
				myuserbaseinfo_et_contactAddress.getText().toString();

		return info;
	}

	/**
	 *  获取地址列表
	 */
	private void location(){
		// The listener is set on every call because company() uses the same manager instance.
		dialog = SpinnerDialogManager.getInstance();
		dialog.setListener(this);

		// The area list is fetched only when none is cached. A parse error leaves provinces null,
		// so the next tap fetches it again.
		if (provinces == null) {
			BeanHashMap hashMap = new BeanHashMap();
			RequestParams params = new RequestParams(this);
			params.setArgs(GsonUtil.toJson(hashMap));
			params.setMethod("channel.GetArea");

			VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
				@Override
				public void onSucceed(NetResponseBean bean) {
					try {
						JSONArray jo = new JSONArray(bean.getData());
						provinces = Province.parser(jo);
						dialog.show(SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			dialog.show(SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
		}
	}

	/**
	 *  获取企业类型
	 */
	private void company(){
		dialog = SpinnerDialogManager.getInstance();
		dialog.setListener(this);

		// The same caching applies here: company types are fetched once, and a parse failure
		// leaves the list null for a retry.
		if (companys == null) {
			RequestParams params = new RequestParams();
			params.setMethod("channel.GetPersonalCompanyType");

			VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
				@Override
				public void onSucceed(NetResponseBean bean) {
					try {
						JSONArray jo = new JSONArray(bean.getData());
						companys = CompanyType.parser(jo);
						dialog.show(SpinnerDialogAction.CompanyType, companys, getString(R.string.please_select), mContext);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			dialog.show(SpinnerDialogAction.CompanyType, companys, getString(R.string.please_select), mContext);
		}
	}

	@Override
	public void clickOne(SpinnerDialogAction action, int id, String text) {
		// A first-level pick stores the company type or the province but leaves the label
		// untouched. The label is rewritten only by the matching second-level pick in clickTwo.
		final UserBaseInfo info = userBaseInfo.userBaseInfo;
		if (SpinnerDialogAction.CompanyType == action) {
			info.CompanyTypeId = String.valueOf(id);
			info.CompanyTypeName = text;

		} else if (SpinnerDialogAction.PROVINCE == action) {
			info.Province = text;
		}
	}

	@Override
	public void clickTwo(SpinnerDialogAction action, int id, String text) {
		final UserBaseInfo info = userBaseInfo.userBaseInfo;
		if (SpinnerDialogAction.Company == action) {
			info.CompanyId = String.valueOf(id);
			info.CompanyName = text;

			// Labels rewritten here use two spaces between parts, whereas showView uses one.
			myuserbaseinfo_tv_company.setText(info.CompanyTypeName + "  " + info.CompanyName);

		} else if (SpinnerDialogAction.CITY == action) {
			info.City = text;

			myuserbaseinfo_tv_location.setText(info.Province + "  " + info.City);
		}

	}

	private void changeJiantoutate(boolean isEdit) {
		Resources resources = getResources();

		if (isEdit) {
			/** 设置 企业 和 所在地 的图标 */
			Drawable drawable = resources.getDrawable(R.drawable.dradera_gray_jiantou_right);
			// setCompoundDrawables draws using the drawable's own bounds, so they must be set
			// before the drawable is attached.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			myuserbaseinfo_tv_company.setCompoundDrawables(null, null, drawable, null);
			myuserbaseinfo_tv_location.setCompoundDrawables(null, null, drawable, null);

			// The rows forward clicks to this activity's onClick only while editing; the else
			// branch removes the listeners, so the pickers cannot open in view mode.
			myuserbaseinfo_ll_location.setOnClickListener(this);
			myuserbaseinfo_ll_company.setOnClickListener(this);
			myuserbaseinfo_ll_company.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_white_2_gray));
			myuserbaseinfo_ll_location.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_white_2_gray));

		} else {
			/** 设置 企业 和 所在地 的图标 */
			myuserbaseinfo_tv_company.setCompoundDrawables(null, null, null, null);
			myuserbaseinfo_tv_location.setCompoundDrawables(null, null, null, null);

			myuserbaseinfo_ll_location.setOnClickListener(null);
			myuserbaseinfo_ll_company.setOnClickListener(null);
			myuserbaseinfo_ll_company.setBackgroundColor(resources.getColor(R.color.white));
			myuserbaseinfo_ll_location.setBackgroundColor(resources.getColor(R.color.white));
		}
	}

	/**
	 * 设置模式
	 */
	private void changeEnable(boolean flase) {
		/** 全名 */
		myuserbaseinfo_et_name.setEnabled(flase);
		/** 身份证号码 */
		myuserbaseinfo_et_cardnumber.setEnabled(flase);
		/** 联系电话 */
		myuserbaseinfo_et_contact.setEnabled(flase);

		/** 代理人执业登记证编号*/
		myuserbaseinfo_et_statusNumber.setEnabled(flase);
		/** 其他联系方式 */
		myuserbaseinfo_et_contactMethod.setEnabled(flase);
		/** 通讯地址 */
		myuserbaseinfo_et_contactAddress.setEnabled(flase);

		// The clear buttons and row arrows follow the same flag as the text fields.
		changeJiantouVisibility(flase);
		changeJiantoutate(flase);
	}

	/**
	 * 监听edit
	 */
	private void mEditListener() {
		// Called on every entry into edit mode, pairing each editable field with its clear button.
		CommonUtils.bindClearButton(myuserbaseinfo_et_cardnumber, myuserbaseinfo_iv_cardnumber_del);
		CommonUtils.bindClearButton(myuserbaseinfo_et_contact, myuserbaseinfo_iv_contact_del);
		CommonUtils.bindClearButton(myuserbaseinfo_et_contactAddress, myuserbaseinfo_iv_contactAddress_del);
		CommonUtils.bindClearButton(myuserbaseinfo_et_contactMethod, myuserbaseinfo_iv_contactMethod_del);
		CommonUtils.bindClearButton(myuserbaseinfo_et_name, myuserbaseinfo_iv_name_del);
		CommonUtils.bindClearButton(myuserbaseinfo_et_statusNumber, myuserbaseinfo_iv_statusNumber_del);

	}
	private void changeJiantouVisibility(boolean visibility){
		// On entry, a field's clear button appears only if its trimmed text is non-empty; on exit
		// all six are hidden.
		if(visibility){
			if(getText(myuserbaseinfo_et_name.getText().toString().trim()).length()>0)
				myuserbaseinfo_iv_name_del.setVisibility(View.VISIBLE);
			if(getText(myuserbaseinfo_et_cardnumber.getText().toString().trim()).length()>0)
				myuserbaseinfo_iv_cardnumber_del.setVisibility(View.VISIBLE);
			if(getText(myuserbaseinfo_et_contact.getText().toString().trim()).length()>0)
				myuserbaseinfo_iv_contact_del.setVisibility(View.VISIBLE);
			if(getText(myuserbaseinfo_et_statusNumber.getText().toString().trim()).length()>0)
				myuserbaseinfo_iv_statusNumber_del.setVisibility(View.VISIBLE);
			if(getText(myuserbaseinfo_et_contactMethod.getText().toString().trim()).length()>0)
				myuserbaseinfo_iv_contactMethod_del.setVisibility(View.VISIBLE);
			if(getText(myuserbaseinfo_et_contactAddress.getText().toString().trim()).length()>0)
				myuserbaseinfo_iv_contactAddress_del.setVisibility(View.VISIBLE);
		}else{
			myuserbaseinfo_iv_cardnumber_del.setVisibility(View.GONE);
			myuserbaseinfo_iv_contact_del.setVisibility(View.GONE);
			myuserbaseinfo_iv_contactAddress_del.setVisibility(View.GONE);
			myuserbaseinfo_iv_contactMethod_del.setVisibility(View.GONE);
			myuserbaseinfo_iv_name_del.setVisibility(View.GONE);
			myuserbaseinfo_iv_statusNumber_del.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// isPass and isInitData come from the base class. Clearing isInitData stops later resumes
		// from reloading while it stays false.
		if(isPass && isInitData){
			isInitData = false;
			getUserBaseInfo();
		}
	}

    /***
     * 重写按键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that it goes through the same exit confirmation as the title buttons.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            isShowExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		// Reached only while editing, because changeJiantoutate attaches this listener to the two
		// rows only in edit mode.
		switch (v.getId()) {
			case R.id.myuserbaseinfo_ll_location://所在地
				location();
				break;

			case R.id.myuserbaseinfo_ll_company://企业
				company();
				break;
		}
	}


	/**
	 * 修改用户信息页面后退数据结果集
	 */
	public static class UserBaseInfoResult implements Serializable{
		/**
		 * It is Serializable so that exit can pass it as the "data" Intent extra.
		 */
		private static final long serialVersionUID = 2l;

		/**
		 * Province and city joined by dashes, as built in exit from the location label.
		 */
		public String location;//所在地（省-市）
		public String name;//姓名

	}

}
