/*
 * A bottom bar that asks the server for the logged-in member's agent status and then either slides
 * in with a message and action buttons or slides out. setUserInfos sends the request with this
 * view as listener. onFinish parses the JSON into WebData<AgentStatus> and passes the activate
 * flag and status string to setStatus. A preference flag, keyed per member and per status, records
 * that the user closed the bar. The static proxyBarWaitShow flag suppresses the bar in every
 * instance once "wait" is tapped. setStatus computes the key that the close button later writes,
 * so it must run before a close can be stored.
 */
package com.brivivio.mo2o.widget.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.tool.SharedPreferensTool;
import appframe.utils.AnimUtils;
import appframe.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.proxy.ApplyProxyActivity;
import com.brivivio.mo2o.activities.proxy.UserProxyActivity;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.proxy.AgentStatus;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.calrilor.customdialog.IOSDialog;

import java.lang.reflect.Type;

public class ProxyStatusView extends FrameLayout implements View.OnClickListener, HttpRequestListener {

	/**
	 * Also passed to the SharedPreferensTool constructor in init as the name of its store.
	 */
	private static final String TAG = ProxyStatusView.class.getCanonicalName();


	View share_apply_bt;
	View share_wait_bt;
	View share_chakan_bt;
	View share_proxyc_bt;
	View share_applyproxy_close;
	int status;
	String statusStr;
	TextView share_applyproxy_infos;

	/**
	 * Static, so it is shared by all instances, and the close handler writes whichever key the
	 * most recent setStatus call computed.
	 */
	private static String hideProxyBar;
	/**
	 * Once true, setStatus returns early in every instance until other code resets it.
	 */
	public static boolean proxyBarWaitShow = false;

	SharedPreferensTool sharedPreferensTool;
	UserInfos userInfo;

	public ProxyStatusView(Context context) {
		this(context, null);
	}

