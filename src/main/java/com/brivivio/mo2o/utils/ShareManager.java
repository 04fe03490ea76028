/*
 * Wraps the ShareSDK one-key share dialog. Each share overload fills the shared shareInfo field
 * and then calls showOnekeyshare, which copies those fields into an OnekeyShare and shows it. This
 * object is also registered as the content callback, so onShare can rewrite the parameters for
 * each platform before sending. The constructor initializes the SDK, and stopSDK releases it.
 */
package com.brivivio.mo2o.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.ShareInfo;

/**
 * Holds the content of the current share; showOnekeyshare reads it, so it must be set first, which
 * every share overload does.
 */
public class ShareManager implements ShareContentCustomizeCallback {
    Context context;
    public ShareInfo shareInfo;

    public ShareManager(Context context) {
        this.context = context;
        ShareSDK.initSDK(context);
    }

    //一键分享
    public void showOnekeyshare(String paltform, boolean silent) {
        // A null paltform shows the platform chooser; a non-null name sends straight to that
        // platform.
        OnekeyShare oks = new OnekeyShare();

        oks.setAddress(shareInfo.getAddress());
        oks.setTitle(shareInfo.getTitle());
        oks.setTitleUrl(shareInfo.getTitleUrl());
        oks.setText(shareInfo.getText());
        // 有本地图片时才设置图片路径
        if (!shareInfo.getImagePath().equals(""))
            oks.setImagePath(shareInfo.getImagePath());
        // 短信不带网络图片，没有图片地址时使用默认 logo
        if ( !(null!=paltform && paltform.equalsIgnoreCase(ShortMessage.NAME)) ) {
            // An empty image URL falls back to the logo under Mo2oHttpIni.DOMAIN_NAME, so network
            // shares always carry a picture; SMS skips this block entirely.
            if (shareInfo.getImageUrl().equals(""))
                oks.setImageUrl(Mo2oHttpIni.DOMAIN_NAME + "initialize/logo.png");
            else oks.setImageUrl(shareInfo.getImageUrl());
        }
        oks.setUrl(shareInfo.getUrl());

        oks.setFilePath(shareInfo.getFilePath());
        oks.setComment(shareInfo.getComment());
        oks.setSite(shareInfo.getSite());
        oks.setSiteUrl(shareInfo.getSiteUrl());

        //设置地址
        oks.setVenueName("Southeast in China");
        oks.setVenueDescription("This is a beautiful place!");
        // 设置纬度
        oks.setLatitude(shareInfo.getLatitude());
        // 设置经度
        oks.setLongitude(shareInfo.getLongitude());

        // 设置静默分享
        oks.setSilent(silent);
        // Only a named platform is forced; null leaves the choice to the user in the dialog.
        if(null!=paltform)
            oks.setPlatform(paltform);

        //自定义需要分享的信息
        oks.setShareContentCustomizeCallback(this);

        // 启动分享GUI
        oks.setDialogMode();
        // QQ is left out of the chooser grid.
        oks.addHiddenPlatform(QQ.NAME);
        oks.show(context);
    }

    public void share(String paltform,String title,String text, String url, String iamgeUrl) {
        // Builds a fresh ShareInfo with only image URL, text, URL and title set; every other field
        // keeps whatever ShareInfo starts with.
        shareInfo = new ShareInfo();
        shareInfo.setImageUrl(iamgeUrl);
        shareInfo.setText(text);
        shareInfo.setUrl(url);
        shareInfo.setTitle(title);
        showOnekeyshare(paltform, false);
    }
    public void share(String title,String text, String url, String iamgeUrl) {
        // The null platform lets the user pick the target in the dialog.
        share(null,title,text,url,iamgeUrl);
    }

    public void share(String paltform,ShareInfo shareInfo) {
        // Stores the caller's object itself, so later changes to it before the dialog reads it are
        // seen.
        this.shareInfo = shareInfo;

        showOnekeyshare(paltform,false);
    }

    public void share(ShareInfo shareInfo) {
        share(null,shareInfo);
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        // Called by OnekeyShare once the target platform is known, after the parameters from
        // showOnekeyshare have been filled in.
        String platfromName = platform.getName();
        if (platfromName.equalsIgnoreCase(ShortMessage.NAME)) {
            // Clears every image field, including the public imagePath field, so an SMS goes out
            // as plain text.
            shareParams.setImageUrl(null);
            shareParams.setImageData(null);
            shareParams.setImagePath(null);
            shareParams.setImageArray(null);
            shareParams.imagePath = null;
        }
        //短信和新浪微博分享时把标题和链接并入正文
        if (platfromName.equalsIgnoreCase(ShortMessage.NAME) || platfromName.equalsIgnoreCase(SinaWeibo.NAME)){
            String text = shareParams.getText();
            text = (null == text) ? "" : text;

            String title = shareParams.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // For example, title T, text B and URL U become "#T# B U", with the title and URL
                // fields cleared so they are not sent twice.
                text = "#" + title + "# " + text;
                shareParams.setTitle(null);
            }

           String url = shareParams.getUrl();
            if (!TextUtils.isEmpty(url)) {
                text = text + " " + url;
                shareParams.setUrl(null);
            }

            shareParams.setText(text);
        }
    }
    public void stopSDK(Context context) {
        ShareSDK.stopSDK(context);
    }

}
