/*
 * Lets the user pick images grouped by folder and hand the chosen paths back to the caller. init
 * reads already-selected URLs from the intent, builds the header, and starts ImageLoadTask;
 * FileLoadCallback passes the loaded groups to showImageGroups. Tapping a group opens
 * ACP_SelectImageList for result, and onActivityResult replaces selectedUrls with what it returns.
 * Save sends selectedUrls back through SaveClickListener, while the back key asks for confirmation
 * before leaving without saving.
 */
package com.belsavex.picture.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.picture.adapter.ACP_SelectFileListAdapter;
import com.belsavex.picture.model.ImageGroup;
import com.belsavex.picture.task.ImageLoadTask;
import com.belsavex.picture.util.StorageUtil;
import com.belsavex.picture.util.TaskExecutor;
import com.belsavex.utils.AppLogger;

import java.util.ArrayList;

public class ACP_SelectFileList extends JumiBaseActivity implements ReportOrderCallback {
    /**
     * Read by FileItemClickListener and SaveClickListener; after init it holds the intent's list,
     * which is null when the extra is absent.
     */
    ArrayList<String> selectedUrls = new ArrayList<String>();
    ACP_SelectFileListAdapter adapter;
    private ImageLoadTask loadTask = null;
    /**
     * Used as the request code when opening ACP_SelectImageList, and also as the result code
     * ConfirmSelectClickListener sets.
     */
    public static int REQUEST_SELECT_IMAGE = 200;
    public static String EXTRA_URL_LIST = "str_url";

    @ViewInject(id = R.id.file_list)
    ListView fileListView;

    /**
     * Only a non-empty list is shown; the first group is marked selected, then a fresh adapter and
     * click listener are bound.
     */
    final void showImageGroups(ArrayList<ImageGroup> fileList) {
        if (fileList != null && fileList.size() != 0) {
            ImageGroup group = fileList.get(0);
            group.setSelected(true);
            fileList.set(0, group);

            adapter = new ACP_SelectFileListAdapter(this);
            fileListView.setAdapter(adapter);
            adapter.setData(fileList);
            fileListView.setOnItemClickListener(new FileItemClickListener(this));
        }
    }

    /**
     * Of the two listeners passed, CancelClickListener dismisses the dialog and finishes the
     * activity, while DismissClickListener only dismisses it.
     */
    public void confirmExit() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning((String) null, "图片尚未保存，返回将放弃保存图片？","确定", "取消", new CancelClickListener(this, dialog), new DismissClickListener(this, dialog));
        dialog.show();
    }

    private void setupHeader() {
        addMiddleTextView(getResources().getString(R.string.select_pic), null);
        addRightTextView(getResources().getString(R.string.save), new SaveClickListener(this));
    }

    /**
     * Without mounted external storage, the method shows a toast and starts no scan.
     */
    private void loadImageGroups() {
        if (!StorageUtil.isExternalStorageMounted()) {
            showToastInCenter(getResources().getString(R.string.donot_has_sdcard));
        } else {
            // The progress message is shown even when a task is already running; FileLoadCallback
            // closes it.
            toShowProgressMsg();
            // A new task starts only if none exists or the last one is not RUNNING, so two scans
            // never run at once.
            if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                loadTask = new ImageLoadTask(this, new FileLoadCallback(this));
                TaskExecutor.executeTask(loadTask);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acp_select_file_list;
    }

    @Override
    public void init() {
        super.init();
        // Replaces the empty default list; becomes null if the caller passed no list.
        selectedUrls = getIntent().getStringArrayListExtra(EXTRA_URL_LIST);
        setupHeader();

        loadImageGroups();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; the selection is replaced only when the returned intent
        // carries "select_image_url", otherwise the previous list stays.
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (data != null && data.getStringArrayListExtra("select_image_url") != null) {
                selectedUrls = data.getStringArrayListExtra("select_image_url");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogger.logInfo("onKeyDown");
        boolean result = false;
        // Consuming the back key stops the default finish, so leaving is possible only through the
        // confirm dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
