// Stand-in for Minecraft's ThrownTrident: the game's own thrown trident.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    /** tridentItem */
    private ItemStack f_37555_ = ItemStack.f_41583_;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    /** Thrown by the shooter: it carries a copy of the trident stack. */
    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.TRIDENT, shooter, level);
        this.f_37555_ = stack.m_41777_();
    }

    /** tickDespawn: a trident its thrower may pick up never despawns */
    @Override
    protected void m_6901_() {
        if (f_36705_ != Pickup.ALLOWED) super.m_6901_();
    }

    @Override
    protected ItemStack m_7941_() {
        return f_37555_.m_41777_();
    }
}
