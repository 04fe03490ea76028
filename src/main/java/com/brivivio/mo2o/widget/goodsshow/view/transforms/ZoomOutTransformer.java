/*
 * Sets a page's alpha, scale and translation from its offset against the current page (0 centered,
 * ±1 one page away). The last lines replace the X translation with one that cancels the pager's
 * horizontal shift and move the page vertically by its own height, so pages stack and move
 * vertically. Pages further than one page away get alpha 0.
 */
package com.brivivio.mo2o.widget.goodsshow.view.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutTransformer
{

	private static final float MIN_SCALE = 0.9f;

	public void transformPage(View view, float position)
	{

		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		float alpha = 0;
		if (0 <= position && position <= 1)
		{
			// The page on the incoming side fades as it moves away, from alpha 1 at 0 to 0 at 1.
			alpha = 1 - position;
		}
		else if (-1 < position && position < 0)
		{
			// The leaving page shrinks to no less than 0.9: at -0.5, scale is max(0.9, 0.5) = 0.9
			// and alpha 0.5.
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0)
			{
				view.setTranslationX(horzMargin - vertMargin / 2);
			}
			else
			{
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}
			// Scale the page down (between MIN_SCALE and 1)
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
			alpha = position + 1;
		}
		view.setAlpha(alpha);

		// Replaces any X translation set above.
		view.setTranslationX(view.getWidth() * -position);
		float yPosition = position * view.getHeight();
		view.setTranslationY(yPosition);
	}
}
