package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tools: favourites, customer service, scan, stores and sign-in, the shake lottery, videos, crash logs.
 * Get_FavoriteGoodsList (member, cookie, type, size, last goods id shown) answers the next member's favourites of
 * seed/favorites.json (kept by GoodsEndpoints) after that goods, each goods once.
 * GetUserService_List (member) answers the unread messages the service wrote to the member (seed/messages.json),
 * Read_From_Admin ("id,id,...") marks them read, WriteToAdmin (JSON body) keeps the member's message.
 * Scan_QrCode (member, code, ...) answers what the code of seed/scans.json leads to: goods (0), points (1, once a
 * member, added to the member) or a coupon (5, once a member, added to his coupons in seed/coupons.json).
 * Get_StoreList_For_Points (city, lat, lon) and Get_StoreList_For_Points_data (name, lat, lon) answer the stores of
 * seed/stores.json in that city or with that name, nearest first, with their distance, sign count and whether one
 * may sign there (within the system settings store_radius / staff_sign_max_distance, in km).
 * Get_StoreSign / CreateStoreSign (store, member): a customer's sign-in of the day, which adds the store's points.
 * Get_StaffSign / Create_StaffSign (member, store): a staff member's last sign and the next one (in, then out);
 * Get_StaffSignList (member, store, page, size) the member's signs there, newest first.
 * GetChoujiang_ALLowEntity (member) answers the lottery of seed/lottery.json with the member's draws left today
 * (Frequency a day, Comsume points each); Create_ChouJiang (member, lottery id) draws the next of its "draws"
 * ("0" = no prize) and takes the points; Get_ChoujiangRecord_List (member) the member's prizes;
 * Get_ChoujingRecordListUnExchange_Record (member) how many goods prizes are not exchanged;
 * Get_Choujiang_ALLEntity_NotLogin the lottery's id.
 * GetVideo_List (page, size) answers the videos of seed/videos.json by _sort; GetVideoEntity (id) one video.
 * Upload_Client_Log (JSON body) keeps the crash log sent; Click_JPushMsg (push pool id) the push opened.
 */
public class ToolsEndpoints {

    /** The crash logs uploaded: the body's fields, with "data" decoded. */
    public static final List<Map<String, String>> CLIENT_LOGS = Collections.synchronizedList(new ArrayList<>());

    /** The pushes the member opened, by push pool id. */
    public static final List<String> PUSH_CLICKS = Collections.synchronizedList(new ArrayList<>());

