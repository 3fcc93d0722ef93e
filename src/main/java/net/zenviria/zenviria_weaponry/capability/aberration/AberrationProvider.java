/*
 * Attaches a fresh AberrationImpl to each holder under the ABERRATION capability, with the
 * interface's own NBT methods as save and load.
 */
package net.zenviria.zenviria_weaponry.capability.aberration;

import net.zenviria.zenviria_weaponry.capability.CapabilityProvider;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Gives a player its camera aberration (shake), read by the client's camera handler.
 */
public class AberrationProvider extends CapabilityProvider<IAberration> {
    /**
     * The anonymous CapabilityToken subclass keeps the IAberration type argument, so
     * CapabilityManager.get can look the capability up by type.
     */
    public static final Capability<IAberration> ABERRATION = CapabilityManager.get(new CapabilityToken<>() {});

    public AberrationProvider() {
        super(ABERRATION, new AberrationImpl(), IAberration::serializeNBT, IAberration::deserializeNBT);
    }
}
