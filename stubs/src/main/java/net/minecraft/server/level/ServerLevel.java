// Stand-in for Minecraft's ServerLevel: the server's flat level, ticking its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RandomSource random) {
        super(false, random);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    public ServerPlayer getPlayerInAnyDimension(UUID id) {
        for (ServerLevel level : server.getAllLevels()) for (ServerPlayer p : level.players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id) && !e.isRemoved()) return e;
        return null;
    }

    public void tick() {
        gameTime++;
        for (Entity e : getAllEntities()) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count; Minecraft sends the particles to nearby players and
        // returns how many got them.
        return count;
    }

    /**
     * Empty; Minecraft sends the event to clients tracking the entity.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }
}
