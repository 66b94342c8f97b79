package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 代替游戏服务器、微信登录服务器（sns/oauth2/access_token、sns/userinfo）和广告配置的主机：
 * 只在 127.0.0.1 上监听，每个 GET 按路径从数据目录读同名 JSON 文件作答
 * （/Api/ApiEnvelope/redList -> Api_ApiEnvelope_redList.json），没有文件时回 404。
 * 单独运行：java stubs/server/GameServer.java [端口 8080] [数据目录 stubs/server/data]
 */
public class GameServer {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final File dataDir;

    private GameServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GameServer start(int port, File dataDir) {
        try {
            return new GameServer(port, dataDir);
        } catch (IOException e) {
            throw new RuntimeException("端口 " + port + " 无法监听", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        String line = path + (query == null ? "" : "?" + query);
        System.out.println(ex.getRequestMethod() + " " + line);
        requests.add(line);
        // The file is chosen from the path alone. The method and query string are only printed and
        // recorded, so sns/oauth2/access_token gives the same answer for any code, whereas the
        // WeChat service checks the code it is given.
        String name = path.replaceAll("^/+|/+$", "").replace('/', '_');
        File file = new File(dataDir, name.endsWith(".json") ? name : name + ".json");
        boolean found = file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath())
                : "{\"code\":0,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("GameServer 已启动: http://127.0.0.1:" + port + "/");
    }
}
