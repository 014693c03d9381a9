/*
 * Checks the server side of the rifts through a Session per test. Each test joins named players,
 * moves and turns them with pos and look, and triggers /rift with cmd. It then lets the 80-tick
 * channel run before reading the server's rift maps or the lines shown. makeHome and
 * makeDestination build the common start of a home at spawn and a destination in the nether, and
 * they leave the player standing at home. Tests that need a restart or a clean run folder use
 * Session.start, each in a process of its own.
 */
package com.midadex.rifts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.rifts.internals.ClientRiftManager;
import com.midadex.rifts.internals.Rift;
import com.midadex.rifts.internals.RiftBulkSyncPacket;
import com.midadex.rifts.internals.RiftKeyPacket;
import com.midadex.rifts.internals.RiftManager;
import com.midadex.rifts.internals.RiftRemovePacket;
import com.midadex.rifts.internals.RiftSyncPacket;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2 to 9: /rift and its channel, erasing, broadcasts, the join sync, saved data and the wire. */
class ServerJobsTest {

    private final Session s = new Session();

    ServerJobsTest() throws Exception {
    }

    private UUID uuid(String name) {
        return s.player(name).method_5667();
    }

    private Rift home(String name) {
        return RiftManager.getHomeRifts().get(uuid(name));
    }

    private Rift dest(String name) {
        return RiftManager.getForwardRifts().get(uuid(name));
    }

    private String at(String name) {
        // The position followed by the dimension id as text, for example 0.50 64.00 0.50
        // minecraft:overworld.
        return s.player(name).method_19538() + " " + s.player(name).method_37908().method_27983().method_29177();
    }

    /** Joins at the spawn, facing north, and makes the home rift there: block (0, 64, 0), direction 2. */
    private void makeHome(String name) {
        s.run("join " + name, "look " + name + " 180 0", "cmd " + name + " rift", "tick 80");
    }

    /** Goes to x in the nether and rifts home from there, which leaves the destination rift at block (x, 64, 0). */
    private void makeDestination(String name, int x) {
        // The rift is triggered away from home, so the player lands back at home and the
        // destination is left where they stood.
        s.run("pos " + name + " " + x + ".5 64 0.5 minecraft:the_nether", "look " + name + " 90 0", "cmd " + name + " rift", "tick 80");
    }

    @Test
    void riftWithoutHomeCreatesItAtThePlayersBlockAndFacing() {
        // Position 10.3, 70, -5.7 is floored to block (10, 70, -6). 79 ticks are one short of the
        // channel.
        String shown = s.run("join Ann", "pos Ann 10.3 70 -5.7", "look Ann 90 0", "cmd Ann rift", "tick 79");
        assertTrue(shown.contains("[Ann action bar] Creating your home rift..."), shown);
        assertNull(home("Ann"));
        s.run("tick");
        assertEquals(new Rift(uuid("Ann"), new class_2338(10, 70, -6), 1, class_2960.method_60655("minecraft", "overworld")), home("Ann"));
    }

    @Test
    void riftAwayFromHomeTravelsHomeAndLeavesADestinationRift() {
        makeHome("Ben");
        makeDestination("Ben", 30);
        assertEquals("0.50 64.00 0.50 minecraft:overworld", at("Ben"));
        assertEquals(180.0f, s.player("Ben").method_36454());
        // The destination has direction 2 although makeDestination turned Ben to 90, the look that
        // gave Ann direction 1.
        assertEquals(new Rift(uuid("Ben"), new class_2338(30, 64, 0), 2, class_2960.method_60655("minecraft", "the_nether")), dest("Ben"));
    }

    @Test
    void riftNearHomeTravelsToTheDestinationWhichIsUsedUp() {
        makeHome("Cid");
        makeDestination("Cid", 30);
        // (3, 64, 3) is about 3.57 blocks from the home centre (0.5, 64.5, 0.5), well inside the
        // 6-block reach.
        s.run("pos Cid 3 64 3", "cmd Cid rift", "tick 80");
        assertEquals("30.50 64.00 0.50 minecraft:the_nether", at("Cid"));
        assertNull(dest("Cid"));
        assertNotNull(home("Cid"));
    }

    @Test
    void riftNearAnotherPlayersHomeTravelsToThatPlayersDestination() {
        makeHome("Dee");
        makeDestination("Dee", 30);
        // Eli has no home and joins at spawn on Dee's home, so the rift takes Eli to Dee's
        // destination. That destination stays for Dee.
        s.run("join Eli", "cmd Eli rift", "tick 80");
        assertEquals("30.50 64.00 0.50 minecraft:the_nether", at("Eli"));
        assertNotNull(dest("Dee"));
        assertNull(home("Eli"));
    }

    @Test
    void ownDestinationComesBeforeAnothersAndAnothersBeforeGoingHome() {
        makeHome("Fay");
        makeHome("Gus");
        makeDestination("Fay", 30);
        makeDestination("Gus", 60);
        // Fay stands at spawn near both homes and goes to her own destination, which uses it up.
        s.run("cmd Fay rift", "tick 80");
        assertEquals("30.50 64.00 0.50 minecraft:the_nether", at("Fay"));

        // Hal stands on his own home, which has no destination, and near Gus's home, which has one.
        s.run("join Hal", "cmd Hal rift", "tick 80", "cmd Hal rift", "tick 80");
        // Fay's destination is used up, so Gus's at x 60 is the one taken, and it stays for Gus.
        assertEquals("60.50 64.00 0.50 minecraft:the_nether", at("Hal"));
        assertNotNull(dest("Gus"));
    }

