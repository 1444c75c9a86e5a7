/*
 * Renders a list of coupons in a RecyclerView and lets the user pick one. Each row's look depends
 * on its status string: "5" loads a greyscale image, "0" shows a plain background, and any other
 * value loads the image in colour and shows a selected or unselected mark. Only rows whose status
 * is "10" react to taps. A tap marks that coupon alone as selected, redraws every row and passes
 * the position to the listener. Items are supplied by addCoupons and emptied with clearCoupons.
 */
package com.kj.box.module.Shoot.pay;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kj.box.R;
import com.kj.box.bean.PayCouponInfo;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, created empty in the constructor; getCoupons hands out this same list object.
     */
    private List<PayCouponInfo> coupons;
    /**
     * Receives the position of a tapped coupon; may be null, in which case taps still update the
     * selection.
     */
    private IntResultCallback itemClickListener;
    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
        coupons = new ArrayList<>();
    }

    public void setOnItemClickListener(IntResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it (false), since RecyclerView attaches rows
        // itself.
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CouponViewHolder couponHolder= (CouponViewHolder) holder;
        // View holders are recycled, so the image, filter, background and selection mark are
        // cleared first; otherwise a row may show state left over from another coupon.
        final PayCouponInfo info = coupons.get(position);
        couponHolder.expireText.setText(info.getExpiredDays());
        couponHolder.couponImage.setImageDrawable(null);
        couponHolder.couponImage.clearColorFilter();
        couponHolder.itemLayout.setBackground(null);
        couponHolder.selectImage.setImageDrawable(null);
        if (info.getStatus().equalsIgnoreCase("5")) {
            // 图片置灰色
            Glide.with(context).load(info.getImage()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    couponHolder.couponImage.setImageDrawable(resource);
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                    couponHolder.couponImage.setColorFilter(grayColorFilter);
                }
            });
        } else if (info.getStatus().equalsIgnoreCase("0")) {
            // This branch loads no image and sets no selection mark, so the row shows only this
            // background.
            couponHolder.itemLayout.setBackgroundResource(R.drawable.pay_coupon_item_none);
        } else {
            Glide.with(context).load(info.getImage()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    couponHolder.couponImage.setImageDrawable(resource);
                    ColorMatrix cm = new ColorMatrix();
                    // Saturation 1 is the identity matrix, so the colours stay as loaded.
                    cm.setSaturation(1);
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                    couponHolder.couponImage.setColorFilter(colorFilter);
                }
            });
            // The mark follows isSelect, which the dialog's loadCoupons sets on the first status
            // "10" coupon and the click handler below rewrites.
            if (info.isSelect()) {
                couponHolder.selectImage.setImageResource(R.drawable.coupon_select_img);
            } else {
                couponHolder.selectImage.setImageResource(R.drawable.coupon_unselect_img);
            }
        }
        // position is captured at bind time; because every tap calls notifyDataSetChanged, all
        // rows are rebound and their captured positions match the list as shown.
        couponHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows with any other status do nothing: neither the selection nor the
                // listener is touched.
                if (info.getStatus().equalsIgnoreCase("10")){
                    // 只选中点击的券
                    for (int i=0;i<coupons.size();i++) {
                        PayCouponInfo item = coupons.get(i);
                        if (i == position) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }
                    }
                    // Rebinds every row so the old selection mark is cleared and the new one
                    // drawn.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onSelected(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Appends without clearing; to replace the list, callers call clearCoupons first, as the
     * dialog does.
     */
    public void addCoupons(List<PayCouponInfo> coupons) {
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public List<PayCouponInfo> getCoupons() {
        return coupons;
    }

    /**
     * Empties the list in place and redraws; the same list object is kept, so a list earlier
     * returned by getCoupons is now empty as well.
     */
    public void clearCoupons(){
        if (coupons == null){
            coupons = new ArrayList<>();
        }else {
            coupons.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the four views of one row, looked up once when the row is created.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        ImageView couponImage;
        ImageView selectImage;
        RelativeLayout itemLayout;
        TextView expireText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            couponImage = itemView.findViewById(R.id.pay_coupon_img);
            selectImage = itemView.findViewById(R.id.pay_coupon_select_img);
            itemLayout = itemView.findViewById(R.id.pay_coupon_item_layout);
            expireText = itemView.findViewById(R.id.pay_conpon_expressdata);
        }
    }


}
