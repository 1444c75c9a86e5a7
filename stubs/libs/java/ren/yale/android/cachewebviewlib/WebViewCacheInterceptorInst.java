// Stand-in for the CacheWebView library (ren.yale.android:cachewebviewlib), not served by the registry: only the members this app calls.
package ren.yale.android.cachewebviewlib;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The web cache. A WebViewClient hands it each request: a request whose path ends in the path of
 * a file in the assets dir gets that file; a GET of a cacheable extension is answered from the
 * disk cache, or fetched, stored and answered; anything else gets null (the WebView loads it).
 * Nothing is intercepted before {@link #init(WebViewCacheInterceptor.Builder)}.
 */
public class WebViewCacheInterceptorInst {

    private static final String TAG = "CacheWebView";
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptor.Builder builder;
    private OkHttpClient client;
    /**
     * Paths (relative to the assets dir) of the asset files, once indexed by initAssetsData.
     */
    private Set<String> assetFiles;
    private String referer;
    private String origin;
    private String userAgent;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public synchronized void init(WebViewCacheInterceptor.Builder builder) {
        this.builder = builder;
        // Both timeouts are fixed at 20 s here, while the library reads them from its Builder,
        // where 20 s is only the default.
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        assetFiles = null;
    }

    /**
     * Indexes the files of the assets dir. Returns at once while init has not run.
     */
    public void initAssetsData() {
        final WebViewCacheInterceptor.Builder settings;
        synchronized (this) {
            settings = builder;
        }
        if (settings == null || TextUtils.isEmpty(settings.assetsDir)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> files = new HashSet<>();
                listAssets(settings.context.getAssets(), settings.assetsDir, "", files);
                synchronized (WebViewCacheInterceptorInst.this) {
                    if (builder == settings) {
                        assetFiles = files;
                    }
                }
            }
        }, "CacheWebView-assets").start();
    }

    private static void listAssets(AssetManager assets, String dir, String prefix, Set<String> out) {
        String[] names;
        try {
            names = assets.list(dir);
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            String child = dir + "/" + name;
            String[] grandChildren;
            try {
                grandChildren = assets.list(child);
            } catch (IOException e) {
                grandChildren = null;
            }
            if (grandChildren != null && grandChildren.length > 0) {
                listAssets(assets, child, prefix + name + "/", out);
            } else {
                out.add(prefix + name);
            }
        }
    }

    /**
     * Loads the page in the view and remembers it as the referer, origin and user agent of the
     * requests fetched for it.
     */
    public void loadUrl(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        synchronized (this) {
            referer = url;
            origin = uri.getScheme() + "://" + uri.getAuthority();
            userAgent = webView.getSettings().getUserAgentString();
        }
        webView.loadUrl(url);
    }

    /**
     * Deletes the disk cache.
     */
    public void clearCache() {
        File dir;
        synchronized (this) {
            dir = builder == null ? null : builder.cacheDir;
        }
        if (dir != null) {
            deleteFiles(dir);
        }
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
                child.delete();
            }
        }
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        WebViewCacheInterceptor.Builder settings;
        synchronized (this) {
            settings = builder;
        }
        if (settings == null || url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        WebResourceResponse response = fromAssets(settings, path);
        if (response != null) {
            log(settings, "assets: " + url);
            return response;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
        }
        if (!settings.cacheExtensionConfig.canCache(extension)) {
            return null;
        }
        return fromDiskOrNetwork(settings, url, headers);
    }

    private WebResourceResponse fromAssets(WebViewCacheInterceptor.Builder settings, String path) {
        if (TextUtils.isEmpty(settings.assetsDir)) {
            return null;
        }
        Set<String> files;
        synchronized (this) {
            files = assetFiles;
        }
        // Tries the whole path, then each shorter tail of it: /a/b/c.js -> a/b/c.js, b/c.js, c.js.
        String candidate = path.startsWith("/") ? path.substring(1) : path;
        while (!candidate.isEmpty()) {
            if (files == null || files.contains(candidate)) {
                try {
                    InputStream in = settings.context.getAssets().open(settings.assetsDir + "/" + candidate);
                    return new WebResourceResponse(mimeType(candidate, null), null, in);
                } catch (IOException e) {
                    // Not an asset; try the shorter tail.
                }
            }
            int slash = candidate.indexOf('/');
            candidate = slash < 0 ? "" : candidate.substring(slash + 1);
        }
        return null;
    }

    private WebResourceResponse fromDiskOrNetwork(WebViewCacheInterceptor.Builder settings, String url,
            Map<String, String> headers) {
        File dir = settings.cacheDir;
        String key = md5(url);
        File body = new File(dir, key);
        File type = new File(dir, key + ".type");
        try {
            if (body.isFile() && type.isFile()) {
                log(settings, "disk: " + url);
                return new WebResourceResponse(mimeType(url, readText(type)), null, new FileInputStream(body));
            }
            Request.Builder request = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            synchronized (this) {
                if (referer != null) {
                    request.header("Referer", referer);
                    request.header("Origin", origin);
                }
                if (userAgent != null) {
                    request.header("User-Agent", userAgent);
                }
            }
            Response response = client.newCall(request.build()).execute();
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                response.close();
                return null;
            }
            byte[] bytes = responseBody.bytes();
            MediaType mediaType = responseBody.contentType();
            String contentType = mediaType == null ? null : mediaType.type() + "/" + mediaType.subtype();
            Charset charset = mediaType == null ? null : mediaType.charset();
            if (dir.isDirectory() || dir.mkdirs()) {
                write(body, bytes);
                write(type, (contentType == null ? "" : contentType).getBytes("UTF-8"));
            }
            log(settings, "network: " + url);
            return new WebResourceResponse(mimeType(url, contentType), charset == null ? null : charset.name(),
                    new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            log(settings, "failed: " + url + " " + e);
            return null;
        }
    }

    private static String mimeType(String name, String known) {
        if (!TextUtils.isEmpty(known)) {
            return known;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        return type == null ? "application/octet-stream" : type;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    private static void log(WebViewCacheInterceptor.Builder settings, String message) {
        if (settings.debug) {
            Log.d(TAG, message);
        }
    }
}
