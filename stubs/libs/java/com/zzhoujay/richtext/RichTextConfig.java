// Stand-in for the RichText library (com.zzhoujay.richtext:richtext), not served by the registry: only the members this app calls.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.ImageGetter;

/**
 * The settings of one rich text: its HTML source, who supplies the images and who fixes their
 * sizes.
 */
public class RichTextConfig {

    final String source;
    final ImageGetter imageGetter;
    final ImageFixCallback imageFixCallback;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        imageGetter = build.imageGetter;
        imageFixCallback = build.imageFixCallback;
    }

    /**
     * Built by {@link RichText#from(String)}.
     */
    public static class RichTextConfigBuild {

        private final String source;
        private ImageGetter imageGetter;
        private ImageFixCallback imageFixCallback;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild imageGetter(ImageGetter imageGetter) {
            this.imageGetter = imageGetter;
            return this;
        }

        public RichTextConfigBuild imageFixCallback(ImageFixCallback imageFixCallback) {
            this.imageFixCallback = imageFixCallback;
            return this;
        }

        /**
         * Renders the text into the view and returns the rich text, bound to the view's context
         * (see {@link RichText#clear(Object)}).
         */
        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.generateAndSet();
            return richText;
        }
    }
}
