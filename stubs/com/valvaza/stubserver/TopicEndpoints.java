/*
 * Endpoints of the stand-in backend (see StubServer) for the hot topics: the three post lists of the
 * hot-topics tab (hottest, newest, from followed authors), a topic's own posts, the topic ranking and
 * the tab's banners and life menu. Topics, posts and banners are seeded from topics.json; the posts
 * users publish ("dynamics", PublishEndpoints) join them, in the topics whose titles they name. A
 * topic's heat is the sum of its posts' heat. A post of a news type (the video post) stands for the news of
 * the same id in topics.json's topic_news, which Store.news finds for its detail, comments and reposts.
 * Field names follow the app's beans (TopicListEntity, Topic, TopicTopLife, LifeBannerEntity).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.Call;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TopicEndpoints {
    static final int PAGE_SIZE = 10;
    /** List types (the topic page titles its first tab, type 1, "hottest"): hottest first, newest first, posts of the authors the caller follows. */
    static final int TYPE_HOTTEST = 1;
    static final int TYPE_NEWEST = 2;
    static final int TYPE_FOLLOWING = 3;

    private TopicEndpoints() {
    }

    static void register(StubServer s) {
        seed(s.getStore());
        s.route("api/news/hot_news", TopicEndpoints::hotNews);
        s.route("api/topic/detail", TopicEndpoints::topicDetail);
        s.route("api/topic/hot_list", TopicEndpoints::hotList);
        s.route("api/life/topic_banner_list", TopicEndpoints::topicTopLife);
    }

    private static void seed(Store store) {
        try (InputStream in = TopicEndpoints.class.getResourceAsStream("topics.json")) {
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        store.add(e.getKey(), item.getAsJsonObject());
                    }
                } else {
                    store.add(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("topics.json", e);
        }
    }

    /**
     * news/hot_news: a page of posts of one list type. Newest pages on release time (releaseTime =
     * the last one shown), hottest on heat (showHeatValue); following pages on pageNum.
     */
    private static Object hotNews(Call c) {
        int type = (int) c.longParam(TYPE_HOTTEST, "type");
        List<JsonObject> posts = posts(c.server.getStore());
        if (type == TYPE_FOLLOWING) {
            List<Long> followed = followed(c);
            posts.removeIf(p -> !followed.contains(p.get("author_id").getAsLong()));
            posts.sort(newestFirst());
            int page = (int) c.longParam(0, "pageNum");
            return rows(c, posts.subList(Math.min(page * PAGE_SIZE, posts.size()), Math.min((page + 1) * PAGE_SIZE, posts.size())));
        }
        return page(c, posts, type == TYPE_HOTTEST);
    }

    /** topic/detail: a page of one topic's posts, hottest (type 1) or newest (type 2) first. */
    private static Object topicDetail(Call c) {
        long topicId = c.longParam(0, "topicId");
        List<JsonObject> posts = posts(c.server.getStore());
        posts.removeIf(p -> !inTopic(p, topicId));
        return page(c, posts, c.longParam(TYPE_HOTTEST, "type") == TYPE_HOTTEST);
    }

    /** Sorted newest or hottest first, the page after the cursor (releaseTime / showHeatValue). */
    private static Object page(Call c, List<JsonObject> posts, boolean hottest) {
        long cursorTime = c.longParam(Long.MAX_VALUE, "releaseTime");
        long cursorHeat = c.longParam(Long.MAX_VALUE, "showHeatValue");
        posts.sort(hottest ? Comparator.comparingLong((JsonObject p) -> -p.get("heat").getAsLong()).thenComparing(newestFirst()) : newestFirst());
        List<JsonObject> after = new ArrayList<>();
        for (JsonObject p : posts) {
            long time = p.get("release_timestamp").getAsLong();
            long heat = p.get("heat").getAsLong();
            boolean past = hottest ? heat < cursorHeat || heat == cursorHeat && time < cursorTime : time < cursorTime;
            if (past && after.size() < PAGE_SIZE) {
                after.add(p);
            }
        }
        return rows(c, after);
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong((JsonObject p) -> -p.get("release_timestamp").getAsLong());
    }

    private static boolean inTopic(JsonObject post, long topicId) {
        for (JsonElement t : post.getAsJsonArray("topics")) {
            if (t.getAsLong() == topicId) {
                return true;
            }
        }
        return false;
    }

    /** The author ids the caller follows (Store.follows: "user>memberId"). */
    private static List<Long> followed(Call c) {
        List<Long> ids = new ArrayList<>();
        for (String f : c.server.getStore().follows) {
            if (f.startsWith(c.user() + ">")) {
                ids.add(Long.parseLong(f.substring(f.indexOf('>') + 1)));
            }
        }
        return ids;
    }

    /** The seeded topic posts and the published posts, these in the form of topic posts (with their pictures, imageList). */
    static List<JsonObject> posts(Store store) {
        List<JsonObject> posts = store.list("topic_posts");
        for (JsonObject d : store.list("dynamics")) {
            JsonObject post = new JsonObject();
            post.add("id", d.get("id"));
            post.addProperty("news_type", 5);
            JsonArray topics = new JsonArray();
            for (JsonElement title : d.has("topicTitleList") ? d.getAsJsonArray("topicTitleList") : new JsonArray()) {
                for (JsonObject t : store.list("topics")) {
                    if (t.get("title").getAsString().trim().equals(title.getAsString().replace("#", "").trim())) {
                        topics.add(t.get("id"));
                    }
                }
            }
            post.add("topics", topics);
            String text = d.has("description") ? d.get("description").getAsString() : "";
            post.addProperty("title", text);
            post.addProperty("content", text);
            post.add("author_id", d.get("member_id"));
            if (d.has("imageList")) {
                post.add("imageList", d.get("imageList"));
            }
            for (JsonObject u : store.list("users")) {
                if (u.get("member_id").equals(d.get("member_id"))) {
                    post.add("author", u.get("nick_name"));
                }
            }
            post.addProperty("release_timestamp", d.get("create_time").getAsLong() / 1000);
            post.addProperty("praise_count", 0);
            post.addProperty("review_count", 0);
            post.addProperty("heat", 0);
            posts.add(post);
        }
        return posts;
    }

    /** One post (a topic post, a published one or a repost) by its id. */
    static JsonObject post(Store store, long id) {
        List<JsonObject> posts = posts(store);
        posts.addAll(store.list("reposts"));
        for (JsonObject p : posts) {
            if (p.get("id").getAsLong() == id) {
                return p;
            }
        }
        throw new StubServer.ApiError(0, "no post " + id);
    }

    /** TopicListEntity rows, with the caller's praise mark, each post's topics and a video post's address and cover here. */
    private static JsonArray rows(Call c, List<JsonObject> posts) {
        Store store = c.server.getStore();
        JsonArray rows = new JsonArray();
        for (JsonObject p : posts) {
            long id = p.get("id").getAsLong();
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("news_id", id);
            row.add("news_type", p.get("news_type"));
            for (String field : new String[]{"title", "summary", "content", "author", "author_id", "release_timestamp", "duration"}) {
                if (p.has(field)) {
                    row.add(field, p.get(field));
                }
            }
            if (p.has("vedioPath")) {
                row.addProperty("vedioPath", c.server.getBaseUrl() + "static/video/" + p.get("vedioPath").getAsString());
                JsonArray cover = new JsonArray();
                cover.add(c.server.getBaseUrl() + "static/img/" + p.get("cover").getAsString());
                row.add("thumbs", cover);
            }
            boolean praised = store.praises.contains(c.user() + "/" + id);
            row.addProperty("praise_count", p.get("praise_count").getAsInt() + (praised ? 1 : 0));
            int comments = 0;
            // A post's comments, or those on the news that a post of a news type stands for.
            for (JsonObject r : store.list(p.get("news_type").getAsInt() == 5 ? CommentEndpoints.POST : CommentEndpoints.NEWS)) {
                comments += r.get("news_id").getAsLong() == id ? 1 : 0;
            }
            row.addProperty("review_count", p.get("review_count").getAsInt() + comments);
            row.addProperty("is_praise", praised ? 1 : 0);
            row.addProperty("isCollect", store.list("life_collections").stream()
                    .anyMatch(f -> f.get("user").getAsString().equals(c.user()) && f.get("objectId").getAsString().equals(String.valueOf(id))));
            row.addProperty("showHeatValue", p.get("heat").getAsLong());
            row.addProperty("isApprove", 1);
            row.addProperty("member_name", p.get("author").getAsString());
            row.addProperty("head_img_url", c.server.getBaseUrl() + "static/img/user" + p.get("author_id").getAsLong() + ".png");
            row.addProperty("share_link", c.server.getBaseUrl() + "article/" + id);
            JsonArray topics = new JsonArray();
            for (JsonElement t : p.getAsJsonArray("topics")) {
                topics.add(topic(store, t.getAsLong()));
            }
            row.add("topicList", topics);
            rows.add(row);
        }
        return rows;
    }

    /** Topic: id, title and heat (the sum of its posts' heat). */
    static JsonObject topic(Store store, long topicId) {
        for (JsonObject t : store.list("topics")) {
            if (t.get("id").getAsLong() == topicId) {
                long heat = 0;
                for (JsonObject p : posts(store)) {
                    heat += inTopic(p, topicId) ? p.get("heat").getAsLong() : 0;
                }
                JsonObject topic = t.deepCopy();
                topic.addProperty("showHeatValue", heat);
                return topic;
            }
        }
        throw new StubServer.ApiError(0, "no topic " + topicId);
    }

    /** topic/hot_list: the pageSize hottest topics. */
    private static Object hotList(Call c) {
        return hottest(c.server.getStore(), c.longParam(Integer.MAX_VALUE, "pageSize"));
    }

    /** The count hottest topics, hottest first. */
    static List<JsonObject> hottest(Store store, long count) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject t : store.list("topics")) {
            topics.add(topic(store, t.get("id").getAsLong()));
        }
        topics.sort(Comparator.comparingLong((JsonObject t) -> -t.get("showHeatValue").getAsLong()));
        return topics.subList(0, (int) Math.min(topics.size(), count));
    }

    /** life/topic_banner_list: TopicTopLife, the tab's menu and banners with their pictures here. */
    private static Object topicTopLife(Call c) {
        JsonObject life = c.server.getStore().list("topic_top_life").get(0).deepCopy();
        for (String list : new String[]{"navigation", "bannerList"}) {
            for (JsonElement e : life.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("imageUrl", c.server.getBaseUrl() + "static/img/" + item.get("imageUrl").getAsString());
                item.addProperty("thumb", item.get("imageUrl").getAsString());
                item.addProperty("url", c.server.getBaseUrl() + item.get("url").getAsString());
            }
        }
        return life;
    }
}
