/*
 * Lets the user bind a store by its code, which comes from one of four sources: a live camera
 * scan, an image picked from the gallery, manual entry, or a tap on a nearby store. Nearby stores
 * are fetched once a location fix arrives. Every source ends in submitCode, which stores the code
 * in mCode. If the user is logged in, the code is bound to the member's account. Otherwise the
 * store's staff info is fetched and handed to the static OnGetSelectShopInfos listener as the
 * screen closes. Network results are handled on the UI thread through Bolts continuations.
 */
package com.brivivio.mo2o.activities.user;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.utils.Utt;
import appframe.widget.adapter.StandardAdapter;

import bolts.Task;

import com.baidu.location.BDLocation;
import com.google.zxing.Result;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.LocScanActivity;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.bindshop.ShopInfosResult;
import com.brivivio.mo2o.model.shop.ItemShopInfo;
import com.brivivio.mo2o.model.shop.ShopsData;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.calrilor.systemtool.ImageMainActivty;
import com.calrilor.systemtool.ImageToolConfiguration;
import com.calrilor.systemtool.SystemImageTool;

import java.util.List;

/**
 * 邀请绑定门店
 */
public class ShopCodeActivity extends LocScanActivity implements StandardAdapter.OnCreateViewListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, ImageMainActivty.OnGetBitmapListenr {
    /**
     * Callback for users who are not logged in: it receives the store info looked up by code, so
     * the caller can continue with registration.
     */
    public interface OnGetSelectShopInfos {
        void onGetShopInfos(ShopInfosResult shopInfosResult);
    }

