// Stand-in for Minecraft's TamableAnimal: a mob that can belong to a player.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import java.util.UUID;

public abstract class TamableAnimal extends Mob {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** isTame */
    public boolean m_21824_() { return ownerUUID != null; }
    /** setOwnerUUID: tames it for that owner (null untames) */
    public void m_21816_(UUID owner) { ownerUUID = owner; }
    /** getOwner: the owner if it is in this level */
    public LivingEntity m_269323_() {
        if (ownerUUID == null) return null;
        for (Entity e : m_9236_().getAllEntities()) if (e instanceof LivingEntity l && ownerUUID.equals(e.m_20148_())) return l;
        return null;
    }
    /** isOwnedBy */
    public boolean m_21830_(LivingEntity entity) { return entity == m_269323_(); }
}
