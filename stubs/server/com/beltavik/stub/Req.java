// Part of the backend stand-in (see StubServer): one request, its query and form fields.
package com.beltavik.stub;

import java.util.Map;

final class Req {
    final String path;
    final Map<String, String> params;
    final StubServer server;

    Req(String path, Map<String, String> params, StubServer server) {
        this.path = path;
        this.params = params;
        this.server = server;
    }

    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    double num(String name) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Store db() {
        return server.store;
    }
}
