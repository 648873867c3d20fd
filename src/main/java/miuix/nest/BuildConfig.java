package miuix.nest;

public final class BuildConfig {
}
