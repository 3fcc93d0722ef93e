// Stand-in for Minecraft's Bootstrap: makes the game's own registry entries exist before mods load.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    /** bootStrap */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        // Only initializes these classes, where Minecraft's bootstrap also sets up the built-in
        // registries and dispenser behaviours.
        init(net.minecraft.world.item.enchantment.Enchantments.class);
        init(net.minecraft.core.particles.ParticleTypes.class);
        init(net.minecraft.world.effect.MobEffects.class);
        init(net.minecraft.world.level.block.Blocks.class);
        init(net.minecraft.world.item.Items.class);
        init(net.minecraft.world.entity.EntityType.class);
        init(net.minecraft.world.damagesource.DamageTypes.class);
        init(net.minecraftforge.common.ForgeMod.class);
    }

    private static void init(Class<?> cls) {
        try {
            Class.forName(cls.getName(), true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
