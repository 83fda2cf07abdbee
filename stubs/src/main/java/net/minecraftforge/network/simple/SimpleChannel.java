// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.mojang.logging.LogUtils;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * A channel of indexed message types. Sending encodes the message (its index, then its encoder)
 * into a FriendlyByteBuf, and the receiving side (the one local client, or the integrated server)
 * decodes it and calls the handler at once.
 */
public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final String name;
    private final String version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    /** Host-only: made by NetworkRegistry.ChannelBuilder. */
    public SimpleChannel(String name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** From the client to the server it plays on; the handler's sender is this client's ServerPlayer. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        IntegratedServer server = mc == null ? null : mc.m_91092_();
        if (server == null || mc.f_91074_ == null) {
            LOGGER.warn("Dropped {} on {}: no connection to a server", message.getClass().getSimpleName(), name);
            return;
        }
        ServerPlayer sender = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
        if (sender == null) {
            LOGGER.warn("Dropped {} on {}: the client's player is not on the server", message.getClass().getSimpleName(), name);
            return;
        }
        transmit(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** From the server to the clients the target names; this host has one client, the local player's. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) {
            return; // no client connected
        }
        UUID local = mc.f_91074_.m_20148_();
        if (target.getDistributor() == PacketDistributor.PLAYER) {
            Object player = target.getInput();
            if (!(player instanceof ServerPlayer sp)) {
                throw new IllegalArgumentException("PacketDistributor.PLAYER needs a ServerPlayer, got " + player);
            }
            // A PLAYER target other than the local player is dropped silently here, whereas Forge
            // sends the message to that player's own connection.
            if (!local.equals(sp.m_20148_())) {
                return; // that player has no client here
            }
        } else if (target.getDistributor() != PacketDistributor.ALL) {
            throw new IllegalArgumentException("Unsupported packet target " + target.getDistributor());
        }
        transmit(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void transmit(M message, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " for channel " + name);
        }
        // Both ends must accept each other's protocol version for the channel to be open.
        if (!clientAccepted.test(version) || !serverAccepted.test(version)) {
            LOGGER.warn("Dropped {} on {}: protocol version {} not accepted", message.getClass().getSimpleName(), name, version);
            return;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        try {
            buf.writeInt(codec.index);
            codec.encoder.accept(message, buf);
            // Decodes and runs the handler at once, inside this call and on the caller's thread,
            // whereas Forge writes the bytes to the connection and the other side handles them
            // later.
            receive(buf, direction, sender);
        } finally {
            buf.release();
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        int index = buf.readInt();
        Codec<M> codec = (Codec<M>) byIndex.get(index);
        if (codec == null) {
            LOGGER.error("Received unknown message index {} on channel {}", index, name);
            return;
        }
        if (codec.direction != null && codec.direction != direction) {
            LOGGER.error("Received {} on channel {} going {}, but it is registered {}",
                    codec.type.getSimpleName(), name, direction, codec.direction);
            return;
        }
        M decoded = codec.decoder.apply(buf);
        if (buf.readableBytes() > 0) {
            LOGGER.warn("{} on channel {} left {} bytes unread", codec.type.getSimpleName(), name, buf.readableBytes());
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.consumer.accept(decoded, () -> context);
        if (!context.getPacketHandled()) {
            LOGGER.warn("{} on channel {} was not marked handled", codec.type.getSimpleName(), name);
        }
    }

    private static final class Codec<M> {
        final Class<M> type;
        final int index;
        final NetworkDirection direction;
        final BiConsumer<M, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, M> decoder;
        final BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        Codec(MessageBuilder<M> b) {
            this.type = b.type;
            this.index = b.index;
            this.direction = b.direction;
            this.encoder = b.encoder;
            this.decoder = b.decoder;
            this.consumer = b.consumer;
        }
    }

    /** Describes one message type: how to write, read and handle it. */
    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler, called on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Stores the handler as given, so it runs directly and must mark the packet handled
            // itself, whereas Forge's consumerMainThread queues the handler on the main thread and
            // marks the packet handled for it.
            this.consumer = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            if (channel.byType.containsKey(type) || channel.byIndex.containsKey(index)) {
                throw new IllegalArgumentException("Message " + type.getName() + " or index " + index
                        + " already registered on channel " + channel.name);
            }
            Codec<M> codec = new Codec<>(this);
            channel.byType.put(type, codec);
            channel.byIndex.put(index, codec);
        }
    }
}
