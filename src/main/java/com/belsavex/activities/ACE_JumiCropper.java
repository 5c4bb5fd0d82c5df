package com.belsavex.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.edmodo.cropper.CropperActivity;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.utils.FileUtils;

/**
 * 图片裁剪，按旋转角度加载本地图片
 */
public class ACE_JumiCropper extends CropperActivity {

    @Override
    public Bitmap getBitmap(String imagePath) {
        Bitmap bitmap = null;
        // An empty or null path returns null without loading anything.
        if (TextUtils.isEmpty(imagePath)) {
            return bitmap;
        }
        String imageUri = "file://" + imagePath;
        try {
            bitmap = ImageLoaderHelper.getInstance().loadImageSync(imageUri);
            int orientation = FileUtils.getRotation(imagePath);
            bitmap = FileUtils.fixRotation(orientation, bitmap);
        } catch (OutOfMemoryError e) {
            bitmap = FileUtils.decodeFile(imagePath);
        }
        return bitmap;
    }

}
