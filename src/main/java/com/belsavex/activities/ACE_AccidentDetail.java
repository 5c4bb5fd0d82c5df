/*
 * Collects and submits the details of an accident report for one policy. On start, two server
 * requests load the policy's case types and insured persons and the province list. The case-type
 * and person fields are then pre-filled when there is one choice, or opened for selection when
 * there are several. The status flags on the items of mGetDangerDetailInfo hold what is selected:
 * the type dialog and the person-select screen change them, and createBean reads them. On submit,
 * createBean checks the fields in order and shows an error row under the first bad one, or builds
 * the bean that updateDetailData sends.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.AccidentTypeSelectAdapter;
import com.belsavex.adapter.StringListAdapter;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.BusinessBean;
import com.belsavex.bean.payment.CaseTypeBean;
import com.belsavex.bean.payment.DangerPeopleBean;
import com.belsavex.bean.payment.FillDangerDetailBean;
import com.belsavex.bean.payment.GetDangerDetailInfo;
import com.dradera.mobile.core.widget.BaseDialog;
import com.belsavex.dialog.DatePickerDialog;
import com.belsavex.dialog.DialogList;
import com.belsavex.dialog.DialogOkListener;
import com.belsavex.fragments.regist.FMC_RegistThree.SpinnerDialogAction;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.Province;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.SpinnerSelectListener;
import com.belsavex.utils.SpinnerDialogManager;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 功能描述:填写出险报案详情
 */
public class ACE_AccidentDetail extends JumiBaseActivity {
    //申请人
    @ViewInject(id = R.id.accident_report_detail_applicant)
    private TextView accident_report_detail_applicant;
    //联系电话
    @ViewInject(id = R.id.accident_report_detail_mobile_number)
    private TextView accident_report_detail_mobile_number;
    //出险人
    @ViewInject(id = R.id.accident_report_detail_person_in_danger)
    TextView accident_report_detail_person_in_danger;
    /**
     * Company, product and policy views are only display fields filled in requestDangerPeopleList;
     * createBean takes company and product from mGetDangerDetailInfo, not from these views.
     */
    @ViewInject(id = R.id.accident_report_detail_underTake_company)
    TextView accident_report_detail_underTake_company;
    @ViewInject(id = R.id.accident_report_detail_product_name)
    TextView accident_report_detail_product_name;
    @ViewInject(id = R.id.accident_report_detail_insure_number)
    TextView accident_report_detail_insure_number;
    //出险类型
    @ViewInject(id = R.id.accident_report_detail_person_accident_type)
    TextView accident_report_detail_person_accident_type;
    //出险时间
    @ViewInject(id = R.id.accident_report_detail_accident_time)
    TextView accident_report_detail_accident_time;
    //出险地点
    @ViewInject(id = R.id.accident_report_detail_accident_place_country)
    TextView accident_report_detail_accident_place_country;
    //出险地址
    @ViewInject(id = R.id.accident_report_detail_accident_place_address)
    private TextView accident_report_detail_accident_place_address;
    //出险详情
    @ViewInject(id = R.id.accident_report_detail_accident_happen)
    private TextView accident_report_detail_accident_happen;

    /**
     * Parent of the form rows. isDataValid tags a field's parent, and showError searches only the
     * direct children of this layout, so an error row appears only when the tagged parent is one
     * of them.
     */
    @ViewInject(id = R.id.accident_report_detail_root_ll)
    private LinearLayout accident_report_detail_root_ll;

    /**
     * Error row shared by every field check; it is built in initErrorView, which must run before
     * any validation because isDataValid calls its isShown().
     */
    private TextView mErrorView;

    /**
     * Server data for the policy, filled by requestDangerPeopleList. The status flags on its
     * CaseTypeList and DangerPeopleList items are the current selection.
     */
    GetDangerDetailInfo mGetDangerDetailInfo;

    /**
     * Policy number read from the Intent's "data" extra; when empty it is not sent as InsureNum
     * and the date picker gets no maximum date.
     */
    String insurenum;
    /**
     * Sent as "Type" in the detail request; it is 1 when the Intent has no "type" extra.
     */
    private int type;

