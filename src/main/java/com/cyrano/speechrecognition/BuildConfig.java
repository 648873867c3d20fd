package com.cyrano.speechrecognition;

public final class BuildConfig {
}
