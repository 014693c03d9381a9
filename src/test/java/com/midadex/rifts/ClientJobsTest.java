/*
 * Checks the client side of the rifts through a Session per test, which runs the host in this JVM,
 * and through Session.start for runs that need a fresh process and their own run folder. Each test
 * feeds text actions such as join, cmd, tick, press, mouse and frame. It then reads either the
 * client's rift maps or the lines the actions showed. The count and nearQuads helpers pick those
 * lines apart, so the wording of the texture, quad, light, uv and text lines is part of what the
 * tests rely on.
 */
package com.midadex.rifts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.rifts.hud.RiftBadgeConfig;
import com.midadex.rifts.hud.RiftBadgeEditScreen;
import com.midadex.rifts.internals.ClientRiftManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 10 to 15: the client's copy of the rifts, keys, world rendering, the badge, its editor and the erase hint. */
class ClientJobsTest {

    private static final String BADGE = "texture rifts:textures/entity/rift/rift.png";

    private final Session s = new Session();

    ClientJobsTest() throws Exception {
    }

    /**
     * Counts lines, not occurrences, so a part that appears twice on one line adds only one.
     */
    private static long count(String shown, String part) {
        return shown.lines().filter(line -> line.contains(part)).count();
    }

    /** Quads within ten blocks of the camera, a list of their vertices' coordinates each. */
    private static List<double[][]> nearQuads(String frame) {
        return frame.lines().filter(line -> line.contains("quad rifts:textures/entity/rift/rift.png")).map(line -> {
            // Each match is one parenthesised vertex of three signed decimals, such as (-3.0 64.5
            // 0.5), and the first four on the line are taken in order.
            Matcher m = Pattern.compile("\\((-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)\\)").matcher(line);
            double[][] vertices = new double[4][];
            for (int i = 0; i < 4 && m.find(); i++) {
                vertices[i] = new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
            }
            return vertices;
        }).filter(q -> Arrays.stream(q).flatMapToDouble(Arrays::stream).allMatch(c -> Math.abs(c) < 10)).toList();
    }

    @Test
    void theClientCopyFollowsTheRiftPacketsAndIsClearedOnLeaving() {
        // The first rift makes the home at the spawn block (0, 64, 0). Rifting again from (9, 64,
        // 9) travels home and leaves the forward rift at that block.
        s.run("join Wes", "cmd Wes rift", "tick 80", "pos Wes 9 64 9", "cmd Wes rift", "tick 80");
        UUID wes = s.player("Wes").method_5667();
        assertEquals(new class_2338(0, 64, 0), ClientRiftManager.getHomeRifts().get(wes).pos());
        assertEquals(new class_2338(9, 64, 9), ClientRiftManager.getForwardRifts().get(wes).pos());
        // Near home with a forward rift, this rift travels to it and uses it up, so its entry also
        // leaves the client map.
        s.run("cmd Wes rift", "tick 80");
        assertFalse(ClientRiftManager.getForwardRifts().containsKey(wes));
        s.run("leave Wes");
        assertTrue(ClientRiftManager.getHomeRifts().isEmpty());
    }

    @Test
    void theRiftKeySendsOnePacketATickAndTheEditKeyOpensTheEditor() {
        // Two presses queued before any tick are sent one per tick, and the next two ticks each
        // show exactly one rift_key packet.
        s.run("join Xan", "bind rift R", "press rift", "press rift");
        assertEquals(1, count(s.run("tick"), "[server] received rifts:rift_key from Xan"));
        assertEquals(1, count(s.run("tick"), "[server] received rifts:rift_key from Xan"));
        // The server acted on the first packet, and ignored the second while the channel ran.
        assertTrue(s.run("tick 79").contains("[client] received rifts:rift_sync"));
        // Another 80 ticks show nothing, which proves the second packet did not start a channel of
        // its own.
        assertTrue(s.run("tick 80").isEmpty());

        s.run("bind edit_hud E", "press edit_hud", "tick");
        assertInstanceOf(RiftBadgeEditScreen.class, class_310.method_1551().field_1755);
        // A second press while the editor is open opens no further screen.
        assertFalse(s.run("press edit_hud", "tick").contains("screen opened"));
    }

    @Test
    void riftsOfTheCurrentDimensionAreAnimatedCameraFacingFullBrightQuads() {
        // The home rift is made at block (500, 64, 500), and the camera then stands 3 blocks east
        // at x 503.5.
        s.run("join Yul", "pos Yul 500.5 64 500.5", "cmd Yul rift", "tick 80", "pos Yul 503.5 64 500.5", "look Yul 90 0");
        String frame = s.run("frame");
        List<double[][]> quads = nearQuads(frame);
        assertEquals(1, quads.size(), frame);
        // Looking west, the quad stands across the x axis.
        for (double[] vertex : quads.get(0)) assertEquals(-3.0, vertex[0], 0.01);
        assertTrue(frame.contains("light 15728880"));
        // Takes the 12 characters starting at the first uv entry and expects them to change after
        // 4 ticks, because the texture animates.
        String uv = frame.substring(frame.indexOf("uv"), frame.indexOf("uv") + 12);
        assertFalse(s.run("tick 4", "frame").contains(uv));

        // The same coordinates in the nether draw no near quad.
        assertTrue(nearQuads(s.run("pos Yul 503.5 64 500.5 minecraft:the_nether", "frame")).isEmpty());
    }

