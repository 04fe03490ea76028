/*
 * Bar whose item views come from a listener. addItem asks the listener for a view for an integer
 * key, records the view and its key in tagMap, and sends the view's clicks to onClick. onClick
 * looks the key back up and hands it to the listener. The listener must be set before items are
 * added, since addItem adds nothing without it.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public class ToolBar extends LinearLayout implements View.OnClickListener{
	private OnMenuItemListener onMenuItemListener;
	/**
	 * Key of each item view, filled by addItem and emptied by removeItem and removeAllItem; read
	 * by onClick.
	 */
	HashMap<View, Integer> tagMap=new HashMap<View, Integer>();
	private boolean hasLine=false;

	public ToolBar(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	public ToolBar(Context context){
		this(context, null);
	}

	/**
	 * @param what
	 *            : 添加该item的标示{@link OnMenuItemListener#onMenuItemClick(View, int)}
	 *            <br>
	 *            如果null不添加
	 */
	public View addItem(int what){
		// Returns null, adding nothing, when no listener is set or the listener returns no view.
		View item=null;
		if(onMenuItemListener != null){
			item = onMenuItemListener.onMenuItemCreate(this, what);
			if (item != null){
				tagMap.put(item, what);
				item.setOnClickListener(this);
				addView(item);
			}
		}
		return item;
	}
	/**
	 * @param id
	 * @return id为该值的view
	 */
	public View getItem(int id){
		return findViewById(id);
	}

	/**
	 * @param what
	 *            : 需要移除的item
	 */
	public View removeItem(int what){
		// Finds the item by its view tag, compared with equals against the boxed key, not through
		// tagMap; returns null and changes nothing when no such view exists.
		View viewById = findViewWithTag(what);
		if (viewById != null){
			tagMap.remove(viewById);
			removeView(viewById);
		}
		return viewById;
	}

	/**
	 * remove all item
	 */
	public void removeAllItem(){
		tagMap.clear();
		removeAllViews();
	}

	@Override
	public void onClick(View view){
		if (onMenuItemListener != null){
			int what = 0;
			// A view missing from tagMap unboxes null and throws; that is caught and the key stays
			// 0. Exceptions from the listener are caught as well.
			try{
				what = tagMap.get(view);
			}catch (Exception e){}

			try{
				onMenuItemListener.onMenuItemClick(view, what);
			}catch (Exception e){}
		}
	}

	/**
	 * Only stored and returned; no code in this class reads it.
	 */
	public void setHasLine(boolean b){hasLine = b;}

	public boolean isHasLine(){return hasLine;}

	public void setOnMenuItemListener(OnMenuItemListener l){
		onMenuItemListener = l;
	}

	public interface OnMenuItemListener{
		/**
		 * @param parent:该view的父类
		 * @param what:该item在ToolBar的标识
		 */
		View onMenuItemCreate(ToolBar parent, int what);

		void onMenuItemClick(View v, int what);
	}

}
