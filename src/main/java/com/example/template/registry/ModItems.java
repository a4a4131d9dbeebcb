/*
 * Builds and registers the mod's items in the built-in item registry: ten arrows, two staves and
 * four armor pieces. As with the entities, registration runs in static field initializers in
 * textual order on first class initialization, and register() only logs so that calling it
 * triggers that step. Each item's Item.Properties is given setId with the same key it is
 * registered under, so the item's id matches its registry entry.
 */
package com.example.template.registry;

import com.example.template.TemplateMod;
import com.example.template.item.BlastGuardArmorItem;
import com.example.template.item.ExplosiveArrowItem;
import com.example.template.item.MeteorStaffItem;
import com.example.template.item.SpecialArrowItem;
import com.example.template.item.SpecialArrowKind;
import com.example.template.item.StrongExplosiveArrowItem;
import com.example.template.item.UltimateExplosiveArrowItem;
import com.example.template.item.WitherSkeletonStaffItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.equipment.ArmorType;

public final class ModItems {
    /**
     * These paths repeat the entity key paths, but they live in the item registry, so the matching
     * names do not clash.
     */
    public static final ResourceKey<Item> EXPLOSIVE_ARROW_KEY = itemKey("explosive_arrow");
    public static final ResourceKey<Item> STRONG_EXPLOSIVE_ARROW_KEY = itemKey("strong_explosive_arrow");
    public static final ResourceKey<Item> ULTIMATE_EXPLOSIVE_ARROW_KEY = itemKey("ultimate_explosive_arrow");
    public static final ResourceKey<Item> CLUSTER_EXPLOSIVE_ARROW_KEY = itemKey("cluster_explosive_arrow");
    public static final ResourceKey<Item> TIMED_EXPLOSIVE_ARROW_KEY = itemKey("timed_explosive_arrow");
    public static final ResourceKey<Item> HOMING_EXPLOSIVE_ARROW_KEY = itemKey("homing_explosive_arrow");
    public static final ResourceKey<Item> IMPLOSION_ARROW_KEY = itemKey("implosion_arrow");
    public static final ResourceKey<Item> LAVA_ARROW_KEY = itemKey("lava_arrow");
    public static final ResourceKey<Item> DRILL_ARROW_KEY = itemKey("drill_arrow");
    public static final ResourceKey<Item> ANTIMATTER_ARROW_KEY = itemKey("antimatter_arrow");

    public static final ResourceKey<Item> METEOR_STAFF_KEY = itemKey("meteor_staff");
    public static final ResourceKey<Item> WITHER_SKELETON_STAFF_KEY = itemKey("wither_skeleton_staff");
    public static final ResourceKey<Item> BLAST_GUARD_HELMET_KEY = itemKey("blast_guard_helmet");
    public static final ResourceKey<Item> BLAST_GUARD_CHESTPLATE_KEY = itemKey("blast_guard_chestplate");
    public static final ResourceKey<Item> BLAST_GUARD_LEGGINGS_KEY = itemKey("blast_guard_leggings");
    public static final ResourceKey<Item> BLAST_GUARD_BOOTS_KEY = itemKey("blast_guard_boots");

