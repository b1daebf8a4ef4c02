/*
 * Stand-in backend (see StubServer): publishing. Dynamics (news feed posts), life classifieds
 * (second-hand, discount, job, estate...), seek-help, tip-off and business posts are kept in the
 * Store under "dynamics" and "life_posts", each with its poster; the provinces a post can be
 * placed in, the tags of each type and the estate types and styles come from publish.json. The
 * upload server is in MediaEndpoints. A member's classifieds are listed back on his user page's
 * life tab, where he may delete them. Topics for a post are searched and created here; a video's title and topics are
 * checked against the blocked words of publish.json, and videos and vlogs are kept as posted.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.util.List;
import java.util.Locale;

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
        s.route("rest/life/dynamics/lifeDynamicsList", c -> lifeList(c, MediaEndpoints.member(c)));
        s.route("rest/life/dynamics/otherDynamicsList", c -> lifeList(c, c.longParam(0, "memberId")));
        s.route("rest/life/comment/delete", PublishEndpoints::deleteLifePost);
        s.route("api/topic/search", PublishEndpoints::searchTopics);
        s.route("api/topic/create", PublishEndpoints::createTopic);
        s.route("api/block_word/check_block_word", PublishEndpoints::checkBlockWords);
        s.route("api/news/video/post", c -> String.valueOf(keep(c, "video_posts", MediaEndpoints.body(c))));
        s.route("api/small_video/action/add_vlog", c -> String.valueOf(keep(c, "vlog_posts", MediaEndpoints.body(c))));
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
        // The release type the user page lists it under (ReleaseActivity: 8 seek help, 9 tip-off, 10 ad).
        post.addProperty("sourceType", "message".equals(kind) ? post.get("type").getAsInt() : "seek_help".equals(kind) ? 8 : "tip_off".equals(kind) ? 9 : 10);
        return String.valueOf(keep(c, "life_posts", post));
    }

    private static long keep(Call c, String list, JsonObject post) {
        long id = 0;
        synchronized (c.server.getStore()) {
            for (JsonObject kept : c.server.getStore().list(list)) {
                id = Math.max(id, kept.get("id").getAsLong());
            }
            id++;
            post.addProperty("id", id);
            post.addProperty("member_id", MediaEndpoints.member(c));
            post.addProperty("create_time", System.currentTimeMillis());
            c.server.getStore().add(list, post);
        }
        return id;
    }

    /**
     * UserLifeListEntity: a member's classifieds, newest first, ten a page older than releaseTime
     * (the last row's, when paging); rows as UserLifeEntity, the pictures ';'-joined in thumbs.
     */
    private static Object lifeList(Call c, long memberId) {
        long before = c.longParam(Long.MAX_VALUE, "releaseTime");
        JsonArray rows = new JsonArray();
        List<JsonObject> posts = c.server.getStore().list("life_posts");
        for (int i = posts.size() - 1; i >= 0 && rows.size() < 10; i--) {
            JsonObject post = posts.get(i);
            if (post.get("member_id").getAsLong() != memberId || post.get("create_time").getAsLong() >= before) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "sourceType", "title", "description", "tag", "tagId", "price", "releaseArea",
                    "address", "estateArea", "estateAddress", "floorage", "saleMethod", "wage", "position", "storeName", "forwardTitle"}) {
                row.addProperty(field, post.has(field) ? post.get(field).getAsString() : "");
            }
            if (post.has("ratingStars")) {
                row.add("ratingStars", post.get("ratingStars"));
            }
            if (post.has("forwardThumb")) {
                row.addProperty("forwardThumb", image(c, post.get("forwardThumb").getAsString()));
            }
            row.addProperty("thumbs", thumbs(c, post));
            row.addProperty("memberId", String.valueOf(memberId));
            row.addProperty("nickName", VideoEndpoints.member(c, memberId).get("nickName").getAsString());
            row.addProperty("gravatar", VideoEndpoints.member(c, memberId).get("headImg").getAsString());
            row.addProperty("releaseTime", post.get("create_time").getAsString());
            row.addProperty("releaseTimel", post.get("create_time").getAsLong());
            row.addProperty("leaveMessageCount", "0");
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("list", rows);
        page.addProperty("pages", 1);
        page.addProperty("total", String.valueOf(rows.size()));
        return page;
    }

    /** The post's pictures (imageList), ';'-joined, as the app loads them. */
    static String thumbs(Call c, JsonObject post) {
        StringBuilder thumbs = new StringBuilder();
        for (JsonElement image : post.has("imageList") ? post.getAsJsonArray("imageList") : new JsonArray()) {
            thumbs.append(thumbs.length() == 0 ? "" : ";").append(image(c, image.getAsJsonObject().get("compressionImage").getAsString()));
        }
        return thumbs.toString();
    }

    /** An uploaded picture's address as it is; a seeded one's name under the server's pictures. */
    private static String image(Call c, String image) {
        return image.startsWith("http") ? image : c.server.getBaseUrl() + "static/img/" + image;
    }

    /** life/comment/delete (id, type): the caller's life post of that id leaves his list. */
    private static Object deleteLifePost(Call c) {
        String id = c.param("", "id");
        long member = MediaEndpoints.member(c);
        if (c.server.getStore().remove("life_posts", p -> p.get("id").getAsString().equals(id) && p.get("member_id").getAsLong() == member) == 0) {
            throw new ApiError(0, "no such post of yours");
        }
        return "";
    }

    /** Topic rows whose title holds the typed words (any case); all of them for none. */
    private static Object searchTopics(Call c) {
        String words = c.param("", "title").trim().toLowerCase(Locale.ROOT);
        JsonArray topics = new JsonArray();
        for (JsonObject t : c.server.getStore().list("topics")) {
            if (t.get("title").getAsString().toLowerCase(Locale.ROOT).contains(words)) {
                topics.add(TopicEndpoints.topic(c.server.getStore(), t.get("id").getAsLong()));
            }
        }
        return topics;
    }

    /** A new topic of the given title (or the one already of that title, any case). */
    private static Object createTopic(Call c) {
        String title = MediaEndpoints.body(c).get("title").getAsString().trim();
        if (title.isEmpty()) {
            throw new ApiError(0, "title is required");
        }
        synchronized (c.server.getStore()) {
            List<JsonObject> topics = c.server.getStore().list("topics");
            long id = 0;
            for (JsonObject t : topics) {
                if (t.get("title").getAsString().equalsIgnoreCase(title)) {
                    return TopicEndpoints.topic(c.server.getStore(), t.get("id").getAsLong());
                }
                id = Math.max(id, t.get("id").getAsLong());
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id + 1);
            topic.addProperty("title", title);
            c.server.getStore().add("topics", topic);
            return TopicEndpoints.topic(c.server.getStore(), id + 1);
        }
    }

    /** CheckBlockResponse: whether the title holds a blocked word, and the topics that do. */
    private static Object checkBlockWords(Call c) {
        JsonObject request = MediaEndpoints.body(c);
        JsonArray blockedTopics = new JsonArray();
        for (JsonElement topic : request.has("topicList") && request.get("topicList").isJsonArray() ? request.getAsJsonArray("topicList") : new JsonArray()) {
            if (blocked(c, topic.getAsJsonObject().get("title").getAsString())) {
                blockedTopics.add(topic);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("isBlockWord", request.has("title") && !request.get("title").isJsonNull() && blocked(c, request.get("title").getAsString()));
        result.add("blockTopicList", blockedTopics);
        return result;
    }

    private static boolean blocked(Call c, String text) {
        for (JsonObject word : c.server.getStore().list("block_words")) {
            if (text.toLowerCase(Locale.ROOT).contains(word.get("word").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
