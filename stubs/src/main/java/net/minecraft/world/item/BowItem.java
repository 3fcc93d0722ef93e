// Stand-in for Minecraft's BowItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    /** use: with ammo (or in creative) the bow is drawn; without, the click fails */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6298_(stack).m_41619_() && !player.m_150110_().f_35937_) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Forge: lets a bow change the arrow it fires; a plain bow keeps it. */
    public AbstractArrow customArrow(AbstractArrow arrow) {
        return arrow;
    }
}
