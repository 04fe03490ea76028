/*
 * Turns a finished raw HTTP reply of the form code, msg, data into calls to onSucceed or onFailed,
 * two empty hooks that subclasses override to act on the outcome.
 */
package com.brivivio.mo2o.util;

import android.text.TextUtils;

import appframe.module.debug.LogUtil;
import appframe.module.http.listener.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class Mo2oHttpRequestListener implements HttpRequestListener {

    private final static String TAG=Mo2oHttpRequestListener.class.getName();
    /**
     * Local failure codes passed to onFailed: -10 when the body is not the expected JSON, -11 when
     * the request did not return result 1 with a body.
     */
    private final static int JSON_ERROR=-10;
    private final static int NET_ERROR=-11;

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onFinish(int result, String data, int tag) {
        JSONObject jsonobject = null;
        if (result == 1 && data != null) {
            try {
                jsonobject = new JSONObject(data);
                String jsoncode = jsonobject.getString("code");
                String msg = jsonobject.getString("msg");
                // Code "1" is success. Data may be an object or an array; anything else makes
                // getJSONArray throw, which lands in the JSONException branch as JSON_ERROR.
                if (jsoncode.equalsIgnoreCase("1")) {
                    String maindata=null;
                    try{
                        maindata = jsonobject.getJSONObject("data").toString();
                    }catch (Exception e){
                        maindata = jsonobject.getJSONArray("data").toString();
                    }

                    if(!TextUtils.isEmpty(maindata)) {
                        onSucceed(maindata, tag);
                    }
                } else {
                    // Any other server code goes to onFailed together with the server's msg.
                    onFailed(Integer.parseInt(jsoncode),msg, tag);
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "jsonStr to jsonobject is error!");
                onFailed(JSON_ERROR,"jsonStr to jsonobject is error!", tag);
            }
            return;
        } else {
            LogUtil.e(TAG, "The net has problem!");
            onFailed(NET_ERROR,"The net has problem!", tag);
        }

    }

    public void onSucceed(String data,int tag){

    }

    public void onFailed(int code,String mag,int tag){

    }
}
