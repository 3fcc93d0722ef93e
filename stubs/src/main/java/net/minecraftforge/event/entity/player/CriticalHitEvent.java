// Stand-in for Forge's CriticalHitEvent: decides whether a player's hit is critical and its multiplier.
// ALLOW forces a critical hit, DENY forbids one, DEFAULT keeps the vanilla decision.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    private final boolean vanillaCritical;
    private final float oldDamageModifier;
    private float damageModifier;

    public CriticalHitEvent(Player player, Entity target, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.target = target;
        this.damageModifier = damageModifier;
        this.oldDamageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public Entity getTarget() { return target; }

    public boolean isVanillaCritical() { return vanillaCritical; }

    public float getDamageModifier() { return damageModifier; }

    public void setDamageModifier(float mod) { damageModifier = mod; }

    public float getOldDamageModifier() { return oldDamageModifier; }
}
