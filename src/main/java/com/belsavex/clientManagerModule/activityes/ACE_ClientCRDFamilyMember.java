/*
 * Runs an Android screen for adding a client's family member or for editing or deleting an
 * existing one, with the mode chosen by the title string in the launching intent. init reads the
 * member to edit from ConstantValue.FAMILYMEMBER and the client id from the intent, then builds
 * the title bar, fills the form in edit mode and binds the clear buttons. For the identity card
 * type (code 1 when loaded, the first list entry when picked), a text watcher derives birth date
 * and gender from a valid number and locks those rows; other types let the user pick them from
 * dialogs. Saving turns the form into a request bean, sends a create or update call, and mirrors
 * the result into the local DAO. exit then hands the result back through ConstantValue and a
 * result code.
 */
package com.belsavex.clientManagerModule.activityes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.clientManagerModule.bean.BirthDateWidgetBean;
import com.belsavex.clientManagerModule.bean.CalendarWidgetBean;
import com.belsavex.clientManagerModule.bean.PersonInfo;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.AddOrEditFamilyMemberBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.IdCardValidator;
import com.belsavex.widget.MyEmailHintEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>Title: ACE_ClientCRDFamilyMember
 * <p> Description: 家庭成员编辑界面
 */
public class ACE_ClientCRDFamilyMember extends JumiBaseActivity implements ReportOrderCallback{
	/**
	 * These title strings double as mode flags: they are passed in the intent under
	 * FAMILYMEMBER_TITNAME and compared with equals throughout.
	 */
	public static final String ADD_FAMILYMEMBER = "增加家庭成员";
	public static final String EDIT_FAMILYMEMBER = "编辑家庭成员";
	public static final String FAMILYMEMBER_TITNAME = "title_name";
	/**
	 * 标题，区分添加或编辑家庭成员
	 */
	private String titleName;
	/**
	 * 证件号码输入监听，根据身份证号填写出生日期和性别
	 */
	// 静态内部类
	static class CardTypeTextWatcher implements TextWatcher {
		/**
		 * Explicit reference to the owning activity, since a static nested class has no outer
		 * instance; through it the watcher writes the package-private birth date and gender views
		 * and calls clearText.
		 */
		final ACE_ClientCRDFamilyMember member;

		CardTypeTextWatcher(ACE_ClientCRDFamilyMember member) {
			super();
			this.member = member;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String cardNumMsg = s.toString();
			// Empty text skips validation and falls through to clearing both derived fields.
			if(cardNumMsg != null && cardNumMsg.length() > 0){
				// 验证身份证正确
				boolean isValid = IdCardValidator.getInstance().isValid(s.toString());
				// Only a number accepted by IdCardValidator fills the fields, and the return below
				// keeps them from being cleared at the end.
				if(isValid){
					AppInfoUtils.hideKeyboard(member.getActivity());
					PersonInfo info = CommonUtils.parsePersonInfo(cardNumMsg);

					// 显示出生日期
					String birthDate = (info.year)+"年"+(info.month)+"月"+(info.day)+"日";
					// Built as year, 年, month, 月, day, 日 from the fields parsed out of the number.
					member.familyMember_crd_tv_birthDate_content.setText(birthDate);
					
					// 设置性别
					if(info.gender%2==0){
						// An even gender value, e.g. 4, shows woman; an odd one, e.g. 7, shows
						// man.
						member.familyMember_crd_tv_gender_content.setText(R.string.woman);
					}else{
						member.familyMember_crd_tv_gender_content.setText(R.string.man);
					}
					return;
				}else{
					// The error toast appears only once exactly 18 characters fail validation, so
					// shorter partial input just clears the fields without a message.
					if(cardNumMsg.length() == 18){
						member.showToast(R.string.cardNumberError);
					}
				}
			}
			// 清空性别和年龄
			member.clearText(member.familyMember_crd_tv_birthDate_content);
			// Any empty or non-valid input ends here, and both text and hint of birth date and
			// gender are wiped.
			member.clearText(member.familyMember_crd_tv_gender_content);
		}

