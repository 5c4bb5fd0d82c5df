/*
 * Handles the confirm dialog's stay choice by closing the dialog and leaving ACP_SelectFileList
 * open.
 */
package com.belsavex.picture.activities;

import android.view.View;

import com.belsavex.dialog.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
    final ACP_SelectFileList activity;
    final ConfirmDialog dialog;

    DismissClickListener(ACP_SelectFileList a, ConfirmDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
