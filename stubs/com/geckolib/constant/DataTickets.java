// Stand-in for GeckoLib's DataTickets: the keys of the per-frame data a render pass carries.
package com.geckolib.constant;

import net.minecraft.core.BlockPos;

public final class DataTickets {

    public static final DataTicket<BlockPos> BLOCKPOS = new DataTicket<>("block_pos");
    public static final DataTicket<Float> PARTIAL_TICK = new DataTicket<>("partial_tick");

    private DataTickets() {}

    /** A typed key; the type parameter is the type of its value. */
    public record DataTicket<D>(String id) {}
}
