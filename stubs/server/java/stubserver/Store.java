// Part of the stand-in API server (see StubServer): the catalogue, read from the seed files under
// stubserver/seed/, and the users with their state, all in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class Store {

    /** One user of the app. Areas keep their own state in {@link #state}. */
    public static class User {
        public final String id;
        public final String token;
        public final String unionid;
        public String nickname;
        public String avatar;
        public String mobile = "";
        /** Game coins. */
        public int coins;
        public final long createdAt = System.currentTimeMillis() / 1000;
        /** Cash balance in yuan (earnings that can be withdrawn). */
        public double money;
        /** The invite code this user bound, "0" while none. */
        public String invitedBy = "0";
        /** What several areas share, newest last: coin changes ({info, amount, created_at}, as CoinInfo reads). */
        public final List<JsonObject> coinLog = new ArrayList<>();
        /** Games played (as OrderInfo reads). */
        public final List<JsonObject> gameOrders = new ArrayList<>();
        /** Goods and boxes the user owns (as MyGoodsInfo reads). */
        public final List<JsonObject> goods = new ArrayList<>();
        /** Paid orders (as RechargeInfo reads). */
        public final List<JsonObject> recharges = new ArrayList<>();
        private final Map<String, Object> areas = new LinkedHashMap<>();

        User(String id, String token, String unionid) {
            this.id = id;
            this.token = token;
            this.unionid = unionid;
        }

        /** Changes the coins by delta and logs it under info. */
        public synchronized void addCoins(int delta, String info) {
            coins += delta;
            JsonObject entry = new JsonObject();
            entry.addProperty("info", info);
            entry.addProperty("amount", delta);
            entry.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            coinLog.add(entry);
        }

        /** The area's state object, made by init on first use. */
        @SuppressWarnings("unchecked")
        public synchronized <T> T state(String area, Supplier<T> init) {
            return (T) areas.computeIfAbsent(area, k -> init.get());
        }
    }

    private final StubServer server;
    private final Map<String, JsonObject> seeds = new ConcurrentHashMap<>();
    private final List<User> users = new ArrayList<>();
    /** Files served under /files/..., by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Object> areas = new ConcurrentHashMap<>();
    private int nextUserId = 10001;

    Store(StubServer server) {
        this.server = server;
    }

    /**
     * The seed file stubserver/seed/NAME.json, parsed once; "{server}" in it stands for this server's address.
     */
    public JsonObject seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed/" + n + ".json")) {
                if (in == null) {
                    throw new IllegalStateException("no seed file " + n);
                }
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", server.url());
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A copy of the seed value at key, safe to change. */
    public JsonElement seedCopy(String name, String key) {
        return seed(name).get(key).deepCopy();
    }

    /** The user with this WeChat unionid, made on first sign-in. */
    public synchronized User userByUnionid(String unionid, String nickname, String avatar) {
        for (User u : users) {
            if (u.unionid.equals(unionid)) {
                return u;
            }
        }
        User u = new User(String.valueOf(nextUserId++), UUID.randomUUID().toString().replace("-", ""), unionid);
        u.nickname = nickname;
        u.avatar = avatar;
        u.coins = seed("core").get("newUserCoins").getAsInt();
        users.add(u);
        return u;
    }

    /**
     * The user whose token is token or whose id is uid (the Box screens send the id as token too); null when
     * neither matches.
     */
    public synchronized User findUser(String token, String uid) {
        for (User u : users) {
            if ((!token.isEmpty() && (u.token.equals(token) || u.id.equals(token)))
                    || (!uid.isEmpty() && u.id.equals(uid))) {
                return u;
            }
        }
        return null;
    }

    /** Server-wide state of an area, made by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T global(String area, Supplier<T> init) {
        return (T) areas.computeIfAbsent(area, k -> init.get());
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }
}
