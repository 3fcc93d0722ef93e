// Stand-in for Minecraft's Monster: the base of the hostile mobs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 5;
    }

    /** getProjectile: a bow or crossbow shoots the ammo held in a hand, else a plain arrow */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem bow)) return ItemStack.f_41583_;
        ItemStack held = ProjectileWeaponItem.m_43010_(this, bow.m_6442_());
        return held.m_41619_() ? new ItemStack(Items.f_42412_) : held;
    }
}
