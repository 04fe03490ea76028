/*
 * Checks, under Robolectric, that a FaceEditView given text containing a bracketed face mark holds
 * exactly one ImageSpan over that mark.
 */
package com.brivivio.mo2o.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Editable;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceEditViewTest {

    @Test
    public void aTypedFaceMarkIsShownAsItsPicture() {
        FaceEditView view = new FaceEditView(RuntimeEnvironment.getApplication());
        view.append("你好[/ic_good_360]");
        view.append("!");

        Editable text = view.getText();
        ImageSpan[] faces = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, faces.length);
        // The two characters before the mark put its start at index 2.
        assertEquals(2, text.getSpanStart(faces[0]));
        // Ending at length minus one means the trailing "!" from the second append stays outside
        // the span.
        assertEquals(text.length() - 1, text.getSpanEnd(faces[0]));
    }
}
