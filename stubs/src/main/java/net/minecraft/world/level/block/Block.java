// Stand-in for Minecraft's Block: a named block kind with solidity and hardness, one state each.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    public final boolean solid;
    public final float destroySpeed;
    private final BlockState state = new BlockState(this);

    public Block(String name, boolean solid, float destroySpeed) {
        this.name = name;
        this.solid = solid;
        this.destroySpeed = destroySpeed;
    }

    public BlockState defaultBlockState() { return state; }

    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
