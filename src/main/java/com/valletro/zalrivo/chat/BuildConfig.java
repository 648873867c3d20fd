package com.valletro.zalrivo.chat;

public final class BuildConfig {
}
