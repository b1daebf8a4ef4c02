/*
 * Stand-in backend (see StubServer): the we-media creator area (works, notices, wallet, the
 * author application, articles and videos) and the upload server's file uploads. Seeded from
 * media.json beside this class; each call reads or changes the Store.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaEndpoints {
    /** works_list page size: the screen takes a shorter page as the last one. */
    static final int WORKS_PAGE = 15;

    private MediaEndpoints() {
    }

    static void register(StubServer s) {
        seed(s.getStore(), "media.json");
        s.route("rest/media/works/works_list", MediaEndpoints::worksList);
        s.route("rest/media/works/delete_works", c -> { work(c, body(c).get("newsId").getAsLong()).addProperty("deleted", true); return ""; });
        s.route("rest/media/works/release", c -> { work(c, body(c).get("newsId").getAsLong()).addProperty("isApprove", 1); return ""; });
        s.route("rest/media/works/roll_to_draft", c -> { work(c, body(c).get("newsId").getAsLong()).addProperty("isApprove", 3); return ""; });
        s.route("rest/media/works/view_detail", MediaEndpoints::workDetail);
        s.route("rest/media/works/preview", MediaEndpoints::workDetail);
        s.route("rest/media/bulletin/list", MediaEndpoints::bulletins);
        s.route("rest/media/bulletin/detail", c -> byId(c.server.getStore().list("bulletins"), "id", c.longParam(0, "id")));
        s.route("rest/media/wallet/withdraw/balance", c -> mine(c, "media_wallets").get(0));
        s.route("rest/media/wallet/statement/list", c -> mine(c, "statements"));
        s.route("rest/media/user/is_apply", MediaEndpoints::isApply);
        s.route("rest/media/user/save_apply", MediaEndpoints::saveApply);
        s.route("rest/media/user/applyModification", MediaEndpoints::applyModification);
        s.route("rest/media/article/add_article", c -> saveWork(c, 1, "content"));
        s.route("rest/media/article/update_article", c -> saveWork(c, 1, "content"));
        s.route("rest/media/video/add_video", c -> saveWork(c, 3, "videoUrl"));
        s.route("rest/media/video/update_video", c -> saveWork(c, 3, "videoUrl"));
        s.route("rest/media/article/query_article", c -> param(work(c, c.longParam(0, "id")), "content"));
        s.route("rest/media/video/query_video", c -> param(work(c, c.longParam(0, "id")), "videoUrl"));
        s.route("upload/uploadFileNew", MediaEndpoints::upload);
        s.route("upload/pictures", MediaEndpoints::upload);
        s.route("upload/files/*", MediaEndpoints::uploadedFile);
    }

    /** Adds the lists of a seed file beside this class to the Store. */
    static void seed(Store store, String file) {
        try (InputStreamReader in = new InputStreamReader(MediaEndpoints.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> list : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                for (JsonElement item : list.getValue().getAsJsonArray()) {
                    store.add(list.getKey(), item.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    static JsonObject body(Call c) {
        return new JsonParser().parse(c.body).getAsJsonObject();
    }

    /** The logged-in caller's member id; the creator area is for members only. */
    static long member(Call c) {
        String member = c.header("memberId");
        if (member == null || member.isEmpty() || member.startsWith("-") || "0".equals(member)) {
            throw new ApiError(1010, "please log in");
        }
        return Long.parseLong(member);
    }

    /** The caller's rows of a list (by member_id), deleted ones left out. */
    static List<JsonObject> mine(Call c, String list) {
        long member = member(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : c.server.getStore().list(list)) {
            if (o.get("member_id").getAsLong() == member && !o.has("deleted")) {
                rows.add(o);
            }
        }
        return rows;
    }

    static JsonObject byId(List<JsonObject> rows, String field, long id) {
        for (JsonObject o : rows) {
            if (o.get(field).getAsLong() == id) {
                return o;
            }
        }
        throw new ApiError(0, "no such item " + id);
    }

    static JsonObject work(Call c, long id) {
        return byId(mine(c, "works"), "id", id);
    }

    /**
     * The caller's we-media standing, as the message count reports it: a member with a media
     * account (wallet) is an author (status 0); one whose application is under review has status 1.
     */
    static void addMediaStatus(Call c, JsonObject bean) {
        String member = c.header("memberId");
        if (member == null || member.isEmpty() || member.startsWith("-")) {
            return;
        }
        List<JsonObject> wallets = mine(c, "media_wallets");
        bean.addProperty("is_media_member", !wallets.isEmpty());
        bean.addProperty("media_user_id", wallets.isEmpty() ? 0 : wallets.get(0).get("mediaUserId").getAsLong());
        bean.addProperty("media_status", wallets.isEmpty() && !mine(c, "media_applies").isEmpty() ? 1 : 0);
    }

    /** WorksEntity: the caller's works, newest approval first, the page after approveTime. */
    private static Object worksList(Call c) {
        long before = c.longParam(Long.MAX_VALUE, "approveTime");
        List<JsonObject> works = mine(c, "works");
        works.removeIf(w -> w.get("approveTime").getAsLong() >= before);
        works.sort((a, b) -> Long.compare(b.get("approveTime").getAsLong(), a.get("approveTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject w : works.subList(0, Math.min(WORKS_PAGE, works.size()))) {
            JsonObject row = w.deepCopy();
            if (row.getAsJsonArray("thumbs").size() == 0) {
                row.remove("thumbs"); // a work without pictures has none
            }
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", works.size());
        page.addProperty("pages", (works.size() + WORKS_PAGE - 1) / WORKS_PAGE);
        page.add("list", list);
        return page;
    }

    /** The work as the editor takes it (ParamArticle, ParamVideo): its thumbs joined by commas. */
    private static JsonObject param(JsonObject w, String contentField) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "title", "summary", "isApprove", "duration"}) {
            bean.add(field, w.get(field));
        }
        bean.add(contentField, w.get("content"));
        List<String> thumbs = new ArrayList<>();
        w.getAsJsonArray("thumbs").forEach(t -> thumbs.add(t.getAsString()));
        bean.addProperty("thumbs", String.join(",", thumbs));
        return bean;
    }

    /** WorksDetailBean: the work's text, its thumbs joined by commas. */
    private static Object workDetail(Call c) {
        JsonObject w = work(c, c.longParam(0, "newsId"));
        JsonObject bean = param(w, "content");
        bean.remove("isApprove");
        bean.remove("duration");
        bean.addProperty("fileServerUrl", c.server.getBaseUrl() + "upload/files/");
        bean.addProperty("updateTime", w.get("approveTime").getAsLong() * 1000);
        return bean;
    }

    /** NoticeListEntity: pageNum (from 1) of pageSize notices. */
    private static Object bulletins(Call c) {
        List<JsonObject> all = c.server.getStore().list("bulletins");
        int size = (int) c.longParam(10, "pageSize");
        int from = (int) Math.min(all.size(), (c.longParam(1, "pageNum") - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject b : all.subList(from, Math.min(all.size(), from + size))) {
            JsonObject row = b.deepCopy();
            row.remove("content");
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.add("list", list);
        return page;
    }

    /** The caller's application status; state 4050201 when none was made. */
    private static Object isApply(Call c) {
        List<JsonObject> applies = mine(c, "media_applies");
        if (applies.isEmpty()) {
            throw new ApiError(4050201, "not applied");
        }
        return applies.get(applies.size() - 1).get("status").getAsInt();
    }

    /** ParamSaveApply: kept as the caller's application, under review (status 2, UserSession.getMediaStatusHintFor). */
    private static Object saveApply(Call c) {
        JsonObject apply = body(c);
        if (!apply.has("realName") || apply.get("realName").getAsString().isEmpty()) {
            throw new ApiError(0, "realName is required");
        }
        apply.addProperty("member_id", member(c));
        apply.addProperty("status", 2);
        c.server.getStore().add("media_applies", apply);
        return "";
    }

    /** UpdateMediaInfo: a media member's new nickname, kept under review (media_renames); the name stays as it was. */
    private static Object applyModification(Call c) {
        JsonObject rename = body(c);
        rename.addProperty("member_id", member(c));
        c.server.getStore().add("media_renames", rename);
        return "";
    }

    /** ParamArticle / ParamVideo: a new work (id -1) or the caller's work updated; isApprove 3 keeps a draft. */
    private static Object saveWork(Call c, int newsType, String contentField) {
        JsonObject param = body(c);
        long id = param.has("id") ? param.get("id").getAsLong() : -1;
        JsonObject w;
        if (id > 0) {
            w = work(c, id);
        } else {
            w = new JsonObject();
            id = 500 + c.server.getStore().list("works").size() + 1;
            w.addProperty("id", id);
            w.addProperty("member_id", member(c));
            w.addProperty("newsType", newsType);
            w.addProperty("clickCount", 0);
            w.addProperty("reviewCount", 0);
            w.addProperty("reason", "");
            c.server.getStore().add("works", w);
        }
        w.add("title", param.get("title"));
        w.addProperty("summary", param.has("summary") ? param.get("summary").getAsString() : "");
        w.add("content", param.get(contentField));
        w.addProperty("duration", param.has("duration") ? param.get("duration").getAsLong() : 0);
        w.addProperty("isApprove", param.has("isApprove") && param.get("isApprove").getAsInt() == 3 ? 3 : 0);
        w.addProperty("approveTime", System.currentTimeMillis() / 1000);
        JsonArray thumbs = new JsonArray();
        if (param.has("thumbs") && !param.get("thumbs").getAsString().isEmpty()) {
            for (String t : param.get("thumbs").getAsString().split(",")) {
                thumbs.add(t);
            }
        }
        w.add("thumbs", thumbs);
        return String.valueOf(id);
    }

    /**
     * The upload server: keeps each file of the multipart (or raw) body and answers one
     * UploadResultEntity a file, its URLs pointing at upload/files/.
     */
    static Object upload(Call c) {
        List<byte[]> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (StubServer.Part part : c.parts()) {
            if (part.fileName != null) {
                names.add(part.fileName.substring(part.fileName.lastIndexOf('/') + 1));
                files.add(part.bytes);
            }
        }
        if (c.parts().isEmpty() && c.bytes.length > 0) {
            names.add("file");
            files.add(c.bytes);
        }
        if (files.isEmpty()) {
            throw new ApiError(0, "no file");
        }
        JsonArray results = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            String key = c.server.getStore().list("uploads").size() + "_" + names.get(i);
            JsonObject stored = new JsonObject();
            stored.addProperty("key", key);
            stored.addProperty("bzType", c.param("", "bzType"));
            stored.addProperty("size", files.get(i).length);
            stored.addProperty("data", java.util.Base64.getEncoder().encodeToString(files.get(i)));
            c.server.getStore().add("uploads", stored);
            String url = c.server.getBaseUrl() + "upload/files/" + key;
            JsonObject result = new JsonObject();
            result.addProperty("originalImage", url);
            result.addProperty("standardImage", url);
            result.addProperty("compressionImage", url);
            result.addProperty("videoPath", url);
            result.addProperty("size", files.get(i).length);
            results.add(result);
        }
        return results;
    }

    private static Object uploadedFile(Call c) {
        JsonObject file = byKey(c.server.getStore().list("uploads"), c.path.substring(c.path.lastIndexOf('/') + 1));
        return new StubServer.Raw("application/octet-stream", java.util.Base64.getDecoder().decode(file.get("data").getAsString()));
    }

    private static JsonObject byKey(List<JsonObject> rows, String key) {
        for (JsonObject o : rows) {
            if (o.get("key").getAsString().equals(key)) {
                return o;
            }
        }
        throw new ApiError(0, "no such file " + key);
    }
}
