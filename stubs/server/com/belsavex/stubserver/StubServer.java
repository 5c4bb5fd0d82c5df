// Replacement of the app's server for tests, on 127.0.0.1. Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer (prints the base URL)
package com.belsavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes the app's form posts (v1 and v2: fields timestamp, appid, trace, method, session, areaCode,
 * args, sign) at "/" or "/<path>", runs the handler for the method and answers the JSON envelope
 * {Data, ErrCode, ErrMsg, IsError, ReturnCode, PartnerCode} with the MD5 header the client checks
 * (a Reply.pdf goes out as the file, with the Content-Type and Content-Disposition the client reads).
 *
 * A plain socket loop rather than com.sun.net.httpserver.HttpServer: that server answers 400 to any
 * request line whose path starts with "//" before a handler sees it, and the app sends such paths
 * (base URL ending in "/" + method "/product/interest/list"). It also rewrites header names
 * ("MD5" -> "Md5"); here they go out as written. One request per connection (Connection: close).
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Store store;
    private final Handlers handlers;

    private StubServer(Store store, Handlers handlers) throws IOException {
        this.store = store;
        this.handlers = handlers;
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        store.baseUrl = baseUrl();
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "stub-server-" + socket.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts on a free loopback port with the state from seed.json and the standard handlers. */
    public static StubServer start() {
        return start(Store.fromSeed(), Handlers.standard());
    }

    public static StubServer start(Store store, Handlers handlers) {
        try {
            return new StubServer(store, handlers);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return socket.getLocalPort();
    }

    public Store store() {
        return store;
    }

    public Handlers handlers() {
        return handlers;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                workers.execute(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                });
            } catch (IOException closed) {
                return;
            }
        }
    }

    // ---- HTTP ----

    private void serve(Socket s) {
        try {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);

            Map<String, String> form = new LinkedHashMap<String, String>();
            if (q >= 0) parseForm(target.substring(q + 1), form);
            String type = headers.get("content-type");
            List<Request.Upload> files = new ArrayList<Request.Upload>();
            if (type != null && type.startsWith("application/json")) {
                form.put("body", java.util.Base64.getEncoder().encodeToString(body));
            } else if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            } else {
                parseMultipart(body, type, form, files);
            }
            Reply reply = answer(URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"), form, files);
            String json = reply.file == null ? envelope(reply) : null;
            byte[] bytes = json == null ? reply.file : json.getBytes(StandardCharsets.UTF_8);
            String fileType = json != null ? null : reply.fileName.endsWith(".apk") ? "application/vnd.android.package-archive" : reply.fileName.endsWith(".pdf")
                    ? "application/pdf" : java.util.Objects.toString(java.net.URLConnection.guessContentTypeFromName(reply.fileName), "application/octet-stream");
            String head = "HTTP/1.1 200 OK\r\n"
                    + (json == null ? "Content-Type: " + fileType
                    + "\r\nContent-Disposition: " + (fileType.startsWith("application/") ? "attachment" : "inline") + "; filename=" + reply.fileName + "\r\n"
                    : "Content-Type: application/json; charset=UTF-8\r\nMD5: " + md5Header(json) + "\r\n")
                    + "Content-Length: " + bytes.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // client went away or sent a malformed request; nothing to answer
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs the method's handler and returns its reply. Calls run one at a time. */
    private synchronized Reply answer(String path, Map<String, String> form, List<Request.Upload> files) {
        String method = form.get("method");
        if (method == null || method.trim().isEmpty()) method = path;
        store.recordCall(Handlers.normalize(method));

        Reply reply = null;
        JsonObject args = new JsonObject();
        String a = form.get("args");
        if (a != null && !a.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(a);
                if (e.isJsonObject()) args = e.getAsJsonObject();
            } catch (RuntimeException badJson) {
                reply = Reply.error(Reply.BAD_ARGS, "参数格式错误");
            }
        }
        Request req = new Request(method, form, args, store);
        req.files.addAll(files);
        if (reply == null) {
            try {
                reply = handlers.dispatch(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.error(Reply.SERVER_ERROR, "服务器内部错误: " + e);
            }
        }
        reply.partnerCode = req.user != null && req.user.partnerCode != null ? req.user.partnerCode : "";
        return reply;
    }

    /** The envelope text of a reply. */
    private static String envelope(Reply reply) {
        JsonObject o = new JsonObject();
        o.add("Data", reply.data);
        o.addProperty("ErrCode", reply.errCode);
        o.addProperty("ErrMsg", reply.errMsg);
        o.addProperty("IsError", reply.isError);
        o.addProperty("ReturnCode", reply.returnCode);
        o.addProperty("PartnerCode", reply.partnerCode);
        return GSON.toJson(o);
    }

    /** MD5 of URLEncoder.encode(body, "UTF-8"), upper-case hex, left-padded with '0' to 32 chars. */
    public static String md5Header(String body) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(URLEncoder.encode(body, "UTF-8").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(new BigInteger(1, d).toString(16).toUpperCase(Locale.ROOT));
            while (hex.length() < 32) hex.insert(0, '0');
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /**
     * multipart/form-data: text parts go into the form, file parts (those with a filename) into
     * files, in the order sent.
     */
    private static void parseMultipart(byte[] body, String type, Map<String, String> form, List<Request.Upload> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indexes match
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int start = at + boundary.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + boundary, start);
            if (next < 0) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd > 0 && headEnd < next) {
                String head = text.substring(start, headEnd);
                String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
                if (fileName != null) {
                    files.add(new Request.Upload(name, fileName, content));
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    /** The quoted value of param in a part's Content-Disposition header, or null. */
    private static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** A CRLF- (or LF-) ended line of the request head, or null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') return new String(line.toByteArray(), StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
            line.write(c);
        }
        return line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                copy(in, body, size);
                readLine(in);
            }
            while (!readLine(in).isEmpty()) { } // trailers
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) throw new IOException("body cut short");
            to.write(buf, 0, r);
            n -= r;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        final StubServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.stop();
            }
        });
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
