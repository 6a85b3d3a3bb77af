package org.pelvidex.ui;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.ascore";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 141;
    public static final String VERSION_NAME = "1.1.3c Platinum";
    // filled in by build-android.sh from git and the build's date
    public static final String COMMIT_HASH = "";
    public static final String BRANCH = "";
    public static final String BUILD_DATE = "";
}
