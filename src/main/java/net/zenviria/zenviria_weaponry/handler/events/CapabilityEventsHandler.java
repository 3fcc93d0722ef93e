package net.zenviria.zenviria_weaponry.handler.events;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.capability.aberration.IAberration;
import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.capability.animation.AnimationProvider;
import net.zenviria.zenviria_weaponry.capability.animation.IAnimation;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.IDualWield;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entity capabilities: every living entity remembers the damage of its last landed hit
 * (AMOUNT); players also carry their dual-wield turn, camera aberration and animation, the last
 * two counting down each tick on whichever side ticks the player.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry")
public class CapabilityEventsHandler {

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof LivingEntity)) return;
        event.addCapability(new ResourceLocation("zenviria_weaponry", "amount"), new AmountProvider());
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("zenviria_weaponry", "dual_wield"), new DualWieldProvider());
            event.addCapability(new ResourceLocation("zenviria_weaponry", "aberration"), new AberrationProvider());
            event.addCapability(new ResourceLocation("zenviria_weaponry", "animation"), new AnimationProvider());
        }
    }

    // The target of each swing in progress, until the swinger's next tick: the swing's sweep
    // hurts others too, and those side hits must not replace the damage of the hit itself.
    // A swept longsword hit's bonus scales from the struck target's damage.
    private static final Map<Entity, Entity> SWING_TARGETS = Collections.synchronizedMap(new WeakHashMap<>());

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        SWING_TARGETS.put(event.getEntity(), event.getTarget());
    }

    // Lowest priority: the stored damage is the hit's final amount, after every change to it.
    // Weapons read it in hurtEnemy, which runs after the hit has landed.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            Entity swingTarget = SWING_TARGETS.get(attacker);
            if (swingTarget != null && swingTarget != event.getEntity()) return;
            attacker.getCapability(AmountProvider.AMOUNT).ifPresent(amount -> amount.setDamage(event.getAmount()));
        }
    }

    // The health each entity lost to its last hit, after armour: what a cancelled hit gives back.
    private static final Map<Entity, Float> HEALTH_TAKEN = Collections.synchronizedMap(new WeakHashMap<>());

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        HEALTH_TAKEN.put(event.getEntity(), event.getAmount());
    }

    public static float getHealthTaken(LivingEntity entity) {
        return HEALTH_TAKEN.getOrDefault(entity, 0.0F);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        SWING_TARGETS.remove(entity);
        entity.getCapability(AberrationProvider.ABERRATION).ifPresent(aberration -> {
            if (aberration.getDuration() > 0) {
                aberration.setDuration(aberration.getDuration() - 1);
                if (aberration.getDuration() == 0) {
                    aberration.setEffectType(ModEnums.AberrationType.NONE);
                    aberration.setIntensity(0.0D);
                }
            }
        });
        entity.getCapability(AnimationProvider.ANIMATION).ifPresent(animation -> {
            if (animation.getDuration() > 0) {
                animation.setDuration(animation.getDuration() - 1);
                if (animation.getDuration() == 0) animation.setAnimation("");
            }
        });
    }

    @Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            event.register(IAmount.class);
            event.register(IDualWield.class);
            event.register(IAberration.class);
            event.register(IAnimation.class);
        }
    }
}
