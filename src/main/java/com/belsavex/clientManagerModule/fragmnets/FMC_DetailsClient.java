/*
 * Shows one client's stored profile inside the client-details activity. On attach it takes the
 * client id from the host ACE_ClientDetails, and once the activity is created it loads the Client
 * by that id, fills the text views and pushes the name and grade up to the host. The phone and SMS
 * icons check the mobile number before asking the host activity to dial or text. The family-member
 * row opens ACE_ClientFamilyMember and hands it the loaded list through ConstantValue.ALLFMS.
 * Results delivered to onActivityResult either redraw from ConstantValue.CLIENT after an edit or
 * re-query the family-member summary, which is always read on a background task.
 */
package com.belsavex.clientManagerModule.fragmnets;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.belsavex.R;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.clientManagerModule.activityes.ACE_ClientDetails;
import com.belsavex.clientManagerModule.activityes.ACE_ClientFamilyMember;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;

import java.util.Calendar;
import java.util.List;

public class FMC_DetailsClient extends JumiBaseFragment {

    @ViewInject(id = R.id.client_tv_job)
    private TextView client_tv_job;
    @ViewInject(id = R.id.client_tv_mobile)
    private TextView client_tv_mobile;
    @ViewInject(id = R.id.client_tv_location)
    private TextView client_tv_location;
    @ViewInject(id = R.id.client_tv_email)
    private TextView client_tv_email;
    @ViewInject(id = R.id.client_tv_cardType)
    private TextView client_tv_cardType;
    @ViewInject(id = R.id.client_tv_cardNumber)
    private TextView client_tv_cardNumber;
    @ViewInject(id = R.id.client_tv_birthDate)
    private TextView client_tv_birthDate;
    @ViewInject(id = R.id.client_tv_gender)
    private TextView client_tv_gender;
    @ViewInject(id = R.id.client_tv_desc)
    private TextView client_tv_desc;
    @ViewInject(id = R.id.client_tv_qq)
    private TextView client_tv_qq;
    @ViewInject(id = R.id.client_tv_detailsAddress)
    private TextView client_tv_detailsAddress;
    @ViewInject(id = R.id.client_tv_familyDisease)
    private TextView client_tv_familyDisease;
    @ViewInject(id = R.id.client_tv_yearInput)
    private TextView client_tv_yearInput;
    @ViewInject(id = R.id.client_ll_familyMember)
    private LinearLayout client_ll_familyMember;
    @ViewInject(id = R.id.client_iv_tel)
    private ImageView client_iv_tel;
    @ViewInject(id = R.id.client_iv_sms)
    private ImageView client_iv_sms;
    @ViewInject(id = R.id.client_tv_familyMember)
    TextView client_tv_familyMember;
    @ViewInject(id = R.id.client_tv_birthDate_alert)
    private TextView client_tv_birthDate_alert;
    /**
     * Stays null when no row matches client_id; onActivityCreated then returns before attaching
     * listeners or filling views, so the page stays blank.
     */
    private Client client;
    /**
     * Becomes true after an accepted edit result and is read by the host through getIsEditSuccess;
     * nothing in this class sets it back to false.
     */
    private boolean isEditSuccess;
    private ACE_ClientDetails mActivity;

    public boolean getIsEditSuccess() {
        return isEditSuccess;
    }

    public Client getClient() {
        return client;
    }

