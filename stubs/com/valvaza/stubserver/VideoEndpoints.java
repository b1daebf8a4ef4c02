/*
 * Endpoints of the stand-in backend (see StubServer) for video, live and short video: related
 * videos and play counts, the live list, status, detail, likes and treads, the short-video lists,
 * detail, watch count, dislike and blocking an author. Seeded from video_seed.json; field names
 * follow the beans the app parses (VideoRelated, VideoLive, VideoLiveDetail(Count), ShortVideo,
 * RecommendShortVideoRsp).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class VideoEndpoints {
    /** Short videos a page of the feed (small_video/get_video_list) or of the recommendations gives. */
    static final int FEED_PAGE = 10;

    private VideoEndpoints() {
    }

    static void register(StubServer s) throws java.io.IOException {
        try (InputStream in = VideoEndpoints.class.getResourceAsStream("video_seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String list : new String[]{"channels", "news", "lives", "short_videos"}) {
                for (JsonElement e : seed.getAsJsonArray(list)) {
                    s.getStore().add(list, e.getAsJsonObject());
                }
            }
        }
        s.route("api/news/get_video_related_list", c -> related(c, "news_id"));
        s.route("api/news/video/recommend/list", VideoEndpoints::recommendVideos);
        s.route("api/news/update_video_playtimes", c -> count(c.server.getStore().news(c.longParam(0, "news_id")), "play_count"));
        s.route("api/live/list", VideoEndpoints::liveList);
        s.route("api/live/status", VideoEndpoints::liveStatus);
        s.route("api/live/detail", VideoEndpoints::liveDetail);
        s.route("api/live/asyn_detail", c -> liveCount(c, live(c)));
        s.route("api/live/like", c -> mark(c, live(c), "likes", c.param("false", "like")));
        s.route("api/live/tread", c -> mark(c, live(c), "treads", c.param("false", "tread")));
        s.route("api/small_video/get_video_list", c -> handOut(c, "handed", "handed"));
        s.route("api/small_video/get_detail_recommendation", c -> handOut(c, "recommended", "handed", "recommended"));
        s.route("api/small_video/get_recommend_list", VideoEndpoints::recommendShortVideos);
        s.route("api/small_video/get_my_video_list", c -> shortVideos(c, String.valueOf(SocialEndpoints.member(c))));
        s.route("api/small_video/get_video_list_by_memberId", c -> shortVideos(c, c.param("", "memberId")));
        s.route("api/small_video/get_video_detail", c -> shortVideo(c, findShortVideo(c.server.getStore(), c.longParam(0, "id"))));
        s.route("api/small_video/watch_video", c -> MineEndpoints.shortVideoWatched(c, count(findShortVideo(c.server.getStore(), c.longParam(0, "id")), "playCount")));
        s.route("api/small_video/block_author", VideoEndpoints::blockAuthor);
    }

    /** Adds one to a counter of a stored object. */
    private static Object count(JsonObject item, String field) {
        synchronized (item) {
            item.addProperty(field, item.get(field).getAsLong() + 1);
        }
        return "";
    }

    /** VideoRelated: the other videos, newest first, less those the caller marked "not interested". */
    private static Object related(Call c, String idParam) {
        Store store = c.server.getStore();
        long id = store.news(c.longParam(0, idParam)).get("news_id").getAsLong();
        JsonArray rows = new JsonArray();
        for (JsonObject n : store.list("news")) {
            if (n.get("news_type").getAsInt() == 3 && n.get("news_id").getAsLong() != id && !NewsEndpoints.disliked(c, n)) {
                rows.add(NewsEndpoints.common(c, n));
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("related_video_list", rows);
        return bean;
    }

    /** VideoRecommend: the videos to play after the one shown. */
    private static Object recommendVideos(Call c) {
        JsonObject related = (JsonObject) related(c, "newsId");
        JsonObject bean = new JsonObject();
        bean.addProperty("relevantId", c.longParam(0, "newsId"));
        bean.add("list", related.get("related_video_list"));
        return bean;
    }

    private static JsonObject live(Call c) {
        return live(c.server.getStore(), c.longParam(0, "id"));
    }

    static JsonObject live(Store store, long id) {
        for (JsonObject l : store.list("lives")) {
            if (l.get("id").getAsLong() == id) {
                return l;
            }
        }
        throw new ApiError(0, "no live " + id);
    }

    /** Member: the author's public profile. */
    static JsonObject member(Call c, long memberId) {
        for (JsonObject u : c.server.getStore().list("users")) {
            if (u.get("member_id").getAsLong() == memberId) {
                JsonObject m = new JsonObject();
                m.addProperty("id", memberId);
                m.addProperty("headImg", c.server.getBaseUrl() + "static/img/user" + memberId + ".png");
                m.addProperty("isCertification", 0);
                m.addProperty("mediaStatus", 0);
                m.addProperty("memberName", u.get("nick_name").getAsString());
                m.addProperty("nickName", u.get("nick_name").getAsString());
                return m;
            }
        }
        throw new ApiError(0, "no member " + memberId);
    }

    /** VideoLive rows. */
    private static Object liveList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject l : c.server.getStore().list("lives")) {
            JsonObject bean = liveBean(c, l);
            bean.addProperty("clickCount", l.get("clickCount").getAsInt());
            bean.addProperty("commentCount", l.get("commentCount").getAsInt());
            bean.addProperty("isTop", l.get("isTop").getAsInt());
            bean.addProperty("status", l.get("status").getAsInt());
            bean.add("member", member(c, l.get("authorId").getAsLong()));
            bean.addProperty("authorId", l.get("authorId").getAsLong());
            list.add(bean);
        }
        return list;
    }

    private static JsonObject liveBean(Call c, JsonObject l) {
        String base = c.server.getBaseUrl();
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "title", "summary", "liveTime", "createTime"}) {
            bean.add(field, l.get(field));
        }
        bean.addProperty("coverImg", base + "static/img/" + l.get("coverImg").getAsString());
        bean.addProperty("liveCoverImg", base + "static/img/" + l.get("liveCoverImg").getAsString());
        bean.addProperty("url", base + "static/live/" + l.get("url").getAsString());
        bean.addProperty("shareLink", base + "live/" + l.get("id").getAsLong());
        return bean;
    }

    /** VideoLiveNewsStatus of each id asked for. */
    private static Object liveStatus(Call c) {
        JsonArray list = new JsonArray();
        for (String id : c.param("", "ids").split(",")) {
            for (JsonObject l : c.server.getStore().list("lives")) {
                if (l.get("id").getAsString().equals(id.trim())) {
                    JsonObject status = new JsonObject();
                    status.addProperty("id", l.get("id").getAsLong());
                    status.addProperty("status", l.get("status").getAsInt());
                    list.add(status);
                }
            }
        }
        return list;
    }

    /** VideoLiveDetail, counting the visit. */
    private static Object liveDetail(Call c) {
        JsonObject l = live(c);
        count(l, "clickCount");
        return liveBean(c, l);
    }

    /** VideoLiveDetailCount: the counters, the caller's like and tread, and the author. */
    private static Object liveCount(Call c, JsonObject l) {
        JsonObject bean = new JsonObject();
        bean.addProperty("clickCount", l.get("clickCount").getAsInt());
        bean.addProperty("commentCount", l.get("commentCount").getAsInt());
        bean.addProperty("favoriteCount", l.get("favoriteCount").getAsInt());
        bean.addProperty("likeCount", l.get("likeCount").getAsInt() + marks(l, "likes").size());
        bean.addProperty("treadCount", l.get("treadCount").getAsInt() + marks(l, "treads").size());
        bean.addProperty("like", marks(l, "likes").contains(c.user()));
        bean.addProperty("tread", marks(l, "treads").contains(c.user()));
        bean.add("member", member(c, l.get("authorId").getAsLong()));
        bean.addProperty("relationship", SocialEndpoints.relationship(c, l.get("authorId").getAsLong()));
        return bean;
    }

    private static List<String> marks(JsonObject item, String field) {
        List<String> users = new ArrayList<>();
        synchronized (item) {
            if (item.has(field)) {
                for (JsonElement e : item.getAsJsonArray(field)) {
                    users.add(e.getAsString());
                }
            }
        }
        return users;
    }

    /** Sets or clears the caller's mark (like, tread) on a stored item. */
    private static Object mark(Call c, JsonObject item, String field, String on) {
        synchronized (item) {
            if (!item.has(field)) {
                item.add(field, new JsonArray());
            }
            JsonArray users = item.getAsJsonArray(field);
            for (int i = users.size() - 1; i >= 0; i--) {
                if (users.get(i).getAsString().equals(c.user())) {
                    users.remove(i);
                }
            }
            if (Boolean.parseBoolean(on)) {
                users.add(c.user());
            }
        }
        return "";
    }

    static JsonObject findShortVideo(Store store, long id) {
        for (JsonObject v : store.list("short_videos")) {
            if (v.get("newsId").getAsLong() == id) {
                return v;
            }
        }
        throw new ApiError(0, "no short video " + id);
    }

    /** ShortVideo as the app reads it, with the caller's marks and relationship to the author. */
    static JsonObject shortVideo(Call c, JsonObject v) {
        String base = c.server.getBaseUrl();
        long author = v.get("authorId").getAsLong();
        JsonObject member = member(c, author);
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"newsId", "authorId", "title", "summary", "tags", "duration", "videoSize",
                "playCount", "shareCount", "releaseTime"}) {
            bean.add(field, v.get(field));
        }
        bean.addProperty("newsType", 8);
        bean.addProperty("memberId", author);
        bean.addProperty("author", member.get("nickName").getAsString());
        bean.addProperty("memberName", member.get("memberName").getAsString());
        bean.addProperty("headImgUrl", member.get("headImg").getAsString());
        bean.addProperty("videoUrl", base + "static/video/" + v.get("videoUrl").getAsString());
        bean.addProperty("format", "mp4");
        JsonArray thumbs = new JsonArray();
        for (JsonElement t : v.getAsJsonArray("thumbs")) {
            thumbs.add(base + "static/img/" + t.getAsString());
        }
        bean.add("thumbs", thumbs);
        bean.addProperty("shareLink", base + "small_video/" + v.get("newsId").getAsLong());
        long id = v.get("newsId").getAsLong();
        boolean praised = c.server.getStore().praises.contains(c.user() + "/" + id);
        bean.addProperty("isPraise", praised);
        bean.addProperty("praiseCount", v.get("praiseCount").getAsInt() + (praised ? 1 : 0));
        bean.addProperty("reviewCount", v.get("reviewCount").getAsInt() + c.server.getStore().list(CommentEndpoints.SHORT_VIDEO)
                .stream().filter(r -> r.get("news_id").getAsLong() == id).count());
        bean.addProperty("isFavorite", c.server.getStore().list("sv_collections").stream()
                .anyMatch(f -> f.get("user").getAsString().equals(c.user()) && f.get("newsId").getAsLong() == id));
        bean.addProperty("isApprove", 1);
        bean.addProperty("isOriginal", true);
        bean.add("topicList", new JsonArray());
        bean.addProperty("relationship", SocialEndpoints.relationship(c, author));
        return bean;
    }

    /**
     * The short videos (of one member when given), newest first, those released before releaseTime (the last one a list
     * shows) on load more, less the authors the caller blocked or the videos disliked.
     */
    private static JsonArray shortVideos(Call c, String memberId) {
        long before = c.longParam(Long.MAX_VALUE, "releaseTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : c.server.getStore().list("short_videos")) {
            boolean mine = memberId == null || memberId.equals(v.get("authorId").getAsString());
            if (mine && v.get("releaseTime").getAsLong() < before && !marks(v, "dislikes").contains(c.user())
                    && !c.server.getStore().list("blocks").contains(block(c.user(), v.get("authorId").getAsLong()))) {
                items.add(v);
            }
        }
        items.sort((a, b) -> Long.compare(b.get("releaseTime").getAsLong(), a.get("releaseTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject v : items) {
            list.add(shortVideo(c, v));
        }
        return list;
    }

    /**
     * The short videos handed to the caller once for each start of the app (the session home/open_app hands out): the
     * next FEED_PAGE not in the caller's lists named past since the start, newest first, kept in the list named into;
     * when none are left, an empty page (the app's end row, or nothing new to a pull to refresh) until the next start
     * starts over. small_video/get_video_list (no parameters), the Short videos tab's feed, keeps what it hands in
     * "handed" and leaves those out; small_video/get_detail_recommendation (no parameters), the short-video page's load
     * more, keeps its own in "recommended" and leaves out both, so a page opened first takes nothing from the tab's feed.
     */
    private static Object handOut(Call c, String into, String... past) {
        JsonArray all = shortVideos(c, null);
        Store store = c.server.getStore();
        String start = String.valueOf(store.sessions.get(String.valueOf(c.header("uuid"))));
        synchronized (store) {
            JsonObject cursor = null;
            for (JsonObject f : store.list("sv_feed")) {
                cursor = f.get("user").getAsString().equals(c.user()) ? f : cursor;
            }
            if (cursor == null) {
                cursor = new JsonObject();
                cursor.addProperty("user", c.user());
                store.add("sv_feed", cursor);
            }
            if (!cursor.has("start") || !cursor.get("start").getAsString().equals(start)) {
                cursor.addProperty("start", start);
                cursor.add("handed", new JsonArray());
                cursor.add("recommended", new JsonArray());
            }
            JsonArray page = new JsonArray();
            for (JsonElement v : all) {
                JsonElement id = v.getAsJsonObject().get("newsId");
                boolean given = false;
                for (String list : past) {
                    given |= cursor.getAsJsonArray(list).contains(id);
                }
                if (page.size() < FEED_PAGE && !given) {
                    page.add(v);
                }
            }
            JsonArray kept = cursor.getAsJsonArray(into);
            page.forEach(v -> kept.add(v.getAsJsonObject().get("newsId")));
            return page;
        }
    }

    /** RecommendShortVideoRsp: the short videos after the one shown, past relevantId (the last one given) on load more. */
    private static Object recommendShortVideos(Call c) {
        long id = c.longParam(0, "newsId");
        long after = c.longParam(0, "relevantId");
        JsonArray list = new JsonArray();
        boolean past = after <= 0;
        for (JsonElement e : shortVideos(c, null)) {
            long each = e.getAsJsonObject().get("newsId").getAsLong();
            if (past && each != id) {
                list.add(e);
            }
            past |= each == after;
        }
        long last = list.size() > 0 ? list.get(list.size() - 1).getAsJsonObject().get("newsId").getAsLong() : after;
        JsonObject rsp = new JsonObject();
        rsp.add("list", list);
        rsp.addProperty("relevantId", last);
        return rsp;
    }

    private static JsonObject block(String user, long authorId) {
        JsonObject block = new JsonObject();
        block.addProperty("user", user);
        block.addProperty("authorId", authorId);
        return block;
    }

    /** Blocks the author (form field blockAuthorId) for the caller: his short videos are no longer listed. */
    private static Object blockAuthor(Call c) throws Exception {
        long author = Long.parseLong(form(c, "blockAuthorId"));
        member(c, author);
        c.server.getStore().add("blocks", block(c.user(), author));
        return "";
    }

    /** action/add_like_no (form news_id): the caller is shown the short video no more. */
    static Object dislike(Call c) throws Exception {
        return mark(c, findShortVideo(c.server.getStore(), Long.parseLong(form(c, "news_id", "newsId", "target_id"))), "dislikes", "true");
    }

    /** A field of a form body (or the query), the first of the names present. */
    static String form(Call c, String... names) throws Exception {
        for (String pair : c.body.split("&")) {
            int eq = pair.indexOf('=');
            for (String name : names) {
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        String value = c.param(null, names);
        if (value == null) {
            throw new ApiError(0, "missing " + names[0]);
        }
        return value;
    }
}
