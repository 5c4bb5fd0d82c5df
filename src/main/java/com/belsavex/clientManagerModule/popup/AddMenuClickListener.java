/*
 * Routes taps inside AddMenuPopup: the backdrop layout and the add image button only close the
 * popup, while each of the three menu entries reports its AddMenuAction to the popup's listener
 * and then closes it.
 */
package com.belsavex.clientManagerModule.popup;

import android.view.View;

import com.belsavex.R;

class AddMenuClickListener
  implements android.view.View.OnClickListener
{
  final AddMenuPopup owner;

  AddMenuClickListener(AddMenuPopup addmenupopup)
  {
    owner = addmenupopup;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
      break;

    case R.id.rlayout_pop:
    case R.id.pop_ib_add:
        owner.dismiss();
        break;

    case R.id.pop_edit:
        // The listener is optional; without one the entry still closes the popup.
        if (owner.listener != null)
        {
            owner.listener.onOKClickListener(AddMenuAction.EDIT);
        }
        owner.dismiss();
        break;

    case R.id.pop_input:
        if (owner.listener != null)
        {
            owner.listener.onOKClickListener(AddMenuAction.INPUT);
        }
        owner.dismiss();
        break;

    case R.id.pop_add:
        if (owner.listener != null)
        {
            owner.listener.onOKClickListener(AddMenuAction.ADD);
        }
        owner.dismiss();
        break;
    }
  }
}
