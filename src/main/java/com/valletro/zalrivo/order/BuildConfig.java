package com.valletro.zalrivo.order;

public final class BuildConfig {
}
