/*
 * Stand-in for the runtime of the Swift-to-Java bridge that the native core was built with. The
 * native core is not in this repository and is not loaded here (see README, "Stand-ins"), so there
 * is no Swift runtime to start and init() has nothing to do.
 */
package com.readdle.codegen.anotation;

public final class JavaSwift {
    private JavaSwift() {
    }

    public static void init() {
    }
}
