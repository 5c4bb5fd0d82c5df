/*
 * Shows one string per row, dropping any suffix from the last underscore on, and adds a
 * right-arrow drawable unless the adapter hides arrows.
 */
package com.belsavex.clientManagerModule.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;

class SerachHolder extends ItemRenderer {
  public TextView nameView;
  final SerachAdapter adapter;

  SerachHolder(SerachAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  public void bind(String name, int position) {
    // A null or empty name leaves the row's text and drawable unchanged.
    if (!TextUtils.isEmpty(name)) {
      String displayName = name;
      // Only an underscore after the first character cuts the text: "a_b_c" shows "a_b", while
      // "_x" stays whole.
      int i = name.lastIndexOf("_");
      if (i > 0) {
        displayName = name.substring(0, i);
      }
      this.nameView.setText(displayName);
      Drawable drawable = this.adapter.resources.getDrawable(R.drawable.dradera_gray_jiantou_right);
      if (this.adapter.hideArrow) {
    	  // A null drawable removes any arrow a reused row had.
    	  drawable = null;
		} else {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
      this.nameView.setCompoundDrawables(null, null, drawable, null);
    }
  }

  @Override
  public void initHolder(View view, int position) {
    this.nameView = ((TextView)view.findViewById(R.id.item_tv_name));
  }

  @Override
  public void loadData(Object data, int position) {
    bind((String)data, position);
  }
}
