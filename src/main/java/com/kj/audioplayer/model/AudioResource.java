package com.kj.audioplayer.model;

/**
 * One track: a local file path in url, or a raw resource id in resId (0 = none). AudioPlayer
 * rejects a track with both set.
 */
public class AudioResource {

    private String url;
    /**
     * Nonzero makes AudioPlayback play this resource and ignore url; the default 0 selects url.
     */
    private int resId;

    public AudioResource() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResId() {
        return resId;
    }
}
