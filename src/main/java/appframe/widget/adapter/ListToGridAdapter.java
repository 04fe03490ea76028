/*
 * Reports a grid's row count by putting emsCount list items in each row and rounding up.
 */
package appframe.widget.adapter;

import android.database.DataSetObserver;

import java.util.List;

/**
 * 说明: 将列表转成表格
 */
public class ListToGridAdapter extends StandardAdapter{

    private int emsCount = 1;

    public ListToGridAdapter(List<?> mList) {
        super(mList);
    }

    @Override
    public int getCount() {
        // Example: 7 items with emsCount 3 give (7+2)/3 = 3 rows; emsCount must not be 0.
        return (super.getCount()+emsCount-1)/emsCount;
    }

    public void setEmsCount(int emsCount){
        this.emsCount = emsCount;
    }


    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed on.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


}