	public ProxyStatusView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProxyStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// May be replaced later by setUserInfos; setStatus reads its member id to build the hide
		// key.
		userInfo = LoginManager.getInstance(getContext()).getUserInfos();
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_proxy_status, this, false);
		addView(rootView);

		share_apply_bt = findViewById(R.id.share_apply_bt);
		share_wait_bt = findViewById(R.id.share_wait_bt);

		share_chakan_bt = findViewById(R.id.share_chakan_bt);
		share_proxyc_bt = findViewById(R.id.share_proxyc_bt);

		share_applyproxy_infos = (TextView) findViewById(R.id.share_applyproxy_infos);
		share_applyproxy_close = findViewById(R.id.share_applyproxy_close);

		share_apply_bt.setOnClickListener(this);
		share_wait_bt.setOnClickListener(this);

		share_chakan_bt.setOnClickListener(this);
		share_proxyc_bt.setOnClickListener(this);
		share_applyproxy_close.setOnClickListener(this);

		// Makes the bar consume touches on its empty areas, so those taps do not reach views
		// beneath it.
		setClickable(true);

		// Stays hidden until a status response reaches setStatus.
		setVisibility(GONE);
		sharedPreferensTool = new SharedPreferensTool(getContext(), TAG);

	}


	private void setStatus(String canAgent, String statusStr) {
		// Combines member id and status; member "42" with status "10" gives "hideProxyBar4210", so
		// closing the bar for one status does not hide it after the status changes.
		hideProxyBar = "hideProxyBar" + userInfo.getMemberId() + statusStr;
		// Skips when the account cannot become an agent (canAgent is not "1"), when wait was
		// tapped, or when this member closed the bar for this status; the bar's current visibility
		// is then left unchanged.
		if (!canAgent.equalsIgnoreCase("1") || proxyBarWaitShow || sharedPreferensTool.get(hideProxyBar).equalsIgnoreCase("1")) {
			return;
		}
		this.statusStr = statusStr;

		// Hides every button first, so only the buttons chosen below end up shown.
		share_apply_bt.setVisibility(GONE);
		share_wait_bt.setVisibility(GONE);
		share_chakan_bt.setVisibility(GONE);
		share_proxyc_bt.setVisibility(GONE);

		// Kept in a field because onClick checks it to decide whether closing needs a
		// confirmation.
		status = Integer.parseInt(statusStr);
		// Codes -1, 0 and any code not listed slide the bar out; code 3 shows a message with no
		// action button.
		if (status == -1) {
			AnimUtils.sildeOutToBottom(this);
		} else if (status == 0) {
			AnimUtils.sildeOutToBottom(this);
		} else if (status == 1) {//申请代理成功
			share_proxyc_bt.setVisibility(VISIBLE);
			// getStringWithColor fills the message template with the highlight colour.
			share_applyproxy_infos.setText(getStringWithColor(R.string.proxy_status_secc));
			AnimUtils.sildeInToBottom(this);
		} else if (status == 2) {//申请代理失败
			share_chakan_bt.setVisibility(VISIBLE);

			share_applyproxy_infos.setText(getStringWithColor(R.string.proxy_status_fail));
			AnimUtils.sildeInToBottom(this);
		} else if (status == 3) {//申请代理取消
			share_applyproxy_infos.setText(getStringWithColor(R.string.proxy_status_cencl));
			AnimUtils.sildeInToBottom(this);
		} else if (status == 10) {// 没有申请代理的用户
			share_apply_bt.setVisibility(VISIBLE);
			share_wait_bt.setVisibility(VISIBLE);
			share_applyproxy_infos.setText(getStringWithColor(R.string.proxy_status_n));
			AnimUtils.sildeInToBottom(this);
		} else {
			AnimUtils.sildeOutToBottom(this);
		}

	}


	@Override
	public void onClick(View v) {
		// Only the apply, view and status buttons set an intent; wait and close act in place, so
		// no activity starts for them.
		Intent mIntent = null;
		int id = v.getId();
		if (id == R.id.share_apply_bt) {// 立即申请代理
			mIntent = new Intent(getContext(), ApplyProxyActivity.class);
		} else if (id == R.id.share_wait_bt) {
			proxyBarWaitShow = true;
			AnimUtils.sildeOutToBottom(this);
		} else if (id == R.id.share_chakan_bt) {
			mIntent = new Intent(getContext(), UserProxyActivity.class);
		} else if (id == R.id.share_proxyc_bt) {
			mIntent = new Intent(getContext(), UserProxyActivity.class);
		} else if (id == R.id.share_applyproxy_close) {
			// For status 10, closing is stored permanently for that status, so the user must
			// confirm first; the negative button writes nothing.
			if (status == 10) {
				IOSDialog mIOSDialog = new IOSDialog.Builder(getContext()).setTitle(getContext().getString(R.string.proxy_hide_title)).
						setMessage(getStringWithColor(R.string.proxy_hide_msg)).setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sharedPreferensTool.put(hideProxyBar, "1");
						dialog.dismiss();
						AnimUtils.sildeOutToBottom(ProxyStatusView.this);
					}
				}).setNegativeButton().create();
				// Not cancelable, so the dialog cannot be dismissed without choosing a button.
				mIOSDialog.setCancelable(false);
				mIOSDialog.show();

			} else {
				// Other statuses hide at once and store the flag, so the same status will not show
				// the bar again.
				sharedPreferensTool.put(hideProxyBar, "1");
				AnimUtils.sildeOutToBottom(this);
			}
		}
		if (mIntent != null) {
			getContext().startActivity(mIntent);
		}

	}


	/**
	 * userInfo is replaced before the request, so the next hide key uses the new member; the
	 * result arrives in onFinish.
	 */
	public void setUserInfos(UserInfos userInfos) {
		userInfo = userInfos;
		if (LoginManager.getInstance(getContext()).isLogined()) {
			Mo2oRequestUtil.getInstance(getContext()).getAgentStatu(userInfos.getMemberId(), this, 0);
		} else {
			setVisibility(GONE);
		}

	}

	@Override
	public void onStart(int tag) {

	}

	/**
	 * Both format arguments receive the same colour string, and the formatted text is parsed as
	 * HTML so the colour markup renders.
	 */
	private Spanned getStringWithColor(int id) {
		Resources resources = getResources();
		String color = resources.getString(R.string.textColor_proxy_focalpoint);

		String text = resources.getString(id);
		text = String.format(text, color, color);
		return Html.fromHtml(text);
	}

	@Override
	public void onFinish(int what, String result, int tag) {
		// Only a what value of 1 is parsed; any other value leaves the bar as it was.
		if (what == 1) {
			Type type = new TypeToken<WebData<AgentStatus>>() {
			}.getType();
			WebData<AgentStatus> mWebData = (WebData<AgentStatus>) GsonUtil.getObject(result, type);
			// If the response does not report success, the bar stays unchanged.
			if (mWebData.isSucceed()) {
				AgentStatus agentStatus = mWebData.getData();
				setStatus(agentStatus.getActivate_agent(), agentStatus.getAgent_status());
			}
		}
	}
}
