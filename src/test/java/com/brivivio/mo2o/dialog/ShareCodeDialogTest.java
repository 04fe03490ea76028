/*
 * Opens the shopping-link dialog directly on a bare host activity and decodes the QR image to get
 * the staff link back. It then taps the text-message button and checks the SMS body: the title
 * between # marks, two spaces, then the link.
 */
package com.brivivio.mo2o.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.proxy.AgentScreens;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The staff's shopping-link dialog, as the staff-number dialog opens it once the number is checked. */
@RunWith(RobolectricTestRunner.class)
public class ShareCodeDialogTest {


    @Test
    public void theLinkIsShownAsAQrCodeAndSharedByTextMessage() throws Exception {
        Activity host = AgentScreens.host();
        String url = Mo2oHttpIni.DOMAIN_NAME + "?shopcode=0&staffcode=S01&brand_id=1&company_id=1";
        // Only the title and the link reach the checks below; the empty second argument and the
        // icon address are passed but not asserted.
        new ShareCodeDialog(host).share("专属购物链接", "", url, Mo2oHttpIni.DOMAIN_NAME + "data/share/code_share_icon.jpg");
        ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_two_code);
        assertEquals(url, AgentScreens.qrCode(code));

        ShadowDialog.getLatestDialog().findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals("#专属购物链接#  " + url, sms.getStringExtra("sms_body"));
    }
}
