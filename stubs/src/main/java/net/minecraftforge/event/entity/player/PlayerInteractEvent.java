// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/** A player interacting with something. */
public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Unlike Forge, there is no getHand(), so the hand stays unread.
     */
    private final InteractionHand hand;
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** A right click on a block; cancelling it stops the block's own use. */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
            super(player, hand, pos);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
