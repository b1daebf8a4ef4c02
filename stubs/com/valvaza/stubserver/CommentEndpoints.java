/*
 * Endpoints of the stand-in backend (see StubServer) for the interactions on a news item, a live, a
 * short video or a post (dynamic): posting a comment or a reply, the comment and reply lists,
 * praising an item or a comment and taking it back, treading a news item, deleting one's own
 * comment, reposting (with the remark also posted as a comment when asked), sharing (counted in
 * the item's share_count / shareCount) and reporting content. Field names follow Comment and
 * Comment.ReviewListBean (NewsFeedComment for posts); a comment is a row of the store's "reviews",
 * "live_reviews", "sv_reviews" or "dynamic_reviews" (news_id: the item's id), a reply a row of
 * "replies" (parent_id: the comment it is filed under). The report reasons and the seeded replies
 * come from interact.json beside this class; reposts and reports go to "forwards" and "reports".
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CommentEndpoints {
    static final int PAGE_SIZE = 10;
    /** target_type of a praise on a comment (CommentPresenter); other types praise a news item. */
    static final String TYPE_REVIEW = "2";

    private CommentEndpoints() {
    }

    /** The lists of top-level comments: on news, lives, short videos, posts. */
    static final String NEWS = "reviews", LIVE = "live_reviews", SHORT_VIDEO = "sv_reviews", POST = "dynamic_reviews";

    static void register(StubServer s) {
        for (String api : new String[]{"api/", "rest/"}) {
            s.route(api + "report/reportContent", CommentEndpoints::reportReasons);
            s.route(api + "report/add", CommentEndpoints::report);
            s.route(api + "forward/forward_news", c -> forward(c, NEWS));
            s.route(api + "forward/forward_dynamic", c -> forward(c, POST));
            s.route(api + "life/like", c -> mark(c, c.server.getStore().praises, c.param("false", "isLike")));
        }
        s.route("api/small_video/action/forward_small_video", c -> forward(c, SHORT_VIDEO));
        s.route("api/action/add_review", c -> addReview(c, NEWS));
        s.route("api/live/add_live_review", c -> addReview(c, LIVE));
        s.route("api/small_video/add_small_video_review", c -> addReview(c, SHORT_VIDEO));
        s.route("api/action/get_review_list", c -> reviewList(c, NEWS));
        s.route("api/action/get_review", CommentEndpoints::review);
        s.route("api/live/get_live_review_list", c -> reviewList(c, LIVE));
        s.route("api/small_video/get_small_video_review_list", c -> reviewList(c, SHORT_VIDEO));
        s.route("api/action/praise", c -> praise(c, true));
        s.route("api/action/cancel_praise", c -> praise(c, false));
        s.route("api/live/review/praise/*", CommentEndpoints::praiseByPath);
        s.route("api/small_video/review/praise/*", CommentEndpoints::praiseByPath);
        s.route("api/action/add_tread", c -> tread(c, true));
        s.route("api/action/cancel_tread", c -> tread(c, false));
        s.route("api/action/delete_review", c -> deleteReview(c, c.longParam(0, "review_id")));
        s.route("api/live/delete_live_review", c -> deleteReview(c, MediaEndpoints.body(c).get("id").getAsLong()));
        s.route("api/small_video/delete_small_video_review", c -> deleteReview(c, MediaEndpoints.body(c).get("id").getAsLong()));
        s.route("api/action/share_news", CommentEndpoints::share);
        s.route("api/life/collect", CommentEndpoints::collect);
        s.route("api/life/isCollected", CommentEndpoints::isCollected);
        s.route("rest/life/comment/parentComment", CommentEndpoints::postComments);
        s.route("api/life/comment/currentComment", c -> MediaEndpoints.byId(c.server.getStore().list("life_comments"), "id", c.longParam(0, "id")));
        s.route("rest/life/comment/childComment", CommentEndpoints::postReplies);
        s.route("rest/life/comment/publishComment", CommentEndpoints::publishPostComment);
        s.route("rest/life/comment/clickPraise", c -> praiseComment(c, MediaEndpoints.body(c).get("commentId").getAsLong(), true));
        s.route("rest/life/comment/deletePraise", c -> deleteReview(c, MediaEndpoints.body(c).get("commentId").getAsLong()));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(
                CommentEndpoints.class.getResourceAsStream("interact.json"), java.nio.charset.StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            for (String list : new String[]{"report_reasons", "replies"}) {
                for (com.google.gson.JsonElement e : seed.getAsJsonArray(list)) {
                    s.getStore().add(list, e.getAsJsonObject());
                }
            }
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("interact.json is not on the classpath", e);
        }
    }

    /** The commented item of a list (a news item, a live, a short video or a post); ApiError when there is none. */
    static JsonObject item(Store store, String list, long id) {
        switch (list) {
            case LIVE:
                return VideoEndpoints.live(store, id);
            case SHORT_VIDEO:
                return VideoEndpoints.findShortVideo(store, id);
            case POST:
                return TopicEndpoints.post(store, id);
            default:
                return store.news(id);
        }
    }

    /**
     * ForwardEntity: the caller reposts an item (objectId) with a remark, once per item (400 after);
     * with isPublishComment 1 the remark is also posted as the caller's comment on the item.
     */
    private static Object forward(Call c, String list) {
        Store store = c.server.getStore();
        JsonObject forward = MediaEndpoints.body(c);
        long id = forward.get("objectId").getAsLong();
        item(store, list, id);
        JsonObject user = user(c);
        synchronized (store) {
            for (JsonObject f : store.list("forwards")) {
                if (f.get("objectId").getAsLong() == id && f.get("member_id").equals(user.get("member_id"))) {
                    throw new ApiError(400, "already forwarded");
                }
            }
            forward.add("member_id", user.get("member_id"));
            store.add("forwards", forward);
        }
        if (forward.has("isPublishComment") && forward.get("isPublishComment").getAsInt() == 1) {
            review(c, list, id, 0, forward.get("remark").getAsString());
        }
        return "";
    }

    /** ShareParam {NewsId, Target}: one more share of a news item (share_count) or a short video (shareCount). */
    private static Object share(Call c) {
        Store store = c.server.getStore();
        long id = MediaEndpoints.body(c).get("NewsId").getAsLong();
        JsonObject item;
        try {
            item = store.news(id);
        } catch (ApiError e) {
            item = VideoEndpoints.findShortVideo(store, id);
        }
        String field = item.has("newsId") ? "shareCount" : "share_count";
        synchronized (item) {
            item.addProperty(field, (item.has(field) ? item.get(field).getAsLong() : 0) + 1);
        }
        return "";
    }

    /** life/isCollected: 1 when the caller keeps the post (objectId) among his life_collections, else 0. */
    private static Object isCollected(Call c) {
        String id = c.param("0", "objectId");
        return c.server.getStore().list("life_collections").stream()
                .anyMatch(r -> r.get("user").getAsString().equals(c.user()) && r.get("objectId").getAsString().equals(id)) ? 1 : 0;
    }

    /**
     * life/collect (typeCode, objectId, isCollect): adds or drops the caller's favourite in
     * life_collections {user, collectId, collectTime, objectId, sourceType}, the list MineEndpoints reads.
     */
    private static Object collect(Call c) {
        String id = c.param("0", "objectId");
        c.server.getStore().remove("life_collections", r -> r.get("user").getAsString().equals(c.user()) && r.get("objectId").getAsString().equals(id));
        if (Boolean.parseBoolean(c.param("false", "isCollect"))) {
            JsonObject row = new JsonObject();
            row.addProperty("user", c.user());
            row.addProperty("collectId", System.nanoTime());
            row.addProperty("collectTime", System.currentTimeMillis());
            row.addProperty("objectId", id);
            row.addProperty("sourceType", Integer.parseInt(c.param("5", "typeCode")));
            c.server.getStore().add("life_collections", row);
        }
        return "";
    }

    /** life/like (objectId): sets or clears the caller's like of a post. */
    private static Object mark(Call c, java.util.Set<String> marks, String on) {
        long id = c.longParam(0, "objectId");
        item(c.server.getStore(), POST, id);
        keep(marks, c.user() + "/" + id, Boolean.parseBoolean(on));
        return "";
    }

    /** ReportReasonBean list: the reasons offered for one kind of content (objectType). */
    private static Object reportReasons(Call c) {
        long objectType = c.longParam(0, "objectType");
        JsonArray reasons = new JsonArray();
        for (JsonObject r : c.server.getStore().list("report_reasons")) {
            if (r.get("objectType").getAsLong() == objectType) {
                reasons.add(r);
            }
        }
        return reasons;
    }

    /** AddReportEntity: a report of objectId with one of the offered reasons (contentId). */
    private static Object report(Call c) {
        JsonObject report = MediaEndpoints.body(c);
        long reasonId = Long.parseLong(report.get("contentId").getAsString());
        boolean known = false;
        for (JsonObject r : c.server.getStore().list("report_reasons")) {
            known |= r.get("id").getAsLong() == reasonId;
        }
        if (!known) {
            throw new ApiError(0, "no report reason " + reasonId);
        }
        report.addProperty("reporter", c.user());
        c.server.getStore().add("reports", report);
        return "";
    }

    /** Every list a comment or a reply is kept in. */
    private static final String[] LISTS = {NEWS, LIVE, SHORT_VIDEO, POST, "replies"};

    /**
     * Stores a new comment of the caller: on the item itemId of list (parent 0), or as a reply filed
     * under the comment parent (to the comment answered, when it is a reply itself).
     */
    private static JsonObject review(Call c, String list, long itemId, long parent, String content) {
        Store store = c.server.getStore();
        if (content.trim().isEmpty()) {
            throw new ApiError(0, "empty comment");
        }
        JsonObject user = user(c);
        JsonObject review = new JsonObject();
        synchronized (store) {
            long last = 0;
            for (String l : LISTS) {
                for (JsonObject r : store.list(l)) {
                    last = Math.max(last, r.get("review_id").getAsLong());
                }
            }
            review.addProperty("review_id", last + 1);
            review.addProperty("news_id", itemId);
            if (parent > 0) {
                JsonObject answered = find(store, parent);
                review.addProperty("parent_id", answered.has("parent_id") ? answered.get("parent_id").getAsLong() : parent);
                review.addProperty("parentId", String.valueOf(parent));
                review.addProperty("parentNickName", answered.get("nick_name").getAsString());
                review.addProperty("parentCommentContent", answered.get("review_content").getAsString());
            }
            review.addProperty("member_id", user.get("member_id").getAsLong());
            review.addProperty("user_name", user.get("user_name").getAsString());
            review.addProperty("nick_name", user.get("nick_name").getAsString());
            review.addProperty("review_content", content);
            review.addProperty("review_timestamp", System.currentTimeMillis() / 1000);
            review.addProperty("review_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            review.addProperty("review_time_format", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.add(parent > 0 ? "replies" : list, review);
        }
        return review;
    }

    /** ParamAddReview: level 1 comments on the item source_id of the list, level 2 replies to the comment source_id. */
    private static Object addReview(Call c, String list) {
        JsonObject param = MediaEndpoints.body(c);
        long sourceId = Long.parseLong(param.get("source_id").getAsString());
        String content = param.get("content").getAsString();
        if ("2".equals(param.get("comment_level").getAsString())) {
            return bean(c, review(c, list, find(c.server.getStore(), sourceId).get("news_id").getAsLong(), sourceId, content));
        }
        item(c.server.getStore(), list, sourceId);
        return bean(c, review(c, list, sourceId, 0, content));
    }

    /** The comments on an item (newest first) or, for target_type 2, the replies to a comment (oldest first). */
    private static List<JsonObject> comments(Call c, String list, long targetId, boolean replies) {
        Store store = c.server.getStore();
        if (replies) {
            find(store, targetId);
        } else {
            item(store, list, targetId);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.list(replies ? "replies" : list)) {
            if (r.get(replies ? "parent_id" : "news_id").getAsLong() == targetId) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> (replies ? 1 : -1) * Long.compare(a.get("review_id").getAsLong(), b.get("review_id").getAsLong()));
        return rows;
    }

    /** Comment: a page (PAGE_SIZE, page_index from 1) of an item's comments or of a comment's replies. */
    private static Object reviewList(Call c, String list) {
        List<JsonObject> reviews = comments(c, list, c.longParam(0, "target_id"), TYPE_REVIEW.equals(c.param("1", "target_type")));
        int page = (int) c.longParam(1, "page_index");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(reviews.size(), page * PAGE_SIZE); i++) {
            rows.add(bean(c, reviews.get(i)));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("record_count", reviews.size());
        comment.add("review_list", rows);
        return comment;
    }

    /** NotificationLikeBean: the comment or reply (id) that a notification tells of, as the comment lists give it. */
    private static Object review(Call c) {
        JsonObject like = new JsonObject();
        like.add("review", bean(c, find(c.server.getStore(), c.longParam(0, "id"))));
        return like;
    }

    /** ReviewListBean: the stored row with its replies, every member's praises counted and the caller's own marks. */
    private static JsonObject bean(Call c, JsonObject review) {
        Store store = c.server.getStore();
        long id = review.get("review_id").getAsLong();
        JsonObject bean = review.deepCopy();
        JsonArray replies = new JsonArray();
        for (JsonObject r : store.list("replies")) {
            if (r.get("parent_id").getAsLong() == id) {
                replies.add(r);
            }
        }
        boolean praised = store.praises.contains(c.user() + "/review/" + id);
        long praises = store.praises.stream().filter(p -> p.endsWith("/review/" + id)).count();
        bean.addProperty("support_count", (review.has("support_count") ? review.get("support_count").getAsInt() : 0) + praises);
        bean.addProperty("is_praise", praised);
        bean.addProperty("review_count", replies.size());
        bean.addProperty("is_self", ("m" + review.get("member_id").getAsLong()).equals(c.user()));
        bean.add("reply_list", replies);
        bean.addProperty("head_img", c.server.getBaseUrl() + "static/img/user" + review.get("member_id").getAsLong() + ".png");
        if (!bean.has("review_timestamp")) {
            try {
                bean.addProperty("review_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(review.get("review_time").getAsString()).getTime() / 1000);
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return bean;
    }

    /** NewsFeedComment.ListBean: a comment on a post as the post screens read it. */
    private static JsonObject postBean(Call c, JsonObject review) {
        JsonObject r = bean(c, review);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", r.get("review_id").getAsString());
        bean.addProperty("objectId", r.get("news_id").getAsString());
        bean.addProperty("sourceType", 5);
        bean.addProperty("memberId", r.get("member_id").getAsString());
        bean.addProperty("commentLevel", review.has("parent_id") ? 2 : 1);
        bean.addProperty("commentContent", r.get("review_content").getAsString());
        bean.addProperty("childCount", r.get("review_count").getAsInt());
        bean.addProperty("parentId", review.has("parentId") ? review.get("parentId").getAsString() : "0");
        bean.addProperty("baseId", review.has("parent_id") ? review.get("parent_id").getAsString() : "0");
        for (String field : new String[]{"parentNickName", "parentCommentContent"}) {
            bean.addProperty(field, review.has(field) ? review.get(field).getAsString() : "");
        }
        bean.addProperty("supportCount", r.get("support_count").getAsInt());
        bean.addProperty("releaseTime", r.get("review_timestamp").getAsLong() * 1000);
        bean.addProperty("headImg", r.get("head_img").getAsString());
        bean.addProperty("nickName", r.get("nick_name").getAsString());
        bean.addProperty("memberName", r.get("nick_name").getAsString());
        bean.addProperty("isSupport", r.get("is_praise").getAsBoolean() ? "1" : "0");
        bean.addProperty("isSelf", r.get("is_self").getAsBoolean() ? "1" : "0");
        return bean;
    }

    /** A page (pageNum from 1) of comments as NewsFeedComment / its childComment. */
    private static JsonObject postPage(Call c, List<JsonObject> rows) {
        int page = (int) c.longParam(1, "pageNum");
        int size = (int) c.longParam(PAGE_SIZE, "pageSize");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) {
            list.add(postBean(c, rows.get(i)));
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.addProperty("pageNum", page);
        bean.addProperty("pageSize", size);
        bean.addProperty("pages", (rows.size() + size - 1) / size);
        bean.addProperty("total", String.valueOf(rows.size()));
        return bean;
    }

    /** life/comment/parentComment: the comments on a post (objectId). */
    private static Object postComments(Call c) {
        return postPage(c, comments(c, POST, c.longParam(0, "objectId"), false));
    }

    /** life/comment/childComment: NewsFeedChildComment, the replies to a post's comment (parentId). */
    private static Object postReplies(Call c) {
        JsonObject bean = new JsonObject();
        bean.add("childComment", postPage(c, comments(c, POST, c.longParam(0, "parentId"), true)));
        bean.add("myCommentList", new JsonArray());
        bean.add("hotCommentList", new JsonArray());
        return bean;
    }

    /** ParamNewsFeedAddComment: a comment on the post objectId (level 1) or a reply to parentId. */
    private static Object publishPostComment(Call c) {
        JsonObject param = MediaEndpoints.body(c);
        long postId = Long.parseLong(param.get("objectId").getAsString());
        item(c.server.getStore(), POST, postId);
        long parent = param.get("commentLevel").getAsInt() > 1 ? Long.parseLong(param.get("parentId").getAsString()) : 0;
        return postBean(c, review(c, POST, postId, parent, param.get("commentContent").getAsString()));
    }

    /** action/praise and cancel_praise: the caller's mark on a news item, short video or post, or (target_type 2) a comment. */
    private static Object praise(Call c, boolean add) {
        Store store = c.server.getStore();
        long id = c.longParam(0, "target_id");
        if (TYPE_REVIEW.equals(c.param("", "target_type"))) {
            return praiseComment(c, id, add);
        }
        boolean known = false;
        for (String list : new String[]{NEWS, SHORT_VIDEO, POST}) {
            try {
                known |= item(store, list, id) != null;
            } catch (ApiError e) {
                // not of this kind
            }
        }
        if (!known) {
            throw new ApiError(0, "no item " + id);
        }
        keep(store.praises, c.user() + "/" + id, add);
        return "";
    }

    /** live/review/praise/{reviewId}/{type} and small_video/review/praise/...: type 1 praises, others take it back. */
    private static Object praiseByPath(Call c) {
        String[] parts = c.path.split("/");
        return praiseComment(c, Long.parseLong(parts[parts.length - 2]), "1".equals(parts[parts.length - 1]));
    }

    private static Object praiseComment(Call c, long reviewId, boolean add) {
        find(c.server.getStore(), reviewId);
        keep(c.server.getStore().praises, c.user() + "/review/" + reviewId, add);
        return "";
    }

    /** action/add_tread and cancel_tread: the caller's dislike of a news item. */
    private static Object tread(Call c, boolean add) {
        long id = c.longParam(0, "news_id");
        c.server.getStore().news(id);
        keep(c.server.getStore().praises, c.user() + "/tread/" + id, add);
        return "";
    }

    /** Puts the caller's mark in the set, or takes it out. */
    private static void keep(java.util.Set<String> marks, String key, boolean on) {
        if (on) {
            marks.add(key);
        } else {
            marks.remove(key);
        }
    }

    /** Removes one of the caller's own comments or replies. */
    private static Object deleteReview(Call c, long reviewId) {
        Store store = c.server.getStore();
        JsonObject review = find(store, reviewId);
        if (!("m" + review.get("member_id").getAsLong()).equals(c.user())) {
            throw new ApiError(0, "not your comment");
        }
        for (String list : LISTS) {
            store.remove(list, review);
        }
        return "";
    }

    /** A comment or reply of any list by its id. */
    private static JsonObject find(Store store, long reviewId) {
        for (String list : LISTS) {
            for (JsonObject r : store.list(list)) {
                if (r.get("review_id").getAsLong() == reviewId) {
                    return r;
                }
            }
        }
        throw new ApiError(0, "no comment " + reviewId);
    }

    /** The logged-in caller (memberId header) as a seeded user. */
    static JsonObject user(Call c) {
        for (JsonObject u : c.server.getStore().list("users")) {
            if (("m" + u.get("member_id").getAsLong()).equals(c.user())) {
                return u;
            }
        }
        throw new ApiError(1010, "not logged in");
    }
}
