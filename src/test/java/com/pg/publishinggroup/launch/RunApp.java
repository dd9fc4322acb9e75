/*
 * Runs FirstScreenLauncher through JUnitCore, taking launch.activity from the first argument if
 * one is given. It prints each failure's header and trace to stderr and exits with 0 on success or
 * 1 otherwise.
 */
package com.pg.publishinggroup.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main(): runs FirstScreenLauncher through JUnitCore, i.e. Robolectric outside surefire. */
public final class RunApp {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("launch.activity", args[0]);
        Result result = new JUnitCore().run(FirstScreenLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
