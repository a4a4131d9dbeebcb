// Stand-in for Fabric API's ServerLifecycleEvents: fired by MinecraftServer when it stops.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    /**
     * Only SERVER_STOPPED here; Fabric API also has starting, started and stopping events.
     */
    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class, ls -> server -> {
        for (ServerStopped l : ls) l.onServerStopped(server);
    });

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
