/*
 * Runs a shake-to-win prize draw screen. Each onResume asks the server whether a draw is open;
 * afterCJ and GetCJInfo fill in the draw info and start the shake listener only when chances
 * remain. A shake stops the listener, plays a swing animation with sound and vibration, and after
 * 1.5 s sends the draw request. getCJResultInfo then slides in a win or no-win panel, and closing
 * that panel restarts the listener only while allow_shake_num is positive. A title-bar badge shows
 * the count fetched by reqShakeNumber.
 */
package com.brivivio.mo2o.activities.shake;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appframe.utils.SystemConfig;
import appframe.view.ToolBar;
import appframe.view.badge.BadgeView;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.TitleBtFactory;
import com.brivivio.mo2o.utils.BadgeUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeAwardActivity extends TitleBarActivity implements View.OnClickListener {
	private static final int TT_CJ = 0;

	/**
	 * Cleared when the draw-status request fails or returns a code of zero or below; onClick opens
	 * the info screen only while it is true.
	 */
	boolean exits_sharke = true;
	UserInfos userInfo;
	/**
	 * Id of the current draw. It is sent with every draw request and replaced from each server
	 * reply, starting at "0".
	 */
	String cj_id = "0";

	private LinearLayout lin_choujiang_result_award;
	private LinearLayout lin_choujiang_result_no_award;
	private LinearLayout lin_choujiang_bg;
	private LinearLayout lin_no_shake;
	private LinearLayout lin_box_cover;

	Button btn_see_details;

	ImageView btn_award_close;
	ImageView btn_no_award_close;

	Button img_no_award_close;
	TextView txt_noaward_msg;
	TextView btn_to_choujiang_info;
	TextView txt_choujiang_info;
	TextView txt_award_info;

	View anim_view;
	ShakeListener mShakeListener;

	/**
	 * Pixel offset used as a negative top margin to park the result panels above the screen, and
	 * as the base for their slide distance.
	 */
	int init_top = 0;
	String picUrl;
	/**
	 * Chances left, copied from Totalcount in the latest reply. The close buttons restart the
	 * listener only while this is above zero.
	 */
	int allow_shake_num = 0;
	int shake_number = 0;
	boolean has_show_attention = false;

    private boolean has_shake = false;
	BadgeView badgeView;
	boolean first = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_award);
		addTilteItem(TT_CJ);

		initData();
		initView();
		initEvent();
		userInfo = LoginManager.getInstance(this).getUserInfos();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The screen height minus 100 is passed to dip2px as a dip value, and 100 is added
		// afterwards. On a 1920-pixel-high screen, dip2px receives 1820.
		init_top = (int) (metric.heightPixels - 100);
		init_top = SystemConfig.dip2px(this, init_top) + 100;
		
		// An alpha of 150 out of 255 makes the cover a translucent dim layer behind the result
		// panels.
		lin_box_cover.getBackground().setAlpha(150);
		// Both result panels start parked off-screen by a top margin of -init_top.
		reloadView(lin_choujiang_result_award, init_top);
		reloadView(lin_choujiang_result_no_award, init_top);

		mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		// 启动摇一摇监听类
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(onShakeListener);
		// Stopped at once so no shake counts before onResume's reply calls GetCJInfo, which starts
		// it when chances remain.
		mShakeListener.stop();
	}

	private void initEvent() {
		// 摇一摇提示文字
		btn_to_choujiang_info.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// All five clickable views route to onClick, which tells them apart by id.
		btn_see_details.setOnClickListener(this);

		btn_award_close.setOnClickListener(this);
		btn_no_award_close.setOnClickListener(this);
		img_no_award_close.setOnClickListener(this);

		btn_to_choujiang_info.setOnClickListener(this);
	}

	private void initView() {
		txt_award_info = (TextView) findViewById(R.id.txt_award_info);
		lin_choujiang_result_award = (LinearLayout) findViewById(R.id.lin_choujiang_result_award);
		lin_choujiang_result_no_award = (LinearLayout) findViewById(R.id.lin_choujiang_result_no_award);
		lin_choujiang_bg = (LinearLayout) findViewById(R.id.lin_choujiang_bg);
		lin_no_shake = (LinearLayout) findViewById(R.id.lin_no_shake);
		lin_box_cover = (LinearLayout) findViewById(R.id.lin_box_cover);

		btn_see_details = (Button) findViewById(R.id.btn_see_details);

		txt_noaward_msg = (TextView) findViewById(R.id.txt_noaward_msg);
		btn_award_close = (ImageView) findViewById(R.id.btn_award_close);
		btn_no_award_close = (ImageView) findViewById(R.id.btn_no_award_close);
		img_no_award_close = (Button) findViewById(R.id.img_no_award_close);

		btn_to_choujiang_info = (TextView) findViewById(R.id.btn_to_choujiang_info);
		txt_choujiang_info = (TextView) findViewById(R.id.txt_choujiang_info);
		anim_view = findViewById(R.id.anim_view);
	}

	private void initData() {

	}

	Vibrator mVibrator;

	/**
	 * 传感器监听回调
	 */
	ShakeListener.OnShakeListener onShakeListener = new ShakeListener.OnShakeListener() {
		public void onShake() {
			// Stopping first keeps further shake events, during the 1.5 s wait and the network
			// call, from starting a second draw.
			mShakeListener.stop();
			startAnim(); // 开始 摇一摇手掌动画
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The vibration pattern lasts 500+200+500+200 = 1400 ms, so by 1500 ms it has
					// normally ended; cancel stops anything left over.
					mVibrator.cancel();
					showLoading(true);
					// 执行抽奖操作
					Mo2oRequestUtil.getInstance(ShakeAwardActivity.this)
							.CreateChouJiang(userInfo.getMemberId(), cj_id)
							.continueWith(new HttpContinuation<Object>(){
								@Override
								public Object httpThen(String data) throws Exception {
									showLoading(false);
									// A null reply re-arms the listener so the user can shake
									// again. A non-null reply is parsed and shown.
									if (data != null) {
										getCJResultInfo(data);
									} else {
										mShakeListener.start();
									}
									return null;
								}
							}, Task.UI_THREAD_EXECUTOR);
				}
			}, 1500);
		}
	};

	public void startAnim() { // 定义摇一摇动画动画
		// The view swings between -15 and 15 degrees around its bottom-centre point. It makes 100
		// ms passes, repeated 5 times in reverse, so 6 passes take 600 ms in total.
		RotateAnimation rotateAnimation = new RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
		rotateAnimation.setDuration(100);
		rotateAnimation.setRepeatCount(5);
		rotateAnimation.setRepeatMode(Animation.REVERSE);

		anim_view.startAnimation(rotateAnimation);
		startVibrato(); // 开始 震动
	}

	public void startVibrato() { // 定义震动
		MediaPlayer mediaPlayer_shake = MediaPlayer.create(ShakeAwardActivity.this, R.raw.shake); // 加载声音
		mediaPlayer_shake.setLooping(false);
		mediaPlayer_shake.start(); // 播放音频
		// 控制手机震动

		long[] pattern = { 500, 200, 500, 200 }; // 停止 开启 停止 开启
		// The pattern waits 500 ms, vibrates 200, waits 500, and vibrates 200. A repeat index of
		// -1 plays it once.
		mVibrator.vibrate(pattern, -1); // -1表示不重复
	}

	public void startSec() { // 播放提示音
		MediaPlayer mediaPlayer01 = MediaPlayer.create(ShakeAwardActivity.this, R.raw.result_success); // 加载提示音
		mediaPlayer01.setLooping(false);
		mediaPlayer01.start(); // 播放音频
	}

	public void gotoShakeDetail() { // 跳转到 摇奖详细界面的函数
		Intent intent = new Intent();
		intent.setClass(this, ShakeDetallActivity.class);
		startActivity(intent);
	}

	/**
	 * Reads the draw settings and stores cj_id, picUrl and allow_shake_num. The listener starts
	 * only when Totalcount is above zero. A missing key throws JSONException, which is caught
	 * below; fields after that key stay unchanged and the listener is not started.
	 */
	private void GetCJInfo(JSONObject jason) {
		try {
			String msg = "";
			cj_id = jason.getString("Cj_id");
			String Comsume = jason.getString("Comsume");
			int Comsume_type = jason.getInt("Comsume_type");
			int Frequency = jason.getInt("Frequency");
			String Freq_type = jason.getString("Freq_type");
			picUrl = jason.getString("picUrl");
			String Lastpoint = jason.getString("Lastpoint");
			int Totalcount = jason.getInt("Totalcount");
			allow_shake_num = Totalcount;
			if (allow_shake_num > 0) {
				mShakeListener.start();
			} else {
				showMsg(getString(R.string.shakeaward_tips_dont_have_chance));
			}
			if (Comsume_type == 1) {
				msg += getString(R.string.shakeaward_useful_points) + Lastpoint + "\r\n";
				msg += getString(R.string.shakeaward_use_in_one_time) + Comsume + "\r\n";
				if (Frequency > 0) {
					msg += getString(R.string.shakeaward_residue) + Totalcount + getString(R.string.shakeaward_times);
				}
			} else if (Comsume_type == 2) {
				if (Frequency > 0) {
					msg += getString(R.string.shakeaward_residue) + Totalcount + getString(R.string.shakeaward_times);
				} else {
					msg += getString(R.string.shakeaward_tips_join);
				}
			}
			msg = getString(R.string.shakeaward_tips_you_have) + Totalcount + getString(R.string.shakeaward_tips_times2use);
			txt_choujiang_info.setText(msg);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * A negative code shows the server message and a code of zero shows nothing. Both switch to
	 * the no-shake layout and block the info link. A positive code shows the draw layout and reads
	 * the "data" object.
	 */
	protected void afterCJ(String jsonStr) throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		String msg = json.getString("msg");
		int code = json.getInt("code");
		if (code < 0) {
			showMsg(msg);
			exits_sharke = false;
			lin_no_shake.setVisibility(View.VISIBLE);
			lin_choujiang_bg.setVisibility(View.GONE);
		} else if (code == 0) {
			exits_sharke = false;
			lin_no_shake.setVisibility(View.VISIBLE);
			lin_choujiang_bg.setVisibility(View.GONE);
		} else {
			// 初始化摇一摇 参数
			lin_choujiang_bg.setVisibility(View.VISIBLE);
			JSONObject jason = json.getJSONObject("data");
			GetCJInfo(jason);
		}
	}

	/**
	 * Only code 1 counts as a draw result. Any other code shows the message and restarts the
	 * listener only when that dialog is dismissed, so no shake is taken while it is on screen.
	 */
	private void getCJResultInfo(String jsonStr) throws Exception {

		JSONObject json = new JSONObject(jsonStr);
		int code = json.getInt("code");
		String msg = json.getString("msg");
		if (code == 1) {

			JSONObject jason = json.getJSONObject("data");

			int IsSuceess = jason.getInt("IsSuceess");

			String html = "";
			cj_id = jason.getString("Cj_id");
			String Comsume = jason.getString("Comsume");
			int Comsume_type = jason.getInt("Comsume_type");
			int Frequency = jason.getInt("Frequency");
			String Freq_type = jason.getString("Freq_type");
			String Lastpoint = jason.getString("Lastpoint");
			int Totalcount = jason.getInt("Totalcount");
			String GoodsName = jason.getString("GoodsName");
			allow_shake_num = Totalcount;
			if (Comsume_type == 1) {
				html += getString(R.string.shakeaward_useful_points) + Lastpoint + "\r\n";
				html += getString(R.string.shakeaward_use_in_one_time) + Comsume + "\r\n";
				if (Frequency > 0) {
					html += getString(R.string.shakeaward_residue) + Totalcount + getString(R.string.shakeaward_times);
				}
			} else if (Comsume_type == 2) {
				if (Frequency > 0) {
					html += getString(R.string.shakeaward_residue) + Totalcount + getString(R.string.shakeaward_times);
				} else {
					html += getString(R.string.shakeaward_tips_join);
				}
			}
			// The result sound plays for both a win and a no-win.
			startSec();
			if (IsSuceess == 1) {
				txt_award_info.setText(getString(R.string.shakeaward_tips_prize) + GoodsName);
				showview(lin_choujiang_result_award);
				// A win adds an unclaimed prize, so the badge count is fetched again.
				reqShakeNumber();
			} else {
				txt_noaward_msg.setText(msg);
				showview(lin_choujiang_result_no_award);
			}
			html = getString(R.string.shakeaward_tips_you_have) + Totalcount + getString(R.string.shakeaward_tips_times2use);
			txt_choujiang_info.setText(html);
		} else {
			showMsgCallBack(msg, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShakeListener.start();
				}
			});
		}
	}

	/**
	 * Fetches the number of prize records not yet exchanged. The badge is updated only when the
	 * reply is non-null.
	 */
	public void reqShakeNumber() {
		showLoading(true);
		Mo2oRequestUtil.getInstance(this)
				.getChoujingRecordListUnExchangeRecord(userInfo.getMemberId())
				.continueWith(new HttpContinuation<Object>(){
					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						if (data != null) {
							getReqShakeNumber(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}
	
	public void getReqShakeNumber(String jsonStr) throws Exception {

		JSONObject json = new JSONObject(jsonStr);

		// The code is read as a string, so a JSON number 1 also matches because org.json coerces
		// it to "1". On any other code the badge is redrawn with the previous shake_number.
		if (json.getString("code").equals("1")) {
			shake_number = json.getInt("data");
		}
		BadgeUtil.showBadgeView(badgeView, shake_number);
	}

	/**
	 * Replaces the view's layout params with match-parent RelativeLayout params and a top margin
	 * of -top. A top of init_top hides the panel above the screen, and 0 shows it in place. Any
	 * exception is swallowed.
	 */
	public void reloadView(View v, int top) {
		int to_top = top * -1;
		try {
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParam.setMargins(0, to_top, 0, 0);
			v.setLayoutParams(layoutParam);
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}

	public void hideview(final View view) {
		reloadView(view, init_top);
		// The view is first moved to its hidden margin, then drawn from init_top/2 below that
		// position back to it. With init_top 3000, it appears at -1500 and rises to -3000 over 500
		// ms.
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, init_top / 2, 0.0f);
		animation.setRepeatCount(0);
		animation.setDuration(500);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation anim_c = new TranslateAnimation(0f, 0.0f, 0f, 0.0f);
				view.setAnimation(anim_c);
				reloadView(view, init_top);
				view.clearAnimation();
				// The dim cover is hidden only after the slide finishes.
				lin_box_cover.setVisibility(View.GONE);
			}
		});

		view.startAnimation(animation);
	}

	public void showview(final View view) {
		// The panel starts at -init_top and slides down by init_top/2 over 500 ms. When the slide
		// ends, its margin is set to 0, so it rests at the top of the parent.
		reloadView(view, init_top);
		lin_box_cover.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0f, init_top / 2);
		animation.setRepeatCount(0);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation anim_c = new TranslateAnimation(0f, 0.0f, 0f, 0.0f);
				view.setAnimation(anim_c);
				reloadView(view, 0);
				view.clearAnimation();
			}
		});

		view.startAnimation(animation);
	}

	@Override
	public View onMenuItemCreate(ToolBar titleBtBar, int tag) {
		switch (tag) {
		case TT_CJ:
			View view = TitleBtFactory.createImageItem(0, R.drawable.icon_shake_header, titleBtBar, tag);
			badgeView = BadgeUtil.bindTitleBarCartBadge(view);
			return (View) badgeView.getParent();
		}
		return null;
	}

	@Override
	public void onMenuItemClick(View item, int tag) {
		switch (tag) {
		case TT_CJ:
			gotoShakeDetail();
			break;
		}

	}

	@Override
	protected void onResume() {
		// Every resume re-fetches the draw status and the badge count, so returning from the
		// details screen refreshes both.
		showLoading(true);
		Mo2oRequestUtil.getInstance(this).getChoujiangALLowEntity(userInfo.getMemberId()).continueWith(new HttpContinuation<Object>(){
			@Override
			public Object httpThen(String data) throws Exception {
				showLoading(false);
				if (data != null) {
					afterCJ(data);
				} else {
					exits_sharke = false;
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
		reqShakeNumber();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stopping here means shakes are never taken while the screen is not in the foreground;
		// the next onResume reply starts the listener again.
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_see_details:
			hideview(lin_choujiang_result_award);
			// The listener is not restarted here; the onResume that follows the return from the
			// details screen decides that.
			gotoShakeDetail();
			break;
		case R.id.btn_award_close:
			if (allow_shake_num > 0) {
				mShakeListener.start();
			} else {
				showMsg(getString(R.string.shakeaward_tips_dont_have_chance));
			}
			hideview(lin_choujiang_result_award);
			break;
		case R.id.btn_no_award_close:
			if (allow_shake_num > 0) {
				mShakeListener.start();
			} else {
				showMsg(getString(R.string.shakeaward_tips_dont_have_chance));
			}
			hideview(lin_choujiang_result_no_award);
			break;
		case R.id.img_no_award_close:
			if (allow_shake_num > 0) {
				mShakeListener.start();
			} else {
				showMsg(getString(R.string.shakeaward_tips_dont_have_chance));
			}
			hideview(lin_choujiang_result_no_award);
			break;
		case R.id.btn_to_choujiang_info:
			// The info screen opens only while a draw is available, and this activity is finished
			// so it is not left in the back stack.
			if (exits_sharke) {
				Intent intent = new Intent();
				intent.setClass(this, ShakeAwardInfoActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}

	}
}
