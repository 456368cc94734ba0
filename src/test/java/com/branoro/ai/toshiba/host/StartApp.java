package com.branoro.ai.toshiba.host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command: starts the cloud and appliance stand-ins, runs the app under its host (Robolectric) from the
 * launcher intent, and prints each screen it reaches. Steps come from -Dsteps="step; step; ..." or from a file, -Dwalk=FILE (one a line, # for
 * comments; a ";" there stays in its step, as in a push's JSON); see {@link AppHost#step} and README. Not part of the test suite (its name is no test's name):
 *   mvn -q test -Dtest=StartApp -Dsteps='wait 2; tap next'
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    @Test
    public void run() throws IOException {
        // An empty -Dsteps gives one empty step, which the loop skips. Both ";" and a line break
        // end a step.
        String[] steps = System.getProperty("steps", "").split("[;\n]");
        String walk = System.getProperty("walk");
        if (walk != null) {
            // A walk file replaces -Dsteps wholly. It is split on line breaks only, so a ";" stays
            // inside its step.
            steps = new String(Files.readAllBytes(Paths.get(walk)), StandardCharsets.UTF_8).split("\n");
        }
        AppHost host = AppHost.launch(System.out);
        System.out.println(host.screen());
        for (String step : steps) {
            // Blank and "#" lines are skipped. Other steps reach the host untrimmed; only the echo
            // is trimmed.
            if (step.trim().isEmpty() || step.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + step.trim());
            host.step(step);
            System.out.println(host.screen());
        }
    }
}
