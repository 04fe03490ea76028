/*
 * Renders one shopping-cart row: a selection checkbox, a thumbnail and a ViewSwitcher that flips
 * between an info panel and an edit panel. setData builds the price strings from the ItemGoodCart
 * and then calls setState. setState picks the panel, may animate the switch, sets the row
 * background level and writes the resolved state back into the item, so a later bind of the same
 * item restores it. The holder from setHolder supplies the adapter position sent when the checkbox
 * changes, so it must be set before the box is toggled.
 */
package com.brivivio.mo2o.widget.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.cart.CartOperation;
import com.brivivio.mo2o.model.cart.ItemGoodCart;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.PriceUtil;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.cart.adapter.ItemCartHolder;

import java.util.HashMap;

public class ItemCartView extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Row states; each value is also used as the background drawable level, so ITEM_NOM to
     * ITEM_NOKC map to levels 0 to 3.
     */
    public static final int ITEM_NOM = 0;//正常
    public static final int ITEM_EDIT = 1;//编辑
    public static final int ITEM_EDIT_SIG = 2;//编辑

    /**
     * Set only by setState, when a state-0 row asks for more units than the product stock.
     */
    public static final int ITEM_NOKC = 3;//库存不足


    View boxItem;
    CheckBox chb;
    ImageView img;
    CartInfosView cartInfosView;
    CartEditView cartEditView;

    ViewSwitcher vs;

    /**
     * Formatted once per setData and passed unchanged to whichever panel is shown.
     */
    String priceStr;
    String mPriceStr;

    boolean isShowMarketPrice;


    ItemGoodCart itemGoodCart;
    ItemCartHolder holder = null;

    public ItemCartView(Context context) {
        this(context, null);
    }

    public ItemCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_shopcart,this,true);

        boxItem = findViewById(R.id.item_cart_box);
        chb = (CheckBox)findViewById(R.id.chb_item_cart);
        img = (ImageView)findViewById(R.id.img_item_cart);
        cartInfosView = (CartInfosView)findViewById(R.id.infos_item_cart);
        cartEditView = (CartEditView)findViewById(R.id.edit_item_cart);

        vs = (ViewSwitcher)findViewById(R.id.vs_item_cart);


        cartInfosView.setItemCartView(this);
        cartEditView.setItemCartView(this);
        img.setOnClickListener(this);

    }

    public void setData(ItemGoodCart itemGoodCart) {
        this.itemGoodCart = itemGoodCart;
        GlideUtil.loadImage(itemGoodCart.getThumb_url(),img);

        // Goods type "1" is priced from goods_price and never shows a market price; any other type
        // uses exchange_price and shows the market price when the item has one.
        boolean isNormalGood = itemGoodCart.getGoods_type().equals("1");
        isShowMarketPrice = !isNormalGood && itemGoodCart.hasMarketPrice();

        // The numeric fields are parsed without a guard, so a non-numeric integral or price string
        // throws NumberFormatException here.
        int ponitPrice = Integer.parseInt(itemGoodCart.getIntegral());
        double goodsPrice;
        if(isNormalGood){
            goodsPrice = Double.parseDouble(itemGoodCart.getGoods_price());
        }else{
            goodsPrice = Double.parseDouble(itemGoodCart.getExchange_price());
        }

        priceStr = PriceUtil.getShowPrice(goodsPrice,ponitPrice);
        mPriceStr = PriceUtil.showPrice(itemGoodCart.getMarket_price());

        // The listener is detached while the checkbox is synced, so binding a row does not fire
        // onCheckedChanged and broadcast a selection change.
        chb.setOnCheckedChangeListener(null);
        chb.setChecked(itemGoodCart.isSelect());
        chb.setOnCheckedChangeListener(this);

        setState(itemGoodCart.getState(),itemGoodCart.isCanScroll());
        // Clearing the flag after use means the slide animation plays on one bind only; later
        // binds of the same item switch panels without animation.
        itemGoodCart.setCanScroll(false);
    }


    /**
     * Last applied state; it starts at 0, so a first non-animated bind to ITEM_NOM only refreshes
     * the info panel.
     */
    int state = 0;
    public void setState(int state,boolean hasAnim) {
        if(state == 0){
            // Example: number "5" with product_number "3" turns state 0 into ITEM_NOKC, while
            // equal counts stay ITEM_NOM. Only state 0 is checked, so edit states are never
            // replaced.
            int goods_number = Integer.parseInt(itemGoodCart.getNumber());
            int kc = Integer.parseInt(itemGoodCart.getProduct_number());
            if(kc < goods_number){
                state = ITEM_NOKC;
            }
        }

        if(!hasAnim){
            // Same state without animation: refresh the visible panel's data and skip the switch,
            // the background and the write-back.
            if(this.state == state){
                switch (state){
                    case ITEM_NOM:
                    case ITEM_NOKC:
                    cartInfosView.setData(itemGoodCart,priceStr,isShowMarketPrice,mPriceStr);
                        break;
                    case ITEM_EDIT_SIG:
                    case ITEM_EDIT:
                    cartEditView.setData(itemGoodCart,priceStr,isShowMarketPrice,mPriceStr);
                        break;
                }
                return;
            }else{
                // With animations cleared, a state change during a plain bind switches panels
                // instantly.
                vs.setInAnimation(null);
                vs.setOutAnimation(null);
            }
        }else{
            vs.setInAnimation(getContext(), R.anim.slide_in_right_a);
            vs.setOutAnimation(getContext(),R.anim.slide_out_left_a);
        }
        switch (state){
            case ITEM_NOM:
            case ITEM_NOKC:
                cartInfosView.setData(itemGoodCart,priceStr,isShowMarketPrice,mPriceStr);
                // Each child is found by its index at call time, not by a fixed position in the
                // layout.
                vs.setDisplayedChild(vs.indexOfChild(cartInfosView));
                cartInfosView.bringToFront();
                cartInfosView.setState(state);
                break;
            case ITEM_EDIT_SIG:
            case ITEM_EDIT:
                cartEditView.setData(itemGoodCart,priceStr,isShowMarketPrice,mPriceStr);
                vs.setDisplayedChild(vs.indexOfChild(cartEditView));
                cartEditView.bringToFront();
                cartEditView.setState(state);
                break;
        }

        Drawable drawable = boxItem.getBackground();
        // The level is set only for states below 4, which covers the four constants above.
        if(drawable != null & state < 4){
            drawable.setLevel(state);
        }

        this.state = state;
        // Stored on the item too, so a recycled row bound to this item later gets the same state.
        itemGoodCart.setState(state);
    }



    @Override
    public void onClick(View v) {
        HashMap<String,String> dataMap = new HashMap<String,String>();
        dataMap.put("goodsType","101");
        dataMap.put("funcType", FuncType.CA);
        dataMap.put("productSn",itemGoodCart.getProduct_sn());
        dataMap.put("colorId",itemGoodCart.getImg_color());
        dataMap.put("goodsId",itemGoodCart.getGoods_id());
        MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(getContext(),dataMap);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        itemGoodCart.setSelect(isChecked);
        CartOperation cartOperation = new CartOperation();
        // Posts a type-2 CartOperation that carries this row's adapter position; holder is null
        // until setHolder runs, and this line would throw before that.
        cartOperation.setType(2);
        cartOperation.setIndex(holder.getAdapterPosition());
        NotifyManager.notifyUpdate(CartOperation.class,cartOperation);
    }

    public void setHolder(ItemCartHolder holder) {
        this.holder = holder;
        cartInfosView.setHolder(holder);
        cartEditView.setHolder(holder);
    }
}
