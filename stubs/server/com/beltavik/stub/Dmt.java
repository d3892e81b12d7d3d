// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Dmt {
    private Dmt() {
    }

    static void register(StubServer s) {
    }
}
