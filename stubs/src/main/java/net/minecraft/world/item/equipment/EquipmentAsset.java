// Stand-in for Minecraft's EquipmentAsset: marker type for worn-equipment render assets.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {}
