package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Cart, order form and orders. The cart lines of seed/cart.json belong to user_id, or for a guest ("0") to cookie_id.
 * GetBuyCarGoodList (member, cookie) answers that cart; BatchOptimize_BuyCar ([{RecID,Number,IsDel}]) changes counts
 * (refused beyond the stock, with the stock as current_number) or deletes lines; Get_BuyCart_YouHuiMsg (price, count)
 * lets at most 20 pieces go to the order form. Get_JieSuanList (member, product ids, coupon, points, balance, store,
 * address, gifts) works out the settlement of those cart lines: default or chosen address of seed/addresses.json,
 * the member's usable coupons of seed/coupons.json (an order placed with one uses it), points (100 = 1 yuan), balance,
 * free shipping from 199 yuan.
 * Add_OrderInfo_ForChangeByProductIds places that settlement as an unpaid order of seed/orders.json and takes the lines
 * out of the cart. GetPaymentList, GetReceTimeList, Get_BonusList (member, usable ids, page from 0, size) list the choices.
 * GetAddressList answers the regions; GetUserAddressList, Add_Address, Edit_Address, Del_Address,
 * Update_AddressIsDefault keep the member's addresses. Get_OrderInfo_List_ByMemberId, Get_APP_VariousType_OrderList
 * (1 unpaid, 2 to ship, 3 shipped, 4 returns), Get_MWIN_OrderList_ByMemberId (store orders) list orders, newest first,
 * and Get_APP_OrderCount_ByUserID counts those four types;
 * Get_ALLOrderEntity answers one; Get_Order_CanPayStatus, GetWuLiu_Link, Get_moto_order_cancel_reasonList,
 * Cancel_OrderInfo, ConfirmGetGoods act on it; GetReason_List, Create_ReshipOrder and Get_TuiHuanHuo_DetailList keep
 * return and exchange requests of received orders.
 */
public class CartEndpoints {

    private static final String[] SALE = {"goods_price", "exchange_price"};

