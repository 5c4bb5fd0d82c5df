/*
 * Row renderer for a folder entry. initHolder finds the three child views once, and then loadData
 * casts each item to ImageGroup and fills in its name, image count and thumbnail.
 */
package com.belsavex.picture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.picture.model.ImageGroup;
import com.belsavex.utils.FileUtils;

class FileViewHolder extends ItemRenderer {
    final ACP_SelectFileListAdapter adapter;

    TextView nameView;
    TextView sizeView;
    ImageView thumbView;

    FileViewHolder(ACP_SelectFileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loadData(Object obj, int position) {
        bind((ImageGroup) obj, position);
    }

    /**
     * The view fields are set by initHolder, so it must have run on this holder before bind is
     * called.
     */
    public void bind(ImageGroup imageGroup, int position) {
        nameView.setText(imageGroup.getDirName());
        // The count is concatenated with the file_size string; for example, 12 images gives "12"
        // followed by that string.
        sizeView.setText(imageGroup.getImageCount()
                + adapter.mContext.getResources().getString(R.string.file_size));

        // The thumbnail path is derived by FileUtils from the group's first image, and logo_ju is
        // passed for both placeholder arguments of showImage.
        String thumbPath = FileUtils.getThumbPath(imageGroup.getFirstImagePath());

        ImageLoaderHelper.getInstance().showImage(
                thumbView, thumbPath, R.drawable.logo_ju, R.drawable.logo_ju);
    }

    @Override
    public void initHolder(View convertView, int position) {
        nameView = (TextView) convertView.findViewById(R.id.file_list_name);
        sizeView = (TextView) convertView.findViewById(R.id.file_list_size);
        thumbView = (ImageView) convertView.findViewById(R.id.select_pic_item);
    }
}
