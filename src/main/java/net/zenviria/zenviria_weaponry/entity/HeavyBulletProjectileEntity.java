/*
 * A bullet round that sets heavier stats, its colour, particle item and air time, and answers yes
 * to the shield check. Everything else comes from BulletProjectileEntity.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * Heavy round: slow, hard-hitting and the one bullet that can put a raised shield on cooldown.
 */
public class HeavyBulletProjectileEntity extends BulletProjectileEntity {
	public HeavyBulletProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read, as in BulletProjectileEntity.
		this(ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get(), world);
	}

	/**
	 * Gives 12 damage and 1.0 knockback, against 5 and 0.5 for the echo round. The packet
	 * constructor chains here, so client copies match.
	 */
	public HeavyBulletProjectileEntity(EntityType<? extends HeavyBulletProjectileEntity> type, Level world) {
		super(type, world);
		setBulletDamage(12.0F);
		setBulletKnockback(1.0F);
		setColor(0xFFD3D3D3);
	}

	@Override
	protected ItemLike getParticleItem() {
		return ZenviriaWeaponryModItems.HEAVY_BULLET.get();
	}

	/**
	 * Returns true for any shield, holder and owner, with no condition checked.
	 */
	@Override
    public boolean canDisableShield(ItemStack shield, LivingEntity shieldHolder, Entity owner) {
	    return true;
    }

	@Override
	public int getMaxTicksInAir() {
		return 40;
	}

}
