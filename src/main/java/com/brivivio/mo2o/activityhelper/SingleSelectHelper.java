/*
 * Sets a ListView to single-choice mode, so at most one row is checked at a time.
 */
package com.brivivio.mo2o.activityhelper;

import android.widget.ListView;

/** 列表单选 */
public class SingleSelectHelper {

    public void setListView(ListView listView) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
}
