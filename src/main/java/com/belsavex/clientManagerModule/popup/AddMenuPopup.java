/*
 * Full-width popup menu that inflates its layout once in the constructor and routes every tap to a
 * single AddMenuClickListener. The caller supplies the height and an optional listener, which that
 * click listener reads through the package-private field.
 */
package com.belsavex.clientManagerModule.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.R;

/**
 * 添加按钮弹出菜单
 */
public class AddMenuPopup extends PopupWindow
{
  /**
   * May be null; menu taps then only close the popup.
   */
  AddMenuListener listener;

  private Context context;

  private android.view.View.OnClickListener clickListener = new AddMenuClickListener(this);

  public AddMenuPopup(Context context1, AddMenuListener addMenuListener, int height)
  {
    super(context1);
    context = context1;
    listener = addMenuListener;
    setAnimationStyle(R.style.PopupWindow_anim);
    setupView(height);
  }

  private void setupView(int height)
  {
    LayoutInflater layoutinflater = LayoutInflater.from(context);
    View contentView = layoutinflater.inflate(R.layout.pop_clientmanager_mainview_add, null);
    setContentView(contentView);
    RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlayout_pop);
    ImageButton cancelBtn = (ImageButton) contentView.findViewById(R.id.pop_ib_add);
    TextView editBtn = (TextView) contentView.findViewById(R.id.pop_edit);
    TextView inputBtn = (TextView) contentView.findViewById(R.id.pop_input);
    TextView addBtn = (TextView) contentView.findViewById(R.id.pop_add);
    layout.setOnClickListener(clickListener);
    editBtn.setOnClickListener(clickListener);
    inputBtn.setOnClickListener(clickListener);
    addBtn.setOnClickListener(clickListener);
    cancelBtn.setOnClickListener(clickListener);
    // -1 is MATCH_PARENT, so the popup spans the full width while the height comes from the
    // caller.
    setWidth(-1);
    setHeight(height);
    // A translucent black ARGB backdrop; with outside touch and focus enabled, taps outside the
    // content and the back key can dismiss the window.
    setBackgroundDrawable(new ColorDrawable(0x70000000));
    setOutsideTouchable(true);
    setFocusable(true);
  }

}
