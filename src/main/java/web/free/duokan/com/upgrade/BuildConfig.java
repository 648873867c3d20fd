package web.free.duokan.com.upgrade;

public final class BuildConfig {
}
