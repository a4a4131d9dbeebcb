/*
 * Tests the Blast Guard armor on a Host player. wear restarts the Host and equips the chosen
 * pieces by index into SLOTS, 0 for head to 3 for feet. blast, fallFrom and fallDamage return the
 * health lost, and worn reads durability damage. The expected numbers encode per-piece shares
 * adding to an 85% explosion cap, a 75% fire cap, halved falls from the boots alone, a
 * cooldown-limited last stand, a landing shield after explosions, and an antimatter cut that only
 * the full set gives.
 */
package com.example.template.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.template.entity.AntimatterArrowEntity;
import com.example.template.registry.ModItems;
import host.Host;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class BlastGuardTest {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final int[] FULL = {0, 1, 2, 3};
    private Host host;
    private ServerPlayer player;

    private void wear(int... pieces) {
        // Each call starts a fresh Host and player, so a later wear(0, 1) does not keep the pieces
        // from an earlier wear(FULL). The one tick lets the new equipment take effect before
        // measuring.
        host = Host.start();
        player = host.player();
        Item[] items = {ModItems.BLAST_GUARD_HELMET, ModItems.BLAST_GUARD_CHESTPLATE, ModItems.BLAST_GUARD_LEGGINGS, ModItems.BLAST_GUARD_BOOTS};
        for (int i : pieces) player.setItemSlot(SLOTS[i], new ItemStack(items[i]));
        host.tick(1);
    }

    private float blast(float power) {
        float before = player.getHealth();
        // The explosion has no source entity and is centred on the player, so the player always
        // takes the full centre damage for the given power.
        host.level().explode(null, player.getX(), player.getY(), player.getZ(), power, Level.ExplosionInteraction.TNT);
        return before - player.getHealth();
    }

    private float fallFrom(double height) {
        float before = player.getHealth();
        player.setPos(player.getX(), player.getY() + height, player.getZ());
        // The i == 0 clause forces at least one tick even when the player already stands on the
        // ground. After that the loop stops on landing or after 400 ticks.
        for (int i = 0; i < 400 && (i == 0 || !player.onGround()); i++) host.tick(1);
        return before - player.getHealth();
    }

    private float fallDamage() {
        float before = player.getHealth();
        // A 10-block fall at multiplier 1 costs 7 health on bare skin, which the assertions below
        // take as the base: 3.5 with boots, 1.4 with the full set.
        player.causeFallDamage(10, 1.0F, player.damageSources().fall());
        return before - player.getHealth();
    }

    private int worn(int slot) {
        return player.getItemBySlot(SLOTS[slot]).getDamageValue();
    }

    @Test
    void protectionCutsExplosionWearsPiecesAndShowsShares() {
        wear(FULL);
        // Power 4 at the centre is expected to deal 17 raw damage. The four shares 15, 30, 22 and
        // 18 add to 85%, leaving 17 × 0.15 = 2.55.
        assertEquals(17 * 0.15F, blast(4), 1e-4);
        for (int i = 0; i < 4; i++) assertEquals(1, worn(i));
        int[] shares = {15, 30, 22, 18};
        for (int i = 0; i < 4; i++) {
            ItemStack piece = player.getItemBySlot(SLOTS[i]);
            List<String> lines = piece.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
            assertTrue(lines.contains("-" + shares[i] + "% explosion and fire damage"), lines.toString());
            assertTrue(lines.contains("Full set: less fall damage and a last stand against explosions"));
            assertTrue(piece.getItem().isFoil(piece));
        }
    }

    @Test
    void lastStandSavesOnceEveryCooldownThenExplosionKills() {
        wear(FULL);
        blast(100);
        assertEquals(1.0F, player.getHealth());
        assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(2, player.getEffect(MobEffects.RESISTANCE).getAmplifier());
        for (int i = 0; i < 4; i++) assertEquals(8 + 25, worn(i));
        // After the first save, 1800 ticks pass and the second blast is still survived. Only 1799
        // ticks then pass before the third blast, so the last stand is not ready and the player
        // dies.
        host.tick(1800);
        blast(100);
        assertEquals(1.0F, player.getHealth());
        host.tick(1799);
        blast(100);
        assertTrue(player.isDeadOrDying());
    }

    @Test
    void fallAfterFullSetExplosionIsCancelledUntilLanding() {
        wear(FULL);
        player.setPos(0.5, 100, 0.5);
        blast(1);
        assertEquals(0.0F, fallFrom(0));
        // The first landing after the blast costs nothing and uses up the shield. The next
        // 16-block fall is then charged as 16 − 3 = 13 damage × 0.2 = 2.6.
        assertEquals(13 * 0.2F, fallFrom(16), 1e-4);
    }

    @Test
    void fullSetNeverDiesFromAFall() {
        wear(FULL);
        fallFrom(250);
        assertEquals(1.0F, player.getHealth());
        assertFalse(player.isDeadOrDying());
    }

    @Test
    void fireCapIs75AndExplosionCap85WithPartialSharesAdding() {
        wear(FULL);
        float before = player.getHealth();
        player.hurtServer(host.level(), player.damageSources().inFire(), 8);
        // 8 fire damage with the 75% fire cap leaves 2.
        assertEquals(2.0F, before - player.getHealth(), 1e-4);
        assertEquals(17 * 0.15F, blast(4), 1e-4);
        wear(0, 1);
        // Helmet and chestplate give 15 + 30 = 45%, so 55% of 17 remains, which is 9.35.
        assertEquals(17 * 0.55F, blast(4), 1e-4);
        assertEquals(2, worn(0));
        assertEquals(0, player.getItemBySlot(EquipmentSlot.LEGS).getDamageValue());
    }

    @Test
    void bootsAloneHalveFallsOtherPiecesDoNot() {
        wear(3);
        assertEquals(3.5F, fallDamage());
        wear(0, 1, 2);
        assertEquals(7.0F, fallDamage());
        wear(FULL);
        assertEquals(7 * 0.2F, fallDamage(), 1e-4);
    }

    private float antimatter(int... pieces) {
        wear(pieces);
        AntimatterArrowEntity arrow = new AntimatterArrowEntity(host.level(), 6.5, 66, 0.5, new ItemStack(ModItems.ANTIMATTER_ARROW), ItemStack.EMPTY);
        arrow.setDeltaMovement(0, -1, 0);
        host.level().addFreshEntity(arrow);
        float before = player.getHealth();
        for (int i = 0; i < 10 && !arrow.isRemoved(); i++) host.tick(1);
        assertTrue(arrow.isRemoved());
        return before - player.getHealth();
    }

    @Test
    void antimatterIsCutOnlyByTheFullSet() {
        float bare = antimatter();
        assertTrue(bare > 12.0F);
        assertEquals(bare, antimatter(0, 1, 2));
        // Three pieces change nothing against antimatter, and the full set keeps 40% of the bare
        // damage.
        assertEquals(bare * 0.4F, antimatter(FULL), 1e-3);
    }

    @Test
    void landingProtectionExpiresAfter1200Ticks() {
        wear(FULL);
        blast(1);
        host.tick(1199);
        // The shield still holds 1199 ticks after the blast. One more tick, 1200 in all, removes
        // it, and the normal full-set fall cut of 7 × 0.2 applies.
        assertEquals(0.0F, fallDamage());
        host.tick(1);
        assertEquals(7 * 0.2F, fallDamage(), 1e-4);
    }
}
