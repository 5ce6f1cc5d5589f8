/*
 * Fetches a remote text configuration through a chain of share-page requests, then turns its keyed
 * lines into a toast, an alert dialog and an update prompt. Whenever a checked hop fails, it falls
 * back to LocalAlertDialog.showLocalDialog instead. showWebDialog drives the chain. Each hop goes
 * through getLinkResponse, which hands the URL and user agent to RequestGetCallable through the
 * static global_request_link and global_request_ua fields, then blocks on a FutureTask until the
 * worker thread answers. Request failures come back as three-character status strings, and a
 * redirect target is both returned and kept in locationUrl. The final text goes to
 * readConfigAndShow, which dispatches by the keys it contains, and show_dialog uses
 * SharedPreferences plus the static displayDialog flag to limit how often the dialog appears.
 */
package board.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import board.local.LocalAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import utils.toast.ToastUtils;
import utils.tool.StrUtils;

public class WebAlertDialog {

    /**
     * Cleared once show_dialog passes its checks, so within one process the dialog is built at
     * most once; nothing in this class sets it back to true.
     */
    private static boolean displayDialog = true;
    /**
     * Written by RequestGetCallable.call: reset to empty at the start of every request and set to
     * the Location header on a 301 or 302. showWebDialog reads it when the note link matches
     * neither share-host branch.
     */
    private static String locationUrl = "";
    private static final String TAG = "WebAlertDialog";
    private static final String userAgent_xuexitong = "Dalvik/2.1.0 (Linux; U; Android 13; M2012K11AC Build/TKQ1.220829.002) (schild:fcfc475baf7b75a598e498239192e2d3) (device:M2012K11AC) Language/zh_CN com.chaoxing.mobile/ChaoXingStudy_3_6.2.0_android_phone_996_114 (@Kalimdor)_deae6ceba43042088ade45664402203b";
    private static final String userAgent_pc = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    /**
     * Request inputs for RequestGetCallable, which takes no constructor arguments; getLinkResponse
     * overwrites both before each request, and call() reads them when it runs.
     */
    public static String global_request_link = "";
    public static String global_request_ua = "";

    /**
     * Runs one GET on a fresh thread and blocks the caller until it finishes. It returns the body,
     * a redirect target or a status code: 103 for a link not starting with "http" or any failure
     * while waiting, otherwise whatever call() returns (101 or 102 on its failures). Callers treat
     * any three-character result as an error.
     */
    public static String getLinkResponse(String link, String ua) {
        try {
            if (link.startsWith("http")) {
                global_request_link = link;
                global_request_ua = ua;
                RequestGetCallable requestGetCallable = new RequestGetCallable();
                FutureTask<String> futureTask = new FutureTask<String>(requestGetCallable);
                Thread thread = new Thread(futureTask);
                thread.start();
                // get() waits for call(), which catches its own exceptions, so the catch below
                // mostly sees interruption or execution failures.
                return futureTask.get();
            } else {
                return "103";
            }
        } catch (Exception e) {
            Log.e(TAG, e + "-103");
            return "103";
        }
    }

    // 返回正则首个匹配中去掉前缀后的内容，找不到时返回空串
    private static String extractConfig(String configStr, String regex, String replacement){
        try {
            // Example: a first match of 弹窗标题：Hello loses its five-character prefix and yields
            // Hello; a match equal to the bare prefix means the key has no value.
            String[] findStrArr = StrUtils.patternStrArr(configStr, regex);
            if (findStrArr == null || findStrArr.length == 0 || findStrArr[0].equals(replacement)) {
                return "";
            }
            return findStrArr[0].substring(replacement.length());
        } catch (Exception e) {
            // Any failure, including a match shorter than the prefix, yields an empty string,
            // which every caller reads as the key being absent.
            Log.e(TAG, e + "-110");
            return "";
        }

    }

    /**
     * Performs the GET described by the static request fields and returns rather than throws: the
     * body on 200, the Location header on 301 or 302, "101" for any other status and "102" when an
     * exception occurs.
     */
    public static class RequestGetCallable implements Callable<String> {

