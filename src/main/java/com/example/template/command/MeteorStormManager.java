/*
 * Runs one server-wide meteor storm that lasts five minutes, shows a red boss bar and spawns
 * meteors around every online player. register hooks the server tick, server stop and player join
 * events. start replaces any running storm with a new one whose intensity is clamped to 1..10, and
 * the storm ends either through stop or when the countdown reaches zero. All state lives in the
 * static activeStorm field, which is null when no storm runs. ActiveStorm owns the boss bar and
 * the countdown, and it sends each player a MeteorStormNetworking packet saying whether a storm is
 * active and at what intensity.
 */
package com.example.template.command;

import com.example.template.entity.MeteorSpawner;
import com.example.template.network.MeteorStormNetworking;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;

public final class MeteorStormManager {
    /**
     * 20 * 60 * 5 = 6000 ticks, which is five minutes at 20 ticks per second and matches the
     * "05:00" label in the boss bar's first name.
     */
    private static final int DURATION_TICKS = 20 * 60 * 5;
    /**
     * Meteors spawn on every tenth tick, so twice a second.
     */
    private static final int SPAWN_INTERVAL_TICKS = 10;
    /**
     * At intensity 10 each player gets this fixed amount per interval instead of the random range
     * used for lower intensities.
     */
    private static final int INTENSITY_TEN_METEORS_PER_INTERVAL = 25;
    /**
     * Random points tried per meteor before that meteor is given up because every point fell in an
     * unloaded chunk.
     */
    private static final int SPAWN_ATTEMPTS = 20;

    /**
     * The single running storm, or null when none runs; the event callbacks and start/stop all
     * read and replace it.
     */
    private static ActiveStorm activeStorm;

