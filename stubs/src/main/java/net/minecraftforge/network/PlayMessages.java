// Stand-in for Forge's PlayMessages: the spawn message of modded entities.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class PlayMessages {
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        SpawnEntity(Entity entity) {
            if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(new FriendlyByteBuf());
        }
    }
}
