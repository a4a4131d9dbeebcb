// Stand-in for Minecraft's BlockState: the single state of a block kind.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return block.solid; }
    /**
     * The face is ignored here and solidity alone answers, unlike Minecraft, which checks the
     * block's collision shape on that face.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.solid; }
    public float getDestroySpeed(Level level, BlockPos pos) { return block.destroySpeed; }

    public boolean canSurvive(Level level, BlockPos pos) {
        // Only fire is checked here, and only for a sturdy block below; Minecraft checks each
        // block kind, and also lets fire stand next to flammable blocks.
        if (block != Blocks.FIRE) return true;
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override public String toString() { return "Block{minecraft:" + block.name + "}"; }
}
