/*
 * Backs an Android list view with any list and hands the building of every row view to a pluggable
 * OnCreateViewListener. The list is held by reference. setData swaps the list and asks the view to
 * redraw, while getCount and getItem treat a null list as empty.
 */
package appframe.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器，列表项视图由 OnCreateViewListener 生成
 */
public class StandardAdapter extends BaseAdapter {

    private List<?> mList;
    private OnCreateViewListener onCreateViewListener;

    /**
     * Gets the whole list along with the position, so a builder can read the item itself and reuse
     * convertView.
     */
    public interface OnCreateViewListener {
        View CreateView(int position, View convertView, ViewGroup parent, List<?> list);
    }

    public StandardAdapter() {
    }

    public StandardAdapter(List<?> mList) {
        this.mList = mList;
    }

    public void setData(List<?> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<?> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a null list or a position outside 0..size-1, e.g.
        // position 5 on a 5-item list.
        return (mList != null && mList.size() > position && position >= 0) ? mList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no builder set, the recycled convertView comes back unchanged, and it can be null
        // on a first draw.
        return onCreateViewListener != null ? onCreateViewListener.CreateView(position, convertView, parent, mList) : convertView;
    }

    /**
     * 设置视图生成器
     */
    public void setOnCreateViewListener(OnCreateViewListener onCreateViewListener) {
        this.onCreateViewListener = onCreateViewListener;
    }
}
