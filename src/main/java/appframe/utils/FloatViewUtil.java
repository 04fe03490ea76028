/*
 * Adds views above an Activity's content by inserting them into its window decor view. A set
 * records each added view, so a view is added only once and can be removed singly or all together.
 */
package appframe.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 在任意View上层添加View
 */
public class FloatViewUtil {
    ViewGroup viewGroup=null;
    Set<View> set=new HashSet<View>();
    public FloatViewUtil(Context context){
        // Any non-Activity context leaves viewGroup null, which makes every attach and detach call
        // return without doing anything.
        if (context instanceof Activity){
            viewGroup =(ViewGroup) ((Activity)context).getWindow().getDecorView();
        }
    }
    public void attachToWindow(View view){
        attachToWindow(view,null);
    }
    public void attachToWindow(View view, ViewGroup.LayoutParams layoutParams){
        if (viewGroup==null)return;
        if (!set.contains(view)) {
            set.add(view);
            if(layoutParams==null){
                // -1 is MATCH_PARENT for both sides, so a view added without params covers the
                // whole decor view.
                layoutParams=new ViewGroup.LayoutParams(-1,-1);
            }
            viewGroup.addView(view,layoutParams);
        }
    }
    public void detachedFromWindow(View view){
        if (viewGroup==null)return;
        if (set.contains(view)) {
            set.remove(view);
            viewGroup.removeView(view);
        }
    }
    public void detachedAllFromWindow(){
        if (viewGroup==null)return;
        if (!set.isEmpty()) {
            // The set is cleared after the loop rather than inside it, because removing from a
            // HashSet during for-each iteration throws ConcurrentModificationException.
            for (View v : set) {
                viewGroup.removeView(v);
            }
            set.clear();
        }
    }

    public Set<View> getSet() {
        return set;
    }
    public ViewGroup getDecorView(){
        return viewGroup;
    }
}
