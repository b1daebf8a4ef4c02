/*
 * Endpoints of the stand-in backend (see StubServer) for life services and push: the life home
 * banners, entrance cards and ad icons, the push-article prompt, push registration (the device's push id per
 * device) and push-click reports. Seeded from life_seed.json beside this class; image and page
 * addresses in the seed are relative to the server.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

final class LifeEndpoints {

    private LifeEndpoints() {
    }

    static void register(StubServer s) {
        TaskEndpoints.seed(s.getStore(), "life_seed.json");
        s.route("api/life/banner_list", LifeEndpoints::banners);
        for (String language : new String[]{"Us", "Zh", "Km"}) {
            s.route("life_home/homePage" + language + ".json", c -> entrances(c, language));
        }
        s.route("rest/life/banner_list", LifeEndpoints::banners);
        s.route("festival/get_red_packet_timer", LifeEndpoints::festivalPacket);
        s.route("api/life/icon_advertise", c -> c.server.getStore().list("ad_icons"));
        s.route("rest/life/icon_advertise", c -> c.server.getStore().list("ad_icons"));
        s.route("rest/mission/popup/push_article", LifeEndpoints::pushArticle);
        s.route("rest/push/notification_id", LifeEndpoints::registerPush);
        s.route("rest/push/touch_push", LifeEndpoints::touchPush);
    }

    /** LifeBannerEntity list: the banners on show at the asked place (sourceType), their addresses made absolute. */
    private static Object banners(Call c) {
        long place = c.longParam(0, "sourceType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject banner : c.server.getStore().list("life_banners")) {
            if (banner.get("status").getAsInt() == 1 && banner.get("sourceType").getAsLong() == place) {
                JsonObject bean = banner.deepCopy();
                bean.addProperty("imageUrl", c.server.getBaseUrl() + banner.get("imageUrl").getAsString());
                bean.addProperty("url", c.server.getBaseUrl() + banner.get("url").getAsString());
                list.add(bean);
            }
        }
        return list;
    }

    /** EntranceRsp of life_home/homePage{language}.json: the home's entrance cards in that language, their pages on the life site. */
    private static Object entrances(Call c, String language) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : c.server.getStore().list("life_entrance_cards")) {
            JsonObject bean = card.deepCopy();
            inLanguage(bean, "name", language);
            if (bean.has("link")) {
                bean.addProperty("link", c.server.getBaseUrl() + "life/" + bean.get("link").getAsString());
            }
            for (JsonElement e : bean.getAsJsonArray("entrance")) {
                JsonObject entrance = e.getAsJsonObject();
                inLanguage(entrance, "title", language);
                entrance.addProperty("icon", c.server.getBaseUrl() + entrance.get("icon").getAsString());
                entrance.addProperty("link", c.server.getBaseUrl() + "life/" + entrance.get("link").getAsString());
            }
            cards.add(bean);
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("version", 1);
        rsp.add("data", cards);
        return rsp;
    }

    /** Puts the given language's word of a seeded {"Us": .., "Zh": .., "Km": ..} field in its place. */
    private static void inLanguage(JsonObject bean, String field, String language) {
        if (bean.has(field) && bean.get(field).isJsonObject()) {
            bean.add(field, bean.getAsJsonObject(field).get(language));
        }
    }

    /** WaterFestivalPacketBean: the red-packet event on now or next today, timed by the server's clock. */
    private static Object festivalPacket(Call c) {
        long now = System.currentTimeMillis();
        for (JsonObject festival : c.server.getStore().list("festivals")) {
            long start = now + festival.get("startsInMs").getAsLong();
            JsonObject bean = new JsonObject();
            bean.addProperty("state", 1);
            bean.addProperty("isGred", 0);
            bean.addProperty("count", festival.get("count").getAsInt());
            bean.addProperty("startTime", start);
            bean.addProperty("endTime", start + festival.get("lastsMs").getAsLong());
            bean.addProperty("currentTime", now);
            bean.addProperty("url", c.server.getBaseUrl() + festival.get("url").getAsString());
            return bean;
        }
        throw new ApiError(0, "no festival");
    }

    /** PushArticle: the article that goes with the "turn on notifications" prompt. */
    private static Object pushArticle(Call c) {
        List<JsonObject> articles = c.server.getStore().list("push_articles");
        if (articles.isEmpty()) {
            throw new ApiError(0, "no push article");
        }
        JsonObject bean = articles.get(0).deepCopy();
        bean.addProperty("url", c.server.getBaseUrl() + bean.get("url").getAsString());
        return bean;
    }

    /** Records a report of the device's push id, with its member, push type and language tag. */
    private static Object registerPush(Call c) {
        JsonObject body = new JsonParser().parse(c.body).getAsJsonObject();
        if (!body.has("deviceId") || !body.has("pushId") || body.get("pushId").getAsString().isEmpty()) {
            throw new ApiError(0, "deviceId and pushId are required");
        }
        c.server.getStore().add("push_registrations", body);
        return "";
    }

    /** Counts a tap on a push. */
    private static Object touchPush(Call c) {
        JsonObject body = new JsonParser().parse(c.body).getAsJsonObject();
        if (!body.has("pushId")) {
            throw new ApiError(0, "pushId is required");
        }
        c.server.getStore().add("push_touches", body);
        return "";
    }
}
