// Stand-in for Minecraft's ServerBossEvent: a boss bar with visibility and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> ALL = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
        ALL.add(this);
    }

    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        List<ServerBossEvent> out = new ArrayList<>();
        synchronized (ALL) { for (ServerBossEvent e : ALL) if (e.visible && e.players.contains(player)) out.add(e); }
        return out;
    }

    /**
     * Only records the player, unlike Minecraft, which also sends the bar to the player's
     * connection when it is visible.
     */
    public void addPlayer(ServerPlayer player) { players.add(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); }
    public void removeAllPlayers() { players.clear(); }
    public Collection<ServerPlayer> getPlayers() { return List.copyOf(players); }
    public void setVisible(boolean visible) { this.visible = visible; }
}
