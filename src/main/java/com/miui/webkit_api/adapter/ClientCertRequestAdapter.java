/*
 * Wraps a platform request once, at construction, and answers each query and each choice through
 * it, so the library type behaves like the platform one. The wrapped request is kept so that code
 * in this package can hand the original object back to the platform.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.ClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * ClientCertRequest that just wraps a system android.webkit.ClientCertRequest and
 * forwards every call to it.
 */
class ClientCertRequestAdapter extends ClientCertRequest {

    private android.webkit.ClientCertRequest delegate;

    ClientCertRequestAdapter(android.webkit.ClientCertRequest request) {
        delegate = request;
    }

    /**
     * Returns the same platform request given to the constructor, so code in this package can pass
     * it back to the platform.
     */
    android.webkit.ClientCertRequest getDelegate() {
        return delegate;
    }

    @Override
    public String[] getKeyTypes() {
        return delegate.getKeyTypes();
    }

    @Override
    public Principal[] getPrincipals() {
        return delegate.getPrincipals();
    }

    @Override
    public String getHost() {
        return delegate.getHost();
    }

    @Override
    public int getPort() {
        return delegate.getPort();
    }

    /**
     * Only one of proceed, ignore or cancel is meant to answer a request; this class keeps no
     * state and leaves that rule to the platform.
     */
    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
        delegate.proceed(privateKey, chain);
    }

    @Override
    public void ignore() {
        delegate.ignore();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }
}
