// Stand-in for the Mapbox common crypto PublicKeyImpl: its signature check.
package com.mapbox.common.crypto;

import java.security.SignatureException;

public final class PublicKeyImpl {
    private PublicKeyImpl() {
    }

    /** Verifies signature with verifier, which holds the public key and the signed data. */
    public static boolean a(java.security.Signature verifier, Signature signature) {
        try {
            return verifier.verify(signature.getBytes());
        } catch (SignatureException e) {
            throw new IllegalStateException(e);
        }
    }
}
