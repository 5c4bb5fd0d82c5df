/*
 * Collects the card holder's and family members' insured-person details for a rescue card and
 * submits the activation. Each row in llayout_people_content matches the entry at the same index
 * in mInsurantList. That index is also the request code passed to ACT_RescueBindInsurant, so
 * onActivityResult knows which entry to store, replace or remove. Family rows can be added only
 * after the holder's details have come back; submission then checks the declaration checkbox and
 * every entry, puts the attributes into InsureSession and opens ACE_JumikaOrderDetail on success.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.bean.jumika.RescueCard;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.ActivatJumiBean;
import com.belsavex.network.netBean.JumikaOrderDetailBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.FieldUtil;
import com.belsavex.utils.InsureSession;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.widget.ModelItemWidget;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急救援:和家人一起激活页面
 */
public class ACT_RescueFamily extends JumiBaseActivity {
    public static final String ACT_RESCUEFAMILY = "act_rescueFamily";

    @ViewInject(R.id.tv_rescue_bind_remark)
    protected TextView tv_rescue_bind_remark;

    @ViewInject(R.id.jumika_band_tv_productName)
    protected TextView jumika_band_tv_productName;

    @ViewInject(R.id.jumika_band_tv_number)
    protected TextView jumika_band_tv_number;

    @ViewInject(R.id.llayout_rescue_statement)
    protected LinearLayout llayout_rescue_statement;

    @ViewInject(R.id.regist_step1_tv_zcxy)
    private TextView regist_step1_tv_zcxy;

    @ViewInject(R.id.regist_step1_cb)
    private CheckBox regist_step1_cb;

    @ViewInject(R.id.btn_rescue_add_family)
    protected Button btn_rescue_add_family;

    @ViewInject(R.id.jumika_band_next)
    protected Button jumika_band_next;

    @ViewInject(R.id.llayout_people_content)
    protected LinearLayout llayout_people_content;

    /**
     * Shared layout params for every row: full width, height wrapping the widget.
     */
    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Index 0 is the card holder and later indexes are family members; an added family row holds
     * null until its first result arrives.
     */
    public List<ToFillInsureAttrBean> mInsurantList = new ArrayList<ToFillInsureAttrBean>();

