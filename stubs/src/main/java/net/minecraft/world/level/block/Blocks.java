// Stand-in for Minecraft's Blocks: the block kinds the mod and the host's flat world use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", false, 0);
    public static final Block STONE = new Block("stone", true, 1.5F);
    public static final Block BEDROCK = new Block("bedrock", true, -1);
    public static final Block LAVA = new Block("lava", false, 100);
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, 0.5F);
    public static final Block FIRE = new Block("fire", false, 0);
    public static final Block FLETCHING_TABLE = new Block("fletching_table", true, 2.5F);
    public static final Block DISPENSER = new DispenserBlock();
}