    @Test
    void ownHomeCountsAsNearUpToSixBlocks() {
        makeHome("Ida");
        makeDestination("Ida", 30);
        // Just over 6 blocks from the home rift's centre (0.5, 64.5, 0.5): not near, so the rift goes home.
        s.run("pos Ida 6.5 64.6 0.5", "cmd Ida rift", "tick 80");
        // With dx 6 and dy 0.1 the distance is about 6.0008, just past 6. So Ida goes home and
        // leaves a destination at block (6, 64, 0).
        assertEquals("0.50 64.00 0.50 minecraft:overworld", at("Ida"));
        assertEquals(new class_2338(6, 64, 0), dest("Ida").pos());
        // Exactly 6 blocks: near, so the rift goes to the destination.
        s.run("pos Ida 6.5 64.5 0.5", "cmd Ida rift", "tick 80");
        // From exactly 6 blocks the rift uses that destination and lands at its block centre.
        assertEquals("6.50 64.00 0.50 minecraft:overworld", at("Ida"));
    }

    @Test
    void petsWithinEightBlocksAndTheVehicleTravelAlong() {
        makeHome("Jo");
        // The first pet is left at x 40 and the second at Jo's final spot 49.5, where Jo also
        // mounts a boat before /rift.
        s.run("pos Jo 40 64 0.5", "pet Jo", "pos Jo 49.5 64 0.5", "pet Jo", "ride Jo", "cmd Jo rift");
        String shown = s.run("tick 80");
        // The first pet is 9 blocks from Jo's block and stays.
        assertEquals(1, shown.split("\\[Jo's pet\\] teleported to 0.50 64.00 0.50", -1).length - 1, shown);
        assertTrue(shown.contains("[Jo's boat] teleported to 0.50 64.00 0.50 in minecraft:overworld"), shown);
        assertEquals("Jo's boat", s.player("Jo").method_5854().name);
        // From another dimension the vehicle arrives as a new entity, and that one is ridden.
        s.run("pos Jo 30.5 64 0.5 minecraft:the_nether", "ride Jo", "cmd Jo rift", "tick 80");
        // After the trip across dimensions, the rider and the new vehicle must be in the same
        // world.
        assertSame(s.player("Jo").method_37908(), s.player("Jo").method_5854().method_37908());
    }

    @Test
    void theConsolesRiftGivesZeroAndDoesNothing() {
        // A console source has no player, so /rift returns 0 and the 80 ticks show nothing else.
        assertEquals("[console] /rift gave 0\n", s.run("cmd console rift", "tick 80"));
    }

    @Test
    void movingCancelsTheChannelAndASecondTriggerDoesNotRestartIt() {
        s.run("join Kay", "cmd Kay rift", "tick 10");
        // Moving 3 blocks during the channel cancels it at the next tick.
        assertTrue(s.run("pos Kay 3 64 3", "tick").contains("[Kay action bar] Rift cancelled"));
        s.run("tick 80");
        assertNull(home("Kay"));

        // The second /rift, 40 ticks in, does not restart the count. 40 + 39 ticks are still
        // short, and the 80th tick after the first trigger makes the home at (3, 64, 3).
        s.run("cmd Kay rift", "tick 40", "cmd Kay rift", "tick 39");
        assertNull(home("Kay"));
        s.run("tick");
        assertEquals(new class_2338(3, 64, 3), home("Kay").pos());
    }

    @Test
    void aChannelWhosePlayerLeftIsDropped() {
        // Lou leaves before the first tick, so the channel is dropped, and rejoining for 80 ticks
        // makes no home.
        s.run("join Lou", "cmd Lou rift", "leave Lou", "tick", "join Lou", "tick 80");
        assertNull(home("Lou"));
    }

    @Test
    void sneakingNearOwnHomeRiftErasesItAfterTheChannel() {
        makeHome("Max");
        // After 80 ticks of sneaking the home still stands, and one more tick erases it.
        s.run("sneak Max on", "tick 80");
        assertNotNull(home("Max"));
        assertTrue(s.run("tick").contains("[Max action bar] Home rift erased"));
        assertNull(home("Max"));
    }

    @Test
    void eraseReachesFourBlocksAndStopsWhenSneakingStops() {
        makeHome("Ned");
        // At x 4.6 the player is 4.1 blocks from the home centre, just past the 4-block reach, so
        // 100 ticks of sneaking start nothing.
        String shown = s.run("pos Ned 4.6 64.5 0.5", "sneak Ned on", "tick 100");
        assertFalse(shown.contains("Erasing"), shown);
        // At exactly 4 blocks erasing starts, and stopping the sneak after 10 ticks cancels it.
        shown = s.run("pos Ned 4.5 64.5 0.5", "tick 10", "sneak Ned off", "tick");
        assertTrue(shown.contains("[Ned action bar] Erasing your home rift...") && shown.contains("Rift cancelled"), shown);
        s.run("tick 80");
        assertNotNull(home("Ned"));
    }

