/*
 * Shows a product's image sequence for browsing with previous/next buttons, a slider line and a
 * play toggle. initData parses the image URLs from intent data and picks a per-product folder.
 * start() then checks on a background task which images are missing from that folder. One
 * MyProgressbar runs two phases in turn by swapping listeners: checkProgressListener for the
 * check, then downProgressListener while MultiDownManager fetches the missing files. Only when
 * every file is local are the URL list and folder handed to QuickBrowsImageView.
 */
package com.brivivio.mo2o.activities.goods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import appframe.module.http.MultiDownManager;
import appframe.utils.FileUtil;
import appframe.utils.GsonUtil;
import appframe.view.MyProgressbar;
import appframe.view.QuickBrowsImageView;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.goodsdetail.ItemImg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Good360ShowActivity extends TitleBarActivity implements View.OnTouchListener, MultiDownManager.MultiDownListener, View.OnClickListener {
    //前一张
    View btPrev;
    //后一张
    View btNext;
    //开启播放
    View btStart;
    //中间滑条
    View imgGood360Line;
    //进度条
    MyProgressbar progressBar;
    //进度条盒子
    View progressBox;
    //进度条提示
    TextView progressTxt;
    //进度条数值显示
    TextView progressValue;
    //下载管理器
    MultiDownManager multiDownManager;
    //部分图片不存在，下载用的数组
    List<String> noExistUrls;
    //图片路径
    List<String> urls;
    //目录路径
    String dir;
    //图片显示
    QuickBrowsImageView quickBrowsImageView;
    /**
     * Container for the image viewer; stays hidden until the check or download phase ends.
     */
    View img360box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good360);
        // Order matters: initData must set urls and dir before initEvent calls start(), and
        // start() needs the views found by initView.
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        btPrev = findViewById(R.id.bt_prev);
        btNext = findViewById(R.id.bt_next);
        btStart = findViewById(R.id.bt_start);
        imgGood360Line = findViewById(R.id.img_good360_line);
        progressBar = (MyProgressbar) findViewById(R.id.progressBar);
        progressBox = findViewById(R.id.progressBox);
        progressTxt = (TextView) findViewById(R.id.progressTxt);
        progressValue = (TextView) findViewById(R.id.progressValue);
        quickBrowsImageView = (QuickBrowsImageView) findViewById(R.id.img_360);
        img360box=findViewById(R.id.img_360_box);
    }

    private void initEvent() {
        quickBrowsImageView.setBtStart(btStart);
        multiDownManager = new MultiDownManager(5);
        // With this activity as listener, download progress and completion feed the same progress
        // bar as the check phase.
        multiDownManager.setMultiDownListener(this);

        btPrev.setOnTouchListener(this);
        btNext.setOnTouchListener(this);
        // Touches on the slider line go straight to the viewer's own touch handler, so dragging it
        // moves through the images.
        imgGood360Line.setOnTouchListener(quickBrowsImageView.getOnTouchListener());
        btStart.setOnClickListener(this);

        start();
    }

    private void initData() {
        try {
            String img = getData("img_urls");
            String good_sn = getData("good_sn");
            // Each product gets its own folder, named by good_sn, under the app's external DCIM
            // files directory, so a later visit can reuse images already fetched.
            dir = getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + good_sn;
            FileUtil.createFolder(dir);

            // Any failure here, including a null parsed list making the loop throw, lands in the
            // catch; that nulls urls and dir so start() shows the wrong-parameter message.
            List<ItemImg> itemImgs = (List<ItemImg>) GsonUtil.getObject(img, new TypeToken<List<ItemImg>>() {
            }.getType());
            urls = new ArrayList<>();
            for (ItemImg itemImg : itemImgs) {
                urls.add(itemImg.getArrayPic());
            }
        } catch (Exception e) {
            urls = null;
            dir = null;
        }
    }



    //检查进度条监听器
    MyProgressbar.ProgressListener checkProgressListener = new MyProgressbar.ProgressListener() {
        @Override
        public void onProgress(float progress) {
            // The float is shown as it is, e.g. 50 becomes "50.0%".
            progressValue.setText(progress + "%");
        }

        @Override
        public void onDone() {
            // With nothing missing, the viewer opens at once; otherwise the bar is switched to
            // downProgressListener, reset, and the missing URLs are downloaded into dir.
            if (noExistUrls == null || noExistUrls.isEmpty()) {
                progressBox.setVisibility(View.GONE);
                img360box.setVisibility(View.VISIBLE);
                quickBrowsImageView.set(urls, dir);
            } else {
                // A destroyed activity must not start a download, since onDestroy has already
                // stopped the manager.
                if (!isDestroyed()) {
                    progressTxt.setText(getResources().getString(R.string.msg_loading_data));
                    progressBar.setProgressListener(downProgressListener);
                    progressBar.reset();
                    progressBox.setVisibility(View.VISIBLE);
                    multiDownManager.start(noExistUrls, dir);
                }
            }
        }
    };

    //下载进度
    MyProgressbar.ProgressListener downProgressListener = new MyProgressbar.ProgressListener() {
        @Override
        public void onProgress(float progress) {
            progressValue.setText(progress + "%");
        }

        @Override
        public void onDone() {
            img360box.setVisibility(View.VISIBLE);
            progressBox.setVisibility(View.GONE);
            quickBrowsImageView.set(urls, dir);
        }
    };

    @Override
    public void onProgress(float progress) {
        // Download progress is cut to an int before it reaches the bar.
        progressBar.setProgress((int) progress);
    }

    @Override
    public void onFinish() {
        progressBar.setDone();
    }

    public void start() {
        // Guard for a failed initData or an empty image list: the user sees an error instead of an
        // empty viewer.
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(dir)) {
            showMsgComeBack(getResources().getString(R.string.msg_wrong_parameter));
        } else {
            progressTxt.setText(getResources().getString(R.string.goodshow_tips_checking));
            progressBar.setProgressListener(checkProgressListener);
            progressBar.reset();
            progressBox.setVisibility(View.VISIBLE);

            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // A fresh list on each run, so a repeated check does not keep stale entries.
                    noExistUrls = new ArrayList<>();
                    int count = urls.size();
                    for (int i = 0; i < count; i++) {
                        String url = urls.get(i);
                        // The local file name is the last URL segment, e.g. ".../a/p01.jpg" is
                        // looked up as dir/p01.jpg.
                        String[] urlname=url.split("/");
                        String name=urlname[urlname.length-1];
                        if (!FileUtil.isFileExist(dir + File.separator + name)) {
                            noExistUrls.add(url);
                        }
                        try {
                            // A 30 ms pause per image paces the bar; 20 images take at least 600
                            // ms.
                            Thread.sleep(30);
                        } catch (Exception e) {

                        }
                        // Percent of images checked, e.g. the 3rd of 4 gives (3/4)*100 = 75.
                        progressBar.setProgress((int) ((i + 1) / (float) count * 100));
                    }
                    // Ends the check phase; the attached checkProgressListener then chooses
                    // between showing the viewer and downloading.
                    progressBar.setDone();
                    return null;
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        int clickID = v.getId();
        if (clickID == R.id.bt_start) {
            // The selected state doubles as play state: selected means playing, so each click
            // flips between start and stop.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                quickBrowsImageView.start();
            } else {
                quickBrowsImageView.stop();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN, UP and CANCEL are consumed; other actions return false.
        boolean isDone = true;
        int id = v.getId();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (id == R.id.bt_next) {
                    // Holding next runs the viewer forward and holding prev runs it backward until
                    // UP or CANCEL stops it.
                    quickBrowsImageView.start(true);
                } else if (id == R.id.bt_prev) {
                    quickBrowsImageView.start(false);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                quickBrowsImageView.stop();
            }
            break;

            default:
                isDone = false;
        }

        return isDone;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is only intercepted while a download is running; otherwise normal handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK  && multiDownManager.isStart()) {
            showMsgComeBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public Dialog showMsgComeBack() {
        // The download is paused while the exit dialog is open, then resumed before the activity
        // finishes once the dialog is dismissed.
        multiDownManager.pause();
        return super.showMsg(getResources().getString(R.string.goodshow_tips_exit), true, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                multiDownManager.recovery();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any download before the activity goes away.
        multiDownManager.stop();
        super.onDestroy();
    }
}
