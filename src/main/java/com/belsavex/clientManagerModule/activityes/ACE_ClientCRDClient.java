/*
 * Screen that either creates a client or edits, and can delete, the client held in
 * ConstantValue.CLIENT, choosing the mode from the title string passed in the intent. init fills
 * the form in edit mode and takes a text snapshot of it. saveClient gathers the fields through
 * getSubmitData, calls the remote create or update method, then mirrors the result into the local
 * ClientJumi18Dao store. Choosing list position 0 as card type, or loading a client whose card
 * type is 1, attaches a watcher that derives birth date and gender from the card number and locks
 * those rows. Every way out goes through exit, which reports a result to the caller only after a
 * create, update or delete has succeeded.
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
import android.view.View.OnClickListener;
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
import com.belsavex.activities.ACE_Customer;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.bean.BirthDateWidgetBean;
import com.belsavex.clientManagerModule.bean.CalendarWidgetBean;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.bean.PersonInfo;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.AddOrEditClientBean;
import com.belsavex.clientManagerModule.net.netBean.DelsCustomerBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.fragments.regist.FMC_RegistThree;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.Province;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.BaseUtils;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.IdCardValidator;
import com.belsavex.utils.SpinnerDialogManager;
import com.belsavex.utils.SpinnerSelectListener;
import com.belsavex.widget.MyEmailHintEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑、添加客户
 *
 */
public class ACE_ClientCRDClient extends JumiBaseActivity implements SpinnerSelectListener {
    /**
     * Intent extra key holding the screen title; its value, compared with ADD_CLIENT and
     * EDIT_CLIENT, also selects the mode.
     */
    public static final String TITLE_NAME = "title_name";
    /**
     * Only this exact title makes saveClient create a client and makes exit return the new-client
     * list; any other title takes the update path there.
     */
    public static final String ADD_CLIENT = "增加客户";
    /**
     * Only this exact title shows the delete button and loads ConstantValue.CLIENT into the form
     * in init.
     */
    public static final String EDIT_CLIENT = "编辑客户";

    /**
     * 名称
     */
    @ViewInject(value = R.id.client_crd_et_name)
    private EditText client_crd_et_name;
    /**
     * 类型
     */
    @ViewInject(value = R.id.client_crd_ll_grade)
    private LinearLayout client_crd_ll_grade;
    /**
     * 电话号码
     */
    @ViewInject(value = R.id.client_crd_et_mobile)
    private EditText client_crd_et_mobile;

    /**
     * 电子邮箱
     */
    @ViewInject(value = R.id.client_crd_et_email)
    private MyEmailHintEditText client_crd_et_email;
    /**
     * 证件类型
     */
    @ViewInject(value = R.id.client_crd_ll_cardType)
    private LinearLayout client_crd_ll_cardType;
    /**
     * 证件号码
     */
    @ViewInject(value = R.id.client_crd_et_cardNumber)
    private EditText client_crd_et_cardNumber;
    /**
     * 出生年月日
     */
    @ViewInject(value = R.id.client_crd_ll_birthDate)
    private LinearLayout client_crd_ll_birthDate;
    /**
     * 性别
     */
    @ViewInject(value = R.id.client_crd_ll_gender)
    private LinearLayout client_crd_ll_gender;
    /**
     * 职业
     */
    @ViewInject(value = R.id.client_crd_et_job)
    private EditText client_crd_et_job;
    /**
     * 备注
     */
    @ViewInject(value = R.id.client_crd_et_desc)
    private EditText client_crd_et_desc;
    /**
     * 地区
     */
    @ViewInject(value = R.id.client_crd_ll_location)
    private LinearLayout client_crd_ll_location;
    /**
     * 详细地址
     */
    @ViewInject(value = R.id.client_crd_et_detailsAddress)
    private EditText client_crd_et_detailsAddress;
    /**
     * 年收入
     */
    @ViewInject(value = R.id.client_crd_et_familyYearInput)
    private EditText client_crd_et_familyYearInput;
    /**
     * 家庭病史
     */
    @ViewInject(value = R.id.client_crd_et_familyDisease)
    private EditText client_crd_et_familyDisease;
    /**
     * qq
     */
    @ViewInject(value = R.id.client_crd_et_qq)
    private EditText client_crd_et_qq;

