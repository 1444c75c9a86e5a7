// Stand-in for the CacheWebView library (ren.yale.android:cachewebviewlib), not served by the registry: only the members this app calls.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which file extensions are cached on disk. The built-in static extensions always are; the
 * extensions of this config are added to them. Media files are never cached.
 */
public class CacheExtensionConfig {

    private static final Set<String> STATIC = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "ico", "css", "png", "jpg", "jpeg", "gif", "bmp", "ttf",
            "woff", "woff2", "otf", "eot", "svg", "xml", "swf", "txt", "text", "conf"));
    private static final Set<String> MEDIA = new HashSet<>(Arrays.asList(
            "mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp"));

    private final Set<String> diskExtensions = new HashSet<>();

    /**
     * Drops the extensions added to this config (the built-in ones stay).
     */
    public CacheExtensionConfig clearDiskExtension() {
        diskExtensions.clear();
        return this;
    }

    public CacheExtensionConfig addExtension(String extension) {
        diskExtensions.add(normalize(extension));
        return this;
    }

    /**
     * Whether a file with this extension is kept on disk.
     */
    public boolean canCache(String extension) {
        String ext = normalize(extension);
        if (ext.isEmpty() || MEDIA.contains(ext)) {
            return false;
        }
        return STATIC.contains(ext) || diskExtensions.contains(ext);
    }

    private static String normalize(String extension) {
        String ext = extension == null ? "" : extension.trim().toLowerCase(Locale.ROOT);
        return ext.startsWith(".") ? ext.substring(1) : ext;
    }
}
