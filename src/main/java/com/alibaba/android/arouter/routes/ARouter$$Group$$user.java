/*
 * Registers nineteen user-group activity routes in the caller's map, each keyed by a path that
 * begins /user/ and carrying "user" as its group, so it agrees with the root table's key. Four
 * routes declare extras through small anonymous HashMap subclasses filled in an instance
 * initializer; the rest pass null. Every entry passes -1 and Integer.MIN_VALUE as its last two
 * arguments, so the routes differ only in path, target class and extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.kj.box.module.login.PhoneWeChatActivity;
import com.kj.box.module.mine.address.AddressEditActivity;
import com.kj.box.module.mine.address.AddressManageActivity;
import com.kj.box.module.mine.gameOrder.OrderActivity;
import com.kj.box.module.mine.goodsExpress.GoodsExpressActivity;
import com.kj.box.module.mine.invite.InputInviteCodeActivity;
import com.kj.box.module.mine.invite.InviteShareActivity;
import com.kj.box.module.mine.myGoods.MyGoodsActivity;
import com.kj.box.module.mine.mySubordinate.MySubordinateActivity;
import com.kj.box.module.mine.mycoin.MyCoinActivity;
import com.kj.box.module.mine.mycoin.PayHistoryActivity;
import com.kj.box.module.mine.requestOrder.RequestOrderActivity;
import com.kj.box.module.mine.setting.SettingActivity;
import com.kj.box.module.mine.withdraw.Weixin.WithdrawWxActivity;
import com.kj.box.module.mine.withdraw.WithDrawActivity;
import com.kj.box.module.mine.withdraw.ZFB.WithdrawZFBActivity;
import com.kj.box.module.mine.withdraw.balancedetail.BalanceDetailActivity;
import com.kj.box.module.mine.withdraw.invite.MoneyInviteDetailActivity;
import com.kj.box.module.mine.withdraw.withdrawhistory.WithdrawHistoryActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extra named type gets code 3 here, while /box/pay gives an extra of the same name code
    // 8, so a code belongs to one route's extra rather than to the name everywhere.
    atlas.put("/user/account", RouteMeta.build(RouteType.ACTIVITY, PhoneWeChatActivity.class, "/user/account", "user", new HashMap<String, Integer>(){{put("type", 3); }}, -1, Integer.MIN_VALUE));
    // address carries code 10 both here and on /user/requestgoods, so the two screens declare the
    // address extra the same way.
    atlas.put("/user/addaddress", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/user/addaddress", "user", new HashMap<String, Integer>(){{put("address", 10); }}, -1, Integer.MIN_VALUE));
    // isSelect is the only extra declared with code 0 in these tables.
    atlas.put("/user/address", RouteMeta.build(RouteType.ACTIVITY, AddressManageActivity.class, "/user/address", "user", new HashMap<String, Integer>(){{put("isSelect", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/bindinvite", RouteMeta.build(RouteType.ACTIVITY, InputInviteCodeActivity.class, "/user/bindinvite", "user", null, -1, Integer.MIN_VALUE));
    // Five exchange_ paths route to withdraw screens: alipay, income, invite, record and wechat
    // each map to a distinct activity with no extras.
    atlas.put("/user/exchange_alipay", RouteMeta.build(RouteType.ACTIVITY, WithdrawZFBActivity.class, "/user/exchange_alipay", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/exchange_income", RouteMeta.build(RouteType.ACTIVITY, BalanceDetailActivity.class, "/user/exchange_income", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/exchange_invite", RouteMeta.build(RouteType.ACTIVITY, MoneyInviteDetailActivity.class, "/user/exchange_invite", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/exchange_record", RouteMeta.build(RouteType.ACTIVITY, WithdrawHistoryActivity.class, "/user/exchange_record", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/exchange_wechat", RouteMeta.build(RouteType.ACTIVITY, WithdrawWxActivity.class, "/user/exchange_wechat", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/gamehistory", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/user/gamehistory", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/invite", RouteMeta.build(RouteType.ACTIVITY, InviteShareActivity.class, "/user/invite", "user", null, -1, Integer.MIN_VALUE));
    // The key reads mycoin_history but the target is MyCoinActivity, while PayHistoryActivity has
    // its own /user/payhistory key below. Lookups go by the key string, not the class name.
    atlas.put("/user/mycoin_history", RouteMeta.build(RouteType.ACTIVITY, MyCoinActivity.class, "/user/mycoin_history", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/myexchange", RouteMeta.build(RouteType.ACTIVITY, WithDrawActivity.class, "/user/myexchange", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/myexpress", RouteMeta.build(RouteType.ACTIVITY, GoodsExpressActivity.class, "/user/myexpress", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/mygoods", RouteMeta.build(RouteType.ACTIVITY, MyGoodsActivity.class, "/user/mygoods", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/mysubordinate", RouteMeta.build(RouteType.ACTIVITY, MySubordinateActivity.class, "/user/mysubordinate", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/payhistory", RouteMeta.build(RouteType.ACTIVITY, PayHistoryActivity.class, "/user/payhistory", "user", null, -1, Integer.MIN_VALUE));
    // Declares two extras, address with code 10 and goodslist with code 9, which is more than any
    // other user route.
    atlas.put("/user/requestgoods", RouteMeta.build(RouteType.ACTIVITY, RequestOrderActivity.class, "/user/requestgoods", "user", new HashMap<String, Integer>(){{put("address", 10); put("goodslist", 9); }}, -1, Integer.MIN_VALUE));
    // This is the last put in the group. Because every key is a distinct path, insertion order
    // does not change the resulting map contents.
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, Integer.MIN_VALUE));
  }
}
