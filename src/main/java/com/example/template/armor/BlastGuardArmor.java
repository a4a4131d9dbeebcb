/*
 * Static helpers for the four-piece Blast Guard armor, used by the protection event handlers.
 * getDamageReduction turns the worn pieces and the damage type into a fraction of damage to
 * remove. canTriggerLastStand and markLastStandUsed keep a per-chestplate cooldown in the stack's
 * custom data. damageSet applies extra durability loss to whichever set pieces are worn.
 */
package com.example.template.armor;

import com.example.template.entity.AntimatterArrowEntity;
import com.example.template.registry.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class BlastGuardArmor {
    /**
     * 1800 ticks is 90 seconds at 20 ticks per second, measured in level game time.
     */
    public static final int LAST_STAND_COOLDOWN_TICKS = 1800;
    /**
     * The timestamp lives on the chestplate stack, so the cooldown travels with that item and not
     * with the player.
     */
    private static final String LAST_STAND_TIME_KEY = "template_mod_blast_guard_last_stand";

    private BlastGuardArmor() {
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).getItem() == ModItems.BLAST_GUARD_HELMET
                && entity.getItemBySlot(EquipmentSlot.CHEST).getItem() == ModItems.BLAST_GUARD_CHESTPLATE
                && entity.getItemBySlot(EquipmentSlot.LEGS).getItem() == ModItems.BLAST_GUARD_LEGGINGS
                && entity.getItemBySlot(EquipmentSlot.FEET).getItem() == ModItems.BLAST_GUARD_BOOTS;
    }

    /**
     * Returns a fraction from 0 to 1. Branches are tested in order: antimatter arrows, then fall,
     * then explosion or fire. An antimatter hit never gets the per-piece sum, and a fall never
     * does either. Example for explosions: helmet, chestplate and leggings give 0.15 + 0.30 + 0.22
     * = 0.67. The full set sums to 0.85, which equals the explosion cap. A source tagged as both
     * fire and explosion uses the lower 0.75 fire cap.
     */
    public static float getDamageReduction(LivingEntity entity, DamageSource source) {
        if (isAntimatter(source)) {
            return hasFullSet(entity) ? 0.60F : 0.0F;
        }

        if (source.is(DamageTypeTags.IS_FALL)) {
            if (hasFullSet(entity)) {
                return 0.80F;
            }
            // Without the full set, boots alone still halve fall damage; the other pieces add
            // nothing for falls.
            return entity.getItemBySlot(EquipmentSlot.FEET).getItem() == ModItems.BLAST_GUARD_BOOTS ? 0.50F : 0.0F;
        }

        if (!source.is(DamageTypeTags.IS_EXPLOSION) && !source.is(DamageTypeTags.IS_FIRE)) {
            return 0.0F;
        }

        float reduction = 0.0F;
        if (entity.getItemBySlot(EquipmentSlot.HEAD).getItem() == ModItems.BLAST_GUARD_HELMET) {
            reduction += 0.15F;
        }
        if (entity.getItemBySlot(EquipmentSlot.CHEST).getItem() == ModItems.BLAST_GUARD_CHESTPLATE) {
            reduction += 0.30F;
        }
        if (entity.getItemBySlot(EquipmentSlot.LEGS).getItem() == ModItems.BLAST_GUARD_LEGGINGS) {
            reduction += 0.22F;
        }
        if (entity.getItemBySlot(EquipmentSlot.FEET).getItem() == ModItems.BLAST_GUARD_BOOTS) {
            reduction += 0.18F;
        }

        float cap = source.is(DamageTypeTags.IS_FIRE) ? 0.75F : 0.85F;
        return Math.min(cap, reduction);
    }

    /**
     * Ready when the full set is worn and at least 1800 game ticks have passed since the stored
     * time. Example: used at tick 10000, it is ready again from tick 11800.
     */
    public static boolean canTriggerLastStand(ServerPlayer player) {
        if (!hasFullSet(player)) {
            return false;
        }

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        CustomData data = chest.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Far-past default so a never-used chestplate is always ready without overflowing the subtraction
        long last = data.copyTag().getLongOr(LAST_STAND_TIME_KEY, Long.MIN_VALUE / 2);
        return player.level().getGameTime() - last >= LAST_STAND_COOLDOWN_TICKS;
    }

    /**
     * Stores the current game time under the cooldown key. The chestplate slot is not checked
     * here; the death handler calls this only after canTriggerLastStand has confirmed the full
     * set.
     */
    public static void markLastStandUsed(ServerPlayer player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        long time = player.level().getGameTime();
        CustomData.update(DataComponents.CUSTOM_DATA, chest, tag -> tag.putLong(LAST_STAND_TIME_KEY, time));
    }

    /**
     * amount is durability loss per piece. Slots holding anything other than the matching Blast
     * Guard piece are skipped, so a partial set wears only the pieces actually worn.
     */
    public static void damageSet(LivingEntity entity, int amount) {
        damagePiece(entity, EquipmentSlot.HEAD, ModItems.BLAST_GUARD_HELMET, amount);
        damagePiece(entity, EquipmentSlot.CHEST, ModItems.BLAST_GUARD_CHESTPLATE, amount);
        damagePiece(entity, EquipmentSlot.LEGS, ModItems.BLAST_GUARD_LEGGINGS, amount);
        damagePiece(entity, EquipmentSlot.FEET, ModItems.BLAST_GUARD_BOOTS, amount);
    }

    /**
     * Only the arrow entity itself counts, because getDirectEntity is the projectile and not
     * whoever fired it.
     */
    private static boolean isAntimatter(DamageSource source) {
        return source.getDirectEntity() instanceof AntimatterArrowEntity;
    }

    private static void damagePiece(LivingEntity entity, EquipmentSlot slot, Item expected, int amount) {
        ItemStack stack = entity.getItemBySlot(slot);
        if (stack.getItem() != expected || stack.isEmpty()) {
            return;
        }
        // hurtAndBreak uses the slot to break the stack and remove it from the entity once
        // durability runs out.
        stack.hurtAndBreak(amount, entity, slot);
    }
}
