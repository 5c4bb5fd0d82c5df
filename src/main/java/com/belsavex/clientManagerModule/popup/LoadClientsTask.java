/*
 * Background task that builds the dialog's list from local storage: the user's clients first, then
 * each client's family members, merged and sorted by sortKey. doInBackground runs loadClients off
 * the main thread and appends straight into owner.clients; onPostExecute passes the result to
 * onLoadResult on the main thread, which refreshes the list or shows the empty view. The result is
 * false only when no local user exists.
 */
package com.belsavex.clientManagerModule.popup;

import android.os.AsyncTask;
import android.view.View;

import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadClientsTask extends AsyncTask
{
  final ClientListDialog owner;

  LoadClientsTask(ClientListDialog owner)
  {
    this.owner = owner;
  }

  protected Boolean loadClients(Void... params)
  {
    boolean success = true;
    // 从本地查询客户
    User user = UserJumi18Dao.findByUser();
    ArrayList<ClientManagerListBean> clientManagerListBeans;
    if (user != null)
    {
      // Clients arrive with a ready sortKey from the DAO; family members below get theirs from
      // their names.
      clientManagerListBeans = UserJumi18Dao.findShowClientManagerListAllClientInfo(user.getId());
      if (clientManagerListBeans != null && clientManagerListBeans.size() > 0)
      {
        int clientCount = clientManagerListBeans.size();
        for (int i = 0; i < clientCount; i++)
        {
          ClientManagerListBean tempBean = clientManagerListBeans.get(i);
          ClientOrFamilyMemberBean clientBean = new ClientOrFamilyMemberBean();
          clientBean.id = tempBean.clientID;
          clientBean.name = tempBean.name;
          clientBean.sortKey = tempBean.sortKey;
          clientBean.isClient = true;
          owner.clients.add(clientBean);
        }
      }

      // 从本地查询家庭成员
      if (owner.clients.size() > 0)
      {
        // Members are gathered in a separate list and appended after the loop, so the loop over
        // owner.clients visits clients only.
        ArrayList<ClientOrFamilyMemberBean> familyMembers = new ArrayList<ClientOrFamilyMemberBean>();
        int clientCount = owner.clients.size();
        for (int i = 0; i < clientCount; i++)
        {
          List<FamilyMember> familyMemberList = FamilyMemberJumi18Dao
              .findAll((owner.clients.get(i)).id);
          if (familyMemberList != null && familyMemberList.size() > 0)
          {
            int count = familyMemberList.size();
            for (int j = 0; j < count; j++)
            {
              FamilyMember tempFamilyMember = familyMemberList.get(j);
              ClientOrFamilyMemberBean familyMemberBean = new ClientOrFamilyMemberBean();
              // The member id is stored as text and must parse as an int, otherwise parseInt
              // throws NumberFormatException.
              familyMemberBean.id = Integer.parseInt(tempFamilyMember.getFamilyMember_id());
              familyMemberBean.name = tempFamilyMember.getName();
              // For example, a member keyed CHEN sorts ahead of clients keyed LI and WANG once the
              // lists are merged.
              familyMemberBean.sortKey = CommonUtils.toPinyinUpper(familyMemberBean.name);
              familyMemberBean.isClient = false;
              familyMembers.add(familyMemberBean);
            }
          }
        }

        // Sorting happens only when members were added; with clients alone the DAO's order is
        // kept.
        if (familyMembers.size() > 0)
        {
          owner.clients.addAll(familyMembers);
          Collections.sort(owner.clients, new ClientSortComparator(this));
        }
      }
    } else
    {
      success = false;
    }

    return success;
  }

  protected void onLoadResult(Boolean result)
  {
    if (result)
    {
      owner.refreshList();
    } else
    {
      // No user: the same empty view that refreshList shows for an empty list.
      owner.defaultView.setVisibility(View.VISIBLE);
      owner.defaultView.setButtonVisible(View.INVISIBLE);
      owner.progressBar.setVisibility(View.GONE);
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return loadClients((Void[]) params);
  }

  protected void onPostExecute(Object result)
  {
    onLoadResult((Boolean) result);
  }
}
