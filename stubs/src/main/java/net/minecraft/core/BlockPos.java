// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.core;

/** A block position. Moving it (above, below, offset) gives a new immutable position. */
public class BlockPos extends Vec3i {
    private static final int XZ_BITS = 26, Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1;
    private static final int X_SHIFT = Y_BITS + XZ_BITS, Z_SHIFT = Y_BITS;

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** Packs x (26 bits), z (26 bits) and y (12 bits) into a long. */
    public long m_121878_() {
        return ((long) x & XZ_MASK) << X_SHIFT | ((long) z & XZ_MASK) << Z_SHIFT | ((long) y & Y_MASK);
    }

    public static BlockPos m_122022_(long packed) {
        int x = (int) (packed << (64 - X_SHIFT - XZ_BITS) >> (64 - XZ_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        int z = (int) (packed << (64 - Z_SHIFT - XZ_BITS) >> (64 - XZ_BITS));
        return new BlockPos(x, y, z);
    }

    public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }
    public BlockPos m_6630_(int n) { return n == 0 ? immutable() : new BlockPos(x, y + n, z); }
    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos immutable() { return this; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    /** A position that can be moved in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos m_122184_(int dx, int dy, int dz) { return set(x + dx, y + dy, z + dz); }
        public MutableBlockPos m_142448_(int y) { this.y = y; return this; }

        @Override public BlockPos immutable() { return new BlockPos(x, y, z); }
    }
}
