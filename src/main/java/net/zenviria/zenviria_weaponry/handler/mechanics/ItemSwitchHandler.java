package net.zenviria.zenviria_weaponry.handler.mechanics;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Swaps a player's held weapon for its other form (dagger and reverse dagger, saw cleaver and
 * unfolded, tessen and folded), keeping count and NBT (damage, enchantments). Mobs are switched by
 * ItemSwitchBehavior itself, which also plays their sound, so they are left alone here.
 */
public class ItemSwitchHandler {

    /**
     * Server side only. The hand holding fromItem (main hand first) gets toItem and the sound
     * plays at x, y, z. Then the item in the main hand is put on mainHandCooldown and the one in
     * the off hand on offHandCooldown, except items listed in noCooldownItems or tagged with one of
     * noCooldownTags, so a weapon of the same family stays usable.
     */
    public static void switchItem(Level world, double x, double y, double z, LivingEntity entity, Item fromItem, Item toItem,
                                  int mainHandCooldown, int offHandCooldown, String soundId,
                                  @Nullable List<Item> noCooldownItems, @Nullable List<ResourceLocation> noCooldownTags) {
        if (world.m_5776_() || !(entity instanceof Player player)) return;
        InteractionHand hand;
        if (player.m_21205_().m_41720_() == fromItem) {
            hand = InteractionHand.MAIN_HAND;
        } else if (player.m_21206_().m_41720_() == fromItem) {
            hand = InteractionHand.OFF_HAND;
        } else {
            return;
        }
        ItemStack old = player.m_21120_(hand);
        ItemStack switched = new ItemStack(toItem, old.m_41613_());
        if (old.m_41783_() != null) switched.m_41751_(old.m_41783_().m_6426_());
        player.m_21008_(hand, switched);
        ModUtils.playSound(player, soundId, SoundSource.PLAYERS);
        applyCooldown(player, player.m_21205_(), mainHandCooldown, noCooldownItems, noCooldownTags);
        applyCooldown(player, player.m_21206_(), offHandCooldown, noCooldownItems, noCooldownTags);
    }

    private static void applyCooldown(Player player, ItemStack stack, int ticks, @Nullable List<Item> noCooldownItems,
                                      @Nullable List<ResourceLocation> noCooldownTags) {
        if (stack.m_41619_() || ticks <= 0) return;
        if (noCooldownItems != null && noCooldownItems.contains(stack.m_41720_())) return;
        if (noCooldownTags != null && noCooldownTags.stream().anyMatch(tag -> stack.m_204117_(ItemTags.create(tag)))) return;
        player.m_36335_().m_41524_(stack.m_41720_(), ticks);
    }
}
