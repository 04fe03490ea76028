package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Goods, from seed/goods.json (goods with colours, sizes and stock; the flash sale; the stores' stock), lookbooks.json,
 * articles.json and favorites.json. The company and brand the app appends are not read.
 * <ul>
 * <li>Get_App_ALLGoods_List (funcType, cateId, text, pageSize, pageIndex from 1, sortField, asc|desc) a page of goods rows:
 * CA a category and its children ("0" all), SE the text in name, style number or keywords, RM the hot goods, PR those
 * on promotion (sale_type &gt; 1), SK the flash sale; sorted by addtime, salesVolume or shop_price, else seed order.
 * Get_APP_SearchGoodList_ForPro (funcType, cateId, attr ids "a,b", values "x$#_!y", colour group, -, -, text, pageSize,
 * pageIndex, sortField, sortBy) the same, kept to goods with each attribute and a colour of the group (its row shows
 * that colour). Get_APP_Property_List (funcType, cateId, text) the colour groups and attributes of those goods.</li>
 * <li>The detail lists, each goods with all its colours (is_fav_goods for the asker): Get_ALL_Goods_Detail_List (member,
 * funcType, cateId, text, sortField, sortBy, count, cookie) and Get_APP_SearchGoodDetailList_ForPro (funcType, cateId,
 * attr ids, values, colour group, -, -, text, member, cookie, sortField, sortBy, count): the first count goods of the
 * list; GetGoodsDetailList_GoodsId (goods id, member, cookie), GetGoods_ProductNo (style or product number, ...),
 * GetLookBookDetail_List (lookbook page id, ...) the goods of that page (each with the page's colour first),
 * Get_MatchLinkGoodDetail_List (goods id, ...) the goods matched to it (a goods of the flash sale with functype SK);
 * Get_MatchLinkGood_List (goods id) those matches as rows.</li>
 * <li>GetGoods_Size (goods id, colour) the colour's sizes with their stock. Create_BuyCar_Insert (member ...) and
 * Create_Insert_BuyCar_UnLoginIn (cookie ...) (goods id, product id, number, attr text, attr ids, sale type) put the
 * pieces in that cart in seed/cart.json (one line a product), refused beyond the stock.
 * Add_FavoriteGoods / Delete_FavoriteGoods (member, goods id, cookie) keep the favourites of seed/favorites.json (a
 * delete takes each of the asker's records of that goods).</li>
 * <li>GoodDetail_StoreInventoryQuery (goods id, colour, size ids "a,b", lat, lng, pageIndex from 0, pageSize) the stores
 * holding any of those sizes, nearest first. Get_SecSkill the flash sale with its state (1 running, 2 over, 3 to come)
 * at the server's time.</li>
 * <li>Get_moto_lookbookList the lookbooks; GetLookBook_List (lookbook id) its pages with their goods;
 * Get_moto_brand_blogListForPage (page from 1, count) the brand articles; Get_user_agent_guide_List the guides.</li>
 * </ul>
 */
public class GoodsEndpoints {

    private static final String[] DETAIL_LISTS = {"GetGoodsDetailList_GoodsId", "GetGoods_ProductNo",
            "GetLookBookDetail_List", "Get_MatchLinkGoodDetail_List"};

    public static void register(ShopServer server) {
        server.add("Get_App_ALLGoods_List", (p, body) -> page(rows(server, goods(server, p.get(0), p.get(1),
                p.get(2), " ", " ", "0", p.get(5), p.get(6)), "0"), p.get(3), p.get(4)));
        server.add("Get_APP_SearchGoodList_ForPro", (p, body) -> page(rows(server, goods(server, p.get(0),
                p.get(1), p.get(7), p.get(2), p.get(3), p.get(4), p.get(10), p.get(11)), p.get(4)), p.get(8), p.get(9)));
        server.add("Get_APP_Property_List", (p, body) -> properties(goods(server, p.get(0), p.get(1), p.get(2),
                " ", " ", "0", " ", "asc")));
        server.add("Get_ALL_Goods_Detail_List", (p, body) -> details(server, first(goods(server, p.get(1), p.get(2),
                p.get(3), " ", " ", "0", p.get(4), p.get(5)), p.get(6)), p.get(0), p.get(7)));
        server.add("Get_APP_SearchGoodDetailList_ForPro", (p, body) -> details(server, first(goods(server, p.get(0),
                p.get(1), p.get(7), p.get(2), p.get(3), p.get(4), p.get(10), p.get(11)), p.get(12)), p.get(8), p.get(9)));
        for (String name : DETAIL_LISTS) {
            server.add(name, (p, body) -> details(server, picked(server, name, p.get(0)), p.get(1), p.get(2)));
        }
        server.add("Get_MatchLinkGood_List", (p, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : picked(server, "Get_MatchLinkGoodDetail_List", p.get(0))) {
                JsonObject row = new JsonObject();
                row.addProperty("_goods_id", Integer.parseInt(p.get(0)));
                row.addProperty("_link_goods_id", g.get("goods_id").getAsInt());
                row.addProperty("_smallPic", image(server, thumb(g, firstColour(g), "s")));
                row.addProperty("_is_double", "0");
                row.addProperty("_admin_id", 1);
                rows.add(row);
            }
            return rows;
        });
        server.add("GetGoods_Size", (p, body) -> {
            JsonObject colour = colour(find(server, p.get(0)), p.get(1));
            List<JsonObject> sizes = new ArrayList<>();
            for (JsonElement s : colour.getAsJsonArray("sizes")) {
                JsonObject size = s.getAsJsonObject().deepCopy();
                size.addProperty("color_Name", colour.get("colorname").getAsString());
                sizes.add(size);
            }
            return sizes;
        });
        server.add("Create_BuyCar_Insert", (p, body) -> addToCart(server, p, p.get(0), ""));
        server.add("Create_Insert_BuyCar_UnLoginIn", (p, body) -> addToCart(server, p, "0", p.get(0)));
        server.add("Add_FavoriteGoods", (p, body) -> {
            JsonArray favorites = server.seed("favorites").getAsJsonArray();
            find(server, p.get(1));
            if (favorite(favorites, p.get(0), p.get(2), p.get(1)) != null) {
                throw new ShopServer.Failure("已收藏该商品");
            }
            JsonObject line = new JsonObject();
            line.addProperty("user_id", p.get(0));
            line.addProperty("cookie_id", p.get(2));
            line.addProperty("goods_id", p.get(1));
            line.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            favorites.add(line);
            return null;
        });
        server.add("Delete_FavoriteGoods", (p, body) -> {
            JsonArray favorites = server.seed("favorites").getAsJsonArray();
            int before = favorites.size();
            for (JsonObject line; (line = favorite(favorites, p.get(0), p.get(2), p.get(1))) != null; ) {
                favorites.remove(line); // each of the asker's records of that goods
            }
            if (favorites.size() == before) {
                throw new ShopServer.Failure("未收藏该商品");
            }
            return null;
        });
        server.add("GoodDetail_StoreInventoryQuery", (p, body) -> storeStock(server, p));
        server.add("Get_SecSkill", (p, body) -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonObject sale = server.seed("goods").getAsJsonObject().getAsJsonObject("secskill").deepCopy();
            Date now = new Date();
            try {
                sale.addProperty("_stauts", now.before(format.parse(sale.get("_stime").getAsString())) ? "3"
                        : now.after(format.parse(sale.get("_etime").getAsString())) ? "2" : "1");
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            sale.addProperty("_server_time", format.format(now));
            sale.addProperty("_pic_path", image(server, sale.get("_pic_path").getAsString()));
            return sale;
        });
        server.add("Get_moto_lookbookList", (p, body) -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement b : server.seed("lookbooks").getAsJsonArray()) {
                JsonObject book = b.getAsJsonObject().deepCopy();
                book.remove("pages");
                book.addProperty("_pic_path", image(server, book.get("_pic_path").getAsString()));
                books.add(book);
            }
            return books;
        });
        server.add("GetLookBook_List", (p, body) -> {
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement b : server.seed("lookbooks").getAsJsonArray()) {
                if (b.getAsJsonObject().get("_id").getAsString().equals(p.get(0))) {
                    for (JsonElement pg : b.getAsJsonObject().getAsJsonArray("pages")) {
                        pages.add(lookbookPage(server, b.getAsJsonObject(), pg.getAsJsonObject()));
                    }
                    return pages;
                }
            }
            throw new ShopServer.Failure("该专辑不存在");
        });
        server.add("Get_moto_brand_blogListForPage", (p, body) -> {
            List<JsonObject> blogs = articles(server, "blogs", "_blog_thumb");
            int count = Integer.parseInt(p.get(1));
            int from = Math.min((Integer.parseInt(p.get(0)) - 1) * count, blogs.size());
            return blogs.subList(from, Math.min(from + count, blogs.size()));
        });
        server.add("Get_user_agent_guide_List", (p, body) -> articles(server, "guides", "_guide_thumb"));
    }

    /** The goods a list shows, in its order: see the class comment. */
    private static List<JsonObject> goods(ShopServer server, String funcType, String cateId, String text,
                                          String attrIds, String attrValues, String colourGroup, String sortField, String sortBy) {
        String search = ShopServer.text(text).trim();
        String[] ids = attrIds.trim().isEmpty() ? new String[0] : attrIds.split(",");
        String[] values = ShopServer.text(attrValues).trim().split("\\$#_!");
        Predicate<JsonObject> kind;
        switch (funcType.toUpperCase()) {
            case "SE":
                kind = g -> search.isEmpty() || (g.get("goods_name").getAsString() + " " + g.get("goods_sn").getAsString()
                        + " " + g.get("keywords").getAsString()).toLowerCase().contains(search.toLowerCase());
                break;
            case "RM":
                kind = g -> g.get("hot").getAsBoolean();
                break;
            case "PR":
                kind = g -> g.get("sale_type").getAsInt() > 1;
                break;
            case "SK":
                kind = g -> g.get("sk").getAsBoolean();
                break;
            default:
                kind = g -> true;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.seed("goods").getAsJsonObject().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean in = kind.test(g) && inCategory(server, g, cateId) && colourOf(g, colourGroup) != null;
            for (int i = 0; i < ids.length && in; i++) {
                in = hasAttr(g, ids[i], i < values.length ? values[i] : "");
            }
            if (in) {
                list.add(g);
            }
        }
        if (Arrays.asList("addtime", "salesVolume", "shop_price").contains(sortField)) {
            Comparator<JsonObject> order = Comparator.comparing(g -> g.get(sortField).getAsString(),
                    "addtime".equals(sortField) ? Comparator.naturalOrder() : Comparator.comparingDouble(Double::parseDouble));
            list.sort("desc".equalsIgnoreCase(sortBy) ? order.reversed() : order);
        }
        return list;
    }

    /** A goods is in category "0", its own category and that one's parent. */
    private static boolean inCategory(ShopServer server, JsonObject g, String cateId) {
        if ("0".equals(cateId) || g.get("cat_id").getAsString().equals(cateId)) {
            return true;
        }
        for (JsonElement c : server.seed("categories").getAsJsonArray()) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("_id").equals(g.get("cat_id"))) {
                return category.get("_parent_id").getAsString().equals(cateId);
            }
        }
        return false;
    }

    private static boolean hasAttr(JsonObject g, String id, String value) {
        for (JsonElement a : g.getAsJsonArray("attrs")) {
            JsonObject attr = a.getAsJsonObject();
            if (attr.get("attr_id").getAsString().equals(id) && attr.get("attr_value").getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The first colour of the goods in that colour group ("0" any), or null. */
    private static JsonObject colourOf(JsonObject g, String colourGroup) {
        for (JsonElement c : g.getAsJsonArray("colors")) {
            if ("0".equals(colourGroup) || c.getAsJsonObject().get("colorcat_id").getAsString().equals(colourGroup)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject firstColour(JsonObject g) {
        return colourOf(g, "0");
    }

    private static List<JsonObject> rows(ShopServer server, List<JsonObject> goods, String colourGroup) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject colour = colourOf(g, colourGroup);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"goods_id", "goods_name", "goods_sn", "integral", "market_price", "sale_type", "shop_price"}) {
                row.add(key, g.get(key));
            }
            row.addProperty("goods_thumb", image(server, thumb(g, colour, "1")));
            row.addProperty("goods_thumb2", image(server, thumb(g, colour, "s")));
            row.add("img_color", colour.get("img_color"));
            row.addProperty("color_code", colour.get("img_color").getAsInt());
            row.addProperty("arrive_time", "");
            rows.add(row);
        }
        return rows;
    }

    private static <T> List<T> page(List<T> all, String size, String index) {
        int count = Integer.parseInt(size);
        int from = Math.min((Integer.parseInt(index) - 1) * count, all.size());
        return all.subList(from, Math.min(from + count, all.size()));
    }

    private static List<JsonObject> first(List<JsonObject> goods, String count) {
        return goods.subList(0, Math.min(Integer.parseInt(count), goods.size()));
    }

    private static Map<String, Object> properties(List<JsonObject> goods) {
        Map<String, JsonObject> colours = new LinkedHashMap<>();
        Map<String, JsonObject> attrs = new LinkedHashMap<>();
        for (JsonObject g : goods) {
            for (JsonElement c : g.getAsJsonArray("colors")) {
                JsonObject colour = c.getAsJsonObject();
                JsonObject group = colours.computeIfAbsent(colour.get("colorcat_id").getAsString(), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.add("PropertyName", colour.get("colorcat_name"));
                    o.add("colorPropertyArray", new JsonArray());
                    return o;
                });
                JsonObject item = new JsonObject();
                item.add("color_id", colour.get("img_color"));
                item.add("color_name", colour.get("colorname"));
                item.add("colorcat_id", colour.get("colorcat_id"));
                item.add("colorcat_name", colour.get("colorcat_name"));
                if (!group.getAsJsonArray("colorPropertyArray").contains(item)) {
                    group.getAsJsonArray("colorPropertyArray").add(item);
                }
            }
            for (JsonElement a : g.getAsJsonArray("attrs")) {
                JsonObject attr = a.getAsJsonObject();
                JsonObject group = attrs.computeIfAbsent(attr.get("attr_id").getAsString(), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.add("PropertyName", attr.get("attr_name"));
                    o.add("GoodPropertyArray", new JsonArray());
                    return o;
                });
                if (!group.getAsJsonArray("GoodPropertyArray").contains(attr)) {
                    group.getAsJsonArray("GoodPropertyArray").add(attr);
                }
            }
        }
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("ColorPropertyListArray", colours.values());
        property.put("GoodPropertyListArray", attrs.values());
        return property;
    }

    /** The goods a detail list names by its first parameter. */
    private static List<JsonObject> picked(ShopServer server, String list, String id) throws ShopServer.Failure {
        List<JsonObject> goods = new ArrayList<>();
        if ("GetLookBookDetail_List".equals(list)) {
            for (JsonElement b : server.seed("lookbooks").getAsJsonArray()) {
                for (JsonElement pg : b.getAsJsonObject().getAsJsonArray("pages")) {
                    if (pg.getAsJsonObject().get("_image_id").getAsString().equals(id)) {
                        for (JsonElement item : pg.getAsJsonObject().getAsJsonArray("goods")) {
                            JsonObject g = find(server, item.getAsJsonArray().get(0).getAsString()).deepCopy();
                            JsonArray colours = new JsonArray();
                            colours.add(colour(g, item.getAsJsonArray().get(1).getAsString()));
                            for (JsonElement c : g.getAsJsonArray("colors")) {
                                if (!colours.contains(c)) {
                                    colours.add(c);
                                }
                            }
                            g.add("colors", colours); // the page's colour first
                            goods.add(g);
                        }
                    }
                }
            }
        } else if ("Get_MatchLinkGoodDetail_List".equals(list)) {
            for (JsonElement m : find(server, id).getAsJsonArray("match")) {
                goods.add(find(server, m.getAsString()));
            }
        } else {
            for (JsonElement e : server.seed("goods").getAsJsonObject().getAsJsonArray("goods")) {
                String sn = e.getAsJsonObject().get("goods_sn").getAsString();
                if ("GetGoods_ProductNo".equals(list) ? id.equals(sn) || id.startsWith(sn + "-")
                        : e.getAsJsonObject().get("goods_id").getAsString().equals(id)) {
                    goods.add(e.getAsJsonObject());
                }
            }
        }
        if (goods.isEmpty()) {
            throw new ShopServer.Failure("商品不存在或已下架");
        }
        return goods;
    }

    /** The goods as the detail screen reads them (ItemGoods with an ItemColor a colour). */
    private static List<JsonObject> details(ShopServer server, List<JsonObject> goods, String member, String cookie) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonArray colours = new JsonArray();
            for (JsonElement c : g.getAsJsonArray("colors")) {
                JsonObject colour = c.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("goods_id", g.get("goods_id"));
                item.add("goods_name", g.get("goods_name"));
                item.add("good_sn", g.get("goods_sn"));
                item.addProperty("goods_img", image(server, thumb(g, colour, "1")));
                item.add("colorname", colour.get("colorname"));
                item.add("img_color", colour.get("img_color"));
                item.addProperty("arrive_time", "");
                item.add("market_price", g.get("market_price"));
                item.add("shop_price", g.get("shop_price"));
                item.add("intergarl", g.get("integral"));
                item.add("sale_type", g.get("sale_type"));
                item.add("stime", g.get("stime"));
                item.add("etime", g.get("etime"));
                item.addProperty("is_fav_goods", favorite(server.seed("favorites").getAsJsonArray(), member, cookie,
                        g.get("goods_id").getAsString()) == null ? "0" : "1");
                item.addProperty("isMatch1", g.getAsJsonArray("match").size());
                item.addProperty("isMatch2", 0);
                item.addProperty("smallpic", image(server, thumb(g, colour, "s")));
                item.add("arrayPic", pictures(server, "arrayPic", g.get("goods_id").getAsString() + "_360_",
                        g.get("frames").getAsInt()));
                item.add("goodsListEntity", pictures(server, "img_url", g.get("goods_id").getAsString() + "_"
                        + colour.get("img_color").getAsString() + "_", colour.get("images").getAsInt()));
                item.add("show_desc", g.get("show_desc"));
                colours.add(item);
            }
            JsonObject itemGoods = new JsonObject();
            itemGoods.add("goodsId", g.get("goods_id"));
            itemGoods.add("goodsName", g.get("goods_name"));
            itemGoods.addProperty("functype", g.get("sk").getAsBoolean() ? "SK" : "");
            itemGoods.add("dataList", colours);
            items.add(itemGoods);
        }
        return items;
    }

    private static JsonArray pictures(ShopServer server, String key, String prefix, int count) {
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject picture = new JsonObject();
            picture.addProperty(key, image(server, prefix + i + ".png"));
            pictures.add(picture);
        }
        return pictures;
    }

    private static Object addToCart(ShopServer server, List<String> p, String member, String cookie) throws ShopServer.Failure {
        JsonObject g = find(server, p.get(1));
        JsonObject colour = null;
        JsonObject size = null;
        for (JsonElement c : g.getAsJsonArray("colors")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                if (s.getAsJsonObject().get("product_id").getAsString().equals(p.get(2))) {
                    colour = c.getAsJsonObject();
                    size = s.getAsJsonObject();
                }
            }
        }
        if (size == null) {
            throw new ShopServer.Failure("该尺码不存在");
        }
        int number = Integer.parseInt(p.get(3));
        if (number < 1) {
            throw new ShopServer.Failure("购买数量有误");
        }
        JsonArray cart = server.seed("cart").getAsJsonArray();
        JsonObject line = null;
        int recId = 0;
        for (JsonElement l : cart) {
            JsonObject other = l.getAsJsonObject();
            recId = Math.max(recId, other.get("rec_id").getAsInt());
            if (owns(other, member, cookie) && other.get("product_id").getAsString().equals(p.get(2))) {
                line = other;
            }
        }
        int total = number + (line == null ? 0 : line.get("number").getAsInt());
        int stock = size.get("product_number").getAsInt();
        if (total > stock) {
            throw new ShopServer.Failure("库存不足，仅剩" + stock + "件");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("rec_id", String.valueOf(recId + 1));
            line.addProperty("user_id", member);
            line.addProperty("cookie_id", cookie);
            line.add("goods_id", g.get("goods_id"));
            line.add("goods_name", g.get("goods_name"));
            line.add("goods_sn", g.get("goods_sn"));
            line.addProperty("product_id", p.get(2));
            line.addProperty("product_sn", g.get("goods_sn").getAsString() + "-" + p.get(2));
            line.addProperty("goods_attr", ShopServer.text(p.get(4)).trim());
            line.add("img_color", colour.get("img_color"));
            line.addProperty("goods_type", p.get(6));
            line.addProperty("goods_price", g.get("shop_price").getAsString());
            line.addProperty("exchange_price", g.get("shop_price").getAsString());
            line.addProperty("market_price", g.get("market_price").getAsString());
            line.addProperty("integral", g.get("integral").getAsString());
            line.addProperty("goods_img", image(server, thumb(g, colour, "1")));
            line.addProperty("thumb_url", image(server, thumb(g, colour, "1")));
            line.addProperty("thumb2_url", image(server, thumb(g, colour, "s")));
            cart.add(line);
        }
        line.addProperty("number", String.valueOf(total));
        line.addProperty("product_number", String.valueOf(stock));
        return null;
    }

    private static Object storeStock(ShopServer server, List<String> p) throws ShopServer.Failure {
        JsonObject g = find(server, p.get(0));
        List<String> sizeIds = Arrays.asList(p.get(2).split(","));
        double lat = Double.parseDouble(p.get(3));
        double lng = Double.parseDouble(p.get(4));
        List<JsonObject> rows = new ArrayList<>();
        Map<JsonObject, Double> distances = new LinkedHashMap<>();
        for (JsonElement st : server.seed("goods").getAsJsonObject().getAsJsonArray("stores")) {
            JsonObject store = st.getAsJsonObject();
            StringBuilder sizes = new StringBuilder();
            for (JsonElement s : colour(g, p.get(1)).getAsJsonArray("sizes")) {
                JsonObject size = s.getAsJsonObject();
                JsonElement n = store.getAsJsonObject("stock").get(size.get("product_id").getAsString());
                if (sizeIds.contains(size.get("goods_attr_id").getAsString()) && n != null && n.getAsInt() > 0) {
                    sizes.append(sizes.length() == 0 ? "" : "、").append(size.get("attr_value").getAsString());
                }
            }
            if (sizes.length() > 0) {
                double km = distance(lat, lng, store.get("lat").getAsDouble(), store.get("lng").getAsDouble());
                JsonObject row = new JsonObject();
                row.add("store_name", store.get("store_name"));
                row.add("area_name", store.get("area_name"));
                row.addProperty("size_name", sizes.toString());
                row.addProperty("distance", String.format("%.1fkm", km));
                distances.put(row, km);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(distances::get));
        JsonObject goods = new JsonObject();
        goods.add("goods_id", g.get("goods_id"));
        goods.add("goods_name", g.get("goods_name"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("GoodsMpEntity", goods);
        answer.put("ListGdsi", page(rows, p.get(6), String.valueOf(Integer.parseInt(p.get(5)) + 1)));
        return answer;
    }

    /** Kilometres between two points on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject lookbookPage(ShopServer server, JsonObject book, JsonObject page) throws ShopServer.Failure {
        JsonArray items = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("goods")) {
            JsonObject g = find(server, e.getAsJsonArray().get(0).getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("_id", items.size() + 1);
            item.add("_goods_id", g.get("goods_id"));
            item.add("_color_id", e.getAsJsonArray().get(1));
            item.add("_image_id", page.get("_image_id"));
            item.addProperty("_goods_img", image(server, thumb(g, colour(g, e.getAsJsonArray().get(1).getAsString()), "s")));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("_lb_id", book.get("_id"));
        answer.add("_image_id", page.get("_image_id"));
        answer.addProperty("_image_path", image(server, page.get("_image_path").getAsString()));
        answer.add("_imggoods", items);
        return answer;
    }

    private static List<JsonObject> articles(ShopServer server, String kind, String thumb) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : server.seed("articles").getAsJsonObject().getAsJsonArray(kind)) {
            JsonObject article = a.getAsJsonObject().deepCopy();
            article.addProperty(thumb, image(server, article.get(thumb).getAsString()));
            list.add(article);
        }
        return list;
    }

    static JsonObject find(ShopServer server, String goodsId) throws ShopServer.Failure {
        for (JsonElement e : server.seed("goods").getAsJsonObject().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("商品不存在或已下架");
    }

    private static JsonObject colour(JsonObject g, String imgColor) throws ShopServer.Failure {
        for (JsonElement c : g.getAsJsonArray("colors")) {
            if (c.getAsJsonObject().get("img_color").getAsString().equals(imgColor)) {
                return c.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("该颜色不存在");
    }

    /** A member's line (user_id), or a guest's ("0") by cookie_id. */
    private static boolean owns(JsonObject line, String member, String cookie) {
        return line.get("user_id").getAsString().equals(member)
                && (!"0".equals(member) || line.get("cookie_id").getAsString().equals(cookie));
    }

    /** Whether a favourite is the member's: his own, or one a guest ("0") made with that cookie on his device. */
    static boolean favouriteOf(JsonObject favourite, String member, String cookie) {
        String owner = favourite.get("user_id").getAsString();
        return "0".equals(owner) ? favourite.get("cookie_id").getAsString().equals(cookie) : owner.equals(member);
    }

    private static JsonObject favorite(JsonArray favorites, String member, String cookie, String goodsId) {
        for (JsonElement f : favorites) {
            if (favouriteOf(f.getAsJsonObject(), member, cookie) && f.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    private static String thumb(JsonObject g, JsonObject colour, String kind) {
        return g.get("goods_id").getAsString() + "_" + colour.get("img_color").getAsString() + "_" + kind + ".png";
    }

    /** A favourite goods as the favourites list shows it. */
    static JsonObject favouriteRow(ShopServer server, String goodsId) throws ShopServer.Failure {
        JsonObject g = find(server, goodsId);
        JsonObject row = new JsonObject();
        row.addProperty("_goods_id", goodsId);
        row.addProperty("_goods_sn", g.get("goods_sn").getAsString());
        row.addProperty("_goods_name", g.get("goods_name").getAsString());
        row.addProperty("_goods_thumb", image(server, thumb(g, firstColour(g), "s")));
        return row;
    }

    /** The address of an image the server serves. */
    private static String image(ShopServer server, String name) {
        return java.net.URI.create(server.baseUrl()).resolve("/images/" + name).toString();
    }
}
