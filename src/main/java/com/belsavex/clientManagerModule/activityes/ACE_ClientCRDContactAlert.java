/*
 * Runs one screen that adds or edits a client contact reminder, or adds a contact record, with the
 * mode chosen by the title string the caller passes in the intent. init reads the intent extras
 * and builds the title bar; when editing, or when type is schedule_type, it loads a ScheduleAlert
 * from a static slot in ConstantValue into the fields. Date, time and contact method are picked
 * through dialogs, and save validates them in getSubmitData and sends a channel request through
 * VolleyHelper. On success the local ScheduleAlertJumi18Dao store is updated (for reminders) and
 * exit hands the outcome back under the caller's return code: reminders through the static
 * ConstantValue.SCHEDULEALERT, records as an intent extra.
 */
package com.belsavex.clientManagerModule.activityes;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.bean.BirthDateWidgetBean;
import com.belsavex.clientManagerModule.bean.CalendarWidgetBean;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.dao.daoImpl.ScheduleAlertJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.AddContactAlert;
import com.belsavex.clientManagerModule.net.netBean.AddContactRecode;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean.ContactRecode;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own text watcher for the content field and as the click listener for every tappable
 * widget, dispatching in onClick by view id.
 */
public class ACE_ClientCRDContactAlert extends JumiBaseActivity implements TextWatcher, ReportOrderCallback {

    /**
     * The three title constants double as mode keys: titleName is compared to them with equals, so
     * any other title makes save do nothing and exit return no data.
     */
    public static final String ADD_CONTACT_ALERT = "增加联系提醒";
    public static final String EDIT_CONTACT_ALERT = "编辑联系提醒";
    public static final String ADD_CONTACT_RECODE = "增加联系记录";
    public static final String TITLE_NAME = "title_name";
    @ViewInject(ids = R.id.contactAlert_crd_tv_content_del)
    private TextView contactAlert_crd_tv_content_del;
    @ViewInject(ids = R.id.contactAlert_crd_tv_date)
    private TextView contactAlert_crd_tv_date;
    @ViewInject(ids = R.id.contactAlert_crd_tv_time)
    TextView contactAlert_crd_tv_time;
    @ViewInject(ids = R.id.contactAlert_crd_tv_method)
    TextView contactAlert_crd_tv_method;
    @ViewInject(ids = R.id.contactAlert_crd_et_content)
    private EditText contactAlert_crd_et_content;
    @ViewInject(ids = R.id.contactAlert_crd_ll_date)
    private LinearLayout contactAlert_crd_ll_date;
    @ViewInject(ids = R.id.contactAlert_crd_ll_method)
    private LinearLayout contactAlert_crd_ll_method;
    @ViewInject(ids = R.id.contactAlert_crd_ll_time)
    private LinearLayout contactAlert_crd_ll_time;
    @ViewInject(ids = R.id.contactAlert_crd_bt_del)
    private Button contactAlert_crd_bt_del;

    private String clientName;

    /**
     * Mode selector read from the TITLE_NAME extra; it decides which request save sends and what
     * exit hands back.
     */
    private String titleName;
    private int client_id;
    /**
     * Passed unchanged to setResult; the -1 default equals Activity.RESULT_OK.
     */
    private int returnCode;
    /**
     * Created lazily on the first successful record add and returned under the "data" extra; it
     * stays null in schedule_type mode.
     */
    private ArrayList<ContactRecode> contactRecodes;
    /**
     * Reminder being edited; it starts from a static ConstantValue slot, is replaced by what the
     * DAO returns after a save, and is set to null after a delete so that exit clears the caller's
     * slot.
     */
    private ScheduleAlert sa;

    /**
     * Fingerprint of the four field texts taken after prefilling; save in edit mode compares
     * against it to skip a request when nothing changed.
     */
    String sing = "";

    /**
     * When equal to "schedule_type", a reminder is prefilled from SCHEDULEALERT2 and a record add
     * exits without building the record list.
     */
    private String type;

    /**
     * Kept as a field because the item listener created in showMethodDialog must dismiss the
     * dialog returned by the same call.
     */
    Dialog dialog;


