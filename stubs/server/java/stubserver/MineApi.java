// Part of the stand-in API server (see StubServer): the calls of the app's Mine screens — agent config, invite
// codes and invitees, the invite poster, addresses, game orders, coin and recharge history, owned goods, opening a
// box, and shipments (request delivery, list, confirm receipt). Goods, game orders, coins and recharges are the
// user's shared lists in Store.User, written by the shoot and box areas too.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class MineApi {

    /** Per user: addresses, shipments (as GoodsExpressInfo reads) and invitees (as SubordinateInfo reads). */
    public static class Mine {
        public final List<JsonObject> addresses = new ArrayList<>();
        public final List<JsonObject> shipments = new ArrayList<>();
        public final List<JsonObject> invitees = new ArrayList<>();
    }

    static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    private MineApi() {
    }

    public static Mine mine(Store.User u) {
        return u.state("mine", Mine::new);
    }

    static void register(StubServer s) {
        JsonObject seed = s.store.seed("mine");
        s.page("/page/game_rule.html", seed.get("gameRulePage").getAsString());
        s.page("/page/invite.html", seed.get("invitePage").getAsString());

        s.route("app/agent_config", r -> CoreApi.config(s, r.user()));
        s.route("user/bind_invite", r -> {
            bindInvite(s, r.user(), r.required("code"));
            return null;
        });
        s.route("user/invite_image", r -> {
            r.user();
            return seed.get("inviteImage").getAsString();
        });
        s.route("user/invites", r -> {
            Mine m = mine(r.user());
            JsonObject o = paged(m.invitees, r, "list");
            int coins = 0;
            int today = 0;
            for (JsonObject i : m.invitees) {
                coins += i.get("parent_coin").getAsInt();
                today += i.get("invite_at").getAsString().startsWith(day(now())) ? 1 : 0;
            }
            o.addProperty("inviteNum", String.valueOf(m.invitees.size()));
            o.addProperty("inviteToday", String.valueOf(today));
            o.addProperty("inviteCoin", String.valueOf(coins));
            o.addProperty("inviteUrl", s.url("/page/invite.html"));
            return o;
        });
        s.route("user/coins", r -> {
            Store.User u = r.user();
            JsonObject o = paged(u.coinLog, r, "coinList");
            o.addProperty("coinTotal", String.valueOf(u.coins));
            return o;
        });
        s.route("user/recharges", r -> paged(r.user().recharges, r, "buyList"));
        s.route("game/orders", r -> {
            JsonObject o = paged(r.user().gameOrders, r, "list");
            o.addProperty("rule", s.url("/page/game_rule.html"));
            return o;
        });

        s.route("address/list", r -> mine(r.user()).addresses);
        s.route("address/save", r -> {
            Mine m = mine(r.user());
            String[] fields = {"name", "phone", "province", "city", "area", "address"};
            for (String field : fields) {
                r.required(field);
            }
            JsonObject a = find(m.addresses, r.param("id"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", nextId(s));
                m.addresses.add(a);
            }
            for (String field : fields) {
                a.addProperty(field, r.param(field));
            }
            a.addProperty("remark", r.param("remark"));
            int isDefault = r.intParam("is_default", 0) == 10 ? 10 : 0;
            if (isDefault == 10) {
                for (JsonObject other : m.addresses) {
                    other.addProperty("is_default", 0);
                }
            }
            a.addProperty("is_default", isDefault);
            return null;
        });
        s.route("address/delete", r -> {
            Mine m = mine(r.user());
            if (!m.addresses.remove(find(m.addresses, r.required("id")))) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "地址不存在");
            }
            return null;
        });

        s.route("goods/list", r -> {
            Store.User u = r.user();
            JsonObject o = paged(u.goods, r, "list");
            JsonObject address = null;
            for (JsonObject a : mine(u).addresses) {
                address = a.get("is_default").getAsInt() == 10 ? a : address;
            }
            o.add("address", address);
            JsonArray topMenu = seed.getAsJsonArray("goodsTopMenu").deepCopy();
            topMenu.get(0).getAsJsonObject().addProperty("num", String.valueOf(mine(u).shipments.size()));
            o.add("topMenu", topMenu);
            return o;
        });
        s.route("goods/open", r -> openBox(s, r.user(), r.required("id")));

        s.route("express/request", r -> requestDelivery(s, r.user(), r.param("address_id"), r.param("remarks")));
        s.route("express/list", r -> paged(mine(r.user()).shipments, r, "list"));
        s.route("express/confirm", r -> {
            JsonObject e = shipment(r.user(), r.required("id"));
            if (!"2".equals(e.get("status").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "订单尚未发货");
            }
            e.addProperty("status", "3");
            e.addProperty("statusName", "已签收");
            return null;
        });
    }

    /** Binds the invite code (the inviter's id): both get the seed's inviteCoins, and the inviter lists u. */
    public static void bindInvite(StubServer s, Store.User u, String code) throws StubServer.ApiError {
        if (!"0".equals(u.invitedBy)) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "已绑定过邀请码");
        }
        Store.User inviter = s.store.findUser("", code);
        if (inviter == null || inviter == u) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "邀请码无效");
        }
        int coins = s.store.seed("mine").get("inviteCoins").getAsInt();
        u.invitedBy = inviter.id;
        u.addCoins(coins, "填写邀请码");
        inviter.addCoins(coins, "邀请好友 " + u.nickname);
        JsonObject i = new JsonObject();
        i.addProperty("id", u.id);
        i.addProperty("nickname", u.nickname);
        i.addProperty("avatar", u.avatar);
        i.addProperty("parent_coin", String.valueOf(coins));
        i.addProperty("money_parent", "0.00");
        i.addProperty("invite_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        mine(inviter).invitees.add(i);
    }

    /**
     * Opens an unopened box the user owns: it becomes one of the box's goods, marked open, and the win goes to the
     * marquee's record under the box's room and the box game's id (the box tab's link names it).
     */
    static JsonObject openBox(StubServer s, Store.User u, String id) throws StubServer.ApiError {
        JsonObject box = find(u.goods, id);
        if (box == null || box.get("game").getAsInt() != 3) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "盲盒不存在");
        }
        if (box.get("is_open").getAsInt() != 0) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "盲盒已开启");
        }
        // an unopened box's goods_id is its room (BoxApi)
        List<JsonObject> contents = BoxApi.roomGoods(s, box.get("goods_id").getAsString());
        JsonObject prize = contents.get(RANDOM.nextInt(contents.size()));
        JsonObject win = new JsonObject();
        win.addProperty("game_id", s.store.seed("box").getAsJsonObject("nav").get("link").getAsString()
                .replaceAll(".*[?&]game=", ""));
        win.addProperty("room", box.get("goods_id").getAsString());
        win.addProperty("content", "玩家 " + u.nickname + " 开出了 " + prize.get("title").getAsString());
        CoreApi.wins(s).add(win);
        String image = prize.getAsJsonArray("images").get(0).getAsString();
        box.addProperty("is_open", 1);
        box.addProperty("goods_id", prize.get("id").getAsString());
        box.addProperty("info", prize.get("title").getAsString());
        box.addProperty("image", image);
        box.add("skuList", prize.has("skuList") ? prize.get("skuList").deepCopy() : new JsonArray());
        JsonObject detail = new JsonObject();
        detail.addProperty("title", prize.get("title").getAsString());
        detail.addProperty("image", image);
        return detail;
    }

    /**
     * Moves the chosen goods (remarks: [{prizeId, skuId, remark}]) into a new shipment to the address; goods with
     * options need one chosen, and gifts (game 4) can't ship alone.
     */
    public static JsonObject requestDelivery(StubServer s, Store.User u, String addressId, String remarks)
            throws StubServer.ApiError {
        Mine m = mine(u);
        JsonObject address = find(m.addresses, addressId);
        if (address == null) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请选择收货地址");
        }
        JsonArray chosen = remarks.isEmpty() ? new JsonArray()
                : StubServer.GSON.fromJson(remarks, JsonArray.class);
        List<JsonObject> goods = new ArrayList<>();
        boolean onlyGifts = true;
        for (JsonElement e : chosen) {
            JsonObject remark = e.getAsJsonObject();
            JsonObject g = find(u.goods, remark.has("prizeId") ? remark.get("prizeId").getAsString() : "");
            if (g == null || goods.contains(g)) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "物品不存在");
            }
            JsonArray skus = g.has("skuList") && g.get("skuList").isJsonArray() ? g.getAsJsonArray("skuList")
                    : new JsonArray();
            JsonObject sku = skus.size() == 0 ? null
                    : find(skus, remark.has("skuId") && !remark.get("skuId").isJsonNull()
                    ? remark.get("skuId").getAsString() : "");
            if (skus.size() > 0 && (sku == null || sku.get("status").getAsInt() != 10)) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请选择规格");
            }
            onlyGifts &= g.get("game").getAsInt() == 4;
            g.add("selectInfo", sku);
            goods.add(g);
        }
        if (goods.isEmpty()) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请选择要发货的商品");
        }
        if (onlyGifts) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "所选商品不能单独发货");
        }
        u.goods.removeAll(goods);
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId(s));
        e.addProperty("express_code", "");
        e.addProperty("expressName", "");
        e.addProperty("sendAtText", "");
        e.addProperty("status", "1");
        e.addProperty("statusName", "待发货");
        JsonArray list = new JsonArray();
        goods.forEach(list::add);
        e.add("goodsList", list);
        for (String field : new String[]{"name", "phone", "province", "city", "area", "address"}) {
            e.add(field, address.get(field));
        }
        m.shipments.add(e);
        JsonObject answer = new JsonObject();
        answer.addProperty("expressId", e.get("id").getAsString());
        answer.addProperty("jumpUrl", "");
        return answer;
    }

    /** The shipment is sent (a test's or run's own call, as the warehouse does): it waits for receipt. */
    public static void ship(Store.User u, String expressId, String company, String trackingNo)
            throws StubServer.ApiError {
        JsonObject e = shipment(u, expressId);
        e.addProperty("status", "2");
        e.addProperty("statusName", "已发货");
        e.addProperty("expressName", company);
        e.addProperty("express_code", trackingNo);
        e.addProperty("sendAtText", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    private static JsonObject shipment(Store.User u, String id) throws StubServer.ApiError {
        JsonObject e = find(mine(u).shipments, id);
        if (e == null) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "订单不存在");
        }
        return e;
    }

    /** One page (the request's "page", from 1) of items, newest first, under key, with pages {totalCount, pageCount}. */
    static JsonObject paged(List<JsonObject> newestLast, StubServer.Req r, String key) {
        List<JsonObject> items = new ArrayList<>(newestLast);
        Collections.reverse(items);
        int from = Math.min(items.size(), (Math.max(1, r.intParam("page", 1)) - 1) * PAGE_SIZE);
        JsonArray list = new JsonArray();
        items.subList(from, Math.min(items.size(), from + PAGE_SIZE)).forEach(list::add);
        JsonObject pages = new JsonObject();
        pages.addProperty("totalCount", items.size());
        pages.addProperty("pageCount", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.add("pages", pages);
        return o;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nextId(StubServer s) {
        int[] next = s.store.global("mine.ids", () -> new int[]{1});
        return String.valueOf(next[0]++);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }
}
