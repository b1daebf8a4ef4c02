/*
 * Stand-in backend (tests and local runs only): the recommended-dynamics feed of
 * RecommendDynamicActivity, read from the "dynamics" that PublishEndpoints keeps.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

final class DynamicEndpoints {

    private DynamicEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/news/dynamics/get_recommend_dynamics", DynamicEndpoints::recommend);
    }

    /** RecommendDynamicListEntity rows: the asked-for dynamic first, then the others; past relevantId on load more. */
    private static Object recommend(Call c) {
        long first = c.longParam(0, "dynamicId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : c.server.getStore().list("dynamics")) {
            JsonObject row = entity(c, post);
            rows.add(post.get("id").getAsLong() == first ? 0 : rows.size(), row);
        }
        long after = c.longParam(0, "relevantId");
        for (int i = 0; after > 0 && i < rows.size(); i++) {
            if (rows.get(i).get("relevantId").getAsLong() == after) {
                return rows.subList(i + 1, rows.size());
            }
        }
        return after > 0 ? new ArrayList<>() : rows;
    }

    private static JsonObject entity(Call c, JsonObject post) {
        long id = post.get("id").getAsLong();
        JsonObject member = VideoEndpoints.member(c, post.get("member_id").getAsLong());
        JsonObject row = new JsonObject();
        row.add("nick_name", member.get("nickName"));
        row.add("head_img_url", member.get("headImg"));
        row.addProperty("id", id);
        row.addProperty("relevantId", id);
        row.addProperty("member_id", post.get("member_id").getAsLong());
        row.addProperty("content", post.has("description") ? post.get("description").getAsString() : "");
        row.addProperty("release_timestamp", post.get("create_time").getAsLong());
        row.add("imageList", post.has("imageList") ? post.get("imageList") : new JsonArray());
        row.add("thumbs", thumbs(post));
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
