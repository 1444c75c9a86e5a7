// Stand-in for the Umeng share and sign-in SDK (com.umeng.umsdk:share-*), not served by the registry: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, by its web address.
 */
public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String toUrl() {
        return imageUrl;
    }
}
