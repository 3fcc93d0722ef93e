// Stand-in for Minecraft's Potion: only the members this mod calls (a named potion and its effects).
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    /** The potions by id, as the game's potion registry holds them. */
    private static final Map<String, Potion> BY_ID = new HashMap<>();
    final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
        BY_ID.put("minecraft:" + name, this);
    }

    /** byName: the potion with this id, else the empty potion (reading Potions first registers them all) */
    public static Potion m_43489_(String id) {
        Potion empty = Potions.f_43598_;
        return BY_ID.getOrDefault(id, empty);
    }

    /** getEffects */
    public List<MobEffectInstance> m_43488_() { return effects; }
}
