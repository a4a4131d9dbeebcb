/*
 * Tells an item model whether the launcher being drawn holds one particular explosive arrow, so
 * each arrow kind can pick its own model. Each of the ten unit codecs fixes one kind, and type()
 * maps a kind back to its codec, so a property read from a model file keeps its codec. get first
 * checks the arrows already loaded into the stack, then the arrow a player would draw while using
 * that same stack.
 */
package com.example.template.client;

import com.example.template.registry.ModItems;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;

public record ExplosiveArrowAmmoProperty(int kind) implements ConditionalItemModelProperty {
	private static final int RED = 0;
	private static final int STRONG = 1;
	private static final int ULTIMATE = 2;
	private static final int CLUSTER = 3;
	private static final int TIMED = 4;
	private static final int HOMING = 5;
	private static final int IMPLOSION = 6;
	private static final int LAVA = 7;
	private static final int DRILL = 8;
	private static final int ANTIMATTER = 9;

	/**
	 * A unit codec stores no fields, so the kind comes only from which codec decoded the model
	 * entry: decoding through STRONG_CODEC always gives kind 1.
	 */
	public static final MapCodec<ExplosiveArrowAmmoProperty> RED_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(RED));
	public static final MapCodec<ExplosiveArrowAmmoProperty> STRONG_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(STRONG));
	public static final MapCodec<ExplosiveArrowAmmoProperty> ULTIMATE_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(ULTIMATE));
	public static final MapCodec<ExplosiveArrowAmmoProperty> CLUSTER_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(CLUSTER));
	public static final MapCodec<ExplosiveArrowAmmoProperty> TIMED_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(TIMED));
	public static final MapCodec<ExplosiveArrowAmmoProperty> HOMING_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(HOMING));
	public static final MapCodec<ExplosiveArrowAmmoProperty> IMPLOSION_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(IMPLOSION));
	public static final MapCodec<ExplosiveArrowAmmoProperty> LAVA_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(LAVA));
	public static final MapCodec<ExplosiveArrowAmmoProperty> DRILL_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(DRILL));
	public static final MapCodec<ExplosiveArrowAmmoProperty> ANTIMATTER_CODEC = MapCodec.unit(new ExplosiveArrowAmmoProperty(ANTIMATTER));

	@Override
	public boolean get(ItemStack bow, ClientLevel level, LivingEntity user, int seed, ItemDisplayContext context) {
		Item ammo = this.targetItem();
		// A stack without the component, such as a plain bow or an unloaded crossbow, gets the
		// empty list and simply fails this check.
		ChargedProjectiles projectiles = bow.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
		if (projectiles.contains(ammo)) {
			return true;
		}

		// Reached only while this exact stack instance is being used. A player holding a bow
		// without drawing it gives false even with explosive arrows in the inventory.
		if (user instanceof Player player && user.isUsingItem() && user.getUseItem() == bow) {
			ItemStack projectile = player.getProjectile(bow);
			return !projectile.isEmpty() && projectile.getItem() == ammo;
		}
		return false;
	}

	private Item targetItem() {
		// Kind 0 and any unlisted value fall to the basic explosive arrow. This switch and the one
		// in type() must stay case-for-case aligned, or an item and its codec would describe
		// different kinds.
		return switch (this.kind) {
			case STRONG -> ModItems.STRONG_EXPLOSIVE_ARROW;
			case ULTIMATE -> ModItems.ULTIMATE_EXPLOSIVE_ARROW;
			case CLUSTER -> ModItems.CLUSTER_EXPLOSIVE_ARROW;
			case TIMED -> ModItems.TIMED_EXPLOSIVE_ARROW;
			case HOMING -> ModItems.HOMING_EXPLOSIVE_ARROW;
			case IMPLOSION -> ModItems.IMPLOSION_ARROW;
			case LAVA -> ModItems.LAVA_ARROW;
			case DRILL -> ModItems.DRILL_ARROW;
			case ANTIMATTER -> ModItems.ANTIMATTER_ARROW;
			default -> ModItems.EXPLOSIVE_ARROW;
		};
	}

	@Override
	public MapCodec<? extends ConditionalItemModelProperty> type() {
		// Unknown kinds map to RED_CODEC, matching the default item chosen in targetItem.
		return switch (this.kind) {
			case STRONG -> STRONG_CODEC;
			case ULTIMATE -> ULTIMATE_CODEC;
			case CLUSTER -> CLUSTER_CODEC;
			case TIMED -> TIMED_CODEC;
			case HOMING -> HOMING_CODEC;
			case IMPLOSION -> IMPLOSION_CODEC;
			case LAVA -> LAVA_CODEC;
			case DRILL -> DRILL_CODEC;
			case ANTIMATTER -> ANTIMATTER_CODEC;
			default -> RED_CODEC;
		};
	}
}
