// Stand-in for the RichText library (com.zzhoujay.richtext:richtext), not served by the registry: only the members this app calls.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

/**
 * Supplies the drawable shown for each image of a rich text.
 */
public interface ImageGetter {

    /**
     * @return the drawable for {@code holder.getSource()}, or null when the image cannot be had
     */
    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);
}
