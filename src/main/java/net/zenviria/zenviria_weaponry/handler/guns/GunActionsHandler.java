package net.zenviria.zenviria_weaponry.handler.guns;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class GunActionsHandler {

    /**
     * Muzzle smoke on the server, distance blocks ahead of the shooter's eyes along its look; the
     * puff count and spread grow with size.
     */
    public static void handleGunShot(LevelAccessor level, LivingEntity shooter, ItemStack gun, float size, float distance) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 muzzle = shooter.m_146892_().m_82549_(shooter.m_20154_().m_82490_(distance));
            double spread = 0.1 * size;
            serverLevel.m_8767_(ParticleTypes.f_123762_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
                    Math.max(1, Math.round(5 * size)), spread, spread, spread, 0.01);
        }
    }

    /**
     * Keeps the double "bulletamount" (read by the guns' arm poses) equal to the count in the gun's
     * ammo slot (1). Written only on change, so a tagless empty gun stays tagless.
     */
    public static void updateAmmoCount(ItemStack gun) {
        IItemHandler handler = gun.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        double count = handler == null ? 0 : handler.getStackInSlot(1).m_41613_();
        CompoundTag tag = gun.m_41783_();
        if ((tag == null ? 0 : tag.m_128459_("bulletamount")) != count) {
            gun.m_41784_().m_128347_("bulletamount", count);
        }
    }
}
