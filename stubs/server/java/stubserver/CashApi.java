// Part of the stand-in API server (see StubServer): the calls of the withdraw screens — the cash menu with the
// balances, the WeChat and Alipay withdrawals and accounts, binding the WeChat pay account, the income list and the
// withdraw history, the withdraw guide page (banner 10) — and the seed's demo account (unionid "u-cash", with
// invitees, income and past withdrawals).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CashApi {

    private static final long DAY = 24L * 3600 * 1000;
    /** The withdrawal status of a refused request; its money went back to the balance. */
    private static final String REFUSED = "3";

    /** One income entry: what a spending invitee (level 1 direct, 2 and 3 further down) earned the user. */
    public static class Income {
        public final Store.User from;
        public final int level;
        public final double amount;
        public final long time;

        Income(Store.User from, int level, double amount, long time) {
            this.from = from;
            this.level = level;
            this.amount = amount;
            this.time = time;
        }
    }

    /** Per user: income (newest first), withdrawals (as ExchangeHistoryItem reads, newest first), pay accounts. */
    public static class Cash {
        public final List<Income> income = new ArrayList<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
        /** The bound WeChat pay account as WeChatCashData.weixinInfo reads it; empty fields while unbound. */
        public final JsonObject weixin = new JsonObject();
        /** The WeChat authorisation the binding sent (openid, unionid …). */
        public final Map<String, String> weixinAuth = new LinkedHashMap<>();
        public String alipayName = "";
        public String alipayAccount = "";

        Cash() {
            for (String key : new String[]{"headimgurl", "mobile", "username", "nickname"}) {
                weixin.addProperty(key, "");
            }
        }
    }

    private CashApi() {
    }

    public static Cash cash(Store.User u) {
        return u.state("cash", Cash::new);
    }

    /** Credits amount (yuan) to u's balance as income from an invitee of this level, daysAgo days ago. */
    public static void addIncome(Store.User u, Store.User from, int level, double amount, int daysAgo) {
        Cash c = cash(u);
        c.income.add(new Income(from, level, amount, System.currentTimeMillis() - daysAgo * DAY));
        c.income.sort(Comparator.comparingLong((Income i) -> i.time).reversed());
        u.money = cents(u.money + amount) / 100.0;
        // the invite list (MineApi's) shows what each direct invitee earned the user
        for (JsonObject i : MineApi.mine(u).invitees) {
            if (i.get("id").getAsString().equals(from.id)) {
                i.addProperty("money_parent", yuan(i.get("money_parent").getAsDouble() + amount));
            }
        }
    }

    static void register(StubServer s) {
        s.page("/page/cash_guide.html", s.store.seed("cash").get("guidePage").getAsString());
        seedDemo(s);
        s.route("cash/menu", r -> {
            Store.User u = r.user();
            JsonObject account = new JsonObject();
            account.addProperty("total", yuan(incomeSum(u, 0)));
            account.addProperty("money", yuan(u.money));
            account.addProperty("cash", yuan(withdrawn(u)));
            JsonObject data = new JsonObject();
            data.add("account", account);
            data.add("mainMenu", s.store.seedCopy("cash", "menu"));
            return data;
        });
        s.route("cash/wechat", r -> {
            Store.User u = r.user();
            Cash c = cash(u);
            if ("POST".equals(r.method)) {
                if (c.weixin.get("username").getAsString().isEmpty()) {
                    throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请先绑定微信");
                }
                withdraw(s, u, r.param("money"));
                return null;
            }
            JsonObject data = accountInfo(s, u);
            data.add("weixinInfo", c.weixin.deepCopy());
            return data;
        });
        s.route("cash/wechat/bind", r -> {
            Store.User u = r.user();
            String name = r.param("username").trim();
            String mobile = r.param("mobile").trim();
            if (name.length() < 2) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请输入真实姓名");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "手机号格式不正确");
            }
            if (r.param("unionid").isEmpty() || r.param("openid").isEmpty()) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请先完成微信授权");
            }
            Cash c = cash(u);
            c.weixinAuth.clear();
            c.weixinAuth.putAll(r.params);
            c.weixin.addProperty("username", name);
            c.weixin.addProperty("mobile", mobile);
            c.weixin.addProperty("nickname", r.param("nickname"));
            c.weixin.addProperty("headimgurl", r.param("headimgurl"));
            return null;
        });
        s.route("cash/alipay", r -> {
            Store.User u = r.user();
            Cash c = cash(u);
            if ("POST".equals(r.method)) {
                String account = r.param("account").trim();
                String name = r.param("name").trim();
                if (account.isEmpty() || name.isEmpty()) {
                    throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请填写支付宝账号和姓名");
                }
                withdraw(s, u, r.param("money"));
                c.alipayAccount = account;
                c.alipayName = name;
                return null;
            }
            JsonObject alipay = new JsonObject();
            alipay.addProperty("username", c.alipayName);
            alipay.addProperty("account", c.alipayAccount);
            JsonObject data = accountInfo(s, u);
            data.add("alipayInfo", alipay);
            return data;
        });
        s.route("cash/income", r -> {
            Store.User u = r.user();
            List<Income> all = cash(u).income;
            JsonArray rows = new JsonArray();
            for (Income i : page(s, all, r)) {
                JsonObject row = new JsonObject();
                row.addProperty("avatar", i.from.avatar);
                row.addProperty("nickname", i.from.nickname);
                row.addProperty("date", date(i.time));
                row.addProperty("amount", "+" + yuan(i.amount));
                row.addProperty("level", i.level);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("moneySum", yuan(incomeSum(u, 0)));
            data.addProperty("moneyToday", yuan(incomeSum(u, startOfToday())));
            data.add("moneyList", rows);
            data.add("pages", pages(s, all.size()));
            return data;
        });
        s.route("cash/history", r -> {
            Store.User u = r.user();
            List<JsonObject> all = cash(u).withdrawals;
            JsonArray rows = new JsonArray();
            for (JsonObject w : page(s, all, r)) {
                rows.add(w.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("cashMoney", yuan(withdrawn(u)));
            data.add("cashList", rows);
            data.add("pages", pages(s, all.size()));
            return data;
        });
    }

    /** The user info and the minimum amount, as both withdraw screens read them. */
    private static JsonObject accountInfo(StubServer s, Store.User u) {
        JsonObject data = new JsonObject();
        data.add("userInfo", CoreApi.userInfo(u));
        data.addProperty("minMoney", s.store.seed("cash").get("minMoney").getAsString());
        return data;
    }

    /**
     * Takes money (yuan, as typed) from u's balance and records a pending withdrawal; an amount that is not a number,
     * below the minimum or above the balance is refused.
     */
    private static void withdraw(StubServer s, Store.User u, String money) throws StubServer.ApiError {
        String min = s.store.seed("cash").get("minMoney").getAsString();
        long amount;
        try {
            amount = cents(Double.parseDouble(money.trim()));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请输入提现金额");
        }
        if (amount < cents(Double.parseDouble(min))) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "单次提现金额不低于" + min + "元");
        }
        if (amount > cents(u.money)) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "余额不足");
        }
        u.money = (cents(u.money) - amount) / 100.0;
        record(s, u, amount / 100.0, "1", 0, "");
    }

    private static void record(StubServer s, Store.User u, double money, String status, int daysAgo, String detailMsg) {
        JsonObject w = new JsonObject();
        w.addProperty("money", yuan(money));
        w.addProperty("status", status);
        w.addProperty("statusText", s.store.seed("cash").getAsJsonObject("statusText").get(status).getAsString());
        w.addProperty("createdText", date(System.currentTimeMillis() - daysAgo * DAY));
        w.addProperty("detailMsg", detailMsg);
        cash(u).withdrawals.add(0, w);
    }

    /** The seed's demo account: its invitees (real users), the income they earned it and its past withdrawals. */
    private static void seedDemo(StubServer s) {
        JsonObject demo = s.store.seed("cash").getAsJsonObject("demo");
        Store.User d = s.store.userByUnionid(demo.get("unionid").getAsString(), demo.get("nickname").getAsString(),
                demo.get("avatar").getAsString());
        d.mobile = demo.get("mobile").getAsString();
        Cash c = cash(d);
        for (Map.Entry<String, JsonElement> e : demo.getAsJsonObject("weixin").entrySet()) {
            c.weixin.add(e.getKey(), e.getValue());
        }
        c.alipayName = demo.getAsJsonObject("alipay").get("username").getAsString();
        c.alipayAccount = demo.getAsJsonObject("alipay").get("account").getAsString();
        Store.User firstInvitee = null;
        for (JsonElement el : demo.getAsJsonArray("invitees")) {
            JsonObject f = el.getAsJsonObject();
            Store.User invitee = s.store.userByUnionid(f.get("unionid").getAsString(),
                    f.get("nickname").getAsString(), f.get("avatar").getAsString());
            int level = f.get("level").getAsInt();
            // level 2: invited by the first direct invitee
            try {
                MineApi.bindInvite(s, invitee, level == 1 ? d.id : firstInvitee.id);
            } catch (StubServer.ApiError e) {
                throw new IllegalStateException(e);
            }
            firstInvitee = firstInvitee == null ? invitee : firstInvitee;
            for (JsonElement in : f.getAsJsonArray("income")) {
                JsonObject i = in.getAsJsonObject();
                addIncome(d, invitee, level, i.get("amount").getAsDouble(), i.get("daysAgo").getAsInt());
            }
        }
        // oldest first in the seed, so each lands on top
        for (JsonElement el : demo.getAsJsonArray("withdrawals")) {
            JsonObject w = el.getAsJsonObject();
            double money = w.get("money").getAsDouble();
            record(s, d, money, w.get("status").getAsString(), w.get("daysAgo").getAsInt(),
                    w.has("detailMsg") ? w.get("detailMsg").getAsString() : "");
            if (!REFUSED.equals(w.get("status").getAsString())) {
                d.money = (cents(d.money) - cents(money)) / 100.0;
            }
        }
    }

    /** The page asked for ("page", from 1) of all, pageSize rows a page. */
    private static <T> List<T> page(StubServer s, List<T> all, StubServer.Req r) {
        int size = s.store.seed("cash").get("pageSize").getAsInt();
        int from = Math.max(0, (r.intParam("page", 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static JsonObject pages(StubServer s, int total) {
        int size = s.store.seed("cash").get("pageSize").getAsInt();
        JsonObject pages = new JsonObject();
        pages.addProperty("totalCount", total);
        pages.addProperty("pageCount", (total + size - 1) / size);
        return pages;
    }

    /** Income earned at or after since (ms). */
    private static double incomeSum(Store.User u, long since) {
        long sum = 0;
        for (Income i : cash(u).income) {
            sum += i.time >= since ? cents(i.amount) : 0;
        }
        return sum / 100.0;
    }

    /** Money withdrawn or on its way (all but refused requests). */
    private static double withdrawn(Store.User u) {
        long sum = 0;
        for (JsonObject w : cash(u).withdrawals) {
            sum += REFUSED.equals(w.get("status").getAsString()) ? 0 : cents(w.get("money").getAsDouble());
        }
        return sum / 100.0;
    }

    private static long startOfToday() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    private static String yuan(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }
}
