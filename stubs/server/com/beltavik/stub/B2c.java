// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class B2c {
    private B2c() {
    }

    static void register(StubServer s) {
    }
}
