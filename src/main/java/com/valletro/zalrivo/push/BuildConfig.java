package com.valletro.zalrivo.push;

public final class BuildConfig {
}
