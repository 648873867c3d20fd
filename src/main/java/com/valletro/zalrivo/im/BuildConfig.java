package com.valletro.zalrivo.im;

public final class BuildConfig {
}
