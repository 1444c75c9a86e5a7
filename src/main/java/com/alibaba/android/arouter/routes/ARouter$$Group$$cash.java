/*
 * Puts the single cash-group route into the given map, keyed by its own path, so a lookup by
 * /cash/manage_wechat_pay yields the RouteMeta naming ManageWeChatPayActivity; the route declares
 * no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.kj.box.module.mine.withdraw.WeinxinInfo.ManageWeChatPayActivity;

import java.util.Map;

public class ARouter$$Group$$cash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cash/manage_wechat_pay", RouteMeta.build(RouteType.ACTIVITY, ManageWeChatPayActivity.class, "/cash/manage_wechat_pay", "cash", null, -1, Integer.MIN_VALUE));
  }
}
