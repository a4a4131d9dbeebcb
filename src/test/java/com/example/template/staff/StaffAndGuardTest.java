/*
 * Tests the meteor staff and the wither skeleton staff in a host world. For the meteor it covers
 * targeting, impact, lifetime and power clamping through save and load. For the guards it covers
 * the summon ring, gear, cooldown, fallback placement, rising from the ground, following,
 * retaliation, and archer versus sword combat. Most tests begin with summon, which starts a host
 * and uses the wither staff once in survival. Helpers then find entities within 300 blocks of the
 * player through host.
 */
package com.example.template.staff;

import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.*;

import com.example.template.entity.MeteorEntity;
import com.example.template.entity.SummonedWitherGuardEntity;
import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;
import host.Host;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueIO;
import org.junit.jupiter.api.Test;

class StaffAndGuardTest {
    private static final Item STAFF = ModItems.WITHER_SKELETON_STAFF;
    /**
     * Assigned by each test or by summon, so every other helper must run after one of them.
     */
    private Host host;

    /**
     * Puts a fresh stack of the item in the main hand on each call, then uses that hand.
     */
    private InteractionResult use(Item item) {
        host.player().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
        return host.use(InteractionHand.MAIN_HAND);
    }

    private List<SummonedWitherGuardEntity> summon() {
        host = Host.start();
        assertEquals(SUCCESS, use(STAFF));
        return guards();
    }

    private List<SummonedWitherGuardEntity> guards() {
        return all(SummonedWitherGuardEntity.class);
    }

    /**
     * Returns every entity of the class inside the player's box grown by 300 blocks on each side.
     */
    private <T extends Entity> List<T> all(Class<T> type) {
        return lvl().getEntitiesOfClass(type, host.player().getBoundingBox().inflate(300), e -> true);
    }

