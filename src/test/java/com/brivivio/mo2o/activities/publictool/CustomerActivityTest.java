package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.widget.customer.FaceImgBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    @Test
    public void pickingAnEmoticonPutsItsCodeInTheMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class);
        intent.putExtra("data", new HashMap<String, String>());
        ActivityController<CustomerActivity> controller = Robolectric.buildActivity(CustomerActivity.class, intent).setup();
        CustomerActivity activity = controller.get();

        activity.findViewById(R.id.img_getface_bt).performClick();
        FaceImgBox faces = (FaceImgBox) activity.findViewById(R.id.box_faceimg);
        assertTrue(faces.isShown());
        String face = (String) faces.getAdapter().getItem(0);
        faces.performItemClick(null, 0, 0);

        String text = ((EditText) activity.findViewById(R.id.edit_message)).getText().toString();
        assertEquals("[/" + face.substring(0, face.lastIndexOf('.')) + "]", text);
        controller.pause().stop().destroy();
    }
}
