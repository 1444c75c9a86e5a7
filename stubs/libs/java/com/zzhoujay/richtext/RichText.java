// Stand-in for the RichText library (com.zzhoujay.richtext:richtext), not served by the registry: only the members this app calls.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Renders HTML text into a TextView. Each &lt;img&gt; is drawn with the drawable the config's
 * ImageGetter returns for it (an empty box when there is none), sized by the ImageFixCallback.
 */
public class RichText {

    private static File cacheDir;
    /**
     * Live rich texts by the context of their view, for {@link #clear(Object)}.
     */
    private static final Map<Object, List<RichText>> bound = new WeakHashMap<>();

    private final RichTextConfig config;
    private TextView textView;
    private final List<Drawable> drawables = new ArrayList<>();

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    /**
     * Sets the folder for image caches (the app's cache dir, folder "richText"). Call once before
     * the first rich text.
     */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /**
     * Releases the rich texts shown in views of the given context (e.g. an activity going away).
     */
    public static void clear(Object tag) {
        List<RichText> richTexts;
        synchronized (bound) {
            richTexts = bound.remove(tag);
        }
        if (richTexts != null) {
            for (RichText richText : richTexts) {
                richText.release();
            }
        }
    }

    /**
     * Releases every live rich text (on exit).
     */
    public static void recycle() {
        List<List<RichText>> all;
        synchronized (bound) {
            all = new ArrayList<>(bound.values());
            bound.clear();
        }
        for (List<RichText> richTexts : all) {
            for (RichText richText : richTexts) {
                richText.release();
            }
        }
    }

    void generateAndSet() {
        synchronized (bound) {
            List<RichText> richTexts = bound.get(textView.getContext());
            if (richTexts == null) {
                richTexts = new ArrayList<>();
                bound.put(textView.getContext(), richTexts);
            }
            richTexts.add(this);
        }
        String source = config.source == null ? "" : config.source;
        textView.setText(Html.fromHtml(source, new Html.ImageGetter() {
            private int position;

            @Override
            public Drawable getDrawable(String src) {
                return loadImage(new ImageHolder(src, position++));
            }
        }, null));
    }

    private Drawable loadImage(ImageHolder holder) {
        ImageFixCallback fix = config.imageFixCallback;
        if (fix != null) {
            fix.onInit(holder);
            fix.onLoading(holder);
        }
        Drawable drawable = config.imageGetter == null ? null
                : config.imageGetter.getDrawable(holder, config, textView);
        if (drawable == null) {
            if (fix != null) {
                fix.onFailure(holder, new Exception("No image for " + holder.getSource()));
            }
            drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setBounds(0, 0, Math.max(holder.getWidth(), 0), Math.max(holder.getHeight(), 0));
            return drawable;
        }
        int imageWidth = Math.max(drawable.getIntrinsicWidth(), 0);
        int imageHeight = Math.max(drawable.getIntrinsicHeight(), 0);
        if (fix != null) {
            fix.onSizeReady(holder, imageWidth, imageHeight, holder.getScaleType());
            fix.onImageReady(holder, imageWidth, imageHeight);
        }
        int width = holder.getWidth() < 0 ? imageWidth : holder.getWidth();
        int height = holder.getHeight() < 0 ? imageHeight : holder.getHeight();
        drawable.setBounds(0, 0, width, height);
        drawables.add(drawable);
        return drawable;
    }

    private void release() {
        for (Drawable drawable : drawables) {
            drawable.setCallback(null);
        }
        drawables.clear();
        textView = null;
    }
}