    public static void register(ShopServer server) {
        server.add("Get_FavoriteGoodsList", (params, body) -> {
            List<JsonObject> page = new ArrayList<>();
            boolean after = "0".equals(params.get(4));
            Set<String> listed = new HashSet<>();
            for (JsonElement f : server.seed("favorites").getAsJsonArray()) {
                JsonObject fav = f.getAsJsonObject();
                if (GoodsEndpoints.favouriteOf(fav, params.get(0), params.get(1)) && listed.add(fav.get("goods_id").getAsString())) {
                    String goodsId = fav.get("goods_id").getAsString();
                    if (after && page.size() < Integer.parseInt(params.get(3))) {
                        page.add(GoodsEndpoints.favouriteRow(server, goodsId));
                    }
                    after |= goodsId.equals(params.get(4));
                }
            }
            return page;
        });
        server.add("GetUserService_List", (params, body) -> {
            List<JsonObject> unread = new ArrayList<>();
            for (JsonElement m : server.seed("messages").getAsJsonArray()) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.get("memberid").getAsString().equals(params.get(0))
                        && !"0".equals(msg.get("admin_id").getAsString()) && !msg.get("read").getAsBoolean()) {
                    unread.add(msg);
                }
            }
            return unread;
        });
        server.add("Read_From_Admin", (params, body) -> {
            List<String> ids = List.of(params.get(0).split(","));
            for (JsonElement m : server.seed("messages").getAsJsonArray()) {
                if (ids.contains(m.getAsJsonObject().get("Id").getAsString())) {
                    m.getAsJsonObject().addProperty("read", true);
                }
            }
            return null;
        });
        server.add("WriteToAdmin", (params, body) -> {
            JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
            JsonArray msgs = server.seed("messages").getAsJsonArray();
            JsonObject msg = new JsonObject();
            String id = String.valueOf(msgs.size() + 1);
            msg.addProperty("Id", id);
            msg.addProperty("admin_id", "0");
            msg.addProperty("memberid", sent.get("memberid").getAsString());
            msg.addProperty("comment", sent.has("content") ? sent.get("content").getAsString() : "");
            msg.addProperty("srv_type", sent.get("srv_type").getAsString());
            msg.addProperty("srv_contentid", sent.get("srv_contentid").getAsString());
            msg.addProperty("stime", now("yyyy-MM-dd HH:mm:ss"));
            msg.addProperty("goods_info_str", "");
            msg.addProperty("img_path", sent.has("image_content") ? "kf/" + id + ".jpg" : "");
            msg.addProperty("read", true);
            msgs.add(msg);
            return null;
        });
        server.add("Scan_QrCode", (params, body) -> scan(server, params.get(0), params.get(1)));
        server.add("Get_StoreList_For_Points", (params, body) -> stores(server, "area_name", params));
        server.add("Get_StoreList_For_Points_data", (params, body) -> stores(server, "name", params));
        server.add("Get_StoreSign", (params, body) -> {
            JsonObject store = store(server, params.get(0));
            JsonObject data = new JsonObject();
            data.addProperty("pic_url", store.get("picurl").getAsString());
            data.addProperty("remark", store.get("remark").getAsString());
            data.addProperty("addr", store.get("area_name").getAsString() + store.get("address").getAsString());
            data.addProperty("sign_status", signedToday(server, params.get(0), params.get(1)) ? 0 : 1);
            data.addProperty("phone", store.get("phone").getAsString());
            return data;
        });
        server.add("CreateStoreSign", (params, body) -> {
            JsonObject store = store(server, params.get(0));
            if (signedToday(server, params.get(0), params.get(1))) {
                throw new ShopServer.Failure("今天已在本店签到");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("store_id", params.get(0));
            sign.addProperty("user_id", params.get(1));
            sign.addProperty("date", now("yyyy-MM-dd"));
            server.seed("stores").getAsJsonObject().getAsJsonArray("storeSigns").add(sign);
            int points = store.get("sign_point").getAsInt();
            addPoints(server, params.get(1), points);
            JsonObject data = new JsonObject();
            data.addProperty("ret_Point", points);
            return data;
        });
        server.add("Get_StaffSign", (params, body) -> {
            JsonObject store = store(server, params.get(1));
            JsonObject last = lastStaffSign(server, params.get(0), params.get(1));
            JsonObject info = new JsonObject();
            info.addProperty("memberId", params.get(0));
            info.addProperty("store_id", params.get(1));
            info.addProperty("last_sign_type", last == null ? "2" : last.get("sign_type").getAsString());
            info.addProperty("last_sign_time", last == null ? "" : last.get("sign_time").getAsString());
            info.addProperty("addr", store.get("address").getAsString());
            info.addProperty("remark", store.get("remark").getAsString());
            info.addProperty("phone", store.get("phone").getAsString());
            return info;
        });
        server.add("Create_StaffSign", (params, body) -> {
            JsonObject user = UserEndpoints.user(server, "MemberId", params.get(0));
            if (user == null || !"1".equals(user.get("IsStaff").getAsString())) {
                throw new ShopServer.Failure("您不是本店店员");
            }
            store(server, params.get(1));
            JsonObject last = lastStaffSign(server, params.get(0), params.get(1));
            boolean in = last == null || "2".equals(last.get("sign_type").getAsString())
                    || !last.get("sign_time").getAsString().startsWith(now("yyyy-MM-dd"));
            JsonObject sign = new JsonObject();
            sign.addProperty("store_id", params.get(1));
            sign.addProperty("user_id", params.get(0));
            sign.addProperty("sign_type", in ? "1" : "2");
            sign.addProperty("sign_time", now("yyyy-MM-dd HH:mm:ss"));
            server.seed("stores").getAsJsonObject().getAsJsonArray("staffSigns").add(sign);
            return new ShopServer.Reply(in ? "签到成功" : "签退成功", "");
        });
        server.add("Get_StaffSignList", (params, body) -> {
            List<JsonObject> signs = new ArrayList<>();
            JsonObject store = store(server, params.get(1));
            for (JsonElement s : server.seed("stores").getAsJsonObject().getAsJsonArray("staffSigns")) {
                JsonObject sign = s.getAsJsonObject();
                if (sign.get("user_id").getAsString().equals(params.get(0))
                        && sign.get("store_id").getAsString().equals(params.get(1))) {
                    JsonObject row = sign.deepCopy();
                    String name = UserEndpoints.user(server, "MemberId", params.get(0)).get("UserName").getAsString();
                    row.addProperty("staff_name", name);
                    row.addProperty("user_name", name);
                    row.addProperty("store_name", store.get("name").getAsString());
                    signs.add(0, row);
                }
            }
            return page(signs, params.get(2), params.get(3));
        });
        server.add("GetChoujiang_ALLowEntity", (params, body) -> lottery(server, params.get(0)));
        server.add("Create_ChouJiang", (params, body) -> {
            JsonObject lottery = server.seed("lottery").getAsJsonObject();
            JsonObject data = lottery(server, params.get(0));
            if (data.get("Totalcount").getAsInt() <= 0) {
                throw new ShopServer.Failure("您的抽奖次数已用完");
            }
            JsonArray draws = lottery.getAsJsonArray("draws");
            int drawn = lottery.get("drawn").getAsInt();
            lottery.addProperty("drawn", drawn + 1);
            String prizeId = draws.get(drawn % draws.size()).getAsString();
            addPoints(server, params.get(0), -lottery.getAsJsonObject("lottery").get("Comsume").getAsInt());
            JsonObject record = new JsonObject();
            record.addProperty("user_id", params.get(0));
            record.addProperty("prize_id", prizeId);
            record.addProperty("opdate", now("yyyy-MM-dd HH:mm:ss"));
            record.addProperty("isExchange", "未兑换");
            lottery.getAsJsonArray("records").add(record);
            JsonObject prize = prize(server, prizeId);
            if (prize != null && "2".equals(prize.get("goods_Type").getAsString())) {
                addPoints(server, params.get(0), prize.get("point").getAsInt());
                record.addProperty("isExchange", "已兑换");
            }
            data = lottery(server, params.get(0));
            data.addProperty("IsSuceess", prize == null ? 0 : 1);
            data.addProperty("GoodsName", prize == null ? "" : prizeName(prize));
            return new ShopServer.Reply(prize == null ? "很遗憾，没有中奖" : "", data);
        });
        server.add("Get_ChoujiangRecord_List", (params, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : records(server, params.get(0))) {
                JsonObject prize = prize(server, record.get("prize_id").getAsString());
                if (prize != null) {
                    JsonObject row = prize.deepCopy();
                    row.add("opdate", record.get("opdate"));
                    row.add("isExchange", record.get("isExchange"));
                    rows.add(0, row);
                }
            }
            return rows;
        });
        server.add("Get_ChoujingRecordListUnExchange_Record", (params, body) -> {
            int count = 0;
            for (JsonObject record : records(server, params.get(0))) {
                count += "未兑换".equals(record.get("isExchange").getAsString())
                        && prize(server, record.get("prize_id").getAsString()) != null ? 1 : 0;
            }
            return count;
        });
        server.add("Get_Choujiang_ALLEntity_NotLogin", (params, body) -> {
            JsonObject data = new JsonObject();
            data.add("Cj_id", server.seed("lottery").getAsJsonObject().getAsJsonObject("lottery").get("Cj_id"));
            return data;
        });
        server.add("GetVideo_List", (params, body) -> {
            List<JsonObject> videos = new ArrayList<>();
            server.seed("videos").getAsJsonArray().forEach(v -> videos.add(v.getAsJsonObject()));
            videos.sort(Comparator.comparingInt(v -> v.get("_sort").getAsInt()));
            return page(videos, params.get(0), params.get(1));
        });
        server.add("GetVideoEntity", (params, body) -> {
            for (JsonElement v : server.seed("videos").getAsJsonArray()) {
                if (v.getAsJsonObject().get("_id").getAsString().equals(params.get(0))) {
                    return v;
                }
            }
            throw new ShopServer.Failure("视频不存在");
        });
        server.add("Upload_Client_Log", (params, body) -> {
            Map<String, String> log = new LinkedHashMap<>();
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> log.put(e.getKey(), e.getValue().getAsString()));
            log.put("data", new String(Base64.getDecoder().decode(log.get("data"))));
            CLIENT_LOGS.add(log);
            return null;
        });
        server.add("Click_JPushMsg", (params, body) -> {
            PUSH_CLICKS.add(params.get(0));
            return null;
        });
    }

    private static Object scan(ShopServer server, String member, String code) throws ShopServer.Failure {
        JsonObject scans = server.seed("scans").getAsJsonObject();
        for (JsonElement c : scans.getAsJsonArray("codes")) {
            JsonObject found = c.getAsJsonObject();
            if (!found.get("code").getAsString().equals(code)) {
                continue;
            }
            String type = found.get("JumbType").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("JumbType", type);
            JsonObject entity = found.deepCopy();
            entity.addProperty("code", 1);
            entity.addProperty("msg", "");
            boolean used = scans.getAsJsonArray("used").contains(new JsonPrimitive(member + ":" + code));
            if ("1".equals(type)) {
                if (used) {
                    entity.addProperty("msg", "您已领取过该积分");
                } else {
                    addPoints(server, member, found.get("point").getAsInt());
                    entity.addProperty("msg", "恭喜您获得" + found.get("point").getAsInt() + "积分");
                }
            } else if ("5".equals(type)) {
                entity.addProperty("code", used ? "0" : "1");
                entity.addProperty("msg", used ? "您已领取过该优惠券" : "领取成功");
            }
            if (!"0".equals(type) && !used) {
                scans.getAsJsonArray("used").add(member + ":" + code);
            }
            if ("5".equals(type) && !used) {
                JsonArray coupons = server.seed("coupons").getAsJsonArray();
                int id = 500;
                for (JsonElement held : coupons) {
                    id = Math.max(id, held.getAsJsonObject().get("bonus_id").getAsInt());
                }
                JsonObject coupon = new JsonObject();
                coupon.addProperty("Id", String.valueOf(coupons.size() + 1));
                coupon.addProperty("bonus_id", String.valueOf(id + 1));
                coupon.addProperty("bonus_sn", "8800" + (id + 1));
                for (String key : new String[]{"bonus_type_id", "type_money", "min_goods_amount", "in_shippingfee", "type_code",
                        "use_end_date", "send_type"}) {
                    coupon.addProperty(key, found.get(key).getAsString());
                }
                coupon.addProperty("use_start_date", LocalDate.now().toString());
                coupon.addProperty("order_id", "0");
                coupon.addProperty("user_id", member);
                coupons.add(coupon);
            }
            data.add("0".equals(type) ? "goodsnEntity" : "1".equals(type) ? "jfEntity" : "yhqEntity", entity);
            return data;
        }
        throw new ShopServer.Failure("无法识别的二维码");
    }

    /** The stores whose field holds the first parameter (a city or a name), nearest the given lat/lon first. */
    private static List<JsonObject> stores(ShopServer server, String field, List<String> params) {
        String match = ShopServer.text(params.get(0)).trim();
        double lat = Double.parseDouble(params.get(1));
        double lon = Double.parseDouble(params.get(2));
        double radius = Double.parseDouble(setting(server, "store_radius"));
        double staffRadius = Double.parseDouble(setting(server, "staff_sign_max_distance"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement s : server.seed("stores").getAsJsonObject().getAsJsonArray("stores")) {
            JsonObject store = s.getAsJsonObject();
            if (store.get(field).getAsString().contains(match)) {
                double km = km(lat, lon, store.get("lat").getAsDouble(), store.get("lon").getAsDouble());
                int signs = 0;
                for (JsonElement sign : server.seed("stores").getAsJsonObject().getAsJsonArray("storeSigns")) {
                    signs += sign.getAsJsonObject().get("store_id").equals(store.get("id")) ? 1 : 0;
                }
                JsonObject row = store.deepCopy();
                row.addProperty("km", km);
                row.addProperty("distinct", String.format("%.1fkm", km));
                row.addProperty("signSum", String.valueOf(signs));
                row.addProperty("isALLowSign", km <= radius ? "1" : "0");
                row.addProperty("isALLowStaffSign", km <= staffRadius ? "1" : "0");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> r.get("km").getAsDouble()));
        return rows;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject store(ShopServer server, String id) throws ShopServer.Failure {
        for (JsonElement s : server.seed("stores").getAsJsonObject().getAsJsonArray("stores")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                return s.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("门店不存在");
    }

    private static boolean signedToday(ShopServer server, String store, String member) {
        for (JsonElement s : server.seed("stores").getAsJsonObject().getAsJsonArray("storeSigns")) {
            JsonObject sign = s.getAsJsonObject();
            if (sign.get("store_id").getAsString().equals(store) && sign.get("user_id").getAsString().equals(member)
                    && sign.get("date").getAsString().equals(now("yyyy-MM-dd"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject lastStaffSign(ShopServer server, String member, String store) {
        JsonObject last = null;
        for (JsonElement s : server.seed("stores").getAsJsonObject().getAsJsonArray("staffSigns")) {
            JsonObject sign = s.getAsJsonObject();
            if (sign.get("user_id").getAsString().equals(member) && sign.get("store_id").getAsString().equals(store)) {
                last = sign;
            }
        }
        return last;
    }

    /** The lottery with the member's points and the draws left today. */
    private static JsonObject lottery(ShopServer server, String member) throws ShopServer.Failure {
        JsonObject user = UserEndpoints.user(server, "MemberId", member);
        if (user == null) {
            throw new ShopServer.Failure("请先登录");
        }
        JsonObject data = server.seed("lottery").getAsJsonObject().getAsJsonObject("lottery").deepCopy();
        int today = 0;
        for (JsonObject record : records(server, member)) {
            today += record.get("opdate").getAsString().startsWith(now("yyyy-MM-dd")) ? 1 : 0;
        }
        int points = user.get("Points").getAsInt();
        int left = Math.max(0, data.get("Frequency").getAsInt() - today);
        data.addProperty("Lastpoint", String.valueOf(points));
        data.addProperty("Totalcount", Math.min(left, points / data.get("Comsume").getAsInt()));
        return data;
    }

    private static List<JsonObject> records(ShopServer server, String member) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement r : server.seed("lottery").getAsJsonObject().getAsJsonArray("records")) {
            if (r.getAsJsonObject().get("user_id").getAsString().equals(member)) {
                records.add(r.getAsJsonObject());
            }
        }
        return records;
    }

    private static JsonObject prize(ShopServer server, String id) {
        for (JsonElement p : server.seed("lottery").getAsJsonObject().getAsJsonArray("prizes")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static String prizeName(JsonObject prize) {
        return "2".equals(prize.get("goods_Type").getAsString())
                ? prize.get("point").getAsString() + prize.get("jiangName").getAsString() : prize.get("jiangName").getAsString();
    }

    private static void addPoints(ShopServer server, String member, int points) {
        JsonObject user = UserEndpoints.user(server, "MemberId", member);
        user.addProperty("Points", String.valueOf(user.get("Points").getAsInt() + points));
    }

    private static String setting(ShopServer server, String prop) {
        for (JsonElement c : server.seed("config").getAsJsonObject().getAsJsonArray("systemConfig")) {
            if (c.getAsJsonObject().get("_cfg_prop").getAsString().equals(prop)) {
                return c.getAsJsonObject().get("_cfg_value").getAsString();
            }
        }
        return "0";
    }

    private static <T> List<T> page(List<T> all, String page, String size) {
        int count = Integer.parseInt(size);
        int from = Math.min(all.size(), (Integer.parseInt(page) - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
