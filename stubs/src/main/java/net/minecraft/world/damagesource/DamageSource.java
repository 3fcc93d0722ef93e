// Stand-in for Minecraft's DamageSource: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }

    /** getEntity: who caused the damage */
    public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity: what struck (the arrow, or the attacker itself) */
    public Entity m_7640_() { return directEntity; }
    /** type */
    public DamageType m_269415_() { return type.m_203334_(); }
    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type instanceof Holder.Reference<DamageType> r && r.m_205785_() == key; }
    /** getMsgId */
    public String m_19385_() { return m_269415_().f_268677_(); }
    /** getSourcePosition */
    public Vec3 m_7270_() { return directEntity == null ? null : directEntity.m_20182_(); }

    @Override
    public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
