/*
 * Plain JUnit tests of StrUtils: the MD5 hex digest, collecting every regex match, and picking a
 * URL out of surrounding text.
 */
package utils.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StrUtilsTest {

    @Test
    public void md5OfKnownString() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StrUtils.getMD5("abc"));
    }

    @Test
    public void patternStrArrReturnsEveryMatchOrNull() {
        assertArrayEquals(new String[]{"1", "22", "333"}, StrUtils.patternStrArr("a1b22c333", "\\d+"));
        // No match gives null, not an empty array.
        assertNull(StrUtils.patternStrArr("abc", "\\d+"));
    }

    @Test
    public void urlFromStrFindsLinkInNoisyText() {
        assertEquals("https://sharewh.chaoxing.com/share/download/abc",
                StrUtils.urlFromStr("公告：下载地址（https://sharewh.chaoxing.com/share/download/abc），请查收。"));
        // A link without a scheme is returned as written.
        assertEquals("appsite.cn/app", StrUtils.urlFromStr("官网在appsite.cn/app，欢迎访问"));
        // Text without a link gives an empty string, not null.
        assertEquals("", StrUtils.urlFromStr("今天没有链接。"));
    }
}
