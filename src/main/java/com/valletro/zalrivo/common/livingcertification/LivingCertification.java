package com.valletro.zalrivo.common.livingcertification;

/**
 * Liveness check of the real-name verification: how its result reaches the screen that asked.
 */
public final class LivingCertification {
    private LivingCertification() {
    }

    public interface CertifyCallback {
        void onResult(String pass, String partnerId, String data, String sign, boolean close);

        void onInitError(String msg);
    }
}
