/*
 * Attaches a fresh DualWieldImpl to each holder under the DUAL_WIELD capability, saving and
 * loading it through the interface's own NBT methods.
 */
package net.zenviria.zenviria_weaponry.capability.dualwield;

import net.zenviria.zenviria_weaponry.capability.CapabilityProvider;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Gives a player its dual-wield turn, saved with the player.
 */
public class DualWieldProvider extends CapabilityProvider<IDualWield> {
    /**
     * Resolved by type through the token, so every reference to DUAL_WIELD points at the same
     * capability object.
     */
    public static final Capability<IDualWield> DUAL_WIELD = CapabilityManager.get(new CapabilityToken<>() {});

    public DualWieldProvider() {
        super(DUAL_WIELD, new DualWieldImpl(), IDualWield::serializeNBT, IDualWield::deserializeNBT);
    }
}
