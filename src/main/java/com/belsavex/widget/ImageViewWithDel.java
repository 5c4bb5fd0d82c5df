/*
 * Shows one picture cell whose content is driven entirely by its tag: an AttachmentInfo is loaded
 * through ImageLoaderHelper, a String is treated as a local file path and decoded at reduced size,
 * and anything else shows the add icon. The delete button in the top right corner appears only
 * when there is a picture. Every setTag call redraws the cell, so callers change the picture by
 * changing the tag rather than by touching the inner ImageView.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsavex.R;
import com.belsavex.bean.car.AttachmentInfo;
import com.dradera.mobile.core.image.ImageLoaderHelper;

/**
 * 带删除按钮的图片格: tag 为图片(本地路径 String 或 AttachmentInfo), 为空时显示"添加"图标;
 * 点右上角的删除按钮时把自身交给删除监听
 */
public class ImageViewWithDel extends FrameLayout {

    private final ImageView imageView;
    private final ImageView delView;
    private View.OnClickListener delClickListener;

    public ImageViewWithDel(Context context) {
        this(context, null);
    }

    public ImageViewWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 20 dp turned into pixels; the cast truncates, so at a density of 2.75 this gives 55.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        delView = new ImageView(context);
        delView.setImageResource(R.drawable.ic_pic_delete);
        addView(delView, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delClickListener != null) {
                    // The listener receives the whole cell rather than the small delete image, so
                    // the caller can read its tag or remove the cell from its parent.
                    delClickListener.onClick(ImageViewWithDel.this);
                }
            }
        });
        // Called directly because the constructor never sets a tag, so the empty state (add icon,
        // no delete button) has to be drawn here.
        showTag(null);
    }

    public void setOnDelClickListener(View.OnClickListener listener) {
        this.delClickListener = listener;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Runs after super.setTag, so getTag already returns the new value while the cell is
        // redrawn.
        showTag(tag);
    }

    private void showTag(Object tag) {
        if (tag instanceof AttachmentInfo) {
            AttachmentInfo info = (AttachmentInfo) tag;
            // A non-empty local path wins and gets a file scheme; otherwise the remote ResourceUri
            // is used.
            String uri = !TextUtils.isEmpty(info.localUrl) ? "file://" + info.localUrl : info.ResourceUri;
            ImageLoaderHelper.getInstance().showImage(imageView, uri, R.drawable.ic_pic_add, R.drawable.ic_pic_add);
            delView.setVisibility(View.VISIBLE);
        } else if (tag instanceof String) {
            // 200 is the smallest side length to keep when choosing how far to shrink the decoded
            // bitmap.
            Bitmap bitmap = decodeSampled((String) tag, 200);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // A path that cannot be decoded still counts as a picture, so the add icon appears
                // with the delete button visible.
                imageView.setImageResource(R.drawable.ic_pic_add);
            }
            delView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.ic_pic_add);
            delView.setVisibility(View.GONE);
        }
    }

    /**
     * 按目标边长缩小读取本地图片
     */
    private static Bitmap decodeSampled(String path, int target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set only the size is read and no pixels are loaded, so large
        // photos are measured cheaply.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at or above the target; a 4000 by 3000
        // photo with target 200 goes 2, 4, 8, then stops because 3000 / 16 = 187, giving about 500
        // by 375.
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes the real pixels; for an unreadable file the bounds are not
        // positive, the sample stays 1, and this returns null.
        return BitmapFactory.decodeFile(path, options);
    }
}
