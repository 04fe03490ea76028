/*
 * Runs a customer service chat. Messages cached by KfUtils are shown first; then a background
 * thread polls the server every three seconds, and new messages are marked read, stored and
 * appended to the list on the UI thread. The datas list is shared by the adapter, the polling
 * results and the messages the user sends as text or picked images. The input area switches
 * between the soft keyboard and an emoji panel. While the panel is open, the message area is
 * pinned to a fixed height, and it is released when the keyboard returns or the user touches
 * elsewhere.
 */
package com.brivivio.mo2o.activities.publictool;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import appframe.utils.GsonUtil;
import appframe.utils.SDKVersionHelper;
import appframe.utils.SystemConfig;

import bolts.Continuation;
import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.dialog.SelectPicDialog;
import com.brivivio.mo2o.model.customer.CustomerData;
import com.brivivio.mo2o.model.customer.ItemCustomer;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.KfUtils;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.customer.FaceImgBox;
import com.brivivio.mo2o.widget.customer.FaceImgUtils;
import com.brivivio.mo2o.widget.customer.KfMsgAdatper;
import com.calrilor.systemtool.ImageMainActivty;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends TitleBarActivity implements Runnable, AbsListView.OnScrollListener, FaceImgBox.OnClickFaceImgListener, View.OnFocusChangeListener, View.OnClickListener, ImageMainActivty.OnGetBitmapListenr {

    View boxSendMessage,imgGetfaceBt,imgKeybBt,img_getimg_bt,kf_submit,boxCev;
    ListView kfMsgListView;
    EditText edit_message;
    FaceImgBox faceImgBox;
    SelectPicDialog selectPicDialog;
    KfMsgAdatper adapter;
    List<ItemCustomer> datas;
    UserInfos userInfos;
    /**
     * The polling loop runs until onDestroy sets this flag to true.
     */
    boolean isStopGetMsg = false;
    View boxMsg;
    /**
     * Height of boxCev, taken once from the first layout pass where it measures non-zero. It is
     * used to size the message area when the emoji panel opens.
     */
    int rootViewHeight = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf);
        userInfos = LoginManager.getInstance(this).getUserInfos();
        initView();
        initEvent();
    }

    private void initView() {
        boxSendMessage = findViewById(R.id.box_send_message);
        kfMsgListView = (ListView)findViewById(R.id.lv_kfmsg);
        edit_message = (EditText) findViewById(R.id.edit_message);
        faceImgBox = (FaceImgBox) findViewById(R.id.box_faceimg);
        boxMsg = findViewById(R.id.box_msg);
        imgGetfaceBt = findViewById(R.id.img_getface_bt);
        imgKeybBt = findViewById(R.id.img_keyb_bt);
        img_getimg_bt = findViewById(R.id.img_getimg_bt);
        kf_submit = findViewById(R.id.kf_submit);
        boxCev = findViewById(R.id.box_cev);
    }

    private void initEvent() {
        isStopGetMsg = false;
        selectPicDialog = new SelectPicDialog(this);
        datas = new ArrayList<>();
        adapter = new KfMsgAdatper(datas);
        kfMsgListView.setAdapter(adapter);
        kfMsgListView.setOnScrollListener(this);
        edit_message.setOnFocusChangeListener(this);
        imgGetfaceBt.setOnClickListener(this);
        imgKeybBt.setOnClickListener(this);
        img_getimg_bt.setOnClickListener(this);
        kf_submit.setOnClickListener(this);
        faceImgBox.setOnClickFaceImgListener(this);
        selectPicDialog.setOnGetBitmapListenr(this);
        // The height is not known until layout runs. The listener waits for a non-zero
        // measurement, then removes itself so later layout passes do not overwrite it.
        boxCev.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h =  boxCev.getMeasuredHeight();
                if(h!=0){
                    rootViewHeight = h;
                    SDKVersionHelper.removeOnGlobalLayoutListener(boxCev.getViewTreeObserver(), this);
                }
            }
        });
        // Cached messages are loaded before the polling thread starts, so the list is filled
        // before the first server reply.
        initMsg();
        new Thread(this).start();
    }

    public void getMsgList(){
        // onSuccess parses the reply only when the request task succeeded. A null result means
        // there is nothing new, and the UI-thread stage appends only non-empty lists.
        Mo2oRequestUtil.getInstance(this).getUserServiceList(userInfos.getMemberId())
                .onSuccess(new HttpContinuation<List<ItemCustomer>>() {
                    @Override
                    public List<ItemCustomer> httpThen(String data) throws Exception {
                        if(data!=null){
                            final CustomerData customerData = GsonUtil.getObject(data, CustomerData.class);
                            List<ItemCustomer> data1 = customerData.getData();
                            if(customerData.isSucceed() && data1!=null&&!data1.isEmpty()){
                                // The new ids are reported through readFromAdmin, and the messages
                                // are saved locally through MsgInsertDB before they are returned
                                // for display.
                                Mo2oRequestUtil.getInstance(CustomerActivity.this).readFromAdmin(getNewItemID(data1));
                                KfUtils.getInstance(CustomerActivity.this).MsgInsertDB(data1);
                                return data1;
                            }
                        }
                        return null;
                    }
                })
                .continueWith(new Continuation<List<ItemCustomer>, Object>() {
                    @Override
                    public Object then(Task<List<ItemCustomer>> task) throws Exception {
                        List<ItemCustomer> itemCustomers = task.getResult();
                        if(itemCustomers!=null&&!itemCustomers.isEmpty()){
                            load(task.getResult());
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Joins the ids with commas in list order. For example, ids 7, 8 and 9 give "7,8,9".
     */
    private String getNewItemID(List<ItemCustomer> data1) {
        String ids="";
        for (ItemCustomer itemCustomer : data1) {
            if(ids.equals("")){
                ids+=itemCustomer.getId();
            }else{
                ids+=","+itemCustomer.getId();
            }
        }
        return ids;
    }


    private void initMsg() {
        // datas is cleared before loading from the store, so calling initMsg again does not
        // duplicate rows.
        datas.clear();
        load(KfUtils.getInstance(this).getMsgs());
    }

    private void load(List<ItemCustomer> items) {
        // load always appends to datas; it never replaces what is already there.
        datas.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void run() {
           // Each pass starts one request and then sleeps 3000 ms. The flag is checked before each
           // pass, so the loop ends within one sleep after onDestroy. An interrupt is only logged,
           // and the loop carries on.
           while (!isStopGetMsg){
               getMsgList();
               try {
                   Thread.sleep(3000);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
           }
    }

    /**
     * Releases the locked message-area height. showKeyBoard posts this 200 ms after hiding the
     * emoji panel, and lockContainerHeight cancels any pending run.
     */
    private Runnable unLockRun = new Runnable() {
        @Override
        public void run() {
            unlockContainerHeightDelayed();
        }
    };
    private void showKeyBoard(){
        imgGetfaceBt.setVisibility(View.VISIBLE);
        imgKeybBt.setVisibility(View.GONE);
        // When switching away from the panel, the height is released after the delay, while the
        // keyboard is opened at once.
        if(faceImgBox.isShown()){
            faceImgBox.hide();
            edit_message.postDelayed(unLockRun, 200L);
        }
        openKeyboard(edit_message);
    }
    private void showEmotionView() {
        imgGetfaceBt.setVisibility(View.GONE);
        imgKeybBt.setVisibility(View.VISIBLE);

        int mKeyboardHeight = SystemConfig.getKeyboardHeight(this);
        // If no keyboard height is known, a third of the screen height is used. For example, a
        // 1920 px screen gives a 640 px panel.
        if(mKeyboardHeight==0){
            mKeyboardHeight = SystemConfig.getScreenHeight(this) / 3;
        }

        faceImgBox.show(mKeyboardHeight);
        // The message area is locked to the root height minus the panel height, for example 1700 −
        // 640 = 1060 px. The lock is applied before closeKeyboard runs.
        int lockHeight = rootViewHeight-mKeyboardHeight;
        lockContainerHeight(lockHeight);
        closeKeyboard();
        toBottom();
    }

    private void hideEmotionView(){
        imgGetfaceBt.setVisibility(View.VISIBLE);
        imgKeybBt.setVisibility(View.GONE);
        faceImgBox.hide();
        unlockContainerHeightDelayed();
    }
    private void lockContainerHeight(int paramInt) {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)boxMsg.getLayoutParams();
        localLayoutParams.height = paramInt;
        // With weight set to 0, the LinearLayout uses the explicit height instead of a weighted
        // share. Removing unLockRun stops an earlier delayed unlock from undoing this lock.
        localLayoutParams.weight = 0.0F;
        boxMsg.setLayoutParams(localLayoutParams);
        edit_message.removeCallbacks(unLockRun);
    }
    public void unlockContainerHeightDelayed() {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)boxMsg.getLayoutParams();
        // Setting the weight back to 1 lets the message area take its weighted share of the
        // LinearLayout again. This runs at once, not after a delay.
        localLayoutParams.weight = 1;
        boxMsg.setLayoutParams(localLayoutParams);
    }


    @Override
    protected void onDestroy() {
        // Only stops the polling loop; the thread exits after its current sleep.
        isStopGetMsg = true;
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Auto-scroll stays off while the last visible row is more than three rows from the end.
        // For example, with 20 items, last position 15 (below 17) disables it, and 17 or later
        // turns ALWAYS_SCROLL back on.
        if (view.getAdapter().getCount() != 0 && (view.getLastVisiblePosition() < view.getAdapter().getCount() - 3)) {
            kfMsgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        } else {
            kfMsgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    public void toBottom() {
        kfMsgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Selecting the last index jumps the list to the newest message.
        kfMsgListView.setSelection(adapter.getCount()-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus scrolls to the bottom and opens the keyboard; losing focus does nothing.
        if(hasFocus){
            toBottom();
            showKeyBoard();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_getface_bt){
            showEmotionView();
        }else if(id == R.id.img_keyb_bt){
            showKeyBoard();
        }else if(id == R.id.img_getimg_bt){
            selectPicDialog.show();
        }else if(id == R.id.kf_submit){
            String ii = edit_message.getText().toString().trim();
            // The text is trimmed before the check, so input made only of whitespace is rejected
            // with a tip.
            if(TextUtils.isEmpty(ii)){
                showMsg(getString(R.string.kfa_tips_cant_empty));
            }else{
               // The sent message is built by KfUtils and appended locally at once. The box is
               // cleared after the text has been read.
               ItemCustomer mdata =  KfUtils.getInstance(this).writeCHKfTxtMsg(userInfos.getMemberId(), ii);
                edit_message.getText().clear();
                datas.add(mdata);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClickFace(String faceImgName) {
        // Inserts the chosen face image into edit_message through FaceImgUtils.
        FaceImgUtils.addFaceToEditText(faceImgName, edit_message, 20);
    }

    @Override
    public void onGetBitmap(Bitmap bitmap) {

    }

    @Override
    public void onGetUrl(Uri uri) {
        // A picked image is stored as a message by its URI path and appended to the list just like
        // a text message.
        ItemCustomer itemCustomer = KfUtils.getInstance(this).writeCHKfImgMsg(userInfos.getMemberId(), uri.getPath());
        datas.add(itemCustomer);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The keyboard should close only when an EditText has focus and the touch falls outside
        // the send bar.
        if (v != null && (v instanceof EditText)) {
            return !isTouchView(boxSendMessage, event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, so one tap decides. The event is always passed on to
        // super, so the views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                closeKeyboard();
            }
            //操作到其他地方
            if (faceImgBox.isShown()
                    && !isTouchView(boxSendMessage, ev)
                    && !isTouchView(faceImgBox,ev)
                    ) {
                // The emoji panel closes only when the touch lands outside both the send bar and
                // the panel itself.
                hideEmotionView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }




}
