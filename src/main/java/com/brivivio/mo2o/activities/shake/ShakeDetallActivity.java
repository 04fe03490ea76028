/*
 * Loads the logged-in member's lottery prize records from the server and lists them, with an
 * empty-state view when there are none. onCreate shows the loading state and starts the request.
 * Its continuation runs on the UI thread, hides loading and passes any non-null body to GetWCFOK.
 * GetWCFOK reads the JSON envelope (code, msg, data), fills an ArrayAdapter that holds the raw
 * JSONObjects, and wires item clicks. Tapping a goods prize (goods_Type "1") that is still
 * unexchanged writes a text message to the customer-service channel naming that prize.
 */
package com.brivivio.mo2o.activities.shake;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.customer.CustomerMsg;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.KfUtils;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖品历史
 */
public class ShakeDetallActivity extends TitleBarActivity {

	/**
	 * Gets an adapter only after a response has been parsed, so it stays empty until the request
	 * returns.
	 */
	ListView _lst_info;
	UserInfos userInfo;
	View lin_no_infos;
	/**
	 * Holds the text most recently built by an item click and sent to customer service.
	 */
	String send_message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shakedetall);

		userInfo = LoginManager.getInstance(this).getUserInfos();

		_lst_info = (ListView) findViewById(R.id.lst_info);
		lin_no_infos = findViewById(R.id.lin_no_infos);

		showLoading(true);
		// UI_THREAD_EXECUTOR runs the continuation on the main thread, so the view updates in
		// GetWCFOK are made there; a null body skips parsing and leaves the list empty.
		Mo2oRequestUtil.getInstance(this).getChoujiangRecordList(userInfo.getMemberId()).continueWith(new HttpContinuation<Object>() {
			@Override
			public Object httpThen(String data) throws Exception {
				showLoading(false);

				if (data != null) {
					GetWCFOK(data);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * A code above zero counts as success. JSON errors are not caught here, so they reach the
	 * continuation that called this method.
	 */
	private void GetWCFOK(String jsonStr) throws Exception {

		JSONObject json = new JSONObject(jsonStr);
		ArrayList<JSONObject> arrList = new ArrayList<JSONObject>();

		int code = json.getInt("code");
		String msg = json.getString("msg");

		if (code > 0) {

			JSONArray jasonArr = json.getJSONArray("data");

			// An empty array returns early, so no adapter or click listener is installed; a failed
			// code, by contrast, still installs an adapter over the empty list.
			if (jasonArr == null || jasonArr.length() == 0) {
				lin_no_infos.setVisibility(View.VISIBLE);
				return;
			} else {
				lin_no_infos.setVisibility(View.GONE);
			}

			for (int i = 0; i < jasonArr.length(); i++) {

				JSONObject aJos = (JSONObject) jasonArr.get(i);

				arrList.add(aJos);
			}

		} else {
			// 显示无商品
			lin_no_infos.setVisibility(View.VISIBLE);
			showMsg(msg);
		}

		// arrList backs the adapter, and getView binds every row by hand from its JSONObject.
		ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(ShakeDetallActivity.this, R.layout.shake_list_item, arrList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Only inflates a row when no recycled view is offered; reused rows have all their
				// fields overwritten below.
				if (convertView == null) {
					convertView = View.inflate(getContext(), R.layout.shake_list_item, null);
				}

				JSONObject data = getItem(position);

				TextView txtProductName = (TextView) convertView.findViewById(R.id.txtjiangName);
				TextView txtOpdate = (TextView) convertView.findViewById(R.id.jiangpinitemopdate);
				TextView txt_status = (TextView) convertView.findViewById(R.id.txt_status);

				// A missing key throws at that field, which stops binding the rest of the row; the
				// row is still returned.
				try {

					String jiangName = data.getString("jiangName");
					// goods_Type "2" is a points prize, so its name becomes the point count plus
					// the points label, e.g. point "50" gives "50" followed by that label.
					if (data.getString("goods_Type").equals("2")) {
						// 积分奖品
						jiangName = data.getString("point") + getString(R.string.goodslist_points);
					}

					txtProductName.setText(jiangName);

					String isExchange = data.getString("isExchange");

					// When the server status equals the no-exchange string, the row shows the
					// want-exchange prompt in its place.
					if (isExchange.equals(getString(R.string.shakedetail_no_exchange))) {
						isExchange = getString(R.string.shakedetail_want_exchange);
					}

					txtOpdate.setText(data.getString("opdate"));
					txt_status.setText(isExchange);
					String imgUrl = data.getString("picUrl");
					GlideUtil.loadImage(convertView, imgUrl, R.id.imageitem_img, R.drawable.img_duf_fen);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				return convertView;
			}
		};

		_lst_info.setAdapter(adapter);

		_lst_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject data = (JSONObject) parent.getAdapter().getItem(position);

				try {

					String goods_Type = data.getString("goods_Type");
					String jiangName = data.getString("jiangName");
					String isExchange = data.getString("isExchange");

					// Only goods prizes (type "1") that are still unexchanged start a message;
					// other taps do nothing.
					if (goods_Type.equals("1") && isExchange.equals(getString(R.string.shakedetail_no_exchange))) {

						// 构造给管理员的消息

						CustomerMsg cs = new CustomerMsg();
						cs.setMsg_id(0);
						send_message = getString(R.string.shakedetail_tips_already_apply) + jiangName + " ，" + getString(R.string.shakedetail_tips_will_contact);
						cs.setComment(send_message);
						cs.setAdmin_id(0);

						String req_user_id = userInfo.getMemberId();
						// A member id that is not numeric throws NumberFormatException here, which
						// is caught below, so nothing is written.
						int user_id = Integer.parseInt(req_user_id);

						cs.setUser_id(user_id);
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
						String date = sDateFormat.format(new java.util.Date());

						cs.setAdd_time(date);
						cs.setSend_status("N");
						cs.setMsg_type("CJ");
						cs.setKf_type("B");
						// The channel is given the raw member id string and the composed text.
						KfUtils.getInstance(ShakeDetallActivity.this).writeCHKfTxtMsg(req_user_id, send_message);
					}
				} catch (Exception e) {
					e.fillInStackTrace();
				}
			}
		});
	}
}
