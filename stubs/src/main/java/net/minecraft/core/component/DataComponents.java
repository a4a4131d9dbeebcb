// Stand-in for Minecraft's DataComponents: the item component types the host and the mod use.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Only six component types are defined, each just a named key. The game's component types also
 * carry codecs.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.named("custom_data");
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.named("max_damage");
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.named("damage");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = DataComponentType.named("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = DataComponentType.named("stored_enchantments");
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = DataComponentType.named("charged_projectiles");

    private DataComponents() {
    }
}
