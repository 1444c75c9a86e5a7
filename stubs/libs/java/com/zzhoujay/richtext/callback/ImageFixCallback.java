// Stand-in for the RichText library (com.zzhoujay.richtext:richtext), not served by the registry: only the members this app calls.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/**
 * Told about each image as it is loaded; sizes set on the holder decide the size it is shown at.
 */
public interface ImageFixCallback {

    /**
     * Before the image is asked for.
     */
    void onInit(ImageHolder holder);

    /**
     * The image is being asked for.
     */
    void onLoading(ImageHolder holder);

    /**
     * The image's own size is known.
     */
    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.ScaleType scaleType);

    /**
     * The image is loaded; the holder's width and height set now are the size it is shown at.
     */
    void onImageReady(ImageHolder holder, int width, int height);

    /**
     * The image could not be had.
     */
    void onFailure(ImageHolder holder, Exception e);
}