    /**
     * Null until requestAreaList succeeds, and showAreaSelector does nothing while it is null.
     */
    List<Province> provinces;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_accident_report_detail;
    }

    /**
     * 功能描述:创建请求上传时所传递的bean对象
     */
    final FillDangerDetailBean createBean() {
        // The checks run top to bottom and stop at the first failure, so only one error row is
        // shown, for the topmost bad field. A null result tells the submit handler to send
        // nothing.
        FillDangerDetailBean bean = new FillDangerDetailBean();
        if (!isDataValid(accident_report_detail_applicant, 2, 50)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_mobile_number, 6, 20)) {
            bean = null;
        } else if (!isMobileNumberValid(accident_report_detail_mobile_number)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_person_in_danger, 2, 50)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_person_accident_type, 0, 0)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_accident_time, 0, 0)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_accident_place_country, 0, 0)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_accident_place_address, 0, 30)) {
            bean = null;
        } else if (!isDataValid(accident_report_detail_accident_happen, 0, 300)) {
            bean = null;
        } else {
            bean.ApplyName = CommonUtils.getTrimmedText(accident_report_detail_applicant);
            bean.ApplyTel = CommonUtils.getTrimmedText(accident_report_detail_mobile_number);

            // These values come from the server data, so this branch needs mGetDangerDetailInfo to
            // be set, which happens only after requestDangerPeopleList succeeds.
            bean.InsureNum = mGetDangerDetailInfo.InsureNum;
            bean.ProductName = mGetDangerDetailInfo.ProductName;
            bean.CompanyName = mGetDangerDetailInfo.CompanyName;

            // Only persons whose status flag is set are sent. The flag is set automatically when
            // the server returns exactly one person, or by the person-select screen.
            bean.DangerInfoList = new ArrayList<DangerPeopleBean>();

            for (DangerPeopleBean item : mGetDangerDetailInfo.DangerPeopleList) {
                if (item.status) {
                    bean.DangerInfoList.add(item);
                }
            }

            // Case types are filtered the same way, keeping those marked by the single-type
            // shortcut or by the type-select dialog.
            bean.CaseTypeList = new ArrayList<CaseTypeBean>();

            if(mGetDangerDetailInfo.CaseTypeList!=null) {
                for(CaseTypeBean item : mGetDangerDetailInfo.CaseTypeList) {
                    if(item.status) {
                        bean.CaseTypeList.add(item);
                    }
                }
            }

            // The place text is split on "-" in the form built by showCountryDialog and
            // showAreaSelector. For example, "A-B-C" gives country A, province B and city C, while
            // a lone "A" leaves province and city unset.
            String countryAndRegion = CommonUtils.getTrimmedText(accident_report_detail_accident_place_country);
            String[] countryAndRegionArray = countryAndRegion.split("-");
            bean.AccidentCountry = countryAndRegionArray[0];
            if (countryAndRegionArray.length > 1) {
                bean.AccidentProvince = countryAndRegionArray[1];
            }

            if (countryAndRegionArray.length > 2) {
                bean.AccidentCity = countryAndRegionArray[2];
            }

            bean.AccidentTime = CommonUtils.getTrimmedText(accident_report_detail_accident_time);

            bean.AccidentLocation = CommonUtils.getTrimmedText(accident_report_detail_accident_place_address);
            bean.AccidentDetails = CommonUtils.getTrimmedText(accident_report_detail_accident_happen);
        }
        return bean;
    }

    private void initClickListener() {
//        对出险地点进行监听
        accident_report_detail_accident_place_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                弹出一个地区选项框
                showCountryDialog("请选择", Arrays.asList(getResources().getStringArray(R.array.accident_report_accident_countries)));
            }
        });

