/*
 * Collects a return or exchange request for one purchased item and submits it to the server. On
 * creation it reads two "||"-delimited strings passed in with the screen's data, prefills the
 * contact fields from them, fetches the list of return reasons and wires up the mode toggles. The
 * field return_type picks between mode "1", which shows the bank-account fields, and mode "2",
 * which shows the exchange address box. Submitting checks the quantity against the item's maximum,
 * checks the fields of the current mode, turns the chosen reason text back into an id, calls
 * createReshipOrder and closes the screen when the reply's code is positive.
 */
package com.brivivio.mo2o.activities.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.dialog.AddressSelectDialog;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOrderReturnActivity extends TitleBarActivity implements View.OnClickListener{

    TextView txt_address;
    AddressSelectDialog addressSelectDialog;
    /**
     * Goods fields separated by "||"; initData reads indices 0, 1, 2, 4, 5 and 8, so at least nine
     * fields are needed.
     */
    String goods_info_str = "";
    /**
     * Address fields separated by "||" in the order district text, street address, district id,
     * consignee, mobile.
     */
    String address_info_str = "";
    EditText txtFirstName;
    EditText txtMobile;
    EditText txtAddr;
    EditText txtBankCardName;
    EditText txtBankName;
    EditText txtBankAccount;
    EditText returnNum;
    Button btnSave;
    TextView returnReasonSelect;
    LinearLayout lin_change_goods_box;
    LinearLayout lin_refund;
    LinearLayout.LayoutParams param;
    TextView txt_icon1;
    TextView txt_icon2;

    /**
     * Upper bound for the return quantity; it stays 0 until initData parses it from field 5 of the
     * goods string.
     */
    int max_goods_num = 0;
    String goods_name = " ";
    /**
     * These item and order ids are forwarded unchanged to createReshipOrder.
     */
    String related_order_id = "0";
    String goods_id = "0";
    String product_id = "0";
    String sale_type="0";


    UserInfos userInfos;
    String districtId = "";
    /**
     * Server reason id mapped to its text, filled only by getReturnReasonOK; HashMap iteration
     * order need not match the order the server sent.
     */
    Map<Integer, String> returnReasonList = new HashMap<Integer, String>();
    /**
     * "1" or "2", changed by the two mode toggles and sent as-is; it starts as "1".
     */
    String return_type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_return);

        userInfos = LoginManager.getInstance(this).getUserInfos();

        goods_info_str = getData("goods_info_str");//page传过来的数据−商品数据
        address_info_str = getData("address_info_str");//page传过来的数据−地址数据
        txt_address = (TextView) findViewById(R.id.txt_address);
        addressSelectDialog = new AddressSelectDialog(this);
        lin_change_goods_box = (LinearLayout) findViewById(R.id.lin_change_goods_box);
        lin_refund = (LinearLayout) findViewById(R.id.lin_refund);
        returnNum = (EditText)findViewById(R.id.user_order_return_return_num);
        // The listener fires on both gaining and losing focus, so an out-of-range quantity is
        // clamped as soon as the user leaves the field.
        returnNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkAndResetReturnNum(v);
            }
        });
        returnReasonSelect = (TextView)findViewById(R.id.user_order_return_return_reason_select);

        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout lin_change = (LinearLayout) findViewById(R.id.lin_change);
        LinearLayout lin_return = (LinearLayout) findViewById(R.id.lin_return);
        txt_icon1 = (TextView) findViewById(R.id.txt_icon1);
        txt_icon2 = (TextView) findViewById(R.id.txt_icon2);

        // Mode "1" hides the exchange address box and shows the bank fields, then swaps the hints
        // to match.
        lin_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                return_type = "1";
                txt_icon1.setSelected(true);
                txt_icon2.setSelected(false);
                lin_change_goods_box.setVisibility(View.GONE);
                lin_refund.setVisibility(View.VISIBLE);
                returnNum.setHint(getString(R.string.userorderreturn_tips_1));
                returnReasonSelect.setHint(getString(R.string.userorderreturn_tips_2));
            }
        });

        lin_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                return_type = "2";
                txt_icon1.setSelected(false);
                txt_icon2.setSelected(true);
                lin_change_goods_box.setVisibility(View.VISIBLE);
                lin_refund.setVisibility(View.GONE);
                returnNum.setHint(getString(R.string.userorderreturn_tips_7));
                returnReasonSelect.setHint(getString(R.string.userorderreturn_tips_8));
            }
        });

        // The map was just created empty, so on a new activity the reasons are always fetched from
        // the server.
        if(returnReasonList.size()<=0){
            showLoading(true);
            Mo2oRequestUtil.getInstance(this).getReasonList().continueWith(new HttpContinuation<Object>() {
                @Override
                public Object httpThen(String data) throws Exception {
                    showLoading(false);
                    // On null data the reasons are never parsed and initReturnReasonList is never
                    // called, so tapping the reason field does nothing.
                    if(data!=null) {
                        getReturnReasonOK(data);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }else{
            initReturnReasonList();
        }

        // Picking an address in the dialog replaces both the shown district text and the
        // districtId that initData loaded from the address string.
        addressSelectDialog.setOnCloneListener(new AddressSelectDialog.OnCloneListener() {
            @Override
            public void onClone(String addsStr) {
                txt_address.setText(addsStr);
                districtId = addressSelectDialog.getDistId();
            }
        });
        txt_address.setOnClickListener(this);
        addressSelectDialog.load();


        // Must run after txt_address is assigned, because initData writes the district text into
        // it.
        initData();
    }

    @Override
    public void onClick(View v) {//点击‘收货地址’
        addressSelectDialog.show();
    }

    /**
     * Example: "12||34||567||x||Shirt||3||a||b||2" gives goods_id 12, product_id 34,
     * related_order_id 567, goods_name Shirt, max_goods_num 3 and sale_type 2; too few fields
     * throw ArrayIndexOutOfBoundsException, and a non-numeric field 5 throws
     * NumberFormatException.
     */
    private void initData(){
        String[] goods_info_arr = goods_info_str.split("\\|\\|");
        goods_id = goods_info_arr[0];
        product_id = goods_info_arr[1];
        related_order_id = goods_info_arr[2];
        goods_name = goods_info_arr[4];
        max_goods_num = Integer.parseInt(goods_info_arr[5]);
        sale_type = goods_info_arr[8];

        String[] address_info_arr = address_info_str.split("\\|\\|");
        String district_str = address_info_arr[0];
        String address = address_info_arr[1];
        districtId = address_info_arr[2];
        String consignee = address_info_arr[3];
        String mobile = address_info_arr[4];

        txtFirstName = (EditText)findViewById(R.id.txtFirstName);
        txtMobile = (EditText)findViewById(R.id.txtMobile);
        txtAddr = (EditText)findViewById(R.id.txtAddr);
        txtFirstName.setText(consignee);
        txtMobile.setText(mobile);
        txt_address.setText(district_str);
        txtAddr.setText(address);

        txtBankCardName = (EditText)findViewById(R.id.txtBankCardName);
        txtBankName = (EditText)findViewById(R.id.txtBankName);
        txtBankAccount = (EditText)findViewById(R.id.txtBankAccount);

        btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSaveSubmit();
            }
        });
    }

    private void btnSaveSubmit(){
        String consignee = txtFirstName.getText().toString().trim();
        String telephone = txtMobile.getText().toString().trim();
        String address = txtAddr.getText().toString().trim();
        String brank_card_name = txtBankCardName.getText().toString().trim();
        String brank_name = txtBankName.getText().toString().trim();
        String brank_account = txtBankAccount.getText().toString().trim();
        String return_goodsnum = returnNum.getText().toString().trim();

        // The empty check comes first because checkAndResetReturnNum returns false on empty text
        // without showing any message.
        if(return_goodsnum.equals("")){
            showToastMsg(getString(R.string.userorderreturn_tips_9));
            returnNum.requestFocus();
        }else if(!checkAndResetReturnNum(returnNum)){
            returnNum.requestFocus();
        }else{
            // Exchange ("2") requires consignee, phone and address; any other mode requires the
            // three bank fields instead.
            if(return_type.equals("2")){
                if(consignee.length()==0 || consignee==null){
                    showToastMsg(getString(R.string.userorderreturn_tips_10));
                    return;
                }
                if(telephone.length()==0 || telephone==null){
                    showToastMsg(getString(R.string.userorderreturn_tips_11));
                    return;
                }
                if(address.length()==0 || address.trim()==null){
                    showToastMsg(getString(R.string.userorderreturn_tips_12));
                    return;
                }
            }else{
                if(brank_card_name.length()==0 || brank_card_name==null){
                    showToastMsg(getString(R.string.userorderreturn_tips_13));
                    return;
                }
                if(brank_name.length()==0 || brank_name==null){
                    showToastMsg(getString(R.string.userorderreturn_tips_14));
                    return;
                }
                if(brank_account.length()==0 || brank_account.trim()==null){
                    showToastMsg(getString(R.string.userorderreturn_tips_15));
                    return;
                }
            }

            String reason_str = "";
            String reason_id = "0";
            // selectOptions stays null until the reason picker has been opened once, and in that
            // case reason_id stays "0".
            if(selectOptions!=null && selectOptions.length>selectedReasonIndex){
                reason_str = selectOptions[selectedReasonIndex];
                // Maps the chosen text back to its id; if two reasons share the same text, the one
                // visited last in the iteration wins.
                for(Map.Entry entry : returnReasonList.entrySet()){
                    if(reason_str.equals(entry.getValue())){
                        reason_id = entry.getKey()+"";
                    }
                }
            }
            // This branch also runs when no listed reason was resolved, so a reason must then be
            // typed into the free-text field.
            if(reason_id.equals("0")){//当选择其它原因0时，取TXT的值
                TextView edit_order_reason = (TextView) findViewById(R.id.edit_order_reason);
                String other_reason = edit_order_reason.getText().toString().trim();
                if (other_reason.trim().length() == 0 || other_reason == null) {
                    Toast.makeText(this, getString(R.string.userorderreturn_tips_16), Toast.LENGTH_LONG).show();
                    edit_order_reason.setFocusable(true);
                    edit_order_reason.setFocusableInTouchMode(true);
                    edit_order_reason.requestFocus();
                    edit_order_reason.requestFocusFromTouch();
                    return;
                }else{
                    reason_str = other_reason;
                }
            }

            // Exchanges send "0" in place of the bank details.
            if(return_type.equals("2")){
                brank_card_name = "0";
                brank_name = "0";
                brank_account = "0";
            }
            showLoading(true);
            // Disabling the button blocks a second submission; it is enabled again only on a null
            // response or a non-positive code.
            btnSave.setEnabled(false);

            Mo2oRequestUtil.getInstance(UserOrderReturnActivity.this).createReshipOrder(related_order_id,
                    userInfos.getMemberId(),
                    return_type,
                    reason_id,
                    reason_str,
                    consignee,
                    telephone,
                    districtId,
                    address,
                    return_goodsnum,
                    goods_id,
                    product_id,
                    sale_type,
                    brank_card_name,
                    brank_name,
                    brank_account
            ).continueWith(new HttpContinuation<Object>() {
                @Override
                public Object httpThen(String data) throws Exception {
                    showLoading(false);
                    if(data != null){
                        afterCreateReturnOrder(data);
                    }else{
                        btnSave.setEnabled(true);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Any JSON error here propagates out of httpThen; a positive code closes the screen and leaves
     * the button disabled.
     */
    private void afterCreateReturnOrder(String jsonStr) throws Exception{
        JSONObject json = new JSONObject(jsonStr);
        int code = json.getInt("code");
        if (code <= 0) {// 发送失败
            String msg = json.getString("msg");
            showMsg(msg);
            btnSave.setEnabled(true);
        } else {// 发送成功
            finish();
        }
    }

    /**
     * Only code 1 counts as success; each entry puts _id to _reason, so a repeated id keeps the
     * last text seen.
     */
    private void getReturnReasonOK(String jsonStr){
        try {
            JSONObject jason = new JSONObject(jsonStr);
            int code = jason.getInt("code");
            String msg = jason.getString("msg");
            if(code==1){
                JSONArray data = jason.getJSONArray("data");
                for(int i=0;i<data.length();i++){
                    JSONObject json = data.getJSONObject(i);
                    int reason_id = json.getInt("_id");
                    String reason = json.getString("_reason");
                    returnReasonList.put(reason_id,reason);
                }
            }else{
                showMsg(msg);
            }
        } catch (Exception e) {
            // Parse errors are swallowed, and the picker is still wired below using whatever
            // entries were added before the failure.
            e.printStackTrace();
        }
        initReturnReasonList();
    }

    /**
     * Index into selectOptions that is remembered between dialog openings and preselected the next
     * time the dialog opens.
     */
    int selectedReasonIndex = 0;
    String[] selectOptions;
    private void initReturnReasonList(){
        returnReasonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are rebuilt from the map on every tap, so selectedReasonIndex only
                // refers to the array built most recently.
                selectOptions = new String[returnReasonList.size()];
                int index = 0;
                for(Map.Entry entry : returnReasonList.entrySet()){
                    selectOptions[index++] = entry.getValue().toString();
                }
                new AlertDialog.Builder(UserOrderReturnActivity.this)
                        .setTitle(getString(R.string.userorderreturn_tips_17))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(selectOptions, selectedReasonIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedReasonIndex = which;
                                returnReasonSelect.setText(selectOptions[which]);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.cancel), null).show();
            }
        });
    }


    /**
     * Returns true only for a value from 1 to max_goods_num. With a maximum of 3: "5" is rewritten
     * to "3" and returns false, "0" is rewritten to "1" and returns false, "2" returns true, and
     * empty text returns false with no message. Text that is not a number, or too large for an
     * int, makes parseInt throw.
     */
    private boolean checkAndResetReturnNum(View v){
        boolean result = false;
        TextView et = (TextView) v;
        if(!et.getText().toString().equals("")){
            int num = Integer.parseInt(et.getText().toString());
            if (num > max_goods_num) {
                et.setText(max_goods_num + "");
                showToastMsg(getString(R.string.userorderreturn_tips_18) + max_goods_num + " " + getString(R.string.ordersubmit_piece));
            } else if (num < 1) {
                et.setText("1");
                showToastMsg(getString(R.string.userorderreturn_tips_19));
            }else{
                result = true;
            }
        }
        return result;
    }
}
