package com.belsavex.clientManagerModule.popup;

/**
 * 添加按钮弹出菜单的选项
 */
public enum AddMenuAction
{
  /** 编辑 */
  EDIT,
  /** 录单 */
  INPUT,
  /** 添加 */
  ADD
}
