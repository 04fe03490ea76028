/*
 * Shows one pushed message, passed in as JSON under "msg_info". The JSON is parsed into an
 * ItemMag, the system notification for that message is cleared, and the message is reported as
 * read when it is not yet marked "Y". The server page for the message id is then loaded into the
 * web view. When the message names target content (to_contentid other than "0"), an enter button
 * appears. Clicking it picks a target screen by msg_type and passes extras as a string map under
 * "data".
 */
package com.brivivio.mo2o.activities.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import appframe.utils.GsonUtil;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.activities.goods.GoodsListActivity;
import com.brivivio.mo2o.activities.lookbook.LookBookActivity;
import com.brivivio.mo2o.activities.shake.ShakeAwardInfoActivity;
import com.brivivio.mo2o.activities.video.PlayVideoActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.msg.ItemMag;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.Titlebar;

import java.util.HashMap;

/**
 * 每条消息信息
 */
public class UserMsgInfoActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Parsed once in onCreate; onClick reads the type, target id and names from it.
     */
    ItemMag itemMag;
    
    WebView mWebView;
    
    //消息通知
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg_info);
        addTilteItem(Titlebar.TITLE_BT_SHARE_TEXT);
        String itemMagStr = getData("msg_info", "{}");
        itemMag = GsonUtil.getObject(itemMagStr, ItemMag.class);
        
        //判断消息是否是跳站内
        if(!itemMag.getTo_contentid().equals("0")){
	        View btn_enter = findViewById(R.id.btn_enter);
	        btn_enter.setVisibility(View.VISIBLE);
	        
	        btn_enter.setOnClickListener(this);
        }
        
        
        // The message id is parsed as an int because it is also used as the notification id; a
        // non-numeric id throws NumberFormatException here.
        int msg_id = Integer.parseInt(itemMag.getId());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification with this id, so opening the message also clears its status-bar
        // entry.
        notificationManager.cancel(msg_id);

        // 设置推送状态
        if(!itemMag.getIs_read().equals("Y")){
        	// Sent only for unread messages, so reopening a read one makes no extra request; the
        	// returned result is not used here.
        	Mo2oRequestUtil.getInstance(this).readMessageStatus(""+msg_id);
        }
        
        String content = itemMag.getMsg();
        String css = "<style>body{" +
                "padding:0px;" +
                "margin:0px;" +
                "}</style>";

        content =css + content;
        mWebView = (WebView) findViewById(R.id.webView);
        
        // The page query comes from the message id, e.g. id 42 gives "act=msg&id=42", which
        // Mo2oHttpIni turns into the content URL.
        String page = "act=msg&id="+msg_id;
		String url = Mo2oHttpIni.getContentUrl(page);
		WebSettings settings = mWebView.getSettings();
		// SINGLE_COLUMN fits the page content into one column the width of the view.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		if(null != mWebView){
	        
			// The client hides the loading indicator once the page has finished loading.
			mWebView.setWebViewClient(new WebViewClient() {
		    	
		    	@Override
		    	public void onPageFinished(WebView view, String url) {
		    		showLoading(false); 
		    	}
		    	
		    });
			loadUrl(url);
		}
    }
    
    
    /**
     * UI web view页面跳转
     */
    public void loadUrl(String url){
        // Returns without doing anything when the web view is absent.
        if(null == mWebView){
            return;
        }
        mWebView.loadUrl(url);
        mWebView.reload();
    }

    @Override
    public void onClick(View v) {
    	
    	HashMap<String, String> dataMap = new HashMap<String, String>();

    	Intent intent = new Intent();
    	
    	String msg_type = itemMag.getMsg_type();
    	String to_contentid = itemMag.getTo_contentid();
    	
    	 // Each branch sets the target class and its extras; e.g. type GO with to_contentid "88"
    	 // opens goods detail with goodsType "110", funcType GO and goodsId "88". VC and CA both
    	 // open the goods list but take their title from different name fields.
    	 if(msg_type.equals(FuncType.GO)){//商品
    		intent.setClass(this, GoodsDetailActivity.class);  //商品
    		dataMap.put("goodsType","110");
    		dataMap.put("funcType", FuncType.GO);
    		dataMap.put("goodsId", to_contentid);
		 }else if(msg_type.equals(FuncType.VC)){//虚拟类目 
			intent.setClass(this, GoodsListActivity.class);
    		dataMap.put("funcType", FuncType.VC);
    		dataMap.put("cateId", to_contentid);
    		dataMap.put("title", itemMag.getVcat_name());
		 }else if(msg_type.equals(FuncType.CA)){//类目
			intent.setClass(this, GoodsListActivity.class);
    		dataMap.put("funcType", FuncType.CA);
    		dataMap.put("cateId", to_contentid);
    		dataMap.put("title", itemMag.getCat_name());
		 }else if(msg_type.equals(FuncType.LO)){//lookbook
			intent.setClass(this, LookBookActivity.class);
			dataMap.put("cateId", to_contentid);
			dataMap.put("title", itemMag.getLb_name());
		 }else if(msg_type.equals(FuncType.EX)){//热卖
			intent.setClass(this, GoodsListActivity.class);
    		dataMap.put("cateId", to_contentid);
    		dataMap.put("goodsType", "2");
    		dataMap.put("funcType", FuncType.EX);
		 }else if(msg_type.equals(FuncType.PR)){//优惠
			intent.setClass(this, GoodsListActivity.class);
    		dataMap.put("cateId", to_contentid);
    		dataMap.put("goodsType", "2");
    		dataMap.put("funcType", FuncType.PR);
		 }else if(msg_type.equals(FuncType.FI)){//FashionIsta
			intent.setClass(this, PlayVideoActivity.class);
			dataMap.put("cateId", to_contentid);
			dataMap.put("video_path", itemMag.getVideo_path());
			dataMap.put("image_path",itemMag.getImage_path());
		}else if(msg_type.equals(FuncType.CJ)){//摇一摇
			 // The shake type opens its screen with an empty extras map.
			 intent.setClass(this, ShakeAwardInfoActivity.class); 
		 }
    	
    	// A type that no branch matches leaves the intent without a component, so nothing is
    	// started.
    	if(intent.getComponent() == null){
    		return;
    	}
    	intent.putExtra("data", dataMap);
        startActivity(intent);
    }
}
