/*
 * Endpoints of the stand-in backend (see StubServer) for the start flow and reading the news:
 * open_app, system config, the domain and maintenance config files, the update check, the channel
 * lists, the channel news lists, the refresh tip, news detail and its article page, related news,
 * favourites, the message count, the mine page's mission menu, the main screen's floating entrance,
 * the layout config with its zip, and the APK of a release. Field names follow the beans the
 * app parses (WelcomeBean, MyChannelBean, ChannelListBean3_5, VideoNews, NewsDetailBean, ...).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;
import com.valvaza.stubserver.StubServer.Envelope;
import com.valvaza.stubserver.StubServer.Raw;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class NewsEndpoints {
    static final int PAGE_SIZE = 10;
    static final int RELATED_SIZE = 3;

    private NewsEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/home/open_app", NewsEndpoints::openApp);
        s.route("api/system/config", c -> c.server.getStore().object("system_config"));
        s.route("app/static/config/domain.1.0.json", c -> new Raw("application/json", urlConfigJson(c.server.getBaseUrl())));
        s.route("app/static/config/isUnderMaintenance.1.0.json", c -> new Raw("application/json", c.server.getStore().object("maintenance").toString()));
        s.route("api/common/get_app_update_version", NewsEndpoints::updateVersion);
        s.route("api/user/get_my_channel_list", c -> channels(c, "my", "my_channels"));
        s.route("api/channel/get_recommend_channel_list", c -> channels(c, "recommend", "recommend_channels"));
        s.route("api/channel/get_video_channel_list", c -> channels(c, "video", "video_channels"));
        s.route("api/news/get_channel_list", NewsEndpoints::channelNews);
        s.route("api/news/v2/get_channel_list", NewsEndpoints::channelNews);
        s.route("api/news/get_refresh_tip", NewsEndpoints::refreshTip);
        s.route("api/news/get_news_detail", c -> MineEndpoints.visited(c, newsDetail(c)));
        s.route("api/news/get_related_list", NewsEndpoints::related);
        s.route("api/news/is_collection", c -> c.server.getStore().favorites.contains(c.user() + "/" + c.longParam(0, "newsId")));
        s.route("api/action/add_favorite", c -> favorite(c, true));
        s.route("api/action/cancel_favorite", c -> favorite(c, false));
        s.route("api/user/get_message_count", NewsEndpoints::messageCount);
        s.route("rest/mission/mission_menu", NewsEndpoints::missionMenu);
        s.route("rest/mission/small_entrance", NewsEndpoints::smallEntrance);
        s.route("article/*", NewsEndpoints::articlePage);
        s.route("static/img/*", NewsEndpoints::image);
        s.route("static/apk/*", NewsEndpoints::apk);
        s.route("rest/life/current_layout", NewsEndpoints::currentLayout);
        s.route("static/layout/*", NewsEndpoints::layoutFile);
    }

    /**
     * UrlConfigBean as domain.1.0.json: every address names this server, in the form the app's code
     * appends to (UrlManager's defaults): the web hosts without a closing slash, the chat with its query.
     */
    static String urlConfigJson(String base) {
        JsonObject json = new JsonObject();
        for (String field : new String[]{"authCode", "mainApi", "uploadFile", "video_share_url", "live_share_url",
                "gallery_share_url", "small_video_share_url", "article_share_url"}) {
            json.addProperty(field, base);
        }
        json.addProperty("life", base + "life");
        json.addProperty("inviteShare", base + "share");
        json.addProperty("topic_url", base + "specialDetail/");
        json.addProperty("verification_url", base + "verificationCode");
        json.addProperty("customerService", base + "service/chat?channel=app");
        json.addProperty("report", base.replaceAll("/$", ""));
        json.addProperty("collectApi", base + "api/FrontCollect/Entry?/ums");
        return json.toString();
    }

    /** WelcomeBean: the feature flags from the store, and a uuid and token for this device. */
    private static Object openApp(Call c) {
        Store store = c.server.getStore();
        String uuid = c.header("uuid");
        if (uuid == null || !store.sessions.containsKey(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
        }
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        store.sessions.put(uuid, token);
        JsonObject welcome = store.object("welcome");
        welcome.addProperty("uuid", uuid);
        welcome.addProperty("token", token);
        return welcome;
    }

    /** VersionBean: the newest release; is_enable when a release newer than the caller's is forced. */
    private static Object updateVersion(Call c) {
        int mine = versionNumber(c.header("app_version"));
        JsonObject newest = null;
        boolean forced = false;
        for (JsonObject r : c.server.getStore().list("releases")) {
            int number = versionNumber(r.get("version").getAsString());
            if (newest == null || number > versionNumber(newest.get("version").getAsString())) {
                newest = r;
            }
            forced |= number > mine && r.get("forced").getAsBoolean();
        }
        if (newest == null) {
            throw new ApiError(0, "no release");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("current_version", newest.get("version").getAsString());
        bean.addProperty("description", newest.get("description").getAsString());
        bean.addProperty("down_load_url", c.server.getBaseUrl() + "static/apk/" + newest.get("version").getAsString() + ".apk");
        bean.addProperty("is_enable", forced);
        return bean;
    }

    /** MainSmallEntrance: the floating entrance of the main screen, its image and page on this server. */
    private static Object smallEntrance(Call c) {
        JsonObject entrance = c.server.getStore().object("small_entrance");
        for (String field : new String[]{"image", "url"}) {
            if (entrance.has(field)) {
                entrance.addProperty(field, c.server.getBaseUrl() + entrance.get(field).getAsString());
            }
        }
        return entrance;
    }

    /** DownloadImageConfig: the icon type and the zip of the layout config on show (LayoutConfigMore's jsonData.txt and its images). */
    private static Object currentLayout(Call c) {
        JsonObject layout = c.server.getStore().object("layout_config");
        JsonObject bean = new JsonObject();
        bean.addProperty("type", layout.get("type").getAsInt());
        bean.addProperty("fileName", layout.get("fileName").getAsString());
        bean.addProperty("fileUrlAndroid", c.server.getBaseUrl() + "static/layout/" + layout.get("fileName").getAsString());
        return bean;
    }

    /** The layout config's zip: one folder named as the file, holding jsonData.txt and each image it names. */
    private static Object layoutFile(Call c) throws Exception {
        JsonObject layout = c.server.getStore().object("layout_config");
        String dir = layout.get("fileName").getAsString().replace(".zip", "/");
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put(dir, null);
        files.put(dir + "jsonData.txt", layout.get("layouts").toString().getBytes("UTF-8"));
        for (JsonElement config : layout.getAsJsonArray("layouts")) {
            for (JsonElement category : config.getAsJsonObject().getAsJsonArray("layoutCategoryList")) {
                for (JsonElement item : category.getAsJsonObject().getAsJsonArray("layoutList")) {
                    String image = item.getAsJsonObject().get("imageName").getAsString();
                    files.put(dir + image, ((Raw) image(c)).body);
                }
            }
        }
        return new Raw("application/zip", zip(files));
    }

    /** The APK of a release: a package (a zip) that names its version. */
    private static Object apk(Call c) throws Exception {
        String version = c.path.substring(c.path.lastIndexOf('/') + 1).replace(".apk", "");
        return new Raw("application/vnd.android.package-archive",
                zip(Collections.singletonMap("version.txt", version.getBytes("UTF-8"))));
    }

    /** A zip of the given files in their order (a name ending in '/' and no bytes: a folder). */
    private static byte[] zip(Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                if (file.getValue() != null) {
                    zip.write(file.getValue());
                }
            }
        }
        return out.toByteArray();
    }

    private static int versionNumber(String version) {
        try {
            return version == null ? 0 : Integer.parseInt(version.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * MyChannelBean / RecommendChannelBean / VideoChannel: the channels of one kind, by sort order;
     * the caller's last choice (user/update_my_channel_list: operation 1 = mine at its sort_order,
     * 0 = not mine) moves a news channel between "my" and "recommend".
     */
    private static Object channels(Call c, String kind, String field) {
        JsonObject choice = null;
        for (JsonObject ch : c.server.getStore().list("channel_choices")) {
            choice = c.user().equals(ch.get("user").getAsString()) ? ch : choice;
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject ch : c.server.getStore().list("channels")) {
            JsonObject bean = ch.deepCopy();
            if (!bean.get("link").getAsString().isEmpty()) { // a web channel (channel_type 1) opens its link, a page of this server
                bean.addProperty("link", c.server.getBaseUrl() + bean.get("link").getAsString());
            }
            for (JsonElement e : choice == null || "video".equals(bean.get("kind").getAsString()) ? new JsonArray() : choice.getAsJsonArray("channels")) {
                JsonObject pick = e.getAsJsonObject();
                if (pick.get("channel_id").getAsLong() == bean.get("channel_id").getAsLong()) {
                    bean.addProperty("kind", pick.get("operation").getAsInt() == 1 ? "my" : "recommend");
                    bean.addProperty("sort_order", pick.get("sort_order").getAsInt());
                }
            }
            if (kind.equals(bean.remove("kind").getAsString())) {
                chosen.add(bean);
            }
        }
        chosen.sort((a, b) -> a.get("is_fixed").getAsInt() != b.get("is_fixed").getAsInt() ? b.get("is_fixed").getAsInt() - a.get("is_fixed").getAsInt()
                : a.get("sort_order").getAsInt() - b.get("sort_order").getAsInt());
        JsonArray list = new JsonArray();
        chosen.forEach(list::add);
        JsonObject result = new JsonObject();
        result.add(field, list);
        result.addProperty("record_count", list.size());
        return result;
    }

    /**
     * news/get_channel_list (snake_case) and news/v2/get_channel_list (camelCase): the channel's news,
     * newest first and pinned ones before them, less those the caller marked "not interested" (action/add_like_no);
     * action 1 = refresh from the top, 2 = more: the unpinned ones after the index of the last indexed item
     * shown and released before lastReleaseTime (the last row's); action 1 without the pinned news (need_top_news 0,
     * the list going on past its last page) brings the unpinned ones not sent since the refresh; is_video keeps the videos only.
     * The video lists send no need_top_news: their first load, pull and fallback load-more all ask action 1 from index -1,
     * which is a refresh while none of the channel was sent to the caller, and after that brings only the ones newer than
     * the newest sent (a pull or a tap on the tab puts them on top); a more page leaves out the ones sent.
     */
    private static Object channelNews(Call c) {
        Store store = c.server.getStore();
        long channelId = c.longParam(0, "channel_id", "channelId");
        boolean video = c.longParam(0, "is_video", "isVideo") == 1;
        boolean more = c.longParam(1, "action") == 2;
        long after = more ? c.longParam(0, "index") : 0;
        long before = more && c.longParam(0, "lastReleaseTime") > 0 ? c.longParam(0, "lastReleaseTime") : Long.MAX_VALUE;
        Set<Long> listed = store.listed.computeIfAbsent(c.user() + "/" + channelId, k -> ConcurrentHashMap.newKeySet());
        boolean goOn = !more && c.longParam(listed.isEmpty() ? 1 : 0, "need_top_news", "needTopNews") == 0;
        if (!more && !goOn) {
            listed.clear();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : store.list("news")) {
            boolean inChannel = n.get("channel_id").getAsLong() == channelId || isAllChannel(store, channelId);
            if (inChannel && !disliked(c, n) && (!video || n.get("news_type").getAsInt() == 3)) {
                items.add(n);
            }
        }
        items.sort((a, b) -> a.get("is_top").getAsInt() != b.get("is_top").getAsInt()
                ? b.get("is_top").getAsInt() - a.get("is_top").getAsInt()
                : Long.compare(b.get("release_timestamp").getAsLong(), a.get("release_timestamp").getAsLong()));
        long newest = c.param(null, "need_top_news", "needTopNews") != null ? 0 : items.stream().filter(n -> listed.contains(n.get("news_id").getAsLong()))
                .mapToLong(n -> n.get("release_timestamp").getAsLong()).max().orElse(0);
        JsonArray page = new JsonArray();
        int topCount = 0;
        for (int i = 0; i < items.size(); i++) {
            topCount += items.get(i).get("is_top").getAsInt();
            JsonObject n = items.get(i);
            boolean next = !more && !goOn || n.get("is_top").getAsInt() == 0 && n.get("release_timestamp").getAsLong() < before
                    && !listed.contains(n.get("news_id").getAsLong()) && (!goOn || n.get("release_timestamp").getAsLong() > newest);
            if (i + 1 > after && next && page.size() < PAGE_SIZE) {
                page.add(listItem(c, n, i + 1));
                listed.add(n.get("news_id").getAsLong());
            }
        }
        if (!more && !goOn) {
            store.lastRefresh.put(c.user(), System.currentTimeMillis() / 1000);
        }
        JsonObject extra = new JsonObject();
        extra.add("list", new JsonArray());
        extra.addProperty("topCount", topCount);
        extra.addProperty("version", 1);
        extra.addProperty("topicVersion", 0);
        return new Envelope(page, "extraData", extra);
    }

    /** Whether the caller marked the news "not interested" (action/add_like_no). */
    static boolean disliked(Call c, JsonObject n) {
        return c.server.getStore().list("dislikes").stream().anyMatch(d -> d.get("user").getAsString().equals(c.user())
                && d.get("news_id").getAsLong() == n.get("news_id").getAsLong());
    }

    private static boolean isAllChannel(Store store, long channelId) {
        for (JsonObject ch : store.list("channels")) {
            if (ch.get("channel_id").getAsLong() == channelId && ch.has("all") && ch.get("all").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** RefreshTipBean: how many news came out since the caller's last refresh of a list. */
    private static Object refreshTip(Call c) {
        Store store = c.server.getStore();
        Long since = store.lastRefresh.get(c.user());
        int count = 0;
        for (JsonObject n : store.list("news")) {
            if (since == null || n.get("release_timestamp").getAsLong() > since) {
                count++;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("count", count);
        return bean;
    }

    /** A row of a news list: the fields of ChannelListBean3_5 and VideoNews. */
    static JsonObject listItem(Call c, JsonObject n, int index) {
        JsonObject item = common(c, n);
        item.addProperty("item_id", n.get("news_id").getAsLong());
        item.addProperty("index", index);
        item.addProperty("batch_no", String.valueOf(index));
        item.addProperty("content_type", n.has("content_type") ? n.get("content_type").getAsInt() : 0);
        if (item.get("content_type").getAsInt() == 2) {
            item.add("content", n.get("summary")); // a member's post (type 7 of the lists) shows its text
        }
        item.addProperty("is_top", n.get("is_top").getAsInt());
        item.addProperty("list_tag", n.get("category").getAsString());
        // A news of another site (its source_url, a page of this server): show_type 2, opened in OuterChainActivity.
        if (n.has("source_url")) {
            item.addProperty("show_type", 2);
        }
        // An ad (news_type 6) opens its ad_link, a page of this server, as its show_type says (1: in the app's web page).
        if (n.has("ad_link")) {
            item.add("show_type", n.get("show_type"));
            item.addProperty("ad_link", c.server.getBaseUrl() + n.get("ad_link").getAsString());
        }
        // A card of the list (card_type 3: the hot topics card) with what it shows: the three hottest topics.
        if (n.has("card_type")) {
            item.add("card_type", n.get("card_type"));
            JsonArray cards = new JsonArray();
            for (JsonObject topic : TopicEndpoints.hottest(c.server.getStore(), 3)) {
                cards.add(topic);
            }
            item.add("card_data", cards);
        }
        return item;
    }

    /** The fields that the list rows and the detail beans share, with the caller's own marks. */
    static JsonObject common(Call c, JsonObject n) {
        Store store = c.server.getStore();
        long id = n.get("news_id").getAsLong();
        String base = c.server.getBaseUrl();
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"news_id", "news_type", "title", "summary", "author", "member_id", "member_name",
                "release_timestamp", "click_count", "category", "tags", "duration", "play_count", "cover_type"}) {
            if (n.has(field)) {
                bean.add(field, n.get(field));
            }
        }
        bean.addProperty("release_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n.get("release_timestamp").getAsLong() * 1000)));
        bean.addProperty("head_img_url", base + "static/img/user" + n.get("member_id").getAsLong() + ".png");
        JsonArray thumbs = new JsonArray();
        for (JsonElement t : n.getAsJsonArray("thumbs")) {
            thumbs.add(base + "static/img/" + t.getAsString());
        }
        bean.add("thumbs", thumbs);
        int praises = n.get("praise_count").getAsInt() + (store.praises.contains(c.user() + "/" + id) ? 1 : 0);
        bean.addProperty("praise_count", praises);
        bean.addProperty("is_praise", store.praises.contains(c.user() + "/" + id));
        bean.addProperty("is_favorite", store.favorites.contains(c.user() + "/" + id));
        bean.addProperty("is_tread", store.praises.contains(c.user() + "/tread/" + id));
        bean.addProperty("tread_count", store.praises.stream().filter(key -> key.endsWith("/tread/" + id)).count());
        bean.addProperty("review_count", reviews(store, id).size());
        bean.addProperty("share_link", base + "article/" + id);
        bean.addProperty("source_url", n.has("source_url") ? base + n.get("source_url").getAsString() : ""); // the detail's "Source"
        bean.addProperty("gallery_image_count", n.has("images") ? n.getAsJsonArray("images").size() : 0);
        if (n.has("video_url")) {
            String url = base + "static/video/" + n.get("video_url").getAsString();
            bean.addProperty("video_url", url);
            bean.addProperty("format", "mp4");
            bean.addProperty("video_size", n.get("video_size").getAsString());
            // The seed's qualities, else one: SD at the video's own address.
            JsonArray qualities = new JsonArray();
            if (n.has("qualities")) {
                qualities = n.getAsJsonArray("qualities");
            } else {
                JsonObject sd = new JsonObject();
                sd.addProperty("name", "SD");
                sd.add("video_url", n.get("video_url"));
                sd.add("video_size", n.get("video_size"));
                qualities.add(sd);
            }
            JsonArray urls = new JsonArray();
            for (JsonElement q : qualities) {
                JsonObject quality = q.getAsJsonObject().deepCopy();
                quality.addProperty("id", urls.size() + 1);
                quality.addProperty("video_url", base + "static/video/" + quality.get("video_url").getAsString());
                urls.add(quality);
            }
            bean.add("video_urls", urls);
        }
        return bean;
    }

    private static List<JsonObject> reviews(Store store, long newsId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.list("reviews")) {
            if (r.get("news_id").getAsLong() == newsId) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * news/get_news_detail: NewsDetailBean (article), NewsGalleryBean (gallery) or VideoDetail (video),
     * counting the read; the article text is served at its url.
     */
    private static Object newsDetail(Call c) {
        Store store = c.server.getStore();
        JsonObject n;
        synchronized (store) {
            n = store.news(c.longParam(0, "news_id"));
            n.addProperty("click_count", n.get("click_count").getAsLong() + 1);
        }
        long id = n.get("news_id").getAsLong();
        JsonObject bean = common(c, n);
        bean.addProperty("url", c.server.getBaseUrl() + "article/" + id);
        bean.addProperty("category_id", n.get("channel_id").getAsLong());
        bean.addProperty("category_name", n.get("category").getAsString());
        bean.addProperty("description", n.get("summary").getAsString());
        bean.addProperty("is_enable_relate", true);
        bean.addProperty("relationship", 0);
        if (n.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement e : n.getAsJsonArray("images")) {
                JsonObject image = e.getAsJsonObject().deepCopy();
                image.addProperty("image_url", c.server.getBaseUrl() + "static/img/" + image.get("image_url").getAsString());
                images.add(image);
            }
            bean.add("images", images);
            bean.addProperty("image_count", images.size());
        }
        JsonArray shown = new JsonArray();
        for (JsonObject r : reviews(store, id)) {
            shown.add(r);
        }
        JsonObject reviewList = new JsonObject();
        reviewList.addProperty("record_count", shown.size());
        reviewList.add("data_list", shown);
        reviewList.add("review_list", shown);
        bean.add("review_list", reviewList);
        return bean;
    }

    /** The article page that the detail's WebView loads: the stored title and text. */
    private static Object articlePage(Call c) {
        JsonObject n = c.server.getStore().news(Long.parseLong(c.path.substring(c.path.lastIndexOf('/') + 1)));
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + n.get("title").getAsString() + "</h1>"
                + n.get("content").getAsString() + "</body></html>";
        return new Raw("text/html;charset=utf-8", html);
    }

    /**
     * news/get_related_list: NewsRelatedBean rows, other news of the same channel and type, RELATED_SIZE a
     * batch; batch_no turns to the next batch ("change").
     */
    private static Object related(Call c) {
        Store store = c.server.getStore();
        JsonObject n = store.news(c.longParam(0, "news_id"));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : store.list("news")) {
            boolean sameType = !c.query.containsKey("news_type") || o.get("news_type").equals(n.get("news_type"));
            if (o != n && o.get("channel_id").equals(n.get("channel_id")) && sameType) {
                others.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        int start = others.isEmpty() ? 0 : (int) (c.longParam(0, "batch_no") * RELATED_SIZE % others.size());
        for (int i = 0; i < Math.min(RELATED_SIZE, others.size()); i++) {
            JsonObject row = common(c, others.get((start + i) % others.size()));
            row.addProperty("batch_no", String.valueOf(c.longParam(0, "batch_no")));
            rows.add(row);
        }
        return rows;
    }

    /** action/add_favorite and cancel_favorite: marks or unmarks the news for the caller. */
    private static Object favorite(Call c, boolean add) {
        long id = c.longParam(0, "news_id");
        c.server.getStore().news(id);
        String key = c.user() + "/" + id;
        if (add) {
            c.server.getStore().favorites.add(key);
        } else {
            c.server.getStore().favorites.remove(key);
        }
        return "";
    }

    /** GetMessageCodeBean: the caller's unread messages, system notices, comments and likes. */
    private static Object messageCount(Call c) {
        String member = c.header("memberId");
        int count = SocialEndpoints.unread(c, member);
        for (JsonObject m : c.server.getStore().list("messages")) {
            if (m.get("member_id").getAsString().equals(member) && !m.get("read").getAsBoolean()) {
                count++;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("message_count", count);
        bean.addProperty("feedback_count", 0);
        MediaEndpoints.addMediaStatus(c, bean);
        return bean;
    }

    /** MinePageEntity: the stored menu, its H5 pages and games on this server; the missions show only while the mission system is on. */
    private static Object missionMenu(Call c) {
        JsonObject menu = c.server.getStore().object("mission_menu");
        boolean on = c.server.getStore().object("welcome").get("mission_actived").getAsBoolean();
        JsonObject mission = menu.getAsJsonObject("mission");
        mission.addProperty("state", on ? 1 : 0);
        JsonObject entrance = mission.getAsJsonObject("functionEntrance");
        for (String url : new String[]{"coinMallUrl", "coinLotteryUrl", "coinDoubleUrl"}) {
            entrance.addProperty(url, c.server.getBaseUrl() + entrance.get(url).getAsString());
        }
        for (JsonElement game : menu.getAsJsonObject("game").getAsJsonArray("gameList")) {
            for (String url : new String[]{"url", "imgUrl"}) {
                game.getAsJsonObject().addProperty(url, c.server.getBaseUrl() + game.getAsJsonObject().get(url).getAsString());
            }
        }
        if (!on) {
            mission.add("missionList", new JsonArray());
        }
        return menu;
    }

    /** A plain placeholder picture for an image name: one solid colour taken from the name. */
    private static Object image(Call c) throws Exception {
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(Color.getHSBColor((c.path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new Raw("image/png", png.toByteArray());
    }
}
