/*
 * Creates BadgeView counters attached to a target view for four places in the UI. The factories
 * share padding, color, gravity, position and id, and differ in margins, size, corner radius and
 * text size. showBadgeView then shows a count on any of them or hides it.
 */
package com.brivivio.mo2o.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import appframe.utils.SystemConfig;
import appframe.view.badge.BadgeView;

import com.brivivio.mo2o.R;

public class BadgeUtil {

    /**
     * 创建KF消息提示
     */
    public static BadgeView bindKfBadge(View target) {
        Context context = target.getContext();
        BadgeView badge = new BadgeView(target);
        // All sizes are given in dp and converted to pixels for the target's display.
        badge.setPadding(SystemConfig.dip2px(context, 3), 0, SystemConfig.dip2px(context, 3), 0);
        // This chat badge is smaller than the other three: 10 dp high with a 5 dp radius, and it
        // keeps its default text size.
        badge.setBadgeMargin(SystemConfig.dip2px(context, 18), SystemConfig.dip2px(context, 5));
        badge.setHeight(SystemConfig.dip2px(context, 10));
        badge.setMinWidth(SystemConfig.dip2px(context, 10));
        badge.setBadgeBackgroundColor(context.getResources().getColor(R.color.superscript));
        badge.setRadiusDip(5);
        badge.setGravity(Gravity.CENTER);
        badge.setBadgePosition(2);
        // Every badge gets the same view id, so a lookup by this id finds whichever badge it
        // reaches first.
        badge.setId(R.id.badgeview);
        return badge;
    }

    /**
     * 创建TAB提示
     */
    public static BadgeView bindTabBadge(View target) {
        Context context = target.getContext();
        BadgeView badge = new BadgeView(target);
        badge.setPadding(SystemConfig.dip2px(context, 3), 0, SystemConfig.dip2px(context, 3), 0);
        // Differs from the cart and order badges only in its margins: 18 dp by 4 dp.
        badge.setBadgeMargin(SystemConfig.dip2px(context, 18), SystemConfig.dip2px(context, 4));
        badge.setHeight(SystemConfig.dip2px(context, 16));
        badge.setMinWidth(SystemConfig.dip2px(context, 16));
        badge.setBadgeBackgroundColor(context.getResources().getColor(R.color.superscript));
        badge.setRadiusDip(8);
        badge.setTextSize(11);
        badge.setGravity(Gravity.CENTER);
        badge.setBadgePosition(2);
        badge.setId(R.id.badgeview);
        return badge;
    }

    /**
     * 创建标题购物车提示
     */
    public static BadgeView bindTitleBarCartBadge(View target) {
        Context context = target.getContext();
        BadgeView badge = new BadgeView(target);
        badge.setPadding(SystemConfig.dip2px(context, 3), 0, SystemConfig.dip2px(context, 3), 0);
        // The cart badge sits closer horizontally and lower: 5 dp by 10 dp.
        badge.setBadgeMargin(SystemConfig.dip2px(context, 5), SystemConfig.dip2px(context, 10));
        badge.setHeight(SystemConfig.dip2px(context, 16));
        badge.setMinWidth(SystemConfig.dip2px(context, 16));
        badge.setBadgeBackgroundColor(context.getResources().getColor(R.color.superscript));
        badge.setRadiusDip(8);
        badge.setTextSize(11);
        badge.setGravity(Gravity.CENTER);
        badge.setBadgePosition(2);
        badge.setId(R.id.badgeview);
        return badge;
    }

    /**
     * 创建我的订单类型提示
     */
    public static BadgeView bindMineOrderTypeBadge(View target) {
        Context context = target.getContext();
        BadgeView badge = new BadgeView(target);
        badge.setPadding(SystemConfig.dip2px(context, 3), 0, SystemConfig.dip2px(context, 3), 0);
        // The order-type badge uses margins of 20 dp by 2 dp.
        badge.setBadgeMargin(SystemConfig.dip2px(context, 20), SystemConfig.dip2px(context, 2));
        badge.setHeight(SystemConfig.dip2px(context, 16));
        badge.setMinWidth(SystemConfig.dip2px(context, 16));
        badge.setBadgeBackgroundColor(context.getResources().getColor(R.color.superscript));
        badge.setRadiusDip(8);
        badge.setTextSize(11);
        badge.setGravity(Gravity.CENTER);
        badge.setBadgePosition(2);
        badge.setId(R.id.badgeview);
        return badge;
    }

    /**
     * A null badge is ignored. A count of zero or less hides the badge, 5 shows "5", and anything
     * above 99, such as 150, shows "99+".
     */
    public static void showBadgeView(BadgeView badgeView, int num) {
        if (badgeView != null) {
            if (num <= 0) {
                badgeView.hide();
            } else {
                badgeView.show();
                if (num > 99) {
                    badgeView.setText("99+");
                } else {
                    badgeView.setText(num + "");
                }
            }
        }
    }
}
