package com.obvera.applist;

/**
 * Build constants of this build variant, written by hand in place of the Android plugin's output.
 */
public final class BuildConfig {
    public static final String FLAVOR = "stage";
}
