/*
 * Stands in for a host app: onCreate only passes itself and 1 to WebAlertDialog.showWebDialog.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import board.web.WebAlertDialog;

/**
 * 简介：示例界面，代替接入本库的应用：启动 1 秒后拉取并显示网络公告
 */

public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebAlertDialog.showWebDialog(this, 1);
    }
}
