/*
 * Persists the user with the synced UpdatedDataBean off the main thread, then reloads the dialog's
 * list on the main thread.
 */
package com.belsavex.clientManagerModule.popup;

import android.os.AsyncTask;

import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;

class SaveUpdatedDataTask extends AsyncTask
{
  final ClientListDialog owner;

  SaveUpdatedDataTask(ClientListDialog clientlistdialog)
  {
    owner = clientlistdialog;
  }

  protected Boolean saveData(Void params[])
  {
    owner.user.updateDataBean = owner.updatedData;
    if (UserJumi18Dao.UpdateData(owner.user))
    {
      return Boolean.valueOf(true);
    } else
    {
      return Boolean.valueOf(false);
    }
  }

  protected void reloadAfterSave(Boolean result)
  {
    // The save result is not checked; the list reloads whether or not UpdateData succeeded.
    owner.loadClients();
  }

  protected Object doInBackground(Object aobj[])
  {
    return saveData((Void[]) aobj);
  }

  protected void onPostExecute(Object result)
  {
    reloadAfterSave((Boolean) result);
  }
}
