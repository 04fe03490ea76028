/*
 * Builds request and web page URLs by joining the static base strings with path parts and
 * parameters. The data URLs start from BASE_URL, and the web page URLs start from DOMAIN_NAME and
 * mostly end with brand_id. All pieces are joined exactly as given, with no encoding and no check
 * for empty bases, so the base fields must be assigned before any URL is built.
 */
package com.brivivio.mo2o.config.app;

import com.brivivio.mo2o.utils.ParameSwitchUtil;

public class Mo2oHttpIni {
    public static String DOMAIN_NAME = "";

    public static String BASE_URL = "";
    public static String CONTENT_PAGE = "getContent.php";
    public static String ARTICLE_PAGE = "article.php";

    public static String SHARE_PAGE = "invite/";
    public static String SHARE_ICON_PAGE = "data/share/";

    public static String COMPANY_ID = "";
    public static String BRAND_ID = "";

    /**
     * Java chooses this overload when no extra params are passed, giving just BASE_URL plus
     * parame.
     */
    public static String getDataUrl(String parame) {
        return BASE_URL + parame;
    }

    public static String getDataUrl(String parame, String... params) {
        StringBuilder str = new StringBuilder(BASE_URL + parame);
        int psize = params.length;
        // The first param is joined with "/" and the rest with "&": ("X", "a", "b") gives BASE_URL
        // + "X/a&b".
        for (int i = 0; i < psize; i++) {
            if (i == 0) {
                str.append("/" + params[i]);
            } else {
                str.append("&" + params[i]);
            }
        }
        return str.toString();
    }

    public static String getDataUrlWithBrand(String parame, String... params) {
        StringBuilder str = new StringBuilder(BASE_URL + parame);
        int psize = params.length;
        String p;
        // Runs two steps past the supplied params to append the converted COMPANY_ID and then
        // BRAND_ID. ("X", "a") gives "X/a&company&brand". With no params it gives
        // "X/company&brand", because the company value takes the "/" slot.
        for (int i = 0, size = psize + 2; i < size; i++) {
            if (i < psize) {
                p = params[i];
            } else {
                if (psize == i) {
                    p = ParameSwitchUtil.switchParame(COMPANY_ID);
                } else {
                    p = ParameSwitchUtil.switchParame(BRAND_ID);
                }
            }
            if (i == 0) {
                str.append("/" + p);
            } else {
                str.append("&" + p);
            }
        }
        return str.toString();
    }

    public static String getDomainUrl(String parame) {
        return DOMAIN_NAME + parame;
    }

    public static String getArticleUrl(String parame) {
        return DOMAIN_NAME + ARTICLE_PAGE + "?" + parame + "&brand_id=" + BRAND_ID;
    }

    public static String getContentUrl(String parame) {
        return DOMAIN_NAME + CONTENT_PAGE + "?" + parame + "&brand_id=" + BRAND_ID;
    }

    public static String getShareUrl(String type, String id, String userCode) {
        return DOMAIN_NAME + SHARE_PAGE + type + "/" + id + "/" + userCode + "/" + BRAND_ID;
    }

    public static String getIconBaseUrl(String image) {
        return DOMAIN_NAME + SHARE_ICON_PAGE + image + "?brand_id=" + BRAND_ID;
    }

    public static String getLogoUrl() {
        // Builds the share icon URL with an empty image name, so the result ends in
        // "data/share/?brand_id=" followed by BRAND_ID.
        return getIconBaseUrl("");
    }

    public static String createActWebUrl(String act, String id) {
        // A null act becomes "xxx" and a null id becomes "0", so the query never contains the text
        // "null" for these two.
        return getContentUrl("act=" + (act == null ? "xxx" : act) + "&id=" + (id == null ? "0" : id));
    }

    public static String createArticleWebUrl(String id) {
        // Uses the key form of the article lookup, while createArticleIdWebUrl below uses the id
        // form; both add brand_id.
        return getArticleUrl("article_key=" + id);
    }

    public static String createArticleIdWebUrl(String id) {
        return getArticleUrl("article_id=" + id);
    }

    public static String createWJWebUrl(String userCode) {
        return DOMAIN_NAME + "wenjuan.php?user_id=" + userCode + "&brand_id=" + BRAND_ID;
    }
}
