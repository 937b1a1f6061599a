package com.yuyh.library.imgsel.config;

/**
 * Part of the replacement for ImageSelector (com.yuyh.library.imgsel, not served by any registry
 * here): how the picker screen looks and picks (single or multiple images, crop to a size).
 */
public class ISListConfig {
    public boolean multiSelect;
    public String title = "";
    public int titleColor = 0xffffffff;
    public int titleBgColor = 0xff333333;
    public int statusBarColor;
    public boolean needCrop;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        /**
         * The crop's aspect ratio and the size of the cropped image in px.
         */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
