/*
 * Defines the Blast Guard armor material, along with its equipment asset key and the item tag that
 * repairs it.
 */
package com.example.template.registry;

import com.example.template.TemplateMod;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class ModArmorMaterials {
    /**
     * Keyed under the equipment asset root, so it names the equipment model used to draw the armor
     * when worn.
     */
    public static final ResourceKey<EquipmentAsset> BLAST_GUARD_ASSET = ResourceKey.create(
            EquipmentAssets.ROOT_ID,
            TemplateMod.id("blast_guard")
    );
    /**
     * Items in this tag repair Blast Guard pieces in an anvil.
     */
    public static final TagKey<Item> REPAIRS_BLAST_GUARD_ARMOR = TagKey.create(
            Registries.ITEM,
            TemplateMod.id("repairs_blast_guard_armor")
    );

    /**
     * Arguments in order: durability multiplier 45, defense per armor type, enchantability 18,
     * equip sound, toughness 4.0, knockback resistance 0.225, repair tag and asset key.
     */
    public static final ArmorMaterial BLAST_GUARD = new ArmorMaterial(
            45,
            Map.of(
                    ArmorType.HELMET, 4,
                    ArmorType.CHESTPLATE, 9,
                    ArmorType.LEGGINGS, 7,
                    ArmorType.BOOTS, 4,
                    ArmorType.BODY, 12
            ),
            18,
            SoundEvents.ARMOR_EQUIP_NETHERITE,
            4.0F,
            0.225F,
            REPAIRS_BLAST_GUARD_ARMOR,
            BLAST_GUARD_ASSET
    );

    private ModArmorMaterials() {
    }
}
