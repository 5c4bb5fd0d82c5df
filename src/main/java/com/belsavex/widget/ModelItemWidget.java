/*
 * Renders one insurance form field from a ModelItem as a row, picking text, edit, email, number or
 * date controls from the control type and field id. The row keeps the answer in value and checks
 * it in getResult. Rows talk to each other through LocalBroadcastManager: flagged rows send their
 * check result when the answer changes, and registered rows react to ID card type and number,
 * parent and relationship rows. Choice, job, region, airport, destination and client dialogs are
 * created on first use and write each pick back into the text and value. setInsureType,
 * setIsMyselfRelation and setHaveDestinationCountry are read while binding, so they belong before
 * bindModel or setData.
 */
package com.belsavex.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.adapter.DialogAirportAttrAdapter;
import com.belsavex.adapter.DialogAirportList;
import com.belsavex.adapter.DialogAreaAdapter;
import com.belsavex.adapter.DialogDestnAttrAdapter;
import com.belsavex.adapter.DialogInsureAttrAdapter;
import com.belsavex.adapter.DialogJobAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.AttrReqBean;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.bean.pro.AirportBean;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.clientManagerModule.popup.ClientListDialog;
import com.belsavex.clientManagerModule.popup.FieldPair;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.dialog.DatePickerDialog;
import com.belsavex.dialog.DialogDestinationList;
import com.belsavex.dialog.DialogList;
import com.belsavex.network.VolleyHelper;
import com.belsavex.api.netBean.GetProDetailBean;
import com.belsavex.network.netBean.JobBaseBean;
import com.belsavex.network.netBean.RegionBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.DateUtils;
import com.belsavex.utils.FieldUtil;
import com.belsavex.utils.IdCardInfo;
import com.belsavex.utils.IdCardValidator;
import com.belsavex.utils.InsureSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the row's click listener and the item listener of the generic choice dialog. The
 * job and region dialogs use their own item listeners declared below, and onItemClick reads only
 * insureAdapter.
 */
