/*
 * Endpoints of the stand-in backend (see StubServer) for the mine tab's personal tools: the
 * favourites list and cancelling favourites, the reading history (each news detail read is a
 * visit) and deleting it, the font size setting, feedback and its replies, the promotional (hot event) list and the news
 * rankings. Seed data: mine.json beside this class. Field names follow the app's beans
 * (NewsFavoritesBean, HistoryBean, FeedbackBean, HotEvent, RankingBean).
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
        JsonArray page = new JsonArray();
        int from = (int) Math.max(0, (pageIndex - 1) * NewsEndpoints.PAGE_SIZE);
        for (int i = from; i < items.size() && page.size() < NewsEndpoints.PAGE_SIZE; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** NewsFavoritesBean: the caller's favourite news (favorite_id = the news id), a page of them. */
    private static Object favorites(Call c) {
        Store store = c.server.getStore();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : store.list("news")) {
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
        long from = (c.longParam(1, "page_index") - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < items.size() && i < from + size; i++) {
            page.add(items.get((int) i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("record_count", items.size());
        bean.add("feedback_list", page);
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

    /** RankingBean list: the news by the given count, highest first. */
    private static Object ranking(Call c, String count) {
        List<JsonObject> news = c.server.getStore().list("news");
        news.sort(Comparator.comparingLong((JsonObject n) -> n.has(count) ? n.get(count).getAsLong() : 0).reversed());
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
            bean.addProperty("shareCount", String.valueOf(n.has("share_count") ? n.get("share_count").getAsLong() : 0));
            JsonArray thumbs = n.getAsJsonArray("thumbs");
            bean.addProperty("thumbs", thumbs.size() == 0 ? "" : c.server.getBaseUrl() + "static/img/" + thumbs.get(0).getAsString());
            list.add(bean);
        }
        return list;
    }
}
