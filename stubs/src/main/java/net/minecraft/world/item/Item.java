// Stand-in for Minecraft's Item: an item kind with its properties and default behaviour hooks.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.Level;

public class Item {
    private final ResourceKey<Item> id;
    private final int maxStackSize, maxDamage;

    public Item(Properties p) {
        if (p.id == null) throw new NullPointerException("Item id not set");
        id = p.id; maxStackSize = p.maxStackSize; maxDamage = p.maxDamage;
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getDefaultMaxDamage() { return maxDamage; }
    /**
     * Gives "item." plus the namespace and the path as they stand, so a '/' in the path is kept,
     * whereas Minecraft turns each '/' into '.'.
     */
    public String getDescriptionId() { return "item." + id.location().getNamespace() + "." + id.location().getPath(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { return false; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) {}
    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }

    @Override public String toString() { return id.location().toString(); }

    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64, maxDamage;
        /**
         * Rarity and fire resistance are stored here but change nothing about the item, unlike
         * Minecraft, where they become stack components.
         */
        Rarity rarity;
        boolean fireResistant;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int n) { maxStackSize = n; return this; }
        public Properties durability(int d) { maxDamage = d; maxStackSize = 1; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        /**
         * Sets only durability, whereas Minecraft also adds the armor attributes, the
         * enchantability, the equippable component and the repair item.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            return durability(type.getDurability(material.durability()));
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;
        HolderLookup.Provider registries();
    }
}
