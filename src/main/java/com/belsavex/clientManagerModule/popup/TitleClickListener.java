/*
 * Closes the owning ClientListDialog when the title text in its title bar is tapped.
 */
package com.belsavex.clientManagerModule.popup;

import android.view.View;

class TitleClickListener
  implements android.view.View.OnClickListener
{

    final ClientListDialog owner;

    TitleClickListener(ClientListDialog clientlistdialog)
    {
        owner = clientlistdialog;
    }

    public void onClick(View v)
    {
        owner.dismiss();
    }
}
