// Stand-in for the Mapbox common crypto Signature: the signature bytes.
package com.mapbox.common.crypto;

public final class Signature {
    private final byte[] bytes;

    public Signature(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
