/*
 * Receives picker results: clickOne for a first-level pick (province or company type), clickTwo
 * for the second-level pick that follows.
 */
package com.belsavex.utils;

import com.belsavex.fragments.regist.FMC_RegistThree;

/**
 * spinner 选择结果回调接口
 */
public interface SpinnerSelectListener {

    void clickOne(final FMC_RegistThree.SpinnerDialogAction action,int id, String name);

    void clickTwo(final FMC_RegistThree.SpinnerDialogAction action,int id, String name);

}
