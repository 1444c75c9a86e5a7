// Stand-in for the CacheWebView library (ren.yale.android:cachewebviewlib), not served by the registry: only the members this app calls.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Holds the settings of the web cache; its {@link Builder} is handed to
 * {@link WebViewCacheInterceptorInst#init(Builder)}.
 */
public class WebViewCacheInterceptor {

    public static class Builder {

        final Context context;
        File cacheDir;
        boolean debug;
        String assetsDir;
        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Nothing here caps the disk cache's size, while the library's Builder does, at 100 MB
            // by default.
            cacheDir = new File(context.getCacheDir(), "CacheWebViewCache");
        }

        /**
         * Logs each served request when on.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Folder under assets whose files are served for matching request paths.
         */
        public Builder setAssetsDir(String assetsDir) {
            this.assetsDir = assetsDir;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            this.cacheExtensionConfig = config;
            return this;
        }
    }
}
