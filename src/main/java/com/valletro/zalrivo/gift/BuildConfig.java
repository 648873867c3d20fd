package com.valletro.zalrivo.gift;

public final class BuildConfig {
}