@SuppressLint("NewApi")
public class ModelItemWidget extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleText; //标题
    TextView contentText;//内容

    DialogList dialogList;
    DialogJobAdapter jobAdapter;
    DialogAreaAdapter areaAdapter;
    private DialogInsureAttrAdapter insureAdapter;
    private DatePickerDialog datePicker;
    private EditText contentEdit;
    private WithEmailHintEditText emailEdit;
    /**
     * Set by bindModel. getChildLite, the findLite methods, bindChildren and initParentLites use
     * it and its Childs without a null check on modelItem, so they need a bound item.
     */
    ModelItem modelItem;
    /**
     * Chooses the widget in bindModelView and the branch in getResult, setDefaultData and the
     * setDefaultDataBy methods. showDateInput forces it to 20, the value that onClick treats as a
     * date row.
     */
    int controlType;
    private NumberFormWdiget numberForm;
    private ImageView iconView;
    private TextView errorText;
    private String defaultDate;
    Context context;
    /**
     * Filled from other rows' broadcasts in receiver and read by onIdCardChanged. idCardNumber is
     * reset to null when a non-ID card type reaches a sex or birth row.
     */
    int idCardType;
    String idCardNumber;
    public int fieldId;
    DataChangeListener dataChangeListener;
    public String fieldName;
    LinearLayout identifyPeriodLayout;
    TextView periodTypeText;
    TextView periodStartText;
    TextView periodEndText;
    /**
     * Holds the last check result, rewritten by getResult and by the identify-number branches of
     * onIdCardChanged.
     */
    CheckAttrReqBean verifyResult;

    /**
     * Set by updateBroadcastFlags. When true, a change of the answer is pushed to the other rows
     * through sendBroadcastValue.
     */
    boolean sendBroadcastOnChange = false;
    /**
     * True once registerBroadcastReceiver has been called for this row.
     * unregisterBroadcastReceiver and reRegisterBroadcastReceiver act only while it is set.
     */
    private boolean receiveBroadcast = false;
    private DatePickerDialog periodEndPicker;
    private List<ModelLite> parentLites;
    /**
     * Holds the current answer, and its type depends on the row. It is a ModelLite for option
     * rows, a String for text, date, period and property address rows, and a JobBaseBean or
     * RegionBaseBean after a job or province pick.
     */
    Object value = null;
    int insureType = -1;
    private boolean myselfRelation;
    private View lineView;
    /**
     * Names the only sex option allowed. bindModelView sets it together with value, and getResult
     * and onIdCardChanged check the answer against it.
     */
    private String sexLimit = null;
    /**
     * While set, the three fetch methods send no request and only ask a JumiBaseActivity host to
     * show its progress message.
     */
    boolean progressShown = false;
    private DialogAirportList airportList;
    private DialogAirportAttrAdapter airportAdapter;
    private ClientListDialog clientDialog;
    /**
     * Lets the receiver apply a default relationship taken from another row only once.
     */
    private boolean hasDefault = false;
    /**
     * Destination rows switch to the destination dialog only when this is above zero, and
     * bindModel reads it.
     */
    private int haveDestinationCountry = 0;
    DialogDestinationList destinationDialog;
    DialogDestnAttrAdapter destinationAdapter;

    public ModelItemWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ModelItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ModelItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates model_item_view into this row and looks up the shared views, including modelLayout,
     * whose field is declared further down. ID card state and sexLimit are reset so every
     * constructor starts the same way.
     */
    private void initViews(Context context) {
        this.context = context;
        idCardType = 0;
        idCardNumber = "";
        sexLimit = null;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.model_item_view, null);
        LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, itemLayoutParams);
        modelLayout = (LinearLayout) findViewById(R.id.llayout_model);
        titleText = (TextView) findViewById(R.id.tv_model_title);
        contentText = (TextView) findViewById(R.id.tv_model_content);
        contentEdit = (EditText) findViewById(R.id.et_model_content);
        emailEdit = (WithEmailHintEditText) findViewById(R.id.weet_model_content);
        numberForm = (NumberFormWdiget) findViewById(R.id.number_model_content);
        iconView = (ImageView) findViewById(R.id.iv_model_icon);
        errorText = (TextView) findViewById(R.id.tv_model_error);
    }

    /**
     * Only birth rows get limits. Insure type 10 takes InsureSession.validRange, 20 takes
     * limitRange, and 30 takes the span from DateUtils.getCurrentTime to getNow; other types keep
     * the picker as built. setDatePickerLimit does nothing while datePicker is null, so this only
     * takes effect after setupDatePicker, which calls it again.
     */
    private void applyBirthLimit() {
        if (FieldUtil.isBirthField(fieldId)) {
            if (insureType == 10) {
                setDatePickerLimit(InsureSession.validRange);
            } else if (insureType == 20) {
                setDatePickerLimit(InsureSession.limitRange);
            } else if (insureType == 30) {
                setDatePickerLimit(new long[]{DateUtils.getCurrentTime(), DateUtils.getNow()});
            }
        }
    }

    /**
     * Builds the choice dialog for rows that have child options. bindChildren fills insureAdapter,
     * so the adapter must be created before it runs.
     */
    private void setupRelationshipDialog() {
        dialogList = new DialogList(context);
        insureAdapter = new DialogInsureAttrAdapter(context);
        bindChildren();
        // Relationship rows of insure type 20 listen to other rows' broadcasts. Other relationship
        // rows narrow the list to parents when InsureSession holds a birthday that
        // DateUtils.isAdult rejects.
        if (FieldUtil.isRelationshipField(fieldId)) {
            if (insureType == 20) {
                receiveBroadcast = true;
                registerBroadcastReceiver();
            } else {
                String bir = InsureSession.getBirthday();
                if (!TextUtils.isEmpty(bir)) {
                    boolean isAdult = DateUtils.isAdult(bir); //未成年时自动设置为父母
                    if (!isAdult) {
                        initParentLites();
                    }
                }
            }
        }

        // A sex row preset by bindModelView offers only that one choice, since sexLimit is set
        // there together with value.
        if (!TextUtils.isEmpty(sexLimit)) {
            List<ModelLite> liteList = new ArrayList<>();
            liteList.add((ModelLite) value);
            insureAdapter.setData(liteList);
        }

        // this handles both the list pick (onItemClick) and the tap on the row that opens the
        // dialog.
        dialogList.setAdapter(insureAdapter);
        dialogList.setOnItemClickListener(this);
        setOnClickListener(this);
    }

    /**
     * 目的地选择弹窗
     */
    private void setupDestinationDialog() {
        // Uses the cached InsureSession.destinations when present. Otherwise it starts
        // getDestinationData and gives the adapter no data here.
        destinationDialog = new DialogDestinationList(context);
        destinationAdapter = new DialogDestnAttrAdapter(context);
        if (InsureSession.destinations == null) {
            getDestinationData();
        } else {
            destinationAdapter.setData(InsureSession.destinations);
        }
        destinationDialog.setListAdapter(destinationAdapter);
        destinationDialog.showButtons(new ModelDialogListener(this));
        setOnClickListener(this);
    }

    /**
     * 判断当前是否可以选择客户资料
     */
    final boolean checkCanSelectClient() {
        // Returns true only when no client sync is running and UserJumi18Dao.findByUser finds a
        // record. The other two cases show a toast or a sync alert and return false.
        boolean b = false;
        if (AppPreferences.getInstance().isSyncClientActive()) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.beginSyncClient),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (UserJumi18Dao.findByUser() == null) {
                new ConfirmDialog(context).showSyncClientAlert();
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * 显示客户资料选择框
     */
    final void showClientDialog() {
        // Created once and reused, so the select listener is attached only at creation.
        if (clientDialog == null) {
            clientDialog = new ClientListDialog(context, R.style.serach_dialog);
            clientDialog.getWindow().setWindowAnimations(R.style.PopupWindow_anim);
            clientDialog.setSelectListener(new ClientSelectListener(this));
        }
        clientDialog.show();
        // The full-screen size is applied to the window after every show().
        clientDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示机场选择列表
     */
    private void showAirportDialog() {
        // The airport data and the title are copied only when the dialog is first created. Later
        // changes to InsureSession.cityAirports or to the title do not reach an existing dialog.
        if (airportList == null) {
            airportList = new DialogAirportList(context);
            airportAdapter = new DialogAirportAttrAdapter(context);
            airportAdapter.setData(InsureSession.cityAirports);
            airportList.setAdapter(airportAdapter);
            airportList.setListener(new ModelItemWidgetAirportListener(this));
            airportList.setTitle(titleText.getText().toString());
        }
        airportList.show();
    }

    /**
     * Returns the i-th option, or null when Childs is null or too short. For example, with two
     * children, i = 2 gives null.
     */
    public ModelLite getChildLite(int i) {
        if (modelItem.Childs != null && modelItem.Childs.size() > i) {
            return modelItem.Childs.get(i);
        } else {
            return null;
        }
    }

    /**
     * Takes a birth time in millis and returns null when it fits the insure type's range, or else
     * an error text, with -1 getting the format message. A time outside the range still passes
     * when it formats to the same day as either bound. For example, with the upper bound at noon
     * and an input at 3 p.m. that day, both format alike and no message is set. Types other than
     * 10 and 20, or a null range, give null.
     */
    public String validateAge(long input) {
        String msg = null;
        if (input == -1) {
            msg = "年龄格式不对";
        } else if (insureType == 10) {
            if (InsureSession.validRange != null) {
                if (input > InsureSession.validRange[1] || input < InsureSession.validRange[0]) {
                    String pickerString = DateUtils.formatDay(input);
                    String startString = DateUtils.formatDay(InsureSession.validRange[1]);
                    String endString = DateUtils.formatDay(InsureSession.validRange[0]);
                    if (!pickerString.equals(startString) && !pickerString.equals(endString)) {
                        msg = "年龄不匹配";
                        return msg;
                    }
                }
            }
        } else if (insureType == 20) {
            if (InsureSession.limitRange != null) {
                if (input > InsureSession.limitRange[1] || input < InsureSession.limitRange[0]) {
                    String pickerString = DateUtils.formatDay(input);
                    String startString = DateUtils.formatDay(InsureSession.limitRange[1]);
                    String endString = DateUtils.formatDay(InsureSession.limitRange[0]);
                    if (!pickerString.equals(startString) && !pickerString.equals(endString)) {
                        msg = "年龄不匹配";
                    }
                }
            }
        }
        return msg;
    }

    /**
     * Puts each dash-separated part on its own line, so "A-B-C" becomes "A", "B" and "C" on three
     * lines. Null and empty strings are returned unchanged.
     */
    public String formatAddress(String value) {
        return !TextUtils.isEmpty(value) ? value.replaceAll("-", "\n") : value;
    }

    /**
     * The normal row layout, hidden by initIdentifyPeriod, which shows the period layout instead.
     */
    LinearLayout modelLayout;

    /**
     * Switches the row to the ID validity layout, made of a type toggle, a start date and an end
     * date. The end picker is limited to the span from now to 100 years ahead, and the start
     * picker to the span from 100 years back to now, both from one DateUtils.getNow call. The
     * toggle starts off with the end date enabled, which matches onClick disabling the end date
     * while the toggle is selected.
     */
    public void initIdentifyPeriod() {
        identifyPeriodLayout = (LinearLayout) findViewById(R.id.llayout_identify_period);
        periodTypeText = (TextView) findViewById(R.id.tv_identify_period_type);
        periodStartText = (TextView) findViewById(R.id.tv_identify_period_start);
        periodEndText = (TextView) findViewById(R.id.tv_identify_period_end);
        identifyPeriodLayout.setVisibility(View.VISIBLE);
        modelLayout.setVisibility(View.GONE);
        periodTypeText.setSelected(false);
        periodEndText.setEnabled(true);
        periodTypeText.setOnClickListener(this);
        periodStartText.setOnClickListener(this);
        periodEndText.setOnClickListener(this);
        periodEndPicker = new DatePickerDialog(context);
        long currentTime = DateUtils.getNow();
        periodEndPicker.setupWithDateString(null, new ModelItemWidgetOkListener(this));
        periodEndPicker.showWithLimits(currentTime, DateUtils.addYears(currentTime, 100));
        datePicker = new DatePickerDialog(context);
        datePicker.setupWithDate(currentTime, new ModelItemWidgetSecondaryOkListener(this), DateUtils.addYears(currentTime, -100), currentTime);
    }

    public void setNumRange(int low, int high) {
        numberForm.setRange(low, high);
    }

    /**
     * datePicker must already exist, created by setupDatePicker or initIdentifyPeriod, or this
     * call throws a NullPointerException.
     */
    public void setPickerLimits(long low, long high) {
        datePicker.showWithLimits(low, high);
    }

    /**
     * Binds a field to this row. fieldName, controlType and fieldId are set first because
     * bindModelView and the branches below read them. A null item or a null Model leaves
     * everything unchanged except modelItem.
     */
    public void bindModel(ModelItem item, boolean setDefaultData) {
        modelItem = item;
        if (modelItem != null && modelItem.Model != null) {
            fieldName = item.Model.FieldName;
            controlType = item.Model.ControlTypeId;
            fieldId = FieldUtil.getFieldValue(modelItem.Model.FieldName);
            // ID validity rows skip bindModelView and the broadcast flags entirely.
            if (FieldUtil.isIdentifyPeriod(fieldId)) {
                initIdentifyPeriod();
            } else {
                bindModelView();
                // These fields open their own dialogs from onClick, so they only need the click
                // listener here.
                if (FieldUtil.isJobField(fieldId) || FieldUtil.isProvinceField(fieldId) || FieldUtil.isInsurantPropertyAddress(fieldId) || FieldUtil.isBankProvince(fieldId) || FieldUtil.isAirportField(fieldId)) {
                    setOnClickListener(this);
                } else if (FieldUtil.isDestinationField(fieldId) && haveDestinationCountry > 0) {
                    // 目的地单独适配
                    setupDestinationDialog();
                } else if (item.Childs != null && item.Childs.size() > 0) {
                    iconView.setVisibility(View.VISIBLE);
                    setupRelationshipDialog();
                    if (setDefaultData) {
                        contentText.setText(item.Childs.get(0).Name);
                        value = item.Childs.get(0);
                    }
                    if (FieldUtil.isAutoRenewal(fieldName)) {
                        contentText.setText(item.Childs.get(0).Name);
                        value = item.Childs.get(0);
                    }
                    if (FieldUtil.isCardTypeFieldName(fieldName)) {
                        contentText.setText(item.Childs.get(0).Name);
                        value = item.Childs.get(0);
                    }
                }
                // Runs after setupRelationshipDialog, so a receiver registered there is not
                // registered a second time.
                updateBroadcastFlags();
            }
        }
    }

    /**
     * Common path for an option pick: it updates the text and value, broadcasts when flagged,
     * sends the auto-renewal broadcast for that field, then notifies the listener. A null item is
     * ignored. Both broadcasts call getResult, so validation and the error view are refreshed as a
     * side effect.
     */
    public void onLiteSelected(ModelLite item) {
        if (item != null) {
            contentText.setText(item.Name);
            value = item;
            if (sendBroadcastOnChange) {
                sendBroadcastValue();
            }
            if (FieldUtil.isAutoRenewal(fieldName)) {
                sendAutoRenewalBroadcast();
            }
            if (dataChangeListener != null) {
                dataChangeListener.onDataChange(modelItem.Model, value);
            }
        }
    }

    /**
     * Turns the row into a plain text row for callers that bind no ModelItem. Empty content leaves
     * the text as it is and shows a required hint instead. This method only hides the icon and
     * never shows it again.
     */
    public void showText(CharSequence title, String content, boolean showNext) {
        titleText.setText(title);
        contentEdit.setVisibility(View.GONE);
        numberForm.setVisibility(View.GONE);
        if (TextUtils.isEmpty(content)) {
            contentText.setHint("必填");
        } else {
            contentText.setText(content);
        }
        if (!showNext) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 只显示标题和提示文字(内容为空), showNext 为 false 时隐藏右侧箭头
     */
    public void setTitleAndHint(String title, String hint, boolean showNext) {
        showText(title, null, showNext);
        contentText.setHint(hint);
    }

    /**
     * 选项只有一个且尚未选择时自动选中它(含广播和数据变化通知)
     */
    public void setAutoSelectOneItem() {
        if (value == null && modelItem != null && modelItem.Childs != null
                && modelItem.Childs.size() == 1) {
            onLiteSelected(modelItem.Childs.get(0));
        }
    }

    /**
     * Shows only the number form. Changes go to the given listener, and value is never touched.
     */
    public void showNumberInput(String title, int tempNum, int min, NumChangeListener listener) {
        titleText.setText(title);
        iconView.setVisibility(View.INVISIBLE);
        contentText.setVisibility(View.GONE);
        contentEdit.setVisibility(View.GONE);
        numberForm.setVisibility(View.VISIBLE);
        numberForm.setRange(tempNum, min);
        numberForm.setOnNumChangeListener(listener);
    }

    /**
     * Forces controlType 20, so onClick opens datePicker and getResult runs the age check on birth
     * rows. The defaultDate parameter hides the field of the same name: it only fills the text,
     * while setupDatePicker seeds the picker from the field.
     */
    public void showDateInput(String title, String defaultDate) {
        controlType = 20;
        titleText.setText(title);
        numberForm.setVisibility(View.GONE);
        emailEdit.setVisibility(View.GONE);
        contentEdit.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.ico_tili);
        if (TextUtils.isEmpty(defaultDate)) {
            contentText.setHint(FieldUtil.getHintText(fieldId, controlType));
        } else {
            contentText.setText(defaultDate);
        }
        setOnClickListener(this);
        setupDatePicker();
    }

    /**
     * Sends the picked client fields to other rows under a separate action, tagged with this row's
     * insureType. A null list sends nothing.
     */
    public void broadcastClients(ArrayList<FieldPair> fieldPairs) {
        if (fieldPairs != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent();
            intent.setAction("local_brodercast_select_client");
            intent.putExtra("value", fieldPairs);
            intent.putExtra("type", insureType);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Needs jobAdapter and dialogList from showJobDialog. The dialog is shown only when it is not
     * already visible, so a refresh while it is open just replaces the data.
     */
    public void showJobs(List<JobBaseBean> jobs) {
        jobAdapter.setData(jobs);
        if (!dialogList.isShowing()) {
            dialogList.show();
        }
    }

    /**
     * Returns the first option whose Name equals name, or null when none matches or Childs is
     * null. Every option needs a non-null Name.
     */
    public ModelLite findLiteByName(String name) {
        if (modelItem.Childs != null) {
            for (ModelLite lite : modelItem.Childs) {
                if (lite.Name.equals(name)) {
                    return lite;
                }
            }
        }
        return null;
    }

    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    /**
     * Needs areaAdapter and dialogList from showRegionDialog or showProvinceDialog, and shows the
     * dialog only when it is not already visible.
     */
    public void showRegions(List<RegionBaseBean> regions) {
        areaAdapter.setData(regions);
        if (!dialogList.isShowing()) {
            dialogList.show();
        }
    }

    /**
     * Same search as findLiteByName, but matches on each option's Value.
     */
    public ModelLite findLiteByValue(String value) {
        if (modelItem.Childs != null) {
            for (ModelLite lite : modelItem.Childs) {
                if (lite.Value.equals(value)) {
                    return lite;
                }
            }
        }
        return null;
    }

    /**
     * The parent list is built once from Childs and cached, so later calls reuse it. With exactly
     * one parent option, that option is selected and the row is locked; otherwise the row stays
     * pickable. While insureAdapter is null, the list is cached but not shown.
     */
    public void initParentLites() {
        if (parentLites == null) {
            parentLites = new ArrayList<>();
            for (ModelLite lite : modelItem.Childs) {
                if (FieldUtil.isFatherOrMotherRelationship(lite.Name)) {
                    parentLites.add(lite);
                }
            }
        }
        if (insureAdapter != null) {
            insureAdapter.setData(parentLites);
            if (parentLites.size() == 1) {
                contentText.setText(parentLites.get(0).Name);
                value = parentLites.get(0);
                setEnabled(false);
                iconView.setVisibility(View.INVISIBLE);
            } else {
                setEnabled(true);
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Also clears focus from the two edit fields, and makes errorText focusable.
     */
    @Override
    public void clearFocus() {
        super.clearFocus();
        if (contentEdit != null) {
            contentEdit.clearFocus();
        }
        if (emailEdit != null) {
            emailEdit.clearFocus();
        }
        errorText.setFocusable(true);
        errorText.setFocusableInTouchMode(true);
    }

    /**
     * A single option is preselected and the row is disabled with its arrow hidden, while several
     * options keep it enabled. Childs must be non-null and insureAdapter must exist.
     */
    public void bindChildren() {
        if (modelItem.Childs.size() == 1) {
            contentText.setText(modelItem.Childs.get(0).Name);
            value = modelItem.Childs.get(0);
            setEnabled(false);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            setEnabled(true);
            iconView.setVisibility(View.VISIBLE);
        }
        insureAdapter.setData(modelItem.Childs);
    }

    /**
     * Creates the shared dialogList with the job adapter on first use. selectedJob is cleared on
     * every opening, so the first pick after opening always counts as a change. The jobs come from
     * InsureSession.jobList.
     */
    public void showJobDialog() {
        if (dialogList == null) {
            dialogList = new DialogList(context);
            dialogList.init();
            jobAdapter = new DialogJobAdapter(context);
            dialogList.setAdapter(jobAdapter);
            dialogList.setOnItemClickListener(jobItemClickListener);
        }
        selectedJob = null;
        dialogList.setTitle("请选择");
        showJobs(InsureSession.jobList);
    }

    /**
     * Property-address variant. It uses InsureSession.extraRegionList when cached and otherwise
     * fetches the list with getPropertyData.
     */
    public void showRegionDialog() {
        if (dialogList == null) {
            dialogList = new DialogList(context);
            dialogList.init();
            areaAdapter = new DialogAreaAdapter(context);
            dialogList.setAdapter(areaAdapter);
            dialogList.setOnItemClickListener(regionItemClickListener);
        }
        selectedRegion = null;
        dialogList.setTitle("请选择");
        if (InsureSession.extraRegionList != null) {
            showRegions(InsureSession.extraRegionList);
        } else {
            getPropertyData();
        }
    }

    /**
     * Bank province rows use InsureSession.regionList and fetch it with getBankAreaData when it is
     * missing. Other province rows use InsureSession.areaList directly.
     */
    public void showProvinceDialog() {
        if (dialogList == null) {
            dialogList = new DialogList(context);
            dialogList.init();
            areaAdapter = new DialogAreaAdapter(context);
            dialogList.setAdapter(areaAdapter);
            dialogList.setOnItemClickListener(regionItemClickListener);
        }
        selectedRegion = null;
        dialogList.setTitle("请选择");
        if (FieldUtil.isBankProvince(fieldId)) {
            if (InsureSession.regionList != null) {
                showRegions(InsureSession.regionList);
            } else {
                getBankAreaData();
            }
        } else {
            showRegions(InsureSession.areaList);
        }
    }

    /**
     * Sends jm.GetAllAreaJosn with no arguments, and ModelLoadCallback receives the reply.
     */
    public void getBankAreaData() {
        if (progressShown) {
            if (context instanceof JumiBaseActivity) {
                ((JumiBaseActivity) context).toShowProgressMsg();
            }
        } else {
            RequestParams params = new RequestParams();
            params.setMethod("jm.GetAllAreaJosn");
            VolleyHelper.execute(params, new ModelLoadCallback(this));
        }
    }

    public String getContentText() {
        return (String) contentText.getText();
    }

    /**
     * Sends jm.GetDestination with the product and plan ids as separate parameters, and
     * DestinationRequestCallback receives the reply.
     */
    public void getDestinationData() {
        if (progressShown) {
            if (context instanceof JumiBaseActivity) {
                ((JumiBaseActivity) context).toShowProgressMsg();
            }
        } else {
            // The bean's fields are filled inside try/catch, and the parameters below reuse them,
            // so a missing plan does not throw.
            GetProDetailBean bean = new GetProDetailBean(context);
            try {
                bean.proId = InsureSession.proDetail.ProductProtectPlanDetail.Plan.ProductId;
                bean.planId = InsureSession.proDetail.ProductProtectPlanDetail.Plan.Id;
            } catch (Exception e) {

            }
            RequestParams params = new RequestParams();
            params.setMethod("jm.GetDestination");
            params.putBean("proId", bean.proId);
            params.putBean("planId", bean.planId);
            VolleyHelper.execute(params, new DestinationRequestCallback(this));
        }
    }

    /**
     * Unlike getDestinationData, this serializes the whole bean with Gson as the request args,
     * with ProductId and proId both carrying the product id. A missing plan leaves those fields
     * unset, and the request is still sent.
     */
    public void getPropertyData() {
        if (progressShown) {
            if (context instanceof JumiBaseActivity) {
                ((JumiBaseActivity) context).toShowProgressMsg();
            }
        } else {
            GetProDetailBean bean = new GetProDetailBean(context);
            try {
                bean.ProductId = InsureSession.proDetail.ProductProtectPlanDetail.Plan.ProductId;
                bean.planId = InsureSession.proDetail.ProductProtectPlanDetail.Plan.Id;
                bean.proId = bean.ProductId;
            } catch (Exception e) {

            }
            RequestParams params = new RequestParams();
            params.setMethod("jm.GetPropertyAddressArea");
            params.setArgs(GsonUtil.toJson(bean));
            VolleyHelper.execute(params, new ListRequestCallback(this));
        }
    }

    /**
     * Reads the current answer into value, checks it, and returns the check with an AttrReqBean
     * (model plus value) in mCheckRec. Edit rows (types 4 and 5) take value from their edit;
     * destination rows with countries keep the dialog's value; other control types keep whatever a
     * pick set. The error view is shown or hidden as a side effect, so every broadcast also
     * refreshes this row's error.
     */
    public CheckAttrReqBean getResult() {
        if (FieldUtil.isIdentifyPeriod(fieldId)) {
            // A selected toggle stores only the start text. Otherwise start and end are joined
            // with '|': start S and end E give "S|E", the form that setDefaultIdentifyPeriod
            // splits.
            if (periodTypeText.isSelected()) {
                value = periodStartText.getText();
            } else {
                value = periodStartText.getText() + "|" + periodEndText.getText();
            }
        } else {
            switch (controlType) {
                case 4:
                case 5:
                    if (FieldUtil.isEmailField(fieldId)) {
                        value = emailEdit.getTextWithHint();
                    } else if (FieldUtil.isDestinationField(fieldId) && haveDestinationCountry > 0) {
                        // 目的地的值由选择弹窗设置
                    } else {
                        FieldUtil.initEditText(fieldId, contentEdit);
                        value = contentEdit.getText().toString();
                    }
                    break;
            }
        }
        verifyResult = FieldUtil.VerifyText(fieldId, controlType, value, idCardType);
        // The age check runs only on date rows of birth fields, and only after the basic check has
        // passed.
        if (controlType == 20 && FieldUtil.isBirthField(fieldId) && verifyResult.isCheckOK) {
            long current = DateUtils.parseMillis((String) value);
            String tip = validateAge(current);
            if (!TextUtils.isEmpty(tip)) {
                verifyResult.isCheckOK = false;
                verifyResult.mCheckMsg = tip;
            }
        }
        // sexLimit is set only together with a ModelLite value, and the cast relies on sex rows
        // holding ModelLite answers.
        if (FieldUtil.isSexField(fieldId) && !TextUtils.isEmpty(sexLimit) && value != null) {
            if (!sexLimit.equals(((ModelLite) value).Name)) {
                verifyResult.isCheckOK = false;
                verifyResult.mCheckMsg = "被保人限制为" + sexLimit + "性";
            }
        }
        // The return value carries the message too, but the row shows it here so callers need not.
        if (!verifyResult.isCheckOK) {
            setErrorView(verifyResult.mCheckMsg);
        } else {
            hideError();
        }
        AttrReqBean attrReqBean = new AttrReqBean();
        if (modelItem != null) {
            attrReqBean.model = modelItem.Model;
        }
        attrReqBean.result = value;
        verifyResult.mCheckRec = attrReqBean;
        return verifyResult;
    }

    /**
     * Replaces any earlier picker, seeds the new one from the defaultDate field with
     * ModelOkListener, then applies the birth limits to it.
     */
    public void setupDatePicker() {
        datePicker = new DatePickerDialog(context);
        datePicker.setupWithDateString(defaultDate, new ModelOkListener(this));
        applyBirthLimit();
    }

    /**
     * Lays out the row for its control type. The number form and the email edit start hidden, and
     * each case shows only what it needs.
     */
    public void bindModelView() {
        titleText.setText(modelItem.Model.Name);
        numberForm.setVisibility(View.GONE);
        emailEdit.setVisibility(View.GONE);
        String content = FieldUtil.getHintText(fieldId, controlType);
        // Destination rows with countries are shown as tap-to-pick text whatever their control
        // type.
        if (FieldUtil.isDestinationField(fieldId) && haveDestinationCountry > 0) {
            // 目的地单独适配
            contentEdit.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            contentText.setHint(content);
            setOnClickListener(this);
        } else {
            switch (controlType) {
                case 1:
                case 2:
                case 3:
                case 14:
                    contentEdit.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setHint(content);
                    setOnClickListener(this);
                    // For insure type 20 or a self relation, a sex row is preset from
                    // InsureSession.getSexText and locked through sexLimit. The loop keeps the
                    // last option whose Name appears in that text: with options A and B and a text
                    // containing only B, B is chosen.
                    if (FieldUtil.isSexField(fieldId)) {
                        if (insureType == 20 || myselfRelation) {
                            String sex = InsureSession.getSexText();
                            if (!TextUtils.isEmpty(sex)) {
                                for (ModelLite lite : modelItem.Childs) {
                                    if (sex.contains(lite.Name)) {
                                        contentText.setText(lite.Name);
                                        value = lite;
                                        sexLimit = lite.Name;
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Edit rows: email fields use the email edit with its hint, and others use the
                // plain edit. Both broadcast through focusListener when they lose focus.
                case 4:
                case 5:
                    iconView.setVisibility(View.INVISIBLE);
                    contentText.setVisibility(View.GONE);
                    contentEdit.setVisibility(View.VISIBLE);
                    if (FieldUtil.isEmailField(fieldId)) {
                        contentEdit.setVisibility(View.GONE);
                        emailEdit.setVisibility(View.VISIBLE);
                        emailEdit.setShowEmailHint(true);
                        emailEdit.sethintText(content);
                        emailEdit.setOnFocusChangeListener(focusListener);
                    } else {
                        contentEdit.setHint(content);
                        FieldUtil.initEditText(fieldId, contentEdit);
                        contentEdit.setOnFocusChangeListener(focusListener);
                        if (FieldUtil.isIdentifyNumberField(fieldId)) {
                            // The watcher is added only on identify-number rows.
                            contentEdit.addTextChangedListener(textWatcher);
                        }
                    }
                    // Name rows get a clickable icon that opens the client picker through
                    // widgetClickListener.
                    if (FieldUtil.isCNameField(fieldId)) {
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.ico_denglv_yonghuming);
                        iconView.setOnClickListener(widgetClickListener);
                    }
                    if (FieldUtil.isTxtRenewalPayName(fieldId)) {
                        contentEdit.setEnabled(false);
                    }
                    break;
                // Date rows open datePicker on a tap, and setupDatePicker also applies the birth
                // limits.
                case 20:
                    contentEdit.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.ico_tili);
                    contentText.setHint(content);
                    setOnClickListener(this);
                    setupDatePicker();
                    break;
            }
        }
    }

    /**
     * Receiving stays on once it is on, and the receiver is registered only on the change from
     * false to true, so binding again does not register it twice. Sending is recomputed from the
     * field each time, and birth rows of insure type 20 always send.
     */
    public void updateBroadcastFlags() {
        boolean registered = receiveBroadcast;
        receiveBroadcast = registered || FieldUtil.isNeedReceiverBrodercast(fieldId);
        sendBroadcastOnChange = FieldUtil.isNeedSendBrodercast(fieldId);
        if (FieldUtil.isBirthField(fieldId) && insureType == 20) {
            sendBroadcastOnChange = true;
        }
        if (receiveBroadcast && !registered) {
            registerBroadcastReceiver();
        }
    }

    /**
     * Reacts to an ID card type or number sent by another row of the same insure type.
     */
    public void onIdCardChanged() {
        LogUtil.log(this,"updateBroder");
        // With an ID card type, sex and birth rows are hidden until a valid number arrives. They
        // are then filled from the card and shown locked.
        if (FieldUtil.isIDCard(idCardType)) {
            if (FieldUtil.isSexField(fieldId) || FieldUtil.isBirthField(fieldId)) {
                setVisibility(View.GONE);
                if (lineView != null) {
                    lineView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(idCardNumber)) {
                // The number row checks the number against the new type and broadcasts it only
                // when the check passes.
                if (FieldUtil.isIdentifyNumberField(fieldId)) {
                    verifyResult = FieldUtil.VerifyText(fieldId, controlType, idCardNumber, idCardType);
                    if (verifyResult.isCheckOK) {
                        sendBroadcastValue();
                        hideError();
                    } else {
                        setErrorView(verifyResult.mCheckMsg);
                    }
                } else if (FieldUtil.isSexField(fieldId) || FieldUtil.isBirthField(fieldId)) {
                    // Only a number that IdCardValidator accepts fills the row; any other number
                    // leaves it hidden.
                    boolean isValid = IdCardValidator.getInstance().isValid(idCardNumber);
                    if (isValid) {
                        boolean error = true;
                        IdCardInfo info = CommonUtils.parseIdCard(idCardNumber);
                        if (FieldUtil.isBirthField(fieldId)) {
                            long current = DateUtils.toMillis(info.getYear(), info.getMonth() - 1, info.getDay());
                            // The birth date read from the card must still fit the age range. A
                            // mismatch shows the error and clears both the text and the value.
                            String msg = validateAge(current);
                            if (TextUtils.isEmpty(msg)) {
                                error = false;
                                String date = DateUtils.formatDay(current);
                                contentText.setText(date);
                                value = date;
                                if (sendBroadcastOnChange) {
                                    sendBroadcastValue();
                                }
                            } else {
                                setErrorView(msg);
                                contentText.setText("");
                                value = "";
                            }
                        } else if (FieldUtil.isSexField(fieldId)) {
                            // Without sexLimit, the card's sex is taken. With sexLimit, the card's
                            // sex must equal the preset text, or the value is cleared and an error
                            // is shown.
                            if (TextUtils.isEmpty(sexLimit) || info.getSex().equals(contentText.getText())) {
                                error = false;
                                contentText.setText(info.getSex());
                                for (ModelLite lite : modelItem.Childs) {
                                    if (info.getSex().equals(lite.Name)) {
                                        value = lite;
                                        break;
                                    }
                                }
                            } else {
                                String msg = context.getString(R.string.insure_sex_is_error, contentText.getText(), contentText.getText());
                                contentText.setText("");
                                value = null;
                                setErrorView(msg);
                            }
                        }
                        if (!error) {
                            hideError();
                        }
                        // Filled rows are locked with the arrow hidden, since their value now
                        // comes from the card.
                        setEnabled(false);
                        if (lineView != null) {
                            lineView.setVisibility(View.VISIBLE);
                        }
                        setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // With any other card type, number rows check again, and sex and birth rows become
            // editable again with the stored number dropped.
            if (!TextUtils.isEmpty(idCardNumber)
                    && FieldUtil.isIdentifyNumberField(fieldId)) {
                verifyResult = FieldUtil.VerifyText(fieldId, controlType, idCardNumber, idCardType);
                if (verifyResult.isCheckOK) {
                    sendBroadcastValue();
                    hideError();
                } else {
                    setErrorView(verifyResult.mCheckMsg);
                }
            }
            setEnabled(true);
            if (FieldUtil.isSexField(fieldId) || FieldUtil.isBirthField(fieldId)) {
                setVisibility(View.VISIBLE);
                if (lineView != null) {
                    lineView.setVisibility(View.VISIBLE);
                }
                idCardNumber = null;
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Listens for local_brodercast_action, the action used by sendBroadcastValue.
     */
    public void registerBroadcastReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("local_brodercast_action");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Carries this row's getResult, run now so the error view is refreshed, along with insureType.
     * Receivers use the type and field id to ignore other insure types and their own field.
     */
    public void sendBroadcastValue() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("local_brodercast_action");
        intent.putExtra("value", getResult());
        intent.putExtra("type", insureType);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends no type extra, so any receiver of this action gets it whatever its insure type.
     */
    public void sendAutoRenewalBroadcast(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("local_brodercast_auto_renewal");
        intent.putExtra("value", getResult());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Any focus change hides the error. On focus loss a flagged row broadcasts only when the plain
     * edit has text, or when a visible email edit has text.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            hideError();
            if (!hasFocus && sendBroadcastOnChange) {
                if (!TextUtils.isEmpty(contentEdit.getText().toString()) || (FieldUtil.isEmailField(fieldId) &&
                        emailEdit.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(emailEdit.getTextWithHint())))
                    sendBroadcastValue();
            }
        }
    };

    /**
     * Acts only when receiveBroadcast is set and leaves the flag as it is, so
     * reRegisterBroadcastReceiver can register the same receiver again later.
     */
    public void unregisterBroadcastReceiver() {
        if (receiveBroadcast) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * The order matters. The ID validity layout is checked first because those rows skip
     * bindModelView, then date rows, then field-specific dialogs, and last the generic choice list
     * or the airport list.
     */
    @Override
    public void onClick(View v) {
        hideError();
        if (identifyPeriodLayout != null && identifyPeriodLayout.isShown()) {
            switch (v.getId()) {
                case R.id.tv_identify_period_type:
                    // Selecting the type toggle disables the end date, which matches getResult
                    // storing only the start in that case.
                    periodTypeText.setSelected(!periodTypeText.isSelected());
                    if (periodTypeText.isSelected()) {
                        periodEndText.setEnabled(false);
                    } else {
                        periodEndText.setEnabled(true);
                    }
                    break;
                case R.id.tv_identify_period_start:
                    datePicker.show();
                    break;
                case R.id.tv_identify_period_end:
                    periodEndPicker.show();
                    break;
            }
        } else if (controlType == 20) {
            if (datePicker != null) {
                datePicker.show();
            }
        } else if (FieldUtil.isJobField(fieldId)) {
            showJobDialog();
        } else if (FieldUtil.isProvinceField(fieldId) || FieldUtil.isBankProvince(fieldId)) {
            showProvinceDialog();
        } else if (FieldUtil.isInsurantPropertyAddress(fieldId)) {
            showRegionDialog();
        } else if (FieldUtil.isDestinationField(fieldId)) {
            // Without cached destinations, a tap fetches them instead of opening the dialog.
            if (InsureSession.destinations == null && haveDestinationCountry > 0) {
                getDestinationData();
            } else {
                if (destinationDialog != null) {
                    if (!destinationDialog.isShowing()) {
                        destinationDialog.show();
                    }
                }
            }
        } else {
            // The generic choice dialog is used when it exists. Airport rows get none from
            // bindModel, so a tap on them reaches showAirportDialog.
            if (dialogList != null && !dialogList.isShowing()) {
                dialogList.show();
            } else if (FieldUtil.isAirportField(fieldId)) {
                showAirportDialog();
            }
        }
    }

    /**
     * Picking the option already shown, matched by Name, does not run onLiteSelected again, so no
     * repeat broadcast is sent. The dialog closes either way.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str = contentText.getText().toString();
        if (!((ModelLite) insureAdapter.getItem(position)).Name.equals(str)) {
            onLiteSelected((ModelLite) insureAdapter.getItem(position));
        }
        if (dialogList != null)
            dialogList.dismiss();
    }

    public void reRegisterBroadcastReceiver() {
        if (receiveBroadcast) {
            registerBroadcastReceiver();
        }
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public void setContextTextColor(int color) {
        contentText.setTextColor(color);
    }

    /**
     * Binds without preselecting the first option for rows that have several.
     */
    public void setData(ModelItem item) {
        bindModel(item, false);
    }

    /**
     * Clicks are re-enabled first so an earlier failure does not stick. Limits of {5, 3} fail
     * because 5 > 3: a toast is shown and the row stops taking clicks. Any exception is handled
     * the same way.
     */
    public void setDatePickerLimit(long[] limits) {
        try {
            setClickable(true);
            if (limits != null && datePicker != null) {
                if (limits[0] > limits[1]) {
                    Toast.makeText(context, R.string.date_picker_is_error, Toast.LENGTH_SHORT).show();
                    setClickable(false);
                } else {
                    datePicker.showWithLimits(limits[0], limits[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setClickable(false);
            Toast.makeText(context, R.string.date_picker_is_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores a saved check result, and a null result changes nothing. value is replaced before
     * the casts, so a result of the wrong type leaves value replaced but the text unchanged, and
     * the exception is dropped.
     */
    public void setDefaultData(CheckAttrReqBean item) {
        try {
            if (item.mCheckRec.result != null) {
                value = item.mCheckRec.result;
                if (FieldUtil.isIdentifyPeriod(fieldId)) {
                    setDefaultIdentifyPeriod((String) value);
                } else {
                    switch (controlType) {
                        case 1:
                        case 2:
                        case 3:
                            // The stored type depends on the field: JobBaseBean, RegionBaseBean, a
                            // String for property addresses (as regionItemClickListener stores
                            // it), AirportBean, or else ModelLite.
                            if (FieldUtil.isJobField(fieldId)) {
                                contentText.setText(formatAddress(((JobBaseBean) value).Name));
                            } else if (FieldUtil.isProvinceField(fieldId) || FieldUtil.isBankProvince(fieldId)) {
                                contentText.setText(formatAddress(((RegionBaseBean) value).text));
                            } else if (FieldUtil.isInsurantPropertyAddress(fieldId)) {
                                contentText.setText((String) value);
                            } else if (FieldUtil.isAirportField(fieldId)) {
                                contentText.setText(((AirportBean) value).airportName);
                            } else {
                                contentText.setText(((ModelLite) value).Name);
                            }
                            break;
                        case 5:
                        case 4:
                            if (FieldUtil.isEmailField(fieldId)) {
                                emailEdit.setText((String) value);
                            }
                            if (FieldUtil.isDestinationField(fieldId) && haveDestinationCountry > 0) {
                                contentText.setText((String) value);
                            } else {
                                contentEdit.setText((String) value);
                            }
                            break;
                        case 20:
                            // The picker is seeded again with the saved date string and no
                            // listener.
                            contentText.setText((String) value);
                            if (datePicker != null) {
                                datePicker.setupWithDateString((String) value, null);
                            }
                            break;
                        case 14:
                            contentText.setText((String) value);
                            break;
                    }
                }
                // After a restore, the value is pushed to linked rows just as a live pick would
                // be.
                if (sendBroadcastOnChange && value != null) {
                    sendBroadcastValue();
                }
                if (FieldUtil.isAutoRenewal(fieldName)) {
                    sendAutoRenewalBroadcast();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills a default by option name or by raw text. For date rows, value2 is millis written as
     * text and is formatted with DateUtils.formatDay; a non-numeric string returns with nothing
     * changed. An unknown name also returns early. A set value is then checked through getResult,
     * which updates the error view, and is broadcast only when the check passes.
     */
    public void setDefaultDataByName(String value2) {
        switch (controlType) {
            case 1:
            case 2:
            case 3:
                ModelLite item = findLiteByName(value2);
                if (item != null) {
                    value = item;
                    contentText.setText(((ModelLite) value).Name);
                } else {
                    return;
                }
                break;
            case 5:
            case 4:
                value = value2;
                if (FieldUtil.isEmailField(fieldId)) {
                    emailEdit.setText((String) value);
                } else {
                    contentEdit.setText((String) value);
                }
                break;
            case 20:
                if (!TextUtils.isEmpty(value2)) {
                    try {
                        value = DateUtils.formatDay(Long.parseLong(value2));
                        contentText.setText((String) value);
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
        }
        if (value != null) {
            CheckAttrReqBean checkResult = getResult();
            if (checkResult.isCheckOK && sendBroadcastOnChange) {
                sendBroadcastValue();
            }
        }
    }

    /**
     * Same flow as setDefaultDataByName, but options are matched on Value instead of Name.
     */
    public void setDefaultDataByValue(String value2) {
        switch (controlType) {
            case 1:
            case 2:
            case 3:
                ModelLite item = findLiteByValue(value2);
                if (item != null) {
                    value = item;
                    contentText.setText(((ModelLite) value).Name);
                } else {
                    return;
                }
                break;
            case 5:
            case 4:
                value = value2;
                if (FieldUtil.isEmailField(fieldId)) {
                    emailEdit.setText((String) value);
                } else {
                    contentEdit.setText((String) value);
                }
                break;
            case 20:
                if (!TextUtils.isEmpty(value2)) {
                    try {
                        value = DateUtils.formatDay(Long.parseLong(value2));
                        contentText.setText((String) value);
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
        }
        if (value != null) {
            CheckAttrReqBean checkResult = getResult();
            if (checkResult.isCheckOK && sendBroadcastOnChange) {
                sendBroadcastValue();
            }
        }
    }

    /**
     * split takes a regex, so the pipe is escaped to match a literal '|'. "S|E" gives start S and
     * end E, and a string without '|' fills only the start.
     */
    public void setDefaultIdentifyPeriod(String value2) {
        if (!TextUtils.isEmpty(value2)) {
            String[] split = value2.split("\\|");
            if (split != null) {
                periodStartText.setText(split[0]);
                if (split.length > 1) {
                    periodEndText.setText(split[1]);
                }
            }
        }
    }

    /**
     * Sets the text and the value together, with no check and no broadcast.
     */
    public void setDefaultTime(String text) {
        contentText.setText(text);
        value = text;
    }

    /**
     * Shows the message below the row; hideError hides it again.
     */
    public void setErrorView(CharSequence msg) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(msg);
    }

    public void setHaveDestinationCountry(int country) {
        haveDestinationCountry = country;
    }

    /**
     * Applies the birth limits again for the new type when datePicker already exists.
     */
    public void setInsureType(int insureType) {
        this.insureType = insureType;
        applyBirthLimit();
    }

    /**
     * Read by bindModelView for sex presets, and by the receiver, which ignores every broadcast
     * while it is true.
     */
    public void setIsMyselfRelation(boolean myself) {
        myselfRelation = myself;
    }

    /**
     * A separator view that onIdCardChanged hides and shows together with this row.
     */
    public void setLineView(View lineView) {
        this.lineView = lineView;
    }

    /**
     * 日期选择的可选范围
     */
    public void setDateRange(long minDate, long maxDate) {
        // Needs an existing datePicker, like setPickerLimits.
        datePicker.setMinDateMillis(minDate);
        datePicker.setMaxDateMillis(maxDate);
    }

    @Deprecated
    public void setMaxDate(long maxDate) {
        datePicker.setMaxDateMillis(maxDate);
    }

    @Deprecated
    public void setMinDate(long minDate) {
        datePicker.setMinDateMillis(minDate);
    }

    public void setNumData(int num) {
        numberForm.setNumText(num);
    }

    public void setNumEnabled(boolean b) {
        if (numberForm != null) {
            numberForm.setNumEnabled(b);
        }
    }

    /**
     * Receives the model and the new value after option, job and region picks.
     */
    public void setOnDataChangeListener(DataChangeListener listener) {
        dataChangeListener = listener;
    }

    /**
     * The job picked in the current opening of the job dialog, cleared by showJobDialog.
     */
    JobBaseBean selectedJob = null;
    private AdapterView.OnItemClickListener jobItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            JobBaseBean data = (JobBaseBean) jobAdapter.getItem(position);
            // Jobs are compared by Name, so picking the job already selected only closes the
            // dialog.
            if (selectedJob == null || !selectedJob.Name.equals(data.Name)) {
                String jobName = data.Name;
                contentText.setText(formatAddress(jobName));
                value = data;
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChange(modelItem.Model, value);
                }
                if (sendBroadcastOnChange) {
                    sendBroadcastValue();
                }
                selectedJob = data;
            }
            if (dialogList != null) {
                dialogList.dismiss();
            }
        }
    };

    /**
     * The region picked in the current opening, cleared by showRegionDialog and
     * showProvinceDialog, and compared by id.
     */
    RegionBaseBean selectedRegion = null;
    private AdapterView.OnItemClickListener regionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RegionBaseBean data = (RegionBaseBean) areaAdapter.getItem(position);
            if (selectedRegion == null || !selectedRegion.id.equals(data.id)) {
                String areaName = data.text;
                contentText.setText(formatAddress(areaName));
                // A house address is kept as its text (InsureAttrBean.PropertyAddress is a String).
                value = FieldUtil.isInsurantPropertyAddress(fieldId) ? areaName : data;
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChange(modelItem.Model, value);
                }
                if (sendBroadcastOnChange) {
                    sendBroadcastValue();
                }
                selectedRegion = data;
            }
            if (dialogList != null) {
                dialogList.dismiss();
            }
        }
    };
    /**
     * Opens the client picker from the name row's icon, only after checkCanSelectClient allows it.
     */
    private View.OnClickListener widgetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (FieldUtil.isCNameField(fieldId)) {
                if (checkCanSelectClient()) {
                    showClientDialog();
                }
            }
        }
    };
    /**
     * Attached only to identify-number edits, where each text change calls setErrorView(null).
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (FieldUtil.isIdentifyNumberField(fieldId)) {
                setErrorView(null);
            }
        }
    };
    /**
     * Handles broadcasts sent by other rows, and drops any exception they raise.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Rows bound for a self relation ignore every broadcast.
                if (myselfRelation) {
                    return;
                }
                CheckAttrReqBean item = (CheckAttrReqBean) intent.getSerializableExtra("value");
                if (item != null) {
                    AttrReqBean attrReqBean = item.mCheckRec;
                    if (attrReqBean != null) {
                        if (attrReqBean.model != null) {
                            // The card type and number of the same person's rows decide the ID card checks.
                            int sender = FieldUtil.getFieldValue(attrReqBean.model.FieldName);
                            // The row skips its own broadcasts by field id. A missing type extra
                            // defaults to insureType and so counts as a match.
                            if (sender != fieldId && intent.getIntExtra("type", insureType) == insureType) {
                                if (FieldUtil.isIdentifyTypeField(sender) && attrReqBean.result != null) {
                                    // The card type is the Value of the picked option, parsed as
                                    // an int.
                                    idCardType = Integer.parseInt(((ModelLite) attrReqBean.result).Value);
                                    onIdCardChanged();
                                } else if (FieldUtil.isIdentifyNumberField(sender)) {
                                    idCardNumber = (String) attrReqBean.result;
                                    onIdCardChanged();
                                }
                            }
                            if (FieldUtil.isBirthField(fieldId) && FieldUtil.isSexField(FieldUtil.getFieldValue(attrReqBean.model.FieldName))) {
                                if (idCardNumber != null) {
                                    IdCardInfo info = CommonUtils.parseIdCard(idCardNumber);
                                    ModelLite childLite = getChildLite(0);
                                    if (info.getSex().equals(childLite.Name)) {
                                        value = childLite;
                                        setContentText(info.getSex());
                                    } else {
                                        ModelLite childLite1 = getChildLite(1);
                                        value = childLite1;
                                        setContentText(childLite1.Name);
                                    }
                                }
                            }
                            // Rows whose field name contains Childs refresh the parent list when a
                            // Parents row broadcasts. They also take a default relationship from
                            // another row, at most once.
                            if (fieldName.contains("Childs")) {
                                if (attrReqBean.model.FieldName.contains("Parents")) {
                                    initParentLites();
                                }
                                if (FieldUtil.isDefaultRelationShip(String.valueOf(attrReqBean.result)) && !hasDefault) {
                                    if (insureAdapter.getCount() > 0) {
                                        for (ModelLite lite : modelItem.Childs) {
                                            if (String.valueOf(attrReqBean.result).equals(lite.Name)) {
                                                setContentText(lite.Name);
                                                value = lite;
                                                hasDefault = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
    };

}
