// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Wallets {
    private Wallets() {
    }

    static void register(StubServer s) {
    }
}
