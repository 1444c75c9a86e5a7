/*
 * Registers /goods/detail in the passed map as an activity route to BoxGiftDetailActivity in group
 * goods. The map key repeats the path argument, so the key and the stored path agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.kj.box.module.Box.boxdetail.giftList.BoxGiftDetailActivity;

import java.util.Map;

public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/goods/detail", RouteMeta.build(RouteType.ACTIVITY, BoxGiftDetailActivity.class, "/goods/detail", "goods", null, -1, Integer.MIN_VALUE));
  }
}