    /**
     * Compared against both the request and the result code in onActivityResult, while
     * INPUT_FAMILYMEMBER is the request code for the family-member page and is compared against
     * the result code.
     */
    public static final int EDIT = 0;
    public static final int INPUT_FAMILYMEMBER = 1;
    /**
     * Copied from the host on attach and used for the client lookup, the family-member query and
     * the extra passed to the family-member page; it stays 0 if the host is not an
     * ACE_ClientDetails.
     */
    int client_id;

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_client_details_client;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof ACE_ClientDetails) {
            mActivity = (ACE_ClientDetails) activity;
            client_id = mActivity.getClient_id();
        }

    }

    @Override
    public boolean isCopyParentTitle() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logDebug(FMC_DetailsClient.class.getSimpleName());
        // The DAO takes the id as a String, so the int is concatenated with "", e.g. 42 becomes
        // "42".
        client = ClientJumi18Dao.findById(client_id + "");
        if (client == null) return;
        myListener();
        myInitData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }

    private void myListener() {
        client_ll_familyMember.setOnClickListener(this);
        client_iv_tel.setOnClickListener(this);
        client_iv_sms.setOnClickListener(this);
    }

    /**
     * Runs on first load and again after each accepted edit, overwriting the views from the
     * current client.
     */
    private void myInitData() {
        mActivity.setClientName(client.getName());
        mActivity.setGrade(CommonUtils.getPriorityName(client.getCustomerGradeId()));
        client_tv_mobile.setText(client.getMobile());
        client_tv_email.setText(client.getEmail());
        client_tv_cardType.setText(CommonUtils.getIdTypeName(client.getCardType()));
        client_tv_cardNumber.setText(client.getCardNumber());
        client_tv_birthDate.setText(CommonUtils.formatMillisAsDate(client.getBirthdate()));
        client_tv_gender.setText(CommonUtils.getGenderName(client.getGender()));
        client_tv_desc.setText(client.getDescription());
        client_tv_job.setText(client.getOccupation());
        client_tv_qq.setText(client.getQQ());
        client_tv_detailsAddress.setText(client.getAddress());
        client_tv_familyDisease.setText(client.getDisease());

        // Province and city are joined with no separator, so "P" and "C" give "PC"; if both are
        // empty the label is set to "".
        String location = "";
        if (!TextUtils.isEmpty(client.getProvinceName())) {
            location = client.getProvinceName();
        }
        if (!TextUtils.isEmpty(client.getCityName())) {
            location += client.getCityName();
        }
        client_tv_location.setText(location);

        String incomeOfYear = client.getIncomeOfYear();
        // An income of "0" leaves the view as it is, so zero is treated as not entered.
        if (!"0".equals(incomeOfYear)) {
            client_tv_yearInput.setText(incomeOfYear);
        }
        isShowBirthAlert(client.getBirthdate());
        isShowFamilyMember();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EDIT is 0, the same value as Activity.RESULT_CANCELED, so the request code is checked
        // too: 只认编辑页(请求码EDIT)的返回；家庭成员页按返回键时结果码也是0. Backing out of the
        // edit page sets no result, so it comes back with no data.
        if (resultCode == EDIT && requestCode == EDIT && data != null) {
            // The edited client comes back through the static ConstantValue.CLIENT, not the
            // intent; if it is null, ACE_Customer.isGetClientInfo is set and the host is closed
            // instead of redrawn.
            client = ConstantValue.CLIENT;
            isEditSuccess = true;
            if (client == null) {
                ACE_Customer.isGetClientInfo = true;
                mActivity.exit(new String());
                return;
            }
            myInitData();
        } else if (INPUT_FAMILYMEMBER == resultCode) {
            isShowFamilyMember();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_iv_tel:
                action(true);
                break;
            case R.id.client_iv_sms:
                action(false);
                break;
            case R.id.client_ll_familyMember:
                Intent inputFamilyIntent = new Intent(mContext, ACE_ClientFamilyMember.class);
                // The list goes through a static field rather than an extra; it is still null if
                // the background query has not finished yet.
                ConstantValue.ALLFMS = allFms;
                inputFamilyIntent.putExtra("client_name", client.getName());
                inputFamilyIntent.putExtra("client_id", client_id);
                mActivity.startActivityForResult(inputFamilyIntent, INPUT_FAMILYMEMBER);
                mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
                break;
            default:
                break;
        }

    }

    /**
     * The birth date is a millisecond string. Its month and day are moved into the current year at
     * midnight and compared with today's midnight. For example, today the 10th and a birthday on
     * the 15th gives 5 days and "5天后生日". A birthday earlier this year stays at -1 and hides the
     * alert.
     */
    private void isShowBirthAlert(String birthdate) {
        // 取出生日
        if (TextUtils.isEmpty(birthdate)) {
            return;
        }

        // 出生日期 -> 今年的生日
        Calendar birthdayCalendar = Calendar.getInstance();
        // The year must be read before setTimeInMillis overwrites the calendar with the birth
        // date.
        int currentYear = birthdayCalendar.get(Calendar.YEAR);
        birthdayCalendar.setTimeInMillis(Long.parseLong(birthdate));
        birthdayCalendar.set(Calendar.YEAR, currentYear);
        birthdayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        birthdayCalendar.set(Calendar.MINUTE, 0);
        birthdayCalendar.set(Calendar.SECOND, 0);

        // 当前时间
        Calendar currentCalendar = Calendar.getInstance();//获取当前日期
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        // Drops the milliseconds from today's midnight, e.g. 1700000000123 becomes "1700000000" +
        // "000". The birthday keeps its own millisecond field, but that is less than a day and
        // does not change the whole-day division below.
        long currentMillis = Long.parseLong(currentCalendar.getTimeInMillis() / 1000 + "000");

        // -1 marks a birthday that has already passed this year, so it falls outside the 0..7
        // range checked below.
        int day = -1;
        if (birthdayCalendar.getTimeInMillis() >= currentMillis) {
            long millisBetweenCurrentToBirhday = birthdayCalendar.getTimeInMillis() - currentMillis;
            day = (int) (millisBetweenCurrentToBirhday / (1000 * 60 * 60 * 24));
        }
        // 距离生日不超过一周
        if (day >= 0 && day <= 7) {
            // 如果是当天，则显示今天
            if (day == 0) {
                client_tv_birthDate_alert.setText("今天生日");
            } else {
                // 否则，天后将过生日
                client_tv_birthDate_alert.setText(day + "天后生日");
            }
            client_tv_birthDate_alert.setVisibility(View.VISIBLE);
        } else {
            client_tv_birthDate_alert.setVisibility(View.GONE);
        }

    }

    /**
     * Written on the background thread, then read by onPostExecute on the UI thread and by
     * onClick.
     */
    List<FamilyMember> allFms;

    private void isShowFamilyMember() {
        // 取家庭成员
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                allFms = FamilyMemberJumi18Dao.findAll(client_id);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (allFms != null && allFms.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    final int size = allFms.size();
                    for (int i = 0; i < size; i++) {
                        FamilyMember familyMember = allFms.get(i);
                        // Each entry has the form "relation (name) , "; the loop breaks after
                        // index 2, so at most three members are listed.
                        builder.append(CommonUtils.getRelationName(familyMember.getRelationShipId()) + " (" + familyMember.getName() + ") , ");
                        if (i == 2) {
                            break;
                        }
                    }

                    // Cutting at the last comma removes the trailing separator, e.g. "R1 (N1) , R2
                    // (N2) , " becomes "R1 (N1) , R2 (N2) ".
                    client_tv_familyMember.setText(builder.substring(0, builder.lastIndexOf(",")));
                    client_tv_familyMember.setTextColor(getResources().getColor(R.color.font_black_light));
                } else {
                    client_tv_familyMember.setText(R.string.noFamilyMember);
                    client_tv_familyMember.setTextColor(getResources().getColor(R.color.font_gray));
                }
            }
        };
        TaskExecutor.executeTask(task);
    }

    /**
     * true dials and false opens an SMS with an empty body. Either action only runs when mContext
     * is a JumiBaseActivity; otherwise a valid number does nothing.
     */
    private void action(final boolean isCallPhone) {
        String mobile = client.getMobile();
        if (TextUtils.isEmpty(mobile)) {// 客户手机号码检测1（非空）
            showToast(R.string.alert_mobile);
        } else {// 客户手机号码非空
            if (!CertificateValidator.isValidMobile(mobile)) {// 客户手机号码检测2（格式）
                showToast(R.string.mobile_error);
            } else {// 客户手机号码非空、正确格式
                if (isCallPhone) {
                    if (mContext instanceof JumiBaseActivity) {
                        ((JumiBaseActivity) mContext).callPhone(mobile);
                    }
                } else {
                    if (mContext instanceof JumiBaseActivity) {
                        ((JumiBaseActivity) mContext).sendSMS(mobile, "");
                    }
                }
            }
        }
    }
}
