/*
 * Adds one activity route, /browse/web, to the caller's map under the browse group. It passes null
 * in place of a parameter map because the route declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.kj.box.module.web.WebActivity;

import java.util.Map;

public class ARouter$$Group$$browse implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/browse/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/browse/web", "browse", null, -1, Integer.MIN_VALUE));
  }
}
