// Stand-in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime)
// that the Android build tools put into code compiled for old devices; it is not served.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /** Prints the throwable and its stack trace to standard error. */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
