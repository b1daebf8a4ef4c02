/*
 * Endpoints of the stand-in backend (see StubServer) for the account: verification codes (the SMS
 * gateway is this server: the code is kept in Store.smsCodes instead of being texted), SMS, password
 * and third-party login, register, reset and change password, bind phone, logout, the member's
 * profile and interest tags. Users are the seeded "users" list; a login binds the member to the
 * calling device (Store.logins) and the member's own calls (memberId header) are refused with the
 * app's "session invalid" state 1010 when the device holds no login of that member. Passwords come
 * AES-encrypted (AesUtils) with one of the app's placeholder keys. Field names follow the beans the
 * app parses (LoginResultBean, MemberInformation, UserTag, HeadImgBean).
 */
package com.valvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.stubserver.StubServer.ApiError;
import com.valvaza.stubserver.StubServer.Call;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountEndpoints {
    static final int SESSION_INVALID = 1010;
    static final int WRONG_PASSWORD = 10704;
    /** The keys the app's screens encrypt passwords with (LoginViewModel, LoginPresenter, BindPhonePresenter). */
    static final List<String> PASSWORD_KEYS = Arrays.asList("YOUR_16_CHAR_KEY", "AES_SECRET_KEY_PLACEHOLDER", "REPLACE_WITH_KEY");
    /** An RSA block of the 1024-bit public key that LoginPresenter.checkVerifyCode2 encrypts the picture code with. */
    static final int PICTURE_ANSWER_BYTES = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/home/get_verify_code", AccountEndpoints::sendCode);
        s.route("cgi-bin/auth/code", AccountEndpoints::authCode);
        s.route("api/home/sms_login", AccountEndpoints::smsLogin);
        s.route("api/home/login", AccountEndpoints::passwordLogin);
        s.route("api/home/third_party_login", AccountEndpoints::thirdPartyLogin);
        s.route("api/home/register", AccountEndpoints::registerUser);
        s.route("api/home/check_verify_code", AccountEndpoints::checkCodeOnly);
        s.route("api/home/verification_code", AccountEndpoints::pictureCode);
        s.route("api/user/update_head_img", AccountEndpoints::updateHeadImg);
        s.route("api/home/find_pwd", AccountEndpoints::findPassword);
        s.route("api/home/login_out", AccountEndpoints::logout);
        s.route("api/user/update_pwd", AccountEndpoints::changePassword);
        s.route("api/user/bind_mobile", AccountEndpoints::bindMobile);
        s.route("api/member/member_info", AccountEndpoints::memberInfo);
        s.route("api/user/update_member", AccountEndpoints::updateMember);
        s.route("api/user/get_interest_tags", c -> tags(c, false));
        s.route("api/user/get_user_tags", c -> tags(c, true));
        s.route("api/user/save_user_tags", AccountEndpoints::saveTags);
    }

    /** Sends (keeps) a 4-digit code for the number, area code and number as the app joins them. */
    private static Object sendCode(Call c) {
        String number = digits(c.param("", "send_num"));
        if (number.length() < 6) {
            throw new ApiError(0, "invalid phone number");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.server.getStore().smsCodes.put(number, code);
        return new JsonObject();
    }

    /** cgi-bin/auth/code (client_id: the phone a web page gives): a code for the logged-in member, kept in auth_codes. */
    private static Object authCode(Call c) {
        JsonObject code = new JsonObject();
        code.addProperty("member_id", MediaEndpoints.member(c));
        code.addProperty("client_id", c.param("", "client_id"));
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.server.getStore().add("auth_codes", code);
        return code.get("code").getAsString();
    }

    private static Object smsLogin(Call c) {
        JsonObject body = body(c);
        String number = string(body, "area_code") + string(body, "mobile");
        checkCode(c, number, string(body, "verify_code"));
        JsonObject user = userByNumber(c, number);
        boolean first = user == null;
        if (first) {
            user = newUser(c, number, null);
            user.addProperty("mobile", string(body, "mobile"));
            user.addProperty("area_code", string(body, "area_code"));
        }
        return login(c, user, first);
    }

    private static Object passwordLogin(Call c) {
        String number = c.param("", "area_code") + c.param("", "user_name");
        JsonObject user = userByNumber(c, number);
        if (user == null || !user.get("pwd").getAsString().equals(decrypt(c.param("", "pwd")))) {
            throw new ApiError(WRONG_PASSWORD, "wrong account or password");
        }
        return login(c, user, false);
    }

    /** ParamThreeLogin (or the Mine header's JSON): the user of that platform and uid, made at first login. */
    private static Object thirdPartyLogin(Call c) {
        JsonObject body = body(c);
        String account = string(body, "member_type") + ":" + string(body, "uid");
        for (JsonObject user : c.server.getStore().list("users")) {
            if (account.equals(string(user, "third_party"))) {
                return login(c, user, false);
            }
        }
        JsonObject user = newUser(c, "", string(body, "nick_name"));
        user.addProperty("third_party", account);
        user.addProperty("head_img", string(body, "head_img"));
        JsonObject result = login(c, user, true);
        result.addProperty("thirdParty", true);
        return result;
    }

    /** RegisterActivity sends the number and its area code apart, as password login does. */
    private static Object registerUser(Call c) {
        String number = digits(c.param("", "area_code") + c.param("", "user_name"));
        checkCode(c, number, c.param("", "verify_code"));
        if (userByNumber(c, number) != null) {
            throw new ApiError(0, "this number is already registered");
        }
        newUser(c, number, null).addProperty("pwd", decrypt(c.param("", "pwd")));
        return "";
    }

    /**
     * The reset screen's check before the new password: the code stays good for find_pwd. Without a
     * number it is the register screen's picture check (LoginPresenter.checkVerifyCode2): the typed
     * text comes RSA-encrypted under the app's public key, whose private half no file holds, so a
     * well-formed block of that key's size after a picture was given to the device passes.
     */
    private static Object checkCodeOnly(Call c) {
        if (c.param("", "mobile").isEmpty()) {
            byte[] block;
            try {
                block = java.util.Base64.getMimeDecoder().decode(c.param("", "verify_code"));
            } catch (IllegalArgumentException e) {
                block = new byte[0];
            }
            if (block.length != PICTURE_ANSWER_BYTES || !c.server.getStore().object("picture_codes").has(device(c))) {
                throw new ApiError(0, "wrong picture code");
            }
            return "";
        }
        String number = c.param("", "area_code") + c.param("", "mobile");
        if (!c.param("", "verify_code").equals(c.server.getStore().smsCodes.get(digits(number)))) {
            throw new ApiError(0, "wrong verification code");
        }
        return "";
    }

    private static Object findPassword(Call c) {
        String number = c.param("", "area_code") + c.param("", "mobile");
        checkCode(c, number, c.param("", "verify_code"));
        JsonObject user = userByNumber(c, number);
        if (user == null) {
            throw new ApiError(0, "this number is not registered");
        }
        user.addProperty("pwd", decrypt(c.param("", "pwd")));
        return "";
    }

    /** The register screen's picture: a new 4-character code for the device (uuid) on each load. */
    private static Object pictureCode(Call c) throws java.io.IOException {
        String code = Integer.toString(4096 + RANDOM.nextInt(61440), 16).toUpperCase();
        JsonObject codes = c.server.getStore().object("picture_codes");
        codes.addProperty(c.param(device(c), "uuid"), code);
        c.server.getStore().set("picture_codes", codes);
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        g.drawString(code, 28, 30);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        return new StubServer.Raw("image/png", png.toByteArray());
    }

    /** HeadImgBean: the picture is kept by the upload server and becomes the member's head image. */
    private static Object updateHeadImg(Call c) {
        JsonObject user = member(c);
        String url = ((JsonArray) MediaEndpoints.upload(c)).get(0).getAsJsonObject().get("originalImage").getAsString();
        user.addProperty("head_img", url);
        JsonObject bean = new JsonObject();
        bean.addProperty("file_name", url);
        return bean;
    }

    private static Object logout(Call c) {
        member(c);
        c.server.getStore().logins.remove(device(c));
        return "";
    }

    /** verify_code: the current password (AccountSettingActivity). */
    private static Object changePassword(Call c) {
        JsonObject user = member(c);
        String proof = c.param("", "verify_code");
        if (!(proof.equals(string(user, "pwd")) && !proof.isEmpty())) {
            throw new ApiError(0, "wrong old password");
        }
        user.addProperty("pwd", decrypt(c.param("", "pwd")));
        return "";
    }

    private static Object bindMobile(Call c) {
        JsonObject user = member(c);
        String number = c.param("", "area_code") + c.param("", "mobile");
        checkCode(c, number, c.param("", "verify_code"));
        JsonObject other = userByNumber(c, number);
        if (other != null && other != user) {
            throw new ApiError(0, "this number is bound to another account");
        }
        user.addProperty("user_name", digits(number));
        user.addProperty("mobile", c.param("", "mobile"));
        user.addProperty("area_code", c.param("", "area_code"));
        String pwd = decrypt(c.param("", "pwd"));
        if (!pwd.isEmpty()) {
            user.addProperty("pwd", pwd);
        }
        return "";
    }

    /** MemberInformation of the logged-in member. */
    private static Object memberInfo(Call c) {
        JsonObject user = member(c);
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("member_id").getAsInt());
        info.addProperty("userId", user.get("member_id").getAsInt());
        info.addProperty("memberName", string(user, "user_name"));
        info.addProperty("nickName", string(user, "nick_name"));
        info.addProperty("realName", string(user, "nick_name"));
        info.addProperty("mobile", string(user, "mobile"));
        info.addProperty("mobileAreaCode", string(user, "area_code"));
        info.addProperty("headImg", string(user, "head_img"));
        info.addProperty("memberIntroduction", string(user, "introduction"));
        info.addProperty("memberGender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        info.addProperty("memberBirthdate", string(user, "birthdate"));
        info.addProperty("mediaStatus", MediaEndpoints.mine(c, "media_renames").isEmpty() ? 0 : 1);
        return info;
    }

    /** The JSON body (MyProfileActivity) or the query form of update_member. */
    private static Object updateMember(Call c) {
        JsonObject user = member(c);
        JsonObject fields = c.body.isEmpty() ? new JsonObject() : body(c);
        for (String name : c.query.keySet()) {
            fields.addProperty(name, c.query.get(name));
        }
        String[][] names = {{"nick_name", "nick_name"}, {"member_Introduction", "introduction"}, {"member_introduction", "introduction"},
                {"member_gender", "gender"}, {"member_birthdate", "birthdate"}, {"country_id", "country_id"}};
        for (String[] name : names) {
            if (fields.has(name[0]) && !fields.get(name[0]).isJsonNull()) {
                user.add(name[1], fields.get(name[0]));
            }
        }
        return "";
    }

    /** The seeded interest tags; mine = only the member's, else all with the member's marked. */
    private static Object tags(Call c, boolean mine) {
        JsonObject user = mine ? member(c) : memberOrNull(c);
        Set<String> chosen = new HashSet<>(Arrays.asList(user == null ? new String[0] : string(user, "tag_ids").split(",")));
        JsonArray list = new JsonArray();
        for (JsonObject tag : c.server.getStore().list("tags")) {
            boolean isSelect = chosen.contains(tag.get("tagId").getAsString());
            if (isSelect || !mine) {
                JsonObject bean = tag.deepCopy();
                bean.addProperty("isSelect", isSelect);
                list.add(bean);
            }
        }
        return list;
    }

    /** A member keeps the pick on the account; a guest's first-run pick (before any login) stays with the device. */
    private static Object saveTags(Call c) {
        String ids = c.param("", "tag_ids").replace(" ", "");
        JsonObject user = memberOrNull(c);
        if (user != null) {
            user.addProperty("tag_ids", ids);
            return "";
        }
        JsonObject guests = c.server.getStore().object("guest_tags");
        guests.addProperty(device(c), ids);
        c.server.getStore().set("guest_tags", guests);
        return "";
    }

    // --- helpers

    /** Binds the member to the calling device and answers LoginResultBean. */
    private static JsonObject login(Call c, JsonObject user, boolean first) {
        c.server.getStore().logins.put(device(c), user.get("member_id").getAsInt());
        JsonObject bean = new JsonObject();
        bean.addProperty("member_id", user.get("member_id").getAsInt());
        bean.addProperty("member_name", string(user, "user_name"));
        bean.addProperty("real_name", string(user, "nick_name"));
        bean.addProperty("head_img", string(user, "head_img"));
        bean.addProperty("mobile", string(user, "mobile"));
        bean.addProperty("mobile_area_code", string(user, "area_code"));
        bean.addProperty("member_introduction", string(user, "introduction"));
        bean.addProperty("member_gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        bean.addProperty("member_birthdate", string(user, "birthdate"));
        bean.addProperty("is_first_login", first);
        return bean;
    }

    /** The member the device is logged in as; state 1010 when the memberId header holds no login. */
    static JsonObject member(Call c) {
        JsonObject user = memberOrNull(c);
        if (user == null) {
            throw new ApiError(SESSION_INVALID, "please log in again", "");
        }
        return user;
    }

    private static JsonObject memberOrNull(Call c) {
        Integer id = c.server.getStore().logins.get(device(c));
        if (id == null || !String.valueOf(id).equals(c.header("memberId"))) {
            return null;
        }
        for (JsonObject user : c.server.getStore().list("users")) {
            if (user.get("member_id").getAsInt() == id) {
                return user;
            }
        }
        return null;
    }

    private static String device(Call c) {
        String uuid = c.header("uuid");
        return uuid != null && !uuid.isEmpty() ? uuid : "device:" + c.header("device_id");
    }

    private static JsonObject newUser(Call c, String number, String nickName) {
        List<JsonObject> users = c.server.getStore().list("users");
        int id = 1001;
        for (JsonObject u : users) {
            id = Math.max(id, u.get("member_id").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("member_id", id);
        user.addProperty("user_name", digits(number));
        user.addProperty("pwd", "");
        user.addProperty("nick_name", nickName == null || nickName.isEmpty() ? "User" + id : nickName);
        c.server.getStore().add("users", user);
        return user;
    }

    private static JsonObject userByNumber(Call c, String number) {
        String wanted = digits(number);
        for (JsonObject user : c.server.getStore().list("users")) {
            if (!wanted.isEmpty() && wanted.equals(string(user, "user_name"))) {
                return user;
            }
        }
        return null;
    }

    /** A code is good once: the last one sent to that number. */
    private static void checkCode(Call c, String number, String code) {
        String sent = c.server.getStore().smsCodes.get(digits(number));
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(0, "wrong verification code");
        }
        c.server.getStore().smsCodes.remove(digits(number));
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject body(Call c) {
        try {
            return new JsonParser().parse(c.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(0, "bad request body");
        }
    }

    /** The password as typed: AesUtils' hex of AES/ECB under one of the app's keys ("" if none opens it). */
    static String decrypt(String hex) {
        if (hex == null || hex.isEmpty()) {
            return "";
        }
        StringBuilder padded = new StringBuilder(hex);
        while (padded.length() % 32 != 0) {
            padded.insert(0, '0');
        }
        byte[] data = new byte[padded.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(padded.substring(2 * i, 2 * i + 2), 16);
        }
        for (String key : PASSWORD_KEYS) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
                String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
                if (new BigInteger(1, cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))).toString(16).equals(hex)) {
                    return text;
                }
            } catch (Exception wrongKey) {
                // the next key
            }
        }
        return "";
    }
}
