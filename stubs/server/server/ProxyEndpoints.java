package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The agent programme. A member's agent status is his agent_status in seed/users.json; seed/agents.json holds the
 * programme's settings and the applications (name, ID, bank), seed/invites.json the members each agent brought in,
 * seed/commissions.json his commissions with their orders, seed/balance.json the balance changes, seed/cashouts.json
 * the cash-outs. Lists are paged by 10 (page 1 first).
 * Get_Agent_Status (member) answers the status; Get_Agent_Entity (member) his application and the cash-out minimum;
 * ApplyAgent / Update_Agent (JSON body) file or change an application, which then waits (status 0), answered as
 * {"Apply_AgentResult"|"Update_AgentResult":{code,msg}}; Get_Share_Agent_ConfigAndStatus (member) the share texts and
 * his invite link; Get_NewUserRecordList_ByParentId / Get_NewUserList_ByParentId (member, page) his invited members,
 * as rewards or as members; Get_Agent_Comm_RecordList (member, 0 all / 1 done / 2 frozen / 3 cancelled, page) his
 * commissions with their count and sum; Get_ALLOrderEntityForAgent (commission id) its order;
 * Add_Agent_Cashout (member, name, bank, account, amount) moves the amount from his balance to the frozen sum;
 * Get_Agent_CashoutList (member, page), Get_Agent_CashoutEntity (member, id) and Get_User_AccountList (member, page)
 * answer his cash-outs and balance changes, newest first.
 */
public class ProxyEndpoints {

    private static final int PAGE = 10;
    private static final String[] STATUS_NAMES = {"审核中", "已通过", "未通过", "已取消"};
    private static final String[] COMM_STATUS = {"冻结中", "已完成", "已取消"};
    private static final String[] INVITE_STATUS = {"未下单", "待领取", "已领取"};
    private static final String[] CHANGE_TYPES = {"", "佣金收入", "提现申请", "提现退回"};

