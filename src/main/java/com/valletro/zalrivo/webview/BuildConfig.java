package com.valletro.zalrivo.webview;

public final class BuildConfig {
}
