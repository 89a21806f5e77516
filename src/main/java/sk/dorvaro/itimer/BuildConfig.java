package sk.dorvaro.itimer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
