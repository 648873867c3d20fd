package test.opengl.livefunction;

public final class BuildConfig {
}
