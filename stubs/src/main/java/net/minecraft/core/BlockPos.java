// Stand-in for Minecraft's BlockPos: integer block coordinates (immutable, plus a mutable cursor).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class BlockPos {
    public static final Codec<BlockPos> CODEC = new Codec<>() {
        public Object encode(BlockPos pos) { return new int[] {pos.x, pos.y, pos.z}; }

        public BlockPos decode(Object data) { int[] xyz = (int[]) data; return new BlockPos(xyz[0], xyz[1], xyz[2]); }
    };
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<>() {
        public BlockPos decode(ByteBuf buf) { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }

        // Writes three full ints, 12 bytes in all. The game packs a position into a single long of
        // 8 bytes, so the two wire formats do not match.
        public void encode(ByteBuf buf, BlockPos pos) { buf.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z); }
    };
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Position p) { return containing(p.x(), p.y(), p.z()); }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos above() { return offset(0, 1, 0); }

    public BlockPos below() { return offset(0, -1, 0); }

    /**
     * Always builds a new copy. In the game, an immutable BlockPos returns itself, and only the
     * mutable one copies.
     */
    public BlockPos immutable() { return new BlockPos(x, y, z); }

    public MutableBlockPos mutable() { return new MutableBlockPos().set(x, y, z); }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos setY(int y) {
            this.y = y;
            return this;
        }
    }
}
