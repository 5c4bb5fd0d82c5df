// Replacement of the app's server for tests: one call as a handler sees it. Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer
package com.belsavex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The form fields, the parsed args, and the session's user (null when logged out). */
public class Request {
    public final String method;
    public final Map<String, String> form;
    public final JsonObject args;
    public final String session;
    public final Store.User user;
    public final Store store;
    /** Files of a multipart post, in the order sent. */
    public final List<Upload> files = new ArrayList<Upload>();

    /** One file part: its field name, file name and bytes. */
    public static class Upload {
        public final String name, fileName;
        public final byte[] bytes;

        public Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public Request(String method, Map<String, String> form, JsonObject args, Store store) {
        this.method = method;
        this.form = form;
        this.args = args;
        this.session = form.get("session");
        this.store = store;
        this.user = store.userForSession(session);
    }

    /** A form field, or null. */
    public String field(String name) {
        return form.get(name);
    }

    /**
     * An args value as text, or null when absent/null/empty. Keys match exactly first, then ignoring
     * case and surrounding blanks (the app sends e.g. "areaCode " with a trailing space).
     */
    public String arg(String... names) {
        for (String n : names) {
            JsonElement e = args.get(n);
            if (e == null) {
                for (Map.Entry<String, JsonElement> en : args.entrySet()) {
                    if (en.getKey().trim().equalsIgnoreCase(n)) { e = en.getValue(); break; }
                }
            }
            if (e != null && !e.isJsonNull()) {
                String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!s.trim().isEmpty()) return s.trim();
            }
        }
        return null;
    }

    /** An args value as a number, or null when absent or not numeric. */
    public Double number(String... names) {
        String s = arg(names);
        if (s == null) return null;
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
