/*
 * Client-side listeners that change the camera in three ways. They scale the FOV modifier by how
 * far the player's m_21252_() value has progressed, for any enabled item class. They jolt pitch,
 * yaw and roll from the aberration capability each time camera angles are computed. They cancel
 * rendering of one hand while a bow or crossbow is in play. Every handler reads the client
 * configuration flags afresh on each event and keeps no state of its own, so the order of events
 * doesn't matter.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.capability.aberration.IAberration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.item.GiantShurikenItem;
import net.zenviria.zenviria_weaponry.item.KunaiItem;
import net.zenviria.zenviria_weaponry.item.ProngedKunaiItem;
import net.zenviria.zenviria_weaponry.item.RoyalAxeItem;
import net.zenviria.zenviria_weaponry.item.RoyalSpearItem;
import net.zenviria.zenviria_weaponry.item.SharpStoneBladeItem;
import net.zenviria.zenviria_weaponry.item.SharpStoneItem;
import net.zenviria.zenviria_weaponry.item.ShurikenItem;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.zenviria.zenviria_weaponry.weapons.BroomBaseItem;
import net.zenviria.zenviria_weaponry.weapons.CleaverItem;
import net.zenviria.zenviria_weaponry.weapons.SlingshotItem;
import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CameraEventsHandler {
    @SubscribeEvent
    public static void onFOVModifier(ComputeFovModifierEvent event) {
        Player player = event.getPlayer();
        // Nothing changes unless a player is present and m_6117_() holds, because the item read
        // below comes from m_21211_().
        if (player != null && player.m_6117_()) {
            // FOVMODIFIER is a master switch: when it is off, none of the per-item flags below are
            // consulted.
            if (!ZenviriaWeaponryClientConfiguration.FOVMODIFIER.get()) {
                return;
            }

            if (ZenviriaWeaponryClientConfiguration.FOVMODIFIER.get()) {
            // The item is fetched once and shared by every call below; each call applies only if
            // the item is an instance of its class.
            ItemStack useStack = player.m_21211_();
            Item useItem = useStack.m_41720_();

            // Apply FOV modification based on item type and configuration
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.BOWFOV.get(), BowItem.class, 30.0F);
                // The calls run in sequence and each multiplies the modifier left by the one
                // before. An item that is an instance of two listed classes is therefore scaled
                // twice. A smaller divider reaches full effect sooner: a shuriken at 10 saturates
                // three times faster than a bow at 30.
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.CROSSBOWFOV.get(), CrossbowItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.TRIDENTSFOV.get(), TridentItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.SLINGSHOTFOV.get(), SlingshotItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.BROOMFOV.get(), BroomBaseItem.class, 25.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.SPEARFOV.get(), SpearItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.CLEAVERFOV.get(), CleaverItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.AXEFOV.get(), AxeItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.SHARPSTONEFOV.get(), SharpStoneItem.class, 15.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.KUNAIFOV.get(), KunaiItem.class, 15.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.PRONGEDKUNAIFOV.get(), ProngedKunaiItem.class, 15.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.SHURIKENFOV.get(), ShurikenItem.class, 10.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.GIANTSHURIKENFOV.get(), GiantShurikenItem.class, 12.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.ROYALSPEARFOV.get(), RoyalSpearItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.ROYALAXEFOV.get(), RoyalAxeItem.class, 20.0F);
                applyFovModifier(event, useItem, player, ZenviriaWeaponryClientConfiguration.SHARPSTONEBLADEFOV.get(), SharpStoneBladeItem.class, 15.0F);
        }
    }
    }
    @SubscribeEvent
    public static void onCameraEffect(ViewportEvent.ComputeCameraAngles event) {
        // Reads the client's own player from the Minecraft singleton rather than from the event,
        // so only the local view is affected.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        Minecraft minecraft = Minecraft.m_91087_();

        if (player != null) {
            if (ZenviriaWeaponryClientConfiguration.SHAKE.get()) {
                // While m_91104_() is true or f_91080_ is set, no shake is applied at all.
                if (minecraft.m_91104_() || minecraft.f_91080_ != null) {
                    return;
                }

                // If the player has no aberration capability, ifPresent skips the lambda and the
                // camera is left untouched. This handler only reads intensity, duration and type
                // and never changes them.
                player.getCapability(AberrationProvider.ABERRATION).ifPresent(capability -> {
                    IAberration aberration = (IAberration) capability;
                    ModEnums.AberrationType effectType = aberration.getEffectType();
                    double intensity = aberration.getIntensity();
                    int duration = aberration.getDuration();

                    // All three must hold: positive intensity, positive duration and a type other
                    // than NONE. A zero duration stops the effect even at high intensity.
                    if (!(intensity > 0 && duration > 0 && effectType != ModEnums.AberrationType.NONE)) {
                        return;
                    }

                    // Calculate camera effects based on type
                    switch (effectType) {
                        case SHAKE:
                            // The offset is uniform in [-intensity, intensity). For example,
                            // intensity 2 with a random value of 0.25 gives (-1 + 0.5) × 2 = -1.
                            // The same offset is added to pitch, roll and yaw, so all three tilt
                            // together this frame.
                            double pitchShake = (-1 + 2 * Math.random()) * intensity;
                            double yawShake = Math.random() * (intensity * 0.75);
                            event.setPitch((float)(event.getPitch() + pitchShake));
                            event.setRoll((float)(event.getRoll() + pitchShake));
                            event.setYaw((float)(event.getYaw() + pitchShake));
                            break;
                        case BLUR:
                            float fovModifier = (float)(intensity * 0.1);
                            break;
                        case DISTORT:
                            // The offset is uniform in [-0.25, 0.25) × intensity. For example,
                            // intensity 4 and random 0.9 give 0.4 × 4 × 0.5 = 0.8 on yaw and half
                            // that, 0.4, on pitch, so pitch moves half as far as yaw.
                            double distortion = (-0.5 + Math.random()) * intensity * 0.5;
                            event.setYaw((float)(event.getYaw() + distortion));
                            event.setPitch((float)(event.getPitch() + distortion * 0.5));
                            break;
                    }
                });
            }
        }
    }

    /**
     * HIGHEST priority lets the cancellation happen before lower-priority listeners of the same
     * hand render event see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHandRender(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player != null) {
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offHand = player.m_21120_(InteractionHand.OFF_HAND);
            ItemStack currentItem = event.getItemStack();
            // While the crossbow being used (from m_21211_()) is in the hand given by m_7655_(),
            // the opposite hand's render is cancelled. The hand that holds the crossbow still
            // renders.
            if (player.m_6117_() && player.m_7655_() == InteractionHand.MAIN_HAND && player.m_21211_().m_41720_() instanceof CrossbowItem) {
                if (event.getHand() == InteractionHand.OFF_HAND) {
                    event.setCanceled(true);
                }
            } else if (player.m_6117_() && player.m_7655_() == InteractionHand.OFF_HAND && (player.m_21211_().m_41720_()) instanceof CrossbowItem) {
                if (event.getHand() == InteractionHand.MAIN_HAND) {
                    event.setCanceled(true);
                }
            }
            // This check runs separately from the use checks above: when the main-hand crossbow
            // satisfies CrossbowItem.m_40932_, the off hand is hidden even if m_6117_() is false.
            if(mainHand.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(mainHand) ) {
                if(event.getHand() == InteractionHand.OFF_HAND) {
                    event.setCanceled(true);
                }
            }

            // This mirrors the crossbow logic for bows: only the hand not holding the bow in use
            // is cancelled.
            if (player.m_6117_() && player.m_7655_() == InteractionHand.MAIN_HAND && player.m_21211_().m_41720_() instanceof BowItem) {
                if (event.getHand() == InteractionHand.OFF_HAND) {
                    event.setCanceled(true);
                }
            } else if (player.m_6117_() && player.m_7655_() == InteractionHand.OFF_HAND && (player.m_21211_().m_41720_()) instanceof BowItem) {
                if (event.getHand() == InteractionHand.MAIN_HAND) {
                    event.setCanceled(true);
                }
            }
        }
    }

    // Helper method to apply FOV modifiers consistently
    private static void applyFovModifier(ComputeFovModifierEvent event, Item useItem, Player player,
                                         boolean configEnabled, Class<?> itemClass, float timeDivider) {
        // isInstance also accepts subclasses, so any item extending the given class receives that
        // class's divider.
        if (!configEnabled || !itemClass.isInstance(useItem)) {
            return;
        }

        // Example with divider 30: a value of 15 gives 0.5, and 0.5^1.6 ≈ 0.33, so the FOV
        // modifier becomes ×0.934. At or above the divider, pull is 1 and the modifier is ×0.8, the
        // largest reduction.
        float pull = player.m_21252_() / timeDivider;
        // Values past the divider clamp straight to 1 and skip the power curve. Below 1, raising
        // to 1.6 keeps the early part of the draw gentle.
        if (pull > 1.0F) {
            pull = 1.0F;
        } else {
            pull = (float)Math.pow(pull, 1.6);
        }

        // The result multiplies the event's current modifier instead of replacing it, so earlier
        // listeners' changes are kept and scaled.
        event.setNewFovModifier(event.getFovModifier() * (1.0F - pull * 0.2F));
    }
}