    @Test
    void theCloserRiftIsErasedAndATieGoesToHome() {
        makeHome("Olf");
        // Olf's rift from (2, 64, 0) leaves a destination centred at (2.5, 64.5, 0.5). From (1.5,
        // 64.5, 0.5) both rifts are 1.0 away, and the tie erases the home.
        s.run("pos Olf 2 64 0", "cmd Olf rift", "tick 80", "pos Olf 1.5 64.5 0.5", "sneak Olf on", "tick 81");
        assertNull(home("Olf"));
        assertNotNull(dest("Olf"));
        s.run("leave Olf");

        makeHome("Pia");
        // From x 1.6 the home is 1.1 away and the destination 0.9, so the destination is erased.
        s.run("pos Pia 2 64 0", "cmd Pia rift", "tick 80", "pos Pia 1.6 64.5 0.5", "sneak Pia on", "tick 81");
        assertNull(dest("Pia"));
        assertNotNull(home("Pia"));
    }

    @Test
    void everyRiftChangeReachesTheOtherPlayers() {
        // Quin's is the local client; Ray's packets reach it only through the broadcast.
        s.run("join Quin", "join Ray", "pos Ray 20 64 20", "cmd Ray rift", "tick 80");
        assertEquals(new class_2338(20, 64, 20), ClientRiftManager.getHomeRifts().get(uuid("Ray")).pos());
        // Erasing Ray's home reaches Quin's client as a removal.
        s.run("sneak Ray on", "tick 81");
        assertFalse(ClientRiftManager.getHomeRifts().containsKey(uuid("Ray")));
    }

    @Test
    void theJoinerGetsEveryRiftAndTheOthersGetTheJoinersRifts() {
        s.run("join Sue", "join Tim", "pos Tim 20 64 20", "cmd Tim rift", "tick 80");
        UUID tim = uuid("Tim");
        s.run("leave Tim", "leave Sue");
        // Sue rejoins alone and still receives the bulk sync holding Tim's home while Tim is
        // offline.
        assertTrue(s.run("join Sue", "tick").contains("[client] received rifts:rift_bulk_sync"));
        assertEquals(new class_2338(20, 64, 20), ClientRiftManager.getHomeRifts().get(tim).pos());
        // When Tim joins, the client gets his home as a single sync with forward=false.
        assertTrue(s.run("join Tim").contains("[client] received rifts:rift_sync RiftSyncPacket[forward=false, player=" + tim));
    }

    @Test
    void riftsAreSavedWithThePlayerAndReadBackAfterARestart(@TempDir Path dir) throws Exception {
        // The stop action ends the first process, and the second start reads the same run folder
        // back.
        Session.start(dir, "join Uma", "pos Uma 7 64 7", "cmd Uma rift", "tick 80", "stop");
        String printed = Session.start(dir, "join Uma");
        assertTrue(printed.contains("pos=(7, 64, 7), direction=0, dimension=minecraft:overworld]], forwardRifts=[]]"), printed);
    }

    @Test
    void aSavedRiftWithABadDimensionOrPositionIsSkipped() {
        s.run("join Vic");
        class_2487 nbt = new class_2487();
        // The home entry has a position but a dimension that is not a valid id, so the home is
        // skipped.
        nbt.method_10539("riftHomePos", new int[]{1, 2, 3});
        nbt.method_10582("riftHomeDim", "Not A Dimension!");
        nbt.method_10539("riftDestPos", new int[]{4, 5, 6});
        nbt.method_10582("riftDestDim", "minecraft:the_end");
        s.player("Vic").method_5749(nbt);
        assertNull(home("Vic"));
        assertEquals(new class_2338(4, 5, 6), dest("Vic").pos());

        // A two-number position cannot be read, so the destination read before, (4, 5, 6), is
        // kept.
        nbt.method_10539("riftDestPos", new int[]{7, 8});
        s.player("Vic").method_5749(nbt);
        assertEquals(new class_2338(4, 5, 6), dest("Vic").pos());
    }

    @Test
    void allFourPayloadsArriveEqualThroughTheirCodecs() {
        UUID owner = UUID.randomUUID();
        // A negative x and a large z check that positions survive the codecs.
        Rift rift = new Rift(owner, new class_2338(-5, 70, 123456), 3, class_2960.method_60655("minecraft", "the_end"));
        for (class_8710 payload : List.of(new RiftSyncPacket(true, owner, rift.pos(), rift.dimension(), 3),
                new RiftRemovePacket(false, owner), new RiftBulkSyncPacket(List.of(rift), List.of(rift, rift)))) {
            // travel sends each payload through its registered codec and back, and equality means
            // every field survived the round trip.
            assertEquals(payload, PayloadTypeRegistry.playS2C().travel(payload));
        }
        assertEquals(new RiftKeyPacket(), PayloadTypeRegistry.playC2S().travel(new RiftKeyPacket()));
    }
}