    /**
     * Sets a result only when a server call succeeded, so backing out untouched leaves the caller
     * without data; the activity is finished in every case.
     */
    protected void exit() {

        if (isCRDSuccess) {
            final Intent intent = new Intent();
            if (ADD_CONTACT_ALERT.equals(titleName) || EDIT_CONTACT_ALERT.equals(titleName)) {
                ConstantValue.SCHEDULEALERT = sa;
            } else if (ADD_CONTACT_RECODE.equals(titleName)) {
                intent.putExtra("data", contactRecodes);
            }
            AppLogger.logDebug("返回码-->" + returnCode);
            setResult(returnCode, intent);

        }
        finishActivity();
    }

    /**
     * Routes the back key through exit so a completed save still delivers its result; returning
     * true consumes the key.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    /* 按下的如果是BACK */
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the clear icon's space in the layout, so the row does
        // not shift while typing.
        int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
        contactAlert_crd_tv_content_del.setVisibility(visible);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected int getLayoutId() {

        return R.layout.ace_client_crd_contact_alert;
    }

    /**
     * Reads the caller's extras before building the title bar, because myInitTitle needs titleName
     * for its label.
     */
    @Override
    public void init() {

        Intent intent = getIntent();

        titleName = intent.getStringExtra(TITLE_NAME);
        clientName = intent.getStringExtra("client_name");
        // -1 is the fallback when the caller omits client_id or return_code.
        client_id = intent.getIntExtra("client_id", -1);
        returnCode = intent.getIntExtra("return_code", -1);
        type = intent.getStringExtra("type");

        myInitTitle();

        myWidgetInit();

        // Only edit mode shows the delete button; it relies on the caller having put the reminder
        // in ConstantValue.SCHEDULEALERT, since myFillData returns early on null.
        if (EDIT_CONTACT_ALERT.equals(titleName)) {
            contactAlert_crd_bt_del.setVisibility(View.VISIBLE);
            contactAlert_crd_bt_del.setOnClickListener(this);

            sa = ConstantValue.SCHEDULEALERT;
            myFillData();
        } else if ("schedule_type".equals(type)) {
            sa = ConstantValue.SCHEDULEALERT2;
            if (sa != null) {
                myFillData();
            }
        }
    }

    /**
     * Deletes the reminder on the server by customer id and reminder id; only after success is the
     * local copy removed in resultDelContactAlertSuccess.
     */
    final void _delete() {

        RequestParams rp = new RequestParams();
        BeanHashMap map = new BeanHashMap();
        map.put("CustomerId", client_id);
        // The stored reminder id is a string but the server call takes an int, so it must hold a
        // decimal integer.
        map.put("id", Integer.parseInt(sa.getScheduleAlert_id()));
        rp.setArgs(GsonUtil.toJson(map));
        rp.setMethod("channel.DeleteContactReminder");
        VolleyHelper.execute(rp, new ProgressCallback(ACE_ClientCRDContactAlert.this,
                getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {

                isCRDSuccess = true;
                resultDelContactAlertSuccess();
            }
        });
    }

    /**
     * Joins the trimmed date, time, method and content texts with no separator; the result is used
     * only to compare against sing.
     */
    private String createSing() {

        return CommonUtils.getTrimmedText(contactAlert_crd_tv_date)
                + CommonUtils.getTrimmedText(contactAlert_crd_tv_time)
                + CommonUtils.getTrimmedText(contactAlert_crd_tv_method)
                + CommonUtils.getTrimmedText(contactAlert_crd_et_content);
    }

    /**
     * The delete runs only from the confirm button; the cancel listener intentionally does nothing
     * beyond closing the dialog.
     */
    private void delScheduleAlert() {

        new ConfirmDialog(mContext).showWarning("", getString(R.string.delete_contactAlert),
                getString(R.string.commit), getString(R.string.cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        _delete();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }
        );
    }