    /**
     * The first three arrows each have their own item class. The remaining seven share
     * SpecialArrowItem through registerArrow.
     */
    public static final Item EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ITEM,
            EXPLOSIVE_ARROW_KEY,
            new ExplosiveArrowItem(new Item.Properties().setId(EXPLOSIVE_ARROW_KEY))
    );

    public static final Item STRONG_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ITEM,
            STRONG_EXPLOSIVE_ARROW_KEY,
            new StrongExplosiveArrowItem(new Item.Properties().setId(STRONG_EXPLOSIVE_ARROW_KEY))
    );

    public static final Item ULTIMATE_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ITEM,
            ULTIMATE_EXPLOSIVE_ARROW_KEY,
            new UltimateExplosiveArrowItem(new Item.Properties().setId(ULTIMATE_EXPLOSIVE_ARROW_KEY))
    );

    /**
     * These seven arrows share one item class and are told apart only by the SpecialArrowKind
     * passed in.
     */
    public static final Item CLUSTER_EXPLOSIVE_ARROW = registerArrow(CLUSTER_EXPLOSIVE_ARROW_KEY, SpecialArrowKind.CLUSTER);
    public static final Item TIMED_EXPLOSIVE_ARROW = registerArrow(TIMED_EXPLOSIVE_ARROW_KEY, SpecialArrowKind.TIMED);
    public static final Item HOMING_EXPLOSIVE_ARROW = registerArrow(HOMING_EXPLOSIVE_ARROW_KEY, SpecialArrowKind.HOMING);
    public static final Item IMPLOSION_ARROW = registerArrow(IMPLOSION_ARROW_KEY, SpecialArrowKind.IMPLOSION);
    public static final Item LAVA_ARROW = registerArrow(LAVA_ARROW_KEY, SpecialArrowKind.LAVA);
    public static final Item DRILL_ARROW = registerArrow(DRILL_ARROW_KEY, SpecialArrowKind.DRILL);
    public static final Item ANTIMATTER_ARROW = registerArrow(ANTIMATTER_ARROW_KEY, SpecialArrowKind.ANTIMATTER);

    /**
     * stacksTo(1) allows one staff per slot, and fireResistant lets the dropped item survive fire
     * and lava.
     */
    public static final Item METEOR_STAFF = Registry.register(
            BuiltInRegistries.ITEM,
            METEOR_STAFF_KEY,
            new MeteorStaffItem(new Item.Properties().setId(METEOR_STAFF_KEY).stacksTo(1).fireResistant())
    );

    /**
     * Has the same single-stack and fire-resistant settings as the meteor staff, plus EPIC rarity.
     */
    public static final Item WITHER_SKELETON_STAFF = Registry.register(
            BuiltInRegistries.ITEM,
            WITHER_SKELETON_STAFF_KEY,
            new WitherSkeletonStaffItem(new Item.Properties().setId(WITHER_SKELETON_STAFF_KEY).stacksTo(1)
                    .fireResistant()
                    .rarity(Rarity.EPIC))
    );

    /**
     * Each armor piece takes its slot from the ArmorType given here.
     */
    public static final Item BLAST_GUARD_HELMET = registerArmor(BLAST_GUARD_HELMET_KEY, ArmorType.HELMET);
    public static final Item BLAST_GUARD_CHESTPLATE = registerArmor(BLAST_GUARD_CHESTPLATE_KEY, ArmorType.CHESTPLATE);
    public static final Item BLAST_GUARD_LEGGINGS = registerArmor(BLAST_GUARD_LEGGINGS_KEY, ArmorType.LEGGINGS);
    public static final Item BLAST_GUARD_BOOTS = registerArmor(BLAST_GUARD_BOOTS_KEY, ArmorType.BOOTS);

    private ModItems() {
    }

    private static ResourceKey<Item> itemKey(final String path) {
        return ResourceKey.create(Registries.ITEM, TemplateMod.id(path));
    }

    /**
     * Wraps the kind and an id-stamped Properties in a SpecialArrowItem and returns the registered
     * instance.
     */
    private static Item registerArrow(final ResourceKey<Item> key, final SpecialArrowKind kind) {
        return Registry.register(BuiltInRegistries.ITEM, key, new SpecialArrowItem(kind, new Item.Properties().setId(key)));
    }

    /**
     * The same ArmorType goes to both the item and humanoidArmor, so the item's slot matches the
     * slot the BLAST_GUARD material is applied for. Every piece is fire-resistant and EPIC.
     */
    private static Item registerArmor(final ResourceKey<Item> key, final ArmorType type) {
        return Registry.register(
                BuiltInRegistries.ITEM,
                key,
                new BlastGuardArmorItem(type, new Item.Properties()
                        .setId(key)
                        .humanoidArmor(ModArmorMaterials.BLAST_GUARD, type)
                        .fireResistant()
                        .rarity(Rarity.EPIC))
        );
    }

    /**
     * Only logs; the call exists to force the static registrations above to run.
     */
    public static void register() {
        TemplateMod.LOGGER.info("Registered Template Mod items.");
    }
}
