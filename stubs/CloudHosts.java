/*
 * 云端主机替身（仅测试用，不随库发布）：代替超星/学习通分享笔记、微云笔记、超星云盘分享下载页与短链主机。
 * 只用 JDK 的 com.sun.net.httpserver，在 127.0.0.1:443 上以 HTTPS 提供调用方放入的笔记与文件；
 * 主机名经 stubs/hosts 解析到本机，证书由构建时 keytool 生成（target/stubs.p12），见 pom.xml。
 */
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLContext;

public class CloudHosts {

    //路径 -> 页面内容
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    //路径 -> 302 跳转地址
    private static final Map<String, String> redirects = new ConcurrentHashMap<>();
    private static HttpsServer server;
    //应答闸门：hold() 关上后，收到的请求等到闸门放开才应答
    private static volatile CountDownLatch gate = new CountDownLatch(0);

    //启动 HTTPS 服务（密钥库取自 javax.net.ssl.keyStore）
    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            try {
                // Every request waits here on the latest latch from hold(). The first latch counts
                // zero, so replies go out at once until hold() is called, a pause the real hosts
                // do not have.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String path = exchange.getRequestURI().getPath();
            String location = redirects.get(path);
            String page = pages.get(path);
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            if (location != null) exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(location != null ? 302 : page != null ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    //关上应答闸门，countDown() 放开
    public static CountDownLatch hold() {
        gate = new CountDownLatch(1);
        return gate;
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    //云盘分享文件：返回分享下载页链接，下载页 body 中带 downloadUrl 与文件地址
    public static String shareFile(String content) {
        String id = id();
        pages.put("/share/file/" + id, content);
        pages.put("/share/download/" + id, "<html><body>{\"downloadUrl\":\"https://sharewh.chaoxing.com/share/file/" + id + "\"}</body></html>");
        return "https://sharewh.chaoxing.com/share/download/" + id;
    }

    //超星分享笔记：正文放在 "content" 字段
    public static String chaoxingNote(String text) {
        String id = id();
        pages.put("/share/note/" + id, "<html><head><title>笔记</title></head><body><script>var note = {\"content\":\"" + text + "\"};</script></body></html>");
        return "https://noteyun.chaoxing.com/share/note/" + id;
    }

    //微云笔记：正文放在 note_summary 字段
    public static String weiyunNote(String text) {
        String id = id();
        pages.put("/" + id, "{\"note_id\":\"" + id + "\",\"note_summary\":\"" + text + "\",\"note_ctime\":" + System.currentTimeMillis() + "}");
        return "https://share.weiyun.com/" + id;
    }

    //短链：302 跳转到 target
    public static String shortLink(String target) {
        String id = id();
        redirects.put("/" + id, target);
        return "https://notes.example/" + id;
    }
}
