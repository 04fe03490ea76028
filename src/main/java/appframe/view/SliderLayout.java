/*
 * Hosts a main view with optional left and right menus placed just off its edges. It shows a menu
 * by scrolling the whole group sideways: a negative scrollX shows the left menu and a positive one
 * shows the right. dispatchTouchEvent spots a mostly horizontal drag, onInterceptTouchEvent then
 * takes the events from the children, onTouchEvent follows the finger, and on release the Scroller
 * settles the position, stepped each frame by computeScroll. Every scroll change goes through
 * onScrollChanged, which turns scrollX into a signed open fraction. That fraction drives the
 * shadow alpha and, in the chosen mode, the menu and main-view transforms.
 */
package appframe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import appframe.utils.SystemConfig;

import com.nineoldandroids.view.ViewHelper;

public class SliderLayout extends ViewGroup {

	/**
	 * Fling speed in pixels per second above which a release is settled by direction instead of by
	 * distance.
	 */
	private static final int VELOCITY=300;
	/**
	 * Length in milliseconds of every settle started by smoothScrollXBy.
	 */
	private static final int MAX_DURATION=300;
	private int mTouchSlop;
	private float downX,downY;
	private VelocityTracker mVelocityTracker;
	private Scroller mScroller;
	/**
	 * Last x seen in a gesture; each drag step scrolls by the change from it. isCanSliding keeps
	 * it current until the drag starts, so the first step is zero rather than a jump the size of
	 * the touch slop.
	 */
	private float tempX;
	/**
	 * Set once a horizontal drag is recognised and cleared on the next down or release;
	 * onInterceptTouchEvent returns it.
	 */
	private boolean isSliding=false;

	/**
	 * Target position, set whenever a settle or an open/close call starts; it is read only to
	 * decide whether a tap on the main view closes a menu.
	 */
	private int where;// -1左，0中，1右
	public static final int LEFT=-1;
	public static final int MID=0;
	public static final int RIGHT=1;


	View lMenu;
	View rMenu;
	/**
	 * Menu widths in pixels, worked out in onMeasure; zero means the menu is not laid out and a
	 * drag cannot reveal it.
	 */
	int lMenuWidth;
	int rMenuWidth;
	/**
	 * Share of this layout's measured width given to each menu, 0.8 by default.
	 */
	float lMenuWidthPS;
	float rMenuWidthPS;
	View mainCev;

	/**
	 * Translucent black bitmap stretched over the main view in dispatchDraw; its alpha follows how
	 * far a menu is open.
	 */
	Bitmap shadow;
	// 抽屉式推出效果
	float drawerFraction;
	Paint paint;
	// 动画模式：抽屉 / 仿qqMenu
	public static final int DRAWER=1;
	public static final int LIKEQQ=2;
	/**
	 * Stays 0 unless set, and then anim applies only the shadow.
	 */
	int defAnim;
	int[] size;

