/*
 * Endpoints of the stand-in backend (see StubServer) for search: the guess words (the tags of the
 * most read news) and the news search by keyword over the stored news (SearchGuess, SearchResult
 * with ChannelListBean rows as the channel lists give them); the result tabs' short videos
 * (SearchShortVideo), users (FollowRelation) and topics (SearchTopicEntity).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchEndpoints {
    static final int GUESS_SIZE = 6;

    private SearchEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/action/get_guess_words", SearchEndpoints::guessWords);
        s.route("rest/search/news", SearchEndpoints::searchNews);
        s.route("api/search/news", SearchEndpoints::searchShortVideos);
        s.route("api/relationship/search", SearchEndpoints::searchUsers);
        s.route("api/search/topic", SearchEndpoints::searchTopics);
    }

    private static boolean holds(JsonObject item, String field, String keyword) {
        return !keyword.isEmpty() && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static String keyword(Call c, String name) {
        return c.param("", name).trim().toLowerCase(Locale.ROOT);
    }

    /** The rows of page pageNum (from 1) of pageSize. */
    private static JsonArray page(Call c, List<JsonObject> found) {
        long size = c.longParam(20, "pageSize");
        return StubServer.slice(found, (c.longParam(1, "pageNum") - 1) * size, size);
    }

    /** SearchShortVideo: the short videos whose title or tags hold the keyword, as DataList rows. */
    private static Object searchShortVideos(Call c) {
        String keyword = keyword(c, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : c.server.getStore().list("short_videos")) {
            if (holds(v, "title", keyword) || holds(v, "tags", keyword)) {
                JsonObject bean = VideoEndpoints.shortVideo(c, v);
                JsonObject row = new JsonObject();
                for (String pair : new String[]{"news_id:newsId", "title:title", "news_type:newsType", "review_count:reviewCount",
                        "release_timeStamp:releaseTime", "thumbs:thumbs", "tags:tags", "author:author", "play_count:playCount",
                        "up_count:praiseCount", "head_img_url:headImgUrl", "video_url:videoUrl", "share_link:shareLink",
                        "member_id:memberId", "member_name:memberName", "author_id:authorId", "summary:summary",
                        "shareCount:shareCount", "duration:duration", "relationship:relationship", "topicList:topicList",
                        "isOriginal:isOriginal", "is_praise:isPraise", "is_favourite:isFavorite"}) {
                    row.add(pair.substring(0, pair.indexOf(':')), bean.get(pair.substring(pair.indexOf(':') + 1)));
                }
                found.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("record_count", found.size());
        result.addProperty("page_count", (found.size() + c.longParam(20, "pageSize") - 1) / c.longParam(20, "pageSize"));
        result.addProperty("analysis", keyword);
        result.add("data_list", page(c, found));
        return result;
    }

    /** FollowRelation rows of the members whose nickname holds the name. */
    private static List<JsonObject> members(Call c, String name) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : c.server.getStore().list("users")) {
            if (holds(u, "nick_name", name)) {
                found.add(SocialEndpoints.relation(c, u.get("member_id").getAsLong()));
            }
        }
        return found;
    }

    private static Object searchUsers(Call c) {
        return page(c, members(c, keyword(c, "name")));
    }

    /** SearchTopicEntity: the topics whose title holds the words, hottest first, as SearchTopic rows. */
    private static Object searchTopics(Call c) {
        String title = keyword(c, "title");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : c.server.getStore().list("topics")) {
            if (holds(t, "title", title)) {
                JsonObject topic = TopicEndpoints.topic(c.server.getStore(), t.get("id").getAsLong());
                topic.add("heatValue", topic.get("showHeatValue"));
                topic.addProperty("titleKeyword", title);
                found.add(topic);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("showHeatValue").getAsLong(), a.get("showHeatValue").getAsLong()));
        JsonObject result = new JsonObject();
        result.addProperty("analyze", title);
        result.add("dateList", page(c, found));
        return result;
    }

    /** SearchGuess: the tags of the most read news, most read first. */
    private static Object guessWords(Call c) {
        List<JsonObject> news = c.server.getStore().list("news");
        news.sort((a, b) -> Long.compare(b.get("click_count").getAsLong(), a.get("click_count").getAsLong()));
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject n : news) {
            if (tags.size() < GUESS_SIZE && n.has("tags")) {
                tags.add(n.get("tags").getAsString());
            }
        }
        JsonArray words = new JsonArray();
        for (String tag : tags) {
            JsonObject word = new JsonObject();
            word.addProperty("type", 0);
            word.addProperty("search_content", tag);
            words.add(word);
        }
        JsonObject guess = new JsonObject();
        guess.addProperty("record_count", words.size());
        guess.add("guess_words", words);
        return guess;
    }

    /**
     * search/news: the news whose title, summary or tags hold the keyword (any case), newest first,
     * pageSize a page from pageNum 1; by the result tabs: type 1 every kind, 3 the videos (news_type 3),
     * 2 the other news. Type 1's first page begins with a row of the members whose nickname holds it.
     */
    private static Object searchNews(Call c) {
        String keyword = c.param("", "keyword").trim().toLowerCase(Locale.ROOT);
        long type = c.longParam(1, "type");
        int page = (int) c.longParam(1, "pageNum");
        int size = (int) c.longParam(20, "pageSize");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : c.server.getStore().list("news")) {
            String text = (n.get("title").getAsString() + " " + n.get("summary").getAsString() + " "
                    + (n.has("tags") ? n.get("tags").getAsString() : "")).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && text.contains(keyword) && (type == 1 || (n.get("news_type").getAsLong() == 3) == (type == 3))) {
                found.add(n);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("release_timestamp").getAsLong(), a.get("release_timestamp").getAsLong()));
        JsonArray rows = new JsonArray();
        List<JsonObject> members = type == 1 && page == 1 ? members(c, keyword) : new ArrayList<>();
        if (!members.isEmpty()) {
            JsonObject row = new JsonObject();
            row.add("members", StubServer.slice(members, 0, members.size()));
            rows.add(row);
        }
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
            rows.add(NewsEndpoints.listItem(c, found.get(i), i + 1));
        }
        JsonObject result = new JsonObject();
        result.addProperty("analysis", keyword);
        result.add("data_list", rows);
        result.addProperty("record_count", found.size());
        return result;
    }
}
