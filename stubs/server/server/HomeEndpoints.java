package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home screen: Get_SystemAppFunction_List (layout id) answers the shown functions of that layout in seed/functions.json
 * (bottom tabs, discovery rows) by _sort; Get_App_Catalog_List the category rows of seed/categories.json; GetAd_List
 * (layout id) the ad positions of that layout (_layoutStyle) in seed/ads.json by row and column, each with its ads.
 * LoginJpush (push id) and WriteToPageApp (page*, member, goods, cookie, function, ip) keep what they are sent;
 * GetStoreageCount (member id, cookie id) adds up the pieces (number) of that cart in seed/cart.json, whose lines
 * belong to user_id, or for a guest ("0") to cookie_id. Get_MemberInfo_BonusList (member id, tab, page from 0) answers
 * 10 a page of that member's coupons in seed/coupons.json: tab "1" those unused (order_id "0") and not past use_end_date,
 * enabled; tab "4" the others, with state_remark saying why.
 */
public class HomeEndpoints {

    /** The push ids the app registered. */
    public static final Set<String> PUSH_IDS = Collections.synchronizedSet(new HashSet<>());
    /** The page views the app logged, oldest first. */
    public static final List<Map<String, String>> PAGE_VIEWS = Collections.synchronizedList(new ArrayList<>());

    public static void register(ShopServer server) {
        server.add("Get_SystemAppFunction_List", (params, body) -> {
            JsonArray funcs = server.seed("functions").getAsJsonObject().getAsJsonArray(params.get(0));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement f : funcs == null ? new JsonArray() : funcs) {
                JsonObject func = f.getAsJsonObject();
                if (yes(func, "_is_app") && yes(func, "_is_display") && yes(func, "_is_enable")) {
                    shown.add(func);
                }
            }
            shown.sort(Comparator.comparingInt(f -> f.get("_sort").getAsInt()));
            return shown;
        });
        server.add("Get_App_Catalog_List", (params, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement c : server.seed("categories").getAsJsonArray()) {
                rows.add(c.getAsJsonObject());
            }
            rows.sort(Comparator.comparingInt(c -> c.get("_id").getAsInt()));
            return rows;
        });
        server.add("GetAd_List", (params, body) -> {
            JsonObject ads = server.seed("ads").getAsJsonObject();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement p : ads.getAsJsonArray("positions")) {
                JsonObject position = p.getAsJsonObject();
                if (position.get("_layoutStyle").getAsString().equals(params.get(0))) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement a : ads.getAsJsonArray("ads")) {
                        if (a.getAsJsonObject().get("_position_id").equals(position.get("_position_id"))) {
                            list.add(a.getAsJsonObject());
                        }
                    }
                    list.sort(Comparator.comparingInt(a -> a.get("_sort").getAsInt()));
                    JsonArray adList = new JsonArray();
                    list.forEach(adList::add);
                    JsonObject item = new JsonObject();
                    item.add("Ad_List", adList);
                    item.add("Ad_PositionList", position);
                    items.add(item);
                }
            }
            items.sort(Comparator.comparingInt((JsonObject i) -> grid(i, 0)).thenComparingInt(i -> grid(i, 1)));
            return items;
        });
        server.add("LoginJpush", (params, body) -> {
            PUSH_IDS.add(params.get(0));
            return null;
        });
        server.add("GetStoreageCount", (params, body) -> {
            String member = params.get(0);
            String owner = "0".equals(member) ? "cookie_id" : "user_id";
            String id = "0".equals(member) ? params.get(1) : member;
            int pieces = 0;
            for (JsonElement l : server.seed("cart").getAsJsonArray()) {
                JsonObject line = l.getAsJsonObject();
                if (line.has(owner) && line.get(owner).getAsString().equals(id)) {
                    pieces += line.get("number").getAsInt();
                }
            }
            return String.valueOf(pieces);
        });
        server.add("WriteToPageApp", (params, body) -> {
            Map<String, String> view = new LinkedHashMap<>();
            view.put("page", ShopServer.text(params.get(0)).trim());
            String[] names = {"member_id", "goods_id", "cookie_id", "func_content", "ip"};
            for (int i = 0; i < names.length; i++) {
                view.put(names[i], params.get(i + 1));
            }
            PAGE_VIEWS.add(view);
            return null;
        });
        server.add("Get_MemberInfo_BonusList", (params, body) -> {
            String today = LocalDate.now().toString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement c : server.seed("coupons").getAsJsonArray()) {
                JsonObject coupon = c.getAsJsonObject().deepCopy();
                if (!coupon.get("user_id").getAsString().equals(params.get(0))) {
                    continue;
                }
                boolean used = !"0".equals(coupon.get("order_id").getAsString());
                boolean expired = coupon.get("use_end_date").getAsString().compareTo(today) < 0;
                coupon.addProperty("isEnabled", used || expired ? "0" : "1");
                coupon.addProperty("state", used ? "1" : "0");
                coupon.addProperty("state_remark", used ? "已使用" : expired ? "已过期" : "");
                if ("1".equals(params.get(1)) != (used || expired)) {
                    rows.add(coupon);
                }
            }
            int from = Math.min(rows.size(), Integer.parseInt(params.get(2)) * 10);
            return rows.subList(from, Math.min(rows.size(), from + 10));
        });
    }

    /** Whether a coupon of seed/coupons.json is the member's, unused (order_id "0") and not past use_end_date. */
    static boolean usable(JsonObject coupon, String member) {
        return coupon.get("user_id").getAsString().equals(member) && "0".equals(coupon.get("order_id").getAsString())
                && coupon.get("use_end_date").getAsString().compareTo(LocalDate.now().toString()) >= 0;
    }

    private static boolean yes(JsonObject o, String flag) {
        return "Y".equalsIgnoreCase(o.get(flag).getAsString());
    }

    /** Row (0) or column (1) of an ad item's _position_style "row,column,rows,columns". */
    private static int grid(JsonObject item, int part) {
        String style = item.getAsJsonObject("Ad_PositionList").get("_position_style").getAsString();
        return Integer.parseInt(style.split(",")[part].trim());
    }
}
