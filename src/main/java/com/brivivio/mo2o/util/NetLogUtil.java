/*
 * Sends page-visit logs tagged with the device's public IP, member id and cookie id. The IP is
 * fetched from the server and cached in the singleton. A static connectivity receiver marks it
 * stale whenever the network reconnects, so the next log fetches it again. That marking happens
 * only after registerReceiver has been called with a context.
 */
package com.brivivio.mo2o.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import appframe.module.http.utils.HttpResult;
import appframe.utils.SystemConfig;

import bolts.Continuation;
import bolts.Task;

import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetLogUtil {

    static NetLogUtil netLogUtil;
    private String ip;
    /**
     * True means the cached IP may be out of date; it starts true, so the first log always
     * fetches.
     */
    private static boolean netStateChange=true;
    public String getIp(){
        return ip;
    }

    private NetLogUtil(){

    }

    public static void registerReceiver(Context context){
        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        context.getApplicationContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private static BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only reconnections mark the IP stale; a disconnect leaves the flag as it is.
            if(SystemConfig.isConn(context)){
                netStateChange=true;
            }

        }
    };

    public static NetLogUtil getInstance(){
        if(netLogUtil==null){
            synchronized (NetLogUtil.class){
                if(netLogUtil==null){
                    netStateChange=true;
                    netLogUtil=new NetLogUtil();
                }
            }
        }

        return netLogUtil;
    }



    public void writePageWithIP(final Context context,final String newpageName,final String goodId,final String funcContent){
        // Fetches when no IP is cached or the network changed; otherwise it logs at once with the
        // cached value.
        if(TextUtils.isEmpty(ip)||netStateChange){
            Mo2oRequestUtil.getInstance(context).getIP().continueWith(new Continuation<HttpResult<String>, Object>() {
                @Override
                public Object then(Task<HttpResult<String>> task) throws Exception {
                    if (!task.isFaulted()&&!task.isCancelled()&&task.getResult().isSucceed()){
                        String ipStr = task.getResult().getData();
                        Pattern p = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                        Matcher m = p.matcher(ipStr);
                        while (m.find())
                        {
                            ip = m.group();
                        }
                        // Cleared only on a successful fetch; after a failure any old IP is used,
                        // and the next call tries again.
                        netStateChange=false;
                    }

                    // The log is still written when the fetch fails, with a single space standing
                    // for no IP.
                    writePage(context,newpageName,goodId,funcContent, TextUtils.isEmpty(ip)? " ":ip);

                    return null;
                }
            });

        }else{
            writePage(context,newpageName,goodId,funcContent, TextUtils.isEmpty(ip)? " ":ip);
        }
    }

    private void writePage(Context context,String newpageName,String goodId,String funcContent,String ip){
        String memberId=LoginManager.getInstance(context).getUserInfos().getMemberId();
        String cookieId=Mo2oConfig.COOKIE_ID;

        Mo2oRequestUtil.getInstance(context).writeToPageApp(newpageName, memberId, goodId, cookieId, funcContent, ip);

        android.util.Log.i("PageLog","Activity:"+newpageName+"\t\tfuncContent:"+funcContent+"\t\tip:"+ip);
    }
}
