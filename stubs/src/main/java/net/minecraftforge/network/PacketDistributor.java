// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Who a server-to-client message goes to. */
public final class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    /** Every connected player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");

    /**
     * Only PLAYER and ALL exist here, while Forge also defines targets such as TRACKING_ENTITY and
     * DIMENSION.
     */
    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, () -> null);
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }

        /** Host-only. */
        public PacketDistributor<?> getDistributor() {
            return distributor;
        }

        /** Host-only: the argument (the player for PLAYER), read when sending. */
        public Object getInput() {
            return input.get();
        }
    }
}
