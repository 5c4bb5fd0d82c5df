/*
 * List adapter over image paths with a checkbox on each row. getView reuses an ImageViewHolder
 * stored in the row's tag and asks BitmapLoader for a cached bitmap, showing ic_logo_2 until
 * TagImageCallback finds the image view by its path tag. Selection lives in selectedPaths, the
 * list the caller passed in, which CheckClickListener edits through addSelected and
 * removeSelected.
 */
package com.belsavex.picture.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belsavex.R;
import com.belsavex.picture.activities.SelectLimitCallback;
import com.belsavex.picture.loader.BitmapLoader;
import com.belsavex.picture.widget.MyImageView;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<String> paths = new ArrayList<String>();
    /**
     * Package-visible so CheckClickListener can check its size against the nine-item cap; the
     * constructor replaces it with the caller's list, so edits are visible to the caller.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * TagImageCallback searches this view for the image tagged with a path, so it must be the view
     * that contains the rows.
     */
    View parentView = null;
    SelectLimitCallback listener;

    public ImageListAdapter(Context context, ArrayList<String> paths, View parentView, SelectLimitCallback listener, ArrayList<String> selectedImages) {
        this.paths = paths;
        this.context = context;
        this.parentView = parentView;
        this.listener = listener;
        this.selectedPaths = selectedImages;
    }

    void addSelected(String str) {
        // Keeps selected paths unique, so a repeated add does nothing.
        if (!selectedPaths.contains(str)) {
            selectedPaths.add(str);
        }
    }

    final void removeSelected(String path) {
        selectedPaths.remove(path);
    }

    public String getPath(int position) {
        // An out-of-range position gives null instead of throwing.
        return (position >= 0 && position < paths.size()) ? paths.get(position) : null;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder = null;

        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.acp_image_list_item, null);
            holder.image = (MyImageView) convertView
                    .findViewById(R.id.image_icon);
            holder.area = convertView
                    .findViewById(R.id.list_item_area);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.list_item_cb);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String path = getPath(position);

        // The tag is set before load because an async result is matched to its view by path; once
        // a recycled row has been retagged, a late bitmap for its old path no longer finds it.
        holder.image.setTag(path);
        Bitmap bm = BitmapLoader.getInstance().load(path, holder.image.getPoint(), new TagImageCallback(this));

        if (bm != null) {
            holder.image.setImageBitmap(bm);
        } else {    // 默认
            holder.image.setImageResource(R.drawable.ic_logo_2);
        }

        // Reset first, because a recycled row may still show the check of the item it held before.
        holder.checkBox.setChecked(false);
        for (String s : selectedPaths) {
            if (s.equals(path)) {
                holder.checkBox.setChecked(true);
            }
        }

        // A new listener is attached on every bind so that it carries this row's current path and
        // holder.
        holder.area.setOnClickListener(
                new CheckClickListener(this, holder, path));

        return convertView;
    }
}
