// Part of the stand-in API server (see StubServer): start-up, sign-in and main-screen calls — the splash's switch
// file, version check, app config with the bottom tabs, pop-ups, banners, tips, device report, WeChat sign-in,
// user info and binding a phone with an SMS code — and the pages the app opens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public final class CoreApi {

    /** What the splash's switch file says, and the guest account it hands out in review mode. */
    public static class Switch {
        /** 1 = review mode: the test login shows and the store config is used. */
        public int android;
        public int guest;
        public String guestToken = "";
    }

    /** The newest app version the server offers. */
    public static class Version {
        public int code = 1;
        @SerializedName("must_update")
        public int mustUpdate;
        public String remark = "";
        public String path = "";
    }

    /** Per user: the SMS codes sent, by phone number, and the device reports received. */
    public static class Account {
        public final Map<String, String> captchas = new LinkedHashMap<>();
        public final List<Map<String, String>> deviceReports = new ArrayList<>();
    }

    /** Areas add their own fields to the user info (coins spent, balance, goods …). */
    public static final List<BiConsumer<Store.User, JsonObject>> USER_INFO_PARTS = new CopyOnWriteArrayList<>();

    private static final Random RANDOM = new Random();

    private CoreApi() {
    }

    public static Switch switchFile(StubServer s) {
        return s.store.global("switch", Switch::new);
    }

    public static Version version(StubServer s) {
        return s.store.global("version", Version::new);
    }

    /** The areas whose nav entries make the bottom tabs, in order; a test may change it. */
    public static List<String> navAreas(StubServer s) {
        return s.store.global("navAreas", () -> new CopyOnWriteArrayList<>(new String[]{"shoot", "box", "mine"}));
    }

    /** Server-wide: what players won ({game_id, room, content}), oldest first, from the seed's past wins on. */
    public static List<JsonObject> wins(StubServer s) {
        return s.store.global("wins", () -> {
            List<JsonObject> wins = new CopyOnWriteArrayList<>();
            s.store.seed("core").getAsJsonArray("wins").forEach(e -> wins.add(e.getAsJsonObject().deepCopy()));
            return wins;
        });
    }

    public static Account account(Store.User u) {
        return u.state("account", Account::new);
    }

    static void register(StubServer s) {
        JsonObject seed = s.store.seed("core");
        s.page("/page/agreement.html", seed.get("agreementPage").getAsString());
        s.store.files.put("/files/music.mp3", seed.get("music").getAsString().getBytes(StandardCharsets.UTF_8));
        Switch review = switchFile(s);
        review.guestToken = s.store.userByUnionid("guest", "游客", s.url("/img/9e9e9e.png")).token;

        s.route("app/*.json", r -> switchFile(s));
        s.route("app/version", r -> version(s));
        s.route("app/config", r -> config(s, r.user()));
        s.route("app/store_config", r -> config(s, r.user()));
        s.route("app/popups", r -> {
            r.user();
            return s.store.seedCopy("core", "popups");
        });
        s.route("app/banners", r -> {
            r.user();
            JsonObject banners = s.store.seed("core").getAsJsonObject("banners");
            String position = String.valueOf(r.intParam("position", 0));
            return banners.has(position) ? banners.get(position).deepCopy() : new JsonArray();
        });
        s.route("app/tips", r -> {
            r.user();
            List<JsonObject> all = wins(s);
            JsonArray tips = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).get("game_id").getAsString().equals(r.param("game_id"))) {
                    tips.add(all.get(i).deepCopy());
                }
            }
            return tips;
        });
        s.route("app/start", r -> {
            account(r.user()).deviceReports.add(new LinkedHashMap<>(r.params));
            return null;
        });
        s.route("user/login_wechat", r -> {
            Store.User u = s.store.userByUnionid(r.required("unionid"), r.param("nickname"), r.param("headimgurl"));
            JsonObject token = new JsonObject();
            token.addProperty("token", u.token);
            return token;
        });
        s.route("user/info", r -> userInfo(r.user()));
        s.route("user/send_captcha", r -> {
            Store.User u = r.user();
            String mobile = r.param("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "手机号格式不正确");
            }
            account(u).captchas.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });
        s.route("user/bind_mobile", r -> {
            Store.User u = r.user();
            String mobile = r.param("mobile");
            String sent = account(u).captchas.get(mobile);
            if (sent == null || !sent.equals(r.param("code"))) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "验证码错误");
            }
            account(u).captchas.remove(mobile);
            u.mobile = mobile;
            return null;
        });
    }

    /** The app config: the seed's, with one bottom tab per nav area (shoot, box, mine) from that area's seed. */
    static JsonObject config(StubServer s, Store.User u) {
        JsonObject config = s.store.seedCopy("core", "config").getAsJsonObject();
        JsonArray tabs = new JsonArray();
        for (String area : navAreas(s)) {
            tabs.add(s.store.seedCopy(area, "nav"));
        }
        config.add("navMenu", tabs);
        return config;
    }

    /** The user's info as UserInfo reads it. */
    public static JsonObject userInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("mobile", u.mobile);
        o.addProperty("status", "1");
        o.addProperty("created_at", String.valueOf(u.createdAt));
        o.addProperty("total_coin", String.valueOf(u.coins));
        o.addProperty("coin_total", String.valueOf(u.coins));
        o.addProperty("invite_id", u.invitedBy);
        o.addProperty("money_use", String.format(java.util.Locale.US, "%.2f", u.money));
        o.addProperty("goods_num", String.valueOf(u.goods.size()));
        o.addProperty("agent", 0);
        o.addProperty("vip", 0);
        for (BiConsumer<Store.User, JsonObject> part : USER_INFO_PARTS) {
            part.accept(u, o);
        }
        return o;
    }
}
