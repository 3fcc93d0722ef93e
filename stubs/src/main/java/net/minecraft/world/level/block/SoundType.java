// Stand-in for Minecraft's SoundType: the sounds of a block (the stand-in's blocks all sound like stone).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType("stone");
    private final SoundEvent breakSound, placeSound;

    private SoundType(String name) {
        breakSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".break"));
        placeSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".place"));
    }

    /** getBreakSound */
    public SoundEvent m_56775_() { return breakSound; }
    /** getPlaceSound */
    public SoundEvent m_56777_() { return placeSound; }
}
