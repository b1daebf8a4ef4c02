/*
 * Stand-in backend (see StubServer): publishing. Dynamics (news feed posts), life classifieds
 * (second-hand, discount, job, estate...), seek-help, tip-off and business posts are kept in the
 * Store under "dynamics" and "life_posts", each with its poster; the provinces a post can be
 * placed in, the tags of each type and the estate types and styles come from publish.json. The
 * upload server is in MediaEndpoints.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

final class PublishEndpoints {

    private PublishEndpoints() {
    }

    static void register(StubServer s) {
        MediaEndpoints.seed(s.getStore(), "publish.json");
        s.route("rest/life/provinceList", c -> c.server.getStore().list("provinces"));
        s.route("rest/life/tag/list", PublishEndpoints::tags);
        s.route("rest/life/estate/typeList", c -> rowsOf(c, "estate_types", "methodId"));
        s.route("rest/life/estate/styleList", c -> rowsOf(c, "estate_styles", "typeId"));
        s.route("api/news/dynamics/publish", PublishEndpoints::publishDynamic);
        s.route("rest/life/save", c -> lifePost(c, "message"));
        s.route("rest/life/handy/seekHelp/save", c -> lifePost(c, "seek_help"));
        s.route("rest/life/tipOff/save", c -> lifePost(c, "tip_off"));
        s.route("rest/life/businessMutualAid/save", c -> lifePost(c, "business_ad"));
    }

    /** TypeEntity rows: the tags a post of the given type can take. */
    private static Object tags(Call c) {
        long type = c.longParam(0, "type");
        JsonArray rows = new JsonArray();
        for (JsonObject tag : c.server.getStore().list("life_tags")) {
            if (tag.get("type").getAsLong() == type) {
                rows.add(tag);
            }
        }
        return rows;
    }

    /** EstateParamsResponseEntity rows of an estate level whose parent is the given query value. */
    private static Object rowsOf(Call c, String list, String parent) {
        long id = c.longParam(0, parent);
        JsonArray rows = new JsonArray();
        for (JsonObject row : c.server.getStore().list(list)) {
            if (row.get(parent).getAsLong() == id) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** PublishNewsFeedRequest: text and/or pictures, with topic titles; answers the new id. */
    private static Object publishDynamic(Call c) {
        JsonObject post = MediaEndpoints.body(c);
        boolean hasText = post.has("description") && !post.get("description").getAsString().trim().isEmpty();
        boolean hasImages = post.has("imageList") && post.getAsJsonArray("imageList").size() > 0;
        if (!hasText && !hasImages) {
            throw new ApiError(0, "empty post");
        }
        return String.valueOf(keep(c, "dynamics", post));
    }

    /** SendEntity / SeekHelpEntity / TipOffEntity / AdEntity: kept as a life post of its kind. */
    private static Object lifePost(Call c, String kind) {
        JsonObject post = MediaEndpoints.body(c);
        if (!"business_ad".equals(kind) && (!post.has("title") || post.get("title").getAsString().trim().isEmpty())) {
            throw new ApiError(0, "title is required");
        }
        post.addProperty("kind", kind);
        return String.valueOf(keep(c, "life_posts", post));
    }

    private static long keep(Call c, String list, JsonObject post) {
        long id;
        synchronized (c.server.getStore()) {
            id = c.server.getStore().list(list).size() + 1;
            post.addProperty("id", id);
            post.addProperty("member_id", MediaEndpoints.member(c));
            post.addProperty("create_time", System.currentTimeMillis());
            c.server.getStore().add(list, post);
        }
        return id;
    }
}
