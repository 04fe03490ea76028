/*
 * Shows one store on a Baidu map and plans a driving route to it from the device's position.
 * onCreate decodes the shop_info JSON, fills the info panel, places a marker at the shop
 * coordinates and registers this activity as the route search listener. onReceiveLocation updates
 * the my-location dot and stores the fix. On the first fix after onCreate it also centres the map
 * on the shop. The navigate button runs a driving search from the stored fix to the shop.
 * onGetDrivingRouteResult draws the first returned route and keeps its overlay, so the next search
 * can remove it. The info panel and its open/close buttons always change visibility together, so
 * exactly one of the two buttons is showing.
 */
package com.brivivio.mo2o.activities.shop;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import appframe.utils.GsonUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.LocBaseActivity;
import com.brivivio.mo2o.model.shop.ItemShopInfo;

public class ShopMapActivity extends LocBaseActivity implements View.OnClickListener,OnGetRoutePlanResultListener {

    private BaiduMap baiduMap;

    /**
     * Created and bound to this listener in onCreate. Only driving searches are started from this
     * class.
     */
    RoutePlanSearch mSearch=null;
    View lin_shop_info,btn_top_open,btn_top_close;
    /**
     * Latest fix, null until the first callback. It is the start point for routes and the target
     * of the "my location" button.
     */
    BDLocation location;
    MapView mapView;
    View btn_map_nav,custom_loc;
    /**
     * Marker position and route destination, built from the shop's latitude and longitude getters.
     */
    LatLng shopPoint;
    ItemShopInfo itemShopInfo;
    TextView txt_shop_name,txt_shop_address_m,txt_shop_phone_number,txt_shop_address_l;
   int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        lin_shop_info = findViewById(R.id.lin_shop_info);
        btn_top_open = findViewById(R.id.btn_top_open);
        btn_top_close = findViewById(R.id.btn_top_close);
        mapView = (MapView) findViewById(R.id.bmapView);
        custom_loc = findViewById(R.id.custom_loc);
        btn_map_nav = findViewById(R.id.btn_map_nav);
        // With no extra, the default "{}" yields a shop object whose fields are all at their
        // defaults.
        String itenShopInfosStr = getData("shop_info","{}");
        itemShopInfo = GsonUtil.getObject(itenShopInfosStr,ItemShopInfo.class);
        type = Integer.parseInt(getData("type","1"));
        String address = itemShopInfo.getArea_name();
        // For "A/B/C" the short address becomes "B". With fewer than two segments the whole area
        // string is kept.
        String[] cmd = address.split("/");
        if (cmd.length >= 2){
            address = cmd[1];
        }
        shopPoint = new LatLng(itemShopInfo.getLatIntger(),itemShopInfo.getLonIntger());
        TextView txtAddress = (TextView) findViewById(R.id.txt_shop_address_l);
        TextView txtName  = (TextView) findViewById(R.id.txt_shop_name);
        TextView txtAddressM = (TextView) findViewById(R.id.txt_shop_address_m);
        TextView txtNumber = (TextView) findViewById(R.id.txt_shop_phone_number);
        txtAddress.setText(address);
        txtName.setText(itemShopInfo.getName());
        txtAddressM.setText(itemShopInfo.getAddress());
        txtNumber.setText(itemShopInfo.getPhone());
        btn_top_open.setOnClickListener(this);
        btn_top_close.setOnClickListener(this);
        custom_loc.setOnClickListener(this);
        btn_map_nav.setOnClickListener(this);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Makes the first location callback move the camera to the shop rather than to the user.
        isUpdataMap = true;


