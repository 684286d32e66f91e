/*
 * Base for the host tests. Each test gets a fresh temporary folder and an example host, and every
 * line the host prints is collected in out. The helpers run text lines as players or the console,
 * point at files under the plugin folder, build the standard Main lobby, and restart the host on
 * the same folder so saved files carry over.
 */
package com.dorvivo.mcinfected;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.ExampleHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs McInfected in the example host, in a folder of its own, as a user would.
 */
abstract class HostTest {

    @TempDir
    File folder;
    ExampleHost host;
    List<String> out = new ArrayList<>();

    @BeforeEach
    void start() {
        host = new ExampleHost(folder, out::add);
    }

    @AfterEach
    void stop() {
        // Skipped when McInfected.getInstance() is null.
        if (McInfected.getInstance() != null)
            host.stop();
    }

    File file(String path) {
        return new File(folder, "plugins/McInfected/" + path);
    }

    // Lobby Main at 0 70 0: arena Town with a Human and an Infected spawn, arena Farm with a Global one
    void lobby() {
        run("Steve op", "Steve /McInfected CreateLobby Main", "Steve /McInfected CreateArena Main Town", "Steve tp 10 64 10", "Steve /McInfected SetSpawn Main Town Human",
                "Steve tp 20 64 20", "Steve /McInfected SetSpawn Main Town Infected", "Steve /McInfected CreateArena Main Farm", "Steve /McInfected SetSpawn Main Farm Global",
                "Steve tp 0 70 0", "Steve /McInfected setupnf Lobby Main Location Set");
    }

    void restart(String... plugins) {
        stop();
        // The same folder and out list are used, so files and the collected log carry over;
        // plugins names extra plugins for the host to load.
        host = new ExampleHost(folder, out::add, plugins);
    }

    // Runs the lines and gives what they printed
    String run(String... lines) {
        // out is cleared first, so the returned text holds only what these lines printed.
        out.clear();
        for (String line : lines)
            host.line(line);
        return String.join("\n", out);
    }
}
