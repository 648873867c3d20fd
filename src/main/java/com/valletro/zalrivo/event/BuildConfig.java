package com.valletro.zalrivo.event;

public final class BuildConfig {}
