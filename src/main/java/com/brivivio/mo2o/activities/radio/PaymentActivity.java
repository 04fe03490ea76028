/*
 * Lets the user pick a payment method for an order. It fetches the method list once on creation
 * and shows each method as a labelled row with a check view. A tap writes the method's name, id
 * and code into static fields of OrderSubmitActivity and closes the screen. Those static fields
 * are the only channel back to the order screen, and the adapter reads the stored id while drawing
 * rows so the chosen method shows as selected.
 */
package com.brivivio.mo2o.activities.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.widget.adapter.StandardAdapter;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.order.OrderSubmitActivity;
import com.brivivio.mo2o.model.keeporderinfos.PayWay;
import com.brivivio.mo2o.model.keeporderinfos.PayWayData;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class PaymentActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    PaymentAdapter paymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recetimelist);
        listView = findViewById(R.id.lst_info);
        paymentAdapter = new PaymentAdapter();
        listView.setAdapter(paymentAdapter);
        listView.setOnItemClickListener(this);
        // The loading indicator goes up before the request; the callback runs on the UI thread
        // through UI_THREAD_EXECUTOR, always hides it, and skips parsing when jsonStr is null,
        // leaving the list empty.
        showLoading(true);
        Mo2oRequestUtil.getInstance(this)
                .getPaymentList()
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String jsonStr) throws Exception {
                        showLoading(false);
                        if (jsonStr != null) {
                            afterGetData(jsonStr);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void afterGetData(String jsonStr)
    {
        // On success the parsed list replaces the adapter data; on failure the server's message is
        // handed to showMsgComeBack and the list stays as it was.
        PayWayData data = GsonUtil.getObject(jsonStr, PayWayData.class);
        if (data.isSucceed()) {
           paymentAdapter.setData(data.getData());
        } else {
            showMsgComeBack(data.getMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so the tapped position indexes the adapter data directly.
        PayWay item = (PayWay) paymentAdapter.getItem(position);
        OrderSubmitActivity.PaySelpayment = item.getPay_name();
        OrderSubmitActivity.PaySelpaymentId = item.getPay_id();
        OrderSubmitActivity.PaySelpaycode = item.getPay_code();
        // Redraws rows against the new id just stored, right before the screen closes.
        paymentAdapter.notifyDataSetChanged();
        finish();
    }


    class PaymentAdapter extends StandardAdapter
    {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A new row is inflated and its holder kept in the view tag; a recycled row gets its
            // holder back from the tag instead of looking the views up again.
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_checkbox,parent,false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            PayWay item = (PayWay) getItem(position);
            vh.getTxt().setText(item.getPay_name());
            // Selected state is set in both branches because a recycled row still carries the
            // previous row's state.
            if (item.getPay_id().equals(OrderSubmitActivity.PaySelpaymentId))
            {
                vh.getIn().setSelected(true);
            }else {
                vh.getIn().setSelected(false);
            }

            return convertView;
        }
    }

    class ViewHolder{
        TextView txt;
        View in;

        public ViewHolder(View itemView) {
            txt = itemView.findViewById(R.id.txt_item_cb);
            in = itemView.findViewById(R.id.chb_item_cb);
        }

        public TextView getTxt() {
            return txt;
        }

        public View getIn() {
            return in;
        }
    }


}
