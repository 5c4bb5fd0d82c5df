/*
 * A themed dialog that shows an optional title over a ListView; the caller supplies the rows and
 * the click handling, and touching outside closes it. The adapter and item listener are kept in
 * fields because init reloads the layout and creates fresh views, and those views need them
 * attached again.
 */
package com.belsavex.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.R;
import com.dradera.mobile.core.widget.BaseDialog;

/**
 * 列表选择对话框: 标题 + 列表, 行由调用方的适配器给出
 */
public class DialogList extends BaseDialog {

    private TextView titleText;
    private ListView listView;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public DialogList(Context context) {
        super(context, R.style.BaseDialog);
        init();
    }

    /**
     * 加载布局; 再次调用时保留已设置的适配器和监听
     */
    public void init() {
        setContentView(R.layout.dialog_list);
        setCanceledOnTouchOutside(true);
        titleText = (TextView) findViewById(R.id.tv_dialog_list_title);
        listView = (ListView) findViewById(R.id.lv_dialog_list);
        titleText.setVisibility(View.GONE);
        // Views fresh from setContentView start empty, so the saved adapter is set again here. The
        // listener is set again even when it is null.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(itemClickListener);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        listView.setOnItemClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // A null or empty title hides the header instead of showing a blank bar.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public ListView getListView() {
        return listView;
    }
}
