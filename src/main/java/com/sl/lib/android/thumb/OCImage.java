/*
 * A plain serializable record of one gallery image: setters fill in its location, thumbnail, size
 * and orientation, and the selected flag can be read and flipped, so a holder can keep selection
 * state on the same object it serializes.
 */
package com.sl.lib.android.thumb;

import java.io.Serializable;

/**
 * One image of the device's gallery, as ImageHelper reads it from MediaStore.
 */
public class OCImage implements Serializable {
    private String path;
    private String uri;
    private String thumbnailUri;
    private long length;
    private int w;
    private int h;
    private int orientation;
    /**
     * Starts false, as an unset Java boolean does, and changes only through setSelected.
     */
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setW(int w) {
        this.w = w;
    }

    /**
     * Only h has a getter; w is set but cannot be read back through this class.
     */
    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
