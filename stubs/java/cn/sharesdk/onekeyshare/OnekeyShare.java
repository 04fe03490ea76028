package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashSet;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share dialog). A share completes here on the device: the content is
 * handed to the customize callback for the chosen platform (WeChat when none is chosen), then "分享成功" shows; a text message opens the SMS composer with the text.
 * Settings that only the real share page uses (address, site, venue, place) are accepted and not kept.
 */
public class OnekeyShare {
    private String title, text, url, imageUrl, imagePath, platform;
    private ShareContentCustomizeCallback callback;
    private final HashSet<String> hidden = new HashSet<String>();

    public void setAddress(String address) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void setDialogMode() {
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void show(Context context) {
        String name = platform != null ? platform : Wechat.NAME;
        // A hidden platform ends the share here with no callback and no toast; in ShareSDK,
        // addHiddenPlatform only leaves it off the platform grid.
        if (hidden.contains(name)) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        if (callback != null) {
            callback.onShare(new Platform(name), params);
        }
        if (ShortMessage.NAME.equals(name)) { // the SMS share hands the text to the phone's SMS composer
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                    .putExtra("sms_body", params.getText()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
