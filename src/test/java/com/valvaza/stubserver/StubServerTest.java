/*
 * Starts a fresh StubServer before each test with start(0), stops it after, and drives it over
 * HTTP as a client would. Every request goes through get, which sends the uuid, token and
 * server_time headers only when a uuid is given, and parses the body as a JSON object even when
 * the status is an error. The first test follows a start-up flow: open_app hands out a uuid, and
 * the domain config and channel list supply the base URL and a channel. It then pages that
 * channel, favorites the top item and reads its detail. The second test sets a signing key and
 * checks that a correct md5 token passes and a wrong one is refused.
 */
package com.valvaza.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject get(String path, String uuid, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // Start-up requests carry no identity headers. Signed ones send a fixed server_time, and
        // the signing test derives its timeStamp from that value.
        if (uuid != null) {
            conn.setRequestProperty("uuid", uuid);
            conn.setRequestProperty("token", token);
            conn.setRequestProperty("server_time", "1700000000000");
        }
        // For statuses of 400 and up, HttpURLConnection throws from getInputStream, so the body is
        // read from the error stream instead. This lets a test check the state field of a refused
        // request.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // would throw NoSuchElementException.
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void startFlowThenReadingANews() throws Exception {
        JsonObject open = get("api/home/open_app?appid=a", null, null);
        assertEquals(1, open.get("state").getAsInt());
        String uuid = open.getAsJsonObject("result").get("uuid").getAsString();
        assertEquals(server.getBaseUrl(), get("app/static/config/domain.1.0.json", null, null).get("mainApi").getAsString());
        // Takes the second entry (index 1) of my_channels as the channel paged below.
        String channel = get("api/user/get_my_channel_list", null, null).getAsJsonObject("result")
                .getAsJsonArray("my_channels").get(1).getAsJsonObject().get("channel_id").getAsString();

        // The first page is fetched on the v2 path, with channelId spelled this way. Its first
        // item must be pinned (is_top 1), and extraData.topCount must count that one item.
        JsonObject list = get("api/news/v2/get_channel_list?action=1&index=0&channelId=" + channel, uuid, "");
        JsonObject first = list.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(1, first.get("is_top").getAsInt());
        assertEquals(1, list.getAsJsonObject("extraData").get("topCount").getAsInt());
        // The next page uses the other path and channel_id; the pinned item from page one must not
        // come back here.
        JsonObject more = get("api/news/get_channel_list?action=2&index=1&channel_id=" + channel, uuid, "");
        assertFalse(more.getAsJsonArray("result").contains(first));

        long id = first.get("news_id").getAsLong();
        // Adding a favorite flips is_collection for this news_id from false to true. The
        // add_favorite reply itself is not checked.
        assertFalse(get("api/news/is_collection?newsId=" + id, uuid, "").get("result").getAsBoolean());
        get("api/action/add_favorite?news_type=1&news_id=" + id, uuid, "");
        assertTrue(get("api/news/is_collection?newsId=" + id, uuid, "").get("result").getAsBoolean());
        JsonObject detail = get("api/news/get_news_detail?news_type=1&news_id=" + id, uuid, "").getAsJsonObject("result");
        assertTrue(detail.get("is_favorite").getAsBoolean());
        // Opening the detail counts one click, so the detail shows the listed click_count plus
        // one: for example, 41 in the list gives 42 here.
        assertEquals(first.get("click_count").getAsLong() + 1, detail.get("click_count").getAsLong());
    }

    @Test
    public void signedRequestsAreCheckedWithTheKey() throws Exception {
        server.setSigningKey("k");
        // The token that must pass is StubServer.md5 of the path without its api prefix, the key,
        // the uuid and a timeStamp. The timeStamp is the server_time header divided by 15000 in
        // integer steps: 1700000000000 / 15000 = 113333333.
        String text = "/news/get_refresh_tip&key=k&uuid=u1&timeStamp=" + 1700000000000L / 15000L;
        assertEquals(1, get("api/news/get_refresh_tip", "u1", StubServer.md5(text)).get("state").getAsInt());
        // A wrong token is refused with state 0 in the JSON body, which get reads whether or not
        // the HTTP status is an error.
        assertEquals(0, get("api/news/get_refresh_tip", "u1", "BAD").get("state").getAsInt());
    }
}
