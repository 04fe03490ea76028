package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web pages the app shows on the shop server (config/app/Mo2oHttpIni), as plain HTML built from the seed record
 * they name: getContent.php?act=msg (a member message of seed/member_messages.json), act=shake (the lottery's rules,
 * seed/lottery.json), act=goods, goods_attr, goods_size_desc (a goods' description, attributes, sizes); article.php
 * with article_key or article_id (seed/articles.json "articles"); wenjuan.php?user_id (the member's questionnaire).
 * An unknown page or record gives null (answered 404).
 */
public class Pages {

    static String page(ShopServer server, String name, Map<String, String> query) {
        String id = query.getOrDefault("id", "");
        try {
            if ("getContent.php".equals(name) && "msg".equals(query.get("act"))) {
                for (JsonElement m : server.seed("member_messages").getAsJsonArray()) {
                    if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return html(text(m, "title"), text(m, "msg"));
                    }
                }
            } else if ("getContent.php".equals(name) && "shake".equals(query.get("act"))) {
                JsonObject lottery = server.seed("lottery").getAsJsonObject();
                JsonObject rule = lottery.getAsJsonObject("lottery");
                if (text(rule, "Cj_id").equals(id)) {
                    List<String> prizes = new ArrayList<>();
                    for (JsonElement p : lottery.getAsJsonArray("prizes")) {
                        prizes.add(text(p, "jiangName"));
                    }
                    String freq = text(rule, "Freq_type");
                    return html("活动规则", "<p>" + (rule.get("Comsume_type").getAsInt() == 1 ? "每次消耗" + text(rule, "Comsume")
                            + "积分，" : "免费参与，") + "每" + ("W".equals(freq) ? "周" : "M".equals(freq) ? "月" : "天") + "可摇"
                            + text(rule, "Frequency") + "次</p><p>奖品：" + String.join("、", prizes) + "</p>");
                }
            } else if ("getContent.php".equals(name) && List.of("goods", "goods_attr", "goods_size_desc").contains(query.get("act"))) {
                JsonObject goods = GoodsEndpoints.find(server, id);
                StringBuilder body = new StringBuilder();
                if ("goods_size_desc".equals(query.get("act"))) {
                    for (JsonElement c : goods.getAsJsonArray("colors")) {
                        body.append("<p>").append(text(c, "colorname")).append("：");
                        for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                            body.append(text(s, "attr_value")).append(" ");
                        }
                        body.append("</p>");
                    }
                } else {
                    for (JsonElement a : goods.getAsJsonArray("attrs")) {
                        body.append("<p>").append(text(a, "attr_name")).append("：").append(text(a, "attr_value")).append("</p>");
                    }
                    if ("goods".equals(query.get("act"))) {
                        body.insert(0, "<p>" + text(goods, "goods_sn") + " " + text(goods, "keywords") + "</p>");
                    }
                }
                return html(text(goods, "goods_name"), body.toString());
            } else if ("article.php".equals(name)) {
                String key = query.containsKey("article_key") ? "article_key" : "article_id";
                for (JsonElement a : server.seed("articles").getAsJsonObject().getAsJsonArray("articles")) {
                    if (text(a, key).equals(query.get(key))) {
                        return html(text(a, "title"), text(a, "content"));
                    }
                }
            } else if ("wenjuan.php".equals(name)) {
                JsonObject user = UserEndpoints.user(server, "MemberId", query.get("user_id"));
                if (user != null) {
                    return html("会员问卷", "<p>" + text(user, "UserName") + "，感谢您参与会员问卷，您的意见将帮助我们做得更好。</p>");
                }
            }
        } catch (ShopServer.Failure unknownGoods) {
            return null;
        }
        return null;
    }

    private static String text(JsonElement record, String key) {
        return record.getAsJsonObject().get(key).getAsString();
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }
}
