// Part of the stand-in API server (see StubServer): the calls of the app's Box screens — the box list, a room's
// detail (its goods, price and pay channels), the room's purchase history, goods detail, and box orders by WeChat
// or Alipay, created unpaid. Only a test's own markPaid pays one: the box goes to the buyer's goods, the payment to
// their recharges and the purchase to the room's history. The Box screens send the user's id ("uid").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class BoxApi {

    /** A box order, as pay/box made it. */
    public static class Order {
        public String id;
        public String userId;
        public String roomId;
        /** 1..9, the box the user tapped. */
        public String boxNo;
        /** The coupon used, "0" when none. */
        public String couponId;
        /** "1" WeChat, "2" Alipay. */
        public String channel;
        /** What the user pays, in yuan: the room's price less the coupon. */
        public int amount;
        public boolean paid;
    }

    /** Server-wide: the box orders, oldest first, and each room's purchases, newest first. */
    private static class Boxes {
        final List<Order> orders = new ArrayList<>();
        final Map<String, List<JsonObject>> history = new HashMap<>();
    }

    private static final int PAGE_SIZE = 10;

    private BoxApi() {
    }

    static void register(StubServer s) {
        JsonObject seed = s.store.seed("box");
        for (JsonElement e : seed.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            String roomId = h.get("room").getAsString();
            history(s, roomId).add(0, purchase(find(seed.getAsJsonArray("rooms"), roomId),
                    h.get("nickname").getAsString(), h.get("avatar").getAsString(), h.get("box_no").getAsString(),
                    System.currentTimeMillis() / 1000 - h.get("ago").getAsLong()));
        }

        s.route("box/list", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                JsonObject box = info(room);
                JsonArray images = new JsonArray();
                for (JsonObject goods : roomGoods(s, room.get("id").getAsString())) {
                    images.add(goods.getAsJsonArray("images").get(0));
                }
                box.add("images", images);
                list.add(box);
            }
            return list;
        });
        s.route("box/detail", r -> {
            r.user();
            JsonObject room = room(s, r.required("id"));
            JsonObject detail = info(room);
            detail.add("images", room.get("images").deepCopy());
            JsonArray goodsList = new JsonArray();
            roomGoods(s, room.get("id").getAsString()).forEach(goodsList::add);
            detail.add("goodsList", goodsList);
            JsonObject data = new JsonObject();
            data.add("roomDetail", detail);
            data.add("payChannel", s.store.seedCopy("shoot", "payChannel"));
            data.add("topMenu", seed.get("topMenu").deepCopy());
            return data;
        });
        s.route("box/history", r -> {
            r.user();
            List<JsonObject> items = history(s, room(s, r.required("type")).get("id").getAsString());
            int from = Math.min(items.size(), (Math.max(1, r.intParam("page", 1)) - 1) * PAGE_SIZE);
            JsonArray list = new JsonArray();
            items.subList(from, Math.min(items.size(), from + PAGE_SIZE)).forEach(list::add);
            JsonObject pages = new JsonObject();
            pages.addProperty("totalCount", items.size());
            pages.addProperty("pageCount", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("pages", pages);
            return data;
        });
        s.route("box/goods", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.add("goodsDetail", goods(s, r.required("id")));
            return data;
        });
        s.route("pay/box", r -> order(s, r.user(), r));
    }

    /** The box orders made so far, oldest first. */
    public static List<Order> orders(StubServer s) {
        return boxes(s).orders;
    }

    /**
     * The user paid the order (a test's own call; nothing else pays): the box goes to their goods, unopened, the
     * payment to their recharges and the purchase to the room's history.
     */
    public static void markPaid(StubServer s, String orderNo) {
        synchronized (s.store) {
            Order o = null;
            for (Order each : orders(s)) {
                o = each.id.equals(orderNo) ? each : o;
            }
            if (o == null || o.paid) {
                throw new IllegalArgumentException("no unpaid box order " + orderNo);
            }
            o.paid = true;
            Store.User u = s.store.findUser("", o.userId);
            JsonObject room = find(s.store.seed("box").getAsJsonArray("rooms"), o.roomId);
            long now = System.currentTimeMillis() / 1000;
            JsonObject box = new JsonObject();
            box.addProperty("id", o.id);
            box.addProperty("goods_id", o.roomId);
            box.addProperty("game", 3);
            box.addProperty("is_open", 0);
            box.addProperty("title", room.get("title").getAsString());
            box.addProperty("sub_title", room.get("sub_title").getAsString());
            box.addProperty("info", "第" + o.boxNo + "号盒");
            box.addProperty("image", room.getAsJsonArray("images").get(0).getAsString());
            box.addProperty("created_at", now);
            box.add("skuList", new JsonArray());
            u.goods.add(box);
            JsonObject paid = new JsonObject();
            paid.addProperty("channel", Integer.parseInt(o.channel));
            paid.addProperty("channelName", "1".equals(o.channel) ? "微信支付" : "支付宝");
            paid.addProperty("moneyText", "¥" + o.amount);
            paid.addProperty("info", "购买" + room.get("title").getAsString() + " 第" + o.boxNo + "号盒");
            paid.addProperty("createdText", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            u.recharges.add(paid);
            history(s, o.roomId).add(0, purchase(room, u.nickname, u.avatar, o.boxNo, now));
            // the coupon is used up, as ShootApi keeps it
            u.<Set<String>>state("usedCoupons", HashSet::new).add(o.couponId);
        }
    }

    /** The goods a room holds, as the seed lists them (BoxGiftData fields, and skuList where the goods has one). */
    static List<JsonObject> roomGoods(StubServer s, String roomId) throws StubServer.ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : room(s, roomId).getAsJsonArray("goods")) {
            list.add(goods(s, id.getAsString()));
        }
        return list;
    }

    /** Makes an unpaid order for box box_no of room room_id, with the coupon coupon_id ("0" or none: no coupon). */
    private static JsonObject order(StubServer s, Store.User u, StubServer.Req r) throws StubServer.ApiError {
        JsonObject room = room(s, r.required("room_id"));
        int boxNo = r.intParam("box_no", 0);
        if (boxNo < 1 || boxNo > 9) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请选择盒子");
        }
        String channel = r.required("channel");
        if (!channel.equals("1") && !channel.equals("2")) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "不支持的支付方式");
        }
        Order o = new Order();
        o.id = String.format(Locale.US, "B%d%04d", System.currentTimeMillis() / 1000, orders(s).size() + 1);
        o.userId = u.id;
        o.roomId = room.get("id").getAsString();
        o.boxNo = String.valueOf(boxNo);
        o.couponId = r.param("coupon_id").isEmpty() ? "0" : r.param("coupon_id");
        o.channel = channel;
        o.amount = ShootApi.withCoupon(s, u, o.couponId, 3, room.get("pay_amount").getAsInt());
        orders(s).add(o);

        return ShootApi.payAnswer(s, o.id, o.channel, o.amount, room.get("title").getAsString() + " 第" + o.boxNo + "号盒");
    }

    private static JsonObject info(JsonObject room) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "title", "sub_title", "pay_amount"}) {
            o.add(key, room.get(key));
        }
        return o;
    }

    /** One row of a room's purchase history, as BoxBuyHistory reads it. */
    private static JsonObject purchase(JsonObject room, String nickname, String avatar, String boxNo, long time) {
        JsonObject h = new JsonObject();
        h.addProperty("nickname", nickname);
        h.addProperty("avatar", avatar);
        h.addProperty("created_at", time);
        h.addProperty("title", room.get("title").getAsString());
        h.addProperty("info", "购买了第" + boxNo + "号盒");
        h.addProperty("image", room.getAsJsonArray("images").get(0).getAsString());
        return h;
    }

    private static JsonObject room(StubServer s, String id) throws StubServer.ApiError {
        JsonObject room = find(s.store.seed("box").getAsJsonArray("rooms"), id);
        if (room == null) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "盲盒不存在");
        }
        return room;
    }

    private static JsonObject goods(StubServer s, String id) throws StubServer.ApiError {
        JsonObject goods = find(s.store.seed("box").getAsJsonArray("goods"), id);
        if (goods == null) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "商品不存在");
        }
        return goods.deepCopy();
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> history(StubServer s, String roomId) {
        return boxes(s).history.computeIfAbsent(roomId, k -> new ArrayList<>());
    }

    private static Boxes boxes(StubServer s) {
        return s.store.global("box", Boxes::new);
    }
}
