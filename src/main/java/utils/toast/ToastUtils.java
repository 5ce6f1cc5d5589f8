/*
 * Shows short text toasts through two public textToast overloads. The Activity overload posts the
 * display to that activity's UI thread with runOnUiThread, so it can be called from a worker
 * thread. The Context overload shows the toast on the calling thread. Both ignore null input, pass
 * the application context down, and log exceptions instead of rethrowing them.
 */
package utils.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 简介：toast工具类
 * 功能：支持在UI线程或子线程弹出Toast
 */

public class ToastUtils {

    private static final String TAG = "ToastUtils";

    //切换到UI线程显示Toast
    private static void create_textToast(final Context ctx, final Activity act, final String textcontent) {
        try {
            // This try covers only posting the lambda, so an exception thrown later inside
            // display_textToast on the UI thread is not caught here.
            act.runOnUiThread(() -> display_textToast(ctx, textcontent));
        }catch (Exception e){
            Log.e(TAG, String.valueOf(e));
        }
    }

    private static void create_textToast(final Context ctx, final String textcontent) {
        try {
            display_textToast(ctx, textcontent);
        }catch (Exception e){
            Log.e(TAG, String.valueOf(e));
        }
    }

    //Android 11.0 以下将Toast居中显示
    private static void display_textToast(Context ctx, String textcontent){
        Toast toast =  Toast.makeText(ctx, textcontent, Toast.LENGTH_SHORT);
        // Below Android 11 (API 30) the toast is centered; on later versions the system default
        // position is kept.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.R){
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    //子线程（如退出应用时）弹出Toast
    public static void textToast(final Activity activity, String s) {
        if (activity != null) {
            create_textToast(activity.getApplicationContext(), activity, s);
        }
    }

    //主线程
    public static void textToast(final Context ctx, String s) {
        if (ctx != null) {
            // No thread switch happens here, so the caller must already be on the main thread.
            create_textToast(ctx.getApplicationContext(), s);
        }
    }



}
