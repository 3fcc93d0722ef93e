package net.zenviria.zenviria_weaponry.capability.animation;

import net.zenviria.zenviria_weaponry.capability.CapabilityProvider;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Gives a player the animation it is playing (e.g. the rapier arm pose) and its remaining ticks.
 */
public class AnimationProvider extends CapabilityProvider<IAnimation> {
    public static final Capability<IAnimation> ANIMATION = CapabilityManager.get(new CapabilityToken<>() {});

    public AnimationProvider() {
        super(ANIMATION, new AnimationImpl(), IAnimation::serializeNBT, IAnimation::deserializeNBT);
    }
}
