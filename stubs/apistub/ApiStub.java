/*
 * Stand-in for the maker's API server, which can't be had here: a small HTTP server that answers
 * the app's four POST endpoints with the {code, result, message} envelope, computed from each
 * request and stubs/data.json, and serves the topic images in stubs/img. Relative image paths in
 * the data are answered as URLs on this server. Start it alone from the project's root with
 *     java -cp <gson jar> stubs/apistub/ApiStub.java [port]
 * and point the app at it with -Dgprm.api.host=http://127.0.0.1:<port>/ .
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class ApiStub {
    private static final Path ROOT = Paths.get("stubs");

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> devices = new CopyOnWriteArrayList<>();

    private ApiStub(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static ApiStub start(int port) throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(ROOT.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        ApiStub stub = new ApiStub(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), data);
        stub.post("aso_api/upload_device_info", stub::uploadDeviceInfo);
        stub.post("aso_api/fetch_ad_info", stub::fetchAdInfo);
        stub.post("aso_gprm_api/fetch_gprm_index_list", stub::fetchIndexList);
        stub.post("aso_gprm_api/fetch_gprm_detail_list", stub::fetchDetailList);
        stub.server.createContext("/img/", stub::image);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The device infos received so far, oldest first. */
    public List<JsonObject> devices() {
        return devices;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject uploadDeviceInfo(JsonObject params) {
        if (text(params, "deviceCode").isEmpty()) {
            return error(400, "deviceCode is required");
        }
        devices.add(params);
        return ok(new JsonObject());
    }

    private JsonObject fetchAdInfo(JsonObject params) {
        JsonObject ads = data.getAsJsonObject("ads").getAsJsonObject(text(params, "appId"));
        String posCode = text(params, "posCode");
        JsonObject result = new JsonObject();
        result.addProperty("url", ads != null && ads.has(posCode) ? ads.get(posCode).getAsString() : "");
        return ok(result);
    }

    private JsonObject fetchIndexList(JsonObject params) {
        JsonArray idxTypes = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("types")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            type.remove("infos");
            type.addProperty("typeUrl", resolve(type.get("typeUrl").getAsString()));
            type.addProperty("titleUrl", resolve(type.get("titleUrl").getAsString()));
            idxTypes.add(type);
        }
        JsonObject result = new JsonObject();
        result.add("idxTypes", idxTypes);
        return ok(result);
    }

    private JsonObject fetchDetailList(JsonObject params) {
        String typeId = text(params, "typeId");
        for (JsonElement element : data.getAsJsonArray("types")) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("typeId").getAsString().equals(typeId)) {
                JsonObject result = new JsonObject();
                result.add("infos", type.get("infos"));
                return ok(result);
            }
        }
        return error(404, "unknown typeId: " + typeId);
    }

    private String resolve(String url) {
        return url.startsWith("http") ? url : baseUrl() + url;
    }

    private static String text(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.add("result", result);
        return envelope;
    }

    private static JsonObject error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        return envelope;
    }

    /** Serves api with the request body's "params" object. */
    private void post(String api, Function<JsonObject, JsonObject> answer) {
        server.createContext("/" + api, exchange -> {
            JsonObject envelope;
            try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject params = "POST".equals(exchange.getRequestMethod())
                        ? JsonParser.parseReader(body).getAsJsonObject().getAsJsonObject("params") : null;
                envelope = params == null ? error(400, "a POST of {\"params\": {...}} is expected") : answer.apply(params);
            } catch (RuntimeException e) {
                envelope = error(400, "bad request: " + e.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = ROOT.resolve("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 7002);
        System.out.println("API stand-in at " + stub.baseUrl());
    }
}
