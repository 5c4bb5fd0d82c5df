/*
 * Queries MediaStore for every external image path, newest first, and groups the paths by their
 * folder on the background thread. Paths that are empty or no longer exist on disk are skipped.
 * The grouped list is left in the inherited data field on both success and failure. The Boolean
 * result, with message set on failure, marks which case happened.
 */
package com.belsavex.picture.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belsavex.picture.callback.ResultCallback;
import com.belsavex.picture.model.ImageGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * 扫描本机图片，按所在文件夹分组；结果(ArrayList&lt;ImageGroup&gt;)交给回调。
 */
public class ImageLoadTask extends PictureAsyncTask {

    private final ContentResolver resolver;

    public ImageLoadTask(Activity activity, ResultCallback callback) {
        this.resolver = activity.getContentResolver();
        setCallback(callback);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        ArrayList<ImageGroup> groups = new ArrayList<ImageGroup>();
        Cursor cursor = null;
        try {
            // 按修改时间倒序，最新的图片排在前面
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // cancelled is checked before each row; once it is set the scan stops and the
                // groups gathered so far are returned as a success.
                while (!cancelled && cursor.moveToNext()) {
                    String path = cursor.getString(col);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    addToGroup(groups, path);
                }
            }
            data = groups;
            return Boolean.TRUE;
        } catch (Exception e) {
            message = "读取图片失败";
            // On error, the groups collected before the failure are kept rather than discarded.
            data = groups;
            return Boolean.FALSE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 把路径加入同名文件夹的分组，没有则新建一组。
     */
    private void addToGroup(ArrayList<ImageGroup> groups, String path) {
        File parent = new File(path).getParentFile();
        String dirName = parent != null ? parent.getName() : "";
        // The probe carries only the folder's last path segment, so indexOf matches through
        // ImageGroup.equals against that name rather than the full path. When nothing matches, the
        // probe itself becomes the new group. Groups stay in the order their newest image was met.
        ImageGroup probe = new ImageGroup();
        probe.setDirName(dirName);
        int index = groups.indexOf(probe);
        if (index >= 0) {
            groups.get(index).addImagePath(path);
        } else {
            probe.addImagePath(path);
            groups.add(probe);
        }
    }

    @Override
    protected void onCancelled() {
        cancelled = true;
        super.onCancelled();
    }
}
