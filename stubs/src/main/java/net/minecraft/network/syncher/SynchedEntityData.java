// Stand-in for Minecraft's SynchedEntityData: keeps an entity's synced values and reports changes to it.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // Every class shares one counter, and owner and serializer are ignored, where Minecraft
        // numbers ids per entity class.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement());
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate entity data key");
        values.put(key, value);
    }

    /** set: a changed value is reported to the entity's onSyncedDataUpdated */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown entity data key");
        if (!Objects.equals(values.put(key, value), value)) entity.m_7350_(key);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown entity data key");
        return (T) values.get(key);
    }
}
