package net.zenviria.zenviria_weaponry.capability.amount;

import net.zenviria.zenviria_weaponry.capability.CapabilityProvider;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Gives a living entity the damage of its last landed hit, which weapons read for their bonuses.
 */
public class AmountProvider extends CapabilityProvider<IAmount> {
    public static final Capability<IAmount> AMOUNT = CapabilityManager.get(new CapabilityToken<>() {});

    public AmountProvider() {
        super(AMOUNT, new AmountImpl(), IAmount::serializeNBT, IAmount::deserializeNBT);
    }
}
