// Part of the stand-in API server (see StubServer): the calls of the app's Show screens — the player show list
// (paged, newest first, seeded from show.json), likes (once per user), comments and replies, and posting a show
// with photos (stored and served under /files/show/).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShowApi {

    /** One show as the list sends it (isLike and commentNum are worked out per call), and who liked it. */
    public static class Show {
        public final JsonObject json;
        public final Set<String> likers = new HashSet<>();

        Show(JsonObject json) {
            this.json = json;
        }

        public JsonArray comments() {
            return json.getAsJsonArray("commentList");
        }
    }

    private ShowApi() {
    }

    /** Every show, in the order the list shows them (a new post goes first). */
    public static List<Show> shows(StubServer s) {
        return s.store.global("show", () -> {
            List<Show> list = new ArrayList<>();
            for (JsonElement e : s.store.seedCopy("show", "shows").getAsJsonArray()) {
                list.add(new Show(e.getAsJsonObject()));
            }
            return list;
        });
    }

    static void register(StubServer s) {
        s.route("show/list", r -> {
            Store.User u = r.user();
            List<Show> shows = shows(s);
            int size = s.store.seed("show").get("pageSize").getAsInt();
            int from = Math.max(0, r.intParam("page", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (Show show : shows.subList(Math.min(from, shows.size()), Math.min(from + size, shows.size()))) {
                JsonObject o = show.json.deepCopy();
                o.addProperty("isLike", show.likers.contains(u.id));
                o.addProperty("commentNum", show.comments().size());
                page.add(o);
            }
            JsonObject pages = new JsonObject();
            pages.addProperty("totalCount", shows.size());
            JsonObject data = new JsonObject();
            data.add("showList", page);
            data.add("pages", pages);
            return data;
        });
        s.route("show/praise", r -> {
            Store.User u = r.user();
            Show show = find(s, r.param("show_id"));
            if (!show.likers.add(u.id)) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "已经赞过了");
            }
            show.json.addProperty("praiseNum", show.json.get("praiseNum").getAsInt() + 1);
            return null;
        });
        s.route("show/comment", r -> {
            Store.User u = r.user();
            Show show = find(s, r.param("show_id"));
            String content = r.param("content");
            if (content.trim().isEmpty()) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请输入评论内容");
            }
            // A reply names the user of the comment it answers (the app sends that comment's user_id).
            String parent = r.param("parent_comment_id");
            String replyTo = "";
            if (!parent.isEmpty()) {
                for (JsonElement c : show.comments()) {
                    if (c.getAsJsonObject().get("user_id").getAsString().equals(parent)) {
                        replyTo = c.getAsJsonObject().get("nickname").getAsString();
                    }
                }
                if (replyTo.isEmpty()) {
                    throw new StubServer.ApiError(StubServer.BAD_REQUEST, "回复的评论不存在");
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("user_id", u.id);
            comment.addProperty("nickname", u.nickname);
            comment.addProperty("username", replyTo);
            comment.addProperty("content", content);
            show.comments().add(comment);
            return null;
        });
        s.route("show/submit", r -> {
            Store.User u = r.user();
            String content = r.param("content");
            if (content.trim().isEmpty() || !r.files.containsKey("image0")) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, content.trim().isEmpty() ? "请输入晒单内容" : "请至少上传一张图片");
            }
            List<Show> shows = shows(s);
            int id = 1;
            for (Show show : shows) {
                id = Math.max(id, show.json.get("id").getAsInt() + 1);
            }
            JsonArray images = new JsonArray();
            for (int i = 0; r.files.containsKey("image" + i); i++) {
                String path = "/files/show/" + id + "_" + i + ".jpg";
                s.store.files.put(path, r.files.get("image" + i));
                JsonObject image = new JsonObject();
                image.addProperty("small", s.url(path));
                image.addProperty("normal", s.url(path));
                images.add(image);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id));
            o.addProperty("user_id", u.id);
            o.addProperty("avatar", u.avatar);
            o.addProperty("userName", u.nickname);
            o.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("top", 0);
            o.addProperty("praiseNum", 0);
            o.addProperty("content", content);
            o.add("image", images);
            o.add("commentList", new JsonArray());
            shows.add(0, new Show(o));
            return null;
        });
    }

    private static Show find(StubServer s, String id) throws StubServer.ApiError {
        for (Show show : shows(s)) {
            if (show.json.get("id").getAsString().equals(id)) {
                return show;
            }
        }
        throw new StubServer.ApiError(StubServer.BAD_REQUEST, "晒单不存在");
    }
}
