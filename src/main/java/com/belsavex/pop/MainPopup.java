/*
 * Deprecated full-screen popup whose content layout is chosen by MainPopType. The constructor
 * stores the type, inflates the matching layout and attaches MainPopClickListener to the layout's
 * imageView. That listener sets the type's preference flag and dismisses the popup. Only a tap on
 * that image sets the flag; the dimmed backdrop has no click handler.
 */
package com.belsavex.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belsavex.R;

@Deprecated
public class MainPopup extends PopupWindow {

    private Context context;
    /**
     * Package-private so MainPopClickListener can read it when it chooses the preference key.
     */
    MainPopType popType;

    private View.OnClickListener clickListener = new MainPopClickListener(this);

    public MainPopup(Context context, MainPopType popType) {
        super(context);
        this.context = context;
        this.popType = popType;
        setupView(popType);
    }

    private void setupView(MainPopType popType) {
        // Every layout must contain a view with id imageView, or the listener setup below throws
        // NullPointerException.
        View v = inflateContent(popType);
        setContentView(v);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
        imageView.setOnClickListener(clickListener);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x70000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private View inflateContent(MainPopType popType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A null or unknown type falls back to the fourth layout, just as the click listener does
        // for its key.
        if (popType == MainPopType.MAIN_POP_TYPE_FIRST)
            return layoutInflater.inflate(R.layout.jumi_main_pop_first, null);
        else if (popType == MainPopType.MAIN_POP_TYPE_SECOND)
            return layoutInflater.inflate(R.layout.jumi_main_pop_second, null);
        else if (popType == MainPopType.MAIN_POP_TYPE_THIRD)
            return layoutInflater.inflate(R.layout.jumi_main_pop_third, null);
        else if (popType == MainPopType.MAIN_POP_TYPE_FOURTH)
            return layoutInflater.inflate(R.layout.jumi_main_pop_fourth, null);
        else
            return layoutInflater.inflate(R.layout.jumi_main_pop_fourth, null);
    }

}
