/*
 * Keeps the letter index and the dialog's title in step with the first visible row while the
 * client list scrolls.
 */
package com.belsavex.clientManagerModule.popup;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.belsavex.widget.LetterIndexView;

class ClientListScrollListener implements AbsListView.OnScrollListener
{

  final ClientListDialog owner;

  ClientListScrollListener(ClientListDialog clientlistdialog)
  {
    owner = clientlistdialog;
  }

  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount)
  {
    if (owner.adapter != null)
    {
      String text = owner.adapter.getSectionLetter(firstVisibleItem);
      // The index is updated only while it is not being touched.
      if (!LetterIndexView.isTouching)
      {
        owner.updateLetterIndex(text);
      }

      // An empty section letter leaves the title as it was.
      if (!TextUtils.isEmpty(text))
      {
        owner.titleText.setText(text);
      }
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {

  }
}
