/*
 * Two Forge-bus listeners that share no state. The applicability listener asks switchOf for the
 * incoming effect's config switch and vetoes the effect only when a switch exists and reads false.
 * The attack listener cancels any attack by a player who currently has Incapable. Config values
 * are read each time an event fires, so a changed switch applies from the next effect application
 * on.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps a switched-off effect of the mod from being applied ("Effects Handler" in the common
 * config), and stops a player under Incapable from attacking, with the incapable_using sound.
 */
@Mod.EventBusSubscriber
public class MobEffectsHandler {

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // switchOf returns null for vanilla effects and for any effect it does not list, so those
        // are never vetoed here.
        ForgeConfigSpec.ConfigValue<Boolean> option = switchOf(event.getEffectInstance().m_19544_());
        if (option != null && !option.get()) {
            // DENY stops the effect from being added. A switch set to true leaves the result
            // untouched, so the normal immunity rules still decide.
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onIncapableAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_21023_(ZenviriaWeaponryModMobEffects.INCAPABLE.get())) {
            // Cancelling aborts the whole attack, so no damage or knockback follows, and the sound
            // plays again on every blocked attempt.
            event.setCanceled(true);
            ModUtils.playSound(player, "zenviria_weaponry:incapable_using");
        }
    }

    private static ForgeConfigSpec.ConfigValue<Boolean> switchOf(MobEffect effect) {
        // Effects are compared by identity with the registered instances. A mod effect that has no
        // line here can never be switched off.
        if (effect == ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()) return ZenviriaWeaponryCommonConfiguration.KNOCKEDUP;
        if (effect == ZenviriaWeaponryModMobEffects.INCAPABLE.get()) return ZenviriaWeaponryCommonConfiguration.INCAPABLE;
        if (effect == ZenviriaWeaponryModMobEffects.DEPLETION.get()) return ZenviriaWeaponryCommonConfiguration.DEPLETION;
        if (effect == ZenviriaWeaponryModMobEffects.VIGOROUS_RAGE.get()) return ZenviriaWeaponryCommonConfiguration.VIGOROUSRAGE;
        if (effect == ZenviriaWeaponryModMobEffects.WARRIORS_GRACE.get()) return ZenviriaWeaponryCommonConfiguration.WARRIORSGRACE;
        if (effect == ZenviriaWeaponryModMobEffects.ARCHERS_GRACE.get()) return ZenviriaWeaponryCommonConfiguration.ARCHERSGRACE;
        return null;
    }
}