    @Test
    void theBadgeShowsTheRiftKeyAtItsPlaceUnlessHidden() {
        // The badge config is static, so it is reset in case an earlier test in this JVM moved and
        // saved it.
        RiftBadgeConfig.reset();
        String frame = s.run("join Zed", "bind rift R", "frame");
        assertEquals(1, count(frame, BADGE));
        // After the reset, the key text appears at 300.0, 219.5, which is where place fractions of
        // 1.0, 1.0 put it.
        assertTrue(frame.contains("text 'R' at 300.0,219.5"), frame);
        // Each hud action flips whether the HUD is hidden: the first hides the badge and the
        // second shows it again.
        assertEquals(0, count(s.run("hud", "frame"), BADGE));
        assertEquals(1, count(s.run("hud", "frame"), BADGE));
        // With the rift key unbound there is no key to show, so no badge is drawn.
        assertEquals(0, count(s.run("bind rift none", "frame"), BADGE));
        // With the editor open only the editor's own badge is drawn.
        assertEquals(1, count(s.run("bind rift R", "bind edit_hud E", "press edit_hud", "tick", "frame"), BADGE));
        assertEquals(0, count(s.run("close", "leave Zed", "frame"), BADGE));
    }

    @Test
    void theEditorDragsResetsAndSavesTheBadge() throws Exception {
        RiftBadgeConfig.reset();
        Path file = Session.runDir().resolve("config/rifts-client.json");
        s.run("join Ava", "bind rift R", "bind edit_hud E", "press edit_hud", "tick",
                "mouse click 300 220", "mouse drag 150 100", "mouse release 150 100", "close");
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // The place is saved as fractions. The left edge is 140, which is 10 px left of the
        // pointer; less the 4 px margin this gives 136 / 286 ≈ 0.4755. The top edge 90 gives 86 /
        // 206 ≈ 0.4175.
        assertEquals((140 - 4) / 286f, saved.get("badgeX").getAsFloat(), 1e-6);
        assertEquals((90 - 4) / 206f, saved.get("badgeY").getAsFloat(), 1e-6);
        assertTrue(s.run("frame").contains("text 'R' at 150.0,99.5"));

        // A drag past the edge stops at the 4 px margin.
        s.run("press edit_hud", "tick", "mouse click 150 100", "mouse drag -100 -100", "mouse release -100 -100");
        // The text lies 10 px right of and 9.5 px below the clamped corner (4, 4), the same
        // offsets as 150.0, 99.5 from (140, 90).
        assertTrue(s.run("frame").contains("text 'R' at 14.0,13.5"));
        // Reset, then Done, which closes the editor and saves.
        assertTrue(s.run("mouse click 100 150", "mouse click 200 150").contains("[client] screen closed"));
        saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // Fractions of 1.0 put the text at 4 + 286 + 10 = 300 and 4 + 206 + 9.5 = 219.5, the
        // default place the badge test expects.
        assertEquals(1.0f, saved.get("badgeX").getAsFloat());
        assertEquals(1.0f, saved.get("badgeY").getAsFloat());
    }

    @Test
    void theSavedBadgePlaceIsClampedAtTheNextStart(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/rifts-client.json"), "{\"badgeX\": 7.5, \"badgeY\": -2}");
        // Saved fractions outside 0 to 1 are clamped on load. So 7.5 acts as 1.0 (x 300.0), and -2
        // acts as 0 (y 4 + 9.5 = 13.5).
        assertTrue(Session.start(dir, "join Bea", "bind rift R", "frame").contains("text 'R' at 300.0,13.5"));
    }

    @Test
    void theEraseHintNeedsAFifteenTickLookAndComesAtMostSixTimesApart(@TempDir Path dir) throws Exception {
        String printed = Session.start(dir, "join Bo", "cmd Bo rift", "tick 80", "pos Bo 0.5 64 -2.5",
                "tick 14", "tick", "tick 11999", "tick", "tick 12000", "tick 12000", "tick 12000", "tick 12000", "tick 12000");
        // After skip(5), nine pieces remain, one for each action from tick 14 on. Each piece is
        // reduced to its number of hint lines.
        List<String> hintsByAction = Arrays.stream(printed.split("\n> ")).skip(5)
                .map(shown -> String.valueOf(count(shown, "[client overlay] Hold Left Shift near your home rift to erase it"))).toList();
        // Tick 14 is one short of the 15-tick look, so the next tick shows the first hint. 11999
        // more ticks show none, and the 12000th shows the second. Each 12000-tick wait then brings
        // one until six are shown, and the last wait brings none.
        assertEquals(List.of("0", "1", "0", "1", "1", "1", "1", "1", "0"), hintsByAction, printed);
        // The number of hints shown is kept in the config file of the run folder.
        assertTrue(Files.readString(dir.resolve("config/rifts-client.json")).contains("\"eraseHintsShown\": 6"));
    }

    @Test
    void theEraseHintRetiresOnceThePlayerErasedAnOwnRiftSneaking(@TempDir Path dir) throws Exception {
        String printed = Session.start(dir, "join Cy", "cmd Cy rift", "tick 80", "sneak Cy on", "tick 81",
                "sneak Cy off", "cmd Cy rift", "tick 80", "pos Cy 0.5 64 -2.5", "tick 100");
        // No overlay line appears, although Cy then stays 100 ticks at the same spot where Bo got
        // the hint after 15.
        assertTrue(printed.contains("Home rift erased") && !printed.contains("[client overlay]"), printed);
        assertTrue(Files.readString(dir.resolve("config/rifts-client.json")).contains("\"eraseLearned\": true"));
    }
}
