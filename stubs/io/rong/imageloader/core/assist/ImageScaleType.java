// Stand-in for RongCloud's bundled image loader (io.rong.imageloader.core.assist.ImageScaleType):
// the scale types the app names, each mapped to the served Universal Image Loader's type of the same name.
package io.rong.imageloader.core.assist;

public enum ImageScaleType {
    /**
     * Stub has only EXACTLY; the library also has NONE, IN_SAMPLE_INT, EXACTLY_STRETCHED and
     * others.
     */
    EXACTLY;

    /**
     * The Universal Image Loader type with the same name.
     */
    public com.nostra13.universalimageloader.core.assist.ImageScaleType toUil() {
        return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
    }
}
