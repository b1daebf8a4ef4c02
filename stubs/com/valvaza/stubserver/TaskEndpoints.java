/*
 * Endpoints of the stand-in backend (see StubServer) for tasks, coins and invites: the daily
 * sign-in and the task lists, the invite rules and code of a member, the friends a member invited,
 * the invite share text, the coins an invitation code gives and binding one. Seeded from
 * task_seed.json beside this class; coins are kept as records in the Store (coin_records, each with
 * its reason and day) and read back as their sum.
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TaskEndpoints {

    private TaskEndpoints() {
    }

    static void register(StubServer s) {
        seed(s.getStore(), "task_seed.json");
        s.route("rest/mentor/relationship/methodList", TaskEndpoints::inviteRules);
        s.route("rest/mentor/relationship/friendList", TaskEndpoints::friends);
        s.route("rest/mission/invitation/get_share_Copywriting", c -> c.server.getStore().list("invite_share").get(0));
        s.route("rest/mission/invitation/invitationCoin", c -> coin(rules(c).get("inviteeCoin").getAsInt()));
        s.route("rest/mission/invitation/inputCode", TaskEndpoints::inputCode);
        s.route("rest/mission/invitation/bind_mobile_income", TaskEndpoints::bindMobileIncome);
        s.route("rest/mission/current_amount", TaskEndpoints::currentAmount);
        s.route("rest/mission/red_packet/novice_info", c -> c.server.getStore().object("novice_info"));
        s.route("api/mission/red_packet/novice_info", c -> c.server.getStore().object("novice_info"));
        s.route("api/channel/get_default_channel_list", TaskEndpoints::defaultChannels);
        s.route("api/user/update_my_channel_list", TaskEndpoints::chooseChannels);
        s.route("rest/mission/task_list", TaskEndpoints::taskList);
        s.route("rest/mission/sign_in", TaskEndpoints::signIn);
        s.route("rest/mission/recommend/get_coin", TaskEndpoints::recommendCoin);
    }

    /** Adds the lists of a seed file next to seed.json to the Store. */
    static void seed(Store store, String file) {
        try (InputStreamReader in = new InputStreamReader(TaskEndpoints.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> list : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                if (list.getValue().isJsonObject()) {
                    store.set(list.getKey(), list.getValue().getAsJsonObject());
                    continue;
                }
                for (JsonElement item : list.getValue().getAsJsonArray()) {
                    store.add(list.getKey(), item.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static JsonObject rules(Call c) {
        return c.server.getStore().list("invite_rules").get(0);
    }

    private static JsonObject coin(int coin) {
        JsonObject bean = new JsonObject();
        bean.addProperty("coin", coin);
        return bean;
    }

    /** The signed-in member's id; these endpoints need one. */
    static long member(Call c) {
        String member = c.header("memberId");
        if (member == null || member.isEmpty() || member.equals("0") || member.equals("-1")) {
            throw new ApiError(1010, "please sign in");
        }
        return Long.parseLong(member);
    }

    static String inviteCode(long memberId) {
        return "V" + memberId;
    }

    /** InviteFriendDays: the member's code and the rules. */
    private static Object inviteRules(Call c) {
        JsonObject bean = rules(c).deepCopy();
        bean.remove("inviteeCoin");
        bean.addProperty("code", inviteCode(member(c)));
        return bean;
    }

    /** InviteFriendList: the friends the member invited, newest first, a page at a time. */
    private static Object friends(Call c) {
        long me = member(c);
        int page = (int) c.longParam(1, "pageNum");
        int size = (int) c.longParam(10, "pageSize");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject invitation : c.server.getStore().list("invitations")) {
            if (invitation.get("inviter").getAsLong() == me) {
                mine.add(invitation);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < mine.size() && list.size() < size; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("memberId", mine.get(i).get("invitee").getAsLong());
            row.addProperty("nickName", mine.get(i).get("nickName").getAsString());
            row.addProperty("amount", mine.get(i).get("amount").getAsString());
            row.addProperty("totalAmount", mine.get(i).get("amount").getAsString());
            row.addProperty("createTime", mine.get(i).get("createTime").getAsLong());
            list.add(row);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", mine.size());
        bean.addProperty("pages", (mine.size() + size - 1) / size);
        bean.add("list", list);
        return bean;
    }

    /** Binds the member to the inviter whose code it is, once, and gives the member the coins. */
    private static Object inputCode(Call c) {
        long me = member(c);
        String code = c.param("", "code").trim();
        Store store = c.server.getStore();
        JsonObject inviter = null;
        for (JsonObject user : store.list("users")) {
            if (inviteCode(user.get("member_id").getAsLong()).equalsIgnoreCase(code)) {
                inviter = user;
            }
        }
        if (inviter == null || inviter.get("member_id").getAsLong() == me) {
            throw new ApiError(0, "invalid invitation code");
        }
        for (JsonObject invitation : store.list("invitations")) {
            if (invitation.get("invitee").getAsLong() == me) {
                throw new ApiError(0, "an invitation code was already entered");
            }
        }
        String nickName = "";
        for (JsonObject user : store.list("users")) {
            if (user.get("member_id").getAsLong() == me) {
                nickName = user.get("nick_name").getAsString();
            }
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("inviter", inviter.get("member_id").getAsLong());
        invitation.addProperty("invitee", me);
        invitation.addProperty("nickName", nickName);
        invitation.addProperty("amount", "0.00");
        invitation.addProperty("createTime", System.currentTimeMillis());
        store.add("invitations", invitation);
        addCoins(store, me, rules(c).get("inviteeCoin").getAsInt(), "invitation code");
        return "";
    }

    /** The coins for binding a phone, paid once a member: {mobile, memberId} in, {coin} back. */
    private static Object bindMobileIncome(Call c) {
        long me = member(c);
        int coin = rules(c).get("bindMobileCoin").getAsInt();
        if (count(c.server.getStore(), me, "bind mobile", false) > 0) {
            return coin(0);
        }
        addCoins(c.server.getStore(), me, coin, "bind mobile");
        return coin(coin);
    }

    /** CurrentAmountBean: the member's coins (the sum of its coin records) and the cash its invitations earned. */
    private static Object currentAmount(Call c) {
        long me = member(c);
        int coin = 0;
        for (JsonObject record : c.server.getStore().list("coin_records")) {
            if (record.get("member").getAsLong() == me) {
                coin += record.get("coin").getAsInt();
            }
        }
        double amount = 0;
        for (JsonObject invitation : c.server.getStore().list("invitations")) {
            if (invitation.get("inviter").getAsLong() == me) {
                amount += Double.parseDouble(invitation.get("amount").getAsString());
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("coin", coin);
        bean.addProperty("amount", amount);
        bean.addProperty("totalAmount", amount);
        return bean;
    }

    /** NewsChannelName list: the news channels a new user chooses from (all but the video ones). */
    private static Object defaultChannels(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject ch : c.server.getStore().list("channels")) {
            if (!"video".equals(ch.get("kind").getAsString())) {
                JsonObject bean = new JsonObject();
                for (String field : new String[]{"channel_id", "channel_type", "link", "name", "recommend_type", "sort_order"}) {
                    bean.add(field, ch.get(field));
                }
                list.add(bean);
            }
        }
        return list;
    }

    /** Records the channels a user chose (UpdateChannelEntity), each with its operation and order. */
    private static Object chooseChannels(Call c) {
        JsonObject body = new JsonParser().parse(c.body).getAsJsonObject();
        if (!body.has("update_channels") || body.getAsJsonArray("update_channels").size() == 0) {
            throw new ApiError(0, "no channels chosen");
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("user", c.user());
        choice.add("channels", body.getAsJsonArray("update_channels"));
        c.server.getStore().add("channel_choices", choice);
        return "";
    }

    static void addCoins(Store store, long member, int coin, String reason) {
        JsonObject record = new JsonObject();
        record.addProperty("member", member);
        record.addProperty("coin", coin);
        record.addProperty("reason", reason);
        record.addProperty("day", LocalDate.now().toString());
        store.add("coin_records", record);
    }

    /** The member's coin records of one reason, only today's when today is set. */
    private static int count(Store store, long member, String reason, boolean today) {
        int n = 0;
        for (JsonObject record : store.list("coin_records")) {
            if (record.get("member").getAsLong() == member && reason.equals(record.get("reason").getAsString())
                    && (!today || record.has("day") && record.get("day").getAsString().equals(LocalDate.now().toString()))) {
                n++;
            }
        }
        return n;
    }

    /** How many days of the sign-in week are signed: the run of days signed up to today (or yesterday), a week at a time. */
    private static int signedInWeek(Store store, long member) {
        Set<String> days = new HashSet<>();
        for (JsonObject record : store.list("coin_records")) {
            if (record.get("member").getAsLong() == member && "sign in".equals(record.get("reason").getAsString()) && record.has("day")) {
                days.add(record.get("day").getAsString());
            }
        }
        LocalDate day = LocalDate.now();
        boolean today = days.contains(day.toString());
        int run = 0;
        for (day = today ? day : day.minusDays(1); days.contains(day.toString()); day = day.minusDays(1)) {
            run++;
        }
        return run == 0 ? 0 : today ? (run - 1) % 7 + 1 : run % 7;
    }

    /** Pays the member the coins of the day of the sign-in week, once a day. */
    private static Object signIn(Call c) {
        long me = member(c);
        Store store = c.server.getStore();
        if (count(store, me, "sign in", true) > 0) {
            throw new ApiError(0, "You have already signed in today");
        }
        int coin = store.list("sign_week").get(signedInWeek(store, me)).get("coin").getAsInt();
        addCoins(store, me, coin, "sign in");
        return coin;
    }

    /**
     * TaskInfoEntity list: the sign-in week (taskType 1, its days signed status 1, isComplete once
     * signed today), then the newbie (2) and daily (3) tasks, each done as often as the member's
     * coin records of its reason (today's for a daily task).
     */
    private static Object taskList(Call c) {
        long me = member(c);
        Store store = c.server.getStore();
        JsonArray groups = new JsonArray();
        int signed = signedInWeek(store, me);
        JsonArray week = new JsonArray();
        for (JsonObject day : store.list("sign_week")) {
            JsonObject define = day.deepCopy();
            define.addProperty("status", week.size() < signed ? 1 : 0);
            week.add(define);
        }
        groups.add(group(1, count(store, me, "sign in", true) > 0, week));
        for (int type = 2; type <= 3; type++) {
            JsonArray defines = new JsonArray();
            for (JsonObject task : store.list("task_defines")) {
                if (task.get("taskType").getAsInt() == type) {
                    JsonObject define = task.deepCopy();
                    int done = count(store, me, define.remove("reason").getAsString(), type == 3);
                    define.addProperty("executeCount", done);
                    define.addProperty("status", done >= define.get("limitCount").getAsInt() ? 1 : 0);
                    defines.add(define);
                }
            }
            groups.add(group(type, false, defines));
        }
        return groups;
    }

    private static JsonObject group(int taskType, boolean complete, JsonArray defines) {
        JsonObject group = new JsonObject();
        group.addProperty("taskType", taskType);
        group.addProperty("isComplete", complete ? 1 : 0);
        group.add("defineList", defines);
        return group;
    }

    /** A discover row of the mission menu used ({id}): pays its coins once a member. */
    private static Object recommendCoin(Call c) {
        long me = member(c);
        long id = new JsonParser().parse(c.body).getAsJsonObject().get("id").getAsLong();
        for (JsonElement row : c.server.getStore().object("mission_menu").getAsJsonArray("recommend")) {
            String reason = "recommend " + id;
            if (row.getAsJsonObject().get("id").getAsLong() == id && count(c.server.getStore(), me, reason, false) == 0) {
                addCoins(c.server.getStore(), me, row.getAsJsonObject().get("coin").getAsInt(), reason);
            }
        }
        return "";
    }
}
