// Stand-in for Minecraft's AbstractSkeleton: spawns with a bow; picks its bow or melee goal from the
// main-hand item whenever that changes; shoots the arrows its bow's hand would take at its target.
package net.minecraft.world.entity.monster;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    /** bowGoal */
    private final RangedBowAttackGoal<AbstractSkeleton> f_32130_ = new RangedBowAttackGoal<>(this, 1.0D, 20, 15.0F);
    /** meleeGoal */
    private final MeleeAttackGoal f_32131_ = new MeleeAttackGoal(this, 1.2D, false);

    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
        m_32164_();
    }

    /** populateDefaultEquipmentSlots */
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
    }

    /** finalizeSpawn */
    @Override
    public void m_6518_(DifficultyInstance difficulty) {
        super.m_6518_(difficulty);
        m_32164_();
    }

    /** reassessWeaponGoal: the bow goal (interval 20 on Hard, else 40) for a bow, else the melee goal. */
    public void m_32164_() {
        if (m_9236_() == null || m_9236_().f_46443_) return;
        f_21345_.m_25363_(f_32130_);
        f_21345_.m_25363_(f_32131_);
        if (m_21205_().m_150930_(Items.f_42411_)) {
            f_32130_.m_25797_(m_9236_().m_46791_() == Difficulty.HARD ? 20 : 40);
            f_21345_.m_25352_(4, f_32130_);
        } else {
            f_21345_.m_25352_(4, f_32131_);
        }
    }

    /** setItemSlot */
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);
        if (!m_9236_().f_46443_) m_32164_();
    }

    /** canFireProjectileWeapon */
    @Override
    public boolean m_5886_(ProjectileWeaponItem weapon) {
        return weapon == Items.f_42411_;
    }

    /**
     * performRangedAttack: one arrow aimed at a third of the target's height, made from the ammo
     * getProjectile gives for the hand holding a bow (a held tipped arrow makes a tipped one); the bow may
     * change it (customArrow).
     */
    @Override
    public void m_6504_(LivingEntity target, float power) {
        ItemStack ammo = m_6298_(m_21120_(m_21205_().m_41720_() instanceof BowItem ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND));
        AbstractArrow arrow = ((ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_)).m_6394_(m_9236_(), ammo, this);
        if (m_21205_().m_41720_() instanceof BowItem bow) arrow = bow.customArrow(arrow);
        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20227_(1.0D / 3.0D) - arrow.m_20186_();
        double dz = target.m_20189_() - m_20189_();
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.6F, 14 - m_9236_().m_46791_().ordinal() * 4);
        m_9236_().m_7967_(arrow);
    }

    /** getMobType */
    @Override
    public net.minecraft.world.entity.MobType m_6336_() { return net.minecraft.world.entity.MobType.f_21641_; }
}