    /**
     * Shared by all family rows; the row's Integer tag is its current index, kept current by
     * updaeViewTag, and becomes the request code.
     */
    public OnClickListener familyOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            toInsurePage(true, position);
        }
    };

    //获取信息值
    private String getName(ToFillInsureAttrBean bean) {
        // Returns the result of the last attribute whose FieldName FieldUtil accepts as a name
        // field, or null if none matches; any exception, such as a null list or a non-String
        // result, returns what was found so far.
        String name = null;
        List<CheckAttrReqBean> beanList = null;
        try {
            beanList = bean.getData();
            for (CheckAttrReqBean item : beanList) {
                if (FieldUtil.isNameField(item.mCheckRec.model.FieldName)) {
                    name = (String) item.mCheckRec.result;
                }
            }
        } catch (Exception e) {

        }
        return name;
    }

    // 返回键弹出对话框
    public void close() {
        // Confirming finishes with the right-out animation and drops everything entered; the
        // cancel listener does nothing.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning(null, "确定要返回上一步吗？此页面的信息将会被清除。", "确定", "取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish(ANIM_TYPE.RIGHT_OUT);
            }

        }, new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_rescue_family;
    }

    public RescueCard mRescueCardInfoBean;
    public String mCardId;

    boolean isImicard;

    @Override
    public void init() {
        setTag(ACT_RESCUEFAMILY);

        isImicard = getIntent().getBooleanExtra("is_imicard", false);

        // Name, InsureDeclareText and MaxInsurantCount are all read from this card object.
        mRescueCardInfoBean = InsureSession.getRescueCard();

        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        if (isImicard) {
            addLeftTextView("i米激活", null);
        } else {
            addLeftTextView("聚米卡激活", null);
        }
        // Read as a Serializable and cast to String; it labels the card and is forwarded to every
        // page opened here.
        mCardId = (String) getIntent().getSerializableExtra("card_id");

        // The link target is fixed. No movement method is set, so a tap goes to onClick, which
        // opens the declaration.
        regist_step1_tv_zcxy.setText(Html.fromHtml("<a href=\"http://www.company.example\">"
                + regist_step1_tv_zcxy.getText().toString().trim() + "</a>"));
        regist_step1_tv_zcxy.setOnClickListener(this);
        jumika_band_next.setText("验证激活");
        jumika_band_tv_productName.setText(mRescueCardInfoBean.Name);
        jumika_band_tv_number.setText("卡号：" + mCardId);
        jumika_band_next.setOnClickListener(this);
        btn_rescue_add_family.setOnClickListener(this);

        llayout_rescue_statement.setOnClickListener(this);


        // The holder row is always child 0; its listener passes position 0 directly instead of
        // reading a tag.
        ModelItemWidget modelWidget = new ModelItemWidget(this);
        modelWidget.setTitleAndHint("持卡人信息", "请选择", true);
        modelWidget.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toInsurePage(false, 0);
            }
        });

        llayout_people_content.addView(modelWidget, lparams);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves rows and entries untouched.
        if (resultCode == RESULT_OK) {
            // RESULT_OK without data means the entry was deleted and later rows shift down. With
            // rows holder, A, B, deleting A (code 1) leaves holder, B, and updaeViewTag retags B
            // from 2 to 1 so its next result updates index 1.
            if (data == null) {
                if (llayout_people_content.getChildCount() > requestCode)
                    llayout_people_content.removeViewAt(requestCode);
                if (mInsurantList.size() > requestCode) {
                    mInsurantList.remove(requestCode);
                }
                updaeViewTag();
                return;
            }
            ToFillInsureAttrBean bean = (ToFillInsureAttrBean) data.getSerializableExtra("result_data");
            // The holder's first result arrives with an empty list, so it is appended at 0; family
            // rows already hold a null placeholder, which is replaced.
            if (mInsurantList.size() <= requestCode) {
                mInsurantList.add(bean);
            } else {
                mInsurantList.set(requestCode, bean);
            }
            // An unsaved bean is still stored but shows no name, and it blocks submission until
            // saved.
            if (bean.isSave) {
                ((ModelItemWidget) llayout_people_content.getChildAt(requestCode)).setContentText(getName(bean));
            } else {
                ((ModelItemWidget) llayout_people_content.getChildAt(requestCode)).setContentText("");
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_step1_tv_zcxy: {
                putExtra("data", new LocalDataBean("激活申明", mRescueCardInfoBean.InsureDeclareText));
                startActivity(LocalDataWebActivity.class, ANIM_TYPE.RIGHT_IN);
                break;
            }
            case R.id.jumika_band_next: {
                // Every entry, including null placeholders from added family rows, must be
                // non-null and saved; the first failure shows a toast and stops. An empty list
                // means the holder is not filled yet.
                if (mInsurantList.size() > 0) {
                    List<List<CheckAttrReqBean>> list = new ArrayList<List<CheckAttrReqBean>>();
                    for (ToFillInsureAttrBean bean : mInsurantList) {
                        if (bean == null || !bean.isSave) {
                            showToast("请确保持卡人和家庭成员信息填写完整");
                            return;
                        } else {
                            list.add(bean.getData());
                        }
                    }

                    submitActivate();
                } else {
                    showToast("请填写持卡人信息");
                }
                break;
            }
            case R.id.btn_rescue_add_family:
                if (mInsurantList.size() == 0) {
                    showToast("请先填写持卡人信息");
                    return;
                }
                // The limit counts the holder row too: with MaxInsurantCount 3, the holder plus
                // two family rows are allowed, and further taps do nothing.
                if (llayout_people_content.getChildCount() < mRescueCardInfoBean.MaxInsurantCount) {
                    ModelItemWidget modelWidget = new ModelItemWidget(this);
                    // The tag equals the new row's index because it is appended at the end.
                    modelWidget.setTag(llayout_people_content.getChildCount());
                    modelWidget.setTitleAndHint("家庭成员", "请选择", true);
                    modelWidget.setOnClickListener(familyOnClickListener);
                    llayout_people_content.addView(modelWidget, lparams);
                    // The placeholder keeps mInsurantList the same length as the rows.
                    mInsurantList.add(null);
                }
                break;
        }
    }

    // 激活提交
    private void submitActivate() {
        // The declaration checkbox must be ticked before anything is checked or sent.
        if (regist_step1_cb.isChecked()) {
            // 第1步是否填写完成
            for (ToFillInsureAttrBean bean : mInsurantList) {
                if (bean == null || !bean.isSave) {
                    showToast("请填写完信息");
                    return;
                }
            }

            // Attribute lists go into InsureSession in row order, holder first, immediately before
            // buildActivatBean builds the request bean.
            List<List<CheckAttrReqBean>> list = new ArrayList<List<CheckAttrReqBean>>();
            for (ToFillInsureAttrBean bean : mInsurantList) {
                list.add(bean.getData());
            }
            InsureSession.insurantAttrs = list;

            ActivatJumiBean activatJumiBean = InsureSession.buildActivatBean(mContext);

            RequestParams requestParams = new RequestParams();
            requestParams.setMethod("jm.RettungskartenSubmitInsure_V2");
            requestParams.setArgs(GsonUtil.toJson(activatJumiBean));

            VolleyHelper.execute(requestParams, new ProgressCallback(this, null) {

                @Override
                public void onSucceed(NetResponseBean response) {
                    try {
                        // A parse exception or a null detail leaves the user on this page with
                        // nothing shown.
                        JumikaOrderDetailBean.JumikaOrderDetail jumikaOrderDetail = JumikaOrderDetailBean.JumikaOrderDetail.parser(new JSONObject(response.getData()));
                        if (jumikaOrderDetail != null) {
                            putExtra("intent_data", jumikaOrderDetail);
                            putExtra(ACE_JumikaOrderDetail.SOURCE, 1);
                            putExtra(ACE_JumikaOrderDetail.CARDNUMBER, mCardId);
                            putExtra("imicard_message", jumikaOrderDetail.SuccessMessage);
                            putExtra("is_imicard", isImicard);
                            startActivity(ACE_JumikaOrderDetail.class, ANIM_TYPE.RIGHT_IN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            showToast("请先勾选激活申请！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the confirmation dialog appears instead of the page closing
        // at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void toInsurePage(boolean isFamily, int position) {
        Intent intent = new Intent(this, ACT_RescueBindInsurant.class);
        intent.putExtra("card_id", mCardId);
        intent.putExtra("is_imicard", isImicard);
        // is_from_family is always true from this page; is_family is added only for family rows.
        intent.putExtra("is_from_family", true);
        // An existing entry is sent as default_data so the page opens for editing; placeholders
        // send none.
        if (mInsurantList.size() > position && mInsurantList.get(position) != null) {
            intent.putExtra("default_data", mInsurantList.get(position));
        }
        if (isFamily) {
            intent.putExtra("is_family", isFamily);
        }
        startActivityForResult(intent, position);
    }

    /**
     * Retags every ModelItemWidget row, the holder included, with its current index after a
     * removal shifts positions.
     */
    public void updaeViewTag() {
        for (int i = 0; i < llayout_people_content.getChildCount(); i++) {
            View childAt = llayout_people_content.getChildAt(i);
            if (childAt instanceof ModelItemWidget) {
                childAt.setTag(i);
            }
        }
    }
}