	/**
	 * When true and no menu is open, a drag starts only within scrollBroder pixels of the edge,
	 * moving toward the middle.
	 */
	boolean justbroderScroll = false;
	// justbroderScroll时只有在窄窄的一条“边”滑动才会拉出menu
	int scrollBroder = 0;
	public SliderLayout (Context context,AttributeSet attrs,int defstyle){
		super(context,attrs,defstyle);
		initView();
	}
	public SliderLayout (Context context){
		this(context,null);
	}
	public SliderLayout (Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	private void initView(){
		size = SystemConfig.getScreenSize(getContext());

		// 取系统滑动距离的阀值
		ViewConfiguration configuration= ViewConfiguration.get(getContext());
		mTouchSlop = configuration. getScaledTouchSlop();
		mScroller = new Scroller(getContext(), new DecelerateInterpolator());
		// 设置抽屉拉出效率frcation
		this.drawerFraction = 0.7F;
		this.lMenuWidthPS=0.8F;
		this.rMenuWidthPS=0.8F;
		// A blank placeholder keeps mainCev non-null for measure, layout and draw until setCevView
		// replaces it.
		setCevView(new View(getContext()));// 添加中间的cev
		// 阴影
		shadow = Bitmap.createBitmap(size[0],size[0],Bitmap.Config.ARGB_8888);
		Canvas can = new Canvas(shadow);
		can.drawColor(0x66000000);
		paint = new Paint();
		// Starts fully transparent, so nothing darkens the main view while the menus are closed.
		paint.setAlpha(0);
		// 0:main
		where=0;
		// 滑动区域默认为十分之一
		scrollBroder = size[0] / 10;
	}


	public void setJustbroderScroll(boolean b) {
		justbroderScroll = b;
	}

	public void setScrollBroder(int i) {
		scrollBroder= i;
	}

	/**
	 * @return 动画模式
	 */
	public int getDefAnim() {
		return defAnim;
	}
	/**
	 * @param type
	 *            ：SliderLayout.DRAWER {@link #DRAWER}<br>
	 *            QQ效果{@link #LIKEQQ}
	 */
	public void setDefAnim(int type) {
		defAnim = type;
	}
	/**
	 * @param fraction
	 *            : 抽屉模式效果拉出效率[0,1]
	 */
	public void setDrawerFraction(float fraction) {
		drawerFraction = fraction;
	}
	/**
	 * @param rightPS
	 *            : 右侧菜单占总view的多少
	 */
	public void setRightWidthPS(float rightPS) {
		rMenuWidthPS = rightPS;
	}

	/**
	 * @param leftPS
	 *            : 左侧菜单占总view的多少
	 */
	public void setLeftWidthPS(float leftPS) {
		lMenuWidthPS = leftPS; // 左侧菜单占总view的多少
	}

	public int getlMenuWidth() {
		return lMenuWidth;
	}
	public int getrMenuWidth() {
		return rMenuWidth;
	}

	/**
	 * Replaces any earlier right menu. The new view joins the end of the child list, so it draws
	 * above children added before it.
	 */
	public void setRightView(View rightView) {
		if (rMenu != null)
			removeView(rMenu);
		rMenu = rightView;
		addView(rMenu);
	}
	public void setLeftView(View leftView) {
		if (lMenu != null)
			removeView(lMenu);
		lMenu = leftView;
		addView(lMenu);
	}
	public void setCevView(View cevView) {
		if (mainCev != null)
			removeView(mainCev);
		mainCev = cevView;
		addView(mainCev);
		// Moves the main view to the end of the child list so it draws above menus added earlier.
		mainCev.bringToFront();
	}
	public View getMainCev() {
		return mainCev;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// super.onMeasure sets this group's own size from the specs; the children are measured
		// from that size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild(mainCev, widthMeasureSpec, heightMeasureSpec);
		int hight = getMeasuredHeight();
		int width = getMeasuredWidth();
		if(lMenu!=null&&lMenuWidthPS!=0){
			LayoutParams mLayoutParams = lMenu.getLayoutParams();
			// Example: width 1080 and share 0.8 give 864. Writing this into the LayoutParams makes
			// measureChild give the menu exactly that width and the full height.
			lMenuWidth = (int) (width * lMenuWidthPS);
			mLayoutParams.width = lMenuWidth;
			mLayoutParams.height=hight;
			measureChild(lMenu, widthMeasureSpec, heightMeasureSpec);
		}else{
			lMenuWidth = 0;
		}
		if(rMenu!=null&&rMenuWidthPS!=0){
			LayoutParams mLayoutParams = rMenu.getLayoutParams();
			rMenuWidth = (int) (width * rMenuWidthPS);
			mLayoutParams.width = rMenuWidth;
			mLayoutParams.height=hight;
			measureChild(rMenu, widthMeasureSpec, heightMeasureSpec);
		}else{
			rMenuWidth = 0;
		}
	}





	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		// The left menu lies in negative x and the right menu just past the right edge, so both
		// are hidden at scroll 0. Scrolling to -lMenuWidth or rMenuWidth brings one fully into
		// view.
		if (lMenu != null && lMenuWidth != 0)
			lMenu.layout(-lMenuWidth, 0, 0, getHeight());
		mainCev.layout(0, 0, getWidth(), getHeight());
		if (rMenu != null && rMenuWidth != 0)
			rMenu.layout(getWidth(), 0, getWidth() + rMenuWidth, getHeight());
	}
	/*********************** start event *****************************/
	@Override
	public void computeScroll(){
		// While a settle runs, each frame applies the Scroller's position and asks for another
		// frame, until the Scroller finishes.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()){// 如果是通过smootscroller滑动的
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		boolean consume=false;
		// With neither menu measured there is nothing to slide, so events pass straight through.
		if(lMenuWidth==0&&rMenuWidth==0){
			consume=super.dispatchTouchEvent(ev);
		}else{
			float nowx=ev.getX();
			float nowy=ev.getY();

			switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:
					isSliding=false;
					downX=tempX=nowx;
					downY=nowy;
					// Reporting the down as consumed without dispatching keeps the main view's
					// children from getting a tap while a menu is open, and the later events of
					// the gesture still come here.
					if(isOnCevView(nowx, nowy)&&getScrollX()!=0)// 菜单打开时按在主view上，不向子view分发
						return true;
					break;
				case MotionEvent.ACTION_UP:
					// A release on the visible main view with a menu open and no drag closes the
					// menu instead of reaching the children.
					if(where!=MID&&isOnCevView(nowx, nowy)&&!isSliding){
						closeMenu();
						return consume;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Deciding before super.dispatchTouchEvent lets onInterceptTouchEvent see the
					// new state for this same move.
					isSliding=isCanSliding(ev);
					break;
			}
			consume=super.dispatchTouchEvent(ev);
		}
		return consume;
	}