        @Override
        public String call() {
            String result = "";
            try {
                // Cleared first so a redirect seen by an earlier request cannot be mistaken for
                // this one's.
                locationUrl = "";
                URL url = new URL(global_request_link);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Redirects are not followed, so a 301 or 302 reaches the branch below and its
                // target can be handed back to showWebDialog.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("User-Agent", global_request_ua);
                connection.setRequestProperty("Referer", global_request_link);
                // Connect and read may each wait up to five seconds before throwing, which ends in
                // the "102" result.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
                        // 分配临时缓冲区
                        char[] buffer = new char[1024];
                        int bytesRead;
                        // 创建 StringBuilder 用于拼接响应内容
                        StringBuilder fileContent = new StringBuilder();
                        // 读取响应内容到 StringBuilder
                        while ((bytesRead = inputStreamReader.read(buffer)) != -1) {
                            // Only bytesRead chars are appended, since the last read usually fills
                            // the buffer only partly.
                            fileContent.append(buffer, 0, bytesRead);
                        }
                        result = fileContent.toString();
                        inputStreamReader.close();
                        inputStream.close();
                        connection.disconnect();
                    } catch (IOException e) {
                        Log.e(TAG, String.valueOf(e));
                        inputStream.close();
                        connection.disconnect();
                    }
                } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    // The target is both returned and stored, because showWebDialog's last host
                    // branch reads locationUrl rather than the response.
                    locationUrl = connection.getHeaderField("location");
                    result = locationUrl;
                    connection.disconnect();
                } else {
                    connection.disconnect();
                    Log.e(TAG, "接口连接失败-101");
                    result = "101";
                }
            } catch (Exception e) {
                Log.e(TAG, e + "-102");
                result = "102";
            }
            return result;
        }
    }

    /**
     * On Android 11 and later, it asks for the one package directly and also requires it to be
     * enabled. On older versions, it scans the full installed list and accepts a matching name
     * whether the app is enabled or not.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                return info.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            // 获取设备上安装的应用程序列表
            List<ApplicationInfo> installedApplications =
                    context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appInfo : installedApplications) {
                if (appInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Applies the sections in a fixed order (toast, dialog, then update), each only when its
     * marker text is present, so one config can trigger all three; the 全局控制：关 marker skips them
     * all.
     */
    private static void readConfigAndShow(Activity activity, String configStr){
        try {
            if(configStr.contains("全局控制：关")){
                return;
            }
            if(configStr.contains("吐司内容：")){
                show_toast(activity, configStr);
            }
            if(configStr.contains("弹窗正文：")){
                show_dialog(activity, configStr);
            }
            if(configStr.contains("检测更新：启用")){
                show_update(activity, configStr);
            }
        } catch (Exception e) {
            Log.e(TAG, e + "-105");
        }
    }

    /**
     * Blocks its thread on every network hop, so the delayed overload below runs it on a
     * background thread. Hops: fetch the note link, pull a candidate URL from it by a
     * host-specific rule, require the download path and take its 32-hex-digit id, fetch the
     * rebuilt download page, take the URL inside its body, and fetch that file as the config.
     */
    public static void showWebDialog(Activity activity) {
        try {
            // The PC user agent is sent only for links to the second share host handled below;
            // every other note link goes out with userAgent_xuexitong.
            String userAgent = WebAlertDialogConfig.web_noteUrl.contains("share.weiyun.com/") ? userAgent_pc : userAgent_xuexitong;
            String response = getLinkResponse(WebAlertDialogConfig.web_noteUrl, userAgent);
            // Three characters means one of the 101, 102 or 103 codes; a body or redirect target
            // of any other length continues.
            if (response.length() == 3) {
                Log.e(TAG, "发起网络请求出错 - start note link");
                LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                return;
            }
            String patternStr;
            // For the first host pair, the <title>...</head> span is only checked for presence.
            // The value used is the first "content":"..." string anywhere in the response.
            if (WebAlertDialogConfig.web_noteUrl.contains("chaoxing.com/share") || WebAlertDialogConfig.web_noteUrl.contains("xuexi365.com/share")) {
                if (response.contains("<title>") && response.contains("</head>")) {
                    String[] findStrArr = StrUtils.patternStrArr(response, "<title>([\\s\\S]*?)</head>");
                    if (findStrArr == null || findStrArr.length == 0) {
                        Log.e(TAG, "提取云链链接失败 - pattern - title or head not found");
                        LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                        return;
                    }
                    String[] content = StrUtils.patternStrArr(response, "\"content\":\"([\\s\\S]*?)\"");
                    if (content == null || content.length == 0) {
                        Log.e(TAG, "提取云链链接失败 - pattern - content not found");
                        LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                        return;
                    }
                    patternStr = content[0];
                } else {
                    Log.e(TAG, "提取云链链接失败 - contains - title or head not found");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
            } else if (WebAlertDialogConfig.web_noteUrl.contains("share.weiyun.com/")) {
                // This pattern has no capture group, so the match keeps its surrounding
                // note_summary and note_ctime text, and urlFromStr below finds the URL inside it.
                String[] content = StrUtils.patternStrArr(response, "note_summary\":\".*\",\"note_ctime");
                if (content == null || content.length == 0) {
                    Log.e(TAG, "提取云链链接失败 - pattern - content not found");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                patternStr = content[0];
            }else if (locationUrl.isEmpty()) {
                Log.e(TAG, "提取云链链接失败 - response - link not found");
                LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                return;
            }else {
                patternStr = locationUrl;
            }
            String urlFromStr = StrUtils.urlFromStr(patternStr);
            // Every host branch must end at this download path; anything else goes to the local
            // dialog in the final else.
            if (urlFromStr.contains("//sharewh.chaoxing.com/share/download/")) {
                // The file id is the first run of 32 lowercase hex digits in the URL. Rebuilding
                // the link from it drops any other path or query parts the extracted URL carried.
                String[] fileNumber = StrUtils.patternStrArr(urlFromStr, "[\\da-f]{32}");
                if (fileNumber == null) {
                    Log.e(TAG, "提取云链链接失败 - pattern - fanya file id not found");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                String raw_file_url = "https://sharewh.chaoxing.com/share/download/".concat(fileNumber[0]);
                response = getLinkResponse(raw_file_url, userAgent_xuexitong);
                if (response.length() == 3) {
                    Log.e(TAG, "发起网络请求出错 - chaoxing cloud link");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                // The download page is accepted only if it mentions downloadUrl; the file link is
                // then the first URL found inside its <body>.
                if (!response.contains("downloadUrl")) {
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                String[] body = StrUtils.patternStrArr(response, "<body>([\\s\\S]*?)</body>");
                if (body == null || body.length == 0) {
                    Log.e(TAG, "提取云链链接失败 - pattern - body not found");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                urlFromStr = StrUtils.urlFromStr(body[0]);
                if (urlFromStr.isEmpty()) {
                    Log.e(TAG, "提取云链链接失败 - urlFromStr not found");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                response = getLinkResponse(urlFromStr, userAgent_xuexitong);
                if (response.length() == 3) {
                    Log.e(TAG, "发起网络请求出错 - chaoxing cloud link");
                    LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
                    return;
                }
                // The text of this final file is the config itself.
                readConfigAndShow(activity, response);
            } else {
                Log.e(TAG, "提取云链链接失败 - contains - chaoxing cloud link not found");
                LocalAlertDialog.showLocalDialog(activity, WebAlertDialogConfig.alwaysShowLocalBoardWhenLossWeb);
            }
        } catch (Exception e) {
            // Unexpected exceptions are only logged; unlike the checked failures above, they do
            // not fall back to the local dialog.
            Log.e(TAG, e + "-104");
        }
    }

    /**
     * Waits delaySeconds on the main looper, then starts a background thread named after TAG for
     * the blocking fetch; for example, 3 posts the task 3000 ms ahead. Clearing the handler
     * afterwards touches only this new handler's queue.
     */
    public static void showWebDialog(Activity activity, int delaySeconds){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            new Thread(() -> {
                showWebDialog(activity);
            }, TAG).start();
            handler.removeCallbacksAndMessages(null);
        }, delaySeconds * 1000L);
    }

    private static void show_dialog(Activity activity, String configStr){
        try {
            // Space-separated package names; if any one of them is installed, the dialog is
            // skipped entirely, before any other key is checked.
            String dialog_dialogIf2Install = extractConfig(configStr, "弹窗引流：.*", "弹窗引流：");
            if (!dialog_dialogIf2Install.isEmpty()) {
                for (String dialog_if2Install : dialog_dialogIf2Install.split(" ")) {
                    if (isAppInstalled(activity.getApplicationContext(), dialog_if2Install)) return;
                }
            }

            // The three required keys must be present and, next, non-empty. The button text must
            // split on "-" into exactly three labels, such as Later-Open-Get, used for the
            // neutral, negative and positive buttons in that order.
            if(!configStr.contains("弹窗正文：") || !configStr.contains("弹窗居中按钮链接：") || !configStr.contains("弹窗右下按钮链接：")){
                Log.e(TAG, "107-1-contains-弹窗正文 弹窗居中按钮链接 弹窗右下按钮链接");
                return;
            }
            // A literal backslash-n in the config becomes a real line break in the message.
            String dialog_content = extractConfig(configStr, "弹窗正文：.*", "弹窗正文：").replaceAll("\\\\n", "\n");
            String dialog_neutralButtonUrl = extractConfig(configStr, "弹窗居中按钮链接：.*", "弹窗居中按钮链接：");
            String dialog_positiveButtonUrl = extractConfig(configStr, "弹窗右下按钮链接：.*", "弹窗右下按钮链接：");
            String dialog_buttonText_concat = extractConfig(configStr, "弹窗按钮文字：.*", "弹窗按钮文字：");
            if(dialog_content.isEmpty() || dialog_neutralButtonUrl.isEmpty() || dialog_positiveButtonUrl.isEmpty() || dialog_buttonText_concat.isEmpty() || dialog_buttonText_concat.split("-").length != 3){
                Log.e(TAG, "107-2-length-弹窗正文 弹窗居中按钮链接 弹窗右下按钮链接 弹窗按钮文字");
                return;
            }
            // The wait key is scoped to this app: the line must read 弹窗等待： followed by the package
            // name, a hyphen and the number, so one config can set different delays per app.
            String dialog_waitSeconds_concat = extractConfig(configStr, String.format("%s%s%s", "弹窗等待：", activity.getPackageName(), "-.*"),
                    String.format("%s%s%s", "弹窗等待：", activity.getPackageName(), "-"));
            // A non-numeric value throws and aborts the whole dialog through the catch at the end.
            int dialog_wait = dialog_waitSeconds_concat.isEmpty() ? 0 : Integer.parseInt(dialog_waitSeconds_concat);
            // Values 1 to 20 are seconds and become milliseconds, so 5 gives 5000. Zero and values
            // outside that range are kept as milliseconds, so 300 waits 300 ms.
            dialog_wait = (dialog_wait > 0 && dialog_wait < 21) ? dialog_wait * 1000 : dialog_wait;
            String dialog_isWriteWithFileName = extractConfig(configStr, "弹窗标识存储文件：.*", "弹窗标识存储文件：");
            dialog_isWriteWithFileName = dialog_isWriteWithFileName.isEmpty() ? "board_config" : dialog_isWriteWithFileName;
            String dialog_title = extractConfig(configStr, "弹窗标题：.*", "弹窗标题：");
            dialog_title = dialog_title.isEmpty() ? "见君如故" : dialog_title;
            String dialog_style = extractConfig(configStr, "弹窗风格：.*", "弹窗风格：");
            dialog_style = dialog_style.isEmpty() ? "0" : dialog_style;
            String[] dialog_buttonText = dialog_buttonText_concat.split("-");
            String dialog_buttonColor_concat = extractConfig(configStr, "弹窗按钮颜色：.*", "弹窗按钮颜色：");
            // Colors fall back to the built-in three unless the config gives exactly three
            // hyphen-separated values, in the same button order as the labels.
            String[] dialog_buttonColor = dialog_buttonColor_concat.isEmpty() ||
                    dialog_buttonColor_concat.split("-").length != 3
                    ? new String[]{"#A9A9A9", "#7093DB", "#FF7F00"} : dialog_buttonColor_concat.split("-");
            String neutralButtonLink = LocalAlertDialog.changeLink(dialog_neutralButtonUrl);
            String positiveButtonLink = LocalAlertDialog.changeLink(dialog_positiveButtonUrl);
            boolean isAlwaysRemind = configStr.contains("弹窗标识：总是弹出");
            // The MD5 of the whole config identifies this version of it, so any edit to the config
            // text makes the dialog eligible again.
            String boardConfigMD5 = StrUtils.getMD5(configStr);
            SharedPreferences sharedPreferences = activity.getSharedPreferences(dialog_isWriteWithFileName, Context.MODE_PRIVATE);
            String cachedConfigMD5 = sharedPreferences.getString("localConfigSign", "");
            boolean shouldUpdateCache = false;
            // Suppression holds only when show is false, which the neutral button sets, and the
            // stored sign matches this config. In every other case, show is reset to true.
            if(!sharedPreferences.getBoolean("show", true) && cachedConfigMD5.equals(boardConfigMD5)){
            }else{
                shouldUpdateCache = true;
            }
            if (shouldUpdateCache) {
                sharedPreferences.edit().putBoolean("show", true).apply();
            }
            // The 弹窗标识：总是弹出 marker overrides suppression, but not the once-per-process
            // displayDialog check below.
            if (!isAlwaysRemind && !shouldUpdateCache) {
                return;
            }
            if (!displayDialog) return;
            // The sign is stored before the dialog is shown, so a later neutral press pairs
            // show=false with this config's MD5.
            sharedPreferences.edit().putString("localConfigSign", boardConfigMD5).apply();
            displayDialog = false;
            int selectedStyleRes = LocalAlertDialog.dialogStyleByFlag(dialog_style);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, selectedStyleRes);
            builder.setTitle(dialog_title);
            builder.setMessage(dialog_content);
            // Besides closing the dialog, the neutral button records show=false, which suppresses
            // the dialog on later runs until the config text changes.
            builder.setNeutralButton(LocalAlertDialog.getHtmlSpan(dialog_buttonText[0], dialog_buttonColor[0]), (p1, p2) -> {
                sharedPreferences.edit().putBoolean("show", false).apply();
            });
            builder.setNegativeButton(LocalAlertDialog.getHtmlSpan(dialog_buttonText[1], dialog_buttonColor[1]), (p1, p2) -> {
                // The negative button opens the URL configured for the centered button, and the
                // positive button opens the bottom-right one; both links pass through
                // LocalAlertDialog.changeLink first.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(neutralButtonLink));
                activity.startActivity(intent);
            });
            builder.setPositiveButton(LocalAlertDialog.getHtmlSpan(dialog_buttonText[2], dialog_buttonColor[2]), (p1, p2) -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(positiveButtonLink));
                activity.startActivity(intent);
            });
            Handler handler = new Handler(Looper.getMainLooper());
            // For the style LocalAlertDialog reports as translucent, the dialog is shown and its
            // window background then made transparent. Other styles use builder.show directly.
            // Either way, the dialog is posted after dialog_wait ms and run on the UI thread,
            // since this method runs on the background fetch thread.
            if(LocalAlertDialog.isUseTranslateStyle(selectedStyleRes)){
                handler.postDelayed(() -> {
                    activity.runOnUiThread(() -> {
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        if(window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
                    });
                    handler.removeCallbacksAndMessages(null);
                }, dialog_wait);
            }else{
                handler.postDelayed(() -> {
                    activity.runOnUiThread(builder::show);
                    handler.removeCallbacksAndMessages(null);
                }, dialog_wait);
            }
        } catch (Exception e) {
            Log.e(TAG, e + "-107");
        }
    }

    private static void show_toast(Activity activity, String configStr){
        try {
            // Uses the same backslash-n to line-break conversion as the dialog text; an empty
            // value shows no toast.
            String toast_content = extractConfig(configStr, "吐司内容：.*", "吐司内容：").replaceAll("\\\\n", "\n");
            if(!toast_content.isEmpty()){
                ToastUtils.textToast(activity, toast_content);
            }
        } catch (Exception e) {
            Log.e(TAG, e + "-106");
        }
    }

    /**
     * Opens the download link whenever the cloud version string differs from this app's
     * versionName-versionCode, in either direction. For example, an app at 2.0 with code 5
     * compares against 2.0-5.
     */
    private static void show_update(Activity activity, String configStr){
        try {
            String update_url = extractConfig(configStr, "下载链接：.*", "下载链接：");
            if(update_url.isEmpty()) return;
            String update_version_concat = extractConfig(configStr, "云端版本：.*", "云端版本：");
            // With no 云端版本 key, the value defaults to 1-1. That matches the fallback 1 and 1 used
            // when the package lookup fails, so in that case nothing opens.
            update_version_concat = update_version_concat.isEmpty() ? "1-1" : update_version_concat;
            String currentVersionName = "1";
            int currentVersionCode = 1;
            //获取版本号
            try {
                PackageInfo packageInfo = activity.getApplicationContext()
                        .getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0);
                currentVersionCode = packageInfo.versionCode;
                currentVersionName = packageInfo.versionName;
            } catch (Exception e) {
                Log.e(TAG, e + "-108-1");
            }
            if (update_version_concat
                    .equals(currentVersionName.concat("-").concat(String.valueOf(currentVersionCode)))) {
                return;
            }
            // Started on the UI thread because this method is reached from the background fetch
            // thread.
            activity.runOnUiThread(() -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update_url));
                activity.startActivity(intent);
            });
        } catch (Exception e) {
            Log.e(TAG, e + "-108");
        }


    }



}
