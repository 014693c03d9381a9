package com.midadex.rifts;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_3222;

import standin.Host;

/**
 * Drives the stand-in host as a player does: in this JVM, or as a fresh start of the host in a process of its own,
 * with the README's start command.
 */
final class Session {

    static {
        // Every test run begins with an empty run folder, so nothing saved by an earlier run is loaded.
        try (Stream<Path> files = Files.exists(runDir()) ? Files.walk(runDir()) : Stream.empty()) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    final Host host;

    Session() throws Exception {
        host = new Host();
    }

    static Path runDir() {
        return Path.of(System.getProperty("standin.dir"));
    }

    /** Runs the host actions and returns what they showed, a line each. */
    String run(String... actions) {
        StringBuilder shown = new StringBuilder();
        for (String action : actions) {
            host.run(action).forEach(line -> shown.append(line).append('\n'));
        }
        return shown.toString();
    }

    class_3222 player(String name) {
        return host.player(name);
    }

    /** Starts the host in its own process with the run folder dir, feeds it the actions and returns all it printed. */
    static String start(Path dir, String... actions) throws Exception {
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-Dstandin.dir=" + dir, "-cp", System.getProperty("java.class.path"), "standin.Host")
                .redirectErrorStream(true).start();
        process.getOutputStream().write(String.join("\n", List.of(actions)).getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return printed;
    }
}
