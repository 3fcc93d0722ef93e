package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * Sharp round: light knockback; the guns give it piercing, so it passes through several targets.
 */
public class SharpBulletProjectileEntity extends BulletProjectileEntity {
	public SharpBulletProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read, as in BulletProjectileEntity.
		this(ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get(), world);
	}

	public SharpBulletProjectileEntity(EntityType<? extends SharpBulletProjectileEntity> type, Level world) {
		super(type, world);
		setBulletDamage(5.0F);
		setBulletKnockback(0.2F);
		setColor(0xFF00FFFF);
	}

	@Override
	protected ItemLike getParticleItem() {
		return ZenviriaWeaponryModItems.SHARP_BULLET.get();
	}

	@Override
	public int getMaxTicksInAir() {
		return 40;
	}

}
