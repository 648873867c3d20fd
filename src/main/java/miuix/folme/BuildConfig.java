package miuix.folme;

public final class BuildConfig {
}
