package net.zenviria.zenviria_weaponry.mixins;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Common parent of the mob mixins (SkeletonMixin, VexMixin): shares Mob's m_8061_ (setItemSlot).
 */
@Mixin(Mob.class)
public abstract class BaseMobMixin {

    @Shadow
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }
}
