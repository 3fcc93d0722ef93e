package net.zenviria.zenviria_weaponry.handler.events;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.zenviria.zenviria_weaponry.ZenviriaWeaponryMod;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.IDualWield;
import net.zenviria.zenviria_weaponry.packets.DualWieldPacket;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Makes players alternate hands when both hold matching weapons from this mod's namespace.
 * Mainhand hits go through vanilla; offhand hits are cancelled and replayed here. The whole system
 * is off while the "bettercombat" mod id is loaded or the player is in battle mode.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DualWieldHandler {

    /**
     * HIGHEST priority so the cancel decision is set before lower-priority listeners see the
     * event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDualWieldAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();

        // Null and basic validity checks
        if (player == null || target == null) return;
        if (player.level().isClientSide()) return;
        if (!target.isAttackable() || target.skipAttackInteraction(player)) return;
        if (ModList.get().isLoaded("bettercombat") || ModUtils.isEntityInBattleMode(player)) {
            return;
        }

        ItemStack mainhandItem = player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack offhandItem = player.getItemInHand(InteractionHand.OFF_HAND);

        // Without a matching pair the vanilla attack is left untouched and the turn is not
        // advanced.
        if (!areSameWeaponType(mainhandItem, offhandItem)) {
            event.setCanceled(false);
            return;
        }

        // Every player is expected to carry the capability; a missing one throws rather than
        // silently skipping.
        LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
        IDualWield state = stateCap.orElseThrow(() ->
                new IllegalStateException("DualWield capability not found for player: " + player.getName().getString())
        );

        // Taken before the flip, so it is both the stored value and what clients are told.
        boolean newOffhandTurn = !state.isOffhandTurn();

        // An offhand turn cancels the vanilla mainhand hit and deals the offhand one instead.
        // Turns alternate on every accepted attack.
        if (state.isOffhandTurn()) {
            event.setCanceled(true);
            processOffhandAttack(player, target, offhandItem);
        } else {
            event.setCanceled(false);
        }

        state.setOffhandTurn(newOffhandTurn);

        if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            // Sent to the attacker and everyone tracking them, so all clients agree on which hand
            // swings next.
            ZenviriaWeaponryMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new DualWieldPacket(player.getId(), newOffhandTurn)
            );
        }
    }

    @SubscribeEvent
    public static void onDualWieldLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;
        if (ModList.get().isLoaded("bettercombat") || ModUtils.isEntityInBattleMode(player)) {
            return;
        }

        ItemStack mainhandItem = player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack offhandItem = player.getItemInHand(InteractionHand.OFF_HAND);

        boolean canDualWield = areSameWeaponType(mainhandItem, offhandItem);

        LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
        if (stateCap.isPresent()) {
            stateCap.ifPresent(state -> {
                // Reset the turn when the held weapons no longer match
                if (!canDualWield) {
                    state.setOffhandTurn(false);
                    if (player instanceof ServerPlayer serverPlayer) {
                        ZenviriaWeaponryMod.PACKET_HANDLER.send(
                                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                                new DualWieldPacket(player.getId(), false)
                        );
                    }
                }
            });
        }
    }

    /**
     * True only if both stacks are non-empty, both registry namespaces contain "zenviria", and the
     * paths share a weapon type. Matching is by substring, so one path can fall into several
     * types. Claws and knuckles also count as a pair in either hand.
     */
    public static boolean areSameWeaponType(ItemStack mainhand, ItemStack offhand) {
        if (mainhand.isEmpty() || offhand.isEmpty()) return false;

        ResourceLocation mainId = mainhand.getItem().builtInRegistryHolder().key().location();
        ResourceLocation offId = offhand.getItem().builtInRegistryHolder().key().location();
        if (mainId == null || offId == null) return false;
        if (!mainId.getNamespace().contains("zenviria") || !offId.getNamespace().contains("zenviria")) return false;

        String[] weaponTypes = {
                "claw", "knuckle", "ring", "gauntlet", "kama", "katana",
                "broadsword", "butterfly_sword", "hammer", "dagger", "nunchaku", "sickle","pistol",
        };

        Set<String> mainWeaponTypes = new HashSet<>();
        Set<String> offWeaponTypes = new HashSet<>();

        for (String weaponType : weaponTypes) {
            // "hammer" is also a substring of "greathammer", which must not count. For example,
            // "iron_hammer" pairs with "gold_hammer" but not with "iron_greathammer".
            if (weaponType.equals("hammer")) {
                if (mainId.getPath().contains("hammer")
                        && !mainId.getPath().contains("greathammer")) {
                    mainWeaponTypes.add(weaponType);
                }
                if (offId.getPath().contains("hammer")
                        && !offId.getPath().contains("greathammer")) {
                    offWeaponTypes.add(weaponType);
                }
            } else {
                if (mainId.getPath().contains(weaponType)) {
                    mainWeaponTypes.add(weaponType);
                }
                if (offId.getPath().contains(weaponType)) {
                    offWeaponTypes.add(weaponType);
                }
            }
        }

        for (String weaponType : mainWeaponTypes) {
            if (offWeaponTypes.contains(weaponType)) {
                return true;
            }
        }

        if ((mainWeaponTypes.contains("claw") && offWeaponTypes.contains("knuckle")) ||
                (mainWeaponTypes.contains("knuckle") && offWeaponTypes.contains("claw"))) {
            return true;
        }

        return false;
    }

    /**
     * Follows the steps of a vanilla player attack, using the offhand item's damage, enchantments,
     * knockback, sweep and durability.
     */
    private static void processOffhandAttack(Player player, Entity target, ItemStack offhandItem) {
        float baseDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float itemDamage = (float) getAttributeFromItem(offhandItem, Attributes.ATTACK_DAMAGE, 0.0F);
        float mainhandDamage = (float) getAttributeFromItem(player.getItemInHand(InteractionHand.MAIN_HAND), Attributes.ATTACK_DAMAGE, 0.0F);

        // The ATTACK_DAMAGE attribute already includes the mainhand item's modifiers, so they are
        // swapped for the offhand's. Example: attribute 7 with mainhand +6 and offhand +4 gives 7
        // - 6 + 4 = 5.
        float damage = baseDamage + itemDamage - mainhandDamage;

        float enchantmentBonus = target instanceof LivingEntity livingTarget
                ? EnchantmentHelper.getDamageBonus(offhandItem, livingTarget.getMobType())
                : EnchantmentHelper.getDamageBonus(offhandItem, MobType.UNDEFINED);

        float attackStrength = player.getAttackStrengthScale(0.5F);
        // Full charge keeps 100%, no charge keeps 20%, and half charge keeps 0.2 + 0.25 * 0.8 =
        // 40%.
        damage *= 0.2F + attackStrength * attackStrength * 0.8F;
        enchantmentBonus *= attackStrength;

        // Returns before the strength ticker reset at the end, although the turn has already
        // flipped.
        if (damage <= 0f && enchantmentBonus <= 0f) return;

        boolean isFullStrength = attackStrength > 0.9F;
        boolean sprintKnockback = false;

        float knockback = (float) getAttributeFromItem(offhandItem, Attributes.ATTACK_KNOCKBACK, 0.0F);
        knockback += offhandItem.getEnchantmentLevel(Enchantments.KNOCKBACK);

        if (player.isSprinting() && isFullStrength) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, player.getSoundSource(), 1.0F, 1.0F);
            knockback += 1.0F;
            sprintKnockback = true;
        }

        boolean isCritical = isFullStrength && player.fallDistance > 0.0F &&
                !player.onGround() &&
                !player.onClimbable() &&
                !player.isInWater() &&
                !player.hasEffect(MobEffects.BLINDNESS) &&
                !player.isPassenger() &&
                target instanceof LivingEntity &&
                !player.isSprinting();

        // Lets other listeners allow, deny or rescale the crit; a null result means no crit.
        CriticalHitEvent critEvent = ForgeHooks.getCriticalHit(player, target, isCritical, isCritical ? 1.5F : 1.0F);
        boolean isCrit = critEvent != null && critEvent.isVanillaCritical();

        // Added before the crit multiplier, so a crit also scales the enchantment bonus.
        damage += enchantmentBonus;

        if (isCrit) {
            damage *= critEvent.getDamageModifier();
        }

        boolean isSweep = false;
        // Sweeps need full charge, no crit or sprint knockback, standing on ground, and moving
        // less than the player's speed this tick.
        double walkDistDelta = player.walkDist - player.walkDistO;

        if (isFullStrength && !isCrit && !sprintKnockback && player.onGround() && walkDistDelta < player.getSpeed()) {
            isSweep = offhandItem.canPerformAction(ToolActions.SWORD_SWEEP);
        }
        float targetHealth = 0.0F;
        boolean fireApplied = false;
        int fireAspectLevel = offhandItem.getEnchantmentLevel(Enchantments.FIRE_ASPECT);

        if (target instanceof LivingEntity livingTarget) {
            targetHealth = livingTarget.getHealth();
            // A one-second burn is set before the hit and removed again if the hit fails. The full
            // duration of level * 4 seconds is applied only after a successful hit.
            if (fireAspectLevel > 0 && !target.isOnFire()) {
                fireApplied = true;
                target.setSecondsOnFire(1);
            }
        }

        // Saved so the knockback can be pushed to a hit player's client and the server-side motion
        // then restored.
        Vec3 targetMotion = target.getDeltaMovement();

        boolean attackSuccessful = target.hurt(player.damageSources().playerAttack(player), damage);

        if (attackSuccessful) {
            if (knockback > 0.0F) {
                if (target instanceof LivingEntity livingTarget) {
                    livingTarget.knockback(knockback * 0.5F, Mth.sin(player.getYRot() * ((float)Math.PI / 180F)), (-Mth.cos(player.getYRot() * ((float)Math.PI / 180F))));
                } else {
                    target.push(
                            (-Mth.sin(player.getYRot() * ((float)Math.PI / 180F)) * knockback * 0.5F),
                            0.1,
                            (Mth.cos(player.getYRot() * ((float)Math.PI / 180F)) * knockback * 0.5F)
                    );
                }

                // The attacker keeps 60% of horizontal motion and stops sprinting after dealing
                // knockback.
                player.setDeltaMovement(player.getDeltaMovement().multiply(0.6, 1.0, 0.6));
                player.setSprinting(false);
            }

            if (isSweep && player.level() instanceof ServerLevel serverLevel) {
                // Evaluates as 1 + level / (level + 1) * damage. Level 0 gives 1; level 3 with
                // damage 8 gives 1 + 0.75 * 8 = 7.
                float sweepDamage = 1.0F + (float) offhandItem.getEnchantmentLevel(Enchantments.SWEEPING_EDGE) /
                        ((float) offhandItem.getEnchantmentLevel(Enchantments.SWEEPING_EDGE) + 1) * damage;

                for (LivingEntity nearbyEntity : player.level().getEntitiesOfClass(LivingEntity.class, offhandItem.getSweepHitBox(player, target))) {
                    if (nearbyEntity == player || nearbyEntity == target) continue;
                    if (player.isAlliedTo(nearbyEntity)) continue;
                    if (nearbyEntity instanceof ArmorStand armorStand && armorStand.isMarker()) continue;

                    // Only entities within entity reach, compared squared, take sweep damage.
                    if (player.distanceToSqr(nearbyEntity) < Mth.square(player.getEntityReach())) {
                        nearbyEntity.knockback(0.4F, Mth.sin(player.getYRot() * ((float)Math.PI / 180F)), (-Mth.cos(player.getYRot() * ((float)Math.PI / 180F))));
                        nearbyEntity.hurt(player.damageSources().playerAttack(player), sweepDamage);
                    }
                }

                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, player.getSoundSource(), 1.0F, 1.0F);

                double xOffset = -Mth.sin(player.getYRot() * ((float)Math.PI / 180F));
                double zOffset = Mth.cos(player.getYRot() * ((float)Math.PI / 180F));

                // A count of 0 sends one particle and uses the offsets as its motion. It appears
                // one block in front of the player at mid height.
                serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK,
                        player.getX() + xOffset,
                        player.getY() + player.getBbHeight() * 0.5,
                        player.getZ() + zOffset,
                        0, xOffset, 0.0, zOffset, 0.0);
            }

            if (target instanceof ServerPlayer serverPlayer && target.hurtMarked) {
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(target));
                target.hurtMarked = false;
                target.setDeltaMovement(targetMotion);
            }

            if (isCrit && player.level() instanceof ServerLevel serverLevel) {
                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, player.getSoundSource(), 1.0F, 1.0F);
                player.crit(target);
            } else if (!isSweep) {
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        isFullStrength ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_WEAK,
                        player.getSoundSource(), 1.0F, 1.0F);
            }

            if (enchantmentBonus > 0.0F) {
                player.magicCrit(target);
            }

            player.setLastHurtMob(target);

            if (target instanceof LivingEntity livingTarget) {
                EnchantmentHelper.doPostHurtEffects(livingTarget, player);
            }

            if (target instanceof LivingEntity livingTarget) {
                offhandItem.hurtEnemy(livingTarget, player);
                EnchantmentHelper.doPostDamageEffects(player, target);
            }

            if (target instanceof LivingEntity livingTarget) {
                ItemStack copy = offhandItem.copy();
                // When hurtEnemy used up the offhand durability, the destroy event fires and the
                // hand is cleared.
                if (offhandItem.isEmpty()) {
                    ForgeEventFactory.onPlayerDestroyItem(player, copy, InteractionHand.OFF_HAND);
                    player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
                }
            }

            if (target instanceof LivingEntity livingTarget && player.level() instanceof ServerLevel serverLevel) {
                // Measured against the health taken before the hit. The stat is kept in tenths, so
                // 3.5 damage records 35.
                float damageDealt = targetHealth - livingTarget.getHealth();
                player.awardStat(Stats.DAMAGE_DEALT, Math.round(damageDealt * 10.0F));

                if (fireAspectLevel > 0) {
                    target.setSecondsOnFire(fireAspectLevel * 4);
                }

                if (damageDealt > 2.0F) {
                    // One indicator per two points dealt; 7 damage gives 3 particles.
                    int particleCount = (int)(damageDealt * 0.5);
                    serverLevel.sendParticles(ParticleTypes.DAMAGE_INDICATOR, target.getX(), target.getY(0.5), target.getZ(), particleCount, 0.1, 0.0, 0.1, 0.2);
                }
            }

            player.causeFoodExhaustion(0.1F);
        } else {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_NODAMAGE, player.getSoundSource(), 1.0F, 1.0F);
            if (fireApplied) {
                target.clearFire();
            }
        }

        // Restarts the charge so the next swing, with either hand, begins from zero strength.
        player.resetAttackStrengthTicker();
    }


    /**
     * Reads the MAINHAND-slot modifiers even for the offhand stack, because weapon stats are
     * declared for that slot. It sums every amount regardless of operation: modifiers of 3 and 2
     * give 5. With none, it returns defaultValue.
     */
    private static double getAttributeFromItem(ItemStack stack, Attribute attribute, float defaultValue) {
        Multimap<Attribute, AttributeModifier> attributes = stack.getAttributeModifiers(EquipmentSlot.MAINHAND);
        Collection<AttributeModifier> modifier = attributes.get(attribute);

        return !modifier.isEmpty() ?
                modifier.stream().mapToDouble(AttributeModifier::getAmount).sum() :
                defaultValue;
    }
}
