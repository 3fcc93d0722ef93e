// Stand-in for Minecraft's EntityType: only the members this mod calls.
// Vanilla types the mod does not name by field carry their plain names (registered in Bootstrap).
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.level.Level;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import java.util.function.BiFunction;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Husk> HUSK = vanilla("husk", Husk::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Drowned> DROWNED = vanilla("drowned", Drowned::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Skeleton> SKELETON = vanilla("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Stray> STRAY = vanilla("stray", Stray::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = vanilla("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 0.7F, 2.4F);
    public static final EntityType<Piglin> PIGLIN = vanilla("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = vanilla("piglin_brute", PiglinBrute::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = vanilla("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Pillager> PILLAGER = vanilla("pillager", Pillager::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Vindicator> VINDICATOR = vanilla("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Vex> VEX = vanilla("vex", Vex::new, MobCategory.MONSTER, 0.4F, 0.8F);
    /** ENDERMAN */
    public static final EntityType<EnderMan> f_20566_ = vanilla("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F);
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = vanilla("arrow", net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<net.minecraft.world.entity.projectile.ThrownTrident> TRIDENT = vanilla("trident", net.minecraft.world.entity.projectile.ThrownTrident::new, MobCategory.MISC, 0.5F, 0.5F);
    /** FIREWORK_ROCKET: rockets are made by the crossbows that shoot them */
    public static final EntityType<net.minecraft.world.entity.projectile.FireworkRocketEntity> FIREWORK_ROCKET = vanilla("firework_rocket", null, MobCategory.MISC, 0.25F, 0.25F);
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = vanilla("experience_orb", ExperienceOrb::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    /** PLAYER: players are not made through their type */
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, MobCategory category, float w, float h) {
        EntityType<T> type = new EntityType<>(factory, category, EntityDimensions.m_20395_(w, h));
        ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation(id), type);
        return type;
    }

    /** create: a new entity of this type in the level (not yet added) */
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    /** Forge: the client's copy of an entity sent in a spawn message, made by the custom client factory if there is one */
    public T customClientSpawn(PlayMessages.SpawnEntity packet, Level level) {
        // Falls back to create, which returns null for FIREWORK_ROCKET in this stub because it is
        // registered with a null factory, unlike Minecraft, whose firework rocket type makes a
        // FireworkRocketEntity.
        return clientFactory == null ? m_20615_(level) : clientFactory.apply(packet, level);
    }
    /** getDimensions */
    public EntityDimensions m_20680_() { return dimensions; }
    /** getDescriptionId */
    public String m_20675_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        // With no registry key this stub gives "entity.unregistered", and it keeps any '/' in the
        // path, unlike Minecraft, which gives "entity.unregistered_sadface" and turns '/' into
        // '.'.
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }


        /** Forge: how the client makes its copy of an entity sent in a spawn message */
        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) {
            clientFactory = factory;
            return this;
        }


        /** build */
        public EntityType<T> m_20712_(String id) {
            // The id is ignored here; Minecraft uses it only to look up a data-fixer type, and
            // neither version registers the built type.
            EntityType<T> type = new EntityType<>(factory, category, dimensions);
            type.clientFactory = clientFactory;
            return type;
        }
    }
}
