/*
 * Endpoints of the stand-in backend (see StubServer) for the Home feed's own actions: liking a
 * news in the list (action/praise, cancel_praise) and marking it "not interested"
 * (action/add_like_no; short videos are VideoEndpoints' own), and the "Follow" channel's feed of
 * the news, posts and reposts of the members the caller follows and the recommended rows (news/feed/list; Store.follows). They change the Store, which the lists read (is_praise, praise_count).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class FeedEndpoints {

    private FeedEndpoints() {
    }

    static void register(StubServer s) {
        s.route("rest/action/praise", c -> praise(c, true));
        s.route("rest/action/cancel_praise", c -> praise(c, false));
        s.route("api/action/add_like_no", FeedEndpoints::dislike);
        s.route("api/news/feed/list", FeedEndpoints::followFeed);
    }

    /** action/praise and cancel_praise: marks or unmarks the news as liked by the caller. */
    private static Object praise(Call c, boolean add) {
        long id = c.longParam(0, "target_id");
        c.server.getStore().news(id);
        String key = c.user() + "/" + id;
        if (add) {
            c.server.getStore().praises.add(key);
        } else {
            c.server.getStore().praises.remove(key);
        }
        return "";
    }

    /** action/add_like_no: stores the caller's "not interested" mark with its reasons. */
    private static Object dislike(Call c) throws Exception {
        long id = Long.parseLong(VideoEndpoints.form(c, "news_id"));
        if (c.server.getStore().list("news").stream().noneMatch(n -> n.get("news_id").getAsLong() == id)) {
            return VideoEndpoints.dislike(c);
        }
        JsonObject mark = new JsonObject();
        mark.addProperty("user", c.user());
        mark.addProperty("news_id", id);
        mark.addProperty("nolike_types", c.param("", "nolike_types"));
        c.server.getStore().add("dislikes", mark);
        return "";
    }

    /**
     * news/feed/list: FollowChannel, what the members the caller follows put out, newest first: their news, their
     * posts (news_type 5) and their reposts (isForward 1, with the reposted item), and the recommended rows; a
     * releaseTime (the last row's release_timestamp) pages on to those released before it.
     */
    private static Object followFeed(Call c) {
        Store store = c.server.getStore();
        long before = c.longParam(Long.MAX_VALUE, "releaseTime");
        List<JsonObject> rows = new ArrayList<>();
        Set<JsonElement> recommendedIds = store.list("follow_recommended").stream().map(r -> r.get("news_id")).collect(Collectors.toSet());
        for (JsonObject n : store.list("news")) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"news_id", "news_type", "title", "summary", "author", "member_id", "member_name", "release_timestamp", "praise_count"}) {
                row.add(field, n.get(field));
            }
            row.add("content", n.get("summary"));
            row.add("author_id", n.get("member_id"));
            row.addProperty("isRecommend", 0);
            if (recommendedIds.contains(n.get("news_id"))) {
                recommended(c, n, row);
            }
            rows.add(row);
        }
        for (JsonObject p : TopicEndpoints.posts(store)) {
            JsonObject row = post(p.get("id"), p.get("author_id"), p.get("content"), p.get("release_timestamp"));
            row.add("author", p.get("author"));
            row.add("praise_count", p.get("praise_count"));
            rows.add(row);
        }
        for (JsonObject r : store.list("reposts")) {
            JsonObject row = post(r.get("id"), r.get("member_id"), r.get("remark"), new JsonPrimitive(r.get("create_time").getAsLong() / 1000));
            row.add("author", VideoEndpoints.member(c, r.get("member_id").getAsLong()).get("nickName"));
            row.addProperty("praise_count", 0);
            row.addProperty("isForward", 1);
            JsonObject original = SocialEndpoints.original(c, r);
            original.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            rows.add(row);
        }
        rows.removeIf(row -> row.get("isRecommend").getAsInt() == 0 && !store.follows.contains(c.user() + ">" + row.get("member_id").getAsLong()) || row.get("release_timestamp").getAsLong() >= before);
        rows.sort((a, b) -> Long.compare(b.get("release_timestamp").getAsLong(), a.get("release_timestamp").getAsLong()));
        // A page ends with a followed row, as the app pages on from the last row that is not a recommended one: the
        // recommended rows after it come with the next page, those older than every followed row with none.
        int end = 0;
        for (int i = 0, followed = 0; i < rows.size() && followed < NewsEndpoints.PAGE_SIZE; i++) {
            if (rows.get(i).get("isRecommend").getAsInt() == 0) {
                followed++;
                end = i + 1;
            }
        }
        JsonArray feed = new JsonArray();
        for (JsonObject row : rows.subList(0, end)) {
            long id = row.get("news_id").getAsLong();
            boolean praised = store.praises.contains(c.user() + "/" + id);
            row.add("releaseTime", row.get("release_timestamp"));
            row.addProperty("is_praise", praised ? 1 : 0);
            row.addProperty("praise_count", row.get("praise_count").getAsInt() + (praised ? 1 : 0));
            row.addProperty("head_img_url", c.server.getBaseUrl() + "static/img/user" + row.get("member_id").getAsLong() + ".png");
            feed.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("feedList", feed);
        return result;
    }

    /**
     * A recommended row (isRecommend 1, "follow_recommended" of the seed), listed among the followed rows whoever the
     * caller follows: a drawing post (content_type 4) or an item of its news_type (content_type 1: a novel 4, an ad 6),
     * with its pictures.
     */
    private static void recommended(Call c, JsonObject n, JsonObject row) {
        row.addProperty("isRecommend", 1);
        row.addProperty("content_type", n.has("content_type") && n.get("content_type").getAsInt() == 4 ? 4 : 1);
        row.add("item_type", n.get("news_type"));
        row.add("item_id", n.get("news_id"));
        JsonObject common = NewsEndpoints.common(c, n);
        for (String field : new String[]{"thumbs", "category", "click_count"}) {
            row.add(field, common.get(field));
        }
        if (n.has("ad_link")) {
            row.add("showType", n.get("show_type"));
            row.addProperty("ad_link", c.server.getBaseUrl() + n.get("ad_link").getAsString());
        }
    }

    /** A row of a post or a repost: its id (what a like goes to), the poster, the text. */
    private static JsonObject post(JsonElement id, JsonElement member, JsonElement text, JsonElement time) {
        JsonObject row = new JsonObject();
        row.add("id", id);
        row.add("news_id", id);
        row.addProperty("news_type", 5);
        row.add("member_id", member);
        row.add("author_id", member);
        row.add("title", text);
        row.add("content", text);
        row.add("release_timestamp", time);
        row.addProperty("isRecommend", 0);
        return row;
    }
}
