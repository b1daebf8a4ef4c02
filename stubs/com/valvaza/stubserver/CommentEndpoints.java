/*
 * Endpoints of the stand-in backend (see StubServer) for the interactions on a news item: posting a
 * comment or a reply, the comment list, praising a news item or a comment and taking it back,
 * treading a news item, deleting one's own comment, reposting a news item and reporting content.
 * Field names follow Comment and Comment.ReviewListBean; a comment is a row of the store's
 * "reviews" (by news_id), a reply a row of "replies" (by parent_id). The report reasons are
 * seeded from interact.json beside this class; reposts and reports go to "forwards" and "reports".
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

    static void register(StubServer s) {
        s.route("api/action/add_review", CommentEndpoints::addReview);
        s.route("api/action/get_review_list", CommentEndpoints::reviewList);
        s.route("api/action/praise", c -> praise(c, true));
        s.route("api/action/cancel_praise", c -> praise(c, false));
        s.route("api/action/add_tread", c -> tread(c, true));
        s.route("api/action/cancel_tread", c -> tread(c, false));
        s.route("api/action/delete_review", CommentEndpoints::deleteReview);
        s.route("rest/forward/forward_news", CommentEndpoints::forwardNews);
        s.route("rest/report/reportContent", CommentEndpoints::reportReasons);
        s.route("rest/report/add", CommentEndpoints::report);
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(
                CommentEndpoints.class.getResourceAsStream("interact.json"), java.nio.charset.StandardCharsets.UTF_8)) {
            for (com.google.gson.JsonElement reason : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("report_reasons")) {
                s.getStore().add("report_reasons", reason.getAsJsonObject());
            }
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("interact.json is not on the classpath", e);
        }
    }

    /** ForwardEntity: the caller reposts a news item (objectId) with a remark; once per item (400 after). */
    private static Object forwardNews(Call c) {
        Store store = c.server.getStore();
        JsonObject forward = new JsonParser().parse(c.body).getAsJsonObject();
        long newsId = forward.get("objectId").getAsLong();
        store.news(newsId);
        JsonObject user = user(c);
        synchronized (store) {
            for (JsonObject f : store.list("forwards")) {
                if (f.get("objectId").getAsLong() == newsId && f.get("member_id").equals(user.get("member_id"))) {
                    throw new ApiError(400, "already forwarded");
                }
            }
            forward.add("member_id", user.get("member_id"));
            store.add("forwards", forward);
        }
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
        JsonObject report = new JsonParser().parse(c.body).getAsJsonObject();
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

    /** ParamAddReview: level 1 comments on the news source_id, level 2 replies to the review source_id. */
    private static Object addReview(Call c) {
        Store store = c.server.getStore();
        JsonObject param = new JsonParser().parse(c.body).getAsJsonObject();
        String content = param.get("content").getAsString();
        long sourceId = Long.parseLong(param.get("source_id").getAsString());
        if (content.trim().isEmpty()) {
            throw new ApiError(0, "empty comment");
        }
        JsonObject review = new JsonObject();
        synchronized (store) {
            long last = 0;
            for (JsonObject r : store.list("reviews")) {
                last = Math.max(last, r.get("review_id").getAsLong());
            }
            for (JsonObject r : store.list("replies")) {
                last = Math.max(last, r.get("review_id").getAsLong());
            }
            review.addProperty("review_id", last + 1);
            if ("2".equals(param.get("comment_level").getAsString())) {
                review.addProperty("parent_id", find(store, "reviews", sourceId).get("review_id").getAsLong());
            } else {
                review.addProperty("news_id", store.news(sourceId).get("news_id").getAsLong());
            }
            JsonObject user = user(c);
            review.addProperty("member_id", user.get("member_id").getAsLong());
            review.addProperty("user_name", user.get("user_name").getAsString());
            review.addProperty("nick_name", user.get("nick_name").getAsString());
            review.addProperty("review_content", content);
            review.addProperty("review_timestamp", System.currentTimeMillis() / 1000);
            review.addProperty("review_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            review.addProperty("review_time_format", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.add(review.has("parent_id") ? "replies" : "reviews", review);
        }
        return bean(c, review);
    }

    /** Comment: the news item's comments, newest first, PAGE_SIZE a page from page_index 1. */
    private static Object reviewList(Call c) {
        Store store = c.server.getStore();
        long newsId = store.news(c.longParam(0, "target_id")).get("news_id").getAsLong();
        int page = (int) c.longParam(1, "page_index");
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonObject r : store.list("reviews")) {
            if (r.get("news_id").getAsLong() == newsId) {
                reviews.add(r);
            }
        }
        reviews.sort((a, b) -> Long.compare(b.get("review_id").getAsLong(), a.get("review_id").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(reviews.size(), page * PAGE_SIZE); i++) {
            list.add(bean(c, reviews.get(i)));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("record_count", reviews.size());
        comment.add("review_list", list);
        return comment;
    }

    /** ReviewListBean: the stored row with its replies, praise count and the caller's own marks. */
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
        bean.addProperty("support_count", (review.has("support_count") ? review.get("support_count").getAsInt() : 0) + (praised ? 1 : 0));
        bean.addProperty("is_praise", praised);
        bean.addProperty("review_count", replies.size());
        bean.addProperty("is_self", ("m" + review.get("member_id").getAsLong()).equals(c.user()));
        bean.add("reply_list", replies);
        bean.addProperty("head_img", c.server.getBaseUrl() + "static/img/user" + review.get("member_id").getAsLong() + ".png");
        return bean;
    }

    /** action/praise and cancel_praise: the caller's mark on a news item or (target_type 2) a comment. */
    private static Object praise(Call c, boolean add) {
        Store store = c.server.getStore();
        long id = c.longParam(0, "target_id");
        String key;
        if (TYPE_REVIEW.equals(c.param("", "target_type"))) {
            find(store, "reviews", id);
            key = c.user() + "/review/" + id;
        } else {
            store.news(id);
            key = c.user() + "/" + id;
        }
        if (add) {
            store.praises.add(key);
        } else {
            store.praises.remove(key);
        }
        return "";
    }

    /** action/add_tread and cancel_tread: the caller's dislike of a news item. */
    private static Object tread(Call c, boolean add) {
        long id = c.longParam(0, "news_id");
        c.server.getStore().news(id);
        if (add) {
            c.server.getStore().praises.add(c.user() + "/tread/" + id);
        } else {
            c.server.getStore().praises.remove(c.user() + "/tread/" + id);
        }
        return "";
    }

    /** action/delete_review: removes one of the caller's own comments. */
    private static Object deleteReview(Call c) {
        Store store = c.server.getStore();
        JsonObject review = find(store, "reviews", c.longParam(0, "review_id"));
        if (!("m" + review.get("member_id").getAsLong()).equals(c.user())) {
            throw new ApiError(0, "not your comment");
        }
        store.remove("reviews", review);
        return "";
    }

    private static JsonObject find(Store store, String list, long reviewId) {
        for (JsonObject r : store.list(list)) {
            if (r.get("review_id").getAsLong() == reviewId) {
                return r;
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
