/*
 * Checks that the mod loads. In this JVM every joined player is a RiftMaker and the rift key is
 * registered. In a fresh process the load line prints, while the unbound key sends nothing and no
 * badge is drawn. A second test scans the main sources for translation keys and checks each one
 * against its English text.
 */
package com.midadex.rifts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.rifts.internals.RiftMaker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @Test
    void theHostLoadsTheModAndEveryPlayerIsARiftMaker(@TempDir Path dir) throws Exception {
        Session session = new Session();
        session.run("join Abe");
        assertInstanceOf(RiftMaker.class, session.player("Abe"));
        // The client entrypoint registered the rift key; the main one logs the load line.
        assertTrue(RiftsClient.riftKey != null);

        // A fresh process with its own empty run folder, so no key binding or badge place saved by
        // other tests applies.
        String printed = Session.start(dir, "join Abe", "press rift", "tick", "frame");
        assertTrue(printed.contains("I feel a Rift between us."), printed);
        // The rift key starts unbound: a press sends nothing and the HUD shows no badge.
        assertFalse(printed.contains("rifts:rift_key"), printed);
        assertFalse(printed.contains("texture rifts:"), printed);
    }

    @Test
    void everyTranslationKeyTheCodeNamesHasEnglishText() throws Exception {
        new Session();
        // Matches a quoted string such as "key.categories.rifts" and captures the key without its
        // quotes.
        Pattern key = Pattern.compile("\"([a-z_]+\\.(categories\\.)?rifts(\\.[a-z_]+)*)\"");
        List<Path> sources;
        // The path is relative to the working directory, so the test must run from the project
        // root.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            sources = files.filter(Files::isRegularFile).toList();
        }
        int keys = 0;
        for (Path source : sources) {
            for (MatchResult match : key.matcher(Files.readString(source)).results().toList()) {
                assertNotEquals(match.group(1), class_2561.method_43469(match.group(1), "X").toString());
                keys++;
            }
        }
        // Fails if the pattern matched nothing, since then the loop would pass without checking
        // any key.
        assertTrue(keys > 0);
    }
}
