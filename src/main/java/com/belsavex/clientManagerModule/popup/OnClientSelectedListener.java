/*
 * Receives the picked person's display pairs and raw field-name pairs.
 */
package com.belsavex.clientManagerModule.popup;

import java.util.ArrayList;

public interface OnClientSelectedListener
{
  void onSelectClientItemClick(ArrayList<FieldPair> keyValueList, ArrayList<FieldPair> fieldValueList);
}
