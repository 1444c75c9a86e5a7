/*
 * RecyclerView adapter for the address list. It owns its own list, which addAddresses fills and
 * clearAddresses resets, and renders each item with name and phone, a joined address line and a
 * default marker. Row taps and long presses are passed by position to callbacks set by the owning
 * screen, while the edit icon opens the edit route with that item directly.
 */
package com.kj.box.module.mine.address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.bean.AddressInfo;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * getAddressList exposes this live list so the owner's callbacks can map a reported position
   * back to its AddressInfo.
   */
  private List<AddressInfo> addressList = new ArrayList<>();

  private IntResultCallback clickListener;
  private IntResultCallback longClickListener;

  public void setOnItemClickListener(IntResultCallback clickListener) {
    this.clickListener = clickListener;
  }

  public void setOnItemLongClickListener(IntResultCallback longClickListener) {
    this.longClickListener = longClickListener;
  }

  public List<AddressInfo> getAddressList() {
    return addressList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_manage, parent, false);
    return new AddressViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
    final AddressInfo info = addressList.get(position);
    addressViewHolder.nameText.setText(info.getName() + " " + info.getPhone());
    // Province, city and area are joined with no separators, followed by a space and the street
    // detail.
    addressViewHolder.detailText.setText(info.getProvince() + info.getCity() + info.getArea() + " " + info.getAddress());
    // 10 marks the default address
    final boolean isDefault = info.getIs_default() == 10;
    // Visibility is set in both cases because a recycled holder keeps whatever state the item it
    // showed before left on it.
    addressViewHolder.defaultImage.setVisibility(isDefault ? View.VISIBLE : View.GONE);
    addressViewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ARouter.getInstance().build("/user/addaddress")
            .withParcelable("address", info)
            .navigation();
      }
    });
    addressViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onSelected(position);
        }
      }
    });
    // Returning true consumes the long press, so a plain click is not fired after it as well.
    addressViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (longClickListener != null) {
          longClickListener.onSelected(position);
        }
        return true;
      }
    });
  }

  @Override
  public int getItemCount() {
    return addressList == null ? 0 : addressList.size();
  }

  public void addAddresses(List<AddressInfo> newAddresses) {
    // Inserting at the old size animates only the new rows; e.g. with 3 existing and 2 new,
    // positions 3 and 4 are notified.
    int oldSize = this.addressList.size();
    this.addressList.addAll(newAddresses);
    this.notifyItemRangeInserted(oldSize, newAddresses.size());
  }

  public void clearAddresses() {
    // The list is replaced rather than emptied, so a list reference obtained earlier from
    // getAddressList still holds the old items.
    if (addressList != null) {
      addressList = new ArrayList<>();
    }
    this.notifyDataSetChanged();
  }

  static class AddressViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout itemLayout;
    TextView detailText;
    TextView nameText;
    ImageView defaultImage;
    ImageView updateButton;

    /**
     * Looks up the row's views once per holder, so onBindViewHolder only has to set content.
     */
    public AddressViewHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.item_address_name);
      defaultImage = itemView.findViewById(R.id.item_address_default);
      detailText = itemView.findViewById(R.id.item_address_detail);
      updateButton = itemView.findViewById(R.id.item_address_update);
      itemLayout = itemView.findViewById(R.id.item_address_layout);
    }
  }

}