	/**
	 * Returns true at once once a drag is under way. Otherwise the move must pass the touch slop
	 * horizontally and be more horizontal than vertical. With justbroderScroll and the menus
	 * closed, it must also start inside the edge zone and head inward. Example: width 1080, zone
	 * 108, down at x 50 moving right passes; down at 500 fails.
	 */
	public boolean isCanSliding(MotionEvent ev){
		boolean isCan=true;
		if(!isSliding){
			float nowx=ev.getX();
			tempX=nowx;
			float nowy=ev.getY();
			// 拦截的情况之一:Move和Down距离差足够大,并且move的方向是水平方向
			if(Math.abs(nowx- downX)> this.mTouchSlop&&Math.abs(nowx- downX)>Math.abs(nowy- downY)){
				int scrollX=getScrollX();
				// 单边监听：只允许从左边缘向右或从右边缘向左拉出
				if(justbroderScroll&&scrollX==0&&!(downX<scrollBroder&&(nowx- downX)>0)
						&&!(getMeasuredWidth()- downX<scrollBroder&&(nowx- downX)<0)){
					isCan=false;
				}
			}else{
				isCan=false;
			}
		}
		return isCan;
	}

	/**
	 * 拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		// Once this returns true, the children get a cancel and the rest of the gesture goes to
		// onTouchEvent.
		return isSliding;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		acquireVelocityTracker(ev);
		float x=ev.getX();//当前点击点x
		int scrollX=getScrollX();
		switch (ev.getAction()) {
			// 手指离开屏幕
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(isSliding){
					isSliding=false;
					// A unit of 1000 gives pixels per second; a positive value means the finger
					// moved right.
					mVelocityTracker.computeCurrentVelocity(1000);
					float xVelocity=mVelocityTracker.getXVelocity();
					// A fast fling beats position. Rightward, it opens a partly shown left menu or
					// closes a partly shown right one; leftward works the other way round.
					if(xVelocity>VELOCITY){
						if(scrollX>-lMenuWidth&&scrollX<0){
							smoothScrollXTo(scrollX, -lMenuWidth);
							where=LEFT;
							break;
						}
						if(scrollX<rMenuWidth&&scrollX>0){
							smoothScrollXTo(scrollX, 0);
							where=MID;
							break;
						}
					}else if(xVelocity<-VELOCITY){
						if(scrollX>-lMenuWidth&&scrollX<0){
							smoothScrollXTo(scrollX, 0);
							where=MID;
							break;
						}
						if(scrollX<rMenuWidth&&scrollX>0){
							smoothScrollXTo(scrollX, rMenuWidth);
							where=RIGHT;
							break;
						}
					}
					// Slow releases settle by distance: past half a menu width the menu opens,
					// otherwise the view returns to the middle. Example: left width 864, scrollX
					// -500 is below -432, so the left menu opens.
					if(scrollX<-lMenuWidth/2){
						smoothScrollXTo(scrollX, -lMenuWidth);
						where=LEFT;
					}else if(scrollX>rMenuWidth/2){
						smoothScrollXTo(scrollX, rMenuWidth);
						where=RIGHT;
					}else{
						smoothScrollXTo(scrollX, 0);
						where=MID;
					}
					releaseVelocityTracker();
				}
				break;
			// 手指在屏幕滑动
			case MotionEvent.ACTION_MOVE:
				if(isSliding){
					// A finger moving right makes this negative, which scrolls toward the left
					// menu.
					int dateX=(int)(tempX-x);
					// 限制在左右菜单宽度之内
					int endX=scrollX+dateX;
					// Keeps the scroll within -lMenuWidth to rMenuWidth. Example: scrollX -800,
					// left width 864, a 100-pixel move right gives endX -900, so dateX becomes
					// -64.
					if(endX<-lMenuWidth){
						dateX=-lMenuWidth-scrollX;
					}else if(endX>rMenuWidth){
						dateX=rMenuWidth-scrollX;
					}
					scrollBy(dateX, 0);
					tempX=x;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
	private boolean isOnCevView(float x,float y){
		// Event coordinates do not include the scroll, so the main view appears at -scrollX.
		// Example: at scrollX -864 it spans from x 864 to 864 plus its width.
		int left=-getScrollX();
		int right=left+mainCev.getMeasuredWidth();
		int top=-getScrollY();
		int bottom=top+mainCev.getMeasuredHeight();
		return left<=x&&x<=right&&top<=y&&y<=bottom;
	}
	/***********************start draw ****************************/
	@Override
	protected void dispatchDraw(Canvas canvas){
		// Drawn after the children so it covers the main view; the canvas already carries the
		// scroll, so the main view's layout bounds match where it shows.
		super.dispatchDraw(canvas);
		if(shadow!=null&&paint!=null){
			RectF mF = new RectF(mainCev.getLeft(), mainCev.getTop(),
					mainCev.getRight(), mainCev.getBottom());
			canvas.drawBitmap(shadow, null, mF, paint);
		}
	}

