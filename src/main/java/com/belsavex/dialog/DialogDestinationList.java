/*
 * A dialog that lists destinations in a PinnedSectionListView beside a LetterIndexView that jumps
 * the list by letter and shows a section toast. Callers supply the adapter with setListAdapter and
 * can enable the OK and cancel bar with showButtons. getDestination reads the current selection
 * back from the adapter, but only when that adapter is a DialogDestnAttrAdapter. Scroll events go
 * to DestinationListScrollListener, and updateSelection updates the letter highlight.
 */
package com.belsavex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.adapter.DialogDestnAttrAdapter;
import com.belsavex.widget.LetterIndexView;
import com.dradera.mobile.core.widget.PinnedSectionListView;

public class DialogDestinationList extends com.dradera.mobile.core.widget.BaseDialog {

    private RelativeLayout sectionToastLayout;
    private TextView       titleText;
    private Button         cancelButton;
    private Button         okButton;
    private Context        context;
    TextView                          sectionToastText;
    PinnedSectionListView             listView;
    private LetterIndexView           letterIndexView;
    private LinearLayout              buttonLayout;
    private LinearLayout              titleLayout;
    /**
     * Kept separately from the list view so getDestination can inspect its type.
     */
    private ListAdapter               listAdapter;

    public DialogDestinationList(Context context)
    {
    	super(context);
    	initViews(context);
    }

    private void initViews(Context context)
	{
		this.context = context;
		setContentView(R.layout.dialog_destination_list);
		listView = (PinnedSectionListView) findViewById(R.id.lv_dialog);
		letterIndexView = (LetterIndexView) findViewById(R.id.letteriv_dialog_list);
		titleLayout = (LinearLayout) findViewById(R.id.llayout_dialog_title);
		sectionToastLayout =(RelativeLayout) findViewById(R.id.insuranceList_rl_section_toast_layout);
		sectionToastText = (TextView) findViewById(R.id.insuranceList_tv_section_toast_text);
		buttonLayout = (LinearLayout) findViewById(R.id.llayout_dialog_btn);
		titleText = (TextView) findViewById(R.id.tv_dialog_title);
		cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
		okButton = (Button) findViewById(R.id.btn_dialog_ok);
		// The index view needs the list to scroll and the toast views to show the touched letter,
		// so both are wired once at construction.
		letterIndexView.setListView(listView);
		letterIndexView.setSectionToastViews(sectionToastText, sectionToastLayout);
		listView.setOnScrollListener(new DestinationListScrollListener(this));
	}

	public void setListAdapter(ListAdapter adapter){
		this.listAdapter = adapter;
		if(null != listView){
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Makes the button bar visible and attaches fresh listeners on each call; the OK listener
	 * receives the given DestinationSelectListener.
	 */
	public void showButtons(DestinationSelectListener listener){
		buttonLayout.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new DestinationListDismissListener(this));
		okButton.setOnClickListener(new DestinationListConfirmListener(this, listener));
	}

	protected void updateSelection(String selectedLetters) {
		// invalidate forces the index view to redraw with the new highlighted letters.
		letterIndexView.setOldSelect(selectedLetters);
		letterIndexView.invalidate();
	}

	/**
	 * 当前选中的目的地, 以"、"连接; 没有选中时为空串
	 */
	public String getDestination() {
		// instanceof is false for null, so with no adapter or another adapter type the result is
		// the empty string.
		if (listAdapter instanceof DialogDestnAttrAdapter) {
			return ((DialogDestnAttrAdapter) listAdapter).getSelectedNames();
		}
		return "";
	}
}
