// Replacement for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp is not
// served): the factory the app's MediaSourceHelper builds hands on to ExoPlayer's own HTTP data
// source (exoplayer-core), with the user agent the app names; the OkHttp client is not used.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import okhttp3.Call;

public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final DefaultHttpDataSource.Factory factory;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
