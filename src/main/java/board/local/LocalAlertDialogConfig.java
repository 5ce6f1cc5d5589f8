/*
 * Holds public static settings for the local announcement dialog: a style code, a version tag with
 * a flag for version checking, the title and message, and for each of three buttons a label and a
 * background color, plus links for the positive and negative buttons only.
 */
package board.local;

/**
 * 简介：本地板块弹窗配置类
 * 功能：配置本地板块弹窗样式、文本内容、按钮颜色、按钮链接及弹窗版本号
 */

@SuppressWarnings({"unused", "CanBeFinal"})
public class LocalAlertDialogConfig {

    //自动弹窗宣传菜单版本校验
    public static boolean autoSetDialogVersion = true;

    //主界面宣传窗样式
    public static String dialog_style = "103";

    //弹窗版本号标识
    public static String dialogVersion = "20240123-10091";

    //主界面弹窗窗口宣传文本框
    public static String str_DialogTitle = "欢迎使用示例团队分享的免费破解软件";
    // The "\n\n" pairs put a blank line between the message paragraphs.
    public static String str_DialogMsg = "本应用完全免费分享，所有付费行为与我们无关。" +
            "\n\n官网获取软件介绍" +
            "\n\n更多软件去官网appsite.example";

    //按钮文本内容
    public static String str_Positive = "联系tg客服";
    // The neutral button has no link field.
    public static String str_Neutral = "不再弹出";
    public static String str_Negative = "作者主页";

    //按钮背景16进制色值
    public static String color_Positive = "FF7F00";
    public static String color_Neutral = "A9A9A9";
    public static String color_Negative = "7093DB";

    //按钮链接
    public static String url_Positive = "https://t.me/example_support";
    public static String url_Negative = "https://www.appsite.example/";

}
