// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;

public class NetworkEvent {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** What a message handler learns about the message it handles. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** Host-only; sender is null on the client. */
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The player who sent it (PLAY_TO_SERVER), or null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Runs the work at once: the host is single-threaded, so the handler is already on the
         * main thread. A failure is logged, as the game's main thread does.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LOGGER.error("Error executing task on {}", direction, e);
                return CompletableFuture.failedFuture(e);
            }
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