        mapView.showZoomControls(false);

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Places the map's scale control 80 pixels above the navigate button, in
                // map-relative coordinates. For example, with the map at screen (0,200) and the
                // button at (40,900), the control goes to (40,620). This needs laid-out views,
                // hence the map-loaded callback.
                int[] pPoint = new int[2];
                int[] cPoint = new int[2];
                mapView.getLocationOnScreen(pPoint);
                btn_map_nav.getLocationOnScreen(cPoint);
                int x = cPoint[0] - pPoint[0];
                int y = cPoint[1] - pPoint[1] - 80;
                mapView.setScaleControlPosition(new Point(x, y));
            }
        });
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_mark_map_brand);
        OverlayOptions option = new MarkerOptions()
                .position(shopPoint)
                .icon(bitmap);
        baiduMap.addOverlay(option);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        // The panel starts expanded, matching openbar.
        lin_shop_info.setVisibility(View.VISIBLE);
        btn_top_close.setVisibility(View.VISIBLE);
        btn_top_open.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btn_top_open:
                openbar();
                break;
            case  R.id.btn_top_close:
                closebar();
                break;
            case  R.id.custom_loc:
                // Recentre on the user, then collapse the panel so it does not cover the map.
                locToMine();
                closebar();
                break;
            case  R.id.btn_map_nav:
                searchButtonProcess();
                closebar();
                break;
        }
    }

    private void closebar() {
        lin_shop_info.setVisibility(View.GONE);
        btn_top_close.setVisibility(View.GONE);
        btn_top_open.setVisibility(View.VISIBLE);
    }

    private void openbar() {
        lin_shop_info.setVisibility(View.VISIBLE);
        btn_top_close.setVisibility(View.VISIBLE);
        btn_top_open.setVisibility(View.GONE);
    }

    private boolean isUpdataMap;
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A callback after the map view is gone, or a null fix, is ignored, and the previous fix
        // is kept.
        if (mapView == null || location == null ) {
            return;
        }
        this.location = location;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        // Cleared on first use, so later fixes only move the dot and never pull the camera back to
        // the shop.
        if (isUpdataMap){
            isUpdataMap = false;
            locToShop();
        }
    }

    private void locToMine(){
        // Before any fix this button does nothing.
        if (location != null){
            LatLng point = new LatLng(location.getLatitude(),location.getLongitude());
            updateMapState(point);
        }
    }

    private  void locToShop(){
        updateMapState(shopPoint);
    }

    private void updateMapState(LatLng point) {
        if (mapView != null ){
            // Starts from the current status so only zoom, centre and rotation change. Zoom is
            // fixed at 14 and rotation is reset to north-up.
            MapStatus ms = new MapStatus.Builder(baiduMap.getMapStatus()).zoom(14).target(point).rotate(0).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            baiduMap.animateMapStatus(u);
        }
    }

    @Override
    protected void onPause() {
        // Location updates stop before the base pause. onResume mirrors this by resuming the map
        // view before startLocation.
        stopLocation();
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        startLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        stopLoading();
        // A null result or any error code other than NO_ERROR ends here with the no-result
        // message.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
            showMsg(getString(R.string.shopmap_tips_no_result));
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有歧义
            showMsg(getString(R.string.shopmap_tips_illegal));

            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first of the returned route lines is drawn.
            DrivingRouteLine route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
             // Remembered so searchButtonProcess can remove this route before drawing a new one.
             oldOverlay = overlay;
            // Marker taps are passed to the overlay, replacing any earlier marker click listener
            // on the map.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(route);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }
    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {
        // Transit results are not requested here. The callback only dismisses the loading dialog.
        stopLoading();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
        // Walking results are not requested here either. This callback also only closes the
        // loading dialog.
        stopLoading();
    }
    DrivingRouteOverlay oldOverlay;
    public void searchButtonProcess(){
        // Without a fix there is no start point, so the user only gets a message.
        if(location == null ){
            showMsg(getString(R.string.shopmap_tips_not_done_yet));
        }else{
            startLoading(getString(R.string.shopmap_tips_calculating),true);
            // Clears the previous route so routes do not pile up on the map.
            if (oldOverlay!=null){
                oldOverlay.removeFromMap();
            }
            LatLng startLarLng = new LatLng(location.getLatitude(),location.getLongitude());
            PlanNode stNode = PlanNode.withLocation(startLarLng);
            PlanNode enNode = PlanNode.withLocation(shopPoint);
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
        }
    }
    public void gotoCallPhone(View view) {
        Intent intent = new Intent(
                Intent.ACTION_CALL, Uri.parse("tel:" + itemShopInfo.getPhone()));
        startActivity(intent);
    }
}
