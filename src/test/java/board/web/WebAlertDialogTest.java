/*
 * Drives WebAlertDialog end to end. Each test points WebAlertDialogConfig.web_noteUrl at content
 * served by CloudHosts and launches ExampleActivity. It then advances the paused main looper past
 * the delay, waits for the fetch thread and runs what it posted back. Finally it checks toasts,
 * the dialog, started intents, preferences and logs. getLinkResponse is also called directly.
 */
package board.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import board.local.LocalAlertDialogConfig;
import example.ExampleActivity;
import stubs.CloudHosts;

// 网络公告：经云端主机替身（stubs/CloudHosts）由示例界面拉取；弹窗每个进程只显示一次（displayDialog），只有一个用例走到弹窗
// Conscrypt 会打断 JDK 自带 TLS 的初始化，替身与请求都用 JDK 的 TLS
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class WebAlertDialogTest {

    /**
     * Read at class load so restoreNoteUrl can put the shipped value back after each test.
     */
    private static final String noteUrl = WebAlertDialogConfig.web_noteUrl;

    @BeforeClass
    public static void startHosts() throws Exception {
        // start() returns at once if the server already runs, so one server serves the whole JVM.
        CloudHosts.start();
    }

    @After
    public void restoreNoteUrl() {
        WebAlertDialogConfig.web_noteUrl = noteUrl;
    }

    private static ExampleActivity launch(String webNoteUrl) throws InterruptedException {
        ExampleActivity activity = start(webNoteUrl);
        awaitBoard();
        return activity;
    }

    // 启动示例界面并走过 1 秒的延时
    private static ExampleActivity start(String webNoteUrl) {
        WebAlertDialogConfig.web_noteUrl = webNoteUrl;
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // idleFor moves Robolectric's fake clock, so the delayed work runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    // 等拉取线程结束，再执行它交回主线程的显示
    private static void awaitBoard() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads alive now are listed and matched by exact name; a thread that already
            // ended is skipped, and its work is already queued.
            if (thread.getName().equals("WebAlertDialog")) thread.join();
        }
        // Runs every task queued on the main looper, delayed ones included.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private static Intent click(ExampleActivity activity, AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each click yields its own
        // intent, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shortLinkBoardShowsToastAndDialog() throws Exception {
        // The short link answers 302 to the share download page. The message holds a literal
        // backslash-n, which the board turns into the line break checked below. The button text
        // splits on "-" into neutral, negative and positive labels in that order.
        ExampleActivity activity = launch(CloudHosts.shortLink(CloudHosts.shareFile("吐司内容：欢迎回来\n"
                + "弹窗标题：公告\n弹窗正文：第一行\\n第二行\n弹窗按钮文字：不再弹出-作者主页-联系客服\n"
                + "弹窗居中按钮链接：www.appsite.example/home\n弹窗右下按钮链接：https://t.me/example_support\n")));
        assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("公告", shadowOf(dialog).getTitle().toString());
        assertEquals("第一行\n第二行", shadowOf(dialog).getMessage().toString());
        assertEquals("不再弹出", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("作者主页", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("联系客服", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        Intent negative = click(activity, dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW, negative.getAction());
        assertEquals("https://www.appsite.example/home", negative.getDataString());
        assertEquals("https://t.me/example_support", click(activity, dialog, AlertDialog.BUTTON_POSITIVE).getDataString());
        click(activity, dialog, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button writes show=false into the same "board_config" preferences the local
        // board uses.
        assertFalse(activity.getSharedPreferences("board_config", Context.MODE_PRIVATE).getBoolean("show", true));
    }

    // 云端应答前主线程不被卡住；应答后公告照常显示
    @Test
    public void delayedBoardKeepsMainThreadFreeWhileCloudAnswers() throws Exception {
        CountDownLatch reply = CloudHosts.hold();
        try {
            // The gate closes before launch, so start() returning proves the fetch does not block
            // the main thread. countDown sits in finally so a failure cannot leave the server
            // holding later requests.
            start(CloudHosts.shortLink(CloudHosts.shareFile("吐司内容：云端应答较慢")));
        } finally {
            reply.countDown();
        }
        awaitBoard();
        assertEquals("云端应答较慢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chaoxingAndWeiyunNotesReachTheBoard() throws Exception {
        // The share link sits inside other text, so the board must pick it out of the note body.
        launch(CloudHosts.chaoxingNote("本期公告：" + CloudHosts.shareFile("吐司内容：来自超星笔记") + "。"));
        assertEquals("来自超星笔记", ShadowToast.getTextOfLatestToast());
        launch(CloudHosts.weiyunNote("本期公告 " + CloudHosts.shareFile("吐司内容：来自微云笔记")));
        assertEquals("来自微云笔记", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void globalSwitchOffShowsNothing() throws Exception {
        launch(CloudHosts.shortLink(CloudHosts.shareFile("全局控制：关\n吐司内容：不应出现")));
        // The 关 switch keeps even the toast from showing.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void updateOpensDownloadLinkOnlyForAnotherVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed version the app reads to name 1.0, code 1.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0";
        info.versionCode = 1;
        String update = "检测更新：启用\n下载链接：https://www.appsite.example/app.apk\n云端版本：";
        Intent intent = shadowOf(launch(CloudHosts.shortLink(CloudHosts.shareFile(update + "2.0-2")))).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.appsite.example/app.apk", intent.getDataString());
        assertEquals("https://www.appsite.example/app.apk", shadowOf(launch(CloudHosts.shortLink(CloudHosts.shareFile(update + "1.0.1-10")))).getNextStartedActivity().getDataString());
        // A cloud "1.0-1", equal to the installed name and code, starts nothing, while "2.0-2" and
        // "1.0.1-10" both open the download link.
        assertNull(shadowOf(launch(CloudHosts.shortLink(CloudHosts.shareFile(update + "1.0-1")))).getNextStartedActivity());
    }

    @Test
    public void boardWithoutPositiveLinkShowsNoDialog() throws Exception {
        launch(CloudHosts.shortLink(CloudHosts.shareFile("弹窗正文：缺少右下按钮链接\n"
                + "弹窗按钮文字：不再弹出-作者主页-联系客服\n弹窗居中按钮链接：www.appsite.example/home")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No dialog is shown, and the board logs under its tag a message starting with "107-1".
        assertTrue(ShadowLog.getLogsForTag("WebAlertDialog").stream().anyMatch(log -> log.msg.startsWith("107-1")));
    }

    @Test
    public void unreachableNoteFallsBackToLocalBoard() throws Exception {
        // This path has no page or redirect on the stub host, so it answers 404 and the local
        // board appears instead.
        launch("https://notes.example/missing");
        assertEquals(LocalAlertDialogConfig.str_DialogTitle, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void getLinkResponseByStatus() {
        assertTrue(WebAlertDialog.getLinkResponse(CloudHosts.shareFile("正文"), "ua").contains("downloadUrl"));
        // A short link gives the redirect target itself, so the redirect is not followed.
        assertEquals("https://www.appsite.example/", WebAlertDialog.getLinkResponse(CloudHosts.shortLink("https://www.appsite.example/"), "ua"));
        // A 404 page gives "101", and an ftp URL gives "103".
        assertEquals("101", WebAlertDialog.getLinkResponse("https://notes.example/missing", "ua"));
        assertEquals("103", WebAlertDialog.getLinkResponse("ftp://notes.example/missing", "ua"));
    }
}
