package androidx.fragment.app;

/** Seen only by kapt: arouter-compiler 1.5.2 takes a fragment for an android.support.v4.app.Fragment (Gradle's Jetifier would rewrite it). */
public class Fragment extends android.support.v4.app.Fragment {}
