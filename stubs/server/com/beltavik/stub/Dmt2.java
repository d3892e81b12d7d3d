// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Dmt2 {
    private Dmt2() {
    }

    static void register(StubServer s) {
    }
}
