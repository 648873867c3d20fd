package com.valletro.zalrivo.account;

public final class BuildConfig {

}
