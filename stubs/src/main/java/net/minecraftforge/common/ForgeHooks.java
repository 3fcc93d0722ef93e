// Stand-in for Forge's ForgeHooks: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;

public class ForgeHooks {
    /** Posts CriticalHitEvent; the event when the hit is critical (ALLOW, or vanilla-critical and DEFAULT), else null. */
    public static CriticalHitEvent getCriticalHit(Player player, Entity target, boolean vanillaCritical, float damageModifier) {
        CriticalHitEvent event = new CriticalHitEvent(player, damageModifier, vanillaCritical);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() == Event.Result.ALLOW || vanillaCritical && event.getResult() == Event.Result.DEFAULT ? event : null;
    }
}
