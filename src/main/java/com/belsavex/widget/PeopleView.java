/*
 * One form section for a person, holding a title and a ModelItemWidget row per ModelItem. When
 * stored attributes are looked up in InsureSession, viewType 10 selects the insured data and any
 * other value the applicant data. setData builds the rows, fills defaults from the given
 * ToFillInsureAttrBean and starts listening for the client-selection broadcast; setViewType should
 * come first because buildItems passes viewType into each widget. getResult gathers each row's
 * checked value and can merge it back into InsureSession. onStop, stopWidgets and restoreWidgets
 * detach and reattach the local broadcast receivers.
 */
package com.belsavex.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.utils.DateUtils;
import com.belsavex.utils.Field2Json;
import com.belsavex.utils.FieldUtil;
import com.belsavex.utils.InsureSession;

import java.util.ArrayList;
import java.util.List;

public class PeopleView extends LinearLayout
{

    private Context context;
    private LayoutInflater inflater = null;
    TextView titleView;
    LinearLayout contentLayout;

    List<ModelItem> modelItems;
    List<ModelItem> myselfModelItems;
    List<ModelItemWidget> itemWidgets;

    private int viewType; // 10被保人，0投保人
    private boolean isFamily = false;
    boolean saveOnResult = false;
    private ToFillInsureAttrBean insureAttrBean;
    String startDate = null;
    private int rescueCardType = 0;

    public PeopleView(Context context)
    {
        super(context);
        initView(context);

    }

    public PeopleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public PeopleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        addView(inflater.inflate(R.layout.people_view, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = (TextView) findViewById(R.id.tv_people_title);

        contentLayout = (LinearLayout) findViewById(R.id.llayout_people_content);
    }

    /**
     * Rebuilds contentLayout from scratch; a null or empty list hides it and leaves itemWidgets
     * empty rather than null, so later loops over itemWidgets still work.
     */
    void buildItems(List<ModelItem> items, CheckAttrReqBean attr)
    {
        LogUtil.log(this, "initView");
        if (contentLayout == null)
        {
            contentLayout = (LinearLayout) findViewById(R.id.llayout_people_content);
        }
        contentLayout.removeAllViews();

        if (items == null || items.size() == 0)
        {
            contentLayout.setVisibility(View.GONE);
            itemWidgets = new ArrayList<ModelItemWidget>();

            return;
        }
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams psParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.act_space_hor);

        // Negative side margins stretch each row across the horizontal padding given by
        // act_space_hor; divider lines get only the right margin.
        contentParams.leftMargin = -padding;
        contentParams.rightMargin = -padding;

        psParams.rightMargin = -padding;

        itemWidgets = new ArrayList<ModelItemWidget>();
        int index = 0;
        ModelItemWidget identifyTypeItem = null;
        for (ModelItem item : items)
        {
            ModelItemWidget widget = new ModelItemWidget(context);
            widget.setInsureType(viewType);
            widget.setData(item);
            itemWidgets.add(widget);
            // attr is null on the setData path, so this applies only when a caller passes one;
            // relationship rows then take it as their default.
            if (attr != null)
            {
                if (FieldUtil.isRelationshipField(widget.fieldId))
                {
                    widget.setDefaultData(attr);
                }
            }
            if (FieldUtil.isRelationshipField(widget.fieldId))
            {
                registerRelationReceiver();
            }
            if (FieldUtil.isIdentifyTypeField(widget.fieldId))
            {
                identifyTypeItem = widget;
            }
            contentLayout.addView(widget, contentParams);
            // Adds a divider after every row but the last, so 3 items give dividers after rows 1
            // and 2. The check uses modelItems, so that field must already hold this same list, as
            // setData arranges.
            if (index != modelItems.size() - 1)
            {
                View view = inflater.inflate(R.layout.line_hor, null);
                contentLayout.addView(view, psParams);
                widget.setLineView(view);
            }
            index++;
        }
        // Runs once, after all rows are added, on the last identity-type row found, passing it its
        // child at index 0 through onLiteSelected.
        if (identifyTypeItem != null)
        {
            identifyTypeItem.onLiteSelected(identifyTypeItem.getChildLite(0));
        }
    }

