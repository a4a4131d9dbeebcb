/*
 * Holds registry keys for six data-driven enchantments, plus helpers that resolve them against a
 * registry lookup and wrap them in enchanted books. The keys only name the enchantments; each
 * accessor looks its key up at call time and throws if the registry or entry is absent. Each book
 * helper builds a book holding one enchantment. Immortality and Godslayer are fixed at level 1,
 * and the other four take the caller's level.
 */
package com.example.template.registry;

import com.example.template.TemplateMod;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public final class ModEnchantments {
    /**
     * A data pack must define an enchantment under this id for the lookups below to succeed.
     */
    public static final ResourceKey<Enchantment> IMMORTALITY = ResourceKey.create(
            Registries.ENCHANTMENT,
            TemplateMod.id("immortality")
    );
    public static final ResourceKey<Enchantment> GODSLAYER = ResourceKey.create(
            Registries.ENCHANTMENT,
            TemplateMod.id("godslayer")
    );
    public static final ResourceKey<Enchantment> SHARPNESS_PLUS = ResourceKey.create(
            Registries.ENCHANTMENT,
            TemplateMod.id("sharpness_plus")
    );
    public static final ResourceKey<Enchantment> POWER_PLUS = ResourceKey.create(
            Registries.ENCHANTMENT,
            TemplateMod.id("power_plus")
    );
    public static final ResourceKey<Enchantment> THORNS_PLUS = ResourceKey.create(
            Registries.ENCHANTMENT,
            TemplateMod.id("thorns_plus")
    );
    public static final ResourceKey<Enchantment> UNBREAKING_PLUS = ResourceKey.create(
            Registries.ENCHANTMENT,
            TemplateMod.id("unbreaking_plus")
    );

    /**
     * Only static keys and helpers, so there are no instances.
     */
    private ModEnchantments() {
    }

    /**
     * `getOrThrow` fails if the entry is missing; pass a provider from a loaded world, such as
     * `level.registryAccess()`.
     */
    public static Holder<Enchantment> immortality(HolderLookup.Provider registries) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(IMMORTALITY);
    }

    /**
     * Level is fixed at 1; the wandering trader offer uses this book.
     */
    public static ItemStack createImmortalityBook(HolderLookup.Provider registries) {
        return EnchantmentHelper.createBook(new EnchantmentInstance(immortality(registries), 1));
    }

    public static Holder<Enchantment> godslayer(HolderLookup.Provider registries) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(GODSLAYER);
    }

    public static ItemStack createGodslayerBook(HolderLookup.Provider registries) {
        return EnchantmentHelper.createBook(new EnchantmentInstance(godslayer(registries), 1));
    }

    public static Holder<Enchantment> sharpnessPlus(HolderLookup.Provider registries) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(SHARPNESS_PLUS);
    }

    /**
     * The level is passed on unchecked; for example, 7 makes a level-7 book even above the
     * enchantment's own maximum.
     */
    public static ItemStack createSharpnessPlusBook(HolderLookup.Provider registries, int level) {
        return EnchantmentHelper.createBook(new EnchantmentInstance(sharpnessPlus(registries), level));
    }

    public static Holder<Enchantment> powerPlus(HolderLookup.Provider registries) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(POWER_PLUS);
    }

    /**
     * Same pattern as the sharpness book: the resolved holder is paired with the caller's level.
     */
    public static ItemStack createPowerPlusBook(HolderLookup.Provider registries, int level) {
        return EnchantmentHelper.createBook(new EnchantmentInstance(powerPlus(registries), level));
    }

    public static Holder<Enchantment> thornsPlus(HolderLookup.Provider registries) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(THORNS_PLUS);
    }

    public static ItemStack createThornsPlusBook(HolderLookup.Provider registries, int level) {
        return EnchantmentHelper.createBook(new EnchantmentInstance(thornsPlus(registries), level));
    }

    public static Holder<Enchantment> unbreakingPlus(HolderLookup.Provider registries) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(UNBREAKING_PLUS);
    }

    /**
     * Like the other level-taking helpers, this throws before building a book if the key is not in
     * the registry.
     */
    public static ItemStack createUnbreakingPlusBook(HolderLookup.Provider registries, int level) {
        return EnchantmentHelper.createBook(new EnchantmentInstance(unbreakingPlus(registries), level));
    }
}
