/*
 * Creates a new delivery address or edits an existing one. The "type" extra picks the mode; in
 * edit mode the address arrives as JSON under "itemJsonStr", and its fields prefill the form and
 * the area dialog's province, city and district ids. The area dialog reports a choice through
 * onClone, which keeps the district id. submitReceiver sends that id with the name, mobile and
 * street address after checking each is non-empty. A successful save clears the address selection
 * held in static OrderSubmitActivity fields.
 */
package com.brivivio.mo2o.activities.receiver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.order.OrderSubmitActivity;
import com.brivivio.mo2o.dialog.AddressSelectDialog;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.receiver.ItemAds;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class ReceiverEditorActivity extends TitleBarActivity implements View.OnClickListener,AddressSelectDialog.OnCloneListener{
    /**
     * Compared case-insensitively with the "type" extra; ReceiverActivity.editItem sends TYPE_EDIT
     * to open an address for editing.
     */
    public static String TYPE_ADD = "0";
    public static String TYPE_EDIT = "1";
    String type = TYPE_ADD;
    AddressSelectDialog addressSelectDialog;
    View btnSubmit;
    TextView txt_address;
    TextView txtFirstName;
    TextView txtMobile;
    TextView txtAddr;
    String distId;
    UserInfos userInfo;
    private ItemAds itemAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiveeditor_page);
        userInfo = LoginManager.getInstance(this).getUserInfos();
        // Without a "type" extra the screen works in add mode.
        type = getData("type", TYPE_ADD);
        txt_address = findViewById(R.id.txt_address);
        btnSubmit = findViewById(R.id.btn_submit);
        txtFirstName = findViewById(R.id.txtFirstName);
        txtMobile = findViewById(R.id.txtMobile);
        txtAddr = findViewById(R.id.txtAddr);
        addressSelectDialog = new AddressSelectDialog(this);
        btnSubmit.setOnClickListener(this);
        txt_address.setOnClickListener(this);
        addressSelectDialog.setOnCloneListener(this);

        if (type.equalsIgnoreCase(TYPE_ADD)) {
            setTitle(getString(R.string.receivereditor_add_address));
            // A blank item is enough here because add mode never uses its address id; addAddress
            // is keyed by the member id instead.
            itemAds = new ItemAds();
        } else {
            setTitle(getString(R.string.receivereditor_edit_address));
            String itemJsonStr = getData("itemJsonStr");
            itemAds = GsonUtil.getObject(itemJsonStr, ItemAds.class);
            txtFirstName.setText(itemAds.getConsignee());
            txtMobile.setText(itemAds.getMobile());
            txtAddr.setText(itemAds.getAddress());
            txt_address.setText(itemAds.getDistinctAddress());
            addressSelectDialog.setProvId(itemAds.getProvince());
            addressSelectDialog.setCityId(itemAds.getCity());
            // The district id is preset from the stored address, so saving without reopening the
            // dialog still passes the area check.
            distId = itemAds.getDistrict();
            addressSelectDialog.setDistId(distId);
        }
        // Called in both modes, after the edit branch has handed the stored ids to the dialog.
        addressSelectDialog.load();
    }

    @Override
    public void onClone(String addsStr) {
        txt_address.setText(addsStr);
        // The district id is read from the dialog, not parsed from the display text.
        distId = addressSelectDialog.getDistId();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_address) {
            addressSelectDialog.show();
        } else if (id == R.id.btn_submit) {
            submitReceiver();
        }
    }

    public void submitReceiver() {
        String addIs = itemAds.getAddress_id();
        String userId = userInfo.getMemberId();
        // Fields are trimmed, so input of only spaces counts as empty.
        String firstName = txtFirstName.getText().toString().trim();
        String mobile = txtMobile.getText().toString().trim();
        String address = txtAddr.getText().toString().trim();

        // Checks run in a fixed order (name, mobile, area, street address), and the first empty
        // field shows its toast and stops the submit. For example, if both name and area are
        // blank, only the name message appears.
        if (TextUtils.isEmpty(firstName)) {
            Toast.makeText(this, getString(R.string.userorderreturn_tips_10), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, getString(R.string.userorderreturn_tips_11), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(distId)) {
            Toast.makeText(this, getString(R.string.receivereditor_tips_choose_area), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, getString(R.string.userorderreturn_tips_12), Toast.LENGTH_LONG).show();
            return;
        }
        showLoading(true);
        Task task;
        // Add sends the member id and edit sends the existing address id; the last argument is an
        // empty string in both.
        if (type.equalsIgnoreCase(TYPE_ADD)) {
            task = Mo2oRequestUtil.getInstance(this).addAddress(userId, firstName, distId, address, mobile,"");
        } else {
            task = Mo2oRequestUtil.getInstance(this).editAddress(addIs, firstName, distId, address, mobile,"");
        }
        task.continueWith(new HttpContinuation<Object>() {
            @Override
            public Object httpThen(String jsonStr) throws Exception {
                // The loading indicator is hidden whatever the result; a null body shows nothing
                // and leaves the form as it is.
                showLoading(false);
                if (jsonStr != null) {
                    ResultEntity resultEntity = GsonUtil.getObject(jsonStr, ResultEntity.class);
                    if (resultEntity.isSucceed()) {
                        if (type.equalsIgnoreCase(TYPE_ADD)) {
                            showMsgComeBack(getString(R.string.receivereditor_tips_creat_address_success));
                        } else {
                            showMsgComeBack(getString(R.string.receivereditor_tips_edit_address_success));
                        }
                        // After any successful save the order screen's copied address is cleared,
                        // so it must be chosen again from the address list.
                        OrderSubmitActivity.PaySelAddressIsStore = "";
                        OrderSubmitActivity.PaySeladdressId = "";
                        OrderSubmitActivity.PaySelConsignee = "";
                        OrderSubmitActivity.PaySeladdress = "";
                        OrderSubmitActivity.PaySelmobile = "";
                    } else {
                        showMsg(resultEntity.getMsg());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
