/*
 * Copies a string list to an array, computes a hex MD5, collects every regex match, and extracts
 * one URL from mixed text. patternStrArr builds its result with arrListToStr. Failures are logged
 * or swallowed and come back as an empty array, an empty string, or null.
 */
package utils.tool;

import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简介：字符串工具类
 * 功能：主要包含列表转字符串数组，MD5摘要，正则匹配字符串，从长字符串中提取网址等
 */

public class StrUtils {

    private static final String TAG = "StrUtils";

    //列表转字符串数组
    public static String[] arrListToStr(ArrayList<String> data) {
        try {
            // A null list throws here and ends in the empty array at the end of the method.
            String[] strArr = new String[data.size()];
            Iterator<String> iterator = data.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                strArr[i] = iterator.next();
                i++;
            }
            return strArr;
        }catch (Exception e){
            Log.e(TAG, String.valueOf(e));
        }
        return new String[]{};
    }

    //字符串MD5摘要
    public static String getMD5(String info) {
        String md5str = "";
        try {
            StringBuilder buf = new StringBuilder();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so digests of non-ASCII text depend on
            // it.
            md5.update(info.getBytes());
            for (byte b : md5.digest()) {
                // A signed byte of -3 becomes 253, giving "fd", and 10 becomes "0a", so the result
                // is always 32 hex characters.
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            md5str = buf.toString();
        } catch (Exception ignored) {
        }
        // The result stays "" if anything throws, for example when info is null.
        return md5str;
    }

    //正则抓取解析的内容并归档到数组（返回空null或数组）
    public static String[] patternStrArr(String str,String re){
        // Returns null, never an empty array, when nothing matches, the regex is invalid or an
        // input is null; "a1b22" with "\\d+" gives ["1","22"].
        try {
            Pattern pattern = Pattern.compile(re);
            Matcher matcher = pattern.matcher(str);
            ArrayList<String> arr = new ArrayList<>();
            while (matcher.find()) {
                arr.add(matcher.group());
            }
            if (arr.size() > 0) {
                return arrListToStr(arr);
            }
        }catch (Exception e){
            Log.e(TAG, String.valueOf(e));
        }
        return null;
    }


    //从嘈杂字符串中提取出网址（包括域名根目录/ip/协议/端口/路径/后缀根目录）
    public static String urlFromStr(String str) {
        try {
            // Returns "" for null, for fewer than four characters, or for text with neither '.'
            // nor ':'.
            if (str == null || str.length() < 4 || !str.contains(".") && !str.contains(":")) {
                return "";
            }
            // CJK characters, whitespace, quotes, brackets and the listed punctuation all become
            // spaces, so they act as delimiters.
            str = str.replaceAll("[\\u4e00-\\u9fa5\\s：，。”、'\"（）()【】`！<>《》{}*\\\\]", " ");
            // Drops an http- or www-like fragment that is followed by spaces, so a scheme left
            // dangling by the previous step doesn't start the result.
            str = str.replaceAll("(http+.{0,4} +)|(www+.? +)", "");
            Pattern r = Pattern.compile(":80|:443|\\.com|\\.cn|\\.top|\\.net|\\.icu|\\.vip|\\.ltd|\\.xin|\\.store|\\.info|\\.wang|\\.shop|\\.xyz|\\.link|\\.art|\\.fit|\\.club|\\.site|\\.tech|\\.online|\\.fun|\\.love|\\.ren|\\.group|\\.cloud|\\.ink|\\.cc|\\.work|\\.run|\\.biz|\\.co|\\.fans|\\.host|\\.press|\\.website|\\.space|\\.beer|\\.asia|\\.cool|\\.zone|\\.city|\\.video|\\.yoga|\\.live|\\.life|\\.chat|\\.pro|\\.law|\\.luxe|\\.design|\\.mobi|\\.kim|\\.pub|\\.org|\\.nam|\\.tv|\\.show|\\.red|\\.wiki|\\.world|\\.today|\\.plus|\\.gold|\\.company|\\.fund|\\.email|\\.social|\\.teamv|\\.center|\\.io|\\.pics|\\.team|\\.bio|\\.fashion|\\.technology|\\.pet|\\.guru|\\.blue|\\.black|\\.lotto|\\.promo|\\.poker|\\.green|\\.vote|\\.organic|\\.archi|\\.voto|\\.band|\\.media|\\.cab|\\.cash|\\.cafe|\\.games|\\.studio|\\.vin|\\.news|\\.fyi|\\.tax|\\.market|\\.shopping|\\.mba|\\.sale|\\.mn|\\.me");
            Matcher m = r.matcher(str);
            if (m.find()) {
                String[] mArr = {"http", "www."};//截取域名前缀关键字
                for (String a : mArr) {//截去前缀前面及网址后面无用的文字
                    if (str.contains(a)) {
                        str = str.substring(str.indexOf(a));
                        if (str.contains(" ")) {
                            str = str.substring(0, str.indexOf(" "));
                        }
                        return str;
                    }
                }
                String s = m.group(0);//截去域名前面无用的文字
                // For a suffix match every colon becomes a space, cutting off any port or stray
                // scheme; a ":80" or ":443" match keeps the colons.
                if (s != null && !s.equals(":80") && !s.equals(":443")) {
                    str = str.replaceAll(":", " ");
                }
                // Keeps the text after the last space before the first matched token: "see a.cn/x
                // ok" becomes "a.cn/x ok" and then "a.cn/x".
                String b = str.substring(0, str.indexOf(Objects.requireNonNull(s)));
                if (b.contains(" ")) {
                    str = str.substring(b.lastIndexOf(" ") + 1);
                }
                //截去网址后面无用的文字
                if (str.contains(" ")) {
                    str = str.substring(0, str.indexOf(" "));
                }
                return str;
            }
        } catch (Exception e) {
            Log.e(TAG,String.valueOf(e));
        }
        // Reached when no port or suffix matched, or after an exception.
        return "";
    }
}
