// Stand-in for Minecraft's LivingEntity: only the members this mod calls.
// Keeps health, attributes (with the held and worn stacks' modifiers applied on tick), mob effects,
// equipment and the item in use. hurt posts LivingAttackEvent, blocks with a raised shield, then
// actuallyHurt posts LivingHurtEvent, takes armor off and posts LivingDamageEvent before health drops;
// at 0 health it is removed 20 ticks later. Each tick posts LivingTickEvent first (cancel skips the tick).
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    /** attackStrengthTicker: ticks since the last attack swing (read by LivingEntityAccessorMixin). */
    protected int f_20922_;
    /** swinging */
    public boolean f_20911_;
    /** swingingArm */
    public InteractionHand f_20912_;
    /** swingTime */
    public int f_20913_;
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** lastHurt: the damage that started the current hurt immunity */
    protected float f_20898_;
    /** useItem */
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    /** useItemRemaining */
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float yHeadRot;
    private LivingEntity lastHurtByMob;
    private int autoSpinAttackTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    /** getAttributeValue */
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    /** getHealth */
    public float m_21223_() { return health; }
    /** setHealth */
    public void m_21153_(float health) { this.health = Mth.m_14036_(health, 0.0F, m_21233_()); }
    private static final AttributeModifier SPRINTING_SPEED = new AttributeModifier(java.util.UUID.fromString("662a6b8d-da3e-4c1c-8813-96ea6097278d"), "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** setSprinting: a sprinter moves 30% faster (the movement speed attribute reads it) */
    @Override
    public void m_6858_(boolean sprinting) {
        super.m_6858_(sprinting);
        m_21051_(Attributes.f_22279_).m_22120_(SPRINTING_SPEED.m_22209_());
        if (sprinting) m_21051_(Attributes.f_22279_).m_22118_(SPRINTING_SPEED);
    }
    /** getSpeed: the movement speed attribute */
    public float m_6113_() { return (float) m_21133_(Attributes.f_22279_); }
    /** getMaxHealth */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0.0F; }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    /** isBaby: false unless the kind of mob has young */
    public boolean m_6162_() { return false; }
    /** getMobType */
    public MobType m_6336_() { return MobType.f_21640_; }
    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }
    /** getYHeadRot */
    public float m_6080_() { return yHeadRot; }
    /** setYHeadRot */
    public void m_5616_(float rot) { yHeadRot = rot; }
    /** getLastHurtByMob */
    public LivingEntity m_21188_() { return lastHurtByMob; }
    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; }
    /** setLastHurtMob */
    public void m_21335_(Entity entity) {}
    /** canAttack */
    public boolean m_6779_(LivingEntity target) { return !(target instanceof Player p && (p.m_5833_() || p.m_7500_())); }
    /** hasLineOfSight: the stand-in has no occluding terrain checks */
    public boolean m_142582_(Entity other) { return other.m_9236_() == m_9236_(); }
    /** onClimbable: the stand-in has no ladders */
    public boolean m_6147_() { return false; }
    /** getFallFlyingTicks */
    public int m_21256_() { return 0; }
    /** startAutoSpinAttack: for the ticks, aiStep hits the first living entity the spin runs into */
    public void m_204079_(int ticks) { autoSpinAttackTicks = ticks; }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    /** getProjectile: the ammo this entity would shoot from the weapon (none for a plain entity) */
    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.f_41583_; }
    /** take: the pickup animation (nothing in the stand-in) */
    public void m_7938_(Entity entity, int count) {}
    /** isPickable: rays and projectiles can hit a living entity that is still there */
    @Override
    public boolean m_6087_() { return !m_213877_(); }
    /** broadcastBreakEvent: the break animation and sound (nothing in the stand-in) */
    public void m_21166_(EquipmentSlot slot) {}
    /** broadcastBreakEvent */
    public void m_21190_(InteractionHand hand) {}

    /**
     * detectEquipmentUpdates: swaps the attribute modifiers of stacks that changed (item, count or
     * tag) since the last call. Runs every tick; Player.attack also runs it first.
     */
    protected void m_21319_() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (ItemStack.m_41728_(old, now)) continue;
            if (!old.m_41619_()) attributes.m_22161_(old.m_41638_(slot));
            if (!now.m_41619_()) attributes.m_22178_(now.m_41638_(slot));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // ---- swinging ----

    /** swing */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && stack.m_41720_().onEntitySwing(stack, this)) return;
        f_20911_ = true;
        f_20913_ = 0;
        f_20912_ = hand;
    }
    /** swing */
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    // ---- using items ----

    /** isUsingItem */
    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    /** getUseItem */
    public ItemStack m_21211_() { return f_20935_; }
    /** getUseItemRemainingTicks */
    public int m_21212_() { return f_20936_; }
    /** getTicksUsingItem */
    public int m_21252_() { return m_6117_() ? f_20935_.m_41779_() - f_20936_ : 0; }
    /** getUsedItemHand */
    public InteractionHand m_7655_() { return usedHand; }
    /** startUsingItem */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack;
        f_20936_ = stack.m_41779_();
        usedHand = hand;
    }
    /** stopUsingItem */
    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }
    /** releaseUsingItem: the item's releaseUsing with the ticks left, then stop */
    public void m_21253_() {
        if (!f_20935_.m_41619_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_5810_();
    }
    /** completeUsingItem: finishUsingItem's result replaces the stack in the hand */
    protected void m_8095_() {
        if (!f_20935_.m_41619_() && m_6117_()) {
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            if (result != f_20935_) m_21008_(usedHand, result);
            m_5810_();
        }
    }
    /** updatingUsingItem: onUseTick each tick; finishes when the use time runs out */
    protected void m_142106_() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != f_20935_) {
            m_5810_();
            return;
        }
        f_20935_.m_41731_(m_9236_(), this, f_20936_);
        if (--f_20936_ == 0 && !m_9236_().m_5776_()) m_8095_();
    }

    /** isBlocking: raising a BLOCK-animation item for at least 5 ticks */
    public boolean m_21254_() {
        return m_6117_() && f_20935_.m_41780_() == UseAnim.BLOCK && f_20935_.m_41779_() - f_20936_ >= 5;
    }
    /** isDamageSourceBlocked: blocking and the source lies in front */
    public boolean m_21275_(DamageSource source) {
        if (!m_21254_()) return false;
        Vec3 from = source.m_7270_();
        if (from == null) return false;
        Vec3 to = from.m_82546_(m_20182_()).m_82541_();
        return new Vec3(to.f_82479_, 0, to.f_82481_).m_82526_(m_20252_(1.0F)) > 0.0;
    }
    /** blockUsingShield: the attacker is pushed back; an item that can disable shields does so */
    protected void m_6728_(LivingEntity attacker) {
        attacker.m_147240_(0.5, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
    }

    // ---- effects ----

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    /** addEffect(effect, source): a stronger or longer instance replaces the running one */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        MobEffectEvent.Applicable applicable = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(applicable);
        if (applicable.getResult() == Event.Result.DENY) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old != null && old.m_19564_() > effect.m_19564_() || old != null && old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_()) return false;
        if (old != null) old.m_19544_().m_6386_(this, attributes, old.m_19564_());
        activeEffects.put(effect.m_19544_(), effect);
        effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
        return true;
    }
    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old != null) effect.m_6386_(this, attributes, old.m_19564_());
        return old != null;
    }
    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        List.copyOf(activeEffects.keySet()).forEach(this::m_21195_);
        return any;
    }
    /** tickEffects: each effect's tick; expired ones are removed */
    protected void m_21217_() {
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
            if (!effect.m_19552_(this) && !m_9236_().m_5776_()) m_21195_(effect.m_19544_());
        }
    }

    // ---- damage ----

    /** hurt: LivingAttackEvent, shield blocking, hurt immunity, then actuallyHurt; knockback from the attacker */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        boolean blocked = false;
        if (amount > 0.0F && m_21275_(source)) {
            amount = 0.0F;
            blocked = true;
            if (source.m_7640_() instanceof LivingEntity attacker) m_6728_(attacker);
        }
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (fresh && !blocked && source.m_7639_() != null) {
            Entity attacker = source.m_7639_();
            m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        return !blocked;
    }

    /** actuallyHurt: LivingHurtEvent, armor, LivingDamageEvent, then health */
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        amount = m_21161_(source, hurt.getAmount());
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0) return;
        m_21153_(m_21223_() - damage.getAmount());
    }

    /** getDamageAfterArmorAbsorb: magic damage is in the game's bypasses_armor tag, so armour leaves it whole */
    protected float m_21161_(DamageSource source, float amount) {
        float armor = (float) m_21133_(Attributes.f_22284_);
        if (armor <= 0 || source.m_276093_(DamageTypes.f_268515_)) return amount;
        float toughness = 2.0F + (float) m_21133_(Attributes.f_22285_) / 4.0F;
        float f = Mth.m_14036_(armor - amount / toughness, armor * 0.2F, 20.0F);
        return amount * (1.0F - f / 25.0F);
    }

    /** knockback: pushed away from (x, z) */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19864_ = true;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2 + strength) : motion.f_82480_, motion.f_82481_ / 2 - push.f_82481_);
    }

    /** causeFallDamage: LivingFallEvent may change distance and multiplier or cancel */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = Mth.m_14167_((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // ---- tick ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_142106_();
        m_21319_();
        f_20922_++;
        if (f_20911_ && ++f_20913_ >= 6) {
            f_20913_ = 0;
            f_20911_ = false;
        }
        m_8107_();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        m_21217_();
        if (m_21224_() && ++f_20919_ >= 20 && !m_9236_().m_5776_()) m_142687_(RemovalReason.KILLED);
    }

    /**
     * aiStep: motion with gravity and drag; while a spin attack lasts, the first living entity in
     * the box swept this tick is hit (a player attacks it), the spin ends and the mover bounces back.
     */
    public void m_8107_() {
        net.minecraft.world.phys.AABB before = m_20191_();
        Vec3 motion = m_20184_();
        if (!m_20068_() && !m_20096_()) motion = motion.m_82520_(0, -0.08, 0);
        m_6478_(MoverType.SELF, motion);
        float drag = m_20096_() ? 0.546F : 0.91F;
        m_20334_(m_20184_().f_82479_ * drag, m_20096_() ? 0 : motion.f_82480_ * 0.98, m_20184_().f_82481_ * drag);
        if (autoSpinAttackTicks <= 0) return;
        autoSpinAttackTicks--;
        for (Entity entity : m_9236_().m_45933_(this, before.m_82367_(m_20191_()))) {
            if (entity instanceof LivingEntity living) {
                if (this instanceof Player player) player.m_5706_(living);
                autoSpinAttackTicks = 0;
                m_20256_(m_20184_().m_82490_(-0.2));
                break;
            }
        }
    }
}
