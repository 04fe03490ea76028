/*
 * A process-wide listener registry keyed by any object. Listeners register under a type, and
 * notifyUpdate calls each listener for that type with a payload, either on the calling thread or,
 * through notifyUpdateToUI, on the main thread. Types whose lists become empty are removed from
 * the map.
 */
package com.brivivio.mo2o.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotifyManager {
    /**
     * The map is concurrent, and each list is wrapped as a synchronized list.
     */
    private static Map<Object, List<OnUpdateListener>> mapMap = new ConcurrentHashMap<Object, List<OnUpdateListener>>();

    /**
     * Adding and removing are synchronized on the class, so a type's list is created only once.
     */
    public synchronized static void addUpdateListener(Object type, OnUpdateListener onUpdateListener) {
        List<OnUpdateListener> list;
        if (!mapMap.containsKey(type)) {
            list = Collections.synchronizedList(new ArrayList<OnUpdateListener>());
            mapMap.put(type, list);
        } else {
            list = mapMap.get(type);
        }

        // Adding the same listener twice to one type has no effect, since membership is checked
        // with equals.
        if (list.indexOf(onUpdateListener) < 0) {
            list.add(onUpdateListener);
        }
    }

    /**
     * Removes the listener from every type it was registered under and drops any type left empty.
     */
    public synchronized static void removeUpdateListener(OnUpdateListener onUpdateListener) {
        for (Object type : mapMap.keySet()) {
            List<OnUpdateListener> list = mapMap.get(type);
            if (list != null) {
                list.remove(onUpdateListener);
                if (list.isEmpty()) {
                    mapMap.remove(type);
                }
            }
        }
    }

    public static void clearUpdateListener(Object type) {
        List<OnUpdateListener> list = mapMap.get(type);
        if (list != null) {
            list.clear();
            mapMap.remove(type);
        }
    }

    public static void clearUpdateListener() {
        // ConcurrentHashMap's key iterator tolerates the removals made inside this loop.
        for (Object type : mapMap.keySet()) {
            clearUpdateListener(type);
        }
    }

    public static void notifyUpdate(Object type, Object object) {
        List<OnUpdateListener> list = mapMap.get(type);
        if (list != null) {
            // Iterates over a copy, so a listener can remove itself or others during the callback.
            for (OnUpdateListener listener : new ArrayList<OnUpdateListener>(list)) {
                listener.onUpdataed(object);
            }
        }
    }

    public static void notifyUpdateToUI(final Object type, final Object object) {
        // On the main thread the call runs immediately; from any other thread it is posted to the
        // main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            notifyUpdate(type, object);
        } else {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyUpdate(type, object);
                }
            });
        }
    }

    public interface OnUpdateListener {
        void onUpdataed(Object object);
    }
}
