/*
 * Tracks an upgrade level on special arrow stacks, stored as one integer in the stack's custom
 * data component, and turns it into power and effect multipliers, a TNT cost, upgraded copies and
 * display text. getLevel is the one read path and clamps to 0..MAX_LEVEL, so every other method
 * sees a valid level even when the tag is missing or out of range. createUpgradedCopy is the only
 * writer. The summary and tooltip methods recompute the same per-level formulas for display.
 */
package com.example.template.upgrade;

import com.example.template.registry.ModItems;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ArrowUpgradeData {
	/**
	 * Caps both reads and writes, and is also the highest TNT cost and the level that turns the
	 * tooltip gold.
	 */
	public static final int MAX_LEVEL = 5;
	private static final String LEVEL_KEY = "template_mod_arrow_upgrade";

	private ArrowUpgradeData() {
	}

	public static boolean isSpecialArrow(ItemStack stack) {
		Item item = stack.getItem();
		return item == ModItems.EXPLOSIVE_ARROW
				|| item == ModItems.STRONG_EXPLOSIVE_ARROW
				|| item == ModItems.ULTIMATE_EXPLOSIVE_ARROW
				|| item == ModItems.CLUSTER_EXPLOSIVE_ARROW
				|| item == ModItems.TIMED_EXPLOSIVE_ARROW
				|| item == ModItems.HOMING_EXPLOSIVE_ARROW
				|| item == ModItems.IMPLOSION_ARROW
				|| item == ModItems.LAVA_ARROW
				|| item == ModItems.DRILL_ARROW
				|| item == ModItems.ANTIMATTER_ARROW;
	}

	/**
	 * Antimatter arrows count as special but are never upgradeable, and any arrow stops being
	 * upgradeable once it reaches MAX_LEVEL.
	 */
	public static boolean isUpgradeable(ItemStack stack) {
		return isSpecialArrow(stack)
				&& stack.getItem() != ModItems.ANTIMATTER_ARROW
				&& getLevel(stack) < MAX_LEVEL;
	}

	public static int getLevel(ItemStack stack) {
		CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		// Reads from a copied tag, so the stack is never changed. A missing key gives 0, a stored
		// 9 becomes 5 and a stored -2 becomes 0.
		return Math.clamp(customData.copyTag().getIntOr(LEVEL_KEY, 0), 0, MAX_LEVEL);
	}

	public static int getTntCost(ItemStack stack) {
		// Costs the level being reached: level 0 costs 1 and level 4 costs 5.
		return Math.min(MAX_LEVEL, getLevel(stack) + 1);
	}

	public static ItemStack createUpgradedCopy(ItemStack input) {
		// The result always holds one item whatever the input count, and the input stack itself is
		// not modified.
		ItemStack result = input.copyWithCount(1);
		// An input already at MAX_LEVEL stays at 5 instead of going higher.
		int newLevel = Math.min(MAX_LEVEL, getLevel(input) + 1);
		// Only the level key is written, so other custom data on the copy is kept.
		CustomData.update(DataComponents.CUSTOM_DATA, result, tag -> tag.putInt(LEVEL_KEY, newLevel));
		return result;
	}

	public static float scalePower(ItemStack stack, float basePower) {
		return basePower * powerMultiplier(stack);
	}

	public static double scaleEffect(ItemStack stack, double baseValue) {
		return baseValue * effectMultiplier(stack);
	}

	public static int scaleEffect(ItemStack stack, int baseValue) {
		// Rounds and then floors at 1, so base 3 at level 5 gives 3 × 1.5 = 4.5, which rounds to
		// 5, while base 0 still gives 1.
		return Math.max(1, (int) Math.round(scaleEffect(stack, (double) baseValue)));
	}

	public static float powerMultiplier(ItemStack stack) {
		// Adds 0.2 per level, so level 5 doubles the power.
		return 1.0F + getLevel(stack) * 0.2F;
	}

	public static double effectMultiplier(ItemStack stack) {
		// Adds 0.1 per level, so level 5 gives 1.5.
		return 1.0D + getLevel(stack) * 0.1D;
	}

	public static float getDisplayedPower(ItemStack stack) {
		float base = getBasePower(stack.getItem());
		// Items with no base power, such as the antimatter arrow, show 0 instead of a scaled
		// value.
		return base <= 0.0F ? 0.0F : scalePower(stack, base);
	}

	public static Component getEffectSummary(ItemStack stack) {
		int level = getLevel(stack);
		// The summary numbers match what scaleEffect produces.
		double multiplier = effectMultiplier(stack);
		Item item = stack.getItem();

		if (item == ModItems.CLUSTER_EXPLOSIVE_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.cluster", 8 + level * 2);
		}
		if (item == ModItems.TIMED_EXPLOSIVE_ARROW) {
			// The fuse shortens by 8 ticks per level, from 60 ticks (3.0 s) at level 0 to exactly
			// the 20-tick floor (1.0 s) at level 5.
			int durationTicks = Math.max(20, 60 - level * 8);
			return Component.translatable("screen.template_mod.fletching.effect.timed", formatSeconds(durationTicks));
		}
		if (item == ModItems.HOMING_EXPLOSIVE_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.homing", formatNumber(128.0D * multiplier), 22 + level * 4);
		}
		if (item == ModItems.IMPLOSION_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.implosion", formatNumber(13.0D * multiplier));
		}
		if (item == ModItems.LAVA_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.lava", 16 + level * 3, formatSeconds(100 + level * 20));
		}
		if (item == ModItems.DRILL_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.drill", 7 + level * 2);
		}
		if (item == ModItems.ULTIMATE_EXPLOSIVE_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.ultimate", 48 + level * 2, 30 + level * 3);
		}
		if (item == ModItems.ANTIMATTER_ARROW) {
			return Component.translatable("screen.template_mod.fletching.effect.antimatter");
		}
		// Explosive and strong explosive arrows, and any other item, fall through to the instant
		// summary.
		return Component.translatable("screen.template_mod.fletching.effect.instant");
	}

	public static void appendTooltip(ItemStack stack, Consumer<Component> tooltip) {
		if (!isSpecialArrow(stack)) {
			return;
		}

		// Antimatter arrows show only the not-upgradeable line, with no level or bonuses.
		if (stack.getItem() == ModItems.ANTIMATTER_ARROW) {
			tooltip.accept(Component.translatable("tooltip.template_mod.not_upgradeable").withStyle(ChatFormatting.DARK_PURPLE));
			return;
		}

		int level = getLevel(stack);
		tooltip.accept(Component.translatable("tooltip.template_mod.upgrade_level", level, MAX_LEVEL)
				.withStyle(level == MAX_LEVEL ? ChatFormatting.GOLD : ChatFormatting.GRAY));
		if (level > 0) {
			// Bonuses are shown as whole percentages, so level 3 shows a 60% power bonus and a 30%
			// effect bonus, with rounding removing float error.
			tooltip.accept(Component.translatable("tooltip.template_mod.power_bonus", Math.round((powerMultiplier(stack) - 1.0F) * 100.0F)).withStyle(ChatFormatting.RED));
			tooltip.accept(Component.translatable("tooltip.template_mod.effect_bonus", Math.round((effectMultiplier(stack) - 1.0D) * 100.0D)).withStyle(ChatFormatting.AQUA));
		}
	}

	/**
	 * Gives the unscaled power for each arrow type, and 0 for any item not listed.
	 */
	private static float getBasePower(Item item) {
		if (item == ModItems.EXPLOSIVE_ARROW) {
			return 12.0F;
		}
		if (item == ModItems.STRONG_EXPLOSIVE_ARROW) {
			return 40.0F;
		}
		if (item == ModItems.ULTIMATE_EXPLOSIVE_ARROW) {
			return 120.0F;
		}
		if (item == ModItems.CLUSTER_EXPLOSIVE_ARROW) {
			return 4.0F;
		}
		if (item == ModItems.TIMED_EXPLOSIVE_ARROW || item == ModItems.HOMING_EXPLOSIVE_ARROW || item == ModItems.LAVA_ARROW) {
			return 10.0F;
		}
		if (item == ModItems.IMPLOSION_ARROW || item == ModItems.DRILL_ARROW) {
			return 12.0F;
		}
		return 0.0F;
	}

	private static String formatNumber(double value) {
		return String.format(Locale.ROOT, "%.1f", value);
	}

	private static String formatSeconds(int ticks) {
		// Uses 20 ticks per second, so 100 ticks shows as "5.0". Locale.ROOT keeps a dot as the
		// decimal mark on every client.
		return String.format(Locale.ROOT, "%.1f", ticks / 20.0D);
	}
}