	/***********************start親view scroll *****************************/
	@Override
	public void scrollTo(int x, int y) {
		// Passes the requested x on, so Scroller steps also reach onScrollChanged and update the
		// animation.
		int oldl = getScrollX();
		super.scrollTo(x, y);
		onScrollChanged(x, 0, oldl, 0);
	}
	@Override
	public void scrollBy(int x, int y){
		int oldl = getScrollX();
		super.scrollBy(x, y);
		// Reads back the resulting position so onScrollChanged gets the actual new x.
		int l=getScrollX();
		onScrollChanged(l, 0, oldl, 0);
	}
	public void smoothScrollXBy(int startX,int dX){
		// Only starts the Scroller; the movement happens in computeScroll on the frames that
		// invalidate triggers.
		mScroller.startScroll(startX, 0, dX, 0, MAX_DURATION);
		invalidate();
	}
	public void smoothScrollXTo(int startX,int endX){
		smoothScrollXBy(startX, endX-startX);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt){
		super.onScrollChanged(l, t, oldl, oldt);

		// Signed open fraction: -1 with the left menu fully open, 1 with the right, 0 in the
		// middle. Example: scrollX -432 with left width 864 gives -0.5.
		float scale=0.0F;
		if(l<0&&lMenuWidth>0){
			scale=l*1.0F/lMenuWidth;
		}else if(l>0&&rMenuWidth>0){
			scale=l*1.0F/rMenuWidth;
		}
		anim(scale);
	}

	private void anim(float scale){
		shadowAnim(scale);
		switch(defAnim){
			case DRAWER:
				drawer(scale);
				break;
			case LIKEQQ:
				likeQQ(scale);
				break;
		}
	}

