// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Bbps {
    private Bbps() {
    }

    static void register(StubServer s) {
    }
}
