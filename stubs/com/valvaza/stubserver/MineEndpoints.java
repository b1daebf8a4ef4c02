/*
 * Endpoints of the stand-in backend (see StubServer) for the mine tab's personal tools: the
 * favourites list and cancelling favourites, the reading history (each news detail read is a
 * visit) and deleting it, the short-video favourites (sv_collections) and watch history
 * (sv_visits, each watch_video is a visit), the life favourites (life_collections) and visit
 * history (life_visits, each life detail page served is a visit) of the life_posts, the font
 * size setting, feedback and its replies, the customer-service chat token, the promotional (hot
 * event) list and the news rankings. Seed data: mine.json beside this class. Field names follow
 * the app's beans (NewsFavoritesBean, HistoryBean, FavoriteShortVideo, HistoryShortVideo,
 * LifeFavoriteEntity, LifeHistoryEntity, FeedbackBean, TokenEntity, HotEvent, RankingBean).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class MineEndpoints {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() / 1000);

    private MineEndpoints() {
    }

    static void register(StubServer s) {
        seed(s.getStore());
        s.route("api/action/get_myfavories", MineEndpoints::favorites);
        s.route("api/action/cancel_favorites", MineEndpoints::cancelFavorites);
        s.route("api/user/get_visit_history", MineEndpoints::history);
        s.route("api/user/delete_visit_history", MineEndpoints::deleteHistory);
        s.route("api/user/set_font_size", MineEndpoints::setFontSize);
        s.route("api/action/get_my_feedback", MineEndpoints::feedback);
        s.route("api/action/add_feedback", MineEndpoints::addFeedback);
        s.route("api/user/get_promotional_list", MineEndpoints::promotions);
        s.route("rest/news/hotRankings", c -> ranking(c, "click_count"));
        s.route("rest/news/shareRankings", c -> ranking(c, "share_count"));
        s.route("api/small_video/action/add_collection", MineEndpoints::collectShortVideo);
        s.route("api/small_video/action/cancel_collection", c -> removeMine(c, "sv_collections", "newsId", c.param("", "news_id")));
        s.route("api/small_video/action/get_collection", c -> shortVideoList(c, "sv_collections", "collectId", "collectDate", "lastCollectTime"));
        s.route("api/small_video/action/del_collection", c -> removeMine(c, "sv_collections", "collectId", idArray(c)));
        s.route("api/small_video/visit_history", c -> shortVideoList(c, "sv_visits", "hisId", "createTime", "lastTime"));
        s.route("api/small_video/del_visit_history", c -> removeMine(c, "sv_visits", "hisId", idArray(c)));
        s.route("rest/life/lifeCollectList", c -> lifeList(c, "life_collections", "collectId", "collectTime"));
        s.route("rest/life/lifeVisitHistoryList", c -> lifeList(c, "life_visits", "visitId", "visitTime"));
        s.route("rest/life/deleteCollect", MineEndpoints::deleteLifeCollections);
        s.route("rest/life/deleteHistory", c -> removeMine(c, "life_visits", "visitId", idArray(c)));
        String[][] lifePages = {{"liveDetail", "1"}, {"discountsDetail", "2"}, {"recruitDetail", "3"},
                {"typesList/merParticulars", "4"}, {"houseDetail", "7"}, {"askHelpIndex/askHelpDetatil", "8"}};
        for (String[] page : lifePages) {
            s.route("life/" + page[0] + "/*", c -> lifePage(c, Integer.parseInt(page[1])));
        }
        s.route("api/home/get_online_service_token", MineEndpoints::onlineServiceToken);
    }

    /** Adds the lists of mine.json (promotions, feedback replies) to the store. */
    private static void seed(Store store) {
        try (InputStream in = MineEndpoints.class.getResourceAsStream("mine.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String name : seed.keySet()) {
                for (JsonElement e : seed.getAsJsonArray(name)) {
                    store.add(name, e.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Set<String> ids(String joined) {
        return new HashSet<>(Arrays.asList(joined.split(",")));
    }

    private static JsonArray page(List<JsonObject> items, long pageIndex) {
        return StubServer.slice(items, Math.max(0, (pageIndex - 1) * NewsEndpoints.PAGE_SIZE), NewsEndpoints.PAGE_SIZE);
    }

    /** NewsFavoritesBean: the caller's favourite news (favorite_id = the news id), a page of them. */
    private static Object favorites(Call c) {
        Store store = c.server.getStore();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : store.newsItems()) {
            if (store.favorites.contains(c.user() + "/" + n.get("news_id").getAsLong())) {
                JsonObject item = NewsEndpoints.listItem(c, n, items.size() + 1);
                item.add("favorite_id", n.get("news_id"));
                item.addProperty("favorite_time", now());
                item.add("news_title", n.get("title"));
                item.add("thumbnail_pics", item.get("thumbs"));
                items.add(item);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("record_count", items.size());
        bean.add("favorite_list", page(items, c.longParam(1, "page_index")));
        return bean;
    }

    private static Object cancelFavorites(Call c) {
        for (String id : ids(c.param("", "favorite_ids"))) {
            c.server.getStore().favorites.remove(c.user() + "/" + id);
        }
        return "";
    }

    /** Records that the caller read a news detail (its reading history); returns the detail. */
    static Object visited(Call c, Object detail) {
        Store store = c.server.getStore();
        long newsId = c.longParam(0, "news_id");
        store.remove("visits", v -> v.get("user").getAsString().equals(c.user()) && v.get("news_id").getAsLong() == newsId);
        JsonObject visit = new JsonObject();
        visit.addProperty("id", NEXT_ID.incrementAndGet());
        visit.addProperty("user", c.user());
        visit.addProperty("news_id", newsId);
        store.add("visits", visit);
        return detail;
    }

    /** HistoryBean: the news the caller read, the last read first (id = the visit's id). */
    private static Object history(Call c) {
        Store store = c.server.getStore();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : store.list("visits")) {
            if (v.get("user").getAsString().equals(c.user())) {
                JsonObject item = NewsEndpoints.listItem(c, store.news(v.get("news_id").getAsLong()), 0);
                item.add("id", v.get("id"));
                items.add(0, item);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("record_count", items.size());
        bean.add("data_list", page(items, c.longParam(1, "page_index")));
        return bean;
    }

    private static Object deleteHistory(Call c) {
        Set<String> ids = ids(c.param("", "ids"));
        c.server.getStore().remove("visits", v -> v.get("user").getAsString().equals(c.user()) && ids.contains(v.get("id").getAsString()));
        return "";
    }

    /** Keeps the caller's reading font size (1 small to 4 extra large). */
    private static Object setFontSize(Call c) {
        JsonObject setting = new JsonObject();
        setting.addProperty("user", c.user());
        setting.addProperty("font_size", c.longParam(1, "font_size"));
        c.server.getStore().remove("user_settings", s -> s.get("user").getAsString().equals(c.user()));
        c.server.getStore().add("user_settings", setting);
        return "";
    }

    /** FeedbackBean: what the caller sent (content_type 1) and the replies (2), oldest first. */
    private static Object feedback(Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : c.server.getStore().list("feedback")) {
            if (f.get("user").getAsString().equals(c.user())) {
                JsonObject item = f.deepCopy();
                item.remove("user");
                items.add(item);
            }
        }
        long size = c.longParam(20, "page_size");
        JsonObject bean = new JsonObject();
        bean.addProperty("record_count", items.size());
        bean.add("feedback_list", StubServer.slice(items, (c.longParam(1, "page_index") - 1) * size, size));
        return bean;
    }

    private static Object addFeedback(Call c) {
        String content = c.param("", "content").trim();
        if (content.isEmpty()) {
            throw new ApiError(0, "empty feedback");
        }
        JsonObject f = new JsonObject();
        f.addProperty("feedback_id", NEXT_ID.incrementAndGet());
        f.addProperty("user", c.user());
        f.addProperty("user_id", c.user().startsWith("m") ? Long.parseLong(c.user().substring(1)) : 0);
        f.addProperty("content", content);
        f.addProperty("content_type", 1);
        f.addProperty("create_time", now());
        f.addProperty("contact", c.param("", "contact"));
        c.server.getStore().add("feedback", f);
        return "";
    }

    /** HotEvent: a page of the promotions, the newest first, and when the newest came out. */
    private static Object promotions(Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : c.server.getStore().list("promotions")) {
            JsonObject item = p.deepCopy();
            item.addProperty("pic_url", c.server.getBaseUrl() + "static/img/" + p.get("pic_url").getAsString());
            item.addProperty("share_pic_url", c.server.getBaseUrl() + "static/img/" + p.get("share_pic_url").getAsString());
            item.addProperty("link", c.server.getBaseUrl() + p.get("link").getAsString());
            items.add(item);
        }
        items.sort(Comparator.comparing((JsonObject p) -> p.get("created_time").getAsString()).reversed());
        JsonObject bean = new JsonObject();
        bean.addProperty("record_count", items.size());
        bean.addProperty("activity_latest_time", items.isEmpty() ? "" : items.get(0).get("created_time").getAsString());
        bean.add("data_list", page(items, c.longParam(1, "page_index")));
        return bean;
    }

    /** The caller's rows of a list (field user), the newest (by the time field) first. */
    private static List<JsonObject> mine(Call c, String list, String time) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.server.getStore().list(list)) {
            if (row.get("user").getAsString().equals(c.user())) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get(time).getAsLong()).reversed());
        return rows;
    }

    /** A new row of the caller's in a list, with its id and time (now, in ms) under the given names. */
    private static JsonObject keep(Call c, String list, String id, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("user", c.user());
        row.addProperty(id, NEXT_ID.incrementAndGet());
        row.addProperty(time, System.currentTimeMillis());
        c.server.getStore().add(list, row);
        return row;
    }

    /** Removes the caller's rows of a list whose field is one of the ids. */
    private static Object removeMine(Call c, String list, String field, String ids) {
        Set<String> set = ids(ids);
        c.server.getStore().remove(list, row -> row.get("user").getAsString().equals(c.user()) && set.contains(row.get(field).getAsString()));
        return "";
    }

    /** The ids of a JSON array body ([3, 7] or ["3", "7"]), joined by commas. */
    private static String idArray(Call c) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : new JsonParser().parse(c.body).getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        return String.join(",", ids);
    }

    /** small_video/action/add_collection (news_id): the short video joins the caller's favourites once. */
    private static Object collectShortVideo(Call c) {
        long newsId = VideoEndpoints.findShortVideo(c.server.getStore(), c.longParam(0, "news_id")).get("newsId").getAsLong();
        removeMine(c, "sv_collections", "newsId", String.valueOf(newsId));
        keep(c, "sv_collections", "collectId", "collectDate").addProperty("newsId", newsId);
        return "";
    }

    /** Records that the caller watched a short video (small_video/watch_video), the last watch only. */
    static Object shortVideoWatched(Call c, Object result) {
        String newsId = c.param("", "id");
        removeMine(c, "sv_visits", "newsId", newsId);
        keep(c, "sv_visits", "hisId", "createTime").addProperty("newsId", Long.parseLong(newsId));
        return result;
    }

    /**
     * FavoriteShortVideo / HistoryShortVideo: a page of the caller's short-video favourites or
     * watches, the newest first, older than the cursor (the last row's time; none at first).
     */
    private static Object shortVideoList(Call c, String list, String id, String time, String cursor) {
        long before = c.longParam(-1, cursor);
        JsonArray page = new JsonArray();
        for (JsonObject row : mine(c, list, time)) {
            if ((before <= 0 || row.get(time).getAsLong() < before) && page.size() < NewsEndpoints.PAGE_SIZE) {
                JsonObject video = VideoEndpoints.shortVideo(c, VideoEndpoints.findShortVideo(c.server.getStore(), row.get("newsId").getAsLong()));
                video.add(id, row.get(id));
                video.add(time, row.get(time));
                page.add(video);
            }
        }
        return page;
    }

    /** The stored life post (life_posts) of an id, or null. */
    private static JsonObject lifePost(Store store, String id) {
        for (JsonObject post : store.list("life_posts")) {
            if (post.get("id").getAsString().equals(id)) {
                return post;
            }
        }
        return null;
    }

    /**
     * A life detail page (LinkRouter.openLifeDetail), the life site's plain page: the caller's
     * visit of a stored post is recorded in life_visits, the last visit only.
     */
    private static Object lifePage(Call c, int sourceType) {
        String id = c.path.substring(c.path.lastIndexOf('/') + 1);
        if (lifePost(c.server.getStore(), id) != null) {
            removeMine(c, "life_visits", "objectId", id);
            JsonObject visit = keep(c, "life_visits", "visitId", "visitTime");
            visit.addProperty("objectId", id);
            visit.addProperty("sourceType", sourceType);
        }
        return WebEndpoints.page(c);
    }

    /**
     * LifeFavoriteEntity / LifeHistoryEntity: a page (pageNum, pageSize) of the caller's life
     * favourites or visits, the newest first, each the life post (BaseLifeHistoryFavoriteBean)
     * with its record's id and time.
     */
    private static Object lifeList(Call c, String list, String id, String time) {
        Store store = c.server.getStore();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : mine(c, list, time)) {
            JsonObject post = lifePost(store, row.get("objectId").getAsString());
            if (post != null) {
                JsonObject item = lifeItem(c, post, row.get("sourceType").getAsInt());
                item.addProperty(id, row.get(id).getAsString());
                item.add(time, row.get(time));
                items.add(item);
            }
        }
        long size = Math.max(1, c.longParam(20, "pageSize"));
        JsonArray page = StubServer.slice(items, (c.longParam(1, "pageNum") - 1) * size, size);
        JsonObject entity = new JsonObject();
        entity.addProperty("pages", (items.size() + size - 1) / size);
        entity.addProperty("total", String.valueOf(items.size()));
        entity.add("list", page);
        return entity;
    }

    /** BaseLifeHistoryFavoriteBean of a life post (as ReleaseActivity sends it) and its poster. */
    private static JsonObject lifeItem(Call c, JsonObject post, int sourceType) {
        JsonObject item = new JsonObject();
        item.addProperty("id", post.get("id").getAsString());
        item.addProperty("sourceType", sourceType);
        for (String field : new String[]{"title", "description", "tag", "releaseArea", "address", "storeName", "saleMethod",
                "estateArea", "estateAddress", "wage", "position"}) {
            item.addProperty(field, post.has(field) && !post.get(field).isJsonNull() ? post.get(field).getAsString() : "");
        }
        item.addProperty("thumbs", PublishEndpoints.thumbs(c, post));
        item.addProperty("price", post.has("price") && !post.get("price").getAsString().isEmpty() ? post.get("price").getAsString() : "0");
        item.addProperty("floorage", post.has("floorage") && !post.get("floorage").getAsString().isEmpty() ? post.get("floorage").getAsString() : "-1");
        item.addProperty("attribute", post.has("attribute") ? post.get("attribute").getAsInt() : 0);
        item.add("releaseTime", post.get("create_time"));
        long memberId = post.get("member_id").getAsLong();
        JsonObject member = VideoEndpoints.member(c, memberId);
        item.addProperty("memberId", String.valueOf(memberId));
        item.add("nickName", member.get("nickName"));
        item.add("memberName", member.get("memberName"));
        item.add("gravatar", member.get("headImg"));
        return item;
    }

    /** life/deleteCollect: a JSON array of {sourceType, objectId}, the caller's favourites to drop. */
    private static Object deleteLifeCollections(Call c) {
        for (JsonElement e : new JsonParser().parse(c.body).getAsJsonArray()) {
            String objectId = e.getAsJsonObject().get("objectId").getAsString();
            int sourceType = e.getAsJsonObject().get("sourceType").getAsInt();
            c.server.getStore().remove("life_collections", row -> row.get("user").getAsString().equals(c.user())
                    && row.get("objectId").getAsString().equals(objectId) && row.get("sourceType").getAsInt() == sourceType);
        }
        return "";
    }

    /**
     * TokenEntity: the helpdesk (IM) user name and access token of the logged-in member, the one
     * the body names (username) or else the member's own; one token per member, kept.
     */
    private static Object onlineServiceToken(Call c) {
        JsonObject member = AccountEndpoints.member(c);
        JsonObject body = new JsonParser().parse(c.body).getAsJsonObject();
        String name = body.has("username") && !body.get("username").getAsString().isEmpty()
                ? body.get("username").getAsString() : member.get("user_name").getAsString();
        JsonObject token = null;
        for (JsonObject kept : mine(c, "online_service_tokens", "created")) {
            token = kept.get("username").getAsString().equals(name) ? kept : token;
        }
        if (token == null) {
            token = keep(c, "online_service_tokens", "id", "created");
            token.addProperty("username", name);
            token.addProperty("access_token", java.util.UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject bean = new JsonObject();
        bean.add("username", token.get("username"));
        bean.add("access_token", token.get("access_token"));
        return bean;
    }

    /**
     * A news item's count: clicks as stored; shares (share_count, which action/share_news counts)
     * with the reposts of it (forwards) added.
     */
    private static long count(Store store, JsonObject n, String count) {
        long value = n.has(count) ? n.get(count).getAsLong() : 0;
        if ("share_count".equals(count)) {
            long id = n.get("news_id").getAsLong();
            value += store.list("forwards").stream().filter(f -> f.get("objectId").getAsLong() == id).count();
        }
        return value;
    }

    /** RankingBean list: the news by the given count, highest first. */
    private static Object ranking(Call c, String count) {
        Store store = c.server.getStore();
        List<JsonObject> news = store.list("news");
        news.sort(Comparator.comparingLong((JsonObject n) -> count(store, n, count)).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : news) {
            JsonObject bean = new JsonObject();
            bean.add("id", n.get("news_id"));
            bean.add("title", n.get("title"));
            bean.add("shortTitle", n.get("title"));
            bean.add("summary", n.get("summary"));
            bean.add("category", n.get("category"));
            bean.add("author", n.get("author"));
            bean.add("newsType", n.get("news_type"));
            bean.add("clickCount", n.get("click_count"));
            bean.add("upCount", n.get("praise_count"));
            bean.addProperty("shareCount", String.valueOf(count(store, n, "share_count")));
            JsonArray thumbs = n.getAsJsonArray("thumbs");
            bean.addProperty("thumbs", thumbs.size() == 0 ? "" : c.server.getBaseUrl() + "static/img/" + thumbs.get(0).getAsString());
            list.add(bean);
        }
        return list;
    }
}
