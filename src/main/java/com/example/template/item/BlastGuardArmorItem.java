/*
 * Armor item that always renders with the enchantment glint and adds two tooltip lines: an
 * explosion reduction percentage chosen by armor slot, and a full-set note.
 */
package com.example.template.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorType;

public class BlastGuardArmorItem extends Item {
    /**
     * Slot of this piece. In this class it is only read to pick the percentage shown in the
     * tooltip.
     */
    private final ArmorType armorType;

    public BlastGuardArmorItem(ArmorType armorType, Properties properties) {
        super(properties);
        this.armorType = armorType;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Returns true for every stack, so the glint shows even when the item carries no
        // enchantments.
        return true;
    }

    @Override
    public void appendHoverText(
        ItemStack stack,
        TooltipContext context,
        TooltipDisplay display,
        Consumer<Component> tooltipAdder,
        TooltipFlag type
    ) {
        super.appendHoverText(stack, context, display, tooltipAdder, type);
        // The slot percentage is the translation argument; for example, a chestplate passes 30.
        tooltipAdder.accept(Component.translatable("tooltip.template_mod.blast_guard.explosion", getExplosionReductionPercent())
            .withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltipAdder.accept(Component.translatable("tooltip.template_mod.blast_guard.full_set")
            .withStyle(ChatFormatting.AQUA));
    }

    private int getExplosionReductionPercent() {
        return switch (this.armorType) {
            case HELMET -> 15;
            case CHESTPLATE -> 30;
            case LEGGINGS -> 22;
            case BOOTS -> 18;
            // Any other armor type shows 0.
            default -> 0;
        };
    }
}
