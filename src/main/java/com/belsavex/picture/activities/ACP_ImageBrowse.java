/*
 * Full-screen image pager: on init it reads a list of image paths and a start index from the
 * launching intent and shows them in a ViewPager through ImagePagerAdapter.
 */
package com.belsavex.picture.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.picture.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * Activity 大图
 */
public class ACP_ImageBrowse extends JumiBaseActivity implements ReportOrderCallback {
    /**
     * Starts empty; replaced by the intent's list when the "extra_images" extra is present.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int currentIndex = 0;
    private ImagePagerAdapter adapter = null;

    @ViewInject(id = R.id.image_vp)
    private ViewPager viewPager = null;

    /**
     * If the intent has no "extra_images" extra, nothing is bound and the pager stays empty with a
     * null adapter.
     */
    private void loadImagesFromIntent() {
        final Intent intent = getIntent();
        if (intent.hasExtra("extra_images")) {
            imagePaths = intent.getStringArrayListExtra("extra_images");
            // Falls back to the first image (0) when no index is passed.
            currentIndex = intent.getIntExtra("extra_index", 0);
            adapter = new ImagePagerAdapter(imagePaths);
            viewPager.setAdapter(adapter);
            // Called after setAdapter so the pager has pages to move to.
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acp_image_browse;
    }

    @Override
    public void init() {
        super.init();

        loadImagesFromIntent();
    }

}