    /**
     * 证件号码删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_del)
    private ImageView client_crd_iv_del;
    /**
     * 名称删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_name_del)
    private ImageView client_crd_iv_name_del;
    /**
     * 电话号码删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_mobile_del)
    private ImageView client_crd_iv_mobile_del;
    /**
     * 邮箱删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_email_del)
    private ImageView client_crd_iv_email_del;
    /**
     * 职业删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_job_del)
    private ImageView client_crd_iv_job_del;
    /**
     * 详细地址删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_detailsAddress_del)
    private ImageView client_crd_iv_detailsAddress_del;
    /**
     * 备注删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_desc_del)
    private ImageView client_crd_iv_desc_del;
    /**
     * 年收入删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_familyYearInput_del)
    private ImageView client_crd_iv_familyYearInput_del;
    /**
     * 家庭病史删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_familyDisease_del)
    private ImageView client_crd_iv_familyDisease_del;
    /**
     * qq删除按钮
     */
    @ViewInject(value = R.id.client_crd_iv_qq_del)
    private ImageView client_crd_iv_qq_del;
    /**
     * 证件类型textview
     */
    @ViewInject(value = R.id.client_crd_tv_cardType_content)
    TextView client_crd_tv_cardType_content;
    /**
     * 类型textview
     */
    @ViewInject(value = R.id.client_crd_tv_grade_content)
    TextView client_crd_tv_grade_content;
    /**
     * 出出生年月日textview
     */
    @ViewInject(value = R.id.client_crd_tv_birthDate_content)
    TextView client_crd_tv_birthDate_content;
    /**
     * 性别textview
     */
    @ViewInject(value = R.id.client_crd_tv_gender_content)
    TextView client_crd_tv_gender_content;
    /**
     * 地区textview
     */
    @ViewInject(value = R.id.client_crd_tv_location_content)
    private TextView client_crd_tv_location_content;
    /**
     * 删除按钮
     */
    @ViewInject(value = R.id.client_crd_bt_del)
    private Button client_crd_bt_del;

    /**
     * Watcher currently attached to the card number field, or null when none is attached;
     * unregistCardTypeListener resets it so the next register builds a fresh one.
     */
    private CardTypeTextWatcher cardTypeListener;

    /**
     * Client being edited, read from ConstantValue.CLIENT in edit mode; replaced by the updated
     * record after a save and set to null after a delete, and exit writes it back to
     * ConstantValue.CLIENT.
     */
    Client client;

    /**
     * Sent as ProvinceId; starts at 0 for a new client, is loaded from the stored client in edit
     * mode, and is overwritten by clickOne.
     */
    private int provinceId;
    private String provinceName;
    /**
     * Sent as CityId; set from the stored client or by clickTwo, otherwise it stays 0.
     */
    private int cityId;


