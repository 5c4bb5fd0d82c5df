/*
 * Lists ProtectItemOption rows. setData hides HIDE options and tracks the option marked SELECED so
 * getSelectedOption can return it afterwards.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.util.ItemState;
import com.belsavex.R;
import com.belsavex.bean.pro.ProtectItemOption;

import java.util.ArrayList;
import java.util.List;

public class DialogProtectItemAdapter extends YunBaseAdapter<ProtectItemOption> {
    /**
     * Stays null until setData meets a SELECED option, and keeps its old value if a later list has
     * none.
     */
    private ProtectItemOption selectedOption;

    public DialogProtectItemAdapter(Context context) {
        super(context);
    }

    public ProtectItemOption getSelectedOption() {
        return selectedOption;
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<ProtectItemOption> getNewHolder(int viewType) {
        return new ProtectItemViewHolder(this);
    }

    /**
     * Visible options keep their input order. When more than one is SELECED, the last assignment
     * stands, and hidden options never become the selection. Null data leaves the list empty.
     */
    @Override
    public void setData(List<ProtectItemOption> data) {
        List<ProtectItemOption> optionList = new ArrayList<>();
        if (data != null) {
            for (ProtectItemOption option : data) {
                if (option.state != ItemState.HIDE) {
                    optionList.add(option);
                    if (option.state == ItemState.SELECED) {
                        selectedOption = option;
                    }
                }
            }
        }
        super.setData(optionList);
    }
}
