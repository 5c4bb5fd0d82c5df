/*
 * Shows a dialog with a pinned-section list of cities and a LetterIndexView for jumping between
 * sections, and reports the airport the user picks to an AirportSelectListener. Tapping a city
 * with one airport reports that airport and closes the dialog. Tapping a city with several opens a
 * nested DialogList of airports, with this class as its click listener, so both lists end up in
 * onItemClick. currentCity carries the tapped city's name into the second click, where it is
 * written onto the chosen AirportBean.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.widget.BaseDialog;
import com.belsavex.R;
import com.belsavex.bean.pro.AirportBean;
import com.belsavex.bean.pro.CityAirportBean;
import com.belsavex.dialog.DialogList;
import com.dradera.mobile.core.widget.PinnedSectionListView;
import com.belsavex.widget.LetterIndexView;

import java.util.List;

public class DialogAirportList extends BaseDialog implements AdapterView.OnItemClickListener {
    DialogList dialog;
    Context context;
    PinnedSectionListView listView;
    TextView titleText;
    TextView toastText;
    AirportSelectListener listener;

    private TextView findText;
    /**
     * Set on every CityAirportBean click, title rows included, and read when an AirportBean from
     * the nested list is chosen.
     */
    private String currentCity;
    private LinearLayout titleLayout;
    private LetterIndexView letterIndexView;
    private RelativeLayout toastLayout;

    public DialogAirportList(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Replaces dialog on each call, so onItemClick dismisses whichever nested list was opened
     * last.
     */
    private void showAirportList(List<AirportBean> list) {
        dialog = new DialogList(context);
        AirportListAdapter adapter = new AirportListAdapter(this, context, R.layout.item_dialog_listview, list);
        dialog.setAdapter(adapter);
        dialog.setOnItemClickListener(this);
        dialog.show();
    }

    /**
     * Called from the constructor. setContentView must run first so that the findViewById lookups
     * resolve, and every listener created here receives this dialog.
     */
    public void initViews(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_airport_list);
        listView = (PinnedSectionListView) findViewById(R.id.lv_dialog);
        letterIndexView = (LetterIndexView) findViewById(R.id.letteriv_dialog_list);
        titleLayout = (LinearLayout) findViewById(R.id.llayout_dialog_title);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        ImageView closeView = (ImageView) findViewById(R.id.iv_close_dialog);
        toastLayout = (RelativeLayout) findViewById(R.id.insuranceList_rl_section_toast_layout);
        toastText = (TextView) findViewById(R.id.insuranceList_tv_section_toast_text);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        findText = (TextView) findViewById(R.id.text_find);
        letterIndexView.setListView(listView);
        letterIndexView.setSectionToastViews(toastText, toastLayout);
        listView.setOnScrollListener(new AirportListScrollListener(this));
        closeView.setOnClickListener(new AirportListCloseListener(this));
        listView.setOnItemClickListener(this);
        findText.setOnClickListener(new AirportNotFoundClickListener(this));
    }

    /**
     * The call does nothing while listView is null.
     */
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setListener(AirportSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The selection is dropped without error when no listener has been set.
     */
    public void notifyAirportSelected(AirportBean entity) {
        if (listener != null) {
            listener.onAirportSelected(entity);
        }
    }

    /**
     * invalidate makes the index view redraw after setOldSelect changes its state.
     */
    protected void updateSelectedLetter(String letter) {
        letterIndexView.setOldSelect(letter);
        letterIndexView.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当遇到某级选城市时
        Object content = parent.getAdapter().getItem(position);
        // Clicks from this dialog's list and from the nested DialogList both arrive here, so the
        // row's type decides the branch; other types are ignored.
        if (content instanceof CityAirportBean) {
            CityAirportBean entity = (CityAirportBean) content;
            currentCity = entity.city;
            // Title rows only update currentCity and do nothing else.
            if (!entity.isTitle) {
                // The else branch reads airports.get(0), so a city row needs at least one airport.
                // The city name is copied onto that airport before it is reported.
                if (entity.airports.size() > 1) {
                    showAirportList(entity.airports);
                } else {
                    entity.airports.get(0).city = currentCity;
                    notifyAirportSelected(entity.airports.get(0));
                    dismiss();
                }
            }
        } else if (content instanceof AirportBean) {
            // dialog is assigned by showAirportList before the nested list gets this listener, and
            // both the nested dialog and this one are closed after reporting.
            AirportBean entity = (AirportBean) content;
            entity.city = currentCity;
            notifyAirportSelected(entity);
            dialog.dismiss();
            this.dismiss();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null or empty title leaves titleLayout's visibility as it was.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }
}
