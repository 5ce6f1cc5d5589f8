/*
 * Robolectric tests that call showLocalDialog with the shipped LocalAlertDialogConfig values and
 * read the result through ShadowAlertDialog. They cover the shown texts and link, the neutral
 * button with its sign check, and the isShow switch.
 */
package board.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// 本地板块：按 LocalAlertDialogConfig 弹窗，"不再弹出" 与弹窗标识
@RunWith(RobolectricTestRunner.class)
public class LocalAlertDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs whatever the click posted to the main looper before the test reads its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsConfigBoardAndPositiveButtonOpensItsLink() {
        // The test thread is the main thread here, so runOnUiThread shows the dialog before the
        // call returns.
        LocalAlertDialog.showLocalDialog(activity, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LocalAlertDialogConfig.str_DialogTitle, shadowOf(dialog).getTitle().toString());
        assertEquals(LocalAlertDialogConfig.str_DialogMsg, shadowOf(dialog).getMessage().toString());
        // Button labels are colour spans, so toString() compares the plain text only.
        assertEquals(LocalAlertDialogConfig.str_Neutral, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals(LocalAlertDialogConfig.str_Negative, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(LocalAlertDialogConfig.str_Positive, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LocalAlertDialogConfig.url_Positive, intent.getDataString());
    }

    @Test
    public void neutralButtonHidesBoardUntilItsTextIsEdited() {
        LocalAlertDialog.showLocalDialog(activity, true);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(first, AlertDialog.BUTTON_NEUTRAL);
        LocalAlertDialog.showLocalDialog(activity, true);
        // Same sign and show=false make showLocalDialog return early, so the latest dialog is
        // still the first one.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

        String msg = LocalAlertDialogConfig.str_DialogMsg;
        // A new message changes the sign only when autoSetDialogVersion is true, which this test
        // needs.
        LocalAlertDialogConfig.str_DialogMsg = msg + "\n\n新版本已发布";
        try {
            LocalAlertDialog.showLocalDialog(activity, true);
            assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Config fields are static, so the text is put back even when the assertion fails.
            LocalAlertDialogConfig.str_DialogMsg = msg;
        }
    }

    @Test
    public void isShowFalseShowsNothing() {
        LocalAlertDialog.showLocalDialog(activity, false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
