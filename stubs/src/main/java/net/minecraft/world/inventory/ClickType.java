// Stand-in for Minecraft's ClickType: kinds of clicks on a menu slot.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
