// Stand-in for Minecraft's DamageSources: makes damage sources of the registered damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** Stand-in: a source of the given type, direct and causing entity (either may be null). */
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(RegistryAccess.INSTANCE.m_175515_(Registries.f_268580_).m_246971_(key), direct, causing);
    }

    /** generic */
    public DamageSource m_269264_() { return source(DamageTypes.GENERIC, null, null); }
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.f_268566_, mob, mob); }
    /** playerAttack */
    public DamageSource m_269075_(Player player) { return source(DamageTypes.f_268464_, player, player); }
    /** arrow */
    public DamageSource m_269418_(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    /** trident */
    public DamageSource m_269525_(Entity trident, Entity owner) { return source(DamageTypes.TRIDENT, trident, owner); }
    /** fall */
    public DamageSource fall() { return source(DamageTypes.FALL, null, null); }
}
