/*
 * RecyclerView adapter that holds a list of any element type and hands view-holder creation and
 * binding to an OnMakeItemListener. The list sets only the item count and is read back through
 * getItem and getData; setData replaces it and refreshes every row.
 */
package appframe.widget.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class StandardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    private List<?> mList;
    private OnMakeItemListener<VH> onMakeItemListener;

    public interface OnMakeItemListener<VH> {
        void onBindView(int index, VH holder);

        VH onCreateView(int type, ViewGroup parent);
    }

    public void setData(List<?> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (onMakeItemListener != null)
            onMakeItemListener.onBindView(position, holder);
    }

    public Object getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        return (mList != null && mList.size() > position && position >= 0) ? mList
                .get(position) : null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation and binding both depend on the listener; with none set, no holder is created
        // and binding is skipped.
        return onMakeItemListener != null ? onMakeItemListener.onCreateView(viewType, parent) : null;
    }

    public StandardAdapter() {
    }

    public StandardAdapter(List<?> mList) {
        // The list is stored by reference and is not copied.
        this.mList = mList;
    }

    /**
     * 设置数据生成器
     */
    public void setOnMakeItemListener(OnMakeItemListener<VH> onMakeItemListener) {
        this.onMakeItemListener = onMakeItemListener;
    }


    public List<?> getData() {
        return mList;
    }
}