    private String cityName;
    /**
     * Snapshot of all form texts built by createSing; it stays empty in add mode and is compared
     * in saveClient to skip an update when nothing changed.
     */
    String sing = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ace_client_crd_client;
    }

    private String titleName;

    /**
     * setCardTypeEnble is not called on the add path, so in add mode the birth date and gender
     * rows get their click listeners only once a card type other than the first is picked.
     */
    @Override
    public void init() {
        titleName = getIntent().getStringExtra(TITLE_NAME);
        myInitTitle();
        myWidgetInit();

        if (EDIT_CLIENT.equals(titleName)) {//编辑客户
            client_crd_bt_del.setVisibility(View.VISIBLE);
            client_crd_bt_del.setOnClickListener(this);
            // Edit data arrives through the static ConstantValue.CLIENT rather than the intent, so
            // the caller is expected to set it before starting this screen; if it is null,
            // myFillData leaves the form empty.
            client = ConstantValue.CLIENT;
            myFillData();
        } else {//增加客户
            registCardTypeListener();
        }
    }

    /**
     * Attaches the watcher and then clears the card number; the clearing fires the watcher with
     * empty text, which also blanks the birth date and gender text and hints.
     */
    protected void registCardTypeListener() {
        if (cardTypeListener == null) {
            cardTypeListener = new CardTypeTextWatcher(this);
        }
        client_crd_et_cardNumber.addTextChangedListener(cardTypeListener);
        client_crd_et_cardNumber.setText("");
    }

    /**
     * Detaches and forgets the watcher, so later card number edits no longer touch birth date or
     * gender.
     */
    protected void unregistCardTypeListener() {
        if (cardTypeListener != null) {
            client_crd_et_cardNumber.removeTextChangedListener(cardTypeListener);
            cardTypeListener = null;
        }
    }

    /**
     * Order matters: the card type branch may attach the watcher and blank birth date and gender,
     * setting the card number may then refill them from the number, and only afterwards are the
     * stored birth date and gender written, so the stored values are what the form ends up
     * showing.
     */
    private void myFillData() {
        if (client != null) {
            client_crd_et_name.setText(client.getName());
            client_crd_tv_grade_content.setText(CommonUtils.getPriorityName(client.getCustomerGradeId()));
            client_crd_et_mobile.setText(client.getMobile());
            client_crd_et_email.setText(client.getEmail());
            client_crd_tv_cardType_content.setText(CommonUtils.getIdTypeName(client.getCardType()));

            // Card type code 1 gets the same treatment as list position 0 in showCardTypeDialog:
            // watcher on, birth date and gender rows locked.
            if (client.getCardType() == 1) {
                registCardTypeListener();
                setCardTypeEnble(false);
            } else {
                // When the type code maps to an empty name, a "please select" hint is shown
                // instead.
                if ("".equals(CommonUtils.getTrimmedText(client_crd_tv_cardType_content))) {
                    client_crd_tv_cardType_content.setHint(R.string.please_select);
                }
                setCardTypeEnble(true);
            }

            client_crd_et_cardNumber.setText(client.getCardNumber());
            client_crd_tv_birthDate_content.setText(CommonUtils.formatMillisAsDate(client.getBirthdate()));
            client_crd_tv_gender_content.setText(CommonUtils.getGenderName(client.getGender()));
            client_crd_et_job.setText(client.getOccupation());
            client_crd_et_desc.setText(client.getDescription());
            String location = "";
            // Province and city names are joined with no separator here, while clickTwo joins them
            // with a dash.
            if (!TextUtils.isEmpty(client.getProvinceName())) {
                location = client.getProvinceName();
            }

            if (!TextUtils.isEmpty(client.getCityName())) {
                location += client.getCityName();
            }
            client_crd_tv_location_content.setText(location);
            // The stored location is sent again unless another one is picked.
            provinceId = BaseUtils.parseInt(client.getProvinceId());
            provinceName = client.getProvinceName();
            cityId = BaseUtils.parseInt(client.getCityId());
            cityName = client.getCityName();
            client_crd_et_detailsAddress.setText(client.getAddress());
            String familyYearInput = client.getIncomeOfYear();
            // An income of "0" leaves the field blank so its empty state shows instead of a zero.
            if (!"0".equals(familyYearInput)) {
                client_crd_et_familyYearInput.setText(familyYearInput);
            }
            client_crd_et_familyDisease.setText(client.getDisease());
            client_crd_et_qq.setText(client.getQQ());
            // Must run after every field is filled so the snapshot matches exactly what was
            // loaded; for example, if only the job field later goes from empty to a value, the
            // fresh snapshot in saveClient differs and the update is sent.
            sing = createSing();
        }
    }

    /**
     * Concatenates the trimmed text of the fifteen form fields, in a fixed order and with no
     * separators, into one string that is used only for change detection.
     */
    private String createSing() {
        StringBuffer sb = new StringBuffer();
        sb.append(CommonUtils.getTrimmedText(client_crd_et_name));
        sb.append(CommonUtils.getTrimmedText(client_crd_tv_grade_content));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_mobile));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_email));
        sb.append(CommonUtils.getTrimmedText(client_crd_tv_cardType_content));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_cardNumber));
        sb.append(CommonUtils.getTrimmedText(client_crd_tv_birthDate_content));
        sb.append(CommonUtils.getTrimmedText(client_crd_tv_gender_content));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_job));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_desc));
        sb.append(CommonUtils.getTrimmedText(client_crd_tv_location_content));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_detailsAddress));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_familyYearInput));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_familyDisease));
        sb.append(CommonUtils.getTrimmedText(client_crd_et_qq));
        return sb.toString();
    }

    /**
     * The back arrow and the title both route through exit, so a finished save or delete still
     * reports its result; the right-hand text action saves.
     */
    private void myInitTitle() {
        addLeftImageView(R.drawable.ico_title_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        addLeftTextView(titleName, new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        addRightTextView(R.string.save, new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClient();
            }
        });
    }

    /**
     * Sets the email field's hint, which getSubmitData later appends to a non-empty email, and
     * pairs each text field with its delete icon through CommonUtils.bindClearButton.
     */
    private void myWidgetInit() {
        client_crd_et_email.sethintText(getString(R.string.hint_input_email2));
        CommonUtils.bindClearButton(client_crd_et_name, client_crd_iv_name_del);
        CommonUtils.bindClearButton(client_crd_et_cardNumber, client_crd_iv_del);
        CommonUtils.bindClearButton(client_crd_et_email, client_crd_iv_email_del);
        CommonUtils.bindClearButton(client_crd_et_mobile, client_crd_iv_mobile_del);
        CommonUtils.bindClearButton(client_crd_et_job, client_crd_iv_job_del);
        CommonUtils.bindClearButton(client_crd_et_detailsAddress, client_crd_iv_detailsAddress_del);
        CommonUtils.bindClearButton(client_crd_et_desc, client_crd_iv_desc_del);
        CommonUtils.bindClearButton(client_crd_et_familyYearInput, client_crd_iv_familyYearInput_del);
        CommonUtils.bindClearButton(client_crd_et_familyDisease, client_crd_iv_familyDisease_del);
        CommonUtils.bindClearButton(client_crd_et_qq, client_crd_iv_qq_del);

        // The birth date and gender rows are not wired here; setCardTypeEnble attaches or removes
        // their listeners depending on the card type.
        client_crd_ll_cardType.setOnClickListener(this);
        client_crd_ll_grade.setOnClickListener(this);
        client_crd_ll_location.setOnClickListener(this);
    }

    /**
     * Shared click handler for the delete button and the selectable rows; the birth date and
     * gender cases are reached only while setCardTypeEnble(true) has attached this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_crd_bt_del://删除客户
                delClient();
                break;
            case R.id.client_crd_ll_cardType://证件类型
                showCardTypeDialog();
                break;
            case R.id.client_crd_ll_grade://类型
                showGradeDialog();
                break;
            case R.id.client_crd_ll_location://地区
                showLocationDialog();
                break;
            case R.id.client_crd_ll_birthDate:
                showBirthDateDialog();
                break;
            case R.id.client_crd_ll_gender:
                showGenderDialog();
                break;
        }
    }

    /**
     * Picking the type already shown only closes the dialog, so the watcher and the birth date and
     * gender fields stay as they are. Position 0 attaches the watcher and locks the rows; every
     * other position detaches it and unlocks them.
     */
    private void showCardTypeDialog() {
        final String[] items = CommonUtils.getIdTypeNames();
        // The dialog field is shared by all list dialogs; each item callback dismisses whatever it
        // holds at that moment, which is the dialog shown last.
        dialog = CommonUtils.showListDialog(mContext, R.string.cardType, items,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (items[position].equals(CommonUtils
                                .getTrimmedText(client_crd_tv_cardType_content))) {
                            dialog.dismiss();
                        } else {
                            if (position == 0) {
                                registCardTypeListener();
                                setCardTypeEnble(false);
                            } else {
                                unregistCardTypeListener();
                                setCardTypeEnble(true);
                            }
                            client_crd_tv_cardType_content.setText(items[position]);
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Passing false removes the row click listeners, hides the arrows and wipes the current birth
     * date and gender text; passing true restores listeners and arrows and shows a "please select"
     * hint on empty rows.
     */
    public void setCardTypeEnble(boolean isarrows) {
        if (isarrows) {
            client_crd_ll_gender.setOnClickListener(this);
            client_crd_ll_birthDate.setOnClickListener(this);
        } else {
            client_crd_ll_gender.setOnClickListener(null);
            client_crd_ll_birthDate.setOnClickListener(null);
        }
        showOrHindArrows(client_crd_tv_gender_content, isarrows);
        showOrHindArrows(client_crd_tv_birthDate_content, isarrows);

        client_crd_ll_gender.setEnabled(isarrows);
        client_crd_ll_birthDate.setEnabled(isarrows);
    }

    public void showOrHindArrows(TextView tv, boolean isarrows) {
        if (tv != null) {
            if (isarrows) {
                Drawable drLeft = this.getResources().getDrawable(R.drawable.dradera_gray_jiantou_right);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first.
                drLeft.setBounds(0, 0, drLeft.getMinimumWidth(), drLeft.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drLeft, null);
                if (TextUtils.isEmpty(CommonUtils.getTrimmedText(tv))) {
                    tv.setHint(R.string.please_select);
                }
            } else {
                // Hiding the arrow also wipes text and hint, so locking the rows discards any
                // birth date or gender chosen by hand.
                tv.setCompoundDrawables(null, null, null, null);
                clearText(tv);
            }
        }
    }

    /**
     * Clears both text and hint, leaving the row fully blank rather than showing "please select".
     */
    public void clearText(TextView tv) {
        if (tv != null) {
            tv.setText("");
            tv.setHint("");
        }
    }

    /**
     * The chosen label is stored as displayed text; getSubmitData maps it back to a code through
     * CommonUtils.getPriorityCode.
     */
    private void showGradeDialog() {
        final String[] items = CommonUtils.getPriorityOptions();
        dialog = CommonUtils.showListDialog(mContext, R.string.clientGrade, items,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        client_crd_tv_grade_content.setText(items[position]);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The gender label is mapped back to a code in getSubmitData through
     * CommonUtils.getGenderCode.
     */
    private void showGenderDialog() {
        final String[] items = CommonUtils.getGenderOptions();
        dialog = CommonUtils.showListDialog(mContext, R.string.gender, items,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        client_crd_tv_gender_content.setText(items[position]);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Picker bounds are built from today: from the same month and day a hundred years back to a
     * hundred years ahead, so with today at month 3, day 15 of year Y the range runs from
     * Y-100/3/15 to Y+100/3/15.
     */
    private void showBirthDateDialog() {
        // The current text seeds the picker, so it must be in a format CommonUtils.parseCalendarBean
        // accepts.
        CalendarWidgetBean current = CommonUtils.parseCalendarBean(client_crd_tv_birthDate_content.getText().toString().trim());
        BirthDateWidgetBean widget = new BirthDateWidgetBean();
        widget.curYear = current.year;
        widget.curMonth = current.month;
        widget.curDay = current.day;

        Calendar cal = Calendar.getInstance();
        widget.startYear = cal.get(Calendar.YEAR) - 100;
        // Calendar.MONTH counts from 0, so 1 is added to get a month from 1 to 12.
        widget.startMonth = cal.get(Calendar.MONTH) + 1;
        widget.startDay = cal.get(Calendar.DAY_OF_MONTH);

        widget.endYear = cal.get(Calendar.YEAR) + 100;
        // End month and day reuse the start values, so the range is symmetric around today.
        widget.endMonth = widget.startMonth;
        widget.endDay = widget.startDay;

        CommonUtils.showBirthDatePicker(mContext, client_crd_tv_birthDate_content, widget);
    }


    /**
     * Shared SpinnerDialogManager instance; this activity registers itself as its listener each
     * time the location dialog opens, so clickOne and clickTwo receive the picks.
     */
    SpinnerDialogManager locationDialog;

    /**
     * Provinces are requested from channel.GetArea only while the cache is null; after a
     * successful parse, later taps reuse the list with no request.
     */
    private void showLocationDialog() {
        locationDialog = SpinnerDialogManager.getInstance();
        locationDialog.setListener(this);
        if (provinces == null) {
            BeanHashMap map = new BeanHashMap();
            RequestParams params = new RequestParams();
            params.setArgs(GsonUtil.toJson(map));
            params.setMethod("channel.GetArea");
            VolleyHelper.execute(params, new ProgressCallback(ACE_ClientCRDClient.this, getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean bean) {
                    try {
                        // If parsing throws, provinces is not assigned and no dialog appears, so
                        // the next tap sends the request again.
                        JSONArray array = new JSONArray(bean.getData());
                        provinces = Province.parser(array);
                        locationDialog.show(FMC_RegistThree.SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            locationDialog.show(FMC_RegistThree.SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
        }
    }

    /**
     * Province cache filled by the first successful location request; null until then.
     */
    List<Province> provinces;

    /**
     * Only the province step is handled here: pos is kept as the province id and Name for the
     * location text, which itself changes only once a city is picked.
     */
    @Override
    public void clickOne(FMC_RegistThree.SpinnerDialogAction tag, int pos, String Name) {
        if (FMC_RegistThree.SpinnerDialogAction.PROVINCE == tag) {
            provinceId = pos;
            provinceName = Name;
        }
    }

    @Override
    public void clickTwo(FMC_RegistThree.SpinnerDialogAction tag, int pos, String Name) {
        // Location text reads "province-city". A new client's ids and names stay 0 and null until a
        // city is picked on this screen, and getSubmitData sends them as they are.
        if (FMC_RegistThree.SpinnerDialogAction.CITY == tag) {
            // The id comes straight from the dialog's pos argument and is sent as text by
            // getSubmitData.
            cityId = pos;
            cityName = Name;
            client_crd_tv_location_content.setText(provinceName + "-" + cityName);
        }
    }


    /**
     * New-client entries returned to the caller under the "data" extra; created on the first
     * successful add and appended to on each one.
     */
    private ArrayList<ClientManagerListBean> datas;

    /**
     * 增加或编辑客户成功后保存信息
     *
     * @param submitData
     */
    final void resultAddOrEditClientSuccess(AddOrEditClientBean submitData) {
        // isCRDSuccess is set before the local write, so exit reports a result whatever the local
        // store returns; the method name copied from the response picks create or update.
        ACE_Customer.isGetClientInfo = true;
        isCRDSuccess = true;
        if ("channel.CreateCustomer".equals(submitData
                .getMethodName())) {
            // On create, only when the local save returns true is the entry added to datas and the
            // success toast shown.
            boolean isSaveCilentSucess = ClientJumi18Dao.saveClient(submitData);
            if (isSaveCilentSucess) {
                saveDataMoney(submitData);
                showToast(getString(R.string.addClientSuccess));
            }
        } else {
            // On update, client becomes whatever updateClient returns for the local id, and exit
            // then publishes that value through ConstantValue.CLIENT.
            client = ClientJumi18Dao.updateClient(submitData, client.getId());//编辑客户
            if (client != null) {
                showToast(R.string.editClientSuccess);
            }
        }

        exit();
    }

    /**
     * Builds a list entry from the submitted data with the server id, mobile, name and an
     * upper-case pinyin sort key of the name, then appends it to datas.
     */
    private void saveDataMoney(AddOrEditClientBean submitData) {
        ClientManagerListBean bean = new ClientManagerListBean();
        if (datas == null) {
            datas = new ArrayList<ClientManagerListBean>();
        }
        bean.clientID = submitData.id;
        bean.mobile = submitData.Mobile;
        bean.name = submitData.Name;
        bean.sortKey = CommonUtils.toPinyinUpper(submitData.Name);
        datas.add(bean);
    }

    /**
     * Asks the server to delete by client_id, then deletes the local row; only when the local
     * delete removes at least one row are the success flags set, client cleared and the screen
     * closed, otherwise the screen stays open with no message.
     */
    final void _delete() {
        DelsCustomerBean datas = new DelsCustomerBean();
        datas.Ids = client.getClient_id();
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(datas));
        params.setMethod("channel.DeleteCustomer");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean bean) {
                if (ClientJumi18Dao.deleteClient(client.getClient_id()) > 0) {
                    ACE_Customer.isGetClientInfo = true;
                    showToast(R.string.delete_client_success);
                    // Since this runs in edit mode, exit then writes this null into
                    // ConstantValue.CLIENT.
                    client = null;
                    isCRDSuccess = true;
                    exit();
                }
            }
        });
    }

    /**
     * 删除客户
     */
    private void delClient() {
        // The cancel listener does nothing; only confirming starts _delete.
        ConfirmDialog mDialog = new ConfirmDialog(mContext);
        mDialog.showWarning(
                "",
                (CharSequence) getString(R.string.delete_alert),
                getString(R.string.commit),
                getString(R.string.cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        _delete();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

    }

    /**
     * Returns null after a toast when data.check() reports a problem. check runs before grade,
     * gender, birth date, the free text fields and location are filled, so only name, card type,
     * number, mobile, income and email are set when it runs.
     */
    private AddOrEditClientBean getSubmitData() {
        AddOrEditClientBean data = new AddOrEditClientBean();
        data.Name = CommonUtils.getTrimmedText(client_crd_et_name);
        data.CardType = CommonUtils.getIdTypeCode(CommonUtils.getTrimmedText(client_crd_tv_cardType_content));
        data.CardNumber = CommonUtils.getTrimmedText(client_crd_et_cardNumber);
        data.Mobile = CommonUtils.getTrimmedText(client_crd_et_mobile);
        data.IncomeOfYear = CommonUtils.getTrimmedText(client_crd_et_familyYearInput);
        data.Email = CommonUtils.getTrimmedText(client_crd_et_email);

        // A non-empty email gets the field's hint text appended and written back into the field,
        // so typed "abc" with hint "H" becomes "abcH", and the snapshot taken later in saveClient
        // sees the longer value.
        if (!TextUtils.isEmpty(data.Email)) {
            data.Email += client_crd_et_email.getHint();
            client_crd_et_email.setText(data.Email);
        }
        if (data.check()) {
            showToast(data.getErrMsg());
            return null;
        }
        data.CustomerGradeId = CommonUtils.getPriorityCode(CommonUtils.getTrimmedText(client_crd_tv_grade_content));
        data.Gender = CommonUtils.getGenderCode(CommonUtils.getTrimmedText(client_crd_tv_gender_content));
        // Birth date is sent as the displayed text, not converted to a number.
        data.Birthdate = CommonUtils.getTrimmedText(client_crd_tv_birthDate_content);
        data.Occupation = CommonUtils.getTrimmedText(client_crd_et_job);
        data.Address = CommonUtils.getTrimmedText(client_crd_et_detailsAddress);
        data.Description = CommonUtils.getTrimmedText(client_crd_et_desc);
        data.Disease = CommonUtils.getTrimmedText(client_crd_et_familyDisease);
        data.QQ = CommonUtils.getTrimmedText(client_crd_et_qq);
        data.ProvinceId = String.valueOf(provinceId);
        data.ProvinceName = provinceName;
        data.CityId = String.valueOf(cityId);
        data.CityName = cityName;
        return data;
    }

    /**
     * 保存客户
     */
    protected void saveClient() {
        // Hides the keyboard, then validates. Add mode always sends CreateCustomer, while edit
        // mode first compares a fresh snapshot with sing and returns silently when they match.
        AppInfoUtils.hideSoftInput(getActivity());
        final AddOrEditClientBean submitData = getSubmitData();
        if (submitData != null) {
            final RequestParams params = new RequestParams();
            if (ADD_CLIENT.equals(titleName)) {//添加客户
                params.setMethod("channel.CreateCustomer");
            } else {
                String tempSing = createSing();
                if (sing.equals(tempSing)) {//客户信息未改变
                    return;
                }
                // sing is updated before the request, so another tap while it is pending counts as
                // unchanged; onFailed resets it to "" so the next attempt is sent again.
                sing = tempSing;
                // The update carries the client's client_id as the text field Id, while the
                // response's Id is read into the separate int field id.
                submitData.Id = String.valueOf(client.getClient_id());
                params.setMethod("channel.UpdateCustomer");
            }
            params.setArgs(GsonUtil.toJson(submitData));
            VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onFailed(NetResponseBean bean) {
                    super.onFailed(bean);
                    sing = "";
                }

                @Override
                public void onSucceed(NetResponseBean bean) {
                    try {
                        JSONObject object = new JSONObject(bean.getData());
                        // optInt yields 0 when the response has no Id; the response's method name
                        // is copied onto submitData so resultAddOrEditClientSuccess can tell
                        // create from update.
                        submitData.id = object.optInt("Id");
                        submitData.setMethodName(bean.getMethodName());
                        resultAddOrEditClientSuccess(submitData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Handle to the list dialog most recently shown, assigned by each show*Dialog method.
     */
    Dialog dialog;
    /**
     * Set after a successful save or delete; exit returns a result only when it is true.
     */
    boolean isCRDSuccess;

    /**
     * Without a success, the screen just finishes with no result set. Add mode returns result code
     * 2 with the new-client list under "data"; any other mode returns code 0 and publishes client
     * through ConstantValue.CLIENT.
     */
    protected void exit() {
        if (isCRDSuccess) {
            ACE_Customer.isGetClientInfo = true;
            Intent intent = new Intent();
            if (ADD_CLIENT.equals(titleName)) {
                intent.putExtra("data", datas);
                setResult(2, intent);
            } else {
                ConstantValue.CLIENT = client;
                setResult(0, intent);
            }
        }
        finishActivity();
    }

    /**
     * The back key is consumed and routed through exit, so the result logic also runs for hardware
     * back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Static nested class that holds the activity explicitly and reads its package-private birth
     * date and gender views directly.
     */
    private static class CardTypeTextWatcher implements TextWatcher {
        final ACE_ClientCRDClient activity;

        CardTypeTextWatcher(ACE_ClientCRDClient activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Runs on each change of the card number. Empty text or an invalid number clears birth
         * date and gender, and an invalid number of exactly 18 characters also shows an error
         * toast. A valid number hides the keyboard and writes the birth date as year年month月day日,
         * so parsed values Y, M and D give "Y年M月D日". Gender comes from info.gender: even shows
         * woman and odd shows man, so 3 gives man and 8 gives woman.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String idNumber = s.toString();
            if (idNumber != null && idNumber.length() > 0) {
                IdCardValidator validator = IdCardValidator.getInstance();
                if (validator.isValid(s.toString())) {
                    AppInfoUtils.hideSoftInput(activity.getActivity());
                    PersonInfo info = CommonUtils.parsePersonInfo(idNumber);

                    idNumber = info.year + "年" + info.month + "月" + info.day + "日";
                    activity.client_crd_tv_birthDate_content.setText(idNumber);

                    if (info.gender % 2 == 0) {
                        activity.client_crd_tv_gender_content
                                .setText(R.string.woman);
                    } else {
                        activity.client_crd_tv_gender_content
                                .setText(R.string.man);
                    }
                    // Returning here skips the clearing below, so the derived values stay.
                    return;
                } else {
                    if (idNumber.length() == 18) {
                        activity.showToast(R.string.cardNumberError);
                    }
                }
            }

            // Reached for empty text and for every invalid number, so a partial number also blanks
            // these rows while it is being typed.
            activity.clearText(activity.client_crd_tv_birthDate_content);
            activity.clearText(activity.client_crd_tv_gender_content);
        }
    }
}