//        对出险时间进行监听
        accident_report_detail_accident_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerDialog dialog = new DatePickerDialog(ACE_AccidentDetail.this);
                // When a policy number is present, the picker is given the current time as its
                // maximum date.
                if (!TextUtils.isEmpty(insurenum)) {
                    dialog.setMaxDateMillis(System.currentTimeMillis());
                }

                // The chosen date string goes straight into the time field, and createBean later
                // sends it, trimmed, as AccidentTime.
                dialog.setupWithDateString(null, new DialogOkListener() {
                    @Override
                    public void onOkClickListener(String dateString) {
                        accident_report_detail_accident_time.setText(dateString);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void initErrorView() {
        // The styled row is created once here; showError only sets its text and inserts it.
        mErrorView = new TextView(this);
        mErrorView.setGravity(Gravity.CENTER);
//            设置字体的大小
        mErrorView.setTextSize(14);
        mErrorView.setTextColor(getResources().getColor(R.color.font_red));
//            设置背景色
        mErrorView.setBackgroundColor(getResources().getColor(R.color.jumi_error_bg));
    }

    /**
     * 功能描述:判断输入数据的合理性
     */
    private boolean isDataValid(TextView textView, int minLength, int maxLength) {
        // text ends up holding either an error message or null; a non-empty value at the end means
        // the field failed.
        boolean result = true;
        String text = CommonUtils.getTrimmedText(textView);
        int dataLength = text.length();
//        对源数据进行判空处理
        if (TextUtils.isEmpty(text)) {
            // Empty input uses the field's hint as the message, replaced by a fixed message for
            // the five fields below. The type, time and place fields keep their hint.
            text = textView.getHint().toString();
//            判断申请人是否为空
            if (textView.getId() == R.id.accident_report_detail_applicant) {
                text = "申请人不能为空";
//                    判断联系电话是否为空
            } else if (textView.getId() == R.id.accident_report_detail_mobile_number) {
                text = "联系电话不能为空";
//                    判断出险人是否为空
            } else if (textView.getId() == R.id.accident_report_detail_person_in_danger) {
                text = "出险人不能为空";
//                    判断出险详细地址是否为空
            } else if (textView.getId() == R.id.accident_report_detail_accident_place_address) {
                text = "出险详细地址不能为空";
//                    判断出险描述是否为空
            } else if (textView.getId() == R.id.accident_report_detail_accident_happen) {
                text = "出险详情不能为空";
            }
        } else {
//            当最大输入字符不为0且最小输入字符为0时，代表只有一条判断机制
            if (maxLength != 0 && minLength == 0 && dataLength > maxLength) {
                text = textView.getHint() + ",请控制在" + maxLength + "字以内";
//              当最小输入和最大输入都有约束的时候，添加二次判断机制
            } else if (maxLength != 0 && minLength != 0 && (dataLength < minLength || dataLength > maxLength)) {
                text = textView.getHint() + "," + minLength + "-" + maxLength + "字";
            } else {
                // Either no bounds apply (0, 0) or the length is within them, so there is no
                // message.
                text = null;
            }
        }

//        将错误提示框去除
        if (mErrorView.isShown()) {
            accident_report_detail_root_ll.removeView(mErrorView);
        }

        if (!TextUtils.isEmpty(text)) {
            ((ViewGroup) textView.getParent()).setTag(text);
            showError();
            result = false;
        }

        return result;
    }

    /**
     * 功能描述:判断输入的联系电话是否合理
     */
    private boolean isMobileNumberValid(TextView textView) {
        boolean result = true;
        String text = CommonUtils.getTrimmedText(textView);
        // The number passes if CertificateValidator accepts it, or if it is digits with at most
        // one hyphen between two digit runs. For example, "010-12345678" matches, while "010--123"
        // and "-123" do not.
        boolean isMobileNum = CertificateValidator.isValid(text);
        boolean isFixedPhone = Pattern.compile("^\\d+-?\\d+").matcher(text).matches();
        if (!isMobileNum && !isFixedPhone) {
            text = textView.getHint() + "\n例：13112345678或010-12345678";
            ((ViewGroup) textView.getParent()).setTag(text);
            showError();
            result = false;
        }
        return result;
    }

    /**
     * 功能描述:发送请求获取省级地区列表
     */
    private void requestAreaList() {
        // Sends an empty argument map to "channel.GetArea". On success the data's JSON array
        // becomes provinces; a parse error or a failed call leaves provinces unchanged.
        RequestParams params = new RequestParams(this);
        BeanHashMap params2 = new BeanHashMap<>();
        params.setArgs(GsonUtil.toJson(params2));
        params.setMethod("channel.GetArea");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean response) {
                try {
                    JSONArray array = new JSONArray(response.getData());
                    provinces = Province.parser(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(NetResponseBean response) {
            }
        });
    }

    /**
     * 功能描述:发送请求获取出险人列表信息
     */
    private void requestDangerPeopleList() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetDangerDetailInfo");
        // Type is always sent, and InsureNum only when a policy number was passed in.
        params.putBean("Type", type);
        if (!TextUtils.isEmpty(insurenum)) {
            params.putBean("InsureNum", insurenum);
        }
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean response) {
                // With no data or no case types the screen closes. With one case type it is shown
                // and marked selected at once. With several, tapping the type field opens
                // showTypeSelectDialog.
                mGetDangerDetailInfo = GsonUtil.fromJson3(response.getData(), GetDangerDetailInfo.class);

                if(mGetDangerDetailInfo==null ||mGetDangerDetailInfo.CaseTypeList==null || mGetDangerDetailInfo.CaseTypeList.size()==0) {
                    showToast("服务器数据错误");
                    finish();
                } else if (mGetDangerDetailInfo.CaseTypeList.size() == 1) {
                    accident_report_detail_person_accident_type.setText(mGetDangerDetailInfo.CaseTypeList.get(0).Name);
                    mGetDangerDetailInfo.CaseTypeList.get(0).status = true;
                } else {
                    accident_report_detail_person_accident_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mGetDangerDetailInfo!=null && mGetDangerDetailInfo.CaseTypeList!=null && mGetDangerDetailInfo.CaseTypeList.size()!=0) {
                                showTypeSelectDialog();
                            }
                        }
                    });
                }

                if (mGetDangerDetailInfo != null) {
                    // The null check on CaseTypeList above does not cover DangerPeopleList, so it
                    // is checked here as well.
                    if (mGetDangerDetailInfo.DangerPeopleList == null || mGetDangerDetailInfo.DangerPeopleList.size() == 0) {
                        showToast("服务器数据错误");
                        finish();
                    } else if (mGetDangerDetailInfo.DangerPeopleList.size() == 1) {
                        mGetDangerDetailInfo.DangerPeopleList.get(0).status = true;
                        accident_report_detail_person_in_danger.setText(mGetDangerDetailInfo.DangerPeopleList.get(0).Insurant);
                    } else {
                        accident_report_detail_person_in_danger.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                putExtra("data", mGetDangerDetailInfo.DangerPeopleList);
                                startActivityForResult(ACE_AccidentPersonSelect.class, 1001, YunActivity.ANIM_TYPE.RIGHT_IN);
                            }
                        });
                    }
                } else {
                    showToast("服务器数据错误");
                    finish();
                }

                if (mGetDangerDetailInfo != null) {
                    accident_report_detail_underTake_company.setText(mGetDangerDetailInfo.CompanyName);
                    accident_report_detail_product_name.setText(mGetDangerDetailInfo.ProductName);
                }
                accident_report_detail_insure_number.setText(insurenum + "");

            }

            @Override
            public void onFailed(NetResponseBean response) {
                // After the base callback's failure handling, the screen closes, since nothing can
                // be submitted without mGetDangerDetailInfo.
                super.onFailed(response);
                finish();
            }
        });
    }

    /**
     * Both spinner callbacks append "-" and the picked value to the place text, so picks after the
     * country build the country-province-city form that createBean splits.
     */
    final void showAreaSelector() {
        if (provinces != null) {
            final SpinnerDialogManager spinner = SpinnerDialogManager.getInstance();
            spinner.setListener(new SpinnerSelectListener() {
                @Override
                public void clickOne(SpinnerDialogAction action, int position, String value) {
                    accident_report_detail_accident_place_country.setText(accident_report_detail_accident_place_country.getText().toString() + "-" + value);
                }

                @Override
                public void clickTwo(SpinnerDialogAction action, int position, String value) {
                    accident_report_detail_accident_place_country.setText(accident_report_detail_accident_place_country.getText().toString() + "-" + value);
                }
            });

            spinner.show(SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
        }
    }

    /**
     * The field is cleared before the list opens, so closing the dialog without a choice leaves
     * the place empty, and validation then rejects it.
     */
    final void showCountryDialog(String title, final List<String> list) {
//        每次选择地区前先清空
        accident_report_detail_accident_place_country.setText("");
//        弹出一个自定义的对话框
        final DialogList dl = new DialogList(this);
        dl.setTitle(title);
        dl.setAdapter(new StringListAdapter(this, list));
        dl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accident_report_detail_accident_place_country.setText(list.get(position));
                dl.dismiss();
                // Only the first entry leads on to the province picker; any other entry stays a
                // single segment, for which createBean sets only the country.
                if (position == 0) {
                    showAreaSelector();
                }
            }
        });
        dl.show();
    }

    /**
     * Finds the first child of the root layout with a tag and clears that tag so it is not shown
     * twice. It then inserts mErrorView directly below that child at the standard row height.
     * Returns true when such a child was found.
     */
    private boolean showError() {
        boolean result = false;
        int childCount = accident_report_detail_root_ll.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = accident_report_detail_root_ll.getChildAt(i);
            if (child.getTag() != null) {
                String text = (String) child.getTag();
                child.setTag(null);
                if (text != null) {
                    result = true;
                    LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
                            R.dimen.accident_report_item_height));
                    mErrorView.setText(text);
                    accident_report_detail_root_ll.addView(mErrorView, i + 1, errorParams);
                }
                break;
            }
        }
        return result;
    }

    /**
     * 功能描述:弹出出险类型选择框
     */
    final void showTypeSelectDialog() {
        // The dialog's adapter is given mGetDangerDetailInfo.CaseTypeList itself, and the accept
        // button reads the status flags from that same list. The close button only dismisses and
        // leaves the field text unchanged.
        final BaseDialog dialog = new BaseDialog(ACE_AccidentDetail.this);
        View dlView = mInflater.inflate(R.layout.dialog_accident_type_select, null);
        Button accept = (Button) dlView.findViewById(R.id.accident_report_accident_type_button);
        ListView content = (ListView) dlView.findViewById(R.id.accident_report_accident_type_content);
        ImageButton imageView = (ImageButton) dlView.findViewById(R.id.accident_report_accident_type_dialog_close);
        AccidentTypeSelectAdapter adapter = new AccidentTypeSelectAdapter(ACE_AccidentDetail.this);
        adapter.setData(mGetDangerDetailInfo.CaseTypeList);
        content.setAdapter(adapter);
        dialog.setContentView(dlView);
        dialog.show();
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the names of all marked types with commas: marked "A" and "C" give "A,C".
                // With none marked the field is emptied, which isDataValid then rejects.
                String str = "";
                for(CaseTypeBean item : mGetDangerDetailInfo.CaseTypeList) {
                    if(item.status) {
                        if(TextUtils.isEmpty(str)) {
                            str = str + item.Name;
                        } else {
                            str = str+","+item.Name;
                        }
                    }
                }
                accident_report_detail_person_accident_type.setText(str);
                dialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void init() {
        // The tag lets the success handler in updateDetailData remove the activities registered
        // under it through JumiApplication.removeActivityByTag.
        setTag("accident_report_tag");
        Intent intent = getIntent();
        // A missing "data" extra closes the screen. Otherwise both requests start, and their
        // results arrive later through callbacks.
        if (intent.getSerializableExtra("data") == null) {
            showToastShort("数据传递错误");
            finish();
        } else {
            insurenum = intent.getStringExtra("data");
            type = intent.getIntExtra("type", 1);
            requestDangerPeopleList();
            requestAreaList();
        }

        CommonUtils.setAdjustResizeMode(this);
        // The error row and the click listeners are set up whether or not the data check passed.
        initErrorView();
        initClickListener();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        addLeftImageView(R.drawable.ico_title_back, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            }
        });
        addMiddleTextView(getString(R.string.accident_report_detail_fill_accident_detail), null);
        // A request is sent only when createBean returns a bean, that is, when every check passed.
        addRightTextView(getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillDangerDetailBean bean = createBean();
                if (bean != null) {
                    updateDetailData(bean);
                }
            }
        });
    }

    /**
     * 功能描述:处理出险人选择页返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The returned list replaces the stored one and carries the status flags set on the
            // select screen. The field first gets the first marked person's name, then the count
            // is appended: two marked persons give that name followed by " 等2人".
            mGetDangerDetailInfo.DangerPeopleList = (List<DangerPeopleBean>) data.getSerializableExtra("resultData");
//            对选中的信息进行分发处理
            int totalNumber = 0;
            for (DangerPeopleBean item : mGetDangerDetailInfo.DangerPeopleList) {
                if (item.status) {
                    totalNumber++;
                    if (totalNumber == 1) {
                        accident_report_detail_person_in_danger.setText(item.Insurant);
                    }
                }

            }

            if (totalNumber > 0) {
                // When nothing is selected, the field is cleared.
                accident_report_detail_person_in_danger.setText(CommonUtils.getTrimmedText(accident_report_detail_person_in_danger) + " 等" + totalNumber + "人");
            } else {
                accident_report_detail_person_in_danger.setText("");
            }
        }

    }

    /*
    * 功能描述:查询完相关数据后将数据提交到服务器
    */
    public void updateDetailData(FillDangerDetailBean bean) {
        RequestParams params = new RequestParams(this);
        // Sends the bean as JSON to "jm.SaveDangerDetail"; onFailed is not overridden, so a
        // failure gets only the base callback's handling.
        params.setMethod("jm.SaveDangerDetail");
        params.setArgs(GsonUtil.toJson(bean));
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean response) {
                putExtra("InsureNum",insurenum);
                // On success ACE_Customer is started with FLAG_ACTIVITY_CLEAR_TOP. The response is
                // parsed into a BusinessBean and passed to ACP_ReportResultDetail, and then this
                // screen and the tagged activities are closed.
                Intent intent = new Intent(mContext, ACE_Customer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                BusinessBean businessBean= GsonUtil.fromJson3(response.getData(),BusinessBean.class);
                putExtra(ACP_ReportResultDetail.ACP_REPORTRESULTDETAIL,businessBean);
                startActivity(ACP_ReportResultDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                finish();
                JumiApplication.removeActivityByTag("accident_report_tag");
            }
        });
    }


}
