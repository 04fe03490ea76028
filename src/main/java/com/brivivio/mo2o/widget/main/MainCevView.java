/*
 * Builds the main screen's bottom tab bar from a server list and switches the fragment shown in
 * R.id.viewpager_main. init requests the list with tag 1 and shows tab 0 at once. onFinish parses
 * the list into mDatas, adds one MainTabButton per entry (cart and message ones wrapped with
 * badges) and selects the tab matching funcType. A tap goes through onClicked, which blocks
 * login-only tabs and opens login, then onChange swaps the fragment. NotifyManager listeners
 * refresh the badges and, on login changes, leave a login-only tab.
 */
package com.brivivio.mo2o.widget.main;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;
import appframe.view.FragmentSwitchHelp.FragmentTabManager;
import appframe.view.FragmentSwitchHelp.TabFragment;
import appframe.view.badge.BadgeView;
import appframe.view.tabbar.TabBar;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.model.mian.tab.ItemMainTab;
import com.brivivio.mo2o.model.mian.tab.MainTabData;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.FragmentSecleterUtils;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.BadgeUtil;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.Block;

import java.util.List;

//底部主页面
public class MainCevView extends Block implements HttpRequestListener,
		TabBar.OnClickedChange {


	@SuppressLint("InflateParams")
	public MainCevView(FragmentActivity context) {
		super(context);
		setContentView(R.layout.view_home_cevview);
		// -1 is MATCH_PARENT for both width and height.
		getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		init();
	}



	private MainCevView(ViewGroup vg) {
		super(vg);
	}

	TabBar bar;
	String funcType;
	List<ItemMainTab> mDatas;
	MainFragmentTabManager mainFragmentTabManager;
	/**
	 * 初始化底部栏
	 */
	private void init() {
		bar = (TabBar) findViewById(R.id.tabbar);
		Mo2oRequestUtil.getInstance(getContext())
				.getBottomFunctionList(this, 1);
		View view = findViewById(R.id.main_titlebar);
		// Top padding of the status bar height keeps the title bar below it; the context must be a
		// BaseActivity.
		view.setPadding(0, ((BaseActivity)getContext()).getStatuBarHeigthInLayout(), 0, 0);
		mainFragmentTabManager = new MainFragmentTabManager(
				(FragmentActivity) getContext(), R.id.viewpager_main);
		// Shows the first fragment before tab data arrive; getFragment then falls back to the home
		// fragment.
		mainFragmentTabManager.checked(0,false);
		NotifyManager.addUpdateListener("CountManager_CART",onUpdateListener);
		NotifyManager.addUpdateListener("CountManager_MSG", onMsgUpdateListener);
		NotifyManager.addUpdateListener(1, onLoginListener);
	}
	/**
	 * 更换“我的”页面Fragment
	 */
	public void repaceMine()
	{
		int id = mainFragmentTabManager.getCurrentTab();
		// Acts only when logged out and the current tab index is within mDatas; if that tab needs
		// login, it moves to the home tab.
		if (!LoginManager.getInstance(getContext()).isLogined()&&mDatas != null && !mDatas.isEmpty()&&id<mDatas.size()&&id>=0) {
			if (FragmentSecleterUtils.mustLogin(mDatas.get(id).get_func()))
			{
				setPageNemFuncType(FuncType.HOME);
			}
		}
	}
	NotifyManager.OnUpdateListener onLoginListener=new NotifyManager.OnUpdateListener() {
		
		@Override
		public void onUpdataed(Object newData) {
			repaceMine();
		}
	};
	/**
	 * 消息提醒
	 */
	NotifyManager.OnUpdateListener onMsgUpdateListener=new NotifyManager.OnUpdateListener() {
		
		@Override
		public void onUpdataed(Object newData) {
			// The count is read from CountManager, not from the notification payload.
			BadgeUtil.showBadgeView(msgBadgeView ,CountManager.getInstance(getContext()).getMsgCount());
		}
	};
	
	/**
	 * 购物车数量
	 */
	NotifyManager.OnUpdateListener onUpdateListener=new NotifyManager.OnUpdateListener() {

		@Override
		public void onUpdataed(Object newData) {
			BadgeUtil.showBadgeView(cartBadgeView ,CountManager.getInstance(getContext()).getCartCount());
		}
	};

	BadgeView cartBadgeView,msgBadgeView;
	@Override
	public void onStart(int tag) {

	}

	/**
	 * 主页底部栏数据
	 */
	@Override
	public void onFinish(int arg0, String arg1, int arg2) {
		if (arg0 == 1) {
			MainTabData data = GsonUtil.getObject(arg1, MainTabData.class);
			// mDatas is read afterwards by getFragment, onClicked and getFuncTypeIndex.
			mDatas = data.getData();
			setTabBarData(mDatas);
		}
	}

	/**
	 * 绑定底部栏UI
	 * 
	 * @param mDatas 底部栏数据
	 */
	private void setTabBarData(List<ItemMainTab> mDatas) {
		if (mDatas == null || mDatas.isEmpty()) {
			bar.setVisibility(View.GONE);
		} else {
			bar.setVisibility(View.VISIBLE);
			// Clearing first keeps a repeated response from adding duplicate tabs.
			bar.clear();
			for (ItemMainTab data : mDatas) {
				bar.addItem(getView(data));
			}
			bar.setOnClickedChange(this);
			// Reapplies the last requested type; with none or no match, the first tab is selected.
			setPageNemFuncType(funcType);
		}
	}

	public void setPageNem(int index) {
		bar.setCItem(index);
	}
	public void setPageNemFuncType(String funcType) {
		this.funcType=funcType;
		int index=getFuncTypeIndex(funcType);
		// Unknown types fall back to the first tab: with tabs [home, cart, mine], "CART" gives 1
		// and an unmatched type gives -1, then 0.
		index=index<0?0:index;
		setPageNem(index);
	}
	public int getFuncTypeIndex(String funcType)
	{
		int index=-1;
		if (mDatas == null || mDatas.isEmpty()||funcType==null) {
			return index;
		}else{
			// Matching ignores case, and the first match wins when types repeat.
			for(int i=0,size=mDatas.size();i<size;i++)
			{
				ItemMainTab data = mDatas.get(i);
				if (data.get_func().equalsIgnoreCase(funcType)){
					index=i;
					break;
				}
			} 
		}
		return index;
	}
	class MainFragmentTabManager extends FragmentTabManager {
		public MainFragmentTabManager(FragmentActivity activity,
				int containerId) {
			super(activity, containerId);
		}

		@Override
		public TabFragment getFragment(int index) {

			if (index < 0)
				return null;
			// Before the list loads, any non-negative index yields the home fragment.
			if (mDatas == null || mDatas.isEmpty()) {
				return FragmentSecleterUtils.getHomeFragment();
			} else {
				ItemMainTab data = mDatas.get(index);
				TabFragment mFragment = FragmentSecleterUtils.getFragmentByFunc(data.get_func());
				return mFragment;
			}
		}
	}

	@Override
	public boolean onClicked(int arg0) {
		boolean stopChange = false;
		ItemMainTab data = mDatas.get(arg0);
		// Returning true stops the tab bar from changing to a tab that needs login while logged
		// out.
		if (FragmentSecleterUtils.mustLogin(data.get_func()) && !LoginManager.getInstance(getContext()).isLogined())
		{
			MainApplicationUtil.getActivityJumpManager().gotoWxLogin(getContext(), null);
			stopChange = true;
		}
		return stopChange;
	}

	@Override
	public void onChange(int arg0, int arg1) {
		mainFragmentTabManager.checked(arg0,true);
	}

	/**
	 * @param data 底部栏数据
	 * @return 底部栏按钮
	 */
	public View getView(ItemMainTab data){
		MainTabButton mButton = new MainTabButton(getContext());
		mButton.setText(data.get_func_name());
		mButton.setImageUrl(data.get_icon_path());
		View view=mButton;
		// Cart and message buttons are wrapped by a badge, and the badge's parent is added to the
		// bar instead of the button; if a type repeats, only the last badge is kept.
		if (data.get_func().equalsIgnoreCase (FuncType.CART))  {
			cartBadgeView = BadgeUtil.bindTabBadge(mButton);
			view= (View) cartBadgeView.getParent();
		}else if (data.get_func().equalsIgnoreCase( FuncType.MS)) {
			msgBadgeView =BadgeUtil.bindTabBadge(mButton);
			view= (View) msgBadgeView.getParent();
		}
		return view;
	}
}
