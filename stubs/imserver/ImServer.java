// Stand-in for the IM server, which can't be had here: an HTTP server on this machine that keeps
// its state in memory, seeded from a JSON data file: "groups" (groupId, robotCount, the settings
// GroupEntity reads, groupMemberList of uid, nickname, avatar, role 0/1/2 and the member's own
// nicknameInGroup, msgTop, msgNoPromt), "files" (server path -> file beside the data file) and
// "chunkDelayMs" (a pause after each 16 KB sent, for a slow network).
// POST /group/{info,robotCount,msgTop,noPromt,quit} take {"groupId", "open"} and the caller's uid
// header, and answer {"code", "msg", "data"}: code 0, 1002 (no such group) or 1003 (not a member).
// GET of a file path serves the file, from the byte a "Range: bytes=N-" header asks for.
package imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImServer {
    private static final int CHUNK = 16 * 1024;

    private final JsonObject data;
    private final File folder;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ImServer(File dataFile) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        folder = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/group/", this::api);
        server.createContext("/", this::file);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on a free port of this machine, seeded from the data file.
     */
    public static ImServer start(File dataFile) throws IOException {
        return new ImServer(dataFile);
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonObject reply;
        synchronized (data) {
            reply = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("uid"), body);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, String uid, JsonObject body) {
        JsonObject group = find(data.getAsJsonArray("groups"), "groupId", body.get("groupId").getAsString());
        if (group == null) {
            return reply(1002, "No such group", null);
        }
        JsonArray members = group.getAsJsonArray("groupMemberList");
        JsonObject member = find(members, "uid", uid);
        if (member == null) {
            return reply(1003, "You are not a member of this group", null);
        }
        switch (path) {
            case "/group/info":
                JsonObject view = group.deepCopy();
                view.addProperty("memberCount", members.size());
                view.add("userGroupRole", member.get("role"));
                for (String key : new String[]{"nicknameInGroup", "msgTop", "msgNoPromt"}) {
                    if (member.has(key)) {
                        view.add(key, member.get(key));
                    }
                }
                return reply(0, "", view);
            case "/group/robotCount":
                return reply(0, "", new JsonPrimitive(group.get("robotCount").getAsString()));
            case "/group/msgTop":
                member.add("msgTop", body.get("open"));
                return reply(0, "", null);
            case "/group/noPromt":
                member.add("msgNoPromt", body.get("open"));
                return reply(0, "", null);
            case "/group/quit":
                members.remove(member);
                return reply(0, "", null);
            default:
                return reply(404, "No such API: " + path, null);
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(int code, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", message);
        reply.add("data", payload);
        return reply;
    }

    private void file(HttpExchange exchange) throws IOException {
        JsonElement name = data.getAsJsonObject("files").get(exchange.getRequestURI().getPath());
        if (name == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(new File(folder, name.getAsString()).toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        long delay = data.get("chunkDelayMs").getAsLong();
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at < bytes.length; at += CHUNK) {
                out.write(bytes, at, Math.min(CHUNK, bytes.length - at));
                out.flush();
                Thread.sleep(delay);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away (a stopped download)
        }
    }
}
