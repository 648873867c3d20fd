package miuix.dynamicoverscroller;

public final class BuildConfig {
}
