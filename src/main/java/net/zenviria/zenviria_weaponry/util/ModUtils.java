package net.zenviria.zenviria_weaponry.util;

import java.util.Set;
import java.util.function.Predicate;

import net.zenviria.zenviria_weaponry.ZenviriaWeaponryMod;
import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.animation.AnimationProvider;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.events.CapabilityEventsHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.packets.AberrationPacket;
import net.zenviria.zenviria_weaponry.packets.AnimationPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Rules shared by the weapons, handlers and behaviours.
 */
public class ModUtils {

    /**
     * A critical melee hit: charged past 0.9, falling, off the ground, not climbing, in water,
     * blind, riding or sprinting.
     */
    public static boolean isCritical(Player player, LivingEntity target, float attackStrength) {
        return target != null && attackStrength > 0.9F && player.f_19789_ > 0.0F && !player.m_20096_() && !player.m_6147_()
                && !player.m_20069_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20159_() && !player.m_20142_();
    }

    /** A thrown or shot projectile is critical when it leaves at full power. */
    public static boolean isProjectileCritical(Player player, float power) {
        return power >= 1.0F;
    }

    /**
     * Epic Fight's battle mode. Without Epic Fight loaded there is none; this build carries no
     * Epic Fight API to ask, so no entity is reported in it.
     */
    public static boolean isEntityInBattleMode(LivingEntity entity) {
        return false;
    }

    /** Whether Epic Fight drives this entity's attacks: never without Epic Fight (see above). */
    public static boolean hasEpicFightAttribute(LivingEntity entity) {
        return false;
    }

