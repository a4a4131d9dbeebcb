// Stand-in for Minecraft's ServerPlayer: the server side of a joined player; keeps system messages and the open menu.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.BiConsumer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public static BiConsumer<ServerPlayer, MenuProvider> onMenuOpened = (player, provider) -> {};
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final List<Component> systemMessages = new ArrayList<>();
    public int requestedViewDistance = 10;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public int requestedViewDistance() { return requestedViewDistance; }
    /**
     * Keeps the message in systemMessages instead of sending it to the client as Minecraft does.
     */
    public void sendSystemMessage(Component message) { systemMessages.add(message); }

    public boolean setGameMode(GameType mode) {
        if (gameType == mode) return false;
        gameType = mode;
        return true;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        // Calls the onMenuOpened hook where Minecraft would send the open-screen packet to the
        // client.
        onMenuOpened.accept(this, provider);
        return OptionalInt.of(containerCounter);
    }
}
