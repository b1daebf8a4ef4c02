/*
 * Stand-in for the app's own web hosts, at the addresses NewsEndpoints.urlConfigJson gives them: the life site
 * (life/...: life pages, wallet, coin mall, lottery, doubling, recharge, map, festival, weather...), the API host's
 * static pages (static/user_protocol, static/about_us), topic and share pages, the verification page and the web
 * customer-service chat. Each page is a plain one: its title and the query it was given. And the report host's
 * error-log upload (UploadLogFileService), kept in the store's "error_logs".
 */
package com.valvaza.stubserver;

import com.google.gson.JsonObject;
import com.valvaza.stubserver.StubServer.Call;
import com.valvaza.stubserver.StubServer.Raw;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class WebEndpoints {

    private WebEndpoints() {
    }

    static void register(StubServer s) {
        for (String site : new String[]{"life", "static", "specialDetail", "share", "verificationCode", "service"}) {
            s.route(site, WebEndpoints::page);
            s.route(site + "/*", WebEndpoints::page);
        }
        s.route("api/errorLog/upload", WebEndpoints::errorLog);
    }

    /** A plain page: the last part of its path as its title, then the query it was given. */
    static Object page(Call c) {
        String title = escape(c.path.substring(c.path.lastIndexOf('/') + 1));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1><p>").append(escape(c.path)).append("</p><ul>");
        for (Map.Entry<String, String> q : new TreeMap<>(c.query).entrySet()) {
            html.append("<li>").append(escape(q.getKey())).append(": ").append(escape(q.getValue())).append("</li>");
        }
        return new Raw("text/html;charset=utf-8", html.append("</ul></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** UploadLogFileResponse {success, msg}: the log file and the device fields stored; msg is the log's id. */
    private static Object errorLog(Call c) {
        JsonObject log = new JsonObject();
        for (StubServer.Part part : c.parts()) {
            if (part.fileName == null) {
                log.addProperty(part.name, part.text());
            } else {
                log.addProperty("fileName", part.fileName);
                log.addProperty("data", Base64.getEncoder().encodeToString(part.bytes));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", log.has("data"));
        if (log.has("data")) {
            String id = String.valueOf(c.server.getStore().list("error_logs").size() + 1);
            log.addProperty("id", id);
            c.server.getStore().add("error_logs", log);
            answer.addProperty("msg", id);
        } else {
            answer.addProperty("msg", "no log file");
        }
        return new Raw("application/json;charset=utf-8", answer.toString());
    }
}
