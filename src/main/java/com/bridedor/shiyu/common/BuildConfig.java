package com.bridedor.shiyu.common;

/** Build constants of the common module (what its Gradle build would generate). */
public final class BuildConfig {
    public static final String BUILD_NUMBER = "1";
}
