/*
 * Serializable folder of images: a directory name, a selected flag, and the ordered list of image
 * paths added through addImagePath. Two groups are equal when their directory names match,
 * whatever their images.
 */
package com.belsavex.picture.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGroup implements Serializable {

    /**
     * Starts as "" rather than null, so equals can call dirName.equals on a fresh group.
     */
    private String dirName = "";
    private boolean selected = false;

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * An empty group yields "" instead of throwing.
     */
    public String getFirstImagePath() {
        String path = "";

        if (imagePaths.size() > 0) {
            path = imagePaths.get(0);
        }

        return path;
    }

    /**
     * Initialised when the object is created, before the constructor body runs, so addImagePath
     * normally finds it non-null.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    public ImageGroup() {

    }

    public void addImagePath(String imagePath) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }

        imagePaths.add(imagePath);
    }

    public int getImageCount() {
        return imagePaths.size();
    }

    /**
     * Only dirName is compared: two groups named "DCIM" are equal even with different images, and
     * any non-ImageGroup gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof ImageGroup) {
            ImageGroup group = (ImageGroup) o;
            if (dirName.equals(group.dirName)) {
                equals = true;
            }
        }

        return equals;
    }

    /**
     * Returns the live list, so changes made through it change this group.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public String toString() {
        return "ImageGroup [firstImgPath=" + getFirstImagePath() + ", dirName=" + dirName + ", imageCount="
                + getImageCount() + "]";
    }
}
