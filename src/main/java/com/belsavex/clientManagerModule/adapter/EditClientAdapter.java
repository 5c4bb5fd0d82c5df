/*
 * Backs an editable client list. Rows are tracked as selected by position and turned back into
 * client beans on demand. The selected clients can be deleted from the local database and from the
 * backing list. It also works out which row first shows each initial letter of the sort key.
 * selectedPositions must hold valid positions of the current items when getSelectedClients or
 * deleteClients runs, because both resolve them through getItem.
 */
package com.belsavex.clientManagerModule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class EditClientAdapter extends YunBaseAdapter<ClientManagerListBean>{
	
	boolean editable;
	
	private ArrayList<ClientManagerListBean> selectedClients;
	
	List<Integer> selectedPositions = new ArrayList<Integer>();
	
	private List<String> sortLetters;

	
	Map<Integer, String> sortLetterMap;
	
	public EditClientAdapter(Context context) {
		super(context);
	}
	
	/**
	 * 获取选择的客户
	 * @return
	 */
	public ArrayList<ClientManagerListBean> getSelectedClients() {
        // One list is reused and cleared on every call, so a list returned earlier is overwritten;
        // this is why deleteClients iterates over a copy.
        if(selectedClients==null)
		    selectedClients = new ArrayList<ClientManagerListBean>();
        selectedClients.clear();
        int size = selectedPositions.size();
		for (int i = 0; i < size; i++) {
			selectedClients.add((ClientManagerListBean) getItem(selectedPositions.get(i)));
		}
		return selectedClients;
	}
	
	/**
	 * 删除客户
	 * @param clients
	 */
	public void deleteClients(ArrayList<ClientManagerListBean> clients){
		if(selectedPositions==null||clients==null)
			return;
		boolean hasDeletedClients = true;
		// 先取出选中的客户：clients 与列表是同一个 List，删除后位置会移动
		for (ClientManagerListBean bean : new ArrayList<ClientManagerListBean>(getSelectedClients())) {
			
			clients.remove(bean);
			// Only the first delete whose result is above zero sets the refresh flag and logs;
			// later successful deletes change nothing more.
			if(ClientJumi18Dao.deleteClient(String.valueOf(bean.clientID))>0){
				  if(hasDeletedClients){
	                   //重新查库-表示需要刷新列表
	         			ACE_Customer.isGetClientInfo = true;	 
	         			hasDeletedClients = false;
	         			AppLogger.logDebug("删除客户成功-->"+bean.name+"  id-->"+bean.clientID);
				  }
			}
		}
		// The stored positions no longer match the shortened list, so they are dropped.
		selectedPositions.clear();
	}
		
	
	/**
	 * Records the position where each letter first appears. For example, letters A, A, B, A give
	 * sortLetterMap {0:A, 2:B} and sortLetters [A, B], so the later A gets no entry.
	 */
	public void buildSortLetters(List<ClientManagerListBean> clients){
		if(sortLetterMap==null)
			 sortLetterMap = new HashMap<Integer, String>();
		sortLetterMap.clear();
		
		if(sortLetters==null)
			sortLetters = new ArrayList<String>();
		sortLetters.clear();
		
		int size = clients.size();
		String currentLetter;
		for (int i = 0; i < size; i++) {
			currentLetter = CommonUtils.getFirstLetterIndex(clients.get(i).sortKey);
			String letter = sortLetterMap.get(i);
			if(TextUtils.isEmpty(letter)&&!sortLetters.contains(currentLetter)){
			 sortLetterMap.put(i, currentLetter);
			 sortLetters.add(currentLetter);
			}
		}
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_edit;
	}

	@Override
	public ItemRenderer<ClientManagerListBean> getNewHolder(int position) {
		return new EditClientViewHolder(this);
	}

}
