/*
 * Changes fall damage and block-breaking speed based on the weapons a player holds; the hooks are
 * registered on the Forge bus for both sides. onLivingFall reads a HammerSmashActive flag from the
 * player's persistent data. When the flag is set, it cancels that one fall's damage and clears the
 * flag; otherwise, carrying hammers doubles the damage. onBreakSpeed scales mining speed by a
 * multiplier chosen from the held item's type.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.zenviria.zenviria_weaponry.weapons.KnuckleItem;
import net.zenviria.zenviria_weaponry.weapons.ScytheItem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WeaponEventsHandler {

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // Only players are affected. A regular hammer must occupy both hand slots checked here,
        // while a single greathammer in either slot is enough.
        if (event.getEntity() instanceof Player player) {
            boolean hasHammer = player.m_21205_().m_41720_() instanceof HammerItem && player.m_21206_().m_41720_() instanceof HammerItem;
            boolean hasGreathammer = player.m_21205_().m_41720_() instanceof GreathammerItem || player.m_21206_().m_41720_() instanceof GreathammerItem;

            // A player who never had the key set reads as false.
            boolean isHammerSmashActive = player.getPersistentData().m_128471_("HammerSmashActive");

            // The smash flag takes priority, so a landing with it set takes no damage even while
            // hammers are held. The key is then removed, so only this one fall is spared. Without
            // the flag, the event's damage multiplier becomes 2, doubling what the fall would
            // otherwise deal.
            if (isHammerSmashActive) {
                // Cancel fall damage and reset the smash state
                event.setDamageMultiplier(0.0F);
                player.getPersistentData().m_128473_("HammerSmashActive");
            } else if (hasGreathammer||hasHammer) {
                // Double fall damage if a greathammer or two hammers are equipped
                event.setDamageMultiplier(2.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Only heldItem is inspected. The branches are tried in order: scythe, then greathammer,
        // hammer and knuckle. For an item that is an instance of more than one of these classes,
        // the earliest branch decides.
        Player player = event.getEntity();
        ItemStack heldItem = player.m_21205_();
        BlockState blockState = event.getState();

        // Example: an original speed of 4.0 becomes 8.0 with a hammer and 12.0 with a greathammer.
        // A scythe on a block outside isHoeEffectiveBlock matches none of the later branches
        // unless it is also one of those types, so it keeps 4.0.
        float originalSpeed = event.getOriginalSpeed();
        float multiplier = 1.0F;

        // Apply scythe's hoe-like effect to certain blocks
        if (heldItem.m_41720_() instanceof ScytheItem && isHoeEffectiveBlock(blockState)) {
            multiplier = 12.0F;  // Scythe effect
        }
        // Apply greathammer and hammer effect to any block
        else if (heldItem.m_41720_() instanceof GreathammerItem) {
            multiplier = 3.0F;  // Greathammer effect
        }
        else if (heldItem.m_41720_() instanceof HammerItem) {
            multiplier = 2.0F;  // Hammer effect
        }
        // Apply knuckles effect
        else if (heldItem.m_41720_() instanceof KnuckleItem) {
            multiplier = 3.0F;  // KnuckleItem effect
        }

        // Set the new break speed
        event.setNewSpeed(originalSpeed * multiplier);
    }

    /**
     * Compares the block by identity against a fixed set of block instances, and also accepts any
     * LeavesBlock. Only the block type counts; state properties are ignored.
     */
    private static boolean isHoeEffectiveBlock(BlockState state) {
        Block block = state.m_60734_();
        return block == Blocks.f_220855_ ||
                block == Blocks.f_220856_ ||
                block == Blocks.f_220857_ ||
                block == Blocks.f_220858_ ||
                block == Blocks.f_152500_ ||
                block == Blocks.f_50335_ ||
                block instanceof LeavesBlock ||
                block == Blocks.f_50451_ ||
                block == Blocks.f_50692_ ||
                block == Blocks.f_50716_ ||
                block == Blocks.f_152544_ ||
                block == Blocks.f_50056_ ||
                block == Blocks.f_50057_ ||
                block == Blocks.f_50093_ ||
                block == Blocks.f_152481_ ||
                block == Blocks.f_50701_ ||
                block == Blocks.f_50133_ ||
                block == Blocks.f_50143_ ||
                block == Blocks.f_50186_ ||
                block == Blocks.f_50092_ ||
                block == Blocks.f_50249_ ||
                block == Blocks.f_50250_ ||
                block == Blocks.f_50444_ ||
                block == Blocks.f_50200_ ||
                block == Blocks.f_50130_ ||
                block == Blocks.f_50685_ ||
                block == Blocks.f_50262_ ||
                block == Blocks.f_50577_ ||
                block == Blocks.f_50180_ ||
                block == Blocks.f_50181_ ||
                block == Blocks.f_50182_ ||
                block == Blocks.f_50571_ ||
                block == Blocks.f_50196_;
    }
}
