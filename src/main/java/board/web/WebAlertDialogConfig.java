package board.web;

/**
 * 简介：网络公告弹窗配置类
 */

public class WebAlertDialogConfig {

    //无法获取网络公告时，是否显示本地板块
    public static boolean alwaysShowLocalBoardWhenLossWeb = true;

    //网络拉取公告地址
    public static String web_noteUrl = "https://notes.example/notice";


}
