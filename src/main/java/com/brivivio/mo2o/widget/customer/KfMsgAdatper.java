/*
 * Shows a customer-service chat in a ListView. getItemViewType(ItemCustomer) sorts each message
 * into one of six types by admin_id and srv_type. createView inflates the layout for that type,
 * and bindData fills in the time, the avatar and the message body. The ListView recycles
 * convertViews by type, using getItemViewType(int) and getViewTypeCount.
 */
package com.brivivio.mo2o.widget.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.customer.ItemCustomer;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;

import java.util.List;

public class KfMsgAdatper extends BaseAdapter {
List<ItemCustomer> datas;


    public KfMsgAdatper(List<ItemCustomer> datas){
        this.datas = datas;

    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCustomer item = datas.get(position);

        // A recycled convertView comes from a row of the same type, so only new views are
        // inflated, while binding runs on every call.
        if(convertView == null){
            convertView = createView(parent,item);
        }
        bindData(convertView,item);
        return convertView;

    }

    private View createView(ViewGroup parent,ItemCustomer item){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        // Types 1 to 3 use the mine layouts and 4 to 6 the fri layouts; an unknown type falls back
        // to the fri text layout.
        switch (getItemViewType(item)){
            case 1:
                v = inflater.inflate(R.layout.item_mine_str_kf, parent, false);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_mine_goods_kf, parent, false);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_mine_img_kf, parent, false);
                break;
            case 4:
                v = inflater.inflate(R.layout.item_fri_str_kf, parent, false);
                break;
            case 5:
                v = inflater.inflate(R.layout.item_fri_goods_kf, parent, false);
                break;
            case 6:
                v = inflater.inflate(R.layout.item_fri_img_kf, parent, false);
                break;
            default:
                v = inflater.inflate(R.layout.item_fri_str_kf, parent, false);
                break;
        }
        return v;
    }

    private View bindData(View v,ItemCustomer item){
        TextView txtMsgTime = (TextView)v.findViewById(R.id.tv_msg_time);

        ImageView userHeadImg = (ImageView)v.findViewById(R.id.img_user_headimg);

        int itemViewType = getItemViewType(item);

        // Only types 1 to 3 (admin_id "0") load the logged-in user's portrait, with img_header_man
        // as the placeholder; other rows are left as their layout shows them.
        if(itemViewType <=3) {
            GlideUtil.loadImage(LoginManager.getInstance(v.getContext()).getUserInfos().getPortrait_path(), userHeadImg, R.drawable.img_header_man);
        }
        txtMsgTime.setText(item.getStime());

        ImageView msgCevImg = (ImageView)v.findViewById(R.id.img_msg_cev);
            switch (itemViewType){
                case 1:
                case 4:
                    TextView msgCevTv = (TextView)v.findViewById(R.id.tv_msg_cev);
                    msgCevTv.setText(item.getComment());
                    break;
                case 2:
                case 5:
                    String goodsInfoStr = item.getGoods_info_str();
                    // goods_info_str must hold at least four "__"-separated fields, read in order
                    // into the goods, code and price labels and the goods image; fewer fields
                    // throw ArrayIndexOutOfBoundsException. Example: "Shoe__A1__99__pic" shows the
                    // price as ￥99.
                    String[] goodsInfo = goodsInfoStr.split("__");
                    TextView txtGoods= (TextView)v.findViewById(R.id.txt_goods);
                    TextView txtCode= (TextView)v.findViewById(R.id.txt_code);
                    TextView txtPrice= (TextView)v.findViewById(R.id.txt_price);
                    ImageView imgGoods= (ImageView)v.findViewById(R.id.img_goods);
                    txtGoods.setText(""+goodsInfo[0]);
                    txtCode.setText(""+goodsInfo[1]);
                    txtPrice.setText("￥" + goodsInfo[2]);
                    GlideUtil.loadImage(goodsInfo[3],imgGoods);
                    break;
                case 3:
                case 6:
                    GlideUtil.loadImage(item.getImg_path(),msgCevImg);
                    break;
            }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report type 1 instead of failing.
        if(position < getCount()) {
            ItemCustomer item = datas.get(position);
            int itemViewType = getItemViewType(item);
            return itemViewType;
        }
        return 1;

    }

    /**
     * An admin_id of "0" gives types 1 to 3 and anything else 4 to 6. Within each group, srv_type
     * "GO" (any case) gives the goods type, "IM" the image type, and anything else the text type.
     * Example: admin_id "7" with srv_type "im" gives 6. A null admin_id or srv_type throws
     * NullPointerException.
     */
    public int getItemViewType(ItemCustomer itemCustomer){

        if(itemCustomer.getAdmin_id().equalsIgnoreCase("0")) {
            if(itemCustomer.getSrv_type().equalsIgnoreCase("GO")){
                return 2;
            }else if(itemCustomer.getSrv_type().equalsIgnoreCase("IM")){
                return 3;
            }else {
                return 1;
            }
        }else{
            if(itemCustomer.getSrv_type().equalsIgnoreCase("GO")){
                return 5;
            }else if(itemCustomer.getSrv_type().equalsIgnoreCase("IM")){
                return 6;
            }else {
                return 4;
            }
        }
    }

    // view types run from 1 to 6, so the recycler needs room for index 6
    @Override
    public int getViewTypeCount() {
        return 7;
    }
}
