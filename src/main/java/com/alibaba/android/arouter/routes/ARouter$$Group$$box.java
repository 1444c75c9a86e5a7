/*
 * Registers the two box routes in the caller's path-to-RouteMeta map. Each route points at an
 * activity class and lists its extras with one integer code per extra name. The group name "box"
 * matches the key the root table uses for this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.kj.box.module.Box.boxdetail.BoxDetailActivity;
import com.kj.box.module.Box.pay.BoxOrderActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$box implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/box/detail", RouteMeta.build(RouteType.ACTIVITY, BoxDetailActivity.class, "/box/detail", "box", new HashMap<String, Integer>(){{put("typeId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/box/pay", RouteMeta.build(RouteType.ACTIVITY, BoxOrderActivity.class, "/box/pay", "box", new HashMap<String, Integer>(){{put("box", 9); put("type", 8); }}, -1, Integer.MIN_VALUE));
  }
}
