/*
 * Drives /meteorstorm through chat on a Host and checks feedback messages, boss bars, meteor waves
 * and MeteorStormClientState. MeteorStormClientState follows the state payloads sent to the player
 * set as ClientPlayNetworking.localPlayer. wave advances 10 ticks and counts only meteors with
 * tickCount 0, so meteors from earlier waves are excluded.
 */
package com.example.template.command;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.client.MeteorStormClientState;
import com.example.template.registry.ModEntities;
import host.Host;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MeteorStormTest {
    private final Host host = Host.start();

    @AfterEach
    void stop() {
        host.stop();
    }

    private List<String> bars(ServerPlayer player) {
        return ServerBossEvent.shownTo(player).stream().map(b -> b.getName().getString()).toList();
    }

    private String lastMessage(ServerPlayer player) {
        return player.systemMessages.getLast().getString();
    }

    private long wave() {
        host.tick(10);
        return host.level().getAllEntities().stream().filter(e -> e.getType() == ModEntities.METEOR && e.tickCount == 0).count();
    }

    private ServerPlayer join(String name, boolean watched) {
        ServerPlayer other = new ServerPlayer(host.server(), host.level(), name);
        other.setPos(0.5, 64, 0.5);
        // Only a watched player becomes the local client, so payloads to an unwatched player leave
        // MeteorStormClientState untouched.
        if (watched) ClientPlayNetworking.localPlayer = other;
        host.server().getPlayerList().placeNewPlayer(other);
        return other;
    }

    @Test
    void startShowsCountdownBarSpawnsWavesAndEndsAfter6000Ticks() {
        host.chat("/meteorstorm start 4");
        assertEquals("Meteor storm started at intensity 4", lastMessage(host.player()));
        ServerBossEvent bar = host.bossBars().getFirst();
        assertEquals(List.of("Meteor Storm - Intensity 4 - 05:00"), bars(host.player()));
        assertEquals(BossEvent.BossBarColor.RED, bar.getColor());
        assertEquals(1.0F, bar.getProgress());
        // Intensity 4 is expected to give 4 to 8 meteors per wave.
        for (int i = 0; i < 4; i++) {
            long n = wave();
            assertTrue(n >= 4 && n <= 8, "meteors " + n);
        }
        // Four waves of 10 ticks use 40 ticks: 6000 − 40 = 5960 ticks remain, which is 298
        // seconds, shown as 04:58, with progress 5960/6000.
        assertEquals(List.of("Meteor Storm - Intensity 4 - 04:58"), bars(host.player()));
        assertEquals(5960 / 6000F, bar.getProgress(), 1e-6);
        // After 5940 more ticks, 20 remain, shown as 00:01. The next 20 ticks end the storm,
        // remove the bar and clear the client state.
        host.tick(5940);
        assertEquals(List.of("Meteor Storm - Intensity 4 - 00:01"), bars(host.player()));
        host.tick(20);
        assertEquals(List.of(), bars(host.player()));
        assertFalse(MeteorStormClientState.isActive());
        assertEquals(0, wave());
    }

    @Test
    void clientStateFollowsStartStopEndAndJoinAndClearsOnDisconnect() {
        host.chat("/meteorstorm start 6");
        assertTrue(MeteorStormClientState.isActive());
        assertEquals(6, MeteorStormClientState.intensity());
        host.chat("/meteorstorm stop");
        assertEquals("Meteor storm stopped", lastMessage(host.player()));
        assertFalse(MeteorStormClientState.isActive());
        assertEquals(0, MeteorStormClientState.intensity());
        assertEquals(List.of(), bars(host.player()));
        host.chat("/meteorstorm start 3");
        ServerPlayer alex = join("Alex", true);
        assertEquals(List.of("Meteor Storm - Intensity 3 - 05:00"), bars(alex));
        assertTrue(MeteorStormClientState.isActive());
        assertEquals(3, MeteorStormClientState.intensity());
        // Stopping the Host stands in for a disconnect, which is expected to reset the client
        // state.
        host.stop();
        assertFalse(MeteorStormClientState.isActive());
    }

    @Test
    void commandRules() {
        host.chat("/meteorstorm stop");
        assertEquals("No meteor storm is running", lastMessage(host.player()));
        // 0 and 11 lie outside 1..10, and the parser's error message is expected to quote the
        // rejected value.
        for (String bad : List.of("0", "11")) {
            host.chat("/meteorstorm start " + bad);
            assertTrue(lastMessage(host.player()).contains(bad));
        }
        ServerPlayer steve = join("Steve", false);
        // Steve, who was not made an operator, should be refused by the permission requirement: no
        // bar appears for anyone and the client state stays inactive.
        host.chat(steve, "/meteorstorm start 5");
        assertEquals(List.of(), bars(steve));
        assertEquals(List.of(), bars(host.player()));
        assertFalse(MeteorStormClientState.isActive());
        host.chat("/meteorstorm start 10");
        // Intensity 10 is expected to give exactly 50 meteors in one wave.
        assertEquals(50, wave());
        // Starting again replaces the running storm, so both players see a fresh bar at intensity
        // 2 and 05:00.
        host.chat("/meteorstorm start 2");
        assertEquals(List.of("Meteor Storm - Intensity 2 - 05:00"), bars(host.player()));
        assertEquals(List.of("Meteor Storm - Intensity 2 - 05:00"), bars(steve));
        assertEquals(2, MeteorStormClientState.intensity());
    }
}
