package fenrelia.smartlauncher.bootfix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
