// Stand-in for the RichText library (com.zzhoujay.richtext:richtext), not served by the registry: only the members this app calls.
package com.zzhoujay.richtext;

/**
 * One image of a rich text: its source and the size it is shown at. A width or height left
 * unset (negative) means the image's own size.
 */
public class ImageHolder {

    /**
     * How an image fits the box of its holder.
     */
    public enum ScaleType {
        NONE, CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_START, FIT_END, FIT_XY, FIT_AUTO
    }

    private final String source;
    private final int position;
    private int width = -1;
    private int height = -1;
    private ScaleType scaleType = ScaleType.NONE;

    ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    /**
     * Index of the image within its text, from 0.
     */
    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }
}
