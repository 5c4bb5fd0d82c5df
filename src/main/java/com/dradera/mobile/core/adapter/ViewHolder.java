/*
 * Wraps one inflated row view: obtain either recovers the holder stored in a recycled view's tag
 * or inflates a new row. Child views are looked up by ID through a per-holder cache, so
 * findViewById runs once per found ID. Setter helpers return the holder so calls can be chained,
 * and image URLs are handed to the ImageLoaderHelper singleton.
 */
package com.dradera.mobile.core.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.image.ImageLoaderHelper;

/**
 * ViewHolder提供获取控件的简单方法，无需在SubAdapter或者Activity中再调用findViewById找控件了。<br>
 * 使用ViewHolder可以避免convertView为空的时候去inflate出布局，而直接复用convertView<br>
 */
public class ViewHolder {

    /**
     * Child views keyed by view ID, filled lazily by findView and tied to this holder's
     * convertView.
     */
    private final SparseArray<View> views;
    private final Context context;
    private View convertView;
    private int position;
    Object tag;
    public int layoutId;

    protected ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        /**
         *
         * LayoutInflater.inflate(int resource, ViewGroup root, boolean attachToRoot)
         * 1 resource:需要加载的Layout的资源ID
         * 2 root:父节点
         * 3 attachToRoot:是否需要把加载的layout文件添加到父结点中，这里为false
         */
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Putting the holder in the view's tag is what lets obtain find it again when the list
        // passes this view back as convertView.
        this.convertView.setTag(this);
    }

    /**
     * 获得ViewHolder
     *
     * @param context     设上下文
     * @param convertView 需要复用的View
     * @param parent      父控件
     * @param layoutId    获取layoutID
     * @param position    条目位置
     * @return 复用的或新建的ViewHolder
     */
    static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        // A null convertView means there is nothing to recycle, so a fresh row is inflated.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // The cast relies on every recycled view having been inflated here, where the
            // constructor stored the holder in its tag.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // In multi-type lists a recycled row may come from another layout, e.g. layout A
            // offered for a position that needs layout B; it cannot be reused, so a new row is
            // inflated.
            if (holder.layoutId != layoutId) {
                return new ViewHolder(context, parent, layoutId, position);
            } else {
                // Same layout, so only the position changes; the cached children still belong to
                // this same convertView.
                holder.position = position;
            }
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * 设置String文本
     */
    public ViewHolder setText2(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置Imageview
     */
    public ViewHolder setImageUrl(int viewId, String url, int unum, int err) {
        ImageView view = findView(viewId);
        ImageLoaderHelper.getInstance().showImage(view, url, unum, err);
        return this;
    }

    /**
     * Stores the object on the holder only; the view's own tag keeps pointing at the holder.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
     * assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = convertView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }
}
