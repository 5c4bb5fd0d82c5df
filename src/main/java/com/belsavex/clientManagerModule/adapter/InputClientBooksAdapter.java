/*
 * Lists SimpleContact entries and shows a radio-style icon in place of each name's text. Chosen
 * contacts live in selectedContacts, which callers get back as the same list object. initData
 * rebuilds the letter-header positions from each contact's key and fills selectedKeys with the
 * name-plus-mobile of the given clients. The letter maps and selectedKeys stay null until initData
 * has run.
 */
package com.belsavex.clientManagerModule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.activityes.ACE_ClientInputBooks.SimpleContact;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class InputClientBooksAdapter extends YunBaseAdapter<SimpleContact>{
	
	List<SimpleContact> selectedContacts;
	
	HashMap<String, Boolean> selectedKeys;
	
	private List<String> sortLetters;

	Map<Integer, String> sortLetterMap;

	private Context context;

	String keyword;

	public InputClientBooksAdapter(Context context) {
		super(context);
		this.context=context;
		selectedContacts = new ArrayList<SimpleContact>();
	}
	
	public List<SimpleContact> getSelectedContacts() {
		return selectedContacts;
	}
	
	/**
	 * Replaces the text with the checked drawable on the left; the bounds are set because
	 * setCompoundDrawables draws with the drawable's existing bounds.
	 */
	public void showSelectedIcon(TextView tvName){
		Drawable drawable = context.getResources().getDrawable(R.drawable.dradera_radio_yes);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvName.setCompoundDrawables(drawable, null, null, null);
		tvName.setText("");
	}
	
	
	
	public void showCheckState(TextView tvName,SimpleContact simpleContact){
		// Membership uses List.contains, so it follows SimpleContact's equals.
		if(selectedContacts.contains(simpleContact))
		   showSelectedIcon(tvName);
		else{
			Drawable drawable = context.getResources().getDrawable(R.drawable.dradera_radio_no);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvName.setCompoundDrawables(drawable, null, null, null);
			tvName.setText("");
		}
	}
	
	public void initData(List<SimpleContact> simpleContacts,ArrayList<ClientManagerListBean> clients,String keyword){
		
		this.keyword =keyword;
		if(sortLetterMap==null)
			 sortLetterMap = new HashMap<Integer, String>();
		sortLetterMap.clear();
		
		if(sortLetters==null)
			sortLetters = new ArrayList<String>();
		sortLetters.clear();
		
		if(selectedKeys==null)
			selectedKeys = new HashMap<String, Boolean>();
		// selectedKeys is rebuilt on each call, but selectedContacts is left as it is, so earlier
		// choices survive a reload.
		selectedKeys.clear();
		
		
		int size = simpleContacts.size();
		String currentLetter;
		for (int i = 0; i < size; i++) {
			currentLetter = CommonUtils.getFirstLetterIndex(simpleContacts.get(i).key);
			String letter = sortLetterMap.get(i);
			if(TextUtils.isEmpty(letter)&&!sortLetters.contains(currentLetter)){
			 sortLetterMap.put(i, currentLetter);
			 sortLetters.add(currentLetter);
			}
		}
	  size = clients.size();
	  for (int i = 0; i < size; i++) {
		 ClientManagerListBean bean = clients.get(i);
		 // Keys are plain concatenation: name "Li" and mobile "138" give "Li138", and a null part
		 // becomes the text null.
		 selectedKeys.put(bean.name+bean.mobile, true);
	  }

	}
	

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_input_books;
	}

	@Override
	public ItemRenderer<SimpleContact> getNewHolder(int position) {
		return new InputClientBooksViewHolder(this);
	}

}
