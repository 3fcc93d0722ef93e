/*
 * A bullet round that only fixes its stats, colour, particle item and air time; flight and hits
 * come from BulletProjectileEntity.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * Echo round: a plain straight-flying bullet with its own colour.
 */
public class EchoBulletProjectileEntity extends BulletProjectileEntity {
	public EchoBulletProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read, as in BulletProjectileEntity.
		this(ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get(), world);
	}

	/**
	 * Stats are set after super, and the packet constructor chains here, so both paths get 5
	 * damage and 0.5 knockback.
	 */
	public EchoBulletProjectileEntity(EntityType<? extends EchoBulletProjectileEntity> type, Level world) {
		super(type, world);
		setBulletDamage(5.0F);
		setBulletKnockback(0.5F);
		setColor(0xFF008B8B);
	}

	@Override
	protected ItemLike getParticleItem() {
		return ZenviriaWeaponryModItems.ECHO_BULLET.get();
	}

	/**
	 * 40, the same as the heavy and sharp rounds.
	 */
	@Override
	public int getMaxTicksInAir() {
		return 40;
	}

}