    public void save()
    {
        // With rescueCardType 0 the limit range is set with flag true and its upper end is then
        // copied from validRange[1]; other card types pass saveOnResult as the flag and keep
        // whatever upper end setLimitRange leaves.
        if (rescueCardType == 0)
        {
            InsureSession.updateLimitRange(startDate);
            InsureSession.setLimitRange(startDate, true);
            InsureSession.limitRange[1] = InsureSession.validRange[1];
        }
        else
        {
            InsureSession.updateLimitRange(startDate);
            InsureSession.setLimitRange(startDate, saveOnResult);
        }

        // Re-applies viewType to every row, so a type change made after the rows were built
        // reaches them here.
        for (ModelItemWidget widget : itemWidgets)
        {
            widget.setInsureType(viewType);
        }
    }

    public void setDateRange(long startDate, long endDate)
    {
        // Only a first field that is a local start date gets the range.
        if (itemWidgets.isEmpty())
        {
            return;
        }
        // itemWidgets is created only in buildItems, so this must run after setData.
        ModelItemWidget item = itemWidgets.get(0);
        if (FieldUtil.isLocalStartDate(item.fieldId))
        {
            item.setMinDate(startDate);
            // The end is clamped by DateUtils.clampToMaxDate first; when the clamped end falls
            // before the start, only the minimum is set and the maximum is left unchanged.
            endDate = DateUtils.clampToMaxDate(endDate);
            if (startDate <= endDate)
            {
                item.setMaxDate(endDate);
            }
            item.setOnDataChangeListener(new PeopleDataListener(this));
        }
    }

    /**
     * 
     * @param items 数据源
     * @param title 标题
     * @param beneficiary1 主被投保人数据
     */
    public void setData(List<ModelItem> items, String title, ToFillInsureAttrBean beneficiary1)
    {
        if (titleView == null)
        {
            titleView = (TextView) findViewById(R.id.tv_people_title);
        }
        // A null or empty title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title))
        {
            titleView.setVisibility(View.GONE);
        }
        else
        {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        modelItems = items;
        this.insureAttrBean = beneficiary1;
        
        buildItems(items, null);

        fillDefaultData(); // 用已有的数据填充默认值

        registerSelectClientReceiver();
    }

    /**
     * 按字段用insureAttrBean中的数据填充各项默认值
     */
    public void fillDefaultData()
    {
        // Matches each stored record to rows by comparing the row's fieldId with
        // FieldUtil.getFieldValue of the record's FieldName. Every matching row gets the record,
        // and a later record for the same field overwrites an earlier one.
        if (insureAttrBean != null && insureAttrBean.getData() != null)
        {
            for (CheckAttrReqBean record : insureAttrBean.getData())
            {
                for (ModelItemWidget widget : itemWidgets)
                {
                    if (widget.fieldId == FieldUtil.getFieldValue(record.mCheckRec.model.FieldName))
                    {
                        widget.setDefaultData(record);
                    }
                }
            }
        }
    }

    /**
     * Receives the relation broadcast; buildItems and restoreWidgets register it, and onStop and
     * unregisterRelationReceiver remove it.
     */
    private BroadcastReceiver localReceiver = new PeopleViewRelationReceiver(this);

    public void registerRelationReceiver()
    {
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, new IntentFilter("local_brodercast_action"));
    }

