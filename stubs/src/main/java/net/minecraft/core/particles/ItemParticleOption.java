// Stand-in for Minecraft's ItemParticleOption: the item-crack particle of a stack.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        this.type = type;
        this.itemStack = itemStack.m_41777_();
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() { return type; }

    /**
     * Writes nothing, unlike Minecraft, which writes the item stack to the buffer.
     */
    @Override
    public void m_7711_(FriendlyByteBuf buffer) {}

    @Override
    public String m_5942_() { return ForgeRegistries.PARTICLE_TYPES.getKey(type) + " " + ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()); }
}
