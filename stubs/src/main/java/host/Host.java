// Host-only: the singleplayer entry; loads the mod once, then starts a server with one flat level and one operator player.
package host;

import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public final class Host {
    public static final String PLAYER_NAME = "Player";
    private static boolean modLoaded;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player;
    private final Map<ResourceKey<LootTable>, LootTable> lootTables;
    private final ClientPacketListener connection = new ClientPacketListener();
    private boolean connected = true;

    private Host() {
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(),
            new CommandBuildContext(server.registryAccess()), Commands.CommandSelection.INTEGRATED);
        lootTables = BuiltInLootTables.build(server.registryAccess());
        ServerLevel level = server.overworld();
        player = new ServerPlayer(server, level, PLAYER_NAME);
        player.setPos(0.5, level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5);
        server.getPlayerList().op(player);
        ClientPlayNetworking.localPlayer = player;
        server.getPlayerList().placeNewPlayer(player);
    }

    public static synchronized Host start() {
        if (!modLoaded) {
            modLoaded = true;
            Loader.initializeMods();
            ConditionalItemModelProperties.bootstrap();
            ServerPlayer.onMenuOpened = Host::openClientMenu;
        }
        return new Host();
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.overworld();
    }

    public ServerPlayer player() {
        return player;
    }

    /**
     * Item.use is called directly rather than through the game's item-use path, so Fabric's
     * UseItemCallback and item cooldowns never run here.
     */
    public net.minecraft.world.InteractionResult use(net.minecraft.world.InteractionHand hand) {
        return player.getItemInHand(hand).getItem().use(level(), player, hand);
    }

    public Minecraft client() {
        return Minecraft.getInstance();
    }

    public Map<ResourceKey<LootTable>, LootTable> lootTables() {
        return lootTables;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    public void chat(String line) {
        chat(player, line);
    }

    /**
     * Ops get a fixed permission level of 4 rather than a stored per-op level, and plain lines go
     * out as system messages, not as player chat messages.
     */
    public void chat(ServerPlayer who, String line) {
        if (line.startsWith("/")) {
            int permission = server.getPlayerList().isOp(who) ? 4 : 0;
            server.getCommands().performPrefixedCommand(new CommandSourceStack(server, who, permission), line);
        } else {
            for (ServerPlayer p : server.getPlayerList().getPlayers()) p.sendSystemMessage(Component.literal("<" + who.getName().getString() + "> " + line));
        }
    }

    /**
     * Only Fabric's UseBlockCallback runs and its result is returned as is, whereas in the game a
     * PASS result goes on to the block's and item's own use handling.
     */
    public InteractionResult useBlock(BlockPos pos, InteractionHand hand) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
        return UseBlockCallback.EVENT.invoker().interact(player, level(), hand, hit);
    }

    /**
     * The client menu is built in-process: extended opening data is encoded into a buffer and
     * decoded straight back, with no packet sent.
     */
    @SuppressWarnings("unchecked")
    private static void openClientMenu(ServerPlayer player, MenuProvider provider) {
        AbstractContainerMenu menu = player.containerMenu, client;
        if (provider instanceof ExtendedMenuProvider<?> ext && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
            StreamCodec<? super RegistryFriendlyByteBuf, Object> codec = ((ExtendedMenuType<?, Object>) type).getPacketCodec();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.server.registryAccess());
            codec.encode(buf, ext.getScreenOpeningData(player));
            client = ((ExtendedMenuType<?, Object>) type).create(menu.containerId, player.getInventory(), codec.decode(buf));
        } else client = menu.getType().create(menu.containerId, player.getInventory());
        menu.remote = client;
        MenuScreens.open(client, player.getInventory(), provider.getDisplayName());
        menu.broadcastChanges();
    }

    public List<Level.ExplosionRecord> explosions() {
        return level().explosions;
    }

    public List<Component> messages() {
        return player.systemMessages;
    }

    public List<ServerBossEvent> bossBars() {
        return connected ? ServerBossEvent.shownTo(player) : List.of();
    }

    public void stop() {
        connected = false;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, client());
        if (ClientPlayNetworking.localPlayer == player) ClientPlayNetworking.localPlayer = null;
        server.stop();
    }
}
