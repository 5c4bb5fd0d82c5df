/*
 * Shows a full-screen popup on a translucent background with two filter groups, card type and job
 * type, each laid out as rows of buttons built from a RescueFilterBean. Each group keeps at most
 * one button in the selected state through setItemSelect. Reset deselects both groups; submit
 * hands each group's selected bean, or null, to the OKClickListener and then dismisses. Every
 * button carries its BaseFilterBean as its tag, which is how getSelectBean turns the on-screen
 * selection back into data.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.network.netBean.BaseFilterBean;
import com.belsavex.api.netBean.RescueFilterBean;

import java.util.ArrayList;
import java.util.List;

public class JumikaFilterPop extends PopupWindow {
    protected Context context;
    OKClickListener mOKListener;
    LayoutInflater mInflater;
    LinearLayout llayout_card_type, llayout_job_type;
    List<RadioButton> mCardRBtnList, mJobRBtnList;

    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llayout_pop:
                    JumikaFilterPop.this.dismiss();
                    break;
                case R.id.tv_reset: // 重置
                    // -1 matches no button, because button ids start at the group's base of 1000
                    // or 2000, so every button in the group is deselected.
                    setItemSelect(mCardRBtnList, -1);
                    setItemSelect(mJobRBtnList, -1);

                    break;
                case R.id.tv_submit:
                    if (mOKListener != null) {
                        // Either argument is null when nothing in that group is selected or when
                        // the group was never built.
                        mOKListener.onOKClickListener(JumikaFilterPop.this.getSelectBean(mCardRBtnList),
                                JumikaFilterPop.this.getSelectBean(mJobRBtnList));
                    }
                    JumikaFilterPop.this.dismiss();
                    break;

            }
        }
    };
    /**
     * Passing the clicked button's id selects it and deselects the rest of its group, across all
     * of that group's rows.
     */
    public View.OnClickListener mCardCheckListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setItemSelect(mCardRBtnList, v.getId());
        }
    };
    public View.OnClickListener mJobCheckListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setItemSelect(mJobRBtnList, v.getId());
        }
    };


    /**
     * context is assigned before initView runs, because initView needs it to get the inflater.
     */
    public JumikaFilterPop(Context context, RescueFilterBean bean, OKClickListener l) {
        super(context);
        this.context = context;
        this.mOKListener = l;
        initView(bean);
    }

    public BaseFilterBean getBean(String id, String cName) {
        BaseFilterBean fBean = new BaseFilterBean();
        fBean.setId(id);
        fBean.setCName(cName);
        return fBean;
    }

    private void initView(RescueFilterBean bean) {
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.pop_rescue_filter, null);
        setContentView(view);
        LinearLayout llayout_pop = (LinearLayout) view.findViewById(R.id.llayout_pop),
                llayout_pop_1 = (LinearLayout) view.findViewById(R.id.llayout_pop_1);
        llayout_card_type = (LinearLayout) view.findViewById(R.id.llayout_card_type);
        llayout_job_type = (LinearLayout) view.findViewById(R.id.llayout_job_type);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset), tv_submit = (TextView) view
                .findViewById(R.id.tv_submit);
        llayout_pop.setOnClickListener(mListener);
        // The inner panel's id has no case in mListener, so its clicks do nothing. Being
        // clickable, it consumes taps inside the panel, so they do not reach the outer area and
        // dismiss the popup.
        llayout_pop_1.setOnClickListener(mListener);
        tv_reset.setOnClickListener(mListener);
        tv_submit.setOnClickListener(mListener);
        // Without a bean both button lists stay null; setItemSelect then does nothing and
        // getSelectBean returns null.
        if (bean != null) {
            // Base ids 1000 and 2000 keep the groups apart: card buttons take ids from 1000 upward
            // and job buttons from 2000 upward.
            mCardRBtnList = getBtnViewList(llayout_card_type, bean.getCardType(), 1000, mCardCheckListener);
            mJobRBtnList = getBtnViewList(llayout_job_type, bean.getJobType(), 2000, mJobCheckListener);
        }
        // 设置弹框的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x70000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        // 激活点击事件
        setFocusable(true);

    }

    /**
     * Lays the items into rows cloned from the btn_rescue_filter RadioGroup and returns the used
     * buttons in list order. It returns null for a null or empty list and an empty list if the
     * template has no children. The first inflated template is only used to count buttons per row
     * and is never added.
     */
    private List<RadioButton> getBtnViewList(LinearLayout pLayout, List<BaseFilterBean> list, int id,
                                             View.OnClickListener listener) {
        if (list != null && list.size() > 0) {
            List<RadioButton> list1 = new ArrayList<RadioButton>(list.size());
            RadioGroup btnLayout = (RadioGroup) mInflater.inflate(R.layout.btn_rescue_filter, null);
            int count = btnLayout.getChildCount();
            if (count > 0) {
                int layoutCount;
                // Rows needed is the item count divided by buttons per row, rounded up: 7 items
                // with 3 buttons per row give 7 / 3 + 1 = 3 rows.
                if (list.size() % count == 0)
                    layoutCount = list.size() / count;
                else
                    layoutCount = list.size() / count + 1;
                RadioGroup layout;
                RadioButton btn;
                for (int i = 0; i < layoutCount; i++) {
                    layout = (RadioGroup) mInflater.inflate(R.layout.btn_rescue_filter, null);
                    // Row ids count down from just below the base (999, 998, … for base 1000), so
                    // they stay clear of button ids counting up from the base.
                    layout.setId(id - i - 1);
                    pLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    for (int j = 0; j < count; j++) {
                        int index = i * count + j;
                        // Stops inside the last, partly filled row: with 7 items and 3 per row,
                        // the third row fills index 6 and breaks at 7, leaving its other buttons
                        // as inflated.
                        if (index == list.size())
                            break;
                        btn = (RadioButton) layout.getChildAt(j);
                        // The id is the base plus the item index, which setItemSelect matches
                        // against the clicked view's id.
                        btn.setId(id + index);
                        btn.setText(list.get(index).getCName());
                        btn.setTag(list.get(index));
                        btn.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            btn.setOnClickListener(listener);
                        }
                        list1.add(btn);
                    }
                }
            }
            return list1;
        } else {
            return null;
        }
    }

    /**
     * Selection is kept in each view's selected state rather than the radio checked state, and
     * getSelectBean reads that same flag.
     */
    public void setItemSelect(List<RadioButton> list, int id) {
        if (list != null) {
            for (RadioButton rbtn : list) {
                if (rbtn.getId() == id) {
                    rbtn.setSelected(true);
                } else {
                    rbtn.setSelected(false);
                }
            }
        }
    }

    /**
     * Returns the tag of the first selected button; it returns null when none is selected or the
     * list is null.
     */
    public BaseFilterBean getSelectBean(List<RadioButton> list) {
        if (list != null) {
            for (RadioButton rbtn : list) {
                if (rbtn.isSelected()) {
                    return (BaseFilterBean) rbtn.getTag();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public interface OKClickListener {
        void onOKClickListener(BaseFilterBean cardBean, BaseFilterBean jobBean);
    }
}
