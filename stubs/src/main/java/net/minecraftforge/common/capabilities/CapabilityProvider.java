// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Base of objects that carry attached capabilities (entities). */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Posts AttachCapabilitiesEvent for this object and keeps the providers it collected. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r.isPresent()) {
                return r;
            }
        }
        return LazyOptional.empty();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    /** After this, getCapability gives empty until {@link #reviveCaps()}. */
    public void invalidateCaps() {
        // Here this only clears the flag; in Forge, invalidateCaps also runs the invalidation
        // listeners that AttachCapabilitiesEvent handlers added.
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    /** Each INBTSerializable provider's NBT under its key string. */
    public CompoundTag serializeCaps() {
        // Unlike Forge, which gives null when no capabilities were attached, this always returns a
        // tag, which is empty in that case.
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps.entrySet()) {
            if (e.getValue() instanceof INBTSerializable<?> s) {
                tag.m_128365_(e.getKey().toString(), s.serializeNBT());
            }
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps.entrySet()) {
            String key = e.getKey().toString();
            if (e.getValue() instanceof INBTSerializable s && tag.m_128441_(key)) {
                Tag t = tag.get(key);
                s.deserializeNBT(t);
            }
        }
    }
}