    /**
     * Resolves the enchantment key through the server's registry and reads its level from the
     * stack's enchantments, giving 0 when it is absent.
     */
    private int level(ItemStack stack, ResourceKey<Enchantment> key) {
        return stack.getEnchantments().getLevel(host.server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key));
    }

    private ServerLevel lvl() {
        return host.level();
    }

    private DamageSources src() {
        return lvl().damageSources();
    }

    /**
     * Writes the entity without its id. Tests then edit the output's map and read it back with
     * toInput.
     */
    private static TagValueIO save(Entity e) {
        var out = TagValueIO.output();
        e.saveWithoutId(out);
        return out;
    }

    private Zombie zombie(double x, double z) {
        var zombie = EntityType.ZOMBIE.create(lvl(), EntitySpawnReason.MOB_SUMMONED);
        zombie.setPos(x, 64, z);
        lvl().addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void meteorStaffDropsMeteorWhereAimed() {
        host = Host.start();
        host.player().setGameMode(GameType.CREATIVE);
        // At pitch 45 the look ray drops one block per block forward. From an eye 1.62 above
        // ground at y 64, it meets the ground 1.62 blocks ahead, at z 0.5 + 1.62 = 2.12.
        host.player().setXRot(45.0F);
        assertEquals(SUCCESS, use(ModItems.METEOR_STAFF));
        var meteor = all(MeteorEntity.class).getFirst();
        assertEquals(0.5, meteor.getX(), 1e-6);
        assertEquals(2.12, meteor.getZ(), 1e-3);
        assertTrue(meteor.getY() >= 124 && meteor.getY() <= 144);
        host.tick(80);
        var boom = host.explosions().getFirst();
        assertSame(meteor, boom.source());
        // The blast's source is the meteor itself, with fire and power from 8 to 24. It goes off
        // at ground level, and the meteor is removed.
        assertTrue(boom.fire() && boom.power() >= 8 && boom.power() <= 24 && meteor.isRemoved() && boom.y() == 64);
        int molten = 0;
        // Scans a 21 by 21 area at y 64 around the impact for magma, lava or fire.
        for (int x = -10; x <= 10; x++) for (int z = -8; z <= 12; z++) {
            var b = lvl().getBlockState(new BlockPos(x, 64, z));
            if (b.is(Blocks.MAGMA_BLOCK) || b.is(Blocks.LAVA) || b.is(Blocks.FIRE)) molten++;
        }
        assertTrue(molten > 5);
        assertEquals(SUCCESS, use(ModItems.METEOR_STAFF));
        // The first meteor is already gone, so a second use leaves exactly one.
        assertEquals(1, all(MeteorEntity.class).size());
    }

    @Test
    void meteorLifetimeAndPowerClampThroughSaveLoad() {
        host = Host.start();
        // Held at y 200 without gravity, the meteor cannot hit anything, so only its lifetime can
        // end it.
        MeteorEntity meteor = new MeteorEntity(lvl(), 0.5, 200, 0.5);
        meteor.setNoGravity(true);
        meteor.setExplosionPower(30);
        lvl().addFreshEntity(meteor);
        host.tick(240);
        // It is still present after 240 ticks and is removed on the next one without exploding.
        assertFalse(meteor.isRemoved());
        var data = save(meteor);
        host.tick(1);
        assertTrue(meteor.isRemoved());
        assertTrue(host.explosions().isEmpty());
        // Reloads the saved data twice, at y 70 with gravity, storing power 30 and then 5. The
        // blasts of 24 and 8 show the stored power is clamped into 8 to 24.
        for (float stored : new float[] {30, 5}) {
            data.map.put("ExplosionPower", stored);
            data.map.put("Y", 70.0);
            data.map.put("NoGravity", false);
            var loaded = ModEntities.METEOR.create(lvl(), EntitySpawnReason.LOAD);
            loaded.load(data.toInput());
            lvl().addFreshEntity(loaded);
            host.tick(20);
            assertEquals(stored > 24 ? 24 : 8, host.explosions().getLast().power());
        }
    }

    @Test
    void witherStaffSummonsRingWithGearAndSurvivalCooldown() {
        var guards = summon();
        assertEquals(7, guards.size());
        // Ring offsets are from the player's block. Each guard stands at a block centre, 2.4 below
        // the ground at y 64.
        int[][] ring = {{0, 3}, {3, 2}, {-3, 2}, {4, 0}, {-4, 0}, {2, -2}, {-2, -2}};
        // Gear cycles by i % 3: sword with sharpness 3, bow with power 5, axe with sharpness 2.
        Item[] weapons = {Items.NETHERITE_SWORD, Items.BOW, Items.NETHERITE_AXE};
        for (int i = 0; i < 7; i++) {
            var g = guards.get(i);
            assertEquals(ring[i][0] + 0.5, g.getX(), 1e-6);
            assertEquals(ring[i][1] + 0.5, g.getZ(), 1e-6);
            assertEquals(64 - 2.4, g.getY(), 1e-6);
            var weapon = g.getMainHandItem();
            assertTrue(weapon.is(weapons[i % 3]));
            assertTrue(g.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.BLAST_GUARD_HELMET));
            assertTrue(g.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.BLAST_GUARD_CHESTPLATE));
            assertEquals(i % 3 == 1 ? 5 : 0, level(weapon, Enchantments.POWER));
            assertEquals(new int[] {3, 0, 2}[i % 3], level(weapon, Enchantments.SHARPNESS));
        }
        // The survival cooldown is 6000 ticks. Use fails right away and after 5999 ticks, and
        // succeeds at 6000.
        assertEquals(FAIL, use(STAFF));
        host.tick(5999);
        assertEquals(FAIL, use(STAFF));
        host.tick(1);
        assertEquals(SUCCESS, use(STAFF));
        host.player().setGameMode(GameType.CREATIVE);
        // In creative the cooldown is skipped, so three summons give 21 guards.
        assertEquals(SUCCESS, use(STAFF));
        assertEquals(21, guards().size());
    }

    @Test
    void spawnFallsBackWithNoOpenSpot() {
        host = Host.start();
        // Stone layers at y 65 and 75 cover a 21 by 21 area. The first guard still appears at ring
        // point (0.5, 3.5), at 61.6.
        for (int x = -10; x <= 10; x++) for (int z = -10; z <= 10; z++) for (int y : new int[] {65, 75})
            lvl().setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
        use(STAFF);
        var first = guards().getFirst();
        assertEquals(0.5, first.getX(), 1e-6);
        assertEquals(3.5, first.getZ(), 1e-6);
        assertEquals(64 - 2.4, first.getY(), 1e-6);
    }

    @Test
    void guardsRiseUnhurtAndResumeRisingAfterLoad() {
        var guards = summon();
        var first = guards.getFirst();
        var last = guards.getLast();
        host.tick(20);
        // After 20 ticks the first guard is partway up while the last has not started, so guards
        // rise in turn.
        assertTrue(first.getY() > 61.6 && first.getY() < 64);
        assertEquals(61.6, last.getY(), 1e-6);
        assertFalse(first.isPushable());
        lvl().explode(null, first.getX(), 64, first.getZ(), 4, Level.ExplosionInteraction.TNT);
        // A rising guard is not pushable, and a power 4 explosion beside it leaves it at full
        // health of 80.
        assertEquals(80, first.getHealth());
        var data = save(guards.get(1));
        // The saved role is overwritten with an unknown value, which loads back as sword.
        data.map.put("LegionRole", "wizard");
        host.tick(18);
        // After 38 ticks the first guard stands at y 64, can be pushed and hurt, while the last is
        // still waiting.
        assertEquals(64, first.getY(), 1e-6);
        assertTrue(first.isPushable());
        assertTrue(first.hurtServer(lvl(), src().generic(), 1));
        assertEquals(61.6, last.getY(), 1e-6);
        host.tick(42);
        assertEquals(64, last.getY(), 1e-6);

        // The loaded copy replaces guard 1, rises again from the ground, and finishes within 25
        // ticks.
        guards.get(1).discard();
        var loaded = ModEntities.SUMMONED_WITHER_GUARD.create(lvl(), EntitySpawnReason.LOAD);
        loaded.load(data.toInput());
        lvl().addFreshEntity(loaded);
        host.tick(10);
        assertTrue(loaded.getY() > 61.6 && loaded.getY() < 64 && !loaded.isPushable());
        host.tick(15);
        assertEquals(64, loaded.getY(), 1e-6);
        assertEquals("sword", save(loaded).map.get("LegionRole"));
        // The owner moves 30 blocks away, and the loaded guard still follows, so the owner
        // survives the save.
        host.player().setPos(30.5, 64, 0.5);
        host.tick(100);
        assertTrue(loaded.distanceTo(host.player()) < 8, "loaded guard follows its owner");
    }

    @Test
    void guardsFollowTeleportAndTakeNoFallDamage() {
        var guards = summon();
        host.tick(80);
        host.player().setPos(25.5, 64, 0.5);
        host.tick(120);
        for (var g : guards) assertTrue(g.distanceTo(host.player()) < 8);
        // At 300 blocks the guards catch up within 5 ticks. A guard dropped from y 100 lands at 64
        // with full health.
        host.player().setPos(300.5, 64, 0.5);
        host.tick(5);
        for (var g : guards) assertTrue(g.distanceTo(host.player()) < 5);
        guards.getFirst().setPos(300.5, 100, 20.5);
        host.tick(40);
        assertEquals(64, guards.getFirst().getY(), 1e-6);
        assertEquals(80, guards.getFirst().getHealth());
    }

    @Test
    void guardsRetaliateButNeverOnOwnerOrGuards() {
        var guards = summon();
        host.tick(80);
        // The zombie hurts the owner, so every guard targets it and kills it.
        var attacker = zombie(1.5, 0.5);
        attacker.setTarget(host.player());
        host.tick(10);
        assertTrue(host.player().getHealth() < 20);
        for (var g : guards) assertSame(attacker, g.getTarget());
        host.tick(100);
        assertFalse(attacker.isAlive());

        // A zombie the owner hits also becomes every guard's target.
        var victim = zombie(-6.5, 0.5);
        victim.hurtServer(lvl(), src().playerAttack(host.player()), 1);
        host.tick(10);
        for (var g : guards) assertSame(victim, g.getTarget());
        host.tick(100);
        assertFalse(victim.isAlive());

        // Hits between the owner and a guard in either direction set no target, and the player
        // takes no further damage.
        host.player().hurtServer(lvl(), src().mobAttack(guards.get(3)), 1);
        guards.get(1).hurtServer(lvl(), src().playerAttack(host.player()), 1);
        float health = host.player().getHealth();
        host.tick(60);
        for (var g : guards) assertNull(g.getTarget());
        assertEquals(health, host.player().getHealth());
    }

    @Test
    void archerShootsItsBowWhileSwordGuardFightsInMelee() {
        var guards = summon();
        host.tick(80);
        var sword = guards.get(0);
        var archer = guards.get(1);
        // Only the sword guard (index 0) and the archer (index 1) are kept, so their fighting
        // styles can be seen apart.
        for (var g : guards) if (g != sword && g != archer) g.discard();
        var victim = zombie(0.5, 16.5);
        victim.hurtServer(lvl(), src().playerAttack(host.player()), 1);
        host.tick(60);
        assertSame(victim, archer.getTarget());
        var arrows = all(Arrow.class);
        // The archer fires at least two arrows and stays more than 8 blocks off, while the sword
        // guard closes within 3.
        assertTrue(arrows.size() >= 2 && arrows.stream().allMatch(a -> a.getOwner() == archer));
        assertTrue(archer.distanceTo(victim) > 8);
        assertTrue(sword.distanceTo(victim) < 3);
    }
}