    private MeteorStormManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MeteorStormManager::tick);
        // The field is static, so clearing it on server stop keeps a later server in the same
        // process from inheriting the storm.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> activeStorm = null);
        // A joining player gets the current state: an explicit inactive packet when no storm runs,
        // otherwise the boss bar and an active packet.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (activeStorm == null) {
                MeteorStormNetworking.send(handler.player, false, 0);
            } else {
                activeStorm.addPlayer(handler.player);
            }
        });
    }

    public static void start(final MinecraftServer server, final int intensity) {
        // The old storm is closed first so its bar is cleared and clients are told it ended before
        // the new storm announces itself.
        if (activeStorm != null) {
            activeStorm.close();
        }
        // For example, intensity 0 becomes 1 and 15 becomes 10.
        activeStorm = new ActiveStorm(server, Mth.clamp(intensity, 1, 10));
        // Without this, players already online would see the bar only at the next whole-second
        // sync, 20 ticks later.
        activeStorm.syncPlayers();
    }

    /**
     * Returns whether a storm was actually running and stopped.
     */
    public static boolean stop() {
        if (activeStorm == null) {
            return false;
        }
        activeStorm.close();
        activeStorm = null;
        return true;
    }

    private static void tick(final MinecraftServer server) {
        // Ticks from a server other than the one the storm was started on are ignored.
        if (activeStorm == null || activeStorm.server != server) {
            return;
        }
        // tick returns false once the countdown reaches zero; the storm is then closed and
        // cleared.
        if (!activeStorm.tick()) {
            activeStorm.close();
            activeStorm = null;
        }
    }

    /**
     * One storm's countdown, boss bar and spawning; remainingTicks drops by one per server tick,
     * starting from DURATION_TICKS.
     */
    private static final class ActiveStorm {
        private final MinecraftServer server;
        private final int intensity;
        private final ServerBossEvent bossBar;
        private int remainingTicks = DURATION_TICKS;

        private ActiveStorm(final MinecraftServer server, final int intensity) {
            this.server = server;
            this.intensity = intensity;
            this.bossBar = new ServerBossEvent(
                UUID.randomUUID(),
                Component.translatable("event.template_mod.meteor_storm", intensity, "05:00"),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.PROGRESS
            );
            this.bossBar.setProgress(1.0F);
        }

        private boolean tick() {
            --this.remainingTicks;
            // Progress is remaining over total, e.g. 3000 / 6000 = 0.5; the max keeps it from
            // going negative.
            this.bossBar.setProgress(Math.max(0.0F, this.remainingTicks / (float) DURATION_TICKS));
            // Once a second the label is rewritten with the time left, and the bar's viewers are
            // reconciled with the online players.
            if (this.remainingTicks % 20 == 0) {
                this.bossBar.setName(Component.translatable(
                    "event.template_mod.meteor_storm",
                    this.intensity,
                    formatTime(this.remainingTicks)
                ));
                this.syncPlayers();
            }
            // Spawning runs when the remaining ticks are a multiple of 10, including the final
            // tick at 0.
            if (this.remainingTicks % SPAWN_INTERVAL_TICKS == 0) {
                for (final ServerPlayer player : this.server.getPlayerList().getPlayers()) {
                    this.spawnForPlayer(player);
                }
            }
            return this.remainingTicks > 0;
        }

        private void spawnForPlayer(final ServerPlayer player) {
            final ServerLevel level = player.level();
            final RandomSource random = level.getRandom();
            // Intensity 3 gives 3 + nextInt(4), so 3 to 6 meteors per player per interval;
            // intensity 10 always gives 25.
            final int amount = this.intensity == 10
                ? INTENSITY_TEN_METEORS_PER_INTERVAL
                : this.intensity + random.nextInt(this.intensity + 1);
            // The smaller of the client's requested view distance and the server's, in chunks.
            final int requestedViewDistance = Math.min(
                player.requestedViewDistance(),
                this.server.getPlayerList().getViewDistance()
            );
            // One chunk inside the view distance, in blocks: view distance 10 gives 9 * 16 = 144.
            // The 16-block floor covers distances 1 and 2, where the formula gives 0 or 16.
            final double visibleRadius = Math.max(16.0D, (requestedViewDistance - 1) * 16.0D);
            for (int index = 0; index < amount; ++index) {
                this.spawnMeteor(level, player, random, visibleRadius);
            }
        }

        private void spawnMeteor(
            final ServerLevel level,
            final ServerPlayer player,
            final RandomSource random,
            final double radius
        ) {
            // Tries random points in the disc around the player; the first point in a loaded chunk
            // gets the meteor, and if all 20 miss, this meteor is skipped.
            for (int attempt = 0; attempt < SPAWN_ATTEMPTS; ++attempt) {
                final double angle = random.nextDouble() * Math.PI * 2.0D;
                // Square root keeps the points evenly spread over the disc area
                final double distance = Math.sqrt(random.nextDouble()) * radius;
                final double x = player.getX() + Math.cos(angle) * distance;
                final double z = player.getZ() + Math.sin(angle) * distance;
                if (!level.isLoaded(BlockPos.containing(x, player.getY(), z))) {
                    continue;
                }
                MeteorSpawner.spawn(level, null, x, z, player.getY(), random);
                // Returning after a success keeps each call to at most one meteor.
                return;
            }
        }

        /**
         * Adds every online player, which re-sends the active packet, then removes bar viewers
         * whose UUID is no longer among the online players.
         */
        private void syncPlayers() {
            final List<UUID> onlinePlayers = new ArrayList<>();
            for (final ServerPlayer player : this.server.getPlayerList().getPlayers()) {
                onlinePlayers.add(player.getUUID());
                this.addPlayer(player);
            }
            // A copy is iterated because removePlayer changes the bar's own player collection.
            for (final ServerPlayer player : new ArrayList<>(this.bossBar.getPlayers())) {
                if (!onlinePlayers.contains(player.getUUID())) {
                    this.bossBar.removePlayer(player);
                }
            }
        }

        /**
         * Called from both the join handler and the once-a-second sync, so online players get the
         * active packet repeatedly during a storm.
         */
        private void addPlayer(final ServerPlayer player) {
            this.bossBar.addPlayer(player);
            MeteorStormNetworking.send(player, true, this.intensity);
        }

        /**
         * Tells every online player that the storm is over, then hides and empties the bar.
         */
        private void close() {
            for (final ServerPlayer player : this.server.getPlayerList().getPlayers()) {
                MeteorStormNetworking.send(player, false, 0);
            }
            this.bossBar.setVisible(false);
            this.bossBar.removeAllPlayers();
        }

        private static String formatTime(final int ticks) {
            // Formatting happens only at multiples of 20 ticks, e.g. 5980 ticks gives 299 seconds
            // and "04:59".
            final int totalSeconds = Mth.ceil(ticks / 20.0F);
            return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
        }
    }
}