    /** Incapable and Knocked Up keep an entity from using its weapons. */
    public static boolean hasRestrictedEffect(LivingEntity entity) {
        return entity.m_21023_(ZenviriaWeaponryModMobEffects.INCAPABLE.get()) || entity.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get());
    }

    /** The main-hand stack if it passes, else the off-hand one, else the empty stack. */
    public static ItemStack getItemInEitherHand(LivingEntity entity, Predicate<ItemStack> test) {
        if (test.test(entity.m_21205_())) return entity.m_21205_();
        if (test.test(entity.m_21206_())) return entity.m_21206_();
        return ItemStack.f_41583_;
    }

    public static ItemStack getItemInEitherHand(LivingEntity entity, Item item) {
        return getItemInEitherHand(entity, stack -> !stack.m_41619_() && stack.m_41720_() == item);
    }

    public static ItemStack getItemInMainHand(LivingEntity entity, Item item) {
        ItemStack stack = entity.m_21205_();
        return !stack.m_41619_() && stack.m_41720_() == item ? stack : ItemStack.f_41583_;
    }

    /** Swords, axes, tridents and the mod's own damageable items count as weapons. */
    public static boolean isItemWeapon(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        return item instanceof SwordItem || item instanceof AxeItem || item instanceof TridentItem
                || (stack.m_41763_() && "zenviria_weaponry".equals(BuiltInRegistries.f_257033_.m_7981_(item).m_135827_()));
    }

    public static boolean isEntityArmed(LivingEntity entity) {
        return isItemWeapon(entity.m_21205_()) || isItemWeapon(entity.m_21206_());
    }

    /** A mob that has the player as its target. */
    public static boolean isMobAggressive(LivingEntity entity, Player player) {
        return entity instanceof Mob mob && mob.m_5448_() == player;
    }

    public static boolean isSneaking(LivingEntity entity) {
        return entity.m_6047_();
    }

    /** Team mates of the player, and animals tamed by the player or a team mate. */
    public static boolean isAlliedEntity(Player player, Entity entity) {
        if (entity == null) return false;
        if (player.m_7307_(entity)) return true;
        if (entity instanceof TamableAnimal animal && animal.m_21824_() && animal.m_269323_() != null) {
            return animal.m_269323_() == player || player.m_7307_(animal.m_269323_());
        }
        return false;
    }

    /**
     * Whether source stands in the half-space the holder faces (horizontally), as a shield
     * guards.
     */
    public static boolean isInFrontArea(LivingEntity holder, Entity source) {
        Vec3 look = holder.m_20154_();
        double dx = source.m_20185_() - holder.m_20185_();
        double dz = source.m_20189_() - holder.m_20189_();
        return dx * look.f_82479_ + dz * look.f_82481_ > 0.0D;
    }

    /**
     * The bonus fraction of base damage a reach weapon earns by distance: every block beyond
     * minBlocks (up to maxBlocks) adds perBlock, and a critical hit multiplies the result. A spear
     * (min 2, 0.08 per block) at 5 blocks earns 0.24.
     */
    public static float calculateDistanceBonus(LivingEntity attacker, LivingEntity target, boolean isCritical, float maxBlocks, float minBlocks, float perBlock, float criticalMultiplier) {
        float distance = Math.min(attacker.m_20270_(target), maxBlocks);
        if (distance <= minBlocks) return 0.0F;
        float bonus = (distance - minBlocks) * perBlock;
        return isCritical ? bonus * criticalMultiplier : bonus;
    }

    /** The entity's knockback resistance, clamped to 0..1. */
    public static double getKnockbackResistance(LivingEntity entity) {
        return Math.max(0.0, Math.min(1.0, entity.m_21133_(Attributes.f_22278_)));
    }

    /** A damage source of the mod's smash damage type in the level, caused by the attacker. */
    public static DamageSource smashDamageSource(Level level, LivingEntity attacker) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(
                ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("zenviria_weaponry:smash"))), attacker);
    }

    /**
     * Whether the entity is off the ground, out of water, with only air for minDistance blocks
     * under its feet.
     */
    public static boolean isFlyingEntity(LivingEntity entity, float minDistance) {
        if (entity.m_20096_() || entity.m_20069_()) return false;
        BlockPos feet = entity.m_20183_();
        for (int i = 1; i <= Math.ceil(minDistance); i++) {
            if (!entity.m_9236_().m_8055_(feet.m_6625_(i)).m_60795_()) return false;
        }
        return true;
    }

    /** A second hit on top of the one that landed, counted as the attacker's. */
    public static void applyBonusDamage(LivingEntity attacker, LivingEntity target, ItemStack stack, float damage) {
        extraHit(attacker, target, damage, attacker instanceof Player player ? attacker.m_269291_().m_269075_(player) : attacker.m_269291_().m_269333_(attacker));
    }

    /** Extra damage that armour does not reduce (magic damage caused by the attacker). */
    public static void applyPiercingDamage(LivingEntity attacker, LivingEntity target, ItemStack stack, float damage) {
        extraHit(attacker, target, damage, new DamageSource(target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268515_), attacker));
    }

    /** Extra damage of the mod's smash damage type, caused by the attacker. */
    public static void applySmashDamage(LivingEntity attacker, LivingEntity target, ItemStack stack, float damage) {
        extraHit(attacker, target, damage, smashDamageSource(target.m_9236_(), attacker));
    }

    /**
     * Hurts the target past its hurt cooldown. The attacker's AMOUNT keeps the damage of the hit
     * that called this, so several bonuses of one hit all scale from it.
     */
    private static void extraHit(LivingEntity attacker, LivingEntity target, float damage, DamageSource source) {
        if (damage <= 0.0F || target.m_9236_().m_5776_()) return;
        float landed = attacker.getCapability(AmountProvider.AMOUNT).map(amount -> amount.getDamage()).orElse(0.0F);
        target.f_19802_ = 0;
        target.m_6469_(source, damage);
        attacker.getCapability(AmountProvider.AMOUNT).ifPresent(amount -> amount.setDamage(landed));
    }

    /**
     * Undoes a hit that has already landed (training and pulling weapons): the target gets back
     * the health that hit took.
     */
    public static void cancelDamage(LivingEntity target, LivingEntity source) {
        if (target.m_9236_().m_5776_() || !target.m_6084_()) return;
        target.m_21153_(target.m_21223_() + CapabilityEventsHandler.getHealthTaken(target));
    }

    /** Pushes the entity back against its look; crouching scales the push by crouchReduction. */
    public static void applyRecoil(LivingEntity entity, float distance, float crouchReduction, float verticalMultiplier) {
        Vec3 look = entity.m_20154_();
        double strength = entity.m_6047_() ? distance * crouchReduction : distance;
        entity.m_5997_(-look.f_82479_ * strength, -look.f_82480_ * strength * verticalMultiplier, -look.f_82481_ * strength);
        entity.f_19864_ = true;
    }

    /**
     * With the given chance one item of the stack breaks off: it is used up, its pieces fly and
     * the sound plays.
     */
    public static void handleItemBreak(ItemStack stack, LivingEntity entity, float chance, int particles, String soundId) {
        Level level = entity.m_9236_();
        if (level.m_5776_() || stack.m_41619_() || level.f_46441_.m_188501_() >= chance) return;
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack.m_41777_()), entity.m_20185_(), entity.m_20188_() - 0.3D, entity.m_20189_(),
                    particles, 0.2D, 0.2D, 0.2D, 0.05D);
        }
        playSound(entity, soundId);
        stack.m_41774_(1);
    }

    /** Explodes at the entity with the dynamite power; blocks break only if the config allows it. */
    public static void triggerExplosion(LivingEntity entity) {
        Level level = entity.m_9236_();
        if (level.m_5776_()) return;
        level.m_255391_(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get().floatValue(), false,
                ZenviriaWeaponryCommonConfiguration.DYNAMITEBREAKBLOCKS.get() ? Level.ExplosionInteraction.BLOCK : Level.ExplosionInteraction.NONE);
    }

    /** Glass blocks and panes (Forge's tags) break when a projectile hits them. */
    public static boolean isProjectileBreakableBlock(BlockState state) {
        return state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge:glass")))
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge:glass_panes")));
    }

    /**
     * Whether an item matches a configured list: an entry is an item id or "#" and a tag id. An
     * empty list names nothing, so it gives emptyMatches (true for lists that only restrict when
     * filled, false for blacklists).
     */
    public static boolean matchesList(Set<String> list, ResourceLocation itemId, Item item, boolean emptyMatches) {
        if (list.isEmpty()) return emptyMatches;
        for (String entry : list) {
            if (entry.startsWith("#")) {
                ResourceLocation tag = ResourceLocation.m_135820_(entry.substring(1));
                if (tag != null && new ItemStack(item).m_204117_(ItemTags.create(tag))) return true;
            } else if (itemId.equals(ResourceLocation.m_135820_(entry))) {
                return true;
            }
        }
        return false;
    }

    public static void playSound(Entity entity, String soundId) {
        playSound(entity, soundId, entity.m_5720_(), 1.0F, 1.0F);
    }

    public static void playSound(Entity entity, String soundId, SoundSource source) {
        playSound(entity, soundId, source, 1.0F, 1.0F);
    }

    /** Plays the sound registered under the id (no namespace means minecraft) at the entity. */
    public static void playSound(Entity entity, String soundId, SoundSource source, float volume, float pitch) {
        ResourceLocation id = ResourceLocation.m_135820_(soundId);
        SoundEvent sound = id == null ? null : ForgeRegistries.SOUND_EVENTS.getValue(id);
        if (sound != null) {
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
        }
    }

    /**
     * Shakes the entity's camera for resetDelay ticks; a player on the server is told through
     * its client.
     */
    public static void applyShakeEffect(LivingEntity entity, double intensity, int resetDelay) {
        entity.getCapability(AberrationProvider.ABERRATION).ifPresent(aberration -> {
            aberration.setEffectType(ModEnums.AberrationType.SHAKE);
            aberration.setIntensity(intensity);
            aberration.setDuration(resetDelay);
            if (entity instanceof ServerPlayer player) {
                ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                        new AberrationPacket(player.m_19879_(), ModEnums.AberrationType.SHAKE, intensity, resetDelay));
            }
        });
    }

    /** Plays the named animation on the player for the given ticks, on its client and those tracking it. */
    public static void applyAnimation(Player player, String animation, int duration) {
        player.getCapability(AnimationProvider.ANIMATION).ifPresent(cap -> {
            cap.setAnimation(animation);
            cap.setDuration(duration);
        });
        if (player instanceof ServerPlayer serverPlayer) {
            ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new AnimationPacket(player.m_19879_(), animation, duration));
        }
    }

    /** The animation the player is playing, "" when none. */
    public static String getPlayerAnimation(Player player) {
        return player.getCapability(AnimationProvider.ANIMATION).map(cap -> cap.getAnimation()).orElse("");
    }

    /** Pieces of the stack flying at the point distance blocks ahead of the entity's eyes (or chest). */
    public static void spawnItemParticlesInFront(LivingEntity entity, ItemStack stack, int count, float distance, boolean atEyes) {
        spawnInFront(entity, new ItemParticleOption(ParticleTypes.f_123752_, stack.m_41777_()), distance, count, atEyes);
    }

    public static void spawnCustomParticlesInFront(Player player, ItemStack stack, ParticleOptions particle, float r, float g, float b, float size, float distance, int count, boolean atEyes) {
        spawnInFront(player, particle, distance, count, atEyes);
    }

    private static void spawnInFront(LivingEntity entity, ParticleOptions particle, float distance, int count, boolean atEyes) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        Vec3 look = entity.m_20154_();
        double y = atEyes ? entity.m_20188_() : entity.m_20186_() + entity.m_20206_() * 0.5D;
        level.m_8767_(particle, entity.m_20185_() + look.f_82479_ * distance, y + look.f_82480_ * distance, entity.m_20189_() + look.f_82481_ * distance,
                count, 0.1D, 0.1D, 0.1D, 0.02D);
    }

    /** The nearest pickable entity other than source whose box the segment crosses, or null. */
    public static EntityHitResult getEntityHitResult(ServerLevel level, Entity source, Vec3 start, Vec3 end) {
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : level.m_6249_(source, new AABB(start, end).m_82400_(1.0D), e -> !e.m_5833_() && e.m_6087_())) {
            Vec3 hit = entity.m_20191_().m_82400_(entity.m_6143_()).m_82371_(start, end).orElse(null);
            if (hit != null && start.m_82557_(hit) < best) {
                best = start.m_82557_(hit);
                nearest = new EntityHitResult(entity, hit);
            }
        }
        return nearest;
    }
}