	private void shadowAnim(float scale){
		if(paint!=null){
			float a=scale<0?-scale:scale;
			// Alpha rises with the open fraction: 0 when closed, 127 at half, 255 fully open.
			paint.setAlpha((int)(0xFF*a));
		}
	}
	private void drawer(float scale){
		if(scale<0){
			// The left menu trails the main view. At scale -1 it sits where it was laid out, and
			// as it closes it shifts right by up to drawerFraction of its width. Example: width
			// 864, scale -0.5, fraction 0.7 give 302.4.
			float leftTranslationX= lMenuWidth *(scale+1)*drawerFraction;
			ViewHelper.setTranslationX(lMenu, leftTranslationX);
		}else if(scale>0){
			// Mirror of the left case: the right menu shifts left as it closes.
			float rightTranslationX=-(rMenuWidth *(1-scale)*drawerFraction);
			ViewHelper.setTranslationX(rMenu, rightTranslationX);
		}
	}
	private void likeQQ(float scale){
		if(scale<0){
			// f runs from 0 when fully open to 1 when closed. At 0 the main view is at scale 0.7
			// and the menu is full size, opaque and in place. At 1 the main view is full size and
			// the menu is at scale 0.7 and alpha 0.6, shifted right by 0.8 of its width.
			float f=(scale+1);
			float mainScale=0.7F+(0.3F*f);
			float leftScale=1.0F-(0.3F*f);
			float leftAlpha=1.0F-(0.4F*f);
			float leftTranslationX= lMenuWidth *f*0.8F;
			ViewHelper.setTranslationX(lMenu, leftTranslationX);
			ViewHelper.setScaleX(lMenu, leftScale);
			ViewHelper.setScaleY(lMenu, leftScale);
			ViewHelper.setAlpha(lMenu, leftAlpha);

			// Pivots on the main view's left edge, the side facing the open left menu, centred
			// vertically.
			ViewHelper.setPivotX(mainCev, 0);
			ViewHelper.setPivotY(mainCev, mainCev.getHeight() / 2);
			ViewHelper.setScaleX(mainCev, mainScale);
			ViewHelper.setScaleY(mainCev, mainScale);
		}else if(scale>0){
			float f=1-scale;
			float mainScale=0.7F+(0.3F*f);
			float rightScale=1.0F-(0.3F*f);
			float rightAlpha=1.0F-(0.4F*f);
			float rightTranslationX=-(rMenuWidth *f*0.8F);
			ViewHelper.setTranslationX(rMenu, rightTranslationX);
			ViewHelper.setScaleX(rMenu, rightScale);
			ViewHelper.setScaleY(rMenu, rightScale);
			ViewHelper.setAlpha(rMenu, rightAlpha);

			// Pivots on the right edge, the side facing the right menu.
			ViewHelper.setPivotX(mainCev, mainCev.getWidth());
			ViewHelper.setPivotY(mainCev, mainCev.getHeight() / 2);
			ViewHelper.setScaleX(mainCev, mainScale);
			ViewHelper.setScaleY(mainCev, mainScale);
		}else{
			// In the middle only the main view's scale is reset; the menus keep their last
			// transforms.
			ViewHelper.setScaleX(mainCev, 1);
			ViewHelper.setScaleY(mainCev, 1);
		}
	}
	/**
	 * 获取VelocityTracker实例并记录事件
	 *
	 * @param event
	 */
	private void acquireVelocityTracker(MotionEvent event) {
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * Returns the tracker to the pool; acquireVelocityTracker gets a new one on the next event.
	 */
	private void releaseVelocityTracker() {
		if (null != mVelocityTracker) {
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}


	/**
	 * Starts a settle from the current position to the fully open left menu; where changes at
	 * once, before the animation ends.
	 */
	public void openLMenu() {
		smoothScrollXTo(getScrollX(), -lMenuWidth);
		where = LEFT;

	}

	public void openRMenu() {
		smoothScrollXTo(getScrollX(), rMenuWidth);
		where = RIGHT;
	}

	public void closeMenu() {
		smoothScrollXTo(getScrollX(), 0);
		where = MID;
	}
}
