// Stand-in for Minecraft's DamageTypes: the keys of the vanilla damage types, each registered with its
// DamageType (message id = path) when the interface loads (Bootstrap loads it).
// Keys the mod does not name carry their plain names.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public interface DamageTypes {
    /** PLAYER_ATTACK */
    ResourceKey<DamageType> f_268464_ = key("player_attack");
    /** MOB_ATTACK */
    ResourceKey<DamageType> f_268566_ = key("mob_attack");
    /** MAGIC */
    ResourceKey<DamageType> f_268515_ = key("magic");
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> ARROW = key("arrow");
    ResourceKey<DamageType> TRIDENT = key("trident");
    ResourceKey<DamageType> EXPLOSION = key("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");
    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");

    private static ResourceKey<DamageType> key(String name) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
        ForgeRegistry.of(Registries.f_268580_, null).register(key.m_135782_(), new DamageType(name));
        return key;
    }
}
