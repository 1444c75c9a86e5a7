// Stand-in for the Umeng share and sign-in SDK (com.umeng.umsdk:share-*), not served by the registry: only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Told how a sign-in (platform profile request) went, on the main thread.
 */
public interface UMAuthListener {

    /**
     * The action code of a profile request.
     */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
