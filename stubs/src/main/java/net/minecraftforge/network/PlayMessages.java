// Stand-in for Forge's PlayMessages: the spawn message of modded entities. The server writes the
// entity's type, id, position, rotation, motion and extra spawn data into bytes; the client reads
// them back into its own copy of the entity and adds it to its level.
package net.minecraftforge.network;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayMessages {
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        private final FriendlyByteBuf buf = new FriendlyByteBuf();

        SpawnEntity(Entity entity) {
            buf.m_130070_(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString());
            buf.writeInt(entity.m_19879_());
            buf.writeDouble(entity.m_20185_()).writeDouble(entity.m_20186_()).writeDouble(entity.m_20189_());
            buf.writeFloat(entity.m_146908_()).writeFloat(entity.m_146909_());
            Vec3 motion = entity.m_20184_();
            buf.writeDouble(motion.f_82479_).writeDouble(motion.f_82480_).writeDouble(motion.f_82481_);
            if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(buf);
        }

        /** On the client: the copy is made through the type's client factory, placed, given the spawn data and added. */
        public void handle(ClientLevel level) {
            FriendlyByteBuf in = new FriendlyByteBuf(buf.array());
            Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(in.m_130277_())).customClientSpawn(this, level);
            entity.m_20234_(in.readInt());
            entity.m_7678_(in.readDouble(), in.readDouble(), in.readDouble(), in.readFloat(), in.readFloat());
            entity.m_20334_(in.readDouble(), in.readDouble(), in.readDouble());
            if (entity instanceof IEntityAdditionalSpawnData data) data.readSpawnData(in);
            level.m_7967_(entity);
        }
    }
}
