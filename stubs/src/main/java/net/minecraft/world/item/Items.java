// Stand-in for Minecraft's Items: the vanilla items the mod and the host use, registered under minecraft:.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item TNT = register("tnt", Item::new, new Item.Properties());
    public static final Item MAGMA_BLOCK = register("magma_block", Item::new, new Item.Properties());
    /**
     * Only durability is set, whereas Minecraft's swords and axes also carry a tool material plus
     * attack damage and speed attributes.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().durability(1561));
    public static final Item NETHERITE_SWORD = register("netherite_sword", Item::new, new Item.Properties().durability(2031).fireResistant());
    public static final Item NETHERITE_AXE = register("netherite_axe", Item::new, new Item.Properties().durability(2031).fireResistant());
    public static final Item BOW = register("bow", BowItem::new, new Item.Properties().durability(384));
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new, new Item.Properties().durability(465));
    public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
    /**
     * This is a plain Item, not Minecraft's SpectralArrowItem, so BowItem shoots it as an ordinary
     * arrow.
     */
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", Item::new, new Item.Properties());
    public static final Item FIREWORK_STAR = register("firework_star", Item::new, new Item.Properties());
    public static final Item EMERALD = register("emerald", Item::new, new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new, new Item.Properties().fireResistant());
    public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item COD = register("cod", Item::new, new Item.Properties());
    public static final Item STRING = register("string", Item::new, new Item.Properties());
    public static final Item BONE = register("bone", Item::new, new Item.Properties());

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
