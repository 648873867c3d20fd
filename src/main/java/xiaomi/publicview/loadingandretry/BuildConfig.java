package xiaomi.publicview.loadingandretry;

public final class BuildConfig {
}
