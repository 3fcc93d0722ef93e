/*
 * Drives melee hits from a server player on a zombie and checks the zombie's health and the
 * wielded stack's wear and NBT afterwards. Before every test, scene boots the game and builds a
 * level with the player and a zombie at z 1.5, stripped of any gear. Tests then equip a registered
 * weapon through wield, which ticks the level so the hit that follows starts from a known charge.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AttackTest {
    private ServerLevel level;
    private ServerPlayer player;
    private Zombie zombie;

    @BeforeEach
    void scene() {
        Game.boot();
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_6034_(0, 0, 1.5);
        zombie.m_146922_(180.0F);
        level.m_7967_(zombie);
        // No spawn equipment (EntityEquipmentHandler arms some zombies as they join).
        for (EquipmentSlot slot : EquipmentSlot.values()) zombie.m_8061_(slot, ItemStack.f_41583_);
    }

    /**
     * Looks the item up by path under the zenviria_weaponry namespace in the Forge item registry,
     * so tests name only the mod's own items.
     */
    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry", id));
    }

    /**
     * The 20 ticks after equipping let the attack charge refill, which makes the next hit a
     * charged one. The stack is returned so the test can read its wear and NBT after the hit.
     */
    private ItemStack wield(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        level.tick(20);
        return stack;
    }

    @Test
    void j03_aChargedHitWithTheRegisteredIronDaggerTakesItsDamageOffTheZombie() {
        ItemStack dagger = wield(new ItemStack(item("iron_dagger")));

        player.m_5706_(zombie);

        // Player base 1 + the dagger's 3 + the iron tier's -1.
        assertEquals(20.0F - 3.0F, zombie.m_21223_(), 1.0E-4);
        // One point of wear for the one hit.
        assertEquals(1, dagger.m_41773_());
    }

    @Test
    void anUnchargedHitIsWeakerAndDoesNotCountTowardsTheButterflyReset() {
        ItemStack sword = wield(new ItemStack(item("iron_butterfly_sword")));
        // Called right before the hit so that the hit lands uncharged, as the test name says.
        player.m_36334_();
        float health = zombie.m_21223_();

        player.m_5706_(zombie);

        // An uncharged hit still does damage, but less than 7.
        assertTrue(zombie.m_21223_() < health && zombie.m_21223_() > health - 7.0F);
        // Neither the hit count nor the speed modifier under the sword's NBT keys moves from its
        // starting 0 and 0.2.
        assertEquals(0, sword.m_41784_().m_128451_(ButterflySwordItem.getNbtHitsKey()));
        assertEquals(0.2F, sword.m_41784_().m_128457_(ButterflySwordItem.getNbtSpeedModKey()), 1.0E-6);
    }
}
