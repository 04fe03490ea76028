/*
 * Shows a small rounded label at a corner or the center of a target view. The constructor wraps
 * the target in a new FrameLayout that takes its place, index and layout params in the parent if
 * it has one, then adds this label hidden on top; setters store position, margins, color and
 * radius, and show applies them by building the background and FrameLayout params before making
 * the label visible.
 */
package appframe.view.badge;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标视图包进一个 FrameLayout(替换目标在父布局中的位置)，角标显示在其一角。
 * 目标尚无父布局时，由调用者把 getParent() 得到的容器加入布局。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;
	private int badgeColor = Color.RED;
	private int radius;

	public BadgeView(View target) {
		super(target.getContext());
		// Defaults are 8 dp corner radius and 5 dp margins, converted to pixels for the current
		// density.
		radius = dipToPixels(8);
		badgeMarginH = badgeMarginV = dipToPixels(5);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		applyTo(target);
	}

	private void applyTo(View target) {
		FrameLayout container = new FrameLayout(getContext());
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			// The target must leave its parent before it can be added to the container.
			group.removeView(target);
			if (lp != null)
				group.addView(container, index, lp);
			else
				group.addView(container, index);
		} else if (lp != null) {
			container.setLayoutParams(lp);
		}
		// Copies the target's visibility so a hidden target stays hidden together with its badge
		// container.
		container.setVisibility(target.getVisibility());
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setVisibility(View.GONE);
		container.addView(this);
	}

	private int dipToPixels(int dip) {
		// Rounds to the nearest pixel, e.g. 5 dp at density 2.75 is 13.75, plus 0.5 gives 14.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		badgeMarginH = horizontal;
		badgeMarginV = vertical;
	}

	public void setBadgeBackgroundColor(int badgeColor) {
		this.badgeColor = badgeColor;
	}

	public void setRadiusDip(int dip) {
		radius = dipToPixels(dip);
	}

	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}

	/**
	 * Setters change nothing on screen until show runs again.
	 */
	public void show() {
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(radius);
		background.setColor(badgeColor);
		setBackground(background);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
			case POSITION_TOP_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
				break;
			case POSITION_BOTTOM_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
				break;
			case POSITION_BOTTOM_RIGHT:
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
				break;
			case POSITION_CENTER:
				lp.gravity = Gravity.CENTER;
				break;
			// Any unlisted position, including POSITION_TOP_RIGHT, uses the top-right corner.
			default:
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
				break;
		}
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
