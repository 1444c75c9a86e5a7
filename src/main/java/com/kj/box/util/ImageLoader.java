/*
 * Wraps Glide requests for the app's image views: each method builds one request from a url, may
 * apply crop, corner or circle options, and hands it to the target view, which Glide fills
 * asynchronously. Most shapes come from Glide's built-in transformations; loadCircle instead uses
 * the nested CircleBorderTransformation, which crops to a circle and then paints a coloured ring
 * on the result. That transformation takes part in Glide's cache keys, so its equality and disk
 * key must reflect both of its settings.
 */
package com.kj.box.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.kj.box.R;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 4 shortcuts. The methods without a Context load with the ImageView's context. Radii given
 * as int are pixels, radii given as float are dp.
 */
public class ImageLoader {
    /**
     * Width of the ring loadCircle draws around the avatar, in dp.
     */
    private static final float CIRCLE_BORDER_DP = 2.0F;

    /**
     * Glide ties the request to the view's context, so when that context is an Activity the load
     * is cancelled along with it.
     */
    public static void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Center-cropped, corners rounded by radiusDp.
     */
    public static void loadRoundedCorners(String url, ImageView imageView, float radiusDp) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped frame the
        // view shows; in the other order the rounded corners could be cropped away.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(UrlSigner.dpToPx(radiusDp))))
                .into(imageView);
    }

    /**
     * Center-cropped, corners rounded by radiusPx pixels.
     */
    public static void loadRounded(Context context, String url, ImageView imageView, int radiusPx) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPx)))
                .into(imageView);
    }

    /**
     * As loadRounded, showing R.drawable.img_error when the load fails.
     */
    public static void loadRoundedWithError(Context context, String url, ImageView imageView, int radiusPx) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPx))
                        .error(R.drawable.img_error))
                .into(imageView);
    }

    public static void loadCenterCrop(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    /**
     * Round head portrait.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * Round image inside a ring of borderColor (e.g. -1 is white).
     */
    public static void loadCircle(Context context, String url, ImageView imageView, int borderColor) {
        // The 2dp border is turned into pixels on each call, so the transformation and its cache
        // key hold the pixel width for the current screen density.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(
                        new CircleBorderTransformation(UrlSigner.dpToPx(CIRCLE_BORDER_DP), borderColor)))
                .into(imageView);
    }

    /**
     * Shows placeholderResId until the image is loaded.
     */
    public static void loadWithPlaceholder(String url, ImageView imageView, @DrawableRes int placeholderResId) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId))
                .into(imageView);
    }

    /**
     * Circle crop with a ring of the given width and colour drawn on its edge.
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        private static final String ID = "com.kj.box.util.ImageLoader.CircleBorderTransformation";

        private final int borderWidth;
        private final int borderColor;

        CircleBorderTransformation(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop returns a bitmap, possibly taken from the pool, that is already sized to
            // the requested output and clipped to a circle; the ring is drawn straight onto it.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            float size = Math.min(circle.getWidth(), circle.getHeight());
            // A stroke straddles its path, half inside and half outside, so the radius is pulled
            // in by half the width to keep the whole ring on the bitmap; for example, a 100px
            // circle with a 6px border gets radius 47 and paints from 44 to 50px from the centre.
            float radius = (size - borderWidth) / 2f;
            canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius, paint);
            // Detaches the canvas from the bitmap before the bitmap is handed back to Glide.
            canvas.setBitmap(null);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // Glide compares transformations when it looks up cached results, so two instances
            // with the same width and colour must be equal, and instances that differ in either
            // must not be.
            if (!(o instanceof CircleBorderTransformation)) {
                return false;
            }
            CircleBorderTransformation other = (CircleBorderTransformation) o;
            return borderWidth == other.borderWidth && borderColor == other.borderColor;
        }

        @Override
        public int hashCode() {
            // For example, width 6 with white (-1) gives ID.hashCode() + 186 - 17.
            return ID.hashCode() + borderWidth * 31 + borderColor * 17;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The ID keeps this disk key apart from other transformations; the 8-byte buffer holds
            // the two 4-byte ints, so a change in width or colour leads to a different cached
            // file.
            messageDigest.update(ID.getBytes(CHARSET));
            messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
        }
    }
}
