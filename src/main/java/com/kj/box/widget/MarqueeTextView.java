/*
 * Shows a list of rich-text strings one after another in a ViewFlipper that slides each item in
 * from the right and out to the left. initView builds the flipper and starts it flipping.
 * setTextStillTime creates the Handler that feeds the flipper, so it must be called before
 * setTextArrays or addText, which post message 1 to that handler. Each message 1 turns the next
 * text into an item view with createItemView, appends it, and re-posts itself after the still time
 * until the last text is in; message 2 cancels that chain. The texts list, currentIndex and the
 * handler are the state these calls share.
 */
package com.kj.box.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.ImageGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自定义轮播显示文本的控件
 */
public class MarqueeTextView extends LinearLayout {
    private Context context;
    private List<String> texts;

    private ViewFlipper flipper;
    /**
     * Index of the last text turned into a view; -1 means none yet, and the first message 1 raises
     * it to 0.
     */
    private int currentIndex = -1;
    private View container;
    /**
     * True once the text at the last index has been added and no further add is queued; the next
     * add or message 2 clears it.
     */
    private boolean reachedEnd;
    private Handler handler;
    /**
     * Used as both the width and the height of every image in an item, so images come out square.
     */
    private int imgHeight = 50;
    private int textColor = Color.WHITE;

    public MarqueeTextView(Context context) {
        super(context);
        this.texts = new ArrayList<String>();
        this.context = context;
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.texts = new ArrayList<String>();
        this.context = context;
        initView();
    }

    /**
     * 设置要在ViewFlipper中显示的text文本集合
     */
    public void setTextArrays(List<String> texts) {
        // An empty list leaves the current items and chain untouched; a null list throws on
        // size().
        if (texts.size() == 0) {
            return;
        }
        // Old views, texts, the index and any pending add are reset together so a single chain
        // starts again at index 0.
        flipper.removeAllViews();
        this.texts.clear();
        currentIndex = -1;
        this.texts.addAll(texts);
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * 添加一条要显示的文本
     */
    public void addText(String text) {
        this.texts.add(text);
        // A pending delayed add already reaches the new text, so a send then would start a second
        // chain.
        if (!handler.hasMessages(1)) handler.sendEmptyMessage(1);
    }

    /**
     * 加载布局并启动ViewFlipper
     */
    public void initView() {

        container = LayoutInflater.from(context).inflate(
                R.layout.marquee_textview_layout, null);
        LinearLayout.LayoutParams param = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(container, param);
        flipper = container.findViewById(R.id.viewFlipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_in_right));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_out_left));
        // Flipping starts with no children and cycles through whatever views message 1 appends
        // later.
        flipper.startFlipping();
    }

    /**
     * Read only when an item view is built, so a new value applies just to items added afterwards;
     * the same holds for setTextColor.
     */
    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置在ViewFlipper中添加text文本的间隔时间
     */
    public void setTextStillTime(final long textStillTime) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // With three texts the index goes from -1 to 0, 1, 2; after 0 and 1 a
                        // delayed message is queued, after 2 none is, so the chain stops until
                        // addText or setTextArrays sends again.
                        if (texts.size() > 0 && currentIndex < texts.size() - 1) {
                            reachedEnd = false;
                            currentIndex++;
                            LayoutParams param = new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                            flipper.addView(createItemView(texts.get(currentIndex)), param);
                            if (currentIndex < texts.size() - 1) {
                                handler.sendEmptyMessageDelayed(1, textStillTime);
                            } else {
                                reachedEnd = true;
                            }
                        }
                        break;
                    case 2:
                        reachedEnd = false;
                        // Dropping the queued add stops further texts from being appended, while
                        // views already in the flipper keep cycling.
                        handler.removeMessages(1);
                        break;
                }
            }
        };
    }

    /**
     * 创建一条富文本条目，图片统一替换为透明图并按imgHeight设置尺寸
     */
    private View createItemView(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.vf_home_notification, null);
        TextView tv = view.findViewById(R.id.title);
        tv.setTextColor(textColor);
        ImageGetter imageGetter = new ImageGetter() {
            @Override
            public Drawable getDrawable(ImageHolder imageHolder, RichTextConfig richTextConfig, TextView textView) {
                return GloabApp.getInstance().getResources().getDrawable(R.drawable.touming);
            }
        };
        RichText.from(text).imageGetter(imageGetter).imageFixCallback(new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder imageHolder) {

            }

            @Override
            public void onLoading(ImageHolder imageHolder) {

            }

            @Override
            public void onSizeReady(ImageHolder imageHolder, int maxWidth, int maxHeight, ImageHolder.ScaleType scaleType) {

            }

            @Override
            public void onImageReady(ImageHolder imageHolder, int bitmapWidth, int bitmapHeight) {
                // The bitmap's own width and height are ignored; only imgHeight decides the shown
                // size.
                imageHolder.setWidth(imgHeight);
                imageHolder.setHeight(imgHeight);
            }

            @Override
            public void onFailure(ImageHolder imageHolder, Exception e) {
            }
        }).into(tv);
        return view;
    }


}
