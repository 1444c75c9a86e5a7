// Part of the stand-in API server (see StubServer): the calls of the app's Shoot screens — a game's room
// categories and their dolls, starting a game (spends the doll's price from the user's coins, records the game and
// answers the game page on this server; too few coins refuse with code 100), the pay options, coupons (for coins and
// for boxes) and coin orders by WeChat or Alipay, created unpaid. Only a test's or run's own markPaid pays one: the
// coins go to the user, the payment to their recharges and the coupon is used up.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ShootApi {

    /** game/start's refusal when the user's coins don't cover the doll's price. */
    public static final int NO_COINS = 100;

    /** A coin order, as pay/coins made it. */
    public static class Order {
        public String id;
        public String userId;
        /** "1" WeChat, "2" Alipay. */
        public String channel;
        /** The pay option bought (its "option" value) and the coins it gives. */
        public int option;
        public int coins;
        /** The coupon used, "0" when none. */
        public String couponId;
        /** What the user pays, in yuan: the option's price less the coupon. */
        public int money;
        public boolean paid;
    }

    /** Server-wide: the coin orders, oldest first, and the key the Alipay order strings are signed with. */
    private static class Shoot {
        final List<Order> orders = new ArrayList<>();
        KeyPair alipayKey;
    }

    private ShootApi() {
    }

    static void register(StubServer s) {
        JsonObject seed = s.store.seed("shoot");
        s.page("/game/play.html", seed.get("gamePage").getAsString());

        s.route("game/categories", r -> {
            r.user();
            JsonObject byGame = seed.getAsJsonObject("categories");
            String game = r.param("game_id");
            return byGame.has(game) ? byGame.get(game).deepCopy() : new JsonArray();
        });
        s.route("game/dolls", r -> {
            r.user();
            JsonArray dolls = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("dolls")) {
                if (e.getAsJsonObject().get("category").getAsString().equals(r.param("type"))) {
                    dolls.add(e.deepCopy());
                }
            }
            return dolls;
        });
        s.route("game/start", r -> startGame(s, r.user(), r.required("goods_id")));
        s.route("pay/options", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.add("payOption", seed.get("payOption").deepCopy());
            data.add("payChannel", seed.get("payChannel").deepCopy());
            return data;
        });
        s.route("pay/coupons", r -> {
            Set<String> used = used(r.user());
            int money = r.intParam("money", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("type").getAsInt() == r.intParam("type", 0) && !used.contains(c.get("id").getAsString())) {
                    JsonObject coupon = c.deepCopy();
                    coupon.addProperty("status", money >= c.get("min").getAsInt() ? "10" : "5");
                    list.add(coupon);
                }
            }
            return list;
        });
        s.route("pay/coins", r -> order(s, r.user(), r));
    }

    /** The coin orders made so far, oldest first. */
    public static List<Order> orders(StubServer s) {
        return s.store.global("shoot", Shoot::new).orders;
    }

    /**
     * The user paid the coin order (a test's or run's own call; nothing else pays): the option's coins go to them,
     * the payment to their recharges, and the coupon is used up.
     */
    public static void markPaid(StubServer s, String orderNo) {
        synchronized (s.store) {
            Order o = null;
            for (Order each : orders(s)) {
                o = each.id.equals(orderNo) && !each.paid ? each : o;
            }
            if (o == null) {
                throw new IllegalArgumentException("no unpaid coin order " + orderNo);
            }
            o.paid = true;
            Store.User u = s.store.findUser("", o.userId);
            u.addCoins(o.coins, "充值" + o.coins + "金币");
            used(u).add(o.couponId);
            JsonObject paid = new JsonObject();
            paid.addProperty("channel", Integer.parseInt(o.channel));
            paid.addProperty("channelName", "1".equals(o.channel) ? "微信支付" : "支付宝");
            paid.addProperty("moneyText", "¥" + o.money);
            paid.addProperty("info", "购买" + o.coins + "金币");
            paid.addProperty("createdText", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            u.recharges.add(paid);
        }
    }

    /**
     * What money (yuan) comes to with the user's coupon id of type (1 coins, 3 boxes); "0" or "" is no coupon. A
     * coupon that is used, of another type or whose minimum money doesn't reach is refused.
     */
    public static int withCoupon(StubServer s, Store.User u, String id, int type, int money)
            throws StubServer.ApiError {
        if (id.isEmpty() || id.equals("0")) {
            return money;
        }
        for (JsonElement e : s.store.seed("shoot").getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id) && c.get("type").getAsInt() == type && !used(u).contains(id)
                    && money >= c.get("min").getAsInt()) {
                return money - c.get("reduce").getAsInt();
            }
        }
        throw new StubServer.ApiError(StubServer.BAD_REQUEST, "优惠券不可用");
    }

    /** Spends the doll's price from the user's coins and records the game; answers the game page's address. */
    private static JsonObject startGame(StubServer s, Store.User u, String goodsId) throws StubServer.ApiError {
        JsonObject doll = null;
        for (JsonElement e : s.store.seed("shoot").getAsJsonArray("dolls")) {
            doll = e.getAsJsonObject().get("id").getAsString().equals(goodsId) ? e.getAsJsonObject() : doll;
        }
        if (doll == null) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "商品不存在");
        }
        int price = doll.get("pay_amount").getAsInt();
        if (u.coins < price) {
            throw new StubServer.ApiError(NO_COINS, "金币不足");
        }
        String title = doll.get("title").getAsString();
        u.addCoins(-price, "游戏消费 " + title);
        String url = s.url("/game/play.html?goods_id=" + goodsId + "&game=" + (u.gameOrders.size() + 1));
        JsonObject game = new JsonObject();
        game.addProperty("title", title);
        game.addProperty("image", doll.getAsJsonArray("images").get(0).getAsString());
        game.addProperty("coin", String.valueOf(price));
        game.addProperty("created_at", System.currentTimeMillis() / 1000);
        game.addProperty("status", "1");
        game.addProperty("statusName", "可游戏");
        game.addProperty("gameUrl", url);
        game.addProperty("goods_id", goodsId);
        u.gameOrders.add(game);
        JsonObject data = new JsonObject();
        data.addProperty("gameUrl", url);
        return data;
    }

    /** Makes an unpaid order for the pay option "option", with the coupon coupon_id ("0" or none: no coupon). */
    private static JsonObject order(StubServer s, Store.User u, StubServer.Req r) throws StubServer.ApiError {
        JsonObject option = null;
        for (JsonElement e : s.store.seed("shoot").getAsJsonArray("payOption")) {
            option = e.getAsJsonObject().get("option").getAsString().equals(r.param("option"))
                    ? e.getAsJsonObject() : option;
        }
        if (option == null) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请选择充值金额");
        }
        String channel = r.required("channel");
        if (!channel.equals("1") && !channel.equals("2")) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "不支持的支付方式");
        }
        Order o = new Order();
        o.id = String.format(Locale.US, "C%d%04d", System.currentTimeMillis() / 1000, orders(s).size() + 1);
        o.userId = u.id;
        o.channel = channel;
        o.option = option.get("option").getAsInt();
        o.coins = option.get("buy_amount").getAsInt();
        o.couponId = r.param("coupon_id").isEmpty() ? "0" : r.param("coupon_id");
        o.money = withCoupon(s, u, o.couponId, 1, option.get("pay_money").getAsInt());
        orders(s).add(o);

        return payAnswer(s, o.id, o.channel, o.money, o.coins + "金币");
    }

    /**
     * The answer to a new unpaid order (coins or a box): its payInfo, and what the chosen channel's SDK is given
     * (channel "1" WeChat, else Alipay).
     */
    static JsonObject payAnswer(StubServer s, String orderNo, String channel, int money, String subject) {
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("id", orderNo);
        payInfo.addProperty("channel", channel);
        payInfo.addProperty("pay_trade_no", orderNo);
        payInfo.addProperty("user_money", String.valueOf(money));
        payInfo.addProperty("status", "0");
        JsonObject data = new JsonObject();
        data.add("payInfo", payInfo);
        if (channel.equals("1")) {
            data.add("payParam", weChatParam(s, orderNo));
        } else {
            data.addProperty("payParam", alipayParam(s, orderNo, money, subject));
        }
        return data;
    }

    /** What WeChat's PayReq is given: the prepay id and the fields, signed with the merchant key (MD5). */
    private static JsonObject weChatParam(StubServer s, String orderNo) {
        JsonObject account = s.store.seed("shoot").getAsJsonObject("weChat");
        JsonObject p = new JsonObject();
        p.addProperty("appid", account.get("appid").getAsString());
        p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.addProperty("package", "Sign=WXPay");
        p.addProperty("partnerid", account.get("partnerid").getAsString());
        // WeChat's pay service issues prepay ids from its own order API. This one is only the
        // order number with "wx" in front, so WeChat itself has never issued it.
        p.addProperty("prepayid", "wx" + orderNo);
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
        }
        try {
            StringBuilder hex = new StringBuilder();
            byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "key=" + account.get("key").getAsString())
                    .getBytes(StandardCharsets.UTF_8));
            for (byte b : md5) {
                hex.append(String.format("%02X", b));
            }
            p.addProperty("sign", hex.toString());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    /** The order string Alipay's PayTask.payV2 is given, signed (RSA2) with this server's key. */
    private static String alipayParam(StubServer s, String orderNo, int money, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderNo);
        biz.addProperty("total_amount", money + ".00");
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=" + s.store.seed("shoot").getAsJsonObject("alipay").get("app_id").getAsString()
                + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                StandardCharsets.UTF_8) + "&version=1.0";
        try {
            Shoot shoot = s.store.global("shoot", Shoot::new);
            if (shoot.alipayKey == null) {
                // Alipay checks an order string's signature against the public key the merchant
                // registered with it. This key is made fresh on first use and lasts only as long
                // as the server, so Alipay itself would refuse the string.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                shoot.alipayKey = generator.generateKeyPair();
            }
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(shoot.alipayKey.getPrivate());
            rsa.update(content.getBytes(StandardCharsets.UTF_8));
            return content + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ids of the coupons the user has used up. */
    private static Set<String> used(Store.User u) {
        return u.state("usedCoupons", HashSet::new);
    }
}
