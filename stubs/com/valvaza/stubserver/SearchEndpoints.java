/*
 * Endpoints of the stand-in backend (see StubServer) for search: the guess words (the tags of the
 * most read news) and the news search by keyword over the stored news (SearchGuess, SearchResult
 * with ChannelListBean rows as the channel lists give them).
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
     * 2 the other news.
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
