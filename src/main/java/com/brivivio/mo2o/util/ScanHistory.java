/*
 * Keeps the 32 most recent scanned goods, newest first, both in a list in memory and in an
 * app-private file holding a JSON array. The constructor loads the list once. add puts the new
 * entry at the front of the list, splices its JSON into a cached copy of the file text, trims both
 * when over the limit, then rewrites the whole file. Readers walk the list with a cursor set by
 * nextPosition and advanced by next.
 */
package com.brivivio.mo2o.util;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描历史记录功能类
 *
 */
public class ScanHistory {

    private String tag = ScanHistory.class.getSimpleName();
    private String fileName = "ScanHistoty";
    /**
     * Cursor for next(); it starts at the newest entry.
     */
    private int position = 0;
    /**
     * Maximum number of entries kept; extra ones are dropped from the oldest end.
     */
    private int historyLength = 32;
    private List<ScanHistoryEntity> list;
    /**
     * Cached file text, read lazily on the first add and updated on every add after that.
     */
    private StringBuilder dataString;
    private Context context;

    public ScanHistory(Context context){
        this.context = context;

        list = new ArrayList<ScanHistoryEntity>();

        try{
            // A missing file makes readFile return an empty string, which fails to parse and
            // leaves the list empty.
            JSONArray mJsonArray = new JSONArray(readFile(fileName));

            for(int i = 0; i<mJsonArray.length();i++){

                ScanHistoryEntity sh = new ScanHistoryEntity();
                // The array written by add ends with a null element; casting that element throws
                // ClassCastException, which ends the loop after every real entry has been added.
                JSONObject mJsonObject = (JSONObject)mJsonArray.get(i);
                sh.productSN = mJsonObject.getString("product_sn");
                sh.goodsID = mJsonObject.getString("goods_id");
                sh.goodsSN = mJsonObject.getString("goods_sn");
                sh.goodsName = mJsonObject.getString("goods_name");
                sh.goodsImageUrl = mJsonObject.getString("goods_image_url");
                sh.goodsType = mJsonObject.getString("goods_type");
                // scan_time is stored as a string, hence the parse to long.
                sh.scanTime = Long.parseLong(mJsonObject.getString("scan_time"));

                list.add(sh);
            }
        }  catch (JSONException e){
            e.printStackTrace();
        }catch(NullPointerException e){
            e.printStackTrace();
            //空指针一般认为是json数据不存在
            Log.i(tag, "ScanHistory data not exist!");
        }catch (ClassCastException e){
            e.printStackTrace();
        }

    }

    /**
     * 添加扫描历史记录
     */
    public void add(String productSN,String goodsID,String goodsSN,String goodsName,String goodsImageUrl,String goodstype){
        ScanHistoryEntity entity = new ScanHistoryEntity();
        entity.productSN = productSN;
        entity.goodsID = goodsID;
        entity.goodsSN = goodsSN;
        entity.goodsName = goodsName;
        entity.goodsImageUrl = goodsImageUrl;
        entity.scanTime = getCurrentTime();
        entity.goodsType = goodstype;

        //list中添加最新的数据
        list.add(0,entity);

        //生成新的json数据
        String result = generateJSON(entity);

        if (dataString == null) dataString = new StringBuilder(readFile(fileName));
        // An empty file starts as "[null]"; the null absorbs the trailing comma that every
        // generated object carries.
        if (dataString.toString().equals("")) dataString.append("[null]");

        // Inserting at index 1 puts the new object right after "[", so "[null]" becomes
        // "[{...},null]" and the newest entry comes first, matching the list order.
        dataString.insert(1,result);

        //检查文件是否已经满了
        checkFull();

        //写入到存储
        writeFile(fileName, dataString.toString());
    }

    /**
     * Out-of-range positions return false and leave the cursor where it was.
     */
    public boolean nextPosition(int position){
        boolean result = false;
        if(position>=0 && position<list.size()){
            this.position = position;
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    public ScanHistoryEntity next(){
        // Returns the entry at the cursor and advances it; once past the end it returns null and
        // the cursor stays there.
        return position>=list.size() ? null : list.get(position++);
    }

    public int size(){
        return list.size();
    }

    //根据历史记录长度检查当前长度是否已达上限，达上限则删除超出的记录
    private void checkFull(){
        // Example: 32 entries plus one new gives 33, the oldest is removed, and the file text is
        // rebuilt from the 32 left, ending with null as before. Below the limit the spliced text
        // is kept.
        if(list.size()>historyLength){

            //删除掉超过上限的部分，使刚好等于上限的长度
            while(list.size()>historyLength){
                list.remove(list.size()-1);
            }

            //重新生成数据源
            dataString = new StringBuilder();
            dataString.append("[");
            for(ScanHistoryEntity e:list){
                dataString.append(generateJSON(e));
            }
            dataString.append("null]");
        }
    }

    /**
     * 生成JSON形式存储的字符串
     * @param entity 需要转换为json字符串的扫描历史实体数据
     * @return JSON形式数据
     */
    private String generateJSON(ScanHistoryEntity entity){
        String result = "";

        try{
            // Values are placed between quotes as they are, and every object ends with a comma,
            // which the closing null element turns into valid JSON.
            result = "{\"product_sn\":\"" + entity.productSN + "\","
                    + "\"goods_id\":\"" + entity.goodsID + "\","
                    + "\"goods_sn\":\"" + entity.goodsSN + "\","
                    + "\"goods_name\":\"" + entity.goodsName + "\","
                    + "\"goods_image_url\":\"" + entity.goodsImageUrl + "\","
                    + "\"scan_time\":\"" + String.valueOf(entity.scanTime) + "\","
                    + "\"goods_type\":\"" + entity.goodsType + "\"},";
            Log.i(tag,result);
        }catch (NullPointerException e){
            Log.w(tag,"Generating JSON failed!");
            e.printStackTrace();
        }


        return result;
    }

    public class ScanHistoryEntity{
        //扫描的产品编号
        public String productSN = "";
        //扫描的商品ID
        public String goodsID = "";
        //扫描的商品编号
        public String goodsSN = "";
        //扫描的商品名称
        public String goodsName = "";
        //扫描的商品图片链接
        public String goodsImageUrl = "";
        //扫描的这个商品时的时间戳
        public long scanTime = 0;
        //扫描的商品类型
        public String goodsType = "101";
    }

    private long getCurrentTime(){
         return System.currentTimeMillis();
    }

    /**
     * 文件写入接口
     */
    private void writeFile(String fileName, String writeStr) {
        try {
            // MODE_PRIVATE replaces the file, so each add rewrites the whole history.
            FileOutputStream fout = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            byte[] bytes = writeStr.getBytes("UTF-8");
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件读取接口
     */
    private String readFile(String fileName) {
        String res = "";
        try {
            FileInputStream fin = context.openFileInput(fileName);
            // The whole file is read into one buffer sized by available(); any error yields an
            // empty string.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
