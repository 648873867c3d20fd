package com.valletro.zalrivo.relationship;

public final class BuildConfig {
}
