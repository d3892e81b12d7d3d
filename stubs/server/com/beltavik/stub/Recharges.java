// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Recharges {
    private Recharges() {
    }

    static void register(StubServer s) {
    }
}
