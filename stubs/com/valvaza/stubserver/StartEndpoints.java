/*
 * Stand-in backend, first-run endpoints: the interest tags a new user picks (UserTag: tagId,
 * tagName, isSelect) and saving the pick, kept per caller in the Store.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/user/get_interest_tags", StartEndpoints::interestTags);
        s.route("api/user/save_user_tags", StartEndpoints::saveUserTags);
    }

    /** Every tag, those the caller saved marked isSelect. */
    private static Object interestTags(StubServer.Call c) {
        List<String> mine = savedTags(c.server.getStore(), c.user());
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : c.server.getStore().list("interest_tags")) {
            JsonObject t = tag.deepCopy();
            t.addProperty("isSelect", mine.contains(t.get("tagId").getAsString()));
            tags.add(t);
        }
        return tags;
    }

    /** tag_ids: the picked ids joined with commas; each must be a known tag. */
    private static Object saveUserTags(StubServer.Call c) {
        String ids = c.param("", "tag_ids");
        List<String> known = new ArrayList<>();
        for (JsonObject tag : c.server.getStore().list("interest_tags")) {
            known.add(tag.get("tagId").getAsString());
        }
        for (String id : ids.split(",")) {
            if (!known.contains(id.trim())) {
                throw new StubServer.ApiError(0, "unknown tag " + id);
            }
        }
        JsonObject saved = c.server.getStore().object("user_tags");
        saved.addProperty(c.user(), ids);
        c.server.getStore().set("user_tags", saved);
        return "";
    }

    static List<String> savedTags(Store store, String user) {
        JsonObject saved = store.object("user_tags");
        if (!saved.has(user)) {
            return new ArrayList<>();
        }
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(saved.get(user).getAsString().split(","))) {
            ids.add(id.trim());
        }
        return ids;
    }
}
