/*
 * Maps each of the six group names to the class that loads that group's routes. Every name equals
 * the first path segment and the group argument used inside that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("box", ARouter$$Group$$box.class);
    routes.put("browse", ARouter$$Group$$browse.class);
    routes.put("cash", ARouter$$Group$$cash.class);
    routes.put("goods", ARouter$$Group$$goods.class);
    routes.put("index", ARouter$$Group$$index.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
