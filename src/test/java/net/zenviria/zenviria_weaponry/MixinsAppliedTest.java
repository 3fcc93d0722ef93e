package net.zenviria.zenviria_weaponry;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.block.Blocks;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.mixins.AbstractArrowAccessorMixin;
import net.zenviria.zenviria_weaponry.mixins.LivingEntityAccessorMixin;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Mixin applies the mod's mixins to the stand-in's classes as they load (the -javaagent in the pom). */
class MixinsAppliedTest {
    @Test
    void accessorsReadTheFieldsAndTheTridentDespawnsAfterTheConfiguredTime() {
        if (!ZenviriaWeaponryCommonConfiguration.SPEC.isLoaded()) ZenviriaWeaponryCommonConfiguration.SPEC.acceptConfig(CommentedConfig.inMemory());
        ServerLevel level = new ServerLevel();
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_8119_();
        zombie.m_8119_();
        assertEquals(2, ((LivingEntityAccessorMixin) zombie).getAttackStrengthTicker());

        // A trident its thrower may pick up never despawns in the game; ThrownTridentMixin removes it.
        level.m_46597_(BlockPos.f_121853_, Blocks.f_50069_.m_49966_());
        ThrownTrident trident = new ThrownTrident(new EntityType<>(ThrownTrident::new, MobCategory.MISC, EntityDimensions.m_20395_(0.5F, 0.5F)), level);
        trident.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        trident.m_6034_(0.5, 1.5, 0.5);
        trident.m_20334_(0, -1, 0);
        level.m_7967_(trident);
        while (!((AbstractArrowAccessorMixin) trident).isInGround()) level.tick();
        int despawn = (int) Math.ceil(ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.get());
        level.tick(despawn - 1);
        assertFalse(trident.m_213877_());
        level.tick();
        assertTrue(trident.m_213877_());
    }
}
