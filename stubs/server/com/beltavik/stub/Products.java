// Part of the backend stand-in (see StubServer).
package com.beltavik.stub;

final class Products {
    private Products() {
    }

    static void register(StubServer s) {
    }
}
