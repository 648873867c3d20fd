package com.xiaomi.gamecenter.sdk;

/**
 * AudioPlayListener under its short name: a() prepare, a(url) begin, a(url, duration) progress,
 * a(url, finish) end, b() to g() pause, resume, stop, error, record begin and record end.
 */
public abstract class abq implements AudioPlayListener {
    public abstract void a();

    public abstract void a(String url);

    public abstract void a(String url, long duration);

    public abstract void a(String url, boolean finish);

    public abstract void b();

    public abstract void c();

    public abstract void d();

    public abstract void e();

    public abstract void f();

    public abstract void g();

    @Override
    public void onPrepare() {
        a();
    }

    @Override
    public void onPlayBegin(String url) {
        a(url);
    }

    @Override
    public void onPlayProgress(String url, long duration) {
        a(url, duration);
    }

    @Override
    public void onPlayEnd(String url, boolean finish) {
        a(url, finish);
    }

    @Override
    public void onPlayPause() {
        b();
    }

    @Override
    public void onPlayResume() {
        c();
    }

    @Override
    public void onPlayStop() {
        d();
    }

    @Override
    public void onPlayError() {
        e();
    }

    @Override
    public void onRecordBegin() {
        f();
    }

    @Override
    public void onRecordEnd() {
        g();
    }
}
