// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Customers {
    private Customers() {
    }

    static void register(StubServer s) {
    }
}
