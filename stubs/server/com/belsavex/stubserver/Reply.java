// Replacement of the app's server for tests: a handler's answer, sent inside the JSON envelope (or a file as itself). Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer
package com.belsavex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Data plus the envelope's error fields. */
public class Reply {
    public static final int BAD_LOGIN = 1001;
    public static final int BAD_ARGS = 1002;
    public static final int NOT_LOGGED_IN = 1006;
    public static final int UNKNOWN_METHOD = 404;
    public static final int SERVER_ERROR = 500;

    public final JsonElement data;
    public final boolean isError;
    public final int errCode;
    public final String errMsg;
    public int returnCode;
    String partnerCode = "";
    /** A file answered as itself (its type from fileName) instead of the envelope. */
    public byte[] file;
    public String fileName;

    private Reply(JsonElement data, boolean isError, int errCode, String errMsg) {
        this.data = data;
        this.isError = isError;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /** Success with Data (an object/array arrives at the client as its JSON text). */
    public static Reply ok(JsonElement data) {
        return new Reply(data == null ? new JsonPrimitive("") : data, false, 0, "");
    }

    /** Success with empty Data. */
    public static Reply ok() {
        return ok(null);
    }

    /** A file named fileName (a PDF, the package, an uploaded picture). */
    public static Reply pdf(String fileName, byte[] bytes) {
        Reply r = ok();
        r.file = bytes;
        r.fileName = fileName;
        return r;
    }

    /** A web page (text/html) with the title and the body text given. */
    public static Reply page(String title, String body) {
        return pdf("page.html", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body
                + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static Reply error(int code, String msg) {
        return new Reply(new JsonPrimitive(""), true, code, msg);
    }
}
