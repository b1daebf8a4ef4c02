/*
 * The stand-in backend's data (see StubServer): seeded from seed.json beside this class (channels,
 * news of each type, videos, users, messages, releases, settings) and kept in memory from request
 * to request, with what the calls change: sessions, logins, SMS codes, favourites, praises,
 * reviews, read marks.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    private final JsonObject seed;
    /** uuid given out by home/open_app → its token. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** "user/newsId" pairs. */
    public final Set<String> favorites = ConcurrentHashMap.newKeySet();
    public final Set<String> praises = ConcurrentHashMap.newKeySet();
    /** "user>memberId" pairs: who follows whom (user as StubServer.Call.user() names it). */
    public final Set<String> follows = ConcurrentHashMap.newKeySet();
    /** "user/channelId" → the news the user was sent in that channel's list since its last refresh. */
    public final Map<String, Set<Long>> listed = new ConcurrentHashMap<>();
    /** user → when its news list was last refreshed (seconds, like release_timestamp). */
    public final Map<String, Long> lastRefresh = new ConcurrentHashMap<>();
    /** Verification codes sent by SMS: the number's digits (area code first) → code. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** uuid → the member logged in on that device (a login binds them, a logout ends it). */
    public final Map<String, Integer> logins = new ConcurrentHashMap<>();

    private Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the classpath");
            }
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The objects of one seeded list (channels, news, users, messages, releases, reviews...). */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
        for (JsonElement e : array) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** Adds an object to a list; it is listed from then on. */
    public synchronized void add(String name, JsonObject item) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        seed.getAsJsonArray(name).add(item);
    }

    /** Removes the objects of one list that the test picks; returns how many went. */
    public synchronized int remove(String name, java.util.function.Predicate<JsonObject> test) {
        int removed = 0;
        JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) {
            if (test.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** Takes an object off a list. */
    public synchronized void remove(String name, JsonObject item) {
        if (seed.has(name)) {
            seed.getAsJsonArray(name).remove(item);
        }
    }

    /** A seeded settings object (welcome, system_config, mission_menu...). */
    public synchronized JsonObject object(String name) {
        return seed.has(name) ? seed.getAsJsonObject(name).deepCopy() : new JsonObject();
    }

    /** Replaces a settings object (what the backend's operators change, e.g. maintenance). */
    public synchronized void set(String name, JsonObject value) {
        seed.add(name, value);
    }

    /** The news items: the news list's and those that topic posts of a news type stand for (topics.json's topic_news). */
    public synchronized List<JsonObject> newsItems() {
        List<JsonObject> items = list("news");
        items.addAll(list("topic_news"));
        return items;
    }

    public synchronized JsonObject news(long newsId) {
        for (JsonObject n : newsItems()) {
            if (n.get("news_id").getAsLong() == newsId) {
                return n;
            }
        }
        throw new StubServer.ApiError(0, "no news " + newsId);
    }
}
