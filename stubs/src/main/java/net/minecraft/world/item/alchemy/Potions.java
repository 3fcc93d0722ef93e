// Stand-in for Minecraft's Potions: only the potions this mod names.
package net.minecraft.world.item.alchemy;

public class Potions {
    /** POISON */
    public static final Potion f_43584_ = new Potion("poison");
    /** WEAKNESS */
    public static final Potion f_43593_ = new Potion("weakness");
    /** SLOWNESS */
    public static final Potion f_43615_ = new Potion("slowness");
}
