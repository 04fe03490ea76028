package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivivio.mo2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's LocationClient (the device's location). It reports the place named in the app's
 * settings (res/values/settings_tools.xml: setting_location_*), on the main thread: once on start(), and again
 * on each requestLocation() while started. An empty address setting stands for a failed fix.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        final BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(context.getString(R.string.setting_location_latitude));
        location.longitude = Double.parseDouble(context.getString(R.string.setting_location_longitude));
        location.city = context.getString(R.string.setting_location_city);
        location.addrStr = context.getString(R.string.setting_location_address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
