/*
 * Endpoints of the stand-in backend (see StubServer) for reading what NewsEndpoints does not serve:
 * the praise state of an outside-link article and the coins for reading (the read timer of a news
 * and the reward once it is read). Field names follow the app's beans (ReadTimer,
 * ReadNewsTaskParam, PraiseDataEntity).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

final class ReadingEndpoints {
    /** Seconds of reading that earn the coins, the coins, and how many news a user is paid for. */
    static final int READ_SECONDS = 1;
    static final int READ_COINS = 10;
    static final int READ_LIMIT = 5;
    /** The state the app takes as "this reading task is over" (NewsReadTask). */
    static final int STATE_TASK_DONE = 40105;

    private ReadingEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/mission/readTimer", ReadingEndpoints::readTimer);
        s.route("rest/mission/info_read", c -> readReward(c, "taskId"));
        s.route("rest/mission/read_news_by_notification", c -> readReward(c, "newsId"));
        s.route("api/news/praise_info", ReadingEndpoints::praiseInfo);
    }

    /** news/praise_info: PraiseDataEntity, whether the caller praised the news and its praise count. */
    private static Object praiseInfo(Call c) {
        Store store = c.server.getStore();
        long id = c.longParam(0, "newsId");
        boolean praised = store.praises.contains(c.user() + "/" + id);
        JsonObject info = new JsonObject();
        info.addProperty("isPraise", praised);
        info.addProperty("praiseCount", store.news(id).get("praise_count").getAsInt() + (praised ? 1 : 0));
        return info;
    }

    /** mission/readTimer: ReadTimer; shown (status 1) while the missions are on and the news is unpaid. */
    private static Object readTimer(Call c) {
        Store store = c.server.getStore();
        long newsId = c.longParam(0, "objectId");
        boolean on = store.object("welcome").get("mission_actived").getAsBoolean();
        JsonObject timer = new JsonObject();
        timer.addProperty("coin", READ_COINS);
        timer.addProperty("intervalTime", READ_SECONDS);
        timer.addProperty("limitCount", READ_LIMIT);
        timer.addProperty("status", on && member(c) != null && rewards(store, c.user(), newsId) == 0
                && rewards(store, c.user(), -1) < READ_LIMIT ? 1 : 0);
        return timer;
    }

    /**
     * mission/info_read {taskId}, and mission/read_news_by_notification {newsId} (a news opened from a
     * push): pays a member the coins for a news once (Store list "read_rewards").
     */
    private static Object readReward(Call c, String field) {
        if (member(c) == null) {
            throw new ApiError(1010, "login required");
        }
        long newsId = new JsonParser().parse(c.body).getAsJsonObject().get(field).getAsLong();
        Store store = c.server.getStore();
        synchronized (store) {
            if (rewards(store, c.user(), newsId) > 0 || rewards(store, c.user(), -1) >= READ_LIMIT) {
                throw new ApiError(STATE_TASK_DONE, "already rewarded");
            }
            JsonObject reward = new JsonObject();
            reward.addProperty("user", c.user());
            reward.addProperty("news_id", newsId);
            reward.addProperty("coins", READ_COINS);
            store.add("read_rewards", reward);
        }
        return READ_COINS;
    }

    /** The rewards of a user for a news, or for all news with newsId -1. */
    private static int rewards(Store store, String user, long newsId) {
        int count = 0;
        for (JsonObject r : store.list("read_rewards")) {
            if (r.get("user").getAsString().equals(user) && (newsId < 0 || r.get("news_id").getAsLong() == newsId)) {
                count++;
            }
        }
        return count;
    }

    private static String member(Call c) {
        String member = c.header("memberId");
        return member == null || member.isEmpty() || member.startsWith("-") || "0".equals(member) ? null : member;
    }
}