    public static void register(ShopServer server) {
        server.add("GetBuyCarGoodList", (p, body) -> cart(server, p.get(0), p.get(1)));
        server.add("BatchOptimize_BuyCar", (p, body) -> {
            JsonArray changes = new Gson().fromJson(p.get(0), JsonArray.class);
            JsonArray cart = server.seed("cart").getAsJsonArray();
            for (JsonElement c : changes) {
                JsonObject change = c.getAsJsonObject();
                JsonObject line = find(cart, "rec_id", change.get("RecID").getAsString());
                if (line == null) {
                    throw new ShopServer.Failure("购物车中没有该商品");
                } else if ("1".equals(change.get("IsDel").getAsString())) {
                    cart.remove(line);
                } else if (change.get("Number").getAsInt() > line.get("product_number").getAsInt()) {
                    JsonObject stock = new JsonObject();
                    stock.add("current_number", line.get("product_number"));
                    stock.add("product_id", line.get("product_id"));
                    throw new ShopServer.Failure("0", "库存不足", List.of(stock));
                } else {
                    line.addProperty("number", change.get("Number").getAsString());
                }
            }
            return null;
        });
        server.add("Get_BuyCart_YouHuiMsg", (p, body) -> {
            JsonObject check = new JsonObject();
            boolean many = Integer.parseInt(p.get(1)) > 20;
            check.addProperty("id", many ? "1" : "0");
            check.addProperty("alert_text", many ? "每单最多结算20件商品" : "");
            return check;
        });
        server.add("Get_JieSuanList", (p, body) -> settle(server, p.get(0), p.get(1), p.get(2), p.get(3), p.get(4), p.get(6)));
        server.add("Add_OrderInfo_ForChangeByProductIds", (p, body) -> place(server, p));
        server.add("GetPaymentList", (p, body) -> orders(server).get("payways"));
        server.add("GetReceTimeList", (p, body) -> orders(server).get("recetimes"));
        server.add("Get_BonusList", (p, body) -> {
            List<String> usable = Arrays.asList(p.get(1).split(","));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement c : server.seed("coupons").getAsJsonArray()) {
                JsonObject coupon = c.getAsJsonObject().deepCopy();
                if (HomeEndpoints.usable(coupon, p.get(0))) {
                    coupon.addProperty("isEnabled", usable.contains(coupon.get("bonus_id").getAsString()) ? "1" : "0");
                    rows.add(coupon);
                }
            }
            return page(rows, Integer.parseInt(p.get(2)) + 1, Integer.parseInt(p.get(3))); // pages from 0
        });
        server.add("GetAddressList", (p, body) -> addresses(server).get("regions"));
        server.add("GetUserAddressList", (p, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement a : addresses(server).getAsJsonArray("addresses")) {
                if (a.getAsJsonObject().get("user_id").getAsString().equals(p.get(0))) {
                    rows.add(address(server, a.getAsJsonObject()));
                }
            }
            return rows;
        });
        server.add("Update_AddressIsDefault", (p, body) -> {
            JsonObject chosen = userAddress(server, p.get(0));
            for (JsonElement a : addresses(server).getAsJsonArray("addresses")) {
                if (a.getAsJsonObject().get("user_id").equals(chosen.get("user_id"))) {
                    a.getAsJsonObject().addProperty("IsDefault", a == chosen ? "1" : "0");
                }
            }
            return null;
        });
        server.add("Del_Address", (p, body) -> {
            addresses(server).getAsJsonArray("addresses").remove(userAddress(server, p.get(0)));
            return null;
        });
        server.add("Add_Address", (p, body) -> {
            JsonArray all = addresses(server).getAsJsonArray("addresses");
            int id = 0;
            for (JsonElement a : all) {
                id = Math.max(id, a.getAsJsonObject().get("address_id").getAsInt());
            }
            JsonObject added = new JsonObject();
            added.addProperty("address_id", String.valueOf(id + 1));
            added.addProperty("user_id", ShopServer.text(p.get(0)));
            added.addProperty("IsDefault", "0");
            added.addProperty("IsStore", "0");
            added.addProperty("zipcode", "");
            added.addProperty("email", "");
            fill(server, added, p);
            all.add(added);
            return null;
        });
        server.add("Edit_Address", (p, body) -> fill(server, userAddress(server, ShopServer.text(p.get(0))), p));
        server.add("Get_OrderInfo_List_ByMemberId", (p, body) -> page(orderRows(server, p.get(0), "0", "0"), Integer.parseInt(p.get(1)), 10));
        server.add("Get_APP_VariousType_OrderList", (p, body) -> page("4".equals(p.get(1)) ? returnRows(server, p.get(0))
                : orderRows(server, p.get(0), "0", p.get(1)), Integer.parseInt(p.get(3)), Integer.parseInt(p.get(2))));
        server.add("Get_APP_OrderCount_ByUserID", (p, body) -> {
            JsonObject count = new JsonObject();
            String[] keys = {"wait_to_pay", "wait_to_shipping", "wait_to_receiving"};
            for (int type = 1; type <= keys.length; type++) {
                count.addProperty(keys[type - 1], String.valueOf(orderRows(server, p.get(0), "0", String.valueOf(type)).size()));
            }
            count.addProperty("return_exchanged", String.valueOf(returnRows(server, p.get(0)).size()));
            return count;
        });
        server.add("Get_MWIN_OrderList_ByMemberId", (p, body) -> page(orderRows(server, p.get(0), "1", p.get(3)),
                Integer.parseInt(p.get(2)), Integer.parseInt(p.get(1))));
        server.add("Get_ALLOrderEntity", (p, body) -> {
            JsonObject order = order(server, p.get(0));
            JsonObject entity = entity(server, order);
            JsonObject data = new JsonObject();
            data.add("orderEntity", entity);
            JsonArray lines = order.getAsJsonArray("lines").deepCopy();
            for (JsonElement l : lines) {
                l.getAsJsonObject().add("order_No", order.get("order_sn"));
                l.getAsJsonObject().add("order_Id", order.get("order_id"));
            }
            data.add("orderDetailList", lines);
            data.add("orderPromoteGiftList", new JsonArray());
            return data;
        });
        server.add("Get_Order_CanPayStatus", (p, body) -> "1".equals(entity(server, order(server, p.get(0))).get("need_to_pay").getAsString()) ? "1" : "0");
        server.add("GetWuLiu_Link", (p, body) -> {
            String invoice = order(server, p.get(0)).get("invoice_no").getAsString();
            if (invoice.isEmpty()) {
                throw new ShopServer.Failure("暂无物流信息");
            }
            return server.baseUrl() + "wuliu/" + invoice;
        });
        server.add("Get_moto_order_cancel_reasonList", (p, body) -> orders(server).get("cancel_reasons"));
        server.add("Cancel_OrderInfo", (p, body) -> {
            JsonObject order = order(server, p.get(0));
            if (!"0".equals(order.get("shipping_status").getAsString()) || "2".equals(order.get("order_status_Id").getAsString())) {
                throw new ShopServer.Failure("该订单不能取消");
            }
            order.addProperty("order_status_Id", "2");
            return null;
        });
        server.add("ConfirmGetGoods", (p, body) -> {
            JsonObject order = order(server, p.get(0));
            if (!"1".equals(order.get("shipping_status").getAsString())) {
                throw new ShopServer.Failure("该订单尚未发货");
            }
            order.addProperty("shipping_status", "2");
            return null;
        });
        server.add("GetReason_List", (p, body) -> orders(server).get("return_reasons"));
        server.add("Create_ReshipOrder", (p, body) -> reship(server, p));
        server.add("Get_TuiHuanHuo_DetailList", (p, body) -> {
            for (JsonElement r : orders(server).getAsJsonArray("returns")) {
                if (r.getAsJsonObject().get("returnId").getAsString().equals(p.get(1))) {
                    return r;
                }
            }
            throw new ShopServer.Failure("退换货单不存在");
        });
    }

    /** The cart lines of a member, or of a guest's cookie. */
    static List<JsonObject> cart(ShopServer server, String member, String cookie) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement l : server.seed("cart").getAsJsonArray()) {
            JsonObject line = l.getAsJsonObject();
            if ("0".equals(member) ? line.get("cookie_id").getAsString().equals(cookie)
                    : line.get("user_id").getAsString().equals(member)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static JsonObject settle(ShopServer server, String member, String productIds, String bonusId, String usePoint,
                                     String useBalance, String addressId) throws ShopServer.Failure {
        List<String> ids = Arrays.asList(productIds.split(","));
        JsonArray goods = new JsonArray();
        int pieces = 0;
        int integral = 0;
        double amount = 0;
        String refused = null;
        for (JsonObject line : cart(server, member, "")) {
            if (ids.contains(line.get("product_id").getAsString())) {
                JsonObject item = line.deepCopy();
                int n = line.get("number").getAsInt();
                pieces += n;
                integral += line.get("integral").getAsInt() * n;
                amount += line.get(SALE["1".equals(line.get("goods_type").getAsString()) ? 0 : 1]).getAsDouble() * n;
                if (n > line.get("product_number").getAsInt()) {
                    refused = line.get("goods_name").getAsString() + "库存不足";
                }
                goods.add(item);
            }
        }
        JsonObject user = UserEndpoints.user(server, "MemberId", member);
        List<String> usable = new ArrayList<>();
        double couponMoney = 0;
        for (JsonElement c : server.seed("coupons").getAsJsonArray()) {
            JsonObject coupon = c.getAsJsonObject();
            if (HomeEndpoints.usable(coupon, member) && amount >= coupon.get("min_goods_amount").getAsDouble()) {
                usable.add(coupon.get("bonus_id").getAsString());
                if (coupon.get("bonus_id").getAsString().equals(bonusId)) {
                    couponMoney = coupon.get("type_money").getAsDouble();
                }
            }
        }
        int points = user.get("Points").getAsInt();
        int allowPoint = (int) Math.min(points, (amount - couponMoney) * 100);
        double pointMoney = "1".equals(usePoint) ? allowPoint / 100.0 : 0;
        double shipping = amount >= 199 ? 0 : 10;
        double due = amount - couponMoney - pointMoney + shipping;
        double balance = Math.min(user.get("account_balance").getAsDouble(), due);
        JsonObject address = null;
        for (JsonElement a : addresses(server).getAsJsonArray("addresses")) {
            JsonObject one = a.getAsJsonObject();
            if (one.get("user_id").getAsString().equals(member) && (one.get("address_id").getAsString().equals(addressId)
                    || "0".equals(addressId) && "1".equals(one.get("IsDefault").getAsString()))) {
                address = address(server, one);
            }
        }
        JsonObject time = orders(server).getAsJsonArray("recetimes").get(0).getAsJsonObject();

        JsonObject pay = new JsonObject();
        pay.addProperty("user_id", member);
        pay.addProperty("totalNum", String.valueOf(pieces));
        pay.addProperty("totalMarketPrice", String.valueOf(amount));
        pay.addProperty("totalYouHuiPrice", String.valueOf(couponMoney + pointMoney));
        pay.addProperty("shippingFee", String.valueOf(shipping));
        pay.addProperty("account_balance", user.get("account_balance").getAsString());
        pay.addProperty("useCouponsMoney", couponMoney);
        pay.addProperty("canUsebalance", balance);
        pay.addProperty("totalprice", "1".equals(useBalance) ? due - balance : due);
        pay.addProperty("totalIntegral", integral);
        pay.add("receTimeId", time.get("id"));
        pay.add("receTimeName", time.get("rectime"));
        for (String key : new String[]{"address_id", "consignee", "mobile", "address", "province", "city", "district"}) {
            pay.addProperty(key, address == null ? "" : address.get(key).getAsString());
        }
        pay.addProperty("districtAddress", address == null ? "" : address.get("distinctAddress").getAsString()
                + address.get("address").getAsString());
        JsonObject coupons = new JsonObject();
        coupons.addProperty("bonus_ids", String.join(",", usable));
        coupons.addProperty("canUseCouponNum", String.valueOf(usable.size()));
        JsonObject point = new JsonObject();
        point.addProperty("totalPoints", points);
        point.addProperty("allowPoint", allowPoint);
        point.addProperty("allowPointMoney", allowPoint / 100.0);
        point.addProperty("exchangeRate", 0.01);
        JsonObject valid = new JsonObject();
        valid.addProperty("code", goods.size() == 0 || refused != null ? "0" : "1");
        valid.addProperty("msg", goods.size() == 0 ? "没有可结算的商品" : refused == null ? "" : refused);

        JsonObject data = new JsonObject();
        data.add("arrBuyCarEntity", goods);
        data.add("payEntity", pay);
        data.add("couponEntity", coupons);
        data.add("pointEntity", point);
        data.add("listgiftEntity", new JsonArray());
        data.add("validateEntity", valid);
        return data;
    }

    /** Places the settlement of those cart lines as an unpaid order: parameters as Add_OrderInfo_ForChangeByProductIds. */
    private static JsonObject place(ShopServer server, List<String> p) throws ShopServer.Failure {
        String member = p.get(0);
        JsonObject data = settle(server, member, p.get(6), p.get(8), "0".equals(p.get(5)) ? "0" : "1", "0".equals(p.get(9)) ? "0" : "1", p.get(1));
        JsonObject pay = data.getAsJsonObject("payEntity");
        if (!"1".equals(data.getAsJsonObject("validateEntity").get("code").getAsString())) {
            throw new ShopServer.Failure(data.getAsJsonObject("validateEntity").get("msg").getAsString());
        }
        JsonObject way = find(orders(server).getAsJsonArray("payways"), "pay_id", p.get(2));
        JsonObject time = find(orders(server).getAsJsonArray("recetimes"), "id", p.get(3));
        if (pay.get("address_id").getAsString().isEmpty() || way == null || time == null) {
            throw new ShopServer.Failure("请选择收货地址、送货时间和支付方式");
        }
        JsonArray all = orders(server).getAsJsonArray("orders");
        int id = 9000 + all.size() + 1;
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(now) + id);
        order.addProperty("user_id", member);
        order.addProperty("from", "0");
        order.addProperty("order_status_Id", "0");
        order.addProperty("shipping_status", "0");
        order.addProperty("paystatus_Id", "0");
        order.add("pay_code", way.get("pay_code"));
        order.add("pay_name", way.get("pay_name"));
        order.add("consignee", pay.get("consignee"));
        order.add("mobile", pay.get("mobile"));
        order.add("district", pay.get("district"));
        order.add("Address", pay.get("address"));
        order.add("rectime", time.get("rectime"));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.add("shipping_fee", pay.get("shippingFee"));
        order.add("bonus", pay.get("useCouponsMoney"));
        order.addProperty("integral_money", data.getAsJsonObject("pointEntity").get("allowPointMoney").getAsDouble()
                * ("0".equals(p.get(5)) ? 0 : 1));
        order.addProperty("surplus", "0".equals(p.get(9)) ? 0 : pay.get("canUsebalance").getAsDouble());
        order.add("integral", pay.get("totalIntegral"));
        order.addProperty("postscript", ShopServer.text(p.get(10)).trim());
        order.addProperty("invoice_no", "");
        order.addProperty("shipping_name", "");
        JsonArray lines = new JsonArray();
        JsonArray cart = server.seed("cart").getAsJsonArray();
        for (JsonElement g : data.getAsJsonArray("arrBuyCarEntity")) {
            JsonObject item = g.getAsJsonObject();
            String[] attr = item.get("goods_attr").getAsString().split(" ");
            JsonObject line = new JsonObject();
            line.addProperty("goodsType", item.get("goods_type").getAsInt());
            line.add("goods_Name", item.get("goods_name"));
            line.addProperty("goods_num", item.get("number").getAsInt());
            line.addProperty("price", item.get("market_price").getAsDouble());
            line.addProperty("goodPrice", item.get("goods_price").getAsDouble());
            line.addProperty("exchange_price", item.get("exchange_price").getAsDouble());
            line.addProperty("exchange_integral", item.get("integral").getAsInt());
            line.addProperty("colorName", attr[0].substring(attr[0].indexOf(':') + 1));
            line.addProperty("sizeName", attr[attr.length - 1].substring(attr[attr.length - 1].indexOf(':') + 1));
            line.add("img_url", item.get("thumb_url"));
            line.add("product_sn", item.get("product_sn"));
            line.add("goodsId", item.get("goods_id"));
            line.add("img_color", item.get("img_color"));
            line.add("productId", item.get("product_id"));
            lines.add(line);
            cart.remove(find(cart, "rec_id", item.get("rec_id").getAsString()));
        }
        order.add("lines", lines);
        all.add(order);
        JsonObject coupon = find(server.seed("coupons").getAsJsonArray(), "bonus_id", p.get(8));
        if (coupon != null && order.get("bonus").getAsDouble() > 0) {
            coupon.add("order_id", order.get("order_id"));
        }
        JsonObject placed = new JsonObject();
        placed.add("OrderId", order.get("order_id"));
        placed.add("OrderSn", order.get("order_sn"));
        return placed;
    }

    /** The order as Get_ALLOrderEntity answers it, its texts and sums worked out from its state and lines. */
    private static JsonObject entity(ShopServer server, JsonObject order) {
        JsonObject e = order.deepCopy();
        e.remove("lines");
        double amount = 0;
        int goodsIntegral = 0;
        for (JsonElement l : order.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            amount += line.get(line.get("goodsType").getAsInt() == 1 ? "goodPrice" : "exchange_price").getAsDouble()
                    * line.get("goods_num").getAsInt();
            goodsIntegral += line.get("exchange_integral").getAsInt() * line.get("goods_num").getAsInt();
        }
        double off = e.get("bonus").getAsDouble() + e.get("integral_money").getAsDouble();
        boolean cancelled = "2".equals(e.get("order_status_Id").getAsString());
        boolean paid = "2".equals(e.get("paystatus_Id").getAsString());
        boolean online = e.get("pay_code").getAsString().matches("alipay|wxpay");
        String shipping = e.get("shipping_status").getAsString();
        e.addProperty("order_amount", amount - off - e.get("surplus").getAsDouble() + e.get("shipping_fee").getAsDouble());
        e.addProperty("totalMarketPrice", String.valueOf(amount));
        e.addProperty("totalYouHuiPrice", String.valueOf(off));
        e.addProperty("goods_integral", goodsIntegral);
        e.addProperty("pay_status", paid ? "已付款" : "未付款");
        e.addProperty("orderStatus", cancelled ? "已取消" : !paid && online ? "待付款" : "0".equals(shipping) ? "待发货"
                : "1".equals(shipping) ? "已发货" : "已收货");
        e.addProperty("need_to_pay", !cancelled && !paid && online ? "1" : "0");
        e.addProperty("need_append_address", "0");
        e.addProperty("isallow_tuihuanhuo", !cancelled && "2".equals(shipping) ? "1" : "0");
        e.addProperty("RegionAddr", region(server, e.get("district").getAsString()));
        return e;
    }

    /** The member's orders of that source (0 phone, 1 store) and list type (0 all, 1 unpaid, 2 to ship, 3 shipped). */
    private static List<JsonObject> orderRows(ShopServer server, String member, String from, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement o : orders(server).getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!order.get("user_id").getAsString().equals(member) || !order.get("from").getAsString().equals(from)) {
                continue;
            }
            JsonObject e = entity(server, order);
            String status = e.get("orderStatus").getAsString();
            if ("0".equals(type) || status.equals(new String[]{"", "待付款", "待发货", "已发货"}[Integer.parseInt(type)])) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"order_id", "order_sn", "orderStatus", "createTime", "need_append_address", "need_to_pay"}) {
                    row.add(key, e.get(key));
                }
                row.addProperty("order_amount", String.valueOf(e.get("order_amount").getAsDouble()));
                rows.add(0, row);
            }
        }
        return rows;
    }

    private static List<JsonObject> returnRows(ShopServer server, String member) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement r : orders(server).getAsJsonArray("returns")) {
            JsonObject back = r.getAsJsonObject();
            if (back.get("user_id").getAsString().equals(member)) {
                JsonObject row = new JsonObject();
                row.add("returnId", back.get("returnId"));
                row.add("returnSn", back.get("returnNo"));
                row.add("stateName", back.get("statusName"));
                row.addProperty("orderTypeName", "1".equals(back.get("orderType").getAsString()) ? "退货" : "换货");
                row.add("formatAddTime", back.get("add_time"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** A return or exchange request: parameters as Create_ReshipOrder. */
    private static Object reship(ShopServer server, List<String> p) throws ShopServer.Failure {
        JsonObject order = order(server, p.get(0));
        JsonObject line = find(order.getAsJsonArray("lines"), "productId", p.get(11));
        int n = Integer.parseInt(p.get(9));
        if (!"1".equals(entity(server, order).get("isallow_tuihuanhuo").getAsString()) || line == null) {
            throw new ShopServer.Failure("该订单不能退换货");
        } else if (n < 1 || n > line.get("goods_num").getAsInt()) {
            throw new ShopServer.Failure("退换数量有误");
        }
        boolean refund = "1".equals(p.get(2));
        JsonArray all = orders(server).getAsJsonArray("returns");
        JsonObject back = new JsonObject();
        back.addProperty("returnId", String.valueOf(all.size() + 1));
        back.addProperty("returnNo", "R" + order.get("order_sn").getAsString() + (all.size() + 1));
        back.addProperty("user_id", p.get(1));
        back.add("relateOrderNo", order.get("order_sn"));
        back.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        back.addProperty("statusName", "待审核");
        back.addProperty("orderType", p.get(2));
        back.addProperty("returnGoodsNum", String.valueOf(n));
        String reason = ShopServer.text(p.get(4)).trim();
        for (JsonElement r : orders(server).getAsJsonArray("return_reasons")) {
            if (r.getAsJsonObject().get("_id").getAsString().equals(p.get(3)) && !"0".equals(p.get(3))) {
                reason = r.getAsJsonObject().get("_reason").getAsString();
            }
        }
        back.addProperty("returnReason", reason);
        back.addProperty("returnRemark", "");
        back.addProperty("bankUser", refund ? ShopServer.text(p.get(13)) : "");
        back.addProperty("bankName", refund ? ShopServer.text(p.get(14)) : "");
        back.addProperty("bankAccount", refund ? ShopServer.text(p.get(15)) : "");
        back.addProperty("returnAmount", String.valueOf(line.get("goodPrice").getAsDouble() * n));
        back.addProperty("returnIntegral", String.valueOf(line.get("exchange_integral").getAsInt() * n));
        back.addProperty("consignee", ShopServer.text(p.get(5)));
        back.addProperty("mobile", p.get(6));
        back.addProperty("Address", region(server, p.get(7)) + ShopServer.text(p.get(8)));
        back.add("rectime", order.get("rectime"));
        JsonObject goods = new JsonObject();
        goods.add("goodsName", line.get("goods_Name"));
        goods.add("colorName", line.get("colorName"));
        goods.add("sizeName", line.get("sizeName"));
        goods.addProperty("statusName", "待审核");
        goods.add("goodsImg", line.get("img_url"));
        JsonArray detail = new JsonArray();
        detail.add(goods);
        back.add("returnShipDatail", detail);
        all.add(back);
        return null;
    }

    /** Sets consignee, district, street and mobile of an address from the (URL-encoded) parameters 1-4. */
    private static Object fill(ShopServer server, JsonObject address, List<String> p) throws ShopServer.Failure {
        String district = ShopServer.text(p.get(2)).trim();
        JsonObject region = find(addresses(server).getAsJsonArray("regions"), "region_id", district);
        if (region == null || !"3".equals(region.get("region_grade").getAsString())) {
            throw new ShopServer.Failure("请选择所在地区");
        }
        address.addProperty("consignee", ShopServer.text(p.get(1)).trim());
        address.addProperty("district", district);
        address.addProperty("address", ShopServer.text(p.get(3)).trim());
        address.addProperty("mobile", ShopServer.text(p.get(4)).trim());
        return null;
    }

    /** The address as the app reads it: with its province, city and "省-市-区" text worked out from its district. */
    private static JsonObject address(ShopServer server, JsonObject a) {
        JsonObject out = a.deepCopy();
        JsonArray regions = addresses(server).getAsJsonArray("regions");
        JsonObject district = find(regions, "region_id", a.get("district").getAsString());
        JsonObject city = find(regions, "region_id", district.get("parentId").getAsString());
        out.addProperty("city", city.get("region_id").getAsString());
        out.addProperty("province", city.get("parentId").getAsString());
        out.addProperty("country", "1");
        out.addProperty("distinctAddress", region(server, a.get("district").getAsString()));
        return out;
    }

    /** "省-市-区" of a district id. */
    private static String region(ShopServer server, String district) {
        JsonArray regions = addresses(server).getAsJsonArray("regions");
        List<String> names = new ArrayList<>();
        for (JsonObject r = find(regions, "region_id", district); r != null; r = find(regions, "region_id", r.get("parentId").getAsString())) {
            names.add(0, r.get("local_name").getAsString());
        }
        return String.join("-", names);
    }

    private static JsonObject userAddress(ShopServer server, String id) throws ShopServer.Failure {
        JsonObject a = find(addresses(server).getAsJsonArray("addresses"), "address_id", id);
        if (a == null) {
            throw new ShopServer.Failure("地址不存在");
        }
        return a;
    }

    private static JsonObject order(ShopServer server, String id) throws ShopServer.Failure {
        JsonObject o = find(orders(server).getAsJsonArray("orders"), "order_id", id);
        if (o == null) {
            throw new ShopServer.Failure("订单不存在");
        }
        return o;
    }

    private static JsonObject orders(ShopServer server) {
        return server.seed("orders").getAsJsonObject();
    }

    private static JsonObject addresses(ShopServer server) {
        return server.seed("addresses").getAsJsonObject();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page index (from 1) of rows, size rows a page. */
    private static List<JsonObject> page(List<JsonObject> rows, int index, int size) {
        return rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size));
    }
}
