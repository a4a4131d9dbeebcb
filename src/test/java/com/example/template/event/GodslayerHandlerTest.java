/*
 * Tests the godslayer enchantment's hit handling on a fresh host. Four cases are covered: a player
 * hitting a zombie with an enchanted diamond sword, a player with a plain sword, a creative
 * attacker, and a zombie hitting the player. Each test first calls arm, which equips the wielder
 * and spawns the zombie. The test then attacks and reads the explosions, chat messages and held
 * items that the host records.
 */
package com.example.template.event;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.registry.ModEnchantments;
import host.Host;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class GodslayerHandlerTest {
    /**
     * Fields are set up per test instance, and JUnit's default lifecycle makes a new instance for
     * each test method. So every test gets its own Host.start() world, player and unspawned
     * zombie.
     */
    private final Host host = Host.start();
    private final ServerPlayer player = host.player();
    private final Zombie zombie = EntityType.ZOMBIE.create(host.level(), EntitySpawnReason.MOB_SUMMONED);

    /**
     * Puts a diamond sword in the given slot, with godslayer level 1 when asked. It then always
     * places and adds the shared zombie at (4.5, 64, 0.5), whoever is armed, so arm must run
     * before any attack.
     */
    private void arm(LivingEntity who, EquipmentSlot slot, boolean godslayer) {
        ItemStack stack = new ItemStack(Items.DIAMOND_SWORD);
        if (godslayer) stack.enchant(ModEnchantments.godslayer(host.level().registryAccess()), 1);
        who.setItemSlot(slot, stack);
        zombie.setPos(4.5, 64, 0.5);
        host.level().addFreshEntity(zombie);
    }

    @Test
    void godslayerHitKillsMobUsesSwordBlastsAndTellsNearbyPlayers() {
        // A second player at x 100 stands about 95.5 blocks from the zombie. Its empty
        // systemMessages later shows the announcement reaches only nearby players.
        ServerPlayer far = new ServerPlayer(host.server(), host.level(), "Far");
        far.setPos(100, 64, 0.5);
        host.server().getPlayerList().placeNewPlayer(far);
        arm(player, EquipmentSlot.MAINHAND, true);
        player.attack(zombie);
        assertTrue(zombie.isDeadOrDying());
        assertTrue(player.getMainHandItem().isEmpty());
        var blasts = host.explosions();
        assertEquals(7, blasts.size());
        // The first blast is centred on the zombie, with no source entity, power 30, no fire and
        // TNT block interaction.
        assertEquals(new Level.ExplosionRecord(null, 4.5, 64, 0.5, 30, false, Level.ExplosionInteraction.TNT), blasts.get(0));
        // The other six blasts sit one block higher, at y 65, with power 10. Each lies 6 blocks
        // from the zombie's x/z, measured with Math.hypot to within 1e-9.
        for (Level.ExplosionRecord r : blasts.subList(1, 7)) {
            assertEquals(10, r.power());
            assertEquals(65, r.y());
            assertEquals(6, Math.hypot(r.x() - 4.5, r.z() - 0.5), 1e-9);
        }
        assertEquals("☠ GODSLAYER ☠", host.messages().getLast().getString());
        assertTrue(far.systemMessages.isEmpty());
    }

    @Test
    void withoutGodslayerTheHitIsPlain() {
        arm(player, EquipmentSlot.MAINHAND, false);
        player.attack(zombie);
        // Health of 19 shows an ordinary hit landed and the zombie survived, with no godslayer
        // effect.
        assertEquals(19, zombie.getHealth());
        assertFalse(player.getMainHandItem().isEmpty());
        assertTrue(host.explosions().isEmpty());
        assertTrue(host.messages().isEmpty());
    }

    @Test
    void creativeAttackerKeepsTheSword() {
        player.setGameMode(GameType.CREATIVE);
        arm(player, EquipmentSlot.MAINHAND, true);
        player.attack(zombie);
        assertTrue(zombie.isDeadOrDying());
        assertFalse(player.getMainHandItem().isEmpty());
    }

    @Test
    void mobAttackerWithGodslayerKillsThePlayerAndLosesItsSword() {
        arm(zombie, EquipmentSlot.MAINHAND, true);
        // With the roles reversed, the zombie wields the sword. The same kill, sword loss and
        // seven blasts apply to a mob attacker.
        zombie.doHurtTarget(host.level(), player);
        assertTrue(player.isDeadOrDying());
        assertTrue(zombie.getMainHandItem().isEmpty());
        assertEquals(7, host.explosions().size());
    }
}
