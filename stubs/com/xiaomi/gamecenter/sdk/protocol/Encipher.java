// Stand-in for the game-center SDK's request signer (com.xiaomi.gamecenter.sdk.protocol.Encipher,
// not served): the service address of a request and the signature of its parameters.
package com.xiaomi.gamecenter.sdk.protocol;

public interface Encipher {
    String getUrl();

    String sign(byte[] data, String key);
}