		@Override
		public void afterTextChanged(Editable s) {}
	}
	
	/**
	 * Created by registCardTypeListener and set back to null by unregistCardTypeListener, so
	 * non-null means the watcher is attached to the card number field.
	 */
	private ACE_ClientCRDFamilyMember.CardTypeTextWatcher cardTypeListener;

	@ViewInject(id=R.id.familyMember_crd_et_name)                  private EditText familyMember_crd_et_name;					//姓名
	@ViewInject(id=R.id.familyMember_crd_ll_relation)              private LinearLayout familyMember_crd_ll_relation;			//“与我关系”整行
	@ViewInject(id=R.id.familyMember_crd_tv_relation_content)      TextView familyMember_crd_tv_relation_content;				//与我关系 的内容
	@ViewInject(id=R.id.familyMember_crd_ll_cardType)              private LinearLayout familyMember_crd_ll_cardType;			//证件类型整行
	@ViewInject(id=R.id.familyMember_crd_tv_cardType_content)      TextView familyMember_crd_tv_cardType_content;				//证件类型 的内容（如身份证）	
	@ViewInject(id=R.id.familyMember_crd_et_cardNumber)            private EditText familyMember_crd_et_cardNumber;				//证件号码
	@ViewInject(id=R.id.familyMember_crd_ll_birthDate)             private LinearLayout familyMember_crd_ll_birthDate;			//生日整行
	@ViewInject(id=R.id.familyMember_crd_tv_birthDate_content)     TextView familyMember_crd_tv_birthDate_content;				//生日 的具体内容
	@ViewInject(id=R.id.familyMember_crd_ll_gender)                private LinearLayout familyMember_crd_ll_gender;				//性别整行
	@ViewInject(id=R.id.familyMember_crd_tv_gender_content)        TextView familyMember_crd_tv_gender_content;				//性别内容
	@ViewInject(id=R.id.familyMember_crd_et_email)                 private MyEmailHintEditText familyMember_crd_et_email;		//电子邮箱
	@ViewInject(id=R.id.familyMember_crd_et_mobile)                private EditText familyMember_crd_et_mobile;					//移动电话

	@ViewInject(id=R.id.familyMember_crd_iv_name_del)              private ImageView familyMember_crd_iv_name_del;				//删除按钮--姓名后面
	@ViewInject(id=R.id.familyMember_crd_iv_del)                   private ImageView familyMember_crd_iv_del;					//删除按钮--证件号码后面
	@ViewInject(id=R.id.familyMember_crd_iv_email_del)             private ImageView familyMember_crd_iv_email_del;				//删除按钮--邮箱后面
	@ViewInject(id=R.id.familyMember_crd_iv_mobile_del)            private ImageView familyMember_crd_iv_mobile_del;			//删除按钮--电话后面
	
	@ViewInject(id=R.id.familyMember_crd_bt_del)                   private Button familyMember_crd_bt_del;						//下方用来删除的大按钮 

