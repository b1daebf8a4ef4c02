/*
 * Stand-in backend (tests and local runs only): the recommended-dynamics feed of
 * RecommendDynamicActivity, read from the members' posts the Store holds.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DynamicEndpoints {

    private DynamicEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/news/dynamics/get_recommend_dynamics", DynamicEndpoints::recommend);
    }

    /**
     * RecommendDynamicListEntity rows: the asked-for post first, then the others newest first (the members' posts of the
     * news lists, the hot topics' posts, the published dynamics); past relevantId on load more.
     */
    private static Object recommend(Call c) {
        Store store = c.server.getStore();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.list("news")) {
            if (n.has("content_type") && n.get("content_type").getAsInt() == 2) {
                rows.add(entity(c, NewsEndpoints.common(c, n), n.get("news_id"), n.get("summary")));
            }
        }
        for (JsonObject p : store.list("topic_posts")) {
            JsonObject row = new JsonObject();
            row.add("member_id", p.get("author_id"));
            row.add("release_timestamp", p.get("release_timestamp"));
            row.add("praise_count", p.get("praise_count"));
            row.add("review_count", p.get("review_count"));
            rows.add(entity(c, row, p.get("id"), p.get("content")));
        }
        for (JsonObject post : store.list("dynamics")) {
            JsonObject row = new JsonObject();
            row.add("member_id", post.get("member_id"));
            row.addProperty("release_timestamp", post.get("create_time").getAsLong() / 1000);
            row.add("imageList", post.has("imageList") ? post.get("imageList") : new JsonArray());
            row.add("thumbs", thumbs(post));
            rows.add(entity(c, row, post.get("id"), new JsonPrimitive(post.has("description") ? post.get("description").getAsString() : "")));
        }
        long first = c.longParam(0, "dynamicId");
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("id").getAsLong() != first)
                .thenComparing(row -> -row.get("release_timestamp").getAsLong()));
        long after = c.longParam(0, "relevantId");
        for (int i = 0; after > 0 && i < rows.size(); i++) {
            if (rows.get(i).get("relevantId").getAsLong() == after) {
                return rows.subList(i + 1, rows.size());
            }
        }
        return after > 0 ? new ArrayList<>() : rows;
    }

    /** A row with its id (what load more goes after), its text and its poster. */
    private static JsonObject entity(Call c, JsonObject row, JsonElement id, JsonElement content) {
        JsonObject member = VideoEndpoints.member(c, row.get("member_id").getAsLong());
        row.add("nick_name", member.get("nickName"));
        row.add("head_img_url", member.get("headImg"));
        row.add("id", id);
        row.add("relevantId", id);
        row.add("content", content);
        return row;
    }

    /** The addresses of a published post's pictures. */
    static JsonArray thumbs(JsonObject post) {
        JsonArray thumbs = new JsonArray();
        if (post.has("imageList")) {
            post.getAsJsonArray("imageList").forEach(image -> thumbs.add(image.getAsJsonObject().get("originalImage")));
        }
        return thumbs;
    }
}
