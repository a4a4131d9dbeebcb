// Stand-in for Minecraft's MinecraftServer: one flat level, the player list and the tick loop.
package net.minecraft.server;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.RandomSource;

public class MinecraftServer {
    private final RegistryAccess registryAccess = RegistryAccess.load();
    private final ServerLevel overworld = new ServerLevel(this, RandomSource.create());
    private final PlayerList playerList = new PlayerList(this);
    private final net.minecraft.commands.Commands commands = new net.minecraft.commands.Commands();
    private int tickCount;
    private boolean stopped;

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return overworld; }
    /**
     * Only one level exists here, where Minecraft keeps one level per loaded dimension.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    public net.minecraft.commands.Commands getCommands() { return commands; }

    public void tickServer() {
        for (ServerLevel level : getAllLevels()) level.tick();
        tickCount++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
