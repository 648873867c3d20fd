package miuix.nestedheader;

public final class BuildConfig {
}
