/*
 * Tests every special arrow in a Host world where the player stands near the origin and looks
 * along +z. The helpers build stone walls, spawn zombies, make upgraded ammo, fire a bow drawn for
 * 20 ticks and poll the explosions the Host records. Most tests check explosion power, which grows
 * 20% per upgrade level (level 1 gives 1.2×, level 2 gives 1.4×), along with interaction type,
 * position and arrow removal. Each test also checks the arrow's own effect: lava, tunnels, pulls,
 * bomblets, curses or sphere deletion.
 */
package com.example.template.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;
import com.example.template.upgrade.ArrowUpgradeData;
import host.Host;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueIO;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SpecialArrowsTest {
    /**
     * A new Host is started for each test instance, so recorded explosions and placed blocks start
     * empty.
     */
    private final Host h = Host.start();

    // A stone block x -3..3, y 64..68 from z to z+12, in front of the player who looks along +z.
    private void wall(int z) {
        // Fills x −3..3, y 64..68 and 13 slices from z to z + 12.
        for (int x = -3; x <= 3; x++) for (int y = 64; y <= 68; y++) for (int d = 0; d <= 12; d++) set(x, y, z + d, Blocks.STONE);
    }

    private void set(int x, int y, int z, net.minecraft.world.level.block.Block b) {
        h.level().setBlockAndUpdate(new BlockPos(x, y, z), b.defaultBlockState());
    }

    /**
     * BlockPos.containing floors each coordinate, so 0.5 and 0.9 fall in block 0.
     */
    private BlockState at(double x, double y, double z) {
        return h.level().getBlockState(BlockPos.containing(x, y, z));
    }

    private Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(h.level(), EntitySpawnReason.MOB_SUMMONED);
        zombie.setPos(x, 64, z);
        h.level().addFreshEntity(zombie);
        return zombie;
    }

    private static ItemStack arrow(Item item, int level) {
        ItemStack stack = new ItemStack(item, 4);
        // Each createUpgradedCopy call adds one level, so level 2 runs it twice. The returned
        // stack always has count 4, whatever count the copies carry.
        for (int i = 0; i < level; i++) stack = ArrowUpgradeData.createUpgradedCopy(stack);
        return stack.copyWithCount(4);
    }

    // The player draws a bow for 20 ticks with the ammo in the inventory and releases it; returns the arrow.
    private AbstractArrow shoot(ItemStack ammo) {
        var p = h.player();
        p.getInventory().setItem(0, new ItemStack(Items.BOW));
        p.getInventory().setItem(1, ammo);
        // After 20 ticks of drawing, release fires the arrow. The shot arrow is taken as the last
        // entity in getAllEntities, so this relies on the newest entity being listed last.
        Items.BOW.use(h.level(), p, net.minecraft.world.InteractionHand.MAIN_HAND);
        h.tick(20);
        p.releaseUsingItem();
        List<Entity> all = h.level().getAllEntities();
        return (AbstractArrow) all.get(all.size() - 1);
    }

    private int untilExplosion(int max) {
        // Returns the tick on which the first explosion was recorded, or −1 if none occurs within
        // max ticks. Records accumulate, so callers see earlier explosions unless the list is
        // cleared.
        for (int t = 1; t <= max; t++) {
            h.tick(1);
            if (!h.explosions().isEmpty()) return t;
        }
        return -1;
    }

    private Level.ExplosionRecord only() {
        // Fails when more or fewer than one explosion was recorded, which is how "explodes once"
        // is checked.
        assertEquals(1, h.explosions().size());
        return h.explosions().get(0);
    }

    @Test
    void explosiveArrowExplodesOnceWithUpgradedPowerAndIsGone() {
        wall(12);
        ItemStack ammo = arrow(ModItems.EXPLOSIVE_ARROW, 1);
        AbstractArrow a = shoot(ammo);
        // Firing used one of the four arrows.
        assertEquals(3, ammo.getCount());
        assertTrue(untilExplosion(10) > 0);
        // The five extra ticks give a second explosion time to appear before only() checks the
        // count.
        h.tick(5);
        var e = only();
        // Level 1 gives 12 × 1.2 = 14.4, and the blast lands on the wall's face at z = 12.
        assertEquals(12 * 1.2F, e.power(), 1e-4);
        assertEquals(Level.ExplosionInteraction.TNT, e.interaction());
        assertEquals(12, e.z(), 0.1);
        assertTrue(a.isRemoved());
    }

    @Test
    void strongExplosiveArrowKillsTheZombieItHitsWithPower40() {
        Zombie z = zombie(0.5, 12.5);
        AbstractArrow a = shoot(arrow(ModItems.STRONG_EXPLOSIVE_ARROW, 0));
        untilExplosion(10);
        assertEquals(40F, only().power());
        // The recorded explosion's source must be the arrow entity itself.
        assertSame(a, only().source());
        assertTrue(z.isRemoved() && a.isRemoved());
    }

    @Test
    void ultimateArrowClearsSphereHitsCubeAndCursesSurvivingPlayers() {
        wall(12);
        h.player().setGameMode(GameType.CREATIVE);
        Zombie far = zombie(132.5, 12), outside = zombie(140.5, 12);
        // Both zombies shrug off all but the 1000 damage, so only that can kill them.
        net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DAMAGE.register((en, src, amt) -> amt == 1000F || en != far && en != outside);
        // A second player in the full Blast Guard set, 20 blocks west, shows how the curse is cut
        // for armoured players.
        var guarded = new net.minecraft.server.level.ServerPlayer(h.server(), h.level(), "Guarded");
        guarded.setPos(-20.5, 64, 0.5);
        guarded.setGameMode(GameType.CREATIVE);
        guarded.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.BLAST_GUARD_HELMET));
        guarded.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.BLAST_GUARD_CHESTPLATE));
        guarded.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.BLAST_GUARD_LEGGINGS));
        guarded.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.BLAST_GUARD_BOOTS));
        h.server().getPlayerList().placeNewPlayer(guarded);
        shoot(arrow(ModItems.ULTIMATE_EXPLOSIVE_ARROW, 1));
        untilExplosion(10);
        var e = only();
        // Level 1 gives 120 × 1.2 = 144. The interaction is NONE, yet blocks are still cleared:
        // air 50 blocks below the centre and solid at 51.
        assertEquals(120 * 1.2F, e.power(), 1e-3);
        assertEquals(Level.ExplosionInteraction.NONE, e.interaction());
        BlockPos c = BlockPos.containing(e.x(), e.y(), e.z());
        assertTrue(at(c.getX(), c.getY() - 50, c.getZ()).isAir(), "radius 50 at level 1");
        assertFalse(at(c.getX(), c.getY() - 51, c.getZ()).isAir());
        assertTrue(far.isRemoved() && !outside.isRemoved(), "1000 damage inside the 136 cube");
        var p = h.player();
        // Blindness and nausea last 660 ticks and poison has amplifier 1. The armoured player's
        // poison lasts 132 ticks, one fifth of 660.
        assertEquals(660, p.getEffect(MobEffects.BLINDNESS).getDuration());
        assertEquals(660, p.getEffect(MobEffects.NAUSEA).getDuration());
        assertEquals(1, p.getEffect(MobEffects.POISON).getAmplifier());
        assertEquals(132, guarded.getEffect(MobEffects.POISON).getDuration(), "a fifth with the full Blast Guard set");
    }

    @Test
    void clusterArrowBlastsThenThrowsARingOfFusedBomblets() {
        wall(12);
        shoot(arrow(ModItems.CLUSTER_EXPLOSIVE_ARROW, 2));
        untilExplosion(10);
        // At level 2 the arrow's own blast is 4 × 1.4 = 5.6, and it releases twelve bomblets.
        assertEquals(4 * 1.4F, only().power(), 1e-4);
        List<Entity> bomblets = h.level().getAllEntities().stream().filter(x -> x instanceof ClusterBombletEntity).toList();
        assertEquals(12, bomblets.size());
        h.tick(3);
        assertEquals(1, h.explosions().size(), "no hit counts in the first 3 ticks");
        h.tick(26);
        // After 29 ticks, 1 arrow blast plus 12 bomblet blasts are recorded, each bomblet at 3.5 ×
        // 1.4 = 4.9.
        assertEquals(13, h.explosions().size());
        h.explosions().subList(1, 13).forEach(r -> assertEquals(3.5F * 1.4F, r.power(), 1e-4));
        assertTrue(bomblets.stream().allMatch(Entity::isRemoved));
    }

    @Test
    void timedArrowSticksToTheZombieFollowsItAndExplodesAfter60Ticks() {
        Zombie z = zombie(0.5, 12.5);
        AbstractArrow a = shoot(arrow(ModItems.TIMED_EXPLOSIVE_ARROW, 0));
        // Ticks until the arrow stops moving, which means it has stuck in the zombie.
        for (int t = 0; t < 10 && a.getDeltaMovement().lengthSqr() > 0; t++) h.tick(1);
        z.setPos(6.5, 64, 12.5);
        assertEquals(-1, untilExplosion(58));
        // Moving the zombie 6 blocks east drags the stuck arrow along, and no explosion comes for
        // 58 ticks.
        assertEquals(6.5, a.getX(), 1e-6);
        assertTrue(untilExplosion(1) > 0);
        assertEquals(10F, only().power());
        assertTrue(a.isRemoved());
    }

    @Test
    void homingArrowSteersToTheAimedZombieAndExplodes() {
        Zombie z = zombie(0.5, 40.5);
        AbstractArrow a = shoot(arrow(ModItems.HOMING_EXPLOSIVE_ARROW, 0));
        // Moving the target 4 blocks sideways after the shot means the blast can only land near x
        // = 4.5 if the arrow steered.
        z.setPos(4.5, 64, 40.5);
        untilExplosion(30);
        assertEquals(10F, only().power());
        assertSame(a, only().source());
        assertEquals(4.5, only().x(), 0.8);
    }

    @Test
    void homingArrowWithoutTargetFliesStraight() {
        wall(30);
        set(0, 65, 20, Blocks.STONE);
        Zombie hidden = zombie(0.5, 25.5); // behind a block: not a target
        AbstractArrow a = shoot(arrow(ModItems.HOMING_EXPLOSIVE_ARROW, 0));
        hidden.setPos(3.5, 64, 5.5);
        zombie(-40, 0); // off the aim line
        h.tick(4);
        // With no visible target on the aim line, x stays exactly 0.5 after 4 ticks.
        assertEquals(0.5, a.getX(), 1e-6);
    }

    @Test
    void implosionArrowPullsOthersButNotTheShooterThenExplodes() {
        wall(12);
        Zombie z = zombie(6.5, 6.5);
        AbstractArrow a = shoot(arrow(ModItems.IMPLOSION_ARROW, 0));
        while (a.getDeltaMovement().lengthSqr() > 0) h.tick(1);
        // The arrow has stopped, so this is the hit point the pull is measured from.
        Vec3 hit = a.position();
        double before = z.position().distanceTo(hit);
        Vec3 player = h.player().position();
        // 19 ticks here, 15 without a blast and the next one make 35 after the hit tick, or 36
        // counting it.
        h.tick(19);
        assertTrue(z.position().distanceTo(hit) < before - 2, "pulled in");
        // The shooter must not move at all, not even slightly.
        assertEquals(player, h.player().position());
        assertEquals(-1, untilExplosion(15)); // 36 ticks counting the hit tick
        assertTrue(untilExplosion(1) > 0);
        assertEquals(12F, only().power());
    }

    private int lava() {
        int n = 0;
        // Counts lava in a box around the wall. The test places one block at (−2, 64, 10) itself,
        // so callers subtract 1 to count only the arrow's lava.
        for (int x = -12; x <= 12; x++) for (int y = 60; y <= 72; y++) for (int z = 0; z <= 25; z++) if (at(x, y, z).is(Blocks.LAVA)) n++;
        return n;
    }

    @Test
    void lavaArrowFireBlastAndTemporaryLavaRemovedLeavingOtherLava() {
        wall(12);
        set(-2, 64, 10, Blocks.LAVA);
        AbstractArrow a = shoot(arrow(ModItems.LAVA_ARROW, 0));
        untilExplosion(10);
        assertEquals(10F, only().power());
        assertTrue(only().fire());
        int placed = lava() - 1;
        // The arrow is expected to place between 1 and 16 lava blocks.
        assertTrue(placed > 0 && placed <= 16, "placed " + placed);
        h.tick(98); // 100 ticks counting the hit tick
        assertEquals(placed + 1, lava());
        // On the hundredth tick only the arrow's lava is removed, and the block placed by the test
        // stays.
        h.tick(1);
        assertEquals(1, lava());
        assertTrue(at(-2, 64, 10).is(Blocks.LAVA) && a.isRemoved());
    }

    @Test
    void lavaArrowSavedAndLoadedMidCountdownStillRemovesItsLava() {
        wall(12);
        AbstractArrow a = shoot(arrow(ModItems.LAVA_ARROW, 0));
        untilExplosion(10);
        assertTrue(lava() > 0);
        // The arrow is saved, discarded and recreated with the LOAD reason mid-countdown. The
        // loaded copy must still remove all the lava within 100 ticks, so both the countdown and
        // the placed positions survive saving.
        TagValueIO data = TagValueIO.output();
        a.saveWithoutId(data);
        a.discard();
        Entity loaded = ModEntities.LAVA_ARROW.create(h.level(), EntitySpawnReason.LOAD);
        loaded.load(data.toInput());
        h.level().addFreshEntity(loaded);
        h.tick(100);
        assertEquals(0, lava());
        assertTrue(loaded.isRemoved());
    }

    @Test
    void drillArrowBoresAndExplodesAtTheTunnelEnd() {
        wall(12);
        shoot(arrow(ModItems.DRILL_ARROW, 0));
        untilExplosion(10);
        double y = only().y();
        // The drill clears z 12 to 18 and explodes at z ≈ 19 with power 12, leaving z 20 and 21
        // solid.
        for (int z = 12; z <= 18; z++) assertTrue(at(0.5, y, z).isAir(), "z " + z);
        assertFalse(at(0.5, y, 20).isAir() || at(0.5, y, 21).isAir());
        assertEquals(12F, only().power());
        assertEquals(19, only().z(), 0.1);
    }

    @Test
    void drillArrowStopsAtBedrockAndExplodesAtOnceOnAnEntity() {
        wall(12);
        // A bedrock column at z 15 ends the tunnel: z 14 is air, while the bedrock and z 16 stay.
        for (int y = 64; y <= 68; y++) set(0, y, 15, Blocks.BEDROCK);
        shoot(arrow(ModItems.DRILL_ARROW, 0));
        untilExplosion(10);
        double y = only().y();
        assertTrue(at(0.5, y, 14).isAir());
        assertTrue(at(0.5, y, 15).is(Blocks.BEDROCK) && !at(0.5, y, 16).isAir());
        h.explosions().clear();
        // Standing at z 30.5, beyond the wall that ends at z 24, the second drill arrow meets the
        // zombie first and explodes at power 10.
        h.player().setPos(0.5, 64, 30.5);
        zombie(0.5, 36.5);
        shoot(arrow(ModItems.DRILL_ARROW, 0));
        untilExplosion(10);
        assertEquals(10F, only().power());
    }

    @Test
    void antimatterArrowDeletesSphereAndHurtsByDistanceSparingItsOwner() {
        wall(4);
        Zombie z = zombie(6.5, 3);
        AbstractArrow a = shoot(arrow(ModItems.ANTIMATTER_ARROW, 0));
        Vec3 zpos = z.position();
        while (!a.isRemoved()) h.tick(1);
        assertTrue(a.isRemoved());
        Vec3 c = a.position();
        // Antimatter records no explosion. It deletes a sphere of radius 15, with air 15 blocks
        // below the centre and solid at 16.
        assertTrue(h.explosions().isEmpty());
        BlockPos b = BlockPos.containing(c);
        assertTrue(at(b.getX(), b.getY() - 15, b.getZ()).isAir() && !at(b.getX(), b.getY() - 16, b.getZ()).isAir());
        double d = zpos.distanceTo(c);
        // Damage is 48 × (1 − d / 7) + 12 for distance d. For example, d = 6 gives about 18.86,
        // leaving about 1.14 of the zombie's 20 health.
        assertEquals(20 - (48 * (1 - d / 7) + 12), z.getHealth(), 1e-3);
        // The shooter keeps full health, so the owner is spared.
        assertEquals(20F, h.player().getHealth());
    }

    @Test
    void dispenserFiresEachArrowAsItsOwnPickableEntity() {
        var level = h.level();
        BlockPos pos = new BlockPos(0, 64, 5);
        level.setBlockAndUpdate(pos, Blocks.DISPENSER.defaultBlockState());
        List<Item> arrows = List.of(ModItems.EXPLOSIVE_ARROW, ModItems.STRONG_EXPLOSIVE_ARROW, ModItems.ULTIMATE_EXPLOSIVE_ARROW,
                ModItems.CLUSTER_EXPLOSIVE_ARROW, ModItems.TIMED_EXPLOSIVE_ARROW, ModItems.HOMING_EXPLOSIVE_ARROW, ModItems.IMPLOSION_ARROW,
                ModItems.LAVA_ARROW, ModItems.DRILL_ARROW, ModItems.ANTIMATTER_ARROW);
        for (Item item : arrows) {
            ItemStack stack = new ItemStack(item, 2);
            // Dispensing takes one of the two arrows. The new arrow must carry the same item,
            // allow pickup and fly south, with z increasing past the dispenser at z = 5.
            assertTrue(DispenserBlock.dispense(level, pos, Direction.SOUTH, stack));
            assertEquals(1, stack.getCount());
            List<Entity> all = level.getAllEntities();
            AbstractArrow a = (AbstractArrow) all.get(all.size() - 1);
            assertSame(item, ((ItemSupplier) a).getItem().getItem());
            assertEquals(AbstractArrow.Pickup.ALLOWED, a.pickup);
            assertTrue(a.getDeltaMovement().z > 0.5 && a.getZ() > 5);
        }
        // Subtracting one for the player's type leaves ten distinct arrow entity types, one per
        // item.
        assertEquals(10, level.getAllEntities().stream().map(Entity::getType).distinct().count() - 1);
    }

    @Test
    void tooltipsShowUpgradeLevelBonusesAndAntimatterNotice() {
        assertEquals(List.of("Explosive Arrow", "Upgrade level 0/5"), tip(arrow(ModItems.EXPLOSIVE_ARROW, 0)));
        // Level 2 reads +40% explosion power and +20% effect strength.
        assertEquals(List.of("Drill Arrow", "Upgrade level 2/5", "+40% explosion power", "+20% effect strength"), tip(arrow(ModItems.DRILL_ARROW, 2)));
        var five = arrow(ModItems.LAVA_ARROW, 5).getTooltipLines(Item.TooltipContext.EMPTY, h.player(), TooltipFlag.NORMAL).get(1);
        assertEquals("Upgrade level 5/5", five.getString());
        // At the maximum level 5 the level line is gold.
        assertEquals(List.of(net.minecraft.ChatFormatting.GOLD), ((net.minecraft.network.chat.MutableComponent) five).styles());
        assertEquals(List.of("Antimatter Arrow", "Can't be upgraded"), tip(arrow(ModItems.ANTIMATTER_ARROW, 0)));
    }

    private List<String> tip(ItemStack s) {
        return s.getTooltipLines(Item.TooltipContext.EMPTY, h.player(), TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void eachArrowActsOnceWhenBothHitCallbacksRun() throws Exception {
        // onHit is protected on Projectile, so it is called through reflection. Each arrow gets an
        // entity hit and then a block hit and must record exactly one explosion.
        var onHit = net.minecraft.world.entity.projectile.Projectile.class.getDeclaredMethod("onHit", net.minecraft.world.phys.HitResult.class);
        onHit.setAccessible(true);
        Zombie z = zombie(0.5, 12.5);
        BlockHitResult block = new BlockHitResult(new Vec3(0.5, 64, 14), Direction.NORTH, new BlockPos(0, 63, 14), false);
        for (Item item : List.of(ModItems.EXPLOSIVE_ARROW, ModItems.STRONG_EXPLOSIVE_ARROW, ModItems.CLUSTER_EXPLOSIVE_ARROW,
                ModItems.HOMING_EXPLOSIVE_ARROW, ModItems.DRILL_ARROW)) {
            h.explosions().clear();
            // The arrow is made through createArrow and never added to the level, so only the two
            // onHit calls act on it.
            AbstractArrow a = ((net.minecraft.world.item.ArrowItem) item).createArrow(h.level(), new ItemStack(item), h.player(), new ItemStack(Items.BOW));
            a.setDeltaMovement(0, 0, 0.1);
            onHit.invoke(a, new EntityHitResult(z));
            onHit.invoke(a, block);
            assertEquals(1, h.explosions().size(), item.toString());
        }
    }
}
