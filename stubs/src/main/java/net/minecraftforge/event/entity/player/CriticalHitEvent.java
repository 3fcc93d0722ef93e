// Stand-in for Forge's CriticalHitEvent: decides whether a player's hit is critical and its multiplier.
// ALLOW forces a critical hit, DENY forbids one, DEFAULT keeps the vanilla decision.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class CriticalHitEvent extends PlayerEvent {
    private final boolean vanillaCritical;
    private float damageModifier;

    public CriticalHitEvent(Player player, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.damageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public boolean isVanillaCritical() { return vanillaCritical; }

    public float getDamageModifier() { return damageModifier; }

}
