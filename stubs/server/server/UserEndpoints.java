package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The members of seed/users.json and what they own.
 * Send_SMS (mobile, type) keeps a new code for that mobile in {@link #SMS_CODES} (type 1 register: the mobile must be
 * free; 2 password, 3 login: it must be a member's; 5 bind: any); a code serves once.
 * LoginInBindPush (mobile, password, ...) and LoginInByCaptchaBindPush (mobile, code, ...) answer the member id;
 * LoginByWetchatForApp (platform, openid, unionid, nickname, sex, avatar, ., push id, shop code, staff id) answers the
 * member of that unionid, or makes one; without a shop it is refused when shop_bind_type of seed/config.json is "1".
 * GetUserInfo_Push (member id, ...) answers the member's info without password and WeChat ids, with the counts of his
 * coupons (seed/coupons.json) and of those usable.
 * Is_VaildUser (mobile) answers whether the mobile is a member's; Is_ExistMobile (mobile, invitation code) refuses a
 * taken mobile and answers the inviter's shop and id; RegisterUser_StoreAndMsg (with a code) and
 * RegisterUser_StorCode (mobile, password, name, sex, birthday, nickname, device, [code], shop, inviter id, invitation,
 * staff) add a member. ResetPwd (mobile, password, code; the code needed when pwd_mobilecode is "1") and ModifyPwd
 * (member, new, old) change the password. UpdateUsers (member, name, sex, birthday, email) changes the info;
 * User_ImportImage (body {data: Base64 JPEG, prefix, userId}) gives the member a new head picture and answers its path
 * inside {"UpLoadImageResult": {code, msg, data}}.
 * SystemWeiXin_BindMobile (member, mobile, code) and SysUserBindWxUser (openid, unionid, member) bind, or refuse with
 * code "0" and the id of the member that already has the mobile / WeChat as data (a wrong SMS code is code "2");
 * SysTransferUserInfo (from, to) moves the from member's WeChat, mobile and points to the other and removes it.
 * Update_UsersStoreCode (member, code) binds the member to the shop of a code in seed/shopcodes.json;
 * GetStoreStaff_Info (code) answers its shop and staff; Checked_StaffCode (member, staff number) refuses a number that is
 * not one of the staff of the member's shop (seed/stores.json).
 * GetMemberMessageListForPage (member, page from 1) answers 10 of the member's messages (seed/member_messages.json),
 * newest first; Read_Message_Status (id) marks one read. Get_PointList (member, page from 0, count) answers the
 * member's points records (seed/points.json), newest first, each with the balance after it.
 * Get_AppSign (member) answers the app sign-in rule (seed/appsign.json) with the member's count and whether he may
 * sign today; Create_AppSign (member) signs him in and adds the points (more on each timers-th day in a row).
 */
public class UserEndpoints {

    /** The last code sent to each mobile. */
    public static final Map<String, String> SMS_CODES = Collections.synchronizedMap(new HashMap<>());

    private static final Random RANDOM = new Random();

    public static void register(ShopServer server) {
        server.add("Send_SMS", (params, body) -> {
            String mobile = params.get(0);
            String type = params.get(1);
            JsonObject user = user(server, "MobileNo", mobile);
            if ("1".equals(type) && user != null) {
                throw new ShopServer.Failure("该手机号已注册");
            }
            if (("2".equals(type) || "3".equals(type)) && user == null) {
                throw new ShopServer.Failure("该手机号未注册");
            }
            SMS_CODES.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
            return null;
        });
        server.add("LoginInBindPush", (params, body) -> {
            JsonObject user = user(server, "MobileNo", params.get(0));
            if (user == null || !user.get("password").getAsString().equals(params.get(1))) {
                throw new ShopServer.Failure("手机号或密码错误");
            }
            return user.get("MemberId").getAsString();
        });
        server.add("LoginInByCaptchaBindPush", (params, body) -> {
            checkCode(params.get(0), params.get(1));
            JsonObject user = user(server, "MobileNo", params.get(0));
            if (user == null) {
                throw new ShopServer.Failure("该手机号未注册");
            }
            return user.get("MemberId").getAsString();
        });
        server.add("LoginByWetchatForApp", (params, body) -> {
            JsonObject user = user(server, "unionid", params.get(2));
            if (user == null) {
                if ("0".equals(params.get(8)) && "1".equals(config(server, "shop_bind_type"))) {
                    throw new ShopServer.Failure("请先绑定店铺");
                }
                String name = ShopServer.text(params.get(3)).trim();
                user = newUser(server, "", "", name, params.get(4), "", params.get(8), "0");
                user.addProperty("IsBindMobile", "0");
                user.addProperty("IsBindWetchat", "1");
                user.addProperty("openid", params.get(1));
                user.addProperty("unionid", params.get(2));
                user.addProperty("portrait_path", params.get(5).equals("0") ? "" : params.get(5));
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", user.get("MemberId").getAsString());
            data.add("IsBindMobile", user.get("IsBindMobile"));
            data.add("IsBindWetchat", user.get("IsBindWetchat"));
            return data;
        });
        server.add("GetUserInfo_Push", (params, body) -> {
            JsonObject info = member(server, params.get(0)).deepCopy();
            info.remove("password");
            info.remove("openid");
            info.remove("unionid");
            int usable = 0;
            List<JsonObject> coupons = owned(server, "coupons", "user_id", params.get(0));
            for (JsonObject coupon : coupons) {
                usable += HomeEndpoints.usable(coupon, params.get(0)) ? 1 : 0;
            }
            info.addProperty("canUseCouponNum", String.valueOf(usable));
            info.addProperty("totalCouponNum", String.valueOf(coupons.size()));
            return info;
        });
        server.add("Is_VaildUser", (params, body) -> {
            if (user(server, "MobileNo", params.get(0)) == null) {
                throw new ShopServer.Failure("该手机号未注册");
            }
            return null;
        });
        server.add("Is_ExistMobile", (params, body) -> {
            if (user(server, "MobileNo", params.get(0)) != null) {
                throw new ShopServer.Failure("该手机号已注册");
            }
            JsonObject inviter = inviter(server, params.get(1));
            Map<String, String> data = new LinkedHashMap<>();
            data.put("store_code", inviter == null ? "0" : inviter.get("from_store").getAsString());
            data.put("user_id", inviter == null ? "0" : inviter.get("MemberId").getAsString());
            return data;
        });
        server.add("RegisterUser_StoreAndMsg", (params, body) -> {
            checkCode(params.get(0), params.get(7));
            params.remove(7);
            return register(server, params);
        });
        server.add("RegisterUser_StorCode", (params, body) -> register(server, params));
        server.add("ResetPwd", (params, body) -> {
            JsonObject user = user(server, "MobileNo", params.get(0));
            if (user == null) {
                throw new ShopServer.Failure("该手机号未注册");
            }
            if ("1".equals(config(server, "pwd_mobilecode"))) {
                checkCode(params.get(0), params.get(2));
            }
            user.addProperty("password", params.get(1));
            return null;
        });
        server.add("ModifyPwd", (params, body) -> {
            JsonObject user = member(server, params.get(0));
            if (!user.get("password").getAsString().equals(params.get(2))) {
                throw new ShopServer.Failure("原密码错误");
            }
            user.addProperty("password", params.get(1));
            return null;
        });
        server.add("UpdateUsers", (params, body) -> {
            JsonObject user = member(server, params.get(0));
            user.addProperty("UserName", ShopServer.text(params.get(1)).trim());
            user.addProperty("Sex", params.get(2));
            user.addProperty("Birthday", params.get(3).equals("0") ? "" : params.get(3));
            user.addProperty("Email", params.get(4).equals("0") ? "" : params.get(4));
            user.addProperty("IsNeedCompletion", "0");
            return null;
        });
        server.add("User_ImportImage", (params, body) -> {
            JsonObject image = JsonParser.parseString(body).getAsJsonObject();
            JsonObject user = user(server, "MemberId", image.get("userId").getAsString());
            byte[] jpeg = Base64.getMimeDecoder().decode(image.get("data").getAsString());
            Map<String, String> result = new LinkedHashMap<>();
            if (user == null || jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
                result.put("code", "0");
                result.put("msg", "图片上传失败");
            } else {
                String path = "images/head_" + user.get("MemberId").getAsString() + "_" + System.currentTimeMillis()
                        + "." + image.get("prefix").getAsString();
                user.addProperty("portrait_path", path);
                result.put("code", "1");
                result.put("msg", "");
                result.put("data", path);
            }
            return new ShopServer.Raw(Collections.singletonMap("UpLoadImageResult", result));
        });
        server.add("SystemWeiXin_BindMobile", (params, body) -> {
            JsonObject user = member(server, params.get(0));
            checkCode(params.get(1), params.get(2));
            JsonObject owner = user(server, "MobileNo", params.get(1));
            if (owner != null) {
                throw new ShopServer.Failure("0", "该手机号已绑定其他会员", owner.get("MemberId").getAsString());
            }
            user.addProperty("MobileNo", params.get(1));
            user.addProperty("IsBindMobile", "1");
            return null;
        });
        server.add("SysUserBindWxUser", (params, body) -> {
            JsonObject user = member(server, params.get(2));
            JsonObject owner = user(server, "unionid", params.get(1));
            if (owner != null) {
                throw new ShopServer.Failure("0", "该微信已绑定其他会员", owner.get("MemberId").getAsString());
            }
            user.addProperty("openid", params.get(0));
            user.addProperty("unionid", params.get(1));
            user.addProperty("IsBindWetchat", "1");
            return null;
        });
        server.add("SysTransferUserInfo", (params, body) -> {
            JsonObject from = member(server, params.get(0));
            JsonObject to = member(server, params.get(1));
            for (String key : new String[]{"openid", "unionid"}) {
                if (from.has(key)) {
                    to.add(key, from.get(key));
                    to.addProperty("IsBindWetchat", "1");
                }
            }
            if (to.get("MobileNo").getAsString().isEmpty()) {
                to.add("MobileNo", from.get("MobileNo"));
                to.add("IsBindMobile", from.get("IsBindMobile"));
            }
            addPoints(to, from.get("Points").getAsInt());
            server.seed("users").getAsJsonArray().remove(from);
            return null;
        });
        server.add("Update_UsersStoreCode", (params, body) -> {
            JsonObject user = member(server, params.get(0));
            JsonObject code = shopCode(server, ShopServer.text(params.get(1)).trim());
            user.add("from_store", code.get("store_code"));
            user.add("store_name", code.get("store_name"));
            return null;
        });
        server.add("GetStoreStaff_Info", (params, body) -> {
            JsonObject code = shopCode(server, ShopServer.text(params.get(0)).trim());
            Map<String, String> data = new LinkedHashMap<>();
            data.put("store_code", code.get("store_code").getAsString());
            data.put("staff_id", code.get("staff_id").getAsString());
            return data;
        });
        server.add("Checked_StaffCode", (params, body) -> {
            String store = member(server, params.get(0)).get("from_store").getAsString();
            if ("0".equals(store)) {
                throw new ShopServer.Failure("请先绑定店铺");
            }
            for (JsonElement s : server.seed("stores").getAsJsonObject().getAsJsonArray("staff")) {
                if (s.getAsJsonObject().get("store_num").getAsString().equals(store)
                        && s.getAsJsonObject().get("staff_code").getAsString().equals(params.get(1))) {
                    return null;
                }
            }
            throw new ShopServer.Failure("本店没有该导购工号");
        });
        server.add("GetMemberMessageListForPage", (params, body) -> {
            List<JsonObject> mine = owned(server, "member_messages", "to_member_id", params.get(0));
            mine.sort((a, b) -> b.get("sent_stime").getAsString().compareTo(a.get("sent_stime").getAsString()));
            return page(mine, Integer.parseInt(params.get(1)) - 1, 10);
        });
        server.add("Read_Message_Status", (params, body) -> {
            for (JsonElement m : server.seed("member_messages").getAsJsonArray()) {
                if (m.getAsJsonObject().get("id").getAsString().equals(params.get(0))) {
                    m.getAsJsonObject().addProperty("is_read", "Y");
                }
            }
            return null;
        });
        server.add("Get_PointList", (params, body) -> {
            List<JsonObject> records = owned(server, "points", "user_id", params.get(0));
            records.sort((a, b) -> a.get("operDate").getAsString().compareTo(b.get("operDate").getAsString()));
            int balance = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : records) {
                balance += r.get("point").getAsInt();
                JsonObject row = r.deepCopy();
                row.addProperty("pointBalance", String.valueOf(balance));
                row.add("total_Point", member(server, params.get(0)).get("Points"));
                rows.add(0, row);
            }
            return page(rows, Integer.parseInt(params.get(1)), Integer.parseInt(params.get(2)));
        });
        server.add("Get_AppSign", (params, body) -> appSign(server, params.get(0)));
        server.add("Create_AppSign", (params, body) -> {
            JsonObject sign = signOf(server, params.get(0));
            LocalDate today = LocalDate.now();
            String last = sign.get("last_sign").getAsString();
            if (last.equals(today.toString())) {
                throw new ShopServer.Failure("今天已经签到过了");
            }
            int inRow = last.equals(today.minusDays(1).toString()) ? sign.get("sign_num").getAsInt() + 1 : 1;
            JsonObject rule = server.seed("appsign").getAsJsonObject().getAsJsonObject("rule");
            int points = rule.get("basePoint").getAsInt()
                    + (inRow % rule.get("timers").getAsInt() == 0 ? rule.get("continPoint").getAsInt() : 0);
            sign.addProperty("sign_num", inRow);
            sign.addProperty("sign_total", sign.get("sign_total").getAsInt() + 1);
            sign.addProperty("last_sign", today.toString());
            addPoints(member(server, params.get(0)), points);
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(System.nanoTime()));
            record.addProperty("user_id", params.get(0));
            record.addProperty("operDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            record.addProperty("point", points);
            record.addProperty("remark", "APP签到");
            server.seed("points").getAsJsonArray().add(record);
            JsonObject answer = appSign(server, params.get(0));
            answer.addProperty("ret_Point", points);
            return answer;
        });
    }

    /** The member whose field has that value, or null. */
    static JsonObject user(ShopServer server, String field, String value) {
        for (JsonElement u : server.seed("users").getAsJsonArray()) {
            JsonElement v = u.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject member(ShopServer server, String id) throws ShopServer.Failure {
        JsonObject user = user(server, "MemberId", id);
        if (user == null) {
            throw new ShopServer.Failure("用户不存在");
        }
        return user;
    }

    private static JsonObject inviter(ShopServer server, String code) throws ShopServer.Failure {
        if ("0".equals(code)) {
            return null;
        }
        JsonObject inviter = user(server, "user_code", code);
        if (inviter == null) {
            throw new ShopServer.Failure("邀请码不存在");
        }
        return inviter;
    }

    private static void checkCode(String mobile, String code) throws ShopServer.Failure {
        if (!code.equals(SMS_CODES.get(mobile))) {
            throw new ShopServer.Failure("2", "验证码错误", null);
        }
        SMS_CODES.remove(mobile);
    }

    private static String config(ShopServer server, String prop) {
        for (JsonElement c : server.seed("config").getAsJsonObject().getAsJsonArray("systemConfig")) {
            if (c.getAsJsonObject().get("_cfg_prop").getAsString().equals(prop)) {
                return c.getAsJsonObject().get("_cfg_value").getAsString();
            }
        }
        return "0";
    }

    /** Params: mobile, password, name, sex, birthday, nickname, device, shop, inviter id, invitation code, staff. */
    private static Object register(ShopServer server, List<String> params) throws ShopServer.Failure {
        if (user(server, "MobileNo", params.get(0)) != null) {
            throw new ShopServer.Failure("该手机号已注册");
        }
        inviter(server, params.get(9));
        JsonObject user = newUser(server, params.get(0), params.get(1), ShopServer.text(params.get(2)).trim(),
                params.get(3), params.get(4), params.get(7), params.get(8));
        return user.get("MemberId").getAsString();
    }

    private static JsonObject newUser(ShopServer server, String mobile, String password, String name, String sex,
                                      String birthday, String shop, String parent) throws ShopServer.Failure {
        JsonArray users = server.seed("users").getAsJsonArray();
        int id = 0;
        for (JsonElement u : users) {
            id = Math.max(id, u.getAsJsonObject().get("MemberId").getAsInt());
        }
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> field : users.get(0).getAsJsonObject().entrySet()) {
            user.addProperty(field.getKey(), field.getValue().getAsString().matches("[0-9.]+") ? "0" : "");
        }
        user.addProperty("MemberId", String.valueOf(id + 1));
        user.addProperty("password", password);
        user.addProperty("UserName", name);
        user.addProperty("MobileNo", mobile);
        user.addProperty("IsBindMobile", mobile.isEmpty() ? "0" : "1");
        user.addProperty("IsBindWetchat", "0");
        user.addProperty("IsNeedCompletion", "1");
        user.addProperty("Sex", sex);
        user.addProperty("Birthday", birthday);
        user.addProperty("leverName", "普通会员");
        user.addProperty("CardNo", "M" + (id + 1));
        user.addProperty("user_code", "A" + (id + 1));
        user.addProperty("parent_id", parent);
        user.addProperty("from_store", "0");
        if (!"0".equals(shop)) {
            JsonObject code = shopCode(server, shop);
            user.add("from_store", code.get("store_code"));
            user.add("store_name", code.get("store_name"));
        }
        users.add(user);
        return user;
    }

    private static JsonObject shopCode(ShopServer server, String code) throws ShopServer.Failure {
        for (JsonElement c : server.seed("shopcodes").getAsJsonArray()) {
            if (c.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return c.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("店铺码不存在");
    }

    private static void addPoints(JsonObject user, int points) {
        user.addProperty("Points", String.valueOf(user.get("Points").getAsInt() + points));
    }

    private static List<JsonObject> owned(ShopServer server, String seed, String field, String owner) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.seed(seed).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(owner)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int index, int size) {
        int from = Math.max(0, Math.min(rows.size(), index * size));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JsonObject signOf(ShopServer server, String memberId) throws ShopServer.Failure {
        member(server, memberId);
        JsonArray signs = server.seed("appsign").getAsJsonObject().getAsJsonArray("signs");
        for (JsonElement s : signs) {
            if (s.getAsJsonObject().get("user_id").getAsString().equals(memberId)) {
                return s.getAsJsonObject();
            }
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("user_id", memberId);
        sign.addProperty("sign_total", 0);
        sign.addProperty("sign_num", 0);
        sign.addProperty("last_sign", "");
        signs.add(sign);
        return sign;
    }

    private static JsonObject appSign(ShopServer server, String memberId) throws ShopServer.Failure {
        JsonObject sign = signOf(server, memberId);
        JsonObject answer = server.seed("appsign").getAsJsonObject().getAsJsonObject("rule").deepCopy();
        answer.add("sign_total", sign.get("sign_total"));
        answer.add("sign_num", sign.get("sign_num"));
        answer.addProperty("sign_status", sign.get("last_sign").getAsString().equals(LocalDate.now().toString()) ? 0 : 1);
        return answer;
    }
}