    /**
     * Fills either an AddContactRecode or an AddContactAlert from the form and returns the same
     * object, or null after a toast when a required field is empty.
     */
    private <T> T getSubmitData(T tBean) {

        AddContactRecode acr = null;
        AddContactAlert aca = null;
        if (tBean instanceof AddContactRecode) {
            acr = (AddContactRecode) tBean;
        } else if (tBean instanceof AddContactAlert) {
            aca = (AddContactAlert) tBean;
        }
        String date = CommonUtils.getTrimmedText(contactAlert_crd_tv_date);
        if (TextUtils.isEmpty(date)) {
            showToast("日期不能为空");
            return null;
        }
        String time = CommonUtils.getTrimmedText(contactAlert_crd_tv_time);
        if (TextUtils.isEmpty(time)) {
            showToast("时间不能为空");
            return null;
        }
        String method = CommonUtils.getTrimmedText(contactAlert_crd_tv_method);
        if (TextUtils.isEmpty(method)) {
            showToast("联系方式不能为空");
            return null;
        }
        String content = CommonUtils.getTrimmedText(contactAlert_crd_et_content);
        // Content is mandatory only for a contact record; a reminder may be saved with empty
        // content.
        if (acr != null && TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
            return null;
        }

        // Date and time texts are split into numeric parts, combined into epoch millis and
        // reformatted for the server; for example, hour 9 and minute 5 end up as "09:05:00" after
        // the date.
        int[] dateIntArr = CommonUtils.parseYearMonthDay(date);
        int[] timeIntArr = CommonUtils.parseHourMinuteSecond(time);
        DateFormat schedule_end_time_format = CommonUtils.getDateFormat("yyyy/MM/dd HH:mm:ss");
        String schedule_end_time_date = schedule_end_time_format.format(
                new Date(CommonUtils.getDateTimeMillisFromArrays(dateIntArr, timeIntArr)));
        int method_code = CommonUtils.getVisitTypeCode(method);

        // The alert sets BeginTime and Content, while the record sets FollowUpTime and
        // FollowUpContent; both carry the contact type code and the customer id.
        if (aca != null) {
            aca.ContactTypeId = method_code;
            aca.BeginTime = schedule_end_time_date;
            aca.Content = content;
            aca.CustomerId = client_id;
            return (T) aca;
        } else {
            acr.ContactTypeId = method_code;
            acr.FollowUpTime = schedule_end_time_date;
            acr.FollowUpContent = content;
            acr.CustomerId = client_id;
            return (T) acr;
        }
    }

    /**
     * Shows a stored reminder in the form; BeginTime holds epoch millis as a string.
     */
    private void myFillData() {

        if (sa == null) return;

        // A missing begin time is replaced by the current time, so the form shows now instead of
        // failing on parseLong.
        if (TextUtils.isEmpty(sa.getBeginTime())) {
            sa.setBeginTime(String.valueOf(System.currentTimeMillis()));
        }
        String recode_date = CommonUtils.getDateFormat("yyyy年M月d日 H:mm")
                .format(new Date(Long.parseLong(sa.getBeginTime())));
        // The pattern has a single space between the date part and the hour, so the split yields
        // exactly the date text and the time text.
        String[] date = recode_date.split(" ");
        contactAlert_crd_tv_date.setText(date[0]);
        contactAlert_crd_tv_time.setText(date[1]);

        contactAlert_crd_tv_method.setText(CommonUtils.getVisitTypeName(sa.getContactTypeId()));
        if (!TextUtils.isEmpty(sa.getContent())) {
            contactAlert_crd_et_content.setText(sa.getContent());
        }

        // Taken after all setText calls so the fingerprint matches the prefilled form.
        sing = createSing();
    }

