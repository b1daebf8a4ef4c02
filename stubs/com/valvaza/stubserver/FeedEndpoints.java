/*
 * Endpoints of the stand-in backend (see StubServer) for the Home feed's own actions: liking a
 * news in the list (action/praise, cancel_praise) and marking it "not interested"
 * (action/add_like_no; short videos are VideoEndpoints' own), and the "Follow" channel's feed of
 * the members the caller follows (news/feed/list; Store.follows). They change the Store, which the lists read (is_praise, praise_count).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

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
     * news/feed/list: FollowChannel, the news of the members the caller follows, newest first;
     * a releaseTime (the last row's release_timestamp) pages on to those released before it.
     */
    private static Object followFeed(Call c) {
        Store store = c.server.getStore();
        long before = c.longParam(Long.MAX_VALUE, "releaseTime");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : store.list("news")) {
            if (store.follows.contains(c.user() + ">" + n.get("member_id").getAsLong()) && n.get("release_timestamp").getAsLong() < before) {
                news.add(n);
            }
        }
        news.sort((a, b) -> Long.compare(b.get("release_timestamp").getAsLong(), a.get("release_timestamp").getAsLong()));
        JsonArray feed = new JsonArray();
        for (JsonObject n : news.subList(0, Math.min(NewsEndpoints.PAGE_SIZE, news.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("isRecommend", 0);
            for (String field : new String[]{"news_id", "news_type", "title", "summary", "author", "member_id", "member_name", "release_timestamp", "praise_count"}) {
                row.add(field, n.get(field));
            }
            row.addProperty("releaseTime", n.get("release_timestamp").getAsLong());
            row.addProperty("content", n.get("summary").getAsString());
            row.addProperty("is_praise", store.praises.contains(c.user() + "/" + n.get("news_id").getAsLong()) ? 1 : 0);
            feed.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("feedList", feed);
        return result;
    }
}
