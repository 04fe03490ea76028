/*
 * Scans a QR or bar code by camera, by typed text or from a gallery image, sends it with the
 * member id to the server, and acts on the reply. Camera decodes arrive in onHandleDecode and
 * typed codes in onEditorAction. Picked images come in through onGetUrl, which hands a file path
 * to the base class's scanningImage. Decoded and typed codes both go through submitCode. The reply
 * is parsed on the UI thread by afterGetData, which branches on JumbType to open goods detail,
 * show a message or show a coupon dialog, and records goods hits in the scan history. The radio
 * group switches between camera capture and the text input cover layer.
 */
package com.brivivio.mo2o.activities.publictool;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import appframe.utils.Utt;

import bolts.Task;

import com.google.zxing.Result;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.ScanBaseActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.ScanHistory;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.calrilor.systemtool.ImageMainActivty;
import com.calrilor.systemtool.ImageMainActivty.OnGetBitmapListenr;
import com.calrilor.systemtool.ImageToolConfiguration;
import com.calrilor.systemtool.SystemImageTool;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends ScanBaseActivity implements
		OnEditorActionListener, OnCheckedChangeListener, OnDismissListener, OnClickListener, OnGetBitmapListenr {

	SurfaceView surfaceView;
	View cropView;
	View scanAnimLine;
	RadioGroup scan_radioGroup;
	/**
	 * Defaults to "qr" and is replaced in onCreate by the "scan_type" value passed to this screen,
	 * if one is given.
	 */
	String scan_type = "qr";
	UserInfos userInfo;
	private View inputCoverLayer;
	private EditText textInput;
	private ScanHistory scanHistosy;
	/**
	 * Last code sent by submitCode; afterGetData reads it back as the product SN for the history
	 * entry, since its own local code holds the reply status.
	 */
	private String code = "";
	TextView pcCropBt;
    ImageToolConfiguration imageToolConfiguration;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		// userInfo is read once here, and submitCode takes the member id from it for every
		// request.
		userInfo = LoginManager.getInstance(this)
				.getUserInfos();
		scan_type = getData("scan_type", scan_type);
		surfaceView = (SurfaceView) findViewById(R.id.capture_container);
		cropView = findViewById(R.id.capture_crop_view);
		pcCropBt = (TextView) findViewById(R.id.pc_crop_bt);
		scanAnimLine = findViewById(R.id.scan_anim_line);
		inputCoverLayer = findViewById(R.id.scan_cover_layer);
		textInput = (EditText) findViewById(R.id.scan_text_input);
		scan_radioGroup = (RadioGroup) findViewById(R.id.scan_radioGroup);
		scanHistosy = new ScanHistory(this);
		textInput.setOnEditorActionListener(this);
		scan_radioGroup.setOnCheckedChangeListener(this);
		pcCropBt.setOnClickListener(this);
		imageToolConfiguration = new ImageToolConfiguration();
		pcCropBt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		pcCropBt.getPaint().setAntiAlias(true);//抗锯齿
		startAnim(scanAnimLine);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Scan mode restarts camera capture and hides the input layer. Input mode stops capture
		// before it shows the layer and focuses the text field, so the camera is not decoding
		// while the user types.
		if (checkedId == R.id.scan_scan_bt) {
			setIsScan(true);
			startCapture();
			inputCoverLayer.setVisibility(View.GONE);
			textInput.clearFocus();
		} else if (checkedId == R.id.scan_input_bt) {
			setIsScan(false);
			stopCapture();
			inputCoverLayer.setVisibility(View.VISIBLE);
			textInput.requestFocus();
		}
	}

	/**
	 * Shows the loading indicator and stores the code before the request so that afterGetData can
	 * use it. The continuation runs on Task.UI_THREAD_EXECUTOR because afterGetData touches views
	 * and starts activities.
	 */
	private void submitCode(final String code) {
		showLoading(true);
		this.code = code;
		String memberId = userInfo.getMemberId();
		Mo2oRequestUtil.getInstance(this)
				.scanQrCode(memberId, code, Mo2oConfig.PREFS_NAME)
				.continueWith(new HttpContinuation<Object>() {

					@Override
					public Object httpThen(String jsonStr) throws Exception {
						// A null body only hides the loading indicator and shows no message; a
						// non-null body goes to afterGetData, which hides the indicator itself.
						if (jsonStr != null) {
							afterGetData(jsonStr);
						} else {
							showLoading(false);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Expects a top-level "code" and "msg", and only code 1 reads "data" and branches on its
	 * JumbType string. "0", "2" and "3" open goods detail or show the entity message, "1" shows a
	 * message, "5" shows the coupon dialog, and any other value does nothing. A missing key or a
	 * wrong type raises JSONException, which is caught below and shown as a generic
	 * incomplete-data message.
	 */
	protected void afterGetData(String jsonStr) {
		showLoading(false);
		try {
			JSONObject json = new JSONObject(jsonStr);
			// This local code is the reply status and shadows the field that holds the scanned
			// code.
			int code = json.getInt("code");
			String msg = json.getString("msg");
			if (code == 1) {
				JSONObject data = json.getJSONObject("data");
				String JumbType = data.getString("JumbType");
				if (JumbType.equals("0")) {
					JSONObject obj1 = data.getJSONObject("goodsnEntity");
					int code1 = obj1.getInt("code");
					
					// A goods entity code of zero or below means no match, so its msg is shown and
					// nothing is recorded.
					if (code1 <= 0) {
						String msgt = obj1.getString("msg");
						showMsg(msgt);

					}else{
						String product_sn = this.code;
						int goods_id = obj1.getInt("goods_id");
						String goods_sn = obj1.getString("goods_sn");
						String goods_name = obj1.getString("goods_name");
						String goods_img = obj1.getString("goods_img");
						// The history entry and the detail screen both use goods type "110";
						// goodsId is passed as a string built from the int.
						scanHistosy.add(product_sn, String.valueOf(goods_id), goods_sn, goods_name, goods_img,"110");
						Intent intent = new Intent(this, GoodsDetailActivity.class);
						HashMap<String, String> dataMap = new HashMap<>();
						dataMap.put("goodsType", "110");
						dataMap.put("goodsId", ""+goods_id);
						intent.putExtra("data", dataMap);
						startActivity(intent);
					}

				} else if (JumbType.equals("1")) {
					JSONObject obj1 = data.getJSONObject("jfEntity");
					String msgjf = obj1.getString("msg");
					showMsg(msgjf);
				} else if (JumbType.equals("2") || JumbType.equals("3")) {

					// Same flow as JumbType "0", but with the cpEntity key names goodsId, good_sn
					// and goodsName, and with a fixed colorId of "117".
					JSONObject obj1 = data.getJSONObject("cpEntity");
					int code1 = obj1.getInt("code");
					if (code1 <= 0) {
						String msgt = obj1.getString("msg");
						showMsg(msgt);

					}else{
						String product_sn = this.code;
						int goods_id = obj1.getInt("goodsId");
						
						String goods_sn = obj1.getString("good_sn");
						String img_color = obj1.getString("img_color");
						String goods_name = obj1.getString("goodsName");
						String goods_img = obj1.getString("goods_img");
						scanHistosy.add(product_sn, String.valueOf(goods_id), goods_sn, goods_name, goods_img,"110");
						
						Intent intent = new Intent(this, GoodsDetailActivity.class);
						HashMap<String, String> dataMap = new HashMap<>();
						dataMap.put("goodsType", "110");
						dataMap.put("goodsId", ""+goods_id);
						dataMap.put("colorId", "117");
						intent.putExtra("data", dataMap);
						// This condition is true only when JumbType is "3", so the SK func type is
						// put in the map for "3" and not for "2".
						if(!JumbType.equals("2")&&JumbType.equals("3")){
							dataMap.put("funcType", FuncType.SK);
						}
						startActivity(intent);
					}

				}else if (JumbType.equals("5")){
					// Builds the coupon dialog from the yhqEntity fields; here the entity code is
					// read as a string and compared case-insensitively with "1".
					JSONObject obj1 = data.getJSONObject("yhqEntity");
					View mView = LayoutInflater.from(this).inflate(R.layout.coupon_dialog, null);
					final TextView type_moneytv = (TextView) mView.findViewById(R.id.type_money);
					TextView type_core = (TextView) mView.findViewById(R.id.type_core);
					TextView type_name = (TextView) mView.findViewById(R.id.type_name);
					TextView type_money_f =(TextView)mView.findViewById(R.id.type_money_f);
					final TextView type_msg = (TextView) mView.findViewById(R.id.type_msg);
					TextView type_core_bt = (TextView) mView.findViewById(R.id.type_core_bt);
					View id_bt_close_dialog = mView.findViewById(R.id.id_bt_close_dialog);
					View left=mView.findViewById(R.id.left);
					String type_money = obj1.getString("type_money");
					final String codeq = obj1.getString("code");
					String msgq = obj1.getString("msg");
					String min_goods_amount = obj1.getString("min_goods_amount");
					int send_type =obj1.getInt("send_type");
					if (codeq.equalsIgnoreCase("1")) {
						// send_type 3 selects a different background for a usable coupon; every
						// other send_type uses the default one.
						if(send_type==3){
							left.setBackgroundResource(R.drawable.shiyong_core3);
						}else{
							left.setBackgroundResource(R.drawable.shiyong_core);
						}
						type_moneytv.setText(type_money);
						// The condition line is the full-order text, the minimum goods amount and
						// the not-included text joined without separators.
						type_name.setText(getString(R.string.scan_order_full)+min_goods_amount+getString(R.string.scan_not_include));
						type_core.setText(getString(R.string.scan_gain_success));
						type_msg.setVisibility(View.GONE);
						type_core_bt.setVisibility(View.VISIBLE);
						type_core_bt.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the coupon list with an empty "data" map.
								Intent mIntent=new Intent(ScanActivity.this,CouponActivity.class);
								HashMap<String, String> dataMap = new HashMap<>();
								mIntent.putExtra("data", dataMap);
								ScanActivity.this.startActivity(mIntent);
							}
						});
					}else{
						// On failure the amount, title and action button are cleared or hidden,
						// and the server msg is shown in their place.
						left.setBackgroundResource(R.drawable.bukeshiyong_core);
						type_money_f.setVisibility(View.GONE);
						type_moneytv.setText("");
						type_core.setText(getString(R.string.scan_gain_faild));
						type_name.setText("");
						type_core_bt.setVisibility(View.GONE);
						type_msg.setText(msgq+"");
						type_msg.setVisibility(View.VISIBLE);
					}
					// The activity is the dismiss listener for this dialog, so closing it with the
					// close button goes through the same listener as any other dismissal.
					final Dialog mDialog = new Dialog(this, R.style.OTODialog);
					mDialog.setOnDismissListener(this);
					mDialog.setContentView(mView);
					id_bt_close_dialog.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
					mDialog.show();
				}
			} else {
				showMsg(msg);
			}
		} catch (JSONException e) {
			showMsg(getString(R.string.scan_tips_data_not_complete));
			e.printStackTrace();
		}
	}

	public void gotoScanHistory(View view) {
		final Intent intent = new Intent(this, ScanHistoryActivity.class);
		startActivity(intent);
	}

	@Override
	public SurfaceView getScanPreview() {
		return surfaceView;
	}

	@Override
	public int[] getStartPoint() {
		int cropWl[] = new int[2];
		int wl[] = new int[2];
		surfaceView.getLocationInWindow(cropWl);
		cropView.getLocationInWindow(wl);
		wl[0] -= cropWl[0];
		wl[1] -= cropWl[1];
		return wl;
	}

	@Override
	public int[] getScanContainerSize() {
		int wl[] = new int[] { surfaceView.getWidth(), surfaceView.getHeight() };
		return wl;
	}

	@Override
	public int[] getScanCropViewSize() {
		int wl[] = new int[] { cropView.getWidth(), cropView.getHeight() };
		return wl;
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param result
	 * @param barcode
	 */
	@Override
	public void onHandleDecode(Result result, Bundle barcode) {
		// The base handler runs first; a null result is then ignored, and otherwise the decoded
		// text is submitted.
		super.onHandleDecode(result, barcode);
		if (result != null) {
			String resultString = result.getText();
			submitCode(resultString);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME send action submits the typed text, and empty text is submitted too.
		// Returning false leaves the event unconsumed, so the editor's default handling still
		// runs.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			submitCode(textInput.getText().toString());
		}
		return false;
	}

	/**
	 * Only pcCropBt is registered with this listener, so any click here opens the gallery picker
	 * with this activity as its callback.
	 */
	@Override
	public void onClick(View v) {
		// 选择图片
		SystemImageTool.OpenGalleryZDY(this, false,this,imageToolConfiguration);
	}
	/**
	 * Bitmaps from the picker are ignored; only the image URI passed to onGetUrl is used.
	 */
	@Override
	public void onGetBitmap(Bitmap bm) {
	}
	@Override
	public void onGetUrl(Uri imageUrl) {
			// The picked URI is converted to a file path, which the base class's scanningImage
			// then decodes.
			scanningImage(Utt.getPath(ScanActivity.this, imageUrl));
	}
}
