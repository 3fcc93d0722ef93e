// Stand-in for Minecraft's Arrow: the arrow made by ArrowItem; a tipped one carries its potion, gives its
// effects to the living target it hurts and is picked up as a tipped arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private Potion potion = Potions.f_43598_;

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.ARROW, shooter, level);
    }

    /** setEffectsFromItem: a tipped arrow takes the stack's potion, a plain one none */
    public void m_36878_(ItemStack stack) {
        if (stack.m_150930_(Items.f_42738_)) potion = PotionUtils.m_43579_(stack);
        else if (stack.m_150930_(Items.f_42412_)) potion = Potions.f_43598_;
    }

    /** doPostHurtEffects: the potion's effects at an eighth of their duration, from the shooter */
    @Override
    protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        for (MobEffectInstance effect : potion.m_43488_()) {
            target.m_147207_(new MobEffectInstance(effect.m_19544_(), Math.max(effect.m_19557_() / 8, 1), effect.m_19564_()),
                    m_19749_() == null ? this : m_19749_());
        }
    }

    /** getPickupItem */
    @Override
    protected ItemStack m_7941_() {
        return potion == Potions.f_43598_ ? new ItemStack(Items.f_42412_) : PotionUtils.m_43549_(new ItemStack(Items.f_42738_), potion);
    }
}
