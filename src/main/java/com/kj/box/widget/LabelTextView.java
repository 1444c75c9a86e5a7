package com.kj.box.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows a small label in front of its text, for example "口红" or "盒子" in front of
 * a goods title. The label is drawn in the stroke colour inside a rounded box outlined in the same
 * colour; with an empty label only the original text is shown.
 */
public class LabelTextView extends TextView {

    /**
     * Null until setLabelText is called; null or empty shows only the original text.
     */
    private String labelText;
    private int strokeColor;
    private String originalText;

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setStrokeColor is called, the label and its outline use the text colour the view
        // had when it was built.
        strokeColor = getCurrentTextColor();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        updateText();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateText();
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
        updateText();
    }

    /**
     * Rebuilds the whole text from the three fields, so the setters can be called in any order. A
     * null original text counts as empty.
     */
    private void updateText() {
        String original = originalText == null ? "" : originalText;
        if (TextUtils.isEmpty(labelText)) {
            setText(original);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(labelText);
        // The span covers exactly the label characters. EXCLUSIVE_EXCLUSIVE keeps the text
        // appended next from joining the span.
        builder.setSpan(new LabelSpan(strokeColor, getResources().getDisplayMetrics().density),
                0, labelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(original);
        setText(builder);
    }

    /**
     * Draws its text at 80% of the line's size, centred in a rounded, outlined box, with a gap
     * after the box before the text that follows.
     */
    private static class LabelSpan extends ReplacementSpan {

        private static final float TEXT_SCALE = 0.8f;

        private int color;
        private float padding;
        private float gap;
        private float strokeWidth;
        private float radius;

        LabelSpan(int color, float density) {
            this.color = color;
            padding = 4 * density;
            gap = 5 * density;
            strokeWidth = density;
            radius = 3 * density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The Paint is shared with the rest of the line, so its size is put back right after
            // measuring. The width must match what draw() lays out.
            float textSize = paint.getTextSize();
            paint.setTextSize(textSize * TEXT_SCALE);
            float width = paint.measureText(text, start, end);
            paint.setTextSize(textSize);
            if (fm != null) {
                // Metrics are reported at full size, so the label never changes the line height.
                paint.getFontMetricsInt(fm);
            }
            // Example: density 2 and label text 40 px wide at 80% size gives 40 + 2 × 8 + 10 = 66
            // px.
            return Math.round(width + 2 * padding + gap);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // Every Paint property changed below is saved here and restored at the end, since the
            // rest of the line is drawn with the same Paint.
            float textSize = paint.getTextSize();
            int textColor = paint.getColor();
            Paint.Style style = paint.getStyle();
            float oldStrokeWidth = paint.getStrokeWidth();

            // The box takes the height of the full-size line, centred on it.
            Paint.FontMetrics lineMetrics = paint.getFontMetrics();
            // Ascent is negative, so this is the y halfway between the ascent and descent lines.
            float centerY = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
            float boxHalfHeight = (lineMetrics.descent - lineMetrics.ascent) / 2;

            paint.setTextSize(textSize * TEXT_SCALE);
            float textWidth = paint.measureText(text, start, end);
            Paint.FontMetrics labelMetrics = paint.getFontMetrics();

            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // A stroke straddles the rect edge. Insetting by half its width keeps the outline
            // inside the span's width and the line's height.
            float half = strokeWidth / 2;
            RectF box = new RectF(x + half, centerY - boxHalfHeight + half,
                    x + textWidth + 2 * padding - half, centerY + boxHalfHeight - half);
            canvas.drawRoundRect(box, radius, radius, paint);

            paint.setStyle(Paint.Style.FILL);
            // Puts the middle of the scaled text's ascent-to-descent range on centerY.
            float baseline = centerY - (labelMetrics.ascent + labelMetrics.descent) / 2;
            canvas.drawText(text, start, end, x + padding, baseline, paint);

            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setStyle(style);
            paint.setStrokeWidth(oldStrokeWidth);
        }
    }
}
