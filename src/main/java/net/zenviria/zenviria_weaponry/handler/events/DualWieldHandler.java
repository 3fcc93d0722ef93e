/*
 * Alternates attacks between the two hands when a player holds two matching weapons whose registry
 * namespaces both contain "zenviria". onDualWieldAttackEntity reads a per-player IDualWield
 * capability flag. On the main-hand turn it leaves the attack event alone; on the offhand turn it
 * cancels the event and processOffhandAttack performs the hit with the offhand stack. The flag
 * flips after each handled attack and is sent in a DualWieldPacket to the player and everyone
 * tracking them, while onDualWieldLivingTick clears it whenever the hands stop matching. Both
 * handlers do nothing when the bettercombat mod is loaded or ModUtils reports battle mode.
 */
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

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DualWieldHandler {

    /**
     * Runs at HIGHEST priority so the event is canceled or left open before lower-priority
     * listeners handle it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDualWieldAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();

        // Null and basic validity checks
        if (player == null || target == null) return;
        if (player.m_9236_().m_5776_()) return;
        if (!target.m_6097_() || target.m_7313_(player)) return;
        // Steps aside when the bettercombat mod is loaded or ModUtils reports battle mode, leaving
        // the vanilla attack and the turn flag untouched.
        if (ModList.get().isLoaded("bettercombat") || ModUtils.isEntityInBattleMode(player)) {
            return;
        }

        ItemStack mainhandItem = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offhandItem = player.m_21120_(InteractionHand.OFF_HAND);

        // With unmatched weapons the event stays uncanceled and the flag is not flipped here;
        // onDualWieldLivingTick resets it separately.
        if (!areSameWeaponType(mainhandItem, offhandItem)) {
            event.setCanceled(false);
            return;
        }

        LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
        // The tick handler skips players without the capability, but here a missing capability
        // throws and aborts the attack handling.
        IDualWield state = stateCap.orElseThrow(() ->
                new IllegalStateException("DualWield capability not found for player: " + player.m_7755_().getString())
        );

        // The new value is taken before the branch, so the flag flips whichever hand attacked.
        // Starting from false, the first swing stays main-hand and sets true; the next is
        // canceled, handled by processOffhandAttack and sets false; and so on.
        boolean newOffhandTurn = !state.isOffhandTurn();

        if (state.isOffhandTurn()) {
            // Canceling stops the normal main-hand attack, so on this turn only the offhand hit
            // computed by processOffhandAttack lands.
            event.setCanceled(true);
            processOffhandAttack(player, target, offhandItem);
        } else {
            event.setCanceled(false);
        }

        state.setOffhandTurn(newOffhandTurn);

        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // The new flag goes to the attacker and to every client tracking them, keyed by the
            // player's m_19879_ value.
            ZenviriaWeaponryMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new DualWieldPacket(player.m_19879_(), newOffhandTurn)
            );
        }
    }

    @SubscribeEvent
    public static void onDualWieldLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (ModList.get().isLoaded("bettercombat") || ModUtils.isEntityInBattleMode(player)) {
            return;
        }

        ItemStack mainhandItem = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offhandItem = player.m_21120_(InteractionHand.OFF_HAND);

        // Uses the same matching rules as the attack handler, evaluated once per tick.
        boolean canDualWield = areSameWeaponType(mainhandItem, offhandItem);

        LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
        if (stateCap.isPresent()) {
            // Runs on every tick while the hands don't match, so the false flag and its packet are
            // sent repeatedly, not only when the match is first lost.
            stateCap.ifPresent(state -> {
                // Reset the turn when the held weapons no longer match
                if (!canDualWield) {
                    state.setOffhandTurn(false);
                    if (player instanceof ServerPlayer serverPlayer) {
                        ZenviriaWeaponryMod.PACKET_HANDLER.send(
                                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                                new DualWieldPacket(player.m_19879_(), false)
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
        // Either empty stack rules out a pair before any registry lookup.
        if (mainhand.m_41619_() || offhand.m_41619_()) return false;

        ResourceLocation mainId = mainhand.m_41720_().m_204114_().m_205785_().m_135782_();
        ResourceLocation offId = offhand.m_41720_().m_204114_().m_205785_().m_135782_();
        if (mainId == null || offId == null) return false;
        // Both namespaces must contain the substring, so pairing such a weapon with an item from
        // another namespace fails here.
        if (!mainId.m_135827_().contains("zenviria") || !offId.m_135827_().contains("zenviria")) return false;

        // Each entry is tested as a substring of the path, so a path such as iron_katana collects
        // {katana}, and one path can collect several entries.
        String[] weaponTypes = {
                "claw", "knuckle", "ring", "gauntlet", "kama", "katana",
                "broadsword", "butterfly_sword", "hammer", "dagger", "nunchaku", "sickle","pistol",
        };

        Set<String> mainWeaponTypes = new HashSet<>();
        Set<String> offWeaponTypes = new HashSet<>();

        for (String weaponType : weaponTypes) {
            // hammer is special-cased so that a path containing greathammer never counts as
            // hammer, although it contains the substring; an iron_hammer path still does.
            if (weaponType.equals("hammer")) {
                if (mainId.m_135815_().contains("hammer")
                        && !mainId.m_135815_().contains("greathammer")) {
                    mainWeaponTypes.add(weaponType);
                }
                if (offId.m_135815_().contains("hammer")
                        && !offId.m_135815_().contains("greathammer")) {
                    offWeaponTypes.add(weaponType);
                }
            } else {
                if (mainId.m_135815_().contains(weaponType)) {
                    mainWeaponTypes.add(weaponType);
                }
                if (offId.m_135815_().contains(weaponType)) {
                    offWeaponTypes.add(weaponType);
                }
            }
        }

        // One shared entry is enough: main {katana} with off {katana} returns true, while main
        // {dagger} with off {sickle} falls through.
        for (String weaponType : mainWeaponTypes) {
            if (offWeaponTypes.contains(weaponType)) {
                return true;
            }
        }

        // Claw with knuckle is the only cross-type pair accepted, in either order.
        if ((mainWeaponTypes.contains("claw") && offWeaponTypes.contains("knuckle")) ||
                (mainWeaponTypes.contains("knuckle") && offWeaponTypes.contains("claw"))) {
            return true;
        }

        return false;
    }

    private static void processOffhandAttack(Player player, Entity target, ItemStack offhandItem) {
        // Subtracting the main-hand stack's summed modifiers and adding the offhand's swaps one
        // item's contribution for the other's. With a total of 7, main-hand modifiers of 6 and
        // offhand modifiers of 4, damage starts at 5.
        float baseDamage = (float) player.m_21133_(Attributes.f_22281_);
        float itemDamage = (float) getAttributeFromItem(offhandItem, Attributes.f_22281_, 0.0F);
        float mainhandDamage = (float) getAttributeFromItem(player.m_21120_(InteractionHand.MAIN_HAND), Attributes.f_22281_, 0.0F);

        float damage = baseDamage + itemDamage - mainhandDamage;

        // Non-living targets use MobType.f_21640_ for the enchantment bonus lookup.
        float enchantmentBonus = target instanceof LivingEntity livingTarget
                ? EnchantmentHelper.m_44833_(offhandItem, livingTarget.m_6336_())
                : EnchantmentHelper.m_44833_(offhandItem, MobType.f_21640_);

        float attackStrength = player.m_36403_(0.5F);
        // Damage scales with the square of attack strength, from 0.2 at zero to 1.0 at full:
        // strength 0.5 gives 0.2 + 0.25 × 0.8 = 0.4, so 5 becomes 2. The enchantment bonus scales
        // linearly instead.
        damage *= 0.2F + attackStrength * attackStrength * 0.8F;
        enchantmentBonus *= attackStrength;

        // With nothing to deal, the method returns before any sound, hit, or the closing m_36334_
        // call.
        if (damage <= 0f && enchantmentBonus <= 0f) return;

        boolean isFullStrength = attackStrength > 0.9F;
        boolean sprintKnockback = false;

        // Knockback is the offhand stack's summed knockback modifiers plus the
        // Enchantments.f_44980_ level, plus 1 when m_20142_ holds at full strength;
        // sprintKnockback later blocks the sweep.
        float knockback = (float) getAttributeFromItem(offhandItem, Attributes.f_22282_, 0.0F);
        knockback += offhandItem.getEnchantmentLevel(Enchantments.f_44980_);

        if (player.m_20142_() && isFullStrength) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12314_, player.m_5720_(), 1.0F, 1.0F);
            knockback += 1.0F;
            sprintKnockback = true;
        }

        // This flag is only a proposal passed to ForgeHooks; it needs full strength, a positive
        // f_19789_, a living target and every negated check listed.
        boolean isCritical = isFullStrength && player.f_19789_ > 0.0F &&
                !player.m_20096_() &&
                !player.m_6147_() &&
                !player.m_20069_() &&
                !player.m_21023_(MobEffects.f_19610_) &&
                !player.m_20159_() &&
                target instanceof LivingEntity &&
                !player.m_20142_();

        CriticalHitEvent critEvent = ForgeHooks.getCriticalHit(player, target, isCritical, isCritical ? 1.5F : 1.0F);
        // Any non-null event from ForgeHooks.getCriticalHit counts as a crit, so listeners can
        // force or deny a crit whatever isCritical was.
        boolean isCrit = critEvent != null;

        // The bonus is added before the crit multiplier, so it is multiplied too: damage 5, bonus
        // 2 and modifier 1.5 give 10.5.
        damage += enchantmentBonus;

        if (isCrit) {
            damage *= critEvent.getDamageModifier();
        }

        boolean isSweep = false;
        double walkDistDelta = player.f_19787_ - player.f_19867_;

        // A sweep needs full strength, no crit, no sprint knockback, m_20096_ true, a
        // walk-distance delta below m_6113_, and an offhand stack that can perform SWORD_SWEEP.
        if (isFullStrength && !isCrit && !sprintKnockback && player.m_20096_() && walkDistDelta < player.m_6113_()) {
            isSweep = offhandItem.canPerformAction(ToolActions.SWORD_SWEEP);
        }
        float targetHealth = 0.0F;
        boolean fireApplied = false;
        int fireAspectLevel = offhandItem.getEnchantmentLevel(Enchantments.f_44981_);

        // Health is read before the hit so the amount dealt can be derived afterwards. fireApplied
        // records the m_20254_(1) call so the miss branch can call m_20095_ on the target.
        if (target instanceof LivingEntity livingTarget) {
            targetHealth = livingTarget.m_21223_();
            if (fireAspectLevel > 0 && !target.m_6060_()) {
                fireApplied = true;
                target.m_20254_(1);
            }
        }

        // Target motion is saved before m_6469_ so it can be restored after a player target's
        // motion packet is sent.
        Vec3 targetMotion = target.m_20184_();

        boolean attackSuccessful = target.m_6469_(player.m_269291_().m_269075_(player), damage);

        if (attackSuccessful) {
            if (knockback > 0.0F) {
                if (target instanceof LivingEntity livingTarget) {
                    // Knockback is applied at half strength along the angle m_146908_ × π/180:
                    // knockback 2 gives strength 1.0 for living targets. Other entities get the
                    // same direction through m_5997_, with a fixed 0.1 vertical part.
                    livingTarget.m_147240_(knockback * 0.5F, Mth.m_14031_(player.m_146908_() * ((float)Math.PI / 180F)), (-Mth.m_14089_(player.m_146908_() * ((float)Math.PI / 180F))));
                } else {
                    target.m_5997_(
                            (-Mth.m_14031_(player.m_146908_() * ((float)Math.PI / 180F)) * knockback * 0.5F),
                            0.1,
                            (Mth.m_14089_(player.m_146908_() * ((float)Math.PI / 180F)) * knockback * 0.5F)
                    );
                }

                // Horizontal player motion is scaled by 0.6 and vertical motion is kept, only when
                // knockback was applied.
                player.m_20256_(player.m_20184_().m_82542_(0.6, 1.0, 0.6));
                player.m_6858_(false);
            }

            if (isSweep && player.m_9236_() instanceof ServerLevel serverLevel) {
                // Sweep damage is 1 + L/(L+1) × damage, where L is the Enchantments.f_44983_
                // level: level 0 gives 1, and level 3 with damage 8 gives 1 + 0.75 × 8 = 7.
                float sweepDamage = 1.0F + (float) offhandItem.getEnchantmentLevel(Enchantments.f_44983_) /
                        ((float) offhandItem.getEnchantmentLevel(Enchantments.f_44983_) + 1) * damage;

                for (LivingEntity nearbyEntity : player.m_9236_().m_45976_(LivingEntity.class, offhandItem.getSweepHitBox(player, target))) {
                    // Skipped: the player, the main target, entities for which m_7307_ is true,
                    // and armor stands whose m_31677_ is true.
                    if (nearbyEntity == player || nearbyEntity == target) continue;
                    if (player.m_7307_(nearbyEntity)) continue;
                    if (nearbyEntity instanceof ArmorStand armorStand && armorStand.m_31677_()) continue;

                    // The remaining entities are hit only if m_20280_ is below Mth.m_144952_ of
                    // getEntityReach; each takes 0.4 knockback and the sweep damage.
                    if (player.m_20280_(nearbyEntity) < Mth.m_144952_(player.getEntityReach())) {
                        nearbyEntity.m_147240_(0.4F, Mth.m_14031_(player.m_146908_() * ((float)Math.PI / 180F)), (-Mth.m_14089_(player.m_146908_() * ((float)Math.PI / 180F))));
                        nearbyEntity.m_6469_(player.m_269291_().m_269075_(player), sweepDamage);
                    }
                }

                serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, player.m_5720_(), 1.0F, 1.0F);

                // The sweep particle sits one unit out from the player along the same facing
                // angle, at half the m_20206_ height.
                double xOffset = -Mth.m_14031_(player.m_146908_() * ((float)Math.PI / 180F));
                double zOffset = Mth.m_14089_(player.m_146908_() * ((float)Math.PI / 180F));

                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        player.m_20185_() + xOffset,
                        player.m_20186_() + player.m_20206_() * 0.5,
                        player.m_20189_() + zOffset,
                        0, xOffset, 0.0, zOffset, 0.0);
            }

            // For a player target with f_19864_ set, the motion packet is sent at once, the flag
            // is cleared and the saved pre-hit motion is restored.
            if (target instanceof ServerPlayer serverPlayer && target.f_19864_) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target));
                target.f_19864_ = false;
                target.m_20256_(targetMotion);
            }

            // A crit plays its own sound. A sweep already played its sound, so the plain hit sound
            // plays only without a sweep, picked by full strength.
            if (isCrit && player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);
                player.m_5704_(target);
            } else if (!isSweep) {
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        isFullStrength ? SoundEvents.f_12316_ : SoundEvents.f_12318_,
                        player.m_5720_(), 1.0F, 1.0F);
            }

            if (enchantmentBonus > 0.0F) {
                player.m_5700_(target);
            }

            player.m_21335_(target);

            if (target instanceof LivingEntity livingTarget) {
                EnchantmentHelper.m_44823_(livingTarget, player);
            }

            // The copy is taken before m_41640_. If the stack ends up empty, the destroy event
            // gets the stack as it was before the hit, and the offhand slot is then set to
            // ItemStack.f_41583_.
            ItemStack copy = offhandItem.m_41777_();
            if (target instanceof LivingEntity livingTarget) {
                offhandItem.m_41640_(livingTarget, player);
                EnchantmentHelper.m_44896_(player, target);
            }

            if (target instanceof LivingEntity livingTarget) {
                if (offhandItem.m_41619_()) {
                    ForgeEventFactory.onPlayerDestroyItem(player, copy, InteractionHand.OFF_HAND);
                    player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
                }
            }

            if (target instanceof LivingEntity livingTarget && player.m_9236_() instanceof ServerLevel serverLevel) {
                // Damage dealt is the health drop: a fall from 20 to 15.5 gives 4.5, recorded as
                // 45 in Stats.f_12928_.
                float damageDealt = targetHealth - livingTarget.m_21223_();
                player.m_36222_(Stats.f_12928_, Math.round(damageDealt * 10.0F));

                // After a hit, fire is set to level × 4, replacing the 1 set before the hit: level
                // 2 gives 8.
                if (fireAspectLevel > 0) {
                    target.m_20254_(fireAspectLevel * 4);
                }

                if (damageDealt > 2.0F) {
                    // Particles appear only when more than 2 was dealt, half the amount truncated:
                    // 7 dealt gives 3.
                    int particleCount = (int)(damageDealt * 0.5);
                    serverLevel.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), particleCount, 0.1, 0.0, 0.1, 0.2);
                }
            }

            player.m_36399_(0.1F);
        } else {
            // On a failed hit only the miss sound plays and the pre-hit fire is undone; no
            // knockback, sweep or stats apply.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12315_, player.m_5720_(), 1.0F, 1.0F);
            if (fireApplied) {
                target.m_20095_();
            }
        }

        // Called after both a hit and a miss, but not after the early return for zero damage.
        player.m_36334_();
    }


    private static double getAttributeFromItem(ItemStack stack, Attribute attribute, float defaultValue) {
        // Modifiers are read for the MAINHAND slot even for the offhand stack, so an item is
        // valued as if held in the main hand. Every amount is summed whatever its operation, and
        // defaultValue is returned only when there are none.
        Multimap<Attribute, AttributeModifier> attributes = stack.m_41638_(EquipmentSlot.MAINHAND);
        Collection<AttributeModifier> modifier = attributes.get(attribute);

        return !modifier.isEmpty() ?
                modifier.stream().mapToDouble(AttributeModifier::m_22218_).sum() :
                defaultValue;
    }
}