    public static void register(ShopServer server) {
        server.add("Get_Agent_Status", (params, body) -> {
            JsonObject user = member(server, params.get(0));
            Map<String, String> status = new LinkedHashMap<>();
            status.put("activate_agent", config(server, "activate_agent"));
            status.put("agent_status", user.get("agent_status").getAsString());
            status.put("agent_condiction", config(server, "agent_condiction"));
            return status;
        });
        server.add("Get_Agent_Entity", (params, body) -> {
            JsonObject agent = agent(server, params.get(0));
            if (agent == null) {
                throw new ShopServer.Failure("没有申请记录");
            }
            JsonObject entity = agent.deepCopy();
            entity.addProperty("idPicData", domain(server) + agent.get("idPicData").getAsString());
            entity.addProperty("cashout_limit", config(server, "cashout_limit"));
            return entity;
        });
        server.add("ApplyAgent", (params, body) -> apply(server, body, false));
        server.add("Update_Agent", (params, body) -> apply(server, body, true));
        server.add("Get_Share_Agent_ConfigAndStatus", (params, body) -> {
            JsonObject user = member(server, params.get(0));
            String status = user.get("agent_status").getAsString();
            Map<String, String> share = new LinkedHashMap<>();
            for (String key : new String[] {"share_title", "share_content", "share_display_text", "show_share_code", "activate_agent"}) {
                share.put(key, config(server, key));
            }
            share.put("share_url", domain(server) + config(server, "share_url") + "?code=" + user.get("user_code").getAsString());
            share.put("agent_status", status);
            share.put("agent_status_name", status.matches("[0-3]") ? STATUS_NAMES[Integer.parseInt(status)] : "");
            share.put("show_share_result", user.get("show_share_result").getAsString());
            return share;
        });
        server.add("Get_NewUserRecordList_ByParentId", (params, body) -> {
            List<Map<String, String>> records = new ArrayList<>();
            for (JsonObject invite : page(rows(server, "invites", "parent_id", params.get(0)), params.get(1))) {
                int status = invite.get("_return_status").getAsInt();
                Map<String, String> record = new LinkedHashMap<>();
                record.put("_return_status", String.valueOf(status));
                record.put("_custom_return_status", INVITE_STATUS[status]);
                record.put("_custom_name", invite.get("_real_name").getAsString());
                record.put("_custom_result", status == 0 ? "注册于" + invite.get("_reg_time").getAsString()
                        : "奖励" + invite.get("_reward").getAsString() + "元");
                records.add(record);
            }
            return records;
        });
        server.add("Get_NewUserList_ByParentId", (params, body) -> {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject invite : page(rows(server, "invites", "parent_id", params.get(0)), params.get(1))) {
                JsonObject vip = new JsonObject();
                for (String key : new String[] {"_user_name", "_real_name", "_reg_time", "_level_name"}) {
                    vip.add(key, invite.get(key));
                }
                members.add(vip);
            }
            return members;
        });
        server.add("Get_Agent_Comm_RecordList", (params, body) -> {
            String[] shown = {null, "1", "0", "2"};
            String want = shown[Integer.parseInt(params.get(1))];
            List<JsonObject> rows = new ArrayList<>();
            double money = 0;
            for (JsonObject comm : rows(server, "commissions", "agent_id", params.get(0))) {
                if (want == null || want.equals(comm.get("_comm_status").getAsString())) {
                    rows.add(comm);
                    money += comm.get("_comm_amount").getAsDouble();
                }
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject comm : page(rows, params.get(2))) {
                Map<String, String> order = new LinkedHashMap<>();
                for (String key : new String[] {"_id", "_related_order_sn", "_real_name", "_comm_status", "_comm_level"}) {
                    order.put(key, comm.get(key).getAsString());
                }
                order.put("_custom_divide", money(comm.get("_comm_amount").getAsDouble()) + "元");
                order.put("_custom_comm_date", comm.get("_comm_date").getAsString());
                order.put("_custom_result", COMM_STATUS[comm.get("_comm_status").getAsInt()]);
                list.add(order);
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("totalOrderNum", String.valueOf(rows.size()));
            record.put("totalMoney", money(money));
            record.put("list", list);
            return record;
        });
        server.add("Get_ALLOrderEntityForAgent", (params, body) -> {
            List<JsonObject> comms = rows(server, "commissions", "_id", params.get(0));
            if (comms.isEmpty()) {
                throw new ShopServer.Failure("佣金记录不存在");
            }
            return orderForAgent(server, comms.get(0));
        });
        server.add("Add_Agent_Cashout", (params, body) -> cashout(server, params));
        server.add("Get_Agent_CashoutList", (params, body) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : page(newestFirst(rows(server, "cashouts", "_user_id", params.get(0))), params.get(1))) {
                list.add(cashoutRow(c));
            }
            return list;
        });
        server.add("Get_Agent_CashoutEntity", (params, body) -> {
            for (JsonObject c : rows(server, "cashouts", "_user_id", params.get(0))) {
                if (c.get("_id").getAsString().equals(params.get(1))) {
                    return cashoutRow(c);
                }
            }
            throw new ShopServer.Failure("提现记录不存在");
        });
        server.add("Get_User_AccountList", (params, body) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : page(newestFirst(rows(server, "balance", "_user_id", params.get(0))), params.get(1))) {
                JsonObject row = b.deepCopy();
                double change = b.get("_amount_change").getAsDouble();
                row.addProperty("_custom_change_type", CHANGE_TYPES[b.get("_change_type").getAsInt()]);
                row.addProperty("_custom_amount_change", (change >= 0 ? "+" : "") + money(change));
                row.addProperty("_custom_change_time", b.get("_change_time").getAsString());
                list.add(row);
            }
            return list;
        });
    }

    /** ApplyAgent (a member with no application or a cancelled one) and Update_Agent (a waiting or refused one). */
    private static Object apply(ShopServer server, String body, boolean update) {
        JsonObject infos = JsonParser.parseString(body).getAsJsonObject();
        String member = infos.get("userId").getAsString();
        JsonObject user = UserEndpoints.user(server, "MemberId", member);
        JsonObject agent = agent(server, member);
        String status = user == null ? "" : user.get("agent_status").getAsString();
        String msg = "";
        if (user == null) {
            msg = "用户不存在";
        } else if (!update && "-1".equals(status)) {
            msg = config(server, "agent_condiction");
        } else if (update ? !status.matches("0|2") : status.matches("0|1|2")) {
            msg = update ? "没有可修改的申请" : "您已提交过申请";
        } else {
            for (String key : new String[] {"userRealName", "mobileNum", "idCardNo", "idPicData", "bankName", "bankAccount"}) {
                if (!infos.has(key) || infos.get(key).getAsString().isEmpty()) {
                    msg = "申请资料不完整";
                }
            }
        }
        if (msg.isEmpty()) {
            if (agent == null) {
                agent = new JsonObject();
                server.seed("agents").getAsJsonObject().getAsJsonArray("agents").add(agent);
            }
            for (String key : new String[] {"userId", "mobileNum", "idCardNo", "prefix", "bankAccount"}) {
                agent.add(key, infos.get(key));
            }
            agent.addProperty("userRealName", ShopServer.text(infos.get("userRealName").getAsString()));
            agent.addProperty("bankName", ShopServer.text(infos.get("bankName").getAsString()));
            agent.addProperty("idPicData", "data/idcard/" + member + "." + infos.get("prefix").getAsString());
            agent.addProperty("remark", "");
            user.addProperty("agent_status", "0");
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", msg.isEmpty() ? "1" : "0");
        result.addProperty("msg", msg.isEmpty() ? "申请已提交" : msg);
        JsonObject answer = new JsonObject();
        answer.add(update ? "Update_AgentResult" : "Apply_AgentResult", result);
        return new ShopServer.Raw(answer);
    }

    private static Map<String, String> cashout(ShopServer server, List<String> params) throws ShopServer.Failure {
        JsonObject user = member(server, params.get(0));
        if (!"1".equals(user.get("agent_status").getAsString())) {
            throw new ShopServer.Failure("您还不是合伙人");
        }
        double amount;
        try {
            amount = Double.parseDouble(params.get(4));
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure("提现金额有误");
        }
        double balance = user.get("account_balance").getAsDouble();
        double limit = Double.parseDouble(config(server, "cashout_limit"));
        if (amount < limit) {
            throw new ShopServer.Failure("提现金额不能少于" + money(limit) + "元");
        }
        if (amount > balance) {
            throw new ShopServer.Failure("余额不足");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        double frozen = user.get("freeze_apply_cashout").getAsDouble() + amount;
        user.addProperty("account_balance", money(balance - amount));
        user.addProperty("freeze_apply_cashout", money(frozen));
        JsonObject c = new JsonObject();
        c.addProperty("_id", nextId(server, "cashouts"));
        c.addProperty("_user_id", Integer.parseInt(params.get(0)));
        c.addProperty("_agent_id", Integer.parseInt(params.get(0)));
        c.addProperty("_request_num", amount);
        c.addProperty("_bank_name", ShopServer.text(params.get(2)));
        c.addProperty("_bank_account", params.get(3));
        c.addProperty("_agent_name", ShopServer.text(params.get(1)));
        c.addProperty("_request_time", now);
        c.addProperty("_status", 0);
        c.addProperty("_remark", "");
        c.addProperty("_confirm_time", "");
        server.seed("cashouts").getAsJsonArray().add(c);
        JsonObject b = new JsonObject();
        b.addProperty("_id", nextId(server, "balance"));
        b.addProperty("_user_id", Integer.parseInt(params.get(0)));
        b.addProperty("_change_type", 2);
        b.addProperty("_amount_change", -amount);
        b.addProperty("_amount", Math.round((balance - amount) * 100) / 100.0);
        b.addProperty("_reason", "提现申请");
        b.addProperty("_related_id", c.get("_id").getAsString());
        b.addProperty("_change_time", now);
        server.seed("balance").getAsJsonArray().add(b);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("last_amount", user.get("account_balance").getAsString());
        answer.put("freeze_apply_cashout", money(frozen));
        return answer;
    }

    /** A commission's order in the shape of Get_ALLOrderEntity, its sums worked out from the goods. */
    private static Map<String, Object> orderForAgent(ShopServer server, JsonObject comm) {
        JsonObject order = comm.getAsJsonObject("order");
        JsonArray details = new JsonArray();
        double goods = 0;
        for (JsonElement g : order.getAsJsonArray("goods")) {
            JsonObject detail = g.getAsJsonObject().deepCopy();
            goods += detail.get("price").getAsDouble() * detail.get("goods_num").getAsInt();
            detail.addProperty("goodsType", "1");
            detail.add("goodPrice", detail.get("price"));
            detail.addProperty("exchange_integral", 0);
            detail.addProperty("exchange_price", 0);
            detail.addProperty("img_url", domain(server) + detail.get("img_url").getAsString());
            details.add(detail);
        }
        double fee = order.get("shipping_fee").getAsDouble();
        JsonObject entity = new JsonObject();
        entity.addProperty("order_sn", comm.get("_related_order_sn").getAsString());
        entity.add("orderStatus", order.get("status"));
        entity.addProperty("shipping_status", "");
        entity.addProperty("order_status_Id", "");
        entity.addProperty("paystatus_Id", "1");
        entity.addProperty("pay_status", "已付款");
        entity.add("pay_name", order.get("pay_name"));
        entity.addProperty("pay_code", "");
        entity.add("RegionAddr", order.get("region"));
        entity.add("Address", order.get("address"));
        entity.addProperty("district", "");
        entity.add("consignee", order.get("consignee"));
        entity.add("mobile", order.get("mobile"));
        entity.add("createTime", order.get("createTime"));
        entity.add("rectime", order.get("rectime"));
        entity.addProperty("goods_amount", money(goods));
        entity.addProperty("shipping_fee", money(fee));
        entity.addProperty("order_amount", goods + fee);
        entity.addProperty("totalMarketPrice", money(goods));
        entity.addProperty("totalYouHuiPrice", "0.00");
        for (String zero : new String[] {"integral_money", "surplus", "bonus", "integral", "goods_integral"}) {
            entity.addProperty(zero, 0);
        }
        entity.addProperty("invoice_no", "");
        entity.addProperty("shipping_name", "快递");
        JsonObject objOrderEntity = new JsonObject();
        objOrderEntity.add("orderEntity", entity);
        objOrderEntity.add("orderDetailList", details);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("comm_amount", money(comm.get("_comm_amount").getAsDouble()));
        data.put("from_user_name", comm.get("_real_name").getAsString());
        data.put("objOrderEntity", objOrderEntity);
        return data;
    }

    private static JsonObject cashoutRow(JsonObject c) {
        JsonObject row = c.deepCopy();
        row.addProperty("_custom_request_time", c.get("_request_time").getAsString());
        row.addProperty("_custom_request_num", money(c.get("_request_num").getAsDouble()));
        row.addProperty("_custom_status", "");
        return row;
    }

    private static JsonObject member(ShopServer server, String id) throws ShopServer.Failure {
        JsonObject user = UserEndpoints.user(server, "MemberId", id);
        if (user == null) {
            throw new ShopServer.Failure("用户不存在");
        }
        return user;
    }

    private static JsonObject agent(ShopServer server, String member) {
        for (JsonElement a : server.seed("agents").getAsJsonObject().getAsJsonArray("agents")) {
            if (a.getAsJsonObject().get("userId").getAsString().equals(member)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static String config(ShopServer server, String key) {
        return server.seed("agents").getAsJsonObject().getAsJsonObject("config").get(key).getAsString();
    }

    /** The rows of seed/&lt;name&gt;.json whose field has that value. */
    private static List<JsonObject> rows(ShopServer server, String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement r : server.seed(name).getAsJsonArray()) {
            if (r.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(r.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("_id").getAsInt()).reversed());
        return rows;
    }

    private static int nextId(ShopServer server, String name) {
        int id = 0;
        for (JsonElement r : server.seed(name).getAsJsonArray()) {
            id = Math.max(id, r.getAsJsonObject().get("_id").getAsInt());
        }
        return id + 1;
    }

    private static <T> List<T> page(List<T> rows, String page) {
        int from = Math.min((Integer.parseInt(page) - 1) * PAGE, rows.size());
        return rows.subList(from, Math.min(from + PAGE, rows.size()));
    }

    private static String domain(ShopServer server) {
        return URI.create(server.baseUrl()).resolve("/").toString();
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
