package com.valletro.zalrivo.chat.emoji;

public final class BuildConfig {
}
