package com.kj.box.core.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton Retrofit client (OkHttp, Gson, RxJava2) for the app's server.
 * <p>
 * The system property {@link #SERVER_PROPERTY} (e.g. {@code http://127.0.0.1:8080}) points every
 * server address at another server: when it is set, each request's scheme, host and port are
 * replaced by its own, whatever address the code names (the splash's switch file too), and
 * {@link #resolveUrl(String)} does the same for page addresses. Unset, addresses stay as the
 * code names them.
 */
public class ApiClient {

    /**
     * Relative paths in ApiService resolve against this, so it keeps its trailing slash, which
     * Retrofit requires of a base URL.
     */
    public static final String BASE_URL = "http://app-api.example/";
    public static final String SERVER_PROPERTY = "kj.server";

    /**
     * Only read and written inside the synchronized getInstance, so at most one client is built.
     */
    private static ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = redirect(request.url());
                        // Identity check: redirect returns the same object only when the property
                        // is unset or unparseable. When set, a new request is built even if the
                        // address ends up equal.
                        if (url != request.url()) {
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The address a page at url is loaded from: url itself, or, when {@link #SERVER_PROPERTY} is
     * set, url with that server's scheme, host and port. Anything that is not an http(s) address
     * is returned unchanged.
     */
    public static String resolveUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl redirected = redirect(parsed);
        // When nothing changed, the caller's own string comes back, not HttpUrl's normalized form
        // of it.
        return redirected == parsed ? url : redirected.toString();
    }

    /**
     * Whether url is an address of the app's server: its host is that of {@link #BASE_URL} or,
     * when {@link #SERVER_PROPERTY} is set, that server's.
     */
    public static boolean isServerUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // Both hosts are compared, so addresses written with BASE_URL's host still count while the
        // property points elsewhere.
        return parsed != null && (parsed.host().equals(HttpUrl.parse(BASE_URL).host())
                || parsed.host().equals(HttpUrl.parse(resolveUrl(BASE_URL)).host()));
    }

    /**
     * Read on every call, so the setting may change while the app runs. Returns url itself when
     * the property is unset.
     */
    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A value HttpUrl cannot parse counts as unset, so a bad setting leaves addresses as they
        // are.
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }
}
