/*
 * Keeps letter-section lookups for the main client list. updateSections derives each row's initial
 * from its sortKey and records three things: where each letter first occurs, the letter of every
 * row, and where letter runs end. indexOf and getSectionLetter answer from those maps and return
 * -1 or an empty string until updateSections has run. Pass the list the adapter displays, or the
 * positions will not match.
 */
package com.belsavex.clientManagerModule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.callbacks.TabIndexResolver;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class MainViewAdapter extends YunBaseAdapter<ClientManagerListBean> implements TabIndexResolver{
	private List<String> sortLetters;

	Map<Integer, String> sortLetterMap;

	private Map<String, Integer> letterPositions;

	private Map<Integer, String> positionLetters;
	
	List<Integer> sectionStarts;

	public MainViewAdapter(Context context) {
		super(context);
	}

	@Override
	public int indexOf(String letter) {
		int position=-1;
		if(null!=letterPositions){
			Integer index = letterPositions.get(letter);
			if(null!=index)
				return index;
			return position;
		}
		return position;
	}
	
	public String getSectionLetter(int position) {
		// A position with no entry gives null, not the empty string.
		if(null!=positionLetters)
		  return positionLetters.get(position);
		return "";
	}

	@SuppressLint("UseSparseArrays")
	public void updateSections(List<ClientManagerListBean> clients) {
		
		if(sortLetterMap==null)
			 sortLetterMap = new HashMap<Integer, String>();
		sortLetterMap.clear();

		if(letterPositions==null)
			letterPositions=new HashMap<String, Integer>();
		letterPositions.clear();

		if(positionLetters==null)
			positionLetters=new LinkedHashMap<Integer, String>();
		positionLetters.clear();

		if(sortLetters==null)
			sortLetters = new ArrayList<String>();
		sortLetters.clear();
		
        if(sectionStarts==null)
        	sectionStarts = new ArrayList<Integer>();
        sectionStarts.clear();

		int size = clients.size();
		String currentLetter;
		for (int i = 0; i < size; i++) {
			currentLetter = CommonUtils.getFirstLetterIndex(clients.get(i).sortKey);
			String letter = sortLetterMap.get(i);
			positionLetters.put(i, currentLetter);
			// Only the first row of a letter is recorded, so a letter that appears again after
			// other letters keeps its first position; for example, A, B, A maps A to 0.
			if(TextUtils.isEmpty(letter)&&!sortLetters.contains(currentLetter)){
				sortLetterMap.put(i, currentLetter);
				letterPositions.put(currentLetter, i);
				sortLetters.add(currentLetter);
			}
		}

		int tempIndex = -1;

		String tempLetter = null;
		// Walks the positions in order and records the position just before each change of letter;
		// for example, A, A, B gives [1]. The last run adds no entry, and an empty previous letter
		// skips the check.
		for (Map.Entry<Integer, String> en : positionLetters.entrySet()) {
			String currentLetter1 = en.getValue();
			if (!TextUtils.isEmpty(tempLetter) && !tempLetter.equals(currentLetter1)) {
				sectionStarts.add(tempIndex);
			}
			tempIndex = en.getKey();
			tempLetter = currentLetter1;
		}
		
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_mainlist;

	}

	@Override
	public ItemRenderer<ClientManagerListBean> getNewHolder(int position) {
		return new MainViewViewHolder(this);
	}

	
	
}
