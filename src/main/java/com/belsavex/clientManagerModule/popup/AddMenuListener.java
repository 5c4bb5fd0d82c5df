/*
 * Callback through which AddMenuPopup reports which menu entry the user chose.
 */
package com.belsavex.clientManagerModule.popup;

public interface AddMenuListener
{
  void onOKClickListener(AddMenuAction addMenuAction);
}
