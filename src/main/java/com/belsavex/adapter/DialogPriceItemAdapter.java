/*
 * Lists PriceItemOptions for selection. setData drops options in the HIDE state and remembers the
 * SELECED one, which callers read through getSelectedOption.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.util.ItemState;
import com.belsavex.R;
import com.belsavex.bean.pro.PriceItemOptions;

import java.util.ArrayList;
import java.util.List;

public class DialogPriceItemAdapter extends YunBaseAdapter<PriceItemOptions> {

    /**
     * Null until setData sees a SELECED option, and not cleared when later data contains none.
     */
    private PriceItemOptions selectedOption;
    public DialogPriceItemAdapter(Context context) {
        super(context);
    }
    public PriceItemOptions getSelectedOption() {
        return selectedOption;
    }
    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<PriceItemOptions> getNewHolder(int viewType) {
        return new PriceItemViewHolder(this);
    }

    /**
     * Input order is kept. If several visible options are SELECED, the last one wins, and hidden
     * options are skipped before the selection check. Null data gives an empty list.
     */
    @Override
    public void setData(List<PriceItemOptions> data) {
        List<PriceItemOptions> optionsList = new ArrayList<>();
        if (data != null) {
            for (PriceItemOptions option : data) {
                if (option.state != ItemState.HIDE) {
                    optionsList.add(option);
                    if (option.state == ItemState.SELECED) {
                        selectedOption = option;
                    }
                }
            }
        }
        super.setData(optionsList);
    }
}
