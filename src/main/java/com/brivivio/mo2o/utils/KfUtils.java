/*
 * Stores customer-service chat messages in a local table and forwards each one to the server. The
 * typed helpers create an item for the chat, image, goods or order kind, and writeKfMsg stamps the
 * item, saves it, and builds the request payload from it. For image messages it also compresses
 * the image file and encodes it as Base64. The instance is a lazy singleton built on the
 * application context, and every database access opens and closes the database around itself.
 */
package com.brivivio.mo2o.utils;

import android.content.Context;
import android.graphics.Bitmap;

import appframe.serialize.Base64;
import appframe.utils.BitmapUtil;
import appframe.utils.GsonUtil;
import appframe.utils.UtilDB;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.customer.ItemCustomer;
import com.brivivio.mo2o.model.customer.SendData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KfUtils {
    /**
     * Values for srv_type; only IM changes how writeKfMsg builds the payload.
     */
    public static final String CH = "CH";
    public static final String IM = "IM";
    public static final String OR = "OR";
    public static final String GO = "GO";
    public static KfUtils mInstance;
    public Context context;
    private UtilDB utilDB;
    private static final String P_KEY = "pkey";
    private static final String TABLENAME = "KfMsgs";

    /**
     * Double-checked creation on the application context, so an Activity passed in is not
     * retained.
     */
    public static KfUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (KfUtils.class) {
                if (mInstance == null) {
                    mInstance = new KfUtils(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers the table, keyed on P_KEY, once, then closes the database until it is next used.
     */
    private KfUtils(Context context) {
        this.context = context;
        utilDB = new UtilDB(context);
        utilDB.open("MO2O");
        utilDB.setTables(TABLENAME, ItemCustomer.class, P_KEY);
        utilDB.close();
    }

    /**
     * All rows go in during one open and close, instead of reopening the database for each item.
     */
    public void MsgInsertDB(List<ItemCustomer> datas) {
        utilDB.open("MO2O");
        for (ItemCustomer temp : datas) {
            utilDB.insertRow(TABLENAME, P_KEY, temp);
        }
        utilDB.close();
    }

    public void MsgInsertDB(ItemCustomer jsonData) {
        utilDB.open("MO2O");
        utilDB.insertRow(TABLENAME, P_KEY, jsonData);
        utilDB.close();
    }

    public List<ItemCustomer> getMsgs() {
        utilDB.open("MO2O");
        // A null selection reads every stored row.
        List<ItemCustomer> datas = utilDB.getRows(TABLENAME, null, ItemCustomer.class);
        utilDB.close();
        return datas;
    }

    public void writeKfMsg(ItemCustomer itemCustomer) {
        // The admin id is always "0" for messages written here, and it is copied into the payload
        // below.
        itemCustomer.setAdmin_id("0");
        // The timestamp has three spaces between the date and the time, and it is stored with the
        // row.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.CHINA);
        String date = sDateFormat.format(new Date());
        itemCustomer.setStime(date);
        // The message is saved before it is sent, so it is stored locally even if the request
        // fails.
        MsgInsertDB(itemCustomer);
        SendData sendData = new SendData();
        sendData.setAdminid(itemCustomer.getAdmin_id());
        sendData.setContent(itemCustomer.getComment());
        sendData.setMemberid(itemCustomer.getMemberid());

        String srv_type = itemCustomer.getSrv_type();
        sendData.setSrv_type(srv_type);
        sendData.setSrv_contentid(itemCustomer.getSrv_contentid());

        sendData.setSrv_kind("A");
        sendData.setBrand_id(Mo2oHttpIni.BRAND_ID);
        sendData.setCompany_id(Mo2oHttpIni.COMPANY_ID);
        //这里判断是否为图片消息 如果是就压缩该图片并进行编码
        if (srv_type.equalsIgnoreCase(IM)) {
            // Scales the image by the 320 by 400 limits that getBitmapByPath takes, compresses it
            // as JPEG at quality 50, and sends the encoding name "JPEG" as the prefix.
            Bitmap bm = BitmapUtil.getBitmapByPath(itemCustomer.getImg_path(), 320, 400);
            sendData.setImage_content(Base64.encode(BitmapUtil.toByteArray(bm, 50, Bitmap.CompressFormat.JPEG)));
            sendData.setPrefix(Bitmap.CompressFormat.JPEG.name());
        }
        // Sends the payload as JSON. The returned task is not used here.
        Mo2oRequestUtil.getInstance(context).writeToAdmin(GsonUtil.toJson(sendData));
    }

    /**
     * Each helper fills in its kind's fields and returns the item after it has been stored and
     * sent.
     */
    public ItemCustomer writeCHKfTxtMsg(String userid, String comment) {
        ItemCustomer item = new ItemCustomer();
        item.setComment(comment);
        item.setMemberid(userid);
        item.setSrv_type(CH);
        writeKfMsg(item);
        return item;
    }

    public ItemCustomer writeCHKfImgMsg(String userid, String goods_img) {
        ItemCustomer item = new ItemCustomer();
        item.setImg_path(goods_img);
        item.setMemberid(userid);
        item.setSrv_type(IM);
        writeKfMsg(item);
        return item;
    }

    /**
     * goods_cev is stored as the item's goods info, and goods_id becomes the content id.
     */
    public ItemCustomer writeCHKfGoodsMsg(String userid, String goods_id,
                                          String goods_cev) {
        ItemCustomer item = new ItemCustomer();
        item.setSrv_contentid(goods_id);
        item.setGoods_info_str(goods_cev);
        item.setMemberid(userid);
        item.setSrv_type(GO);
        writeKfMsg(item);
        return item;
    }

    /**
     * For orders, postData goes into the goods info and contentid becomes the content id.
     */
    public ItemCustomer writeCHKfOrderMsg(String userid, String postData,
                                          String contentid) {
        ItemCustomer item = new ItemCustomer();
        item.setSrv_contentid(contentid);
        item.setGoods_info_str(postData);
        item.setMemberid(userid);
        item.setSrv_type(OR);
        writeKfMsg(item);
        return item;
    }
}
