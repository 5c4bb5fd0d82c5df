/*
 * Grid of one folder's images with selection. init adds a save button, reads the title, image
 * paths and previously selected paths from the intent, then builds the grid. ImageListAdapter
 * tracks selection and reports the limit through SelectLimitListener. Tapping an image opens
 * ACP_ImageBrowse, and saving returns the adapter's selected paths to ACP_SelectFileList.
 */
package com.belsavex.picture.activities;

import android.widget.GridView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.picture.adapter.ImageListAdapter;

import java.util.ArrayList;

/**
 * Activity 图片列表
 */
public class ACP_SelectImageList extends JumiBaseActivity implements ReportOrderCallback {
    /**
     * Shared with ImageItemClickListener, which passes it to the image browser.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    ImageListAdapter imageAdapter;
    private String title;

    @ViewInject(id = R.id.images_gv)
    private GridView gridView;

    /**
     * Created with the activity, so the adapter can show the limit toast through it.
     */
    private SelectLimitCallback selectLimitListener = new SelectLimitListener(this);
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * Must run after init has read the extras, because the adapter receives the lists as they are
     * at this point.
     */
    private void setupGrid() {
        imageAdapter = new ImageListAdapter(this, imagePaths, gridView, selectLimitListener, selectedPaths);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acp_select_image_list;
    }

    @Override
    public void init() {
        super.init();
        addRightTextView(getResources().getString(R.string.save), new ConfirmSelectClickListener(this));


        title = getIntent().getStringExtra("extra_title");
        imagePaths = getIntent().getStringArrayListExtra("extra_images");
        // May be null when the caller passed no selected list.
        selectedPaths = getIntent().getStringArrayListExtra(ACP_SelectFileList.EXTRA_URL_LIST);
        addMiddleTextView(title, null);
        setupGrid();
    }
}
