// Stand-in for Minecraft's CrossbowItem: its loaded ammo lives in the CHARGED_PROJECTILES component.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) { super(properties); }
}
