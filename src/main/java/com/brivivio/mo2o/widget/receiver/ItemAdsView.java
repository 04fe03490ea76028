/*
 * One row of the receiver address list. setData fills the address texts, switches between store
 * and personal mode, and sets the default-address marker either through an animation or instantly.
 * Clicks on the row box and the delete and edit buttons become an ADSOperation carrying the
 * holder's adapter position and a type code, which is broadcast through NotifyManager for a
 * listener elsewhere to act on. setHolder has to be called before any click, since onClick reads
 * the holder's position.
 */
package com.brivivio.mo2o.widget.receiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import appframe.utils.AnimUtils;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.receiver.ReceiverActivity;
import com.brivivio.mo2o.model.receiver.ADSOperation;
import com.brivivio.mo2o.model.receiver.ItemAds;
import com.brivivio.mo2o.utils.NotifyManager;
import com.nineoldandroids.view.ViewHelper;

public class ItemAdsView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    public ItemAdsView(Context context) {
        this(context, null);
        mContext = context;
    }

    public ItemAdsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        mContext = context;
    }

    public ItemAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    View itemAdsBox;
    View title;
    View btnEdit, btnDel, indefalut;
    TextView txtArea, txtReceiver;
    TextView txtMobile, txtAddress;
    TextView txtMobileName,btntemAddress;
    ItemAds itemAds;
    /**
     * Holder of the RecyclerView row that contains this view; its adapter position identifies
     * which address a click refers to.
     */
    ReceiverActivity.CartItemHolder holder;

    private void init(){

        // Inflated with attach true, so this FrameLayout is the parent and the findViewById calls
        // below search its new children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_receiverlist, this, true);

        itemAdsBox=findViewById(R.id.item_ads_box);
        title=findViewById(R.id.title_item_address);
        btnEdit=findViewById(R.id.btn_edit_item_address);
        btnDel=findViewById(R.id.btn_del_item_address);
        indefalut=findViewById(R.id.in_defalut_address);

        txtArea=(TextView)findViewById(R.id.area_item_address);
        txtReceiver=(TextView)findViewById(R.id.receiver_item_address);
        txtMobile=(TextView)findViewById(R.id.mobile_item_address);
        txtAddress=(TextView)findViewById(R.id.address_item_address);
        txtMobileName=(TextView)findViewById(R.id.mobile_name_item_address);
        btntemAddress = (TextView) findViewById(R.id.btn_item_address);

        // Only the row box and the edit and delete buttons get listeners here; btntemAddress gets
        // none in this class.
        itemAdsBox.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }





    public void setData(ItemAds itemAds,String type){
        this.itemAds=itemAds;
        txtArea.setText(itemAds.getDistinctAddress());
        txtReceiver.setText(itemAds.getConsignee());
        txtMobile.setText(itemAds.getMobile());
        txtAddress.setText(itemAds.getAddress());

        // Store addresses show the title, hide edit and delete, and label the number as a
        // telephone; other addresses get the reverse.
        if (itemAds.isStore()){
            title.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);

            txtMobileName.setText(R.string.receiver_tel);
        }else{
            title.setVisibility(View.GONE);
            btnDel.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.VISIBLE);
            txtMobileName.setText(R.string.receiver_phone_num);
        }

        // AnimUtils.startScale is given a target of 1 for a default address and 0 otherwise;
        // without the flag the marker is set to those same scales at once.
        if (itemAds.isHasAnmi()){
            if (itemAds.isDefault()){
                AnimUtils.startScale(indefalut,1.0f);
            } else{
                AnimUtils.startScale(indefalut,0.0f);
            }
        }else{

            if (itemAds.isDefault()){
                ViewHelper.setScaleX(indefalut,1.0f);
                ViewHelper.setScaleY(indefalut,1.0f);
            } else{
                ViewHelper.setScaleX(indefalut,0.0f);
                ViewHelper.setScaleY(indefalut,0.0f);
            }

        }

        // A type of "0", compared ignoring case, labels the button as set-as-default; any other
        // value labels it as choose-address.
        if (type.equalsIgnoreCase("0")){

            btntemAddress.setText(R.string.receiver_set_default_address);
        }else{

            btntemAddress.setText(R.string.receiver_choose_address);
        }


        this.setSelected(itemAds.isDefault());
        // The flag is cleared after binding, so the animation runs only on the first bind after it
        // was set; later rebinds of the same item, for example on scroll, set the scale directly.
        itemAds.setHasAnmi(false);

    }



    @Override
    public void onClick(View v) {
        int id=v.getId();
        ADSOperation adsOperation=new ADSOperation();

        // The position is read at click time, so it still matches the list after items above this
        // one are inserted or removed.
        adsOperation.setIndex(holder.getAdapterPosition());

        // Type codes used here: 2 when the row box is tapped, 1 for delete, 3 for edit.
        if (id == R.id.item_ads_box){
            adsOperation.setType(2);
        }else if (id == R.id.btn_del_item_address){
            adsOperation.setType(1);
        }else if (id == R.id.btn_edit_item_address){
            adsOperation.setType(3);
        }

        NotifyManager.<ADSOperation>notifyUpdate(ADSOperation.class,adsOperation);
    }

    public void setHolder(ReceiverActivity.CartItemHolder holder) {
        this.holder = holder;
    }
}
