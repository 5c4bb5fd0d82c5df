/*
 * Card for one product-storage filter category: an icon and a title, then the category's children
 * laid out two to a row inside childrenLayout. setData walks the children in pairs and calls
 * addFilterRow for each pair, with -1 standing for an empty second cell. Each filled cell carries
 * its child bean as tag and a click listener built with this widget, the parent bean and the
 * child's index. The selection listener set through setOnItemClickListener is held in a
 * package-visible field.
 */
package com.belsavex.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.changjing.ProFilterTypeBean;

public class ProStorageFilterTypeWidget extends LinearLayout
{
    LayoutInflater inflater;
    TextView titleView;
    ImageView iconView;

    LinearLayout childrenLayout;

    public ProStorageFilterTypeWidget(Context context)
    {
        super(context);
        initView(context);
    }

    public ProStorageFilterTypeWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ProStorageFilterTypeWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context)
    {
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_pro_storage, null);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        iconView = (ImageView) root.findViewById(R.id.iv_item_pro_storage);
        titleView = (TextView) root.findViewById(R.id.tv_item_pro_storage_title);
        childrenLayout = (LinearLayout) root.findViewById(R.id.llayout_item_pro_storage);
    }

    public void addFilterRow(ProFilterTypeBean parent,int i1, int i2)
    {
        View root = inflater.inflate(R.layout.item_pro_storage_filter_type, null);
        
        // A side is filled only for an index of 0 or more; a skipped side keeps whatever
        // visibility the row layout gives it.
        if(i1>=0)
        {
            ProFilterTypeBean bean = parent.children.get(i1);
            
            LinearLayout layout = (LinearLayout)root.findViewById(R.id.llayout_pro_storage_filter_type_1);
            layout.setTag(bean);
            layout.setVisibility(View.VISIBLE);
            
            TextView tv = (TextView)root.findViewById(R.id.tv_pro_storage_filter_type_name_1);
            tv.setText(bean.name);
            // The label is the pro_storage_filter_type_item_name string formatted with the child's
            // name and productCount and parsed as HTML; it replaces the plain name set just
            // before.
            tv.setText(Html.fromHtml(getResources().getString(R.string.pro_storage_filter_type_item_name, bean.name, bean.productCount)));
            layout.setOnClickListener(new ProFilterTypeClickListener(this, parent,i1));
        }

        if(i2>=0)
        {
            ProFilterTypeBean bean = parent.children.get(i2);
            
            LinearLayout layout = (LinearLayout)root.findViewById(R.id.llayout_pro_storage_filter_type_2);
            layout.setTag(bean);
            layout.setVisibility(View.VISIBLE);
            
            TextView tv = (TextView)root.findViewById(R.id.tv_pro_storage_filter_type_name_2);
            tv.setText(Html.fromHtml(getResources().getString(R.string.pro_storage_filter_type_item_name, bean.name, bean.productCount)));
            // The second cell uses ProFilterTypeTagClickListener, a different class from the first
            // cell's listener.
            layout.setOnClickListener(new ProFilterTypeTagClickListener(this, parent, i2));
        }
        
        LayoutParams lineHorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A divider goes above every row except the one starting at index 0, so rows are separated
        // without a leading line.
        if(i1!=0)
        {
            View lineHor1 = inflater.inflate(R.layout.line_hor, null);
            LayoutParams lineHorParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            childrenLayout.addView(lineHor1, lineHorParams1);
        }
        childrenLayout.addView(root, lineHorParams);
    }

    public void setData(ProFilterTypeBean bean)
    {
        // A null bean leaves the view unchanged.
        if(bean!=null)
        {
            ImageLoaderHelper.getInstance().showImage(iconView, bean.imageUrl,R.drawable.ico_pro_storage_car,R.drawable.ico_pro_storage_car);
            titleView.setText(bean.name);
            // Rows are appended; nothing here clears childrenLayout, so calling setData again adds
            // to the rows already shown.
            if(bean.children!=null
            && bean.children.size()>0)
            {
                int i = 0;
                while(i<bean.children.size())
                {
                    // Pairs children by index: 5 children give rows (0,1), (2,3) and (4,-1), while
                    // an even count ends on a full pair and the loop exits when i reaches the
                    // size.
                    if(i+1>=bean.children.size())
                    {
                        addFilterRow(bean,i , -1);
                        break;
                    }
                    addFilterRow(bean, i, i+1);

                    i+=2;
                }
            }
        }
    }

    ProFilterTypeSelectListener itemClickListener;
    public void setOnItemClickListener(ProFilterTypeSelectListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
}
