/*
 * Network callback for each sync step: a failure lets ProgressCallback handle it and falls back to
 * loading local data, while a success is parsed and, unless parsing failed, moves the chain to its
 * next step.
 */
package com.belsavex.clientManagerModule.popup;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;

class SyncCallback extends ProgressCallback
{
    final ClientListDialog owner;

    SyncCallback(ClientListDialog clientdialog, JumiBaseActivity jumibaseactivity, String s)
    {
        super(jumibaseactivity, s);
        owner = clientdialog;
    }

    public void onFailed(NetResponseBean err)
    {
        super.onFailed(err);
        owner.loadClients();
    }

    public void onSucceed(NetResponseBean bean)
    {
        owner.handleSyncResponse(bean);
        if (!owner.parseFailed)
        {
            owner.onSyncFinished();
        }
    }
}
