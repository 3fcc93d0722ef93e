// Stand-in for Minecraft's Player: only the members this mod calls.
// The hands and armor live in the inventory. attack(Entity) does the game's part of a melee hit:
// AttackEntityEvent, attack strength, CriticalHitEvent, the target's hurt (LivingAttackEvent,
// LivingHurtEvent, LivingDamageEvent), sprint knockback, the sweep, then the stack's hurtEnemy.
package net.minecraft.world.entity.player;

import net.minecraft.stats.Stat;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;

import java.util.HashMap;
import java.util.Map;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    /** containerMenu: the open menu; null stands for the player's own inventory, which has none here */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    /** getAbilities */
    public Abilities m_150110_() { return abilities; }
    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** closeContainer */
    public void m_6915_() { f_36096_ = null; }
    /** getFoodData */
    public FoodData m_36324_() { return foodData; }
    /** causeFoodExhaustion */
    public void m_36399_(float exhaustion) { if (!abilities.f_35934_) foodData.m_38703_(exhaustion); }
    @Override
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.PLAYERS; }
    /** The last chat or action-bar text displayed to the player (the stand-in shows none) */
    public net.minecraft.network.chat.Component displayedMessage;
    /** displayClientMessage: chat or action-bar text, kept in displayedMessage */
    public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) { displayedMessage = message; }
    /** awardStat: counts the statistic up by one */
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    /** awardStat: counts a custom statistic up by the amount */
    public void m_36222_(net.minecraft.resources.ResourceLocation stat, int amount) { stats.merge(net.minecraft.stats.Stats.f_12988_.m_12902_(stat), amount, Integer::sum); }
    /** crit: critical-hit particles on the target (none in the stand-in) */
    public void m_5704_(Entity target) {}
    /** magicCrit: enchanted-hit particles on the target (none in the stand-in) */
    public void m_5700_(Entity target) {}
    /** Forge: the reach for hitting entities, ENTITY_REACH plus 3 in creative */
    public double getEntityReach() {
        double reach = m_21133_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get());
        return reach == 0 ? 0 : reach + (m_7500_() ? 3.0 : 0.0);
    }
    /**
     * Forge: the speed at breaking the block: the held stack's destroy speed for it, a fifth off the
     * ground, then PlayerEvent.BreakSpeed may change it (-1 when cancelled).
     */
    public float getDigSpeed(net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos) {
        float speed = m_21205_().m_41691_(state);
        if (!m_20096_()) speed /= 5.0F;
        net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event = new net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed(this, state, speed);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }
    /** isInvulnerableTo: also while the abilities say invulnerable */
    @Override
    public boolean m_6673_(net.minecraft.world.damagesource.DamageSource source) { return super.m_6673_(source) || abilities.f_35934_; }
    /** isCreative */
    public boolean m_7500_() { return abilities.f_35937_; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.m_8020_(Inventory.OFFHAND_SLOT);
            default -> inventory.m_8020_(36 + slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, stack);
            case OFFHAND -> inventory.m_6836_(Inventory.OFFHAND_SLOT, stack);
            default -> inventory.m_6836_(36 + slot.m_20749_(), stack);
        }
    }

    /** getCurrentItemAttackStrengthDelay: ticks to a full swing */
    public float m_36333_() { return (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0); }
    /** getAttackStrengthScale */
    public float m_36403_(float adjustTicks) { return Mth.m_14036_((f_20922_ + adjustTicks) / m_36333_(), 0.0F, 1.0F); }
    /** resetAttackStrengthTicker */
    public void m_36334_() { f_20922_ = 0; }

    /** attack: the strength ticker is reset after the hit (as Forge does), so the hit's events and hooks read the real strength */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (!target.m_6097_() || target.m_7313_(this)) return;
        m_21319_();
        strike(target);
        m_36334_();
    }

    private void strike(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        float strength = m_36403_(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        if (damage <= 0.0F) return;
        boolean full = strength > 0.9F;
        int knockback = (int) m_21133_(Attributes.f_22282_);
        boolean sprintHit = false;
        if (m_20142_() && full) {
            knockback++;
            sprintHit = true;
        }
        boolean crit = full && f_19789_ > 0.0F && !m_20096_() && !m_6147_() && !m_20069_() && !m_20159_() && target instanceof LivingEntity && !m_20142_();
        CriticalHitEvent critEvent = new CriticalHitEvent(this, crit ? 1.5F : 1.0F, crit);
        MinecraftForge.EVENT_BUS.post(critEvent);
        crit = critEvent.getResult() == Event.Result.ALLOW || crit && critEvent.getResult() == Event.Result.DEFAULT;
        if (crit) damage *= critEvent.getDamageModifier();
        ItemStack stack = m_21205_();
        boolean sweep = full && !crit && !sprintHit && m_20096_() && stack.canPerformAction(ToolActions.SWORD_SWEEP);
        if (!target.m_6469_(m_269291_().m_269075_(this), damage)) return;
        float sin = Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F));
        if (knockback > 0) {
            if (target instanceof LivingEntity living) living.m_147240_(knockback * 0.5F, sin, -cos);
            else target.m_5997_(-sin * knockback * 0.5F, 0.1, cos * knockback * 0.5F);
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            m_6858_(false);
        }
        if (sweep) {
            for (LivingEntity other : m_9236_().m_45976_(LivingEntity.class, stack.getSweepHitBox(this, target))) {
                if (other != this && other != target && !m_7307_(other) && m_20280_(other) < 9.0) {
                    other.m_147240_(0.4F, sin, -cos);
                    other.m_6469_(m_269291_().m_269075_(this), 1.0F);
                }
            }
        }
        m_21335_(target);
        if (!m_9236_().m_5776_() && !stack.m_41619_() && target instanceof LivingEntity living) {
            stack.m_41640_(living, this);
            if (stack.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        m_36399_(0.1F);
    }

    /** Stand-in: a right click with the hand's stack, as the game's item use does (use, then hold). */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (cooldowns.m_41519_(stack.m_41720_())) return InteractionResultHolder.m_19098_(stack);
        InteractionResultHolder<ItemStack> result = stack.m_41682_(m_9236_(), this, hand);
        ItemStack after = result.m_19095_();
        if (after != stack) m_21008_(hand, after);
        if (after.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return result;
    }

    /** Stand-in: a right click on a block face: the stack's useOn, and if that does not act, a plain use. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !cooldowns.m_41519_(stack.m_41720_())) {
            InteractionResult result = stack.m_41661_(new UseOnContext(this, hand, hit));
            if (result.m_19077_()) return result;
        }
        return useItem(hand).m_19089_();
    }

    /**
     * Stand-in: a left click that breaks the block, as the server's destroyBlock does: the held item
     * may refuse (canAttackBlock); outside creative the held stack's mineBlock runs and the block drops.
     */
    public boolean breakBlock(net.minecraft.core.BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(pos);
        if (!m_21205_().m_41720_().m_6777_(state, m_9236_(), pos, this)) return false;
        if (!m_7500_()) m_21205_().m_41686_(m_9236_(), state, pos, this);
        return m_9236_().m_46953_(pos, !m_7500_(), this);
    }

    /** interactOn: a right click on an entity: the entity's own interaction, else the stack's interactLivingEntity */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.m_6096_(this, hand);
        if (result.m_19077_()) return result;
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            result = stack.m_41647_(this, living, hand);
            if (result.m_19077_() && stack.m_41619_() && !abilities.f_35937_) m_21008_(hand, ItemStack.f_41583_);
            return result;
        }
        return InteractionResult.PASS;
    }

    /** disableShield: the shield goes on a 100-tick cooldown and is lowered */
    public void m_36384_(boolean sprinting) {
        cooldowns.m_41524_(m_21211_().m_41720_(), 100);
        m_5810_();
    }

    /** blockUsingShield: an attacker whose main-hand stack can disable shields does */
    @Override
    protected void m_6728_(LivingEntity attacker) {
        super.m_6728_(attacker);
        if (attacker.m_21205_().canDisableShield(m_21211_(), this, attacker)) m_36384_(true);
    }

    /** getProjectile: held ammo (off hand, then main hand), else the first in the inventory; creative players get an arrow */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem bow)) return ItemStack.f_41583_;
        ItemStack held = ProjectileWeaponItem.m_43010_(this, bow.m_6442_());
        if (!held.m_41619_()) return held;
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (bow.m_6437_().test(inventory.m_8020_(i))) return inventory.m_8020_(i);
        }
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    /** drop */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public void m_8119_() {
        cooldowns.m_41518_();
        super.m_8119_();
        if (!m_9236_().m_5776_()) inventory.m_36068_();
    }
}
