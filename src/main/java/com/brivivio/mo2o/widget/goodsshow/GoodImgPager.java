/*
 * A vertical pager shows one colour of a goods item as zoomable image pages, followed by a web
 * description page when the item has one. setData passes the item's image list and description
 * flag to the inner adapter, which rebuilds every page. When the adapter builds the last page it
 * stores the new web view in mWebGroup, and onPageScrolled uses that field to resume the web view
 * on the last page and pause it elsewhere. Each scroll writes the position back into the item.
 * Page changes and zoom-to-full changes reach the listener only while the item reports isNow.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import appframe.view.CacheWebView;
import appframe.view.TouchImageView;
import appframe.view.viewpager.VerticalViewPager;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemImgUrl;
import com.brivivio.mo2o.utils.GlideUtil;

import java.util.List;

public class GoodImgPager extends VerticalViewPager {

	ImgUrlAdapter adapter;
	/**
	 * Holds the web view the adapter creates for the description page; it is null until that page
	 * is built, and again after setData or destroy.
	 */
	CacheWebView mWebGroup;
	ItemColor itemColor;
	OnPageStatuListener onPageStatuListener;

	public GoodImgPager(Context context) {
		this(context, null);
	}

	public GoodImgPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		adapter = new ImgUrlAdapter();
		setAdapter(adapter);
	}

	/**
	 * 显示商品
	 * 
	 * @param mItem
	 * @param keepImageIndex
	 *            是否保持原图片位置
	 * @return
	 */
	public GoodImgPager setData(ItemColor mItem, boolean keepImageIndex) {
		// The adapter rebuilds every page on the next data change, so the old web view is dropped
		// here; instantiateItem assigns a new one when the last page is built again.
		mWebGroup = null;
		itemColor = mItem;
		adapter.setDatas(itemColor.getGoodsListEntity(),
				itemColor.isShowDesc());
		// With keepImageIndex true, the pager returns to the index that onPageScrolled last saved
		// into the item; otherwise it jumps to page 0 without animation.
		if (keepImageIndex)
			// 保持原地
			setCurrentItem(itemColor.getImgIndex());
		else
			// 回到0位置
			setCurrentItem(0, false);
		return this;
	}

	/**
	 * 销毁当前对象
	 */
	public void destroy() {
		if (adapter != null)
			adapter.clear();
		if (mWebGroup != null) {
			// Pausing before dropping the reference stops the web view's work while it is
			// detached.
			mWebGroup.onPause();
			mWebGroup = null;
		}
	}

	public CacheWebView getWebGroup() {
		return mWebGroup;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		// The item must already be set through setData, because scrolling writes the current page
		// into it; a later setData(item, true) uses this value.
		itemColor.setImgIndex(position);
		// The last page holds the web view only when the description is shown; with 3 images and a
		// description, position 3 resumes the web view and positions 0 to 2 pause it.
		if (position == adapter.getCount() - 1) {
			// 显示webView
			if (mWebGroup != null)
				mWebGroup.onResume();
		} else {
			// 隐藏webView
			if (mWebGroup != null)
				mWebGroup.onPause();
		}
		/**
		 * 推送页面变化
		 */
		if (onPageStatuListener != null && itemColor.isNow())
			onPageStatuListener.onPagerChange(position);
	}

	/**
	 * 当前图片是否已经满屏
	 * 
	 * @return
	 */
	public boolean isFull() {
		// The pager counts as full only while the adapter's zoom flag is set.
		return adapter == null ? false : adapter.isFull();
	}

	/**
	 * 监听器
	 * 
	 * @param onPageStatuListener
	 */
	public void setOnPageStatuListener(
			OnPageStatuListener onPageStatuListener) {
		this.onPageStatuListener = onPageStatuListener;
	}

	/**
	 * 监听器，推送事件
	 */
	public interface OnPageStatuListener {
		/**
		 * Receives the page position from onPageScrolled, and only while the current item is
		 * isNow.
		 */
		void onPagerChange(int position);

		/**
		 * Called only when the zoom state crosses the full threshold, not on every scale step.
		 */
		void onPageFullStatuChange(boolean isfull);
	}

	/**
	 * 首张图片加载完成监听
	 */
	class FristRequestListener implements RequestListener<String, GlideDrawable> {

		/**
		 * Success and failure both call the activity's fristShow, so the activity is signalled
		 * once the first image settles either way. Returning false leaves Glide's default handling
		 * in place. The context must be a GoodsDetailActivity or the cast throws.
		 */
		@Override
		public boolean onException(Exception e, String model,
				Target<GlideDrawable> target, boolean isFirstResource) {
			((GoodsDetailActivity) getContext()).fristShow();
			return false;
		}

		@Override
		public boolean onResourceReady(GlideDrawable resource, String model,
				Target<GlideDrawable> target, boolean isFromMemoryCache,
				boolean isFirstResource) {
			((GoodsDetailActivity) getContext()).fristShow();
			return false;
		}

	}

	/**
	 * Builds one TouchImageView per image URL, plus a CacheWebView as the final page when showHtml
	 * is set, and listens to every image's scale changes to track the full state.
	 */
	class ImgUrlAdapter extends PagerAdapter implements
			TouchImageView.OnScaleChangeListener {

		private List<ItemImgUrl> datas;
		private View mCurrentView;
		private boolean showHtml = false;

		public void setDatas(List<ItemImgUrl> datas, boolean showHtml) {
			this.datas = datas;
			this.showHtml = showHtml;
			notifyDataSetChanged();
		}

		public void clear() {
			this.datas = null;
			this.showHtml = false;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The page count is the number of images, plus one for the web page; for example, 4
			// images with showHtml give 5 pages. With null data and no description it is 0.
			int num = 0;

			if (datas != null)
				num = datas.size();
			if (showHtml)
				return num + 1;
			else
				return num;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View rootView;

			// The web view is built only for the last index of a description-enabled list, and the
			// reference is shared with the outer pager.
			if (showHtml && position == adapter.getCount() - 1) {
				mWebGroup = new CacheWebView(getContext());
				Context mContext = getContext();
				// Gives the web content a top padding equal to the activity's UI offset, but only
				// when it is hosted in a TitleBarActivity.
				if (mContext != null && mContext instanceof TitleBarActivity) {
					mWebGroup.setPadding(
							0,
							((TitleBarActivity) mContext).getUIOffSet(),
							0, 0);
				}
				String c_param = Mo2oHttpIni
						.createActWebUrl("goods", itemColor.getGoods_id());
				mWebGroup.loadUrl(c_param);
				// The web view starts loading and is paused at once; onPageScrolled resumes it
				// only when the user reaches this page.
				mWebGroup.onPause();
				container.addView(mWebGroup, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				rootView = mWebGroup;
			} else {
				TouchImageView touchImageView = new TouchImageView(getContext());
				rootView = touchImageView;
				touchImageView.setMaxZoom(2.2f);
				touchImageView.setOnScaleChangeListener(this);
				// Only the first page of an item still flagged as first gets the completion
				// listener; clearing the flag keeps later rebuilds from firing fristShow again.
				if (itemColor.isFrist() && position == 0) {
					itemColor.setIsFrist(false);
					GlideUtil.loadImage(
							datas.get(position).getImg_url(),
							touchImageView, new FristRequestListener());
				} else
					GlideUtil.loadImage(
							datas.get(position).getImg_url(),
							touchImageView);

				container.addView(rootView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

			}

			return rootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			mCurrentView = (View) object;
		}

		public View getPrimaryItem() {
			return mCurrentView;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so setData
			// and clear always replace all views.
			return POSITION_NONE;
		}

		/**
		 * Records whether any image page is currently zoomed beyond scale 1.
		 */
		boolean full = false;

		public boolean isFull() {
			return this.full;
		}

		@Override
		public void onScaleChange(float scaleFactor) {
			/**
			 * 推送
			 */
			if (onPageStatuListener != null && itemColor.isNow()) {
				// Only transitions notify the listener. For example, scale 1.5 while not full
				// sends true, a further 1.8 sends nothing, and a return to 1.0 sends false. When
				// there is no listener or the item is not isNow, the flag is left unchanged.
				if (scaleFactor > 1 && full == false) {
					full = true;
					onPageStatuListener.onPageFullStatuChange(true);
				} else if (scaleFactor <= 1 && full) {
					full = false;
					onPageStatuListener.onPageFullStatuChange(false);
				}
			}
		}
	}
}
