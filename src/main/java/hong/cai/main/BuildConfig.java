package hong.cai.main;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