    /**
     * The back icon and the title text both call exit, and the right-hand save text calls save.
     */
    private void myInitTitle() {

        // 返回
        addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exit();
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

                save();
            }
        });
    }

    /**
     * Date, time and method rows open pickers, and the clear icon empties the content; all are
     * handled in onClick.
     */
    private void myWidgetInit() {

        contactAlert_crd_ll_date.setOnClickListener(this);
        contactAlert_crd_ll_time.setOnClickListener(this);
        contactAlert_crd_ll_method.setOnClickListener(this);
        contactAlert_crd_et_content.addTextChangedListener(this);
        contactAlert_crd_tv_content_del.setOnClickListener(this);
    }

    /**
     * Called after the server accepted a record; in the normal mode it builds a display
     * ContactRecode for the caller from the submitted bean.
     */
    final void resultAddContactRecodeSuccess(AddContactRecode acr) {

        if ("schedule_type".equals(type)) {
            exit();
        } else {
            if (contactRecodes == null) {
                contactRecodes = new ArrayList<ContactRecode>();
            }
            ContactRecode cr = new ContactRecode();
            cr.ContactTypeName = CommonUtils.getVisitTypeName(acr.ContactTypeId);
            cr.CustomerName = clientName;
            cr.FollowUpContent = acr.FollowUpContent;
            // FollowUpTime is in the "yyyy/MM/dd HH:mm:ss" form written by getSubmitData, parsed
            // back to millis before conversion.
            cr.Time = ContactRecodeBean.swapTime(CommonUtils.parseDateTimeToMillis(acr.FollowUpTime));
            contactRecodes.add(cr);

            showToast(R.string.addContactRecodeSuccess);
            exit();
        }
    }

    /**
     * Set true by every successful server callback; exit uses it to decide whether to call
     * setResult.
     */
    boolean isCRDSuccess;

    /**
     * Marks client info for refresh in ACE_Customer, then mirrors the saved reminder in the local
     * DAO; the toast and exit happen only when the DAO returns a non-null alert.
     */
    final void resultAddOrEditContactAlertSuccess(AddContactAlert acr) {

        ACE_Customer.isGetClientInfo = true;
        acr.setMethodName(clientName);
        // An Id of 0 marks a new reminder; the edit path sets Id from sa before sending.
        if (acr.Id == 0) {
            // For a new reminder the server response data is expected to be the new id as an
            // integer string.
            acr.Id = Integer.parseInt(acr.getData());
            sa = ScheduleAlertJumi18Dao.saveScheduleAlert(acr);
            if (sa != null) {
                showToast(getString(R.string.addContactAlertSuccess));
                exit();
            }
        } else {
            // Updates use the local row id from sa.getId(), not the server reminder id.
            AppLogger.logDebug("编辑日程提醒id-->" + sa.getId() + "  ");
            sa = ScheduleAlertJumi18Dao.updateScheduleAlert(acr, sa.getId());
            if (sa != null) {
                showToast(R.string.editContactAlertSuccess);
                exit();
            }
        }
    }

    /**
     * Local deletion uses the server reminder id; only a successful local delete triggers the
     * refresh flag and exit.
     */
    final void resultDelContactAlertSuccess() {

        if (ScheduleAlertJumi18Dao.deleteScheduleAlert(sa.getScheduleAlert_id())) {
            ACE_Customer.isGetClientInfo = true;
            showToast(R.string.delContactAlertSuccess);
            // Cleared so exit writes null into ConstantValue.SCHEDULEALERT, telling the caller the
            // reminder is gone.
            sa = null;
            exit();
        }
    }

    /**
     * Empties all four input fields.
     */
    private void setdefaultView() {

        contactAlert_crd_tv_date.setText("");
        contactAlert_crd_tv_time.setText("");
        contactAlert_crd_tv_method.setText("");
        contactAlert_crd_et_content.setText("");
    }

    /**
     * Opens the date picker on the currently shown date, limited to a window from 100 years before
     * to 100 years after today.
     */
    private void showDateDialog() {

        String date = contactAlert_crd_tv_date.getText().toString().trim();

        CalendarWidgetBean bean = CommonUtils.parseCalendarBean(date);
        BirthDateWidgetBean birthDateWidgetBean = new BirthDateWidgetBean();
        birthDateWidgetBean.curYear = bean.year;
        birthDateWidgetBean.curMonth = bean.month;
        birthDateWidgetBean.curDay = bean.day;

        Calendar c = Calendar.getInstance();

        birthDateWidgetBean.startYear = c.get(Calendar.YEAR) - 100;
        // Calendar.MONTH is zero-based, so 1 is added to get a month from 1 to 12.
        birthDateWidgetBean.startMonth = c.get(Calendar.MONTH) + 1;
        birthDateWidgetBean.startDay = c.get(Calendar.DAY_OF_MONTH);

        // The end bound keeps today's month and day; for example, today at month 3 day 5 gives a
        // window ending at month 3 day 5, one hundred years ahead.
        birthDateWidgetBean.endYear = c.get(Calendar.YEAR) + 100;
        birthDateWidgetBean.endMonth = birthDateWidgetBean.startMonth;
        birthDateWidgetBean.endDay = birthDateWidgetBean.startDay;

        CommonUtils.showBirthDatePicker(mContext, contactAlert_crd_tv_date, birthDateWidgetBean);
    }

    /**
     * Shows the contact method names and writes the tapped one into the method field;
     * getSubmitData later maps that name back to a code.
     */
    private void showMethodDialog() {

        final String[] ss = CommonUtils.getVisitTypeOptions();

        dialog = CommonUtils.showListDialog(mContext, R.string.cardType, ss,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        contactAlert_crd_tv_method.setText(ss[position]);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Opens a time picker on the hour and minute parsed from the shown time and writes the chosen
     * time back as zero-padded HH:mm.
     */
    private void showTimeDialog() {

        String time = contactAlert_crd_tv_time.getText().toString().trim();

        CalendarWidgetBean bean = CommonUtils.parseTimeBean(time);

        CommonUtils.showTimePicker(mContext, bean.hour, bean.minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Only hour and minute are replaced on the current Calendar before formatting; for
                // example, 9 and 5 become "09:05".
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                contactAlert_crd_tv_time.setText(CommonUtils.getDateFormat("HH:mm")
                        .format(new Date(calendar.getTimeInMillis()))
                );
            }
        });
    }

    /**
     * Single dispatcher for every view registered with this as its listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.contactAlert_crd_ll_date:
                showDateDialog();
                break;
            case R.id.contactAlert_crd_ll_time:
                showTimeDialog();
                break;
            case R.id.contactAlert_crd_ll_method:
                showMethodDialog();
                break;
            case R.id.contactAlert_crd_tv_content_del:
                contactAlert_crd_et_content.setText("");
                contactAlert_crd_tv_content_del.setVisibility(View.INVISIBLE);
                break;
            case R.id.contactAlert_crd_bt_del:
                delScheduleAlert();
                break;
        }
    }

    /**
     * Hides the keyboard, then sends the request for the current mode; each branch stops when
     * getSubmitData returns null.
     */
    protected void save() {


        AppInfoUtils.hideKeyboard(getActivity());

        if (ADD_CONTACT_ALERT.equals(titleName)) {

            AddContactAlert acr = getSubmitData(new AddContactAlert());

            SaveContactReminder(acr);

        } else if (EDIT_CONTACT_ALERT.equals(titleName)) {

            // In edit mode an unchanged form is dropped silently; the new fingerprint is stored
            // before sending, and SaveContactReminder resets it on failure.
            String sing01 = createSing();
            if (sing.equals(sing01)) {
                return;
            } else {
                sing = sing01;
            }

            AddContactAlert acr = getSubmitData(new AddContactAlert());

            if (acr == null) return;

            // Carries the server reminder id so the server and resultAddOrEditContactAlertSuccess
            // treat this as an update.
            acr.Id = Integer.parseInt(sa.getScheduleAlert_id());

            SaveContactReminder(acr);
        } else if (ADD_CONTACT_RECODE.equals(titleName)) {

            // final so the success callback can pass the same bean to
            // resultAddContactRecodeSuccess.
            final AddContactRecode acr = getSubmitData(new AddContactRecode());

            if (acr == null) return;

            RequestParams rp = new RequestParams();
            rp.setArgs(GsonUtil.toJson(acr));
            rp.setMethod("channel.SaveFollowUpLog");
            VolleyHelper.execute(rp, new ProgressCallback(ACE_ClientCRDContactAlert.this,
                    getString(R.string.load)) {

                @Override
                public void onSucceed(NetResponseBean responseBean) {

                    isCRDSuccess = true;
                    resultAddContactRecodeSuccess(acr);
                }
            });
        }
    }

    /**
     * Sends an add or edit of a reminder; the Id field of the bean decides which one it is.
     */
    private void SaveContactReminder(final AddContactAlert acr) {

        // Add mode passes getSubmitData's result straight through, so a failed validation ends
        // here.
        if (acr == null) return;

        RequestParams rp = new RequestParams();
        rp.setArgs(GsonUtil.toJson(acr));
        rp.setMethod("channel.SaveContactReminder");
        VolleyHelper.execute(rp, new ProgressCallback(ACE_ClientCRDContactAlert.this,
                getString(R.string.load)) {

            @Override
            public void onFailed(NetResponseBean data) {

                super.onFailed(data);
                // Clearing the fingerprint lets the user retry the same edit, which would
                // otherwise be skipped as unchanged.
                sing = "";
            }

            @Override
            public void onSucceed(NetResponseBean responseBean) {

                isCRDSuccess = true;
                // The response data is stored on the bean because a new reminder takes its id from
                // it.
                acr.setData(responseBean.getData());
                resultAddOrEditContactAlertSuccess(acr);
            }
        });
    }
}
