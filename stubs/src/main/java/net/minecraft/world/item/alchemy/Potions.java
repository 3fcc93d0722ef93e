// Stand-in for Minecraft's Potions: only the potions this mod names, with their effects, and the empty one.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    /** EMPTY */
    public static final Potion f_43598_ = new Potion("empty");
    /** POISON */
    public static final Potion f_43584_ = new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 900, 0));
    /** WEAKNESS */
    public static final Potion f_43593_ = new Potion("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800, 0));
    /** SLOWNESS */
    public static final Potion f_43615_ = new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 1800, 0));
}
