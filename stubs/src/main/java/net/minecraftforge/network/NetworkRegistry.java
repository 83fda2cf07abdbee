// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** The named network channels of this game. */
public class NetworkRegistry {
    private static final Map<String, SimpleChannel> CHANNELS = new HashMap<>();

    /** Host-only: forgets every channel (a new boot). */
    public static synchronized void reset() {
        CHANNELS.clear();
    }

    private static synchronized SimpleChannel create(ResourceLocation name, String version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String key = name.toString();
        if (CHANNELS.containsKey(key)) {
            throw new IllegalArgumentException("Network channel " + key + " already registered.");
        }
        SimpleChannel channel = new SimpleChannel(key, version, clientAccepted, serverAccepted);
        CHANNELS.put(key, channel);
        return channel;
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            if (version == null || clientAccepted == null || serverAccepted == null) {
                throw new IllegalStateException("Channel " + name + " needs a protocol version and both accepted-version tests");
            }
            return create(name, version.get(), clientAccepted, serverAccepted);
        }
    }
}
