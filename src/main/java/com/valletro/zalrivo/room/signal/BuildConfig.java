package com.valletro.zalrivo.room.signal;

public final class BuildConfig {
}