	/**
	 * Shared by the relation, card type and gender list dialogs so each item listener can dismiss
	 * the one that was last shown.
	 */
	Dialog dialog;
	/**
	 * Member being edited, copied from ConstantValue.FAMILYMEMBER in init; it is replaced by the
	 * locally updated member after an edit, set to null after a delete, and written back to
	 * ConstantValue by exit.
	 */
	FamilyMember fm;
	// 新增成功的家庭成员列表
	private List<FamilyMember> fms;
	/** 客户ID */
	private int client_id;
	/**
	 * Snapshot from createSing of all form texts; taken after filling in edit mode, refreshed
	 * before each update request and reset to empty on failure.
	 */
	String sing;
	/** 添加或更新是否成功 */
	boolean isCRDSuccess;
	
	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_crd_fmailymember;
	}
	
	@Override
	public void init() {
		// Read before myInitData, because myFillData and the update and delete paths rely on it.
		fm = ConstantValue.FAMILYMEMBER;
		Intent intent = getIntent();
		titleName = intent.getStringExtra(FAMILYMEMBER_TITNAME);
		// 获得客户id
		client_id = intent.getIntExtra("client_id", -1);
		// The title must be read before both calls: myInitTitle shows it and myInitData picks add
		// or edit mode from it.
		myInitTitle();
		myInitData();
		myInitWidget();
	}

	/**
	 * 填充编辑家庭成员界面的数据
	 * */
	private void myFillData() {
		if(fm != null){
			familyMember_crd_et_name.setText(fm.getName());
			familyMember_crd_tv_relation_content.setText(CommonUtils.getRelationName(fm.getRelationShipId()));
			familyMember_crd_tv_cardType_content.setText(CommonUtils.getIdTypeName(fm.getCardType()));
			// For the identity card the watcher is attached and the derived rows locked;
			// setCardTypeEnble(false) also clears gender and birth date, which is why those are
			// filled only afterwards.
			if(fm.getCardType() == 1){ // 身份证
				registCardTypeListener();
				setCardTypeEnble(false);
			}else{
				if("".equals(CommonUtils.getTrimmedText(familyMember_crd_tv_cardType_content))){
					familyMember_crd_tv_cardType_content.setHint(R.string.please_select);
				}
				setCardTypeEnble(true);
			}
			// Set after registCardTypeListener, whose own setText("") would otherwise erase it;
			// this also fires the watcher, but the two lines below overwrite its derived values
			// with the stored ones.
			familyMember_crd_et_cardNumber.setText(fm.getCardNumber());
			familyMember_crd_tv_birthDate_content.setText(CommonUtils.formatMillisAsDate(fm.getBirthdate()));
			familyMember_crd_tv_gender_content.setText(CommonUtils.getGenderName(fm.getGender()));
			familyMember_crd_et_email.setText(fm.getEmail());
			familyMember_crd_et_mobile.setText(fm.getMobile());
			// Baseline taken after all fields are filled, so saving without changes sends nothing.
			sing = createSing();
		}
	}

	/**
	 * 删除家庭成员的方法
	 * */
	private void deleteFamilyMember() {
		final ConfirmDialog deleteDialog = new ConfirmDialog(mContext);
		deleteDialog.showWarning(
				"",
				getString(R.string.delete_familyMember_alert),
				getString(R.string.commit),
				getString(R.string.cancel),
				new View.OnClickListener() {
					public void onClick(View v) {
							// Confirm runs _delete; cancel only closes the dialog.
							_delete();
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						// 取消
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		// Relation and card type rows are bound in myInitWidget; birth date and gender only while
		// setCardTypeEnble(true) applies; the delete button only in edit mode.
		switch (v.getId()) {
		case R.id.familyMember_crd_ll_relation: // 与我关系
			showClientRelation();
			break;
		case R.id.familyMember_crd_ll_cardType: // 对话框证件类型
			showCardTypeDialog();
			break;
		case R.id.familyMember_crd_ll_birthDate: // 出生日期
			showBirthDateDialog();
			break;
		case R.id.familyMember_crd_ll_gender: // 性别
			showGenderDialog();
			break;
		case R.id.familyMember_crd_bt_del: // 删除
			deleteFamilyMember();
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _result;
		// Back is consumed so that exit can set the result before the screen finishes.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			_result = true;
		} else {
			_result = super.onKeyDown(keyCode, event);
		}
		return _result;
	}

	/**
	 * 初始化头
	 * */
	private void myInitTitle() {
		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
				return;
			}
		});
		
		addLeftTextView(titleName, new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				exit();		
			}
		});
		
		addRightTextView(R.string.save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
							saveFamilyMember();
			}
		});
	}
	/**
	 * 绑定数据启动
	 * */
	private void myInitData() {
		// 添加or编辑家庭成员
		if(EDIT_FAMILYMEMBER.equals(titleName)) {
			// Only the exact EDIT title shows the delete button and fills the form; any other
			// title, including none, is set up as add.
			familyMember_crd_bt_del.setVisibility(View.VISIBLE);
			familyMember_crd_bt_del.setOnClickListener(this);
			myFillData();
		}else{
			// In add mode the birth date and gender rows get no click listener until a
			// non-identity card type is picked.
			registCardTypeListener();
		}
	}
	/**
	 * 初始化控件
	 * */
	private void myInitWidget() {
		// 默认显示的邮箱格式
		familyMember_crd_et_email.sethintText(getString(R.string.hint_input_email2));
		// Each text field is paired with its clear icon.
		CommonUtils.bindClearButton(familyMember_crd_et_name, familyMember_crd_iv_name_del);
		CommonUtils.bindClearButton(familyMember_crd_et_cardNumber, familyMember_crd_iv_del);
		CommonUtils.bindClearButton(familyMember_crd_et_email, familyMember_crd_iv_email_del);
		CommonUtils.bindClearButton(familyMember_crd_et_mobile, familyMember_crd_iv_mobile_del);
		
		familyMember_crd_ll_cardType.setOnClickListener(this);
		familyMember_crd_ll_relation.setOnClickListener(this);
	}
	/** 退出并回传数据 */
	final void exit() {
		// Without a successful save or delete no result is set and the screen just finishes.
		if (isCRDSuccess) {
			// 成功,回传数据
			Intent returnIntent = new Intent();
			// Result code 1 with the list of added members for add; code 0 with the current fm,
			// which is null after a delete, for any other title.
			if (ADD_FAMILYMEMBER.equals(titleName)) {
				ConstantValue.ALLFMS=fms;
				setResult(1,returnIntent);
			} else {
			   ConstantValue.FAMILYMEMBER=fm;
				setResult(0,returnIntent);
			}
		} 
		finishActivity();
	}
	/**
	 * 获取编辑界面的数据
	 * */
	private AddOrEditFamilyMemberBean getSubmitData() {
		// The displayed card type, gender and relation names are mapped back to codes, and the
		// card type and gender codes are parsed as ints.
		AddOrEditFamilyMemberBean bean=new AddOrEditFamilyMemberBean();
		bean.Name = CommonUtils.getTrimmedText(familyMember_crd_et_name);
		bean.CardType = Integer.parseInt(CommonUtils.getIdTypeCode(
				CommonUtils.getTrimmedText(familyMember_crd_tv_cardType_content)));
		bean.CardNumber = CommonUtils.getTrimmedText(familyMember_crd_et_cardNumber);
		bean.Mobile = CommonUtils.getTrimmedText(familyMember_crd_et_mobile);
		bean.Email = CommonUtils.getTrimmedText(familyMember_crd_et_email);
		bean.Gender = Integer.parseInt(CommonUtils.getGenderCode(
				CommonUtils.getTrimmedText(familyMember_crd_tv_gender_content)));
		bean.Birthdate = CommonUtils.getTrimmedText(familyMember_crd_tv_birthDate_content);
		bean.RelationShipId = CommonUtils.getRelationCode(
				CommonUtils.getTrimmedText(familyMember_crd_tv_relation_content));
		bean.CustomerId = client_id;
		// 邮箱真实值
		if (!TextUtils.isEmpty(bean.Email)) {
			// Appends the field's current hint, set in myInitWidget, to the typed text and writes
			// the combined address back into the field, so later createSing snapshots include it.
			bean.Email = bean.Email+ familyMember_crd_et_email.getHint();
			familyMember_crd_et_email.setText(bean.Email);
		}
		
		// 检查数据正确性
		if (bean.check()) {
			// check() returning true means the bean has an error: its message is shown and null is
			// returned, so saveFamilyMember sends nothing.
			showToast(bean.getErrMsg());
			bean = null;
		}
		return bean;
	}
	/** 点击保存事件 */
	final void saveFamilyMember() {
		AppInfoUtils.hideKeyboard(getActivity());
		// 获取页面的数据
		final AddOrEditFamilyMemberBean submitData = getSubmitData();
		// Null here means validation already failed and showed its toast.
		if (submitData != null) {
			RequestParams params = new RequestParams();

			// Only the exact ADD title creates; every other title takes the update path.
			if (ADD_FAMILYMEMBER.equals(titleName)) {
				// 创建
				params.setMethod("channel.CreateFamilyMember");

			} else {
				String s = createSing();
				// 内容有变化时才更新
				if (!sing.equals(s)) {
					sing = s;
					submitData.Id = Integer.parseInt(fm.getFamilyMember_id());
					// 更新
					params.setMethod("channel.UpdateFamilyMember");
				} else {
					return;
				}
			}
			// The bean is serialised with GsonUtil as the request arguments.
			params.setArgs(GsonUtil.toJson(submitData));

			VolleyHelper.execute(params,
					new ProgressCallback(ACE_ClientCRDFamilyMember.this, getString(R.string.load)) {

						@Override
						public void onFailed(NetResponseBean bean) {
							// 重置
							super.onFailed(bean);
							// Clearing the snapshot makes the next save differ from it, so a retry
							// is sent even with the same content.
							sing = "";
						}

						@Override
						public void onSucceed(NetResponseBean bean) {
							if (bean.getMethodName().equals("channel.CreateFamilyMember")) {
								try {
									// For a create, the response data is taken as the new id; if
									// it does not parse, the exception is printed, id keeps its
									// prior value, and the local save still goes ahead.
									submitData.id = Integer.parseInt(bean.getData());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							resultAddOrEditFamilyMemberSuccess(submitData);
						}
					});// ProgressCallback
			
		}
	}
	
	final void _delete() {
		BeanHashMap bean=new BeanHashMap();
		// The server id from fm is parsed as an int and sent under the key FamilyMemberId.
		bean.put("FamilyMemberId",Integer.parseInt(fm.getFamilyMember_id()));
		RequestParams params = new RequestParams();
		params.setArgs(GsonUtil.toJson(bean));
		params.setMethod("channel.DeleteFamilyMember");

		VolleyHelper.execute(params, new ProgressCallback(ACE_ClientCRDFamilyMember.this,
				ACE_ClientCRDFamilyMember.this.getString(R.string.load)) {
			
				@Override
				public void onSucceed(NetResponseBean bean) {
					// The local row is removed only after the server call succeeds; when no rows
					// are deleted, no toast is shown and the screen stays open.
					int deleteCount = FamilyMemberJumi18Dao.deleteFamilyMember(fm.getFamilyMember_id());
					if(deleteCount > 0){
						showToast(R.string.delFamilyMemberSuccess);
						fm = null;
						// Marked as success so exit returns code 0 with fm already null.
						isCRDSuccess = true;
						exit();
					}		
				}
			});
	}
	private void saveDataMoney(FamilyMember member){
		// The list is created on the first successful add.
		if (fms==null) {
			fms=new ArrayList<FamilyMember>();
		}
		fms.add(member);
	}
	/**
	 * 添加或或更新 家庭成员 的响应方法
	 * */
		final void resultAddOrEditFamilyMemberSuccess(AddOrEditFamilyMemberBean bean) {
		// The flag is set before the local DAO step, so a result is returned even when the local
		// save or update yields null.
		isCRDSuccess = true;
		if (ADD_FAMILYMEMBER.equals(titleName)) {
			FamilyMember member = FamilyMemberJumi18Dao.saveFamilyMember(bean);
			// 保存成功
			if (member != null) {
				saveDataMoney(member);
				showToast(getString(R.string.addFamilyMemberSuccess));
			}
		} else {
			// Copies the server id set in saveFamilyMember into the lowercase id field that
			// updateFamilyMember receives, together with the local key from fm.getId().
			bean.id = bean.Id;
			FamilyMember member = FamilyMemberJumi18Dao.updateFamilyMember(bean, fm.getId());
			if (member != null) {
				// 更新本地家庭成员成功
				fm = member;
				showToast(R.string.editClientSuccess);
			}
		}
		// Every successful create or update ends the screen.
		exit();
	}
	/**
	 * 返回当前页面内容
	 * */
	private String createSing() {
		// Compared as one string against sing, so editing any field changes it.
		return CommonUtils.getTrimmedText(familyMember_crd_et_name)
				+ CommonUtils.getTrimmedText(familyMember_crd_tv_relation_content )
				+ CommonUtils.getTrimmedText(familyMember_crd_tv_cardType_content )
				+ CommonUtils.getTrimmedText(familyMember_crd_et_cardNumber)
				+ CommonUtils.getTrimmedText(familyMember_crd_tv_birthDate_content )
				+ CommonUtils.getTrimmedText(familyMember_crd_tv_gender_content)
				+ CommonUtils.getTrimmedText(familyMember_crd_et_email)
				+ CommonUtils.getTrimmedText(familyMember_crd_et_mobile);
	}
	/**
	 * 添加对话框--与我关系
	 * */
	private void showClientRelation() {
		final String[] ss = CommonUtils.getRelationOptions();
		dialog = CommonUtils.showListDialogWithWidth(mContext, R.string.relation, ss,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen entry's text is stored as displayed; getSubmitData later maps
						// it back to a relation code.
						familyMember_crd_tv_relation_content.setText(ss[position]);
						dialog.dismiss();
					}
				},300);
	}
	/**
	 * 添加对话框--证件类型
	 * */
	private void showCardTypeDialog() {		
		final String[] ss = CommonUtils.getIdTypeNames();
		dialog = CommonUtils.showListDialog(mContext, R.string.cardType, ss,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking the current type again only closes the dialog, leaving the card
						// number and the watcher untouched.
						if(ss[position].equals(CommonUtils.getTrimmedText(familyMember_crd_tv_cardType_content))){
							dialog.dismiss();
							return;
						} else{
							// Index 0 is handled as the identity card: attaching the watcher
							// clears the card number, and that empty text makes the watcher clear
							// birth date and gender while the rows are locked.
							if(position == 0){ // 证件类型为 身份证时
								registCardTypeListener();
								setCardTypeEnble(false);
							}else{
								// Any other type removes the watcher and unlocks the rows, keeping
								// their current text and showing the arrow and hint.
								unregistCardTypeListener();
								setCardTypeEnble(true);
							}
							// 显示证件类型
							familyMember_crd_tv_cardType_content.setText(ss[position]);
							dialog.dismiss();
						}
					}
				});	
	}
	/** 添加注册CardType文本变化监听 */
	protected void registCardTypeListener() {
		if(cardTypeListener == null){
			// One watcher instance is reused across registrations until unregistCardTypeListener
			// drops it.
			cardTypeListener = new CardTypeTextWatcher(this);
		}
		familyMember_crd_et_cardNumber.addTextChangedListener(cardTypeListener);
		// Emptying the number after attaching makes the watcher run on empty input and clear the
		// derived fields.
		familyMember_crd_et_cardNumber.setText("");
	}
	
	protected void unregistCardTypeListener() {
		if(cardTypeListener != null){
			// Does nothing when no watcher is held.
			familyMember_crd_et_cardNumber.removeTextChangedListener(cardTypeListener);
			cardTypeListener = null;
		}
	}
	/**
	 * 根据证件类型:TextView是否有小三角、是否能点击
	 * @param enable 是否启用 true：启用
	 */
	public void setCardTypeEnble(boolean enable){
		// True binds clicks for the gender and birth date rows; false removes them and, through
		// showOrHindArrows, also clears both values.
		if(enable){
			familyMember_crd_ll_gender.setOnClickListener(this);
			familyMember_crd_ll_birthDate.setOnClickListener(this);
		}else{
			familyMember_crd_ll_gender.setOnClickListener(null);
			familyMember_crd_ll_birthDate.setOnClickListener(null);
		}
		// 如果图标需要修改 只要到showOrHindArrows方法中修改即可
		showOrHindArrows(familyMember_crd_tv_gender_content, enable);
		showOrHindArrows(familyMember_crd_tv_birthDate_content, enable);
		familyMember_crd_ll_gender.setEnabled(enable);
		familyMember_crd_ll_birthDate.setEnabled(enable);
	}
	
	/**
	 * 设置取消文本中的图标
	 * @param textView
	 * @param toShow true：显示图标 false:隐藏图标
	 */
	public void showOrHindArrows(TextView textView, boolean toShow){
		if(textView != null){
			if(toShow){
				Drawable right = getResources().getDrawable(R.drawable.dradera_gray_jiantou_right);
				// Bounds are set explicitly because setCompoundDrawables draws a drawable only at
				// the bounds it already has.
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				textView.setCompoundDrawables(null, null, right, null);
				// The hint is set only when the text is empty, so an existing value stays visible.
				if(TextUtils.isEmpty(CommonUtils.getTrimmedText(textView))){
					textView.setHint(R.string.please_select);
				}
			}else{
				textView.setCompoundDrawables(null, null, null, null);
				// Hiding the arrow also wipes the value and hint.
				clearText(textView);
			}
		}
	}
	
	/**
	 * 设置空文本
	 * @param text
	 */
	public void clearText(TextView text){
		if(text != null){
			// Both text and hint are cleared so the row shows nothing at all.
			text.setText("");
			text.setHint("");
		}
	}
	/**
	 * 添加对话框--性别
	 * */
	private void showGenderDialog() {
		final String[] ss = CommonUtils.getGenderOptions();
		dialog = CommonUtils.showListDialog(mContext, R.string.gender, ss,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Stores the display name; getSubmitData maps it back to a gender code.
						familyMember_crd_tv_gender_content.setText(ss[position]);
						dialog.dismiss();
					}
				});
	}
	/**
	 * 添加对话框--出生日期
	 * */
	private void showBirthDateDialog() {
		// The current text of the birth date view is parsed into year, month and day for the
		// picker's starting position.
		CalendarWidgetBean bean = CommonUtils.parseCalendarBean(familyMember_crd_tv_birthDate_content.getText().toString().trim());
		
		BirthDateWidgetBean dateBean = new BirthDateWidgetBean();
		dateBean.curYear = bean.year;
		dateBean.curMonth = bean.month;
		dateBean.curDay = bean.day;
		
		Calendar calendar = Calendar.getInstance();
		dateBean.startYear = calendar.get(Calendar.YEAR) - 100;
		// Calendar.MONTH is zero-based, hence the +1.
		dateBean.startMonth = calendar.get(Calendar.MONTH) + 1;
		dateBean.startDay = calendar.get(Calendar.DATE);
		
		// The range spans 100 years either side of today on the same month and day: if today is
		// day 15 of month 3 of year Y, the picker runs from Y-100/3/15 to Y+100/3/15.
		dateBean.endYear = calendar.get(Calendar.YEAR) + 100;
		dateBean.endMonth = dateBean.startMonth;
		dateBean.endDay = dateBean.startDay;
		
		// The picker receives the birth date view itself, which getSubmitData and createSing later
		// read.
		CommonUtils.showBirthDatePicker(mContext, familyMember_crd_tv_birthDate_content, dateBean);
	}
}
