/*
 * Shows a notice dialog built from the static fields of LocalAlertDialogConfig. showLocalDialog
 * derives a sign for the current notice and checks it against the "board_config" preferences. It
 * then builds the dialog with coloured labels from getHtmlSpan, a theme from dialogStyleByFlag,
 * and link buttons that pass URLs through changeLink. Building runs on the calling thread, and
 * showing is posted to the UI thread.
 */
package board.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Window;

import utils.tool.StrUtils;

/**
 * 简介：本地板块弹窗
 * 功能：按 LocalAlertDialogConfig 显示本地公告弹窗，并提供弹窗风格、按钮彩色文字、链接补全等方法
 */

public class LocalAlertDialog {

    private static final String TAG = "LocalAlertDialog";

    //显示本地板块弹窗（isShow 为 false 时不显示）
    public static void showLocalDialog(Activity activity, boolean isShow) {
        if (!isShow) return;
        try {
            //弹窗标识：自动时取标题与正文的MD5，否则取手动维护的版本号
            String localConfigSign = LocalAlertDialogConfig.autoSetDialogVersion
                    ? StrUtils.getMD5(LocalAlertDialogConfig.str_DialogTitle + LocalAlertDialogConfig.str_DialogMsg)
                    : LocalAlertDialogConfig.dialogVersion;
            SharedPreferences sharedPreferences = activity.getSharedPreferences("board_config", Context.MODE_PRIVATE);
            // Skips only when both hold: the neutral button was pressed earlier (show false), and
            // the stored sign equals this one. Example: neutral saves show=false with sign A, and
            // a later call with the same title and text gets A again and returns. An edited text
            // gives a new MD5 B and falls through.
            if (!sharedPreferences.getBoolean("show", true) && sharedPreferences.getString("localConfigSign", "").equals(localConfigSign)) {
                return;
            }
            // Written before building, so a new sign replaces the old one and show goes back to
            // true; the neutral handler later flips only show.
            sharedPreferences.edit().putBoolean("show", true).putString("localConfigSign", localConfigSign).apply();
            int selectedStyleRes = dialogStyleByFlag(LocalAlertDialogConfig.dialog_style);
            // A theme id of 0 makes the builder use the activity's default alert dialog theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, selectedStyleRes);
            builder.setTitle(LocalAlertDialogConfig.str_DialogTitle);
            builder.setMessage(LocalAlertDialogConfig.str_DialogMsg);
            builder.setNeutralButton(getHtmlSpan(LocalAlertDialogConfig.str_Neutral, LocalAlertDialogConfig.color_Neutral), (p1, p2) -> {
                sharedPreferences.edit().putBoolean("show", false).apply();
            });
            builder.setNegativeButton(getHtmlSpan(LocalAlertDialogConfig.str_Negative, LocalAlertDialogConfig.color_Negative), (p1, p2) -> {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(changeLink(LocalAlertDialogConfig.url_Negative))));
            });
            builder.setPositiveButton(getHtmlSpan(LocalAlertDialogConfig.str_Positive, LocalAlertDialogConfig.color_Positive), (p1, p2) -> {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(changeLink(LocalAlertDialogConfig.url_Positive))));
            });
            // show() must run on the UI thread, so callers on other threads can use this method;
            // on the UI thread the runnable runs at once.
            activity.runOnUiThread(() -> {
                AlertDialog dialog = builder.show();
                Window window = dialog.getWindow();
                // Only style 103 gets a transparent window background; getWindow() may return
                // null, hence the check.
                if (isUseTranslateStyle(selectedStyleRes) && window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
            });
        } catch (Exception e) {
            // Any exception from the config, the preferences or the builder ends here, possibly
            // after the preference write above has happened.
            Log.e(TAG, e + "-109");
        }
    }

    //弹窗风格标识转主题：101 浅色，102 深色，103 半透明，其他为应用默认主题
    public static int dialogStyleByFlag(String flag) {
        switch (flag) {
            case "101":
                return android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
            case "102":
                return android.R.style.Theme_DeviceDefault_Dialog_Alert;
            case "103":
                return android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
            default:
                return 0;
        }
    }

    //是否为需要透明背景的半透明主题
    public static boolean isUseTranslateStyle(int styleRes) {
        return styleRes == android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
    }

    //按钮文字着色（色值可带或不带#）
    @SuppressWarnings("deprecation")
    public static CharSequence getHtmlSpan(String text, String color) {
        // Example: color "FF0000" becomes "#FF0000", while "#00f" is kept; text goes in as is, so
        // any tags in it are parsed too.
        String html = "<font color=\"" + (color.startsWith("#") ? color : "#" + color) + "\">" + text + "</font>";
        // The one-argument fromHtml is deprecated from API 24, hence the mode flag there and the
        // suppressed warning.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    //链接缺少协议时补全 https://
    public static String changeLink(String link) {
        return link.contains("://") ? link : "https://" + link;
    }

}
