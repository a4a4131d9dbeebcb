// Stand-in for Minecraft's ClipContext: a ray from one point to another and what it stops at.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    boolean hits(BlockState state) {
        // Only lava counts as fluid, and blocks are hit by solidity, not by Minecraft's collision
        // shapes.
        boolean liquid = state.is(Blocks.LAVA);
        if (liquid) return fluid == Fluid.ANY;
        return block == Block.COLLIDER ? state.isSolid() : !state.isAir();
    }

    public enum Block { COLLIDER }

    public enum Fluid { NONE, ANY }
}
