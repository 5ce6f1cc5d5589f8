/*
 * Checks that ToastUtils.textToast shows its text when given an activity and when given the
 * application context, reading the latest toast through ShadowToast.
 */
package utils.toast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showsTextFromActivityAndFromContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.textToast(activity, "来自界面");
        assertEquals("来自界面", ShadowToast.getTextOfLatestToast());
        // The second toast replaces the first as the latest one.
        ToastUtils.textToast(activity.getApplicationContext(), "来自上下文");
        assertEquals("来自上下文", ShadowToast.getTextOfLatestToast());
    }
}
