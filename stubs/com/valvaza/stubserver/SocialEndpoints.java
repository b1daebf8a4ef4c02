/*
 * Endpoints of the stand-in backend (see StubServer) for the social jobs: following and
 * unfollowing a member, the relationship to one member, following / fans lists, people to
 * follow, a member's profile counts. Follows live in Store.follows; field names follow the beans
 * the app parses (FollowRequest, FollowRelation, UserCountInfo).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

final class SocialEndpoints {

    private SocialEndpoints() {
    }

    static void register(StubServer s) {
        MediaEndpoints.seed(s.getStore(), "social_seed.json");
        s.getStore().follows.add("m1002>1001");
        s.route("api/relationship/follow", SocialEndpoints::follow);
        s.route("rest/relationship/follow", SocialEndpoints::follow);
        s.route("api/relationship/getRelationship", c -> relationship(c, c.longParam(0, "toMemberId")));
        s.route("api/relationship/follow_list", c -> relations(c, true));
        s.route("api/relationship/fans_list", c -> relations(c, false));
        s.route("api/relationship/recommend", SocialEndpoints::recommend);
        s.route("api/user/other_info", c -> userInfo(c, c.longParam(0, "id")));
        s.route("api/user/my_info", c -> userInfo(c, member(c)));
        s.route("api/user/get_common_user_message", SocialEndpoints::commonMessages);
        s.route("api/user/get_sys_user_message", SocialEndpoints::systemMessages);
        s.route("api/user/get_user_dynamic", c -> dynamics(c, member(c)));
        s.route("api/user/get_user_dynamic_by_memberId", c -> dynamics(c, c.longParam(0, "memberId")));
        s.route("rest/media/news/selfNewsList", SocialEndpoints::memberNews);
        s.route("api/user/delete_dynamic", SocialEndpoints::deleteDynamic);
        s.route("rest/media/news/deleteNews", SocialEndpoints::deleteNews);
        s.route("api/media/news/deleteNews", SocialEndpoints::deleteNews);
    }

    /** user/delete_dynamic: the caller's own post (a topic post or a published one) or repost of that id goes from every list. */
    private static Object deleteDynamic(Call c) {
        long me = member(c);
        String id = c.param("", "dynamic_id");
        int removed = 0;
        for (String list : new String[]{"topic_posts", "dynamics", "reposts"}) {
            String owner = "topic_posts".equals(list) ? "author_id" : "member_id";
            removed += c.server.getStore().remove(list, p -> p.get("id").getAsString().equals(id) && p.get(owner).getAsLong() == me);
        }
        if (removed == 0) {
            throw new ApiError(0, "no such post of yours");
        }
        return "";
    }

    /** media/news/deleteNews {newsId}: the caller's own news (an article or a video) or short video of that id goes from every list. */
    private static Object deleteNews(Call c) {
        long me = member(c);
        long id = MediaEndpoints.body(c).get("newsId").getAsLong();
        Store store = c.server.getStore();
        if (store.remove("news", n -> n.get("news_id").getAsLong() == id && n.get("member_id").getAsLong() == me)
                + store.remove("short_videos", v -> v.get("newsId").getAsLong() == id && v.get("authorId").getAsLong() == me) == 0) {
            throw new ApiError(0, "no such news of yours");
        }
        return "";
    }

    /**
     * UserDynamicBean: a member's posts (his topic posts and posted dynamics, TopicEndpoints.posts) and his reposts
     * (action_type 4, with the reposted item), newest first, those before addTime (the last row's action_time) on load more.
     */
    private static Object dynamics(Call c, long memberId) {
        Store store = c.server.getStore();
        JsonObject member = VideoEndpoints.member(c, memberId);
        long before = c.longParam(Long.MAX_VALUE, "addTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : TopicEndpoints.posts(store)) {
            if (post.get("author_id").getAsLong() == memberId) {
                JsonObject row = new JsonObject();
                row.addProperty("is_dynamic", 1);
                row.addProperty("dynamic_type", 11);
                row.add("dynamic_content", post.get("content"));
                row.add("dynamic_thumbArr", DynamicEndpoints.thumbs(post));
                row.add("praise_count", post.get("praise_count"));
                rows.add(dynamicRow(c, memberId, post.get("id").getAsLong(), post.get("release_timestamp").getAsLong() * 1000, row));
            }
        }
        for (JsonObject repost : mine(store.list("reposts"), memberId)) {
            JsonObject original = original(c, repost);
            JsonObject row = new JsonObject();
            row.addProperty("action_type", 4);
            row.add("dynamic_content", repost.get("remark"));
            for (String field : new String[]{"originalNewsType", "originalNewsId", "originalNewsTitle", "originalNewsAuthor", "originalNewsAuthorId", "originalNewsThumbs"}) {
                row.add(field, original.get(field));
            }
            JsonArray thumbs = original.getAsJsonArray("originalNewsThumbs");
            row.addProperty("thumb", thumbs.size() > 0 ? thumbs.get(0).getAsString() : "");
            row.add("video_duration", original.get("duration"));
            row.add("play_count", original.get("play_count"));
            rows.add(dynamicRow(c, memberId, repost.get("id").getAsLong(), repost.get("create_time").getAsLong(), row));
        }
        rows.removeIf(row -> Long.parseLong(row.get("action_time").getAsString()) >= before);
        rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("action_time").getAsString()), Long.parseLong(a.get("action_time").getAsString())));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject bean = new JsonObject();
        bean.addProperty("record_count", list.size());
        bean.addProperty("member_name", member.get("memberName").getAsString());
        bean.addProperty("nick_name", member.get("nickName").getAsString());
        bean.addProperty("head_img", member.get("headImg").getAsString());
        bean.add("dynamic_list", list);
        return bean;
    }

    private static List<JsonObject> mine(List<JsonObject> posts, long memberId) {
        posts.removeIf(p -> p.get("member_id").getAsLong() != memberId);
        return posts;
    }

    /** The fields that a member's post and repost rows share: ids (a like goes to the post's id), time, the caller's like on the row's likes. */
    private static JsonObject dynamicRow(Call c, long memberId, long id, long time, JsonObject row) {
        row.addProperty("dynamic_id", id);
        row.addProperty("dynamic_action_id", id);
        row.addProperty("isApprove", 1);
        JsonObject member = VideoEndpoints.member(c, memberId);
        row.addProperty("member_id", memberId);
        row.add("member_name", member.get("nickName"));
        row.add("head_img", member.get("headImg"));
        row.addProperty("action_time", String.valueOf(time));
        row.addProperty("action_timestamp", time / 1000);
        boolean praised = c.server.getStore().praises.contains(c.user() + "/" + id);
        row.addProperty("is_praise", praised);
        row.addProperty("praise_count", (row.has("praise_count") ? row.get("praise_count").getAsInt() : 0) + (praised ? 1 : 0));
        return row;
    }

    /**
     * What a repost ("reposts": a member's remark on a news, picture set, video, post or short video of type 1, 2, 3, 5 or 8) shows
     * of the item, in the fields of the app's beans (originalNews*, a picture set's pictures too), with the item's length and plays.
     */
    static JsonObject original(Call c, JsonObject repost) {
        Store store = c.server.getStore();
        int type = repost.get("type").getAsInt();
        long id = repost.get("original_id").getAsLong();
        JsonObject item = type == 5 ? TopicEndpoints.post(store, id) : type == 8 ? VideoEndpoints.findShortVideo(store, id) : store.news(id);
        long author = item.get(type == 5 ? "author_id" : type == 8 ? "authorId" : "member_id").getAsLong();
        JsonArray thumbs = new JsonArray();
        for (com.google.gson.JsonElement t : item.has("thumbs") ? item.getAsJsonArray("thumbs") : new JsonArray()) {
            thumbs.add(c.server.getBaseUrl() + "static/img/" + t.getAsString());
        }
        JsonObject original = new JsonObject();
        original.addProperty("originalNewsType", type);
        original.addProperty("originalNewsId", id);
        original.add("originalNewsTitle", item.get(type == 5 ? "content" : "title"));
        original.add("originalNewsAuthor", VideoEndpoints.member(c, author).get("nickName"));
        original.addProperty("originalNewsAuthorId", author);
        original.add("originalNewsThumbs", thumbs);
        JsonArray gallery = new JsonArray();
        for (com.google.gson.JsonElement image : item.has("images") ? item.getAsJsonArray("images") : new JsonArray()) {
            gallery.add(c.server.getBaseUrl() + "static/img/" + image.getAsJsonObject().get("image_url").getAsString());
        }
        original.add("originalNewsGalleryImageList", gallery);
        original.addProperty("duration", item.has("duration") ? item.get("duration").getAsInt() : 0);
        original.addProperty("play_count", item.has("play_count") ? item.get("play_count").getAsInt() : item.has("playCount") ? item.get("playCount").getAsInt() : 0);
        return original;
    }

    /** ArticleEntity: a member's news of one newsType (1 articles with galleries, 3 videos), newest first, those released before releaseTime on load more. */
    private static Object memberNews(Call c) {
        long memberId = c.longParam(0, "memberId");
        String before = c.param("", "releaseTime");
        int type = (int) c.longParam(1, "newsType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : c.server.getStore().list("news")) {
            JsonObject row = NewsEndpoints.listItem(c, n, 0);
            int newsType = n.get("news_type").getAsInt();
            if (n.get("member_id").getAsLong() == memberId && (newsType == type || type == 1 && newsType == 2)
                    && (before.isEmpty() || row.get("release_time").getAsString().compareTo(before) < 0)) {
                row.addProperty("id", n.get("news_id").getAsLong());
                row.addProperty("isApprove", 1);
                found.add(row);
            }
        }
        found.sort((a, b) -> b.get("release_time").getAsString().compareTo(a.get("release_time").getAsString()));
        JsonArray list = new JsonArray();
        found.stream().limit(10).forEach(list::add);
        JsonObject bean = new JsonObject();
        bean.addProperty("total", found.size());
        bean.addProperty("pages", (found.size() + 9) / 10);
        bean.add("list", list);
        return bean;
    }

    /** The logged-in caller's member id. */
    static long member(Call c) {
        String user = c.user();
        if (!user.startsWith("m")) {
            throw new ApiError(1010, "not logged in");
        }
        return Long.parseLong(user.substring(1));
    }

    /** 0 none, 1 the caller follows the member, 2 the member follows the caller, 3 both. */
    static int relationship(Call c, long memberId) {
        Store store = c.server.getStore();
        String user = c.user();
        boolean follows = store.follows.contains(user + ">" + memberId);
        boolean followed = user.startsWith("m") && store.follows.contains("m" + memberId + ">" + user.substring(1));
        return (follows ? 1 : 0) + (followed ? 2 : 0);
    }

    /** FollowRequest {memberId, action}: action 1 follows, any other unfollows. */
    private static Object follow(Call c) {
        JsonObject request = new JsonParser().parse(c.body).getAsJsonObject();
        long memberId = request.get("memberId").getAsLong();
        VideoEndpoints.member(c, memberId);
        if (("m" + memberId).equals(c.user())) {
            throw new ApiError(4051009, "can not follow yourself");
        }
        String key = c.user() + ">" + memberId;
        if (request.get("action").getAsInt() == 1) {
            c.server.getStore().follows.add(key);
        } else {
            c.server.getStore().follows.remove(key);
        }
        return "";
    }

    private static List<Long> memberIds(Call c) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject u : c.server.getStore().list("users")) {
            ids.add(u.get("member_id").getAsLong());
        }
        return ids;
    }

    private static int fans(Call c, long memberId) {
        int fans = 0;
        for (String f : c.server.getStore().follows) {
            fans += f.endsWith(">" + memberId) ? 1 : 0;
        }
        return fans;
    }

    /** FollowRelation of one member as the caller sees it. */
    static JsonObject relation(Call c, long memberId) {
        JsonObject member = VideoEndpoints.member(c, memberId);
        JsonObject bean = new JsonObject();
        bean.addProperty("memberId", memberId);
        bean.addProperty("relationship", relationship(c, memberId));
        bean.addProperty("followTime", 0);
        bean.addProperty("nickName", member.get("nickName").getAsString());
        bean.addProperty("headImg", member.get("headImg").getAsString());
        bean.addProperty("memberIntroduction", "");
        bean.addProperty("fans", fans(c, memberId));
        bean.addProperty("isCertification", 0);
        return bean;
    }

    /** One page (pageNum from 1) of the members that memberId follows, or of his fans. */
    private static Object relations(Call c, boolean following) {
        long memberId = c.longParam(0, "memberId");
        int page = (int) c.longParam(1, "pageNum");
        int size = (int) c.longParam(15, "pageSize");
        List<Long> found = new ArrayList<>();
        for (long id : memberIds(c)) {
            String key = following ? "m" + memberId + ">" + id : "m" + id + ">" + memberId;
            if (c.server.getStore().follows.contains(key)) {
                found.add(id);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
            list.add(relation(c, found.get(i)));
        }
        return list;
    }

    /** One page (pageNum from 1) of the people to follow: the members the caller does not follow yet, but himself. */
    private static Object recommend(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (long id : memberIds(c)) {
            if (!("m" + id).equals(c.user()) && (relationship(c, id) & 1) == 0) {
                found.add(relation(c, id));
            }
        }
        int size = (int) c.longParam(20, "pageSize");
        return StubServer.slice(found, (c.longParam(1, "pageNum") - 1) * size, size);
    }

    /** UserCountInfo: a member's profile and counts. */
    private static Object userInfo(Call c, long memberId) {
        JsonObject member = VideoEndpoints.member(c, memberId);
        int following = 0;
        for (String f : c.server.getStore().follows) {
            following += f.startsWith("m" + memberId + ">") ? 1 : 0;
        }
        int works = 0;
        for (JsonObject n : c.server.getStore().list("news")) {
            works += n.get("member_id").getAsLong() == memberId ? 1 : 0;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("memberId", memberId);
        bean.addProperty("worksNum", works);
        bean.addProperty("followNum", following);
        bean.addProperty("fansNum", fans(c, memberId));
        bean.addProperty("likeNum", 0);
        for (String status : new String[]{"dynamicsStatus", "articleStatus", "videoStatus", "vlogStatus", "lifeStatus"}) {
            bean.addProperty(status, 1);
        }
        bean.addProperty("introduction", "");
        bean.addProperty("nickName", member.get("nickName").getAsString());
        for (JsonObject u : c.server.getStore().list("users")) {
            if (u.get("member_id").getAsLong() == memberId && u.has("head_img") && !u.get("head_img").getAsString().isEmpty()) {
                member.add("headImg", u.get("head_img"));
            }
        }
        bean.addProperty("headImg", member.get("headImg").getAsString());
        bean.addProperty("headOriginalImg", member.get("headImg").getAsString());
        bean.addProperty("isCertification", 0);
        bean.addProperty("mediaStatus", 0);
        bean.addProperty("mediaUserId", 0);
        bean.addProperty("mediaMember", false);
        bean.addProperty("memberGender", 0);
        bean.addProperty("source", "");
        bean.addProperty("relationshipStatus", relationship(c, memberId));
        return bean;
    }

    /** CommonMessageRsp: one page (page_index from 1) of the caller's comment and like messages, newest first, with the system summary. */
    private static Object commonMessages(Call c) {
        long me = member(c);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : c.server.getStore().list("user_messages")) {
            if (m.get("to_member_id").getAsLong() == me) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("msg_timestamp").getAsLong(), a.get("msg_timestamp").getAsLong()));
        JsonObject rsp = page(c, mine);
        mine.forEach(m -> m.addProperty("read", true));
        String latest = null;
        int unread = 0;
        for (JsonObject m : c.server.getStore().list("messages")) {
            if (m.get("member_id").getAsLong() == me) {
                latest = m.get("content").getAsString();
                unread += m.get("read").getAsBoolean() ? 0 : 1;
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("sys_msg_content", latest);
        header.addProperty("sys_msg_count", unread);
        rsp.add("sys_message", header);
        return rsp;
    }

    /** How many of the member's comment and like messages are unread (not listed yet). */
    static int unread(Call c, String memberId) {
        int count = 0;
        for (JsonObject m : c.server.getStore().list("user_messages")) {
            count += m.get("to_member_id").getAsString().equals(memberId) && !m.has("read") ? 1 : 0;
        }
        return count;
    }

    /** CommonMessageRsp of the caller's system messages, which are read from then on. */
    private static Object systemMessages(Call c) {
        long me = member(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : c.server.getStore().list("messages")) {
            if (m.get("member_id").getAsLong() == me) {
                m.addProperty("read", true);
                JsonObject row = new JsonObject();
                row.addProperty("msg_type", 2);
                row.addProperty("news_title", m.get("title").getAsString());
                row.addProperty("msg_content", m.get("content").getAsString());
                rows.add(row);
            }
        }
        return page(c, rows);
    }

    private static JsonObject page(Call c, List<JsonObject> all) {
        int page = (int) c.longParam(1, "page_index");
        int size = (int) c.longParam(15, "page_size");
        JsonObject rsp = new JsonObject();
        rsp.add("message_list", StubServer.slice(all, (long) (page - 1) * size, size));
        rsp.addProperty("page_index", page);
        rsp.addProperty("page_size", size);
        rsp.addProperty("record_count", all.size());
        return rsp;
    }
}