    TextView pcCropBt;
    /**
     * Last submitted code, written by submitCode before either request reads it.
     */
    String mCode = "";
    RadioGroup scan_radioGroup;
    View act_shop_code_scan_cover_layer;
    View input_cover_layer;
    View aroundShop;
    SurfaceView surfaceView;
    View cropView;
    private EditText shop_code_input;
    View shop_code_confirm;
    BDLocation location;
    TextView txt_now_address;
    ListView mListView;
    StandardAdapter mAdapter;
    private View act_shop_box_no_shop;
    /**
     * Static so a caller can register it before this activity exists; it is cleared in onDestroy.
     */
    private static OnGetSelectShopInfos onGetSelectShopInfos;
    /**
     * True while a location request is in flight. It stops requestLocation from issuing a second
     * request, and onReceiveLocation ignores fixes while it is false.
     */
    boolean isRequestLocation=false;
    ImageToolConfiguration imageToolConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_code);
        scan_radioGroup = (RadioGroup) findViewById(R.id.scan_radioGroup);
        act_shop_code_scan_cover_layer = findViewById(R.id.act_shop_code_scan_cover_layer);
        surfaceView = (SurfaceView) findViewById(R.id.capture_container);
        cropView = findViewById(R.id.capture_crop_view);
        pcCropBt=(TextView)findViewById(R.id.pc_crop_bt);
        input_cover_layer = findViewById(R.id.input_cover_layer);
        aroundShop = findViewById(R.id.aroundShop);
        shop_code_input = (EditText) findViewById(R.id.shop_code_input);
        shop_code_confirm = findViewById(R.id.shop_code_confirm);

        txt_now_address = (TextView) findViewById(R.id.act_shop_txt_now_address);
        mListView = (ListView) findViewById(R.id.act_shop_lst_info);
        act_shop_box_no_shop = findViewById(R.id.act_shop_box_no_shop);
        // The adapter builds each row by calling back into CreateView, which is registered below.
        mAdapter = new StandardAdapter();
        scan_radioGroup.setOnCheckedChangeListener(this);
        shop_code_confirm.setOnClickListener(this);
        shop_code_input.setOnEditorActionListener(this);
        mAdapter.setOnCreateViewListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        imageToolConfiguration=new ImageToolConfiguration();
        pcCropBt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        pcCropBt.getPaint().setAntiAlias(true);//抗锯齿
        pcCropBt.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first chain shows exactly one of the three panels. The second starts the camera only
        // in scan mode. For example, choosing the nearby tab hides both cover layers, shows
        // aroundShop and stops capture.
        if(checkedId == R.id.act_shop_scan_image_scan){
            input_cover_layer.setVisibility(View.GONE);
            act_shop_code_scan_cover_layer.setVisibility(View.VISIBLE);
            aroundShop.setVisibility(View.GONE);
        }
        else if(checkedId == R.id.act_shop_scan_image_input){
            input_cover_layer.setVisibility(View.VISIBLE);
            act_shop_code_scan_cover_layer.setVisibility(View.GONE);
            aroundShop.setVisibility(View.GONE);
        }
        else if(checkedId == R.id.act_shop_scan_image_nearby){
            input_cover_layer.setVisibility(View.GONE);
            act_shop_code_scan_cover_layer.setVisibility(View.GONE);
            aroundShop.setVisibility(View.VISIBLE);
        }
        if(checkedId == R.id.act_shop_scan_image_scan){
            startCapture();
            setIsScan(true);
        }
        else{
            stopCapture();
            setIsScan(false);
        }
    }


    @Override
    protected void startLocation() {
        // The flag is raised before the request starts so that onReceiveLocation accepts the fix
        // it produces.
        isRequestLocation=true;
        txt_now_address.setText(getString(R.string.shoplist_tips_locating));
        super.startLocation();
    }

    @Override
    protected void requestLocation() {
        // Calls made while a request is already pending do nothing, so repeated triggers send only
        // one request.
        if(!isRequestLocation){
            isRequestLocation=true;
            txt_now_address.setText(getString(R.string.shoplist_tips_relocating));
            super.requestLocation();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The flag is cleared only for a non-null fix. After a null result it stays true, so a
        // later fix is still accepted but requestLocation will not start a new request.
        if(isRequestLocation) {
            if (location != null) {
                isRequestLocation = false;
                this.location = location;
                txt_now_address.setText(location.getAddrStr());
                getShopListData();
            } else  {
                txt_now_address.setText(getString(R.string.shoplist_tips_get_locationg_faild));
            }
        }
    }

    /**
     * Sends the city and the latitude and longitude, converted to strings, from the last fix. A
     * null response body is ignored, and a failed result shows the server message.
     */
    public void getShopListData() {
        Mo2oRequestUtil.getInstance(this)
                .getStoreListForPoints(location.getCity(), location.getLatitude() + "", location.getLongitude() + "")
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        if (data != null) {
                            ShopsData shopsData = GsonUtil.getObject(data, ShopsData.class);
                            if (shopsData.isSucceed()) {
                                mAdapter.setData(shopsData.getData());
                                // The empty view is attached only after data arrives, so the
                                // no-shop box appears only once a loaded list turns out empty.
                                mListView.setEmptyView(act_shop_box_no_shop);
                            } else {
                                showMsg(shopsData.getMsg());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The loading indicator shown here is hidden in the continuation of whichever request follows.
     */
    private void submitCode(String code) {
       showLoading(true);
        mCode = code;
        if (LoginManager.getInstance(this).isLogined()) {
            updateUsersStoreCode();
        } else {
            gotoRegister();
        }
    }

    /**
     * Binds mCode to the logged-in member's id. On success, showMsgComeBack shows the success
     * text; on failure, the server's message is shown.
     */
    private void updateUsersStoreCode() {
        Mo2oRequestUtil.getInstance(this)
                .updateUsersStoreCode(LoginManager.getInstance(this).getUserInfos().getMemberId(), mCode)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        showLoading(false);
                        if (data != null) {
                            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                            if (resultEntity.isSucceed()) {
                                showMsgComeBack(getString(R.string.shopcode_tips_bind_success));
                            } else {
                                showMsg(resultEntity.getMsg());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Looks up store staff info for mCode. On success it closes this screen with finishDefAnim and
     * passes the parsed result to the listener, if one is set.
     */
    private void gotoRegister() {
        Mo2oRequestUtil.getInstance(this)
                .getStoreStaffInfo(mCode)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String dataStr) throws Exception {
                        showLoading(false);
                        if (dataStr != null) {
                            ShopInfosResult shopInfosResult = GsonUtil.getObject(dataStr, ShopInfosResult.class);
                            if (shopInfosResult.isSucceed()) {
                                finishDefAnim();
                                  if(onGetSelectShopInfos!=null)onGetSelectShopInfos.onGetShopInfos(shopInfosResult);
                            } else {
                                showMsg(shopInfosResult.getMsg());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, List<?> mList) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_shop_address, null);
        }
        ItemShopInfo itemShopInfo = (ItemShopInfo) mList.get(position);
        TextView txt_shop_name = ( TextView) convertView.findViewById(R.id.txt_shop_name);
        TextView txt_shop_distance = (TextView) convertView.findViewById(R.id.txt_shop_distance);
        TextView txt_shop_address = (TextView) convertView.findViewById(R.id.txt_shop_address);
        TextView txt_sign_sum = (TextView) convertView.findViewById(R.id.txt_sign_sum);

        String address = (itemShopInfo.getArea_name() + itemShopInfo.getAddress()).replaceAll("/", "");
        txt_shop_name.setText(itemShopInfo.getName());
        txt_shop_address.setText(address);
        txt_shop_distance.setText(itemShopInfo.getDistinct());
        txt_sign_sum.setText(itemShopInfo.getSignSum());

        return convertView;
    }

    @Override
    public SurfaceView getScanPreview() {
        return surfaceView;
    }

    @Override
    public int[] getStartPoint() {
        int[] cropWl=new int[2];
        int[] wl=new int[2];

        surfaceView.getLocationInWindow(cropWl);
        cropView.getLocationInWindow(wl);
       wl[0]=wl[0]-cropWl[0];
        wl[1]=wl[1]-cropWl[1];
      return wl;
    }

    @Override
    public int[] getScanContainerSize() {
        // Width and height of the preview surface in pixels; they are 0 before layout.
        int[] wl=new int[]{surfaceView.getWidth(),surfaceView.getHeight()};
        return wl;
    }

    @Override
    public int[] getScanCropViewSize() {
        int[] wl=new int[]{cropView.getWidth(),cropView.getHeight()};
        return wl;
    }

    @Override
    public void onHandleDecode(Result rawResult, Bundle bundle) {
        // The superclass handles the decode first; then the decoded text is submitted as the store
        // code.
        super.onHandleDecode(rawResult,bundle);
        if (rawResult != null) {
            String resultString = rawResult.getText();
            submitCode(resultString);
        }
    }

    @Override
    public void onClick(View v) {
         int viewId=v.getId();
        if(viewId==R.id.pc_crop_bt){
            SystemImageTool.OpenGalleryZDY(this,false,this,imageToolConfiguration);
        }else{
            if (shop_code_input.getText().toString().equals("")) {
                showToastMsg(getString(R.string.shopcode_tips_code_cant_empty));
            } else {
                submitCode(shop_code_input.getText().toString());
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Sends the text without the empty check that the confirm button applies. Returning false
        // leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitCode(shop_code_input.getText().toString());
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ItemShopInfo itemShopInfo = (ItemShopInfo) mAdapter.getItem(position);
        // The tapped store's num becomes the code, following the same path as a scanned code.
        submitCode(itemShopInfo.getNum());
    }

    @Override
    public void onGetBitmap(Bitmap bitmap) {

    }

    @Override
    public void onGetUrl(Uri uri) {
      // Converts the picked content URI into a file path and decodes a code from that image file.
      scanningImage(Utt.getPath(this,uri));
    }

    public static void setOnGetSelectShopInfos(OnGetSelectShopInfos onGetSelectShopInfos) {
        ShopCodeActivity.onGetSelectShopInfos = onGetSelectShopInfos;
    }

    @Override
    protected void onDestroy() {
        // Drops the static listener so it does not outlive this screen.
        onGetSelectShopInfos=null;
        super.onDestroy();
    }
}
