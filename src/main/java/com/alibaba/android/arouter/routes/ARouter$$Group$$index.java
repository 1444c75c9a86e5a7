/*
 * Fills the caller's map with five index-group activity routes, keyed by path; only /index/game
 * declares extras, and the others pass null. Because put replaces any earlier value, reusing a
 * path key here or in another group would drop the earlier route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.kj.box.module.Shoot.game.GameActivity;
import com.kj.box.module.Shoot.playershow.PlayerShowActivity;
import com.kj.box.module.Shoot.playershow.SendPlayerShowActvitiy;
import com.kj.box.module.Shoot.playershow.SendPlayerShowSucActivity;
import com.kj.box.module.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$index implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares three extras: payopinion gets code 9, while goodsid and url both get 8. Codes are
    // given per extra and may repeat within one route.
    atlas.put("/index/game", RouteMeta.build(RouteType.ACTIVITY, GameActivity.class, "/index/game", "index", new HashMap<String, Integer>(){{put("payopinion", 9); put("goodsid", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/index/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/index/main", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/playershow", RouteMeta.build(RouteType.ACTIVITY, PlayerShowActivity.class, "/index/playershow", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/send_playershow", RouteMeta.build(RouteType.ACTIVITY, SendPlayerShowActvitiy.class, "/index/send_playershow", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/send_playershow_suc", RouteMeta.build(RouteType.ACTIVITY, SendPlayerShowSucActivity.class, "/index/send_playershow_suc", "index", null, -1, Integer.MIN_VALUE));
  }
}
