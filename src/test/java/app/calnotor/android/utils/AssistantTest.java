/*
 * Covers Assistant's input checks with one passing and one failing example each. It also covers
 * the location dialog, which is shown over a WebViewActivity, must carry the location-system
 * title, and must close when its cancel button is pressed.
 */
package app.calnotor.android.utils;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.calnotor.android.R;
import app.calnotor.android.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    Assistant assistant = new Assistant();

    @Test
    public void validators() {
        // The leading 0 is required: the same digits without it fail.
        assertTrue(assistant.isMobile("09121234567"));
        assertFalse(assistant.isMobile("9121234567"));
        // Four digits pass and three do not.
        assertTrue(assistant.isPassword("1234"));
        assertFalse(assistant.isPassword("123"));
        // Text containing Persian letters passes even with Latin letters beside them, while Latin
        // alone fails.
        assertTrue(assistant.isPersianAlphabet("abc سلام"));
        assertFalse(assistant.isPersianAlphabet("hello"));
        // Comma grouping is accepted, while a letter makes the check fail.
        assertTrue(assistant.isNumber("1,250,000"));
        assertFalse(assistant.isNumber("12a"));
    }

    @Test
    public void locationDialogNoDismisses() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The activity is passed both as context and as the third argument; idling lets the
        // fragment transaction commit so the dialog exists.
        assistant.showLocationDialog(activity.getSupportFragmentManager(), activity, activity);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("سیستم موقعیت یاب", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Pressing cancel, the no answer, must close the dialog.
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
