/*
 * Closes the owning ClientListDialog when the back icon in its title bar is tapped.
 */
package com.belsavex.clientManagerModule.popup;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener
{

  final ClientListDialog owner;

  BackClickListener(ClientListDialog clientlistdialog)
  {
    owner = clientlistdialog;
  }

  public void onClick(View v)
  {
    owner.dismiss();
  }
}
