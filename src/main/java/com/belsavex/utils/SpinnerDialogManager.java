/*
 * Shows a titled list dialog for a two-level pick, either province then city or company type then
 * company, and reports the picks to a SpinnerSelectListener. SpinnerItemClickListener reads and
 * sets the package-visible fields. Picking a first-level item sets its pending flag and opens the
 * second-level list, which then has this object as its dismiss listener. If that second dialog
 * closes while the flag is still set, onDismiss reopens the first-level list from the saved items.
 * The single shared instance therefore holds the state of the pick in progress.
 */
package com.belsavex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.adapter.SpinnerDialogAdapter;
import com.belsavex.fragments.regist.FMC_RegistThree;

import java.util.List;

public class SpinnerDialogManager implements DialogInterface.OnDismissListener {

    Context context;
    SpinnerSelectListener listener;
    boolean provincePending;
    boolean companyPending;
    private List<?> items;
    /**
     * Created lazily on first request; every picker shares its flags, listener and saved items.
     */
    private static SpinnerDialogManager instance;
    private SpinnerDialogManager() {

    }

    public static SpinnerDialogManager getInstance() {
        if (instance == null)
            instance = new SpinnerDialogManager();
        return instance;
    }

    public void show(final FMC_RegistThree.SpinnerDialogAction action, List<?> list, String title, Context context) {
        this.context = context;

        // Only first-level lists are remembered, so showing a city or company list does not
        // overwrite what onDismiss needs to reopen.
        if (FMC_RegistThree.SpinnerDialogAction.PROVINCE == action || FMC_RegistThree.SpinnerDialogAction.CompanyType == action) {
            items = list;
        }
        final Dialog alertDialog = new Dialog(context, R.style.spinner_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_spinner_list, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView listView = (ListView) view.findViewById(R.id.spinner_values_choose_dialog_listview);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Fixes the list height at 300 dp, converted to pixels for this context.
        layoutParams.height = CommonUtils.dpToPx(context, 300.0F);
        listView.setLayoutParams(layoutParams);
        tvTitle.setText(title);
        alertDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 二级选择框关闭后重新弹出一级选择框
        if (provincePending || companyPending) {
            // Only a second-level dialog gets this listener, because only then is a first-level
            // pick pending; first-level dialogs get none.
            alertDialog.setOnDismissListener(this);
        }
        alertDialog.show();

        listView.setAdapter(new SpinnerDialogAdapter(action, list, context));
        listView.setOnItemClickListener(new SpinnerItemClickListener(this, action, alertDialog, list));
    }

    public void setListener(SpinnerSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (provincePending) {
            // The flag is cleared before show; otherwise the reopened first-level dialog would
            // also get a dismiss listener.
            provincePending = false;
            show(FMC_RegistThree.SpinnerDialogAction.PROVINCE, items, "请选择", context);
        } else if (companyPending) {
            companyPending = false;
            show(FMC_RegistThree.SpinnerDialogAction.CompanyType, items, "请选择", context);
        }
    }

}