    public void unregisterRelationReceiver()
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
    }
    
    /**
     * Removes both view-level receivers and every row's receivers, unlike stopWidgets, which
     * leaves the view's own two registered.
     */
    public void onStop()
    {
        LogUtil.log(this, "peoper onStop");
        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(context);
        localManager.unregisterReceiver(localReceiver);
        localManager.unregisterReceiver(selectClientReceiver);
        for(ModelItemWidget item : itemWidgets)
        {
            item.unregisterBroadcastReceiver();
        }
    }
    
    public void stopWidgets()
    {
        for(ModelItemWidget item : itemWidgets)
        {
            item.unregisterBroadcastReceiver();
        }
    }
    
    /**
     * Reverses onStop: registers the client-selection receiver, the relation receiver once per
     * relationship row, and each row's own receivers.
     */
    public void restoreWidgets()
    {
        registerSelectClientReceiver();
        for(ModelItemWidget item : itemWidgets)
        {
            if(FieldUtil.isRelationshipField(item.fieldId))
            {
                registerRelationReceiver();
            }
            item.reRegisterBroadcastReceiver();
        }
    }

    /**
     * Built once and cached: a copy of modelItems minus, for each stored attribute, the first item
     * that Field2Json.isSameFieldAttr treats as the same field. Stored attributes come from the
     * first insurant list when viewType is 10, otherwise from applicantAttrs. For items [name,
     * phone, id] and stored [name], the result is [phone, id], and later session changes are not
     * seen while the cache is kept.
     */
    public List<ModelItem> getMyselfModelItem()
    {
        if (myselfModelItems == null)
        {
            myselfModelItems = new ArrayList<ModelItem>();
            myselfModelItems.addAll(modelItems);
            List<CheckAttrReqBean> attrs = null;
            if (viewType == 10)
            {
                if (InsureSession.insurantAttrs != null && InsureSession.insurantAttrs.size() > 0)
                {
                    attrs = InsureSession.insurantAttrs.get(0);
                }
            }
            else
            {
                attrs = InsureSession.applicantAttrs;
            }
            if (attrs != null)
            {
                for (CheckAttrReqBean attr : attrs)
                {

                    for (ModelItem item : myselfModelItems)
                    {

                        if (Field2Json.isSameFieldAttr(item.Model.FieldName, attr.mCheckRec.model.FieldName))
                        {
                            // The break right after removing is needed: continuing a for-each over
                            // a list just modified would throw ConcurrentModificationException.
                            myselfModelItems.remove(item);
                            break;
                        }
                    }
                }
            }
        }

        return myselfModelItems;
    }

    /**
     * Returns null as soon as one row fails its check, so a caller gets either every row's result
     * in order or nothing, and rows after the failing one are not asked. When saveOnResult is set,
     * the passing results are merged into the stored insurant or applicant attributes, chosen the
     * same way as in getMyselfModelItem.
     */
    public ArrayList<CheckAttrReqBean> getResult()
    {
        ArrayList<CheckAttrReqBean> results = new ArrayList<CheckAttrReqBean>();
        for (int i = 0; i < itemWidgets.size(); i++)
        {
            ModelItemWidget widget = itemWidgets.get(i);
            CheckAttrReqBean result = widget.getResult();
            if (result.isCheckOK)
            {
                results.add(result);

            }
            else
            {
                return null;
            }
        }
        if (saveOnResult)
        {

            List<CheckAttrReqBean> attrs = null;
            if (viewType == 10)
            {
                if (InsureSession.insurantAttrs != null && InsureSession.insurantAttrs.size() > 0)
                {
                    attrs = InsureSession.insurantAttrs.get(0);
                }
            }
            else
            {
                attrs = InsureSession.applicantAttrs;
            }
            InsureSession.mergeAttrs(results, modelItems, (ArrayList<CheckAttrReqBean>) attrs);
        }

        return results;
    }

    public String getStartDate()
    {
        return startDate;
    }

    /**
     * Receives the client-selection broadcast; setData and restoreWidgets register it and onStop
     * removes it.
     */
    private BroadcastReceiver selectClientReceiver = new DefaultDataReceiver(this);

    public void registerSelectClientReceiver()
    {
        LocalBroadcastManager.getInstance(context).registerReceiver(selectClientReceiver, new IntentFilter("local_brodercast_select_client"));
    }

    public void setIsFamily(boolean isFamily)
    {
        this.isFamily = isFamily;
    }

    public void setRescueCardType(int typeId)
    {
        this.rescueCardType = typeId;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

}
