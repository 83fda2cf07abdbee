package com.yourname.bountycraft.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attaches one PlayerBountyData to a player and saves it with the player through its own NBT
 * form.
 */
public class PlayerBountyDataProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * getCapability compares against this reference by identity, so reassigning it would hide the
     * player's data from every lookup.
     */
    public static Capability<PlayerBountyData> PLAYER_BOUNTY_DATA = CapabilityManager.get(new CapabilityToken<>(){});

    private PlayerBountyData bountyData = null;
    /**
     * Resolves through createBountyData, so every lookup gets the same object that serializeNBT
     * and deserializeNBT work on.
     */
    private final LazyOptional<PlayerBountyData> optional = LazyOptional.of(this::createBountyData);

    /**
     * The data is created on first use, so loading and the first lookup share the same instance.
     */
    private PlayerBountyData createBountyData() {
        if (this.bountyData == null) {
            this.bountyData = new PlayerBountyData();
        }
        return this.bountyData;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored; any other capability is not provided here.
        if (cap == PLAYER_BOUNTY_DATA) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return createBountyData().serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading fills the existing instance in place, so a LazyOptional already handed out still
        // points at the loaded data.
        createBountyData().deserializeNBT(nbt);
    }
}
