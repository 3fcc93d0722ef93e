// Stand-in for Minecraft's Level: only the members this mod calls.
// Blocks are a map of positions to states: unset positions are air, and stone below y = 0 (a flat
// floor to stand on). Entities are a list; addFreshEntity posts EntityJoinLevelEvent. Sounds and
// particles are dropped. tick() advances the game time and ticks every entity once.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor {
    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private boolean raining, thundering;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    /** isClientSide */
    @Override
    public boolean m_5776_() { return f_46443_; }
    /** getRandom */
    @Override
    public RandomSource m_213780_() { return f_46441_; }
    /** getGameTime */
    public long m_46467_() { return gameTime; }
    /** getServer: the one server for a server level, none on the client */
    public net.minecraft.server.MinecraftServer m_7654_() { return f_46443_ ? null : net.minecraft.server.MinecraftServer.INSTANCE; }
    /** getDifficulty */
    public Difficulty m_46791_() { return difficulty; }
    /** Stand-in: sets the world's difficulty (the game's server setting). */
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }
    /** isRaining */
    public boolean m_46471_() { return raining; }
    /** isThundering */
    public boolean m_46470_() { return thundering; }
    /** Stand-in: sets the weather (the game's /weather). */
    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }
    /** registryAccess */
    public RegistryAccess m_9598_() { return RegistryAccess.INSTANCE; }
    /** getRecipeManager: the server's recipes (the stand-in's client shares them) */
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() { return net.minecraft.server.MinecraftServer.INSTANCE.m_129894_(); }
    /** damageSources */
    public DamageSources m_269111_() { return damageSources; }

    // ---- blocks ----

    /** getBlockState */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.m_123342_() < 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }
    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }
    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    /** destroyBlock: turns it to air; with drop, the block's item falls out */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (drop && !f_46443_ && state.m_60734_().m_5456_() != net.minecraft.world.item.Items.f_41852_) {
            m_7967_(new net.minecraft.world.entity.item.ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new net.minecraft.world.item.ItemStack(state.m_60734_())));
        }
        return true;
    }

    /** getFluidState: water and lava blocks hold their fluid */
    public FluidState m_6425_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return (state.m_60713_(Blocks.f_49990_) ? Fluids.f_76193_ : state.m_60713_(Blocks.f_49991_) ? Fluids.f_76195_ : Fluids.f_76191_).m_76145_();
    }
    /** getBlockEntity: the stand-in keeps no block entities */
    public BlockEntity m_7702_(BlockPos pos) { return null; }
    /** updateNeighborsAt: blocks do not react to neighbours */
    public void m_46672_(BlockPos pos, net.minecraft.world.level.block.Block block) {}

    /** clip: the first non-air block along the ray, or a miss at its end */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        Vec3 step = to.m_82546_(from);
        int n = Math.max(1, (int) Math.ceil(step.m_82553_() / 0.05));
        BlockPos last = BlockPos.m_274561_(from.f_82479_, from.f_82480_, from.f_82481_);
        for (int i = 0; i <= n; i++) {
            Vec3 p = from.m_82549_(step.m_82490_((double) i / n));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (m_8055_(pos).m_280296_()) return new BlockHitResult(p, face(last, pos, step), pos, false);
            last = pos;
        }
        return BlockHitResult.m_82426_(to, face(last, last, step), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction face(BlockPos from, BlockPos into, Vec3 ray) {
        if (from.m_123342_() != into.m_123342_()) return from.m_123342_() > into.m_123342_() ? Direction.UP : Direction.DOWN;
        if (from.m_123341_() != into.m_123341_()) return from.m_123341_() > into.m_123341_() ? Direction.EAST : Direction.WEST;
        if (from.m_123343_() != into.m_123343_()) return from.m_123343_() > into.m_123343_() ? Direction.SOUTH : Direction.NORTH;
        return ray.f_82480_ < 0 ? Direction.UP : Direction.DOWN;
    }

    // ---- entities ----

    /** addFreshEntity: EntityJoinLevelEvent (cancel keeps the entity out) */
    @Override
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entity.m_284535_(this);
        entities.add(entity);
        return true;
    }
    /** Stand-in: takes a removed entity out of the list; true if it was in it. */
    public boolean removeEntity(Entity entity) { return entities.remove(entity); }
    /** getEntity */
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }
    /** Stand-in: every entity in the level, in the order they joined. */
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) players.add(p);
        return players;
    }
    /** getEntities(except, box, filter) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && (filter == null || filter.test(e))) found.add(e);
        }
        return found;
    }
    /** getEntities(except, box) */
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, null); }
    /** getEntitiesOfClass(class, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : m_6249_(null, box, type::isInstance)) {
            T t = type.cast(e);
            if (filter == null || filter.test(t)) found.add(t);
        }
        return found;
    }
    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, null); }

    /** Stand-in for the game loop: game time advances and every entity in the level ticks once. */
    public void tick() {
        if (!f_46443_) net.minecraft.server.MinecraftServer.INSTANCE.runAllTasks();
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.m_213877_() || !entities.contains(e) || e.m_20159_()) continue;
            e.m_8119_();
            tickPassengers(e);
        }
    }

    /** Passengers tick after their vehicle, without motion of their own, and sit at its riding offset. */
    private void tickPassengers(Entity vehicle) {
        for (Entity p : vehicle.m_20197_()) {
            if (p.m_213877_() || !entities.contains(p)) continue;
            p.m_20256_(Vec3.f_82478_);
            p.m_8119_();
            if (!p.m_20159_()) continue;
            p.m_6034_(vehicle.m_20185_(), vehicle.m_20186_() + vehicle.m_6048_(), vehicle.m_20189_());
            tickPassengers(p);
        }
    }

    /** Stand-in: n ticks. */
    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }

    // ---- sound and particles: nothing is played or drawn ----

    /** playSound */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** playSound */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** playSound */
    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** addParticle */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    // ---- explosions ----

    /**
     * explode: entities within twice the radius take damage falling off with distance and are
     * pushed away; unless NONE, blocks within the radius become air.
     */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source);
        if (f_46443_) return explosion;
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        for (Entity e : m_45933_(null, new AABB(center, center).m_82400_(reach))) {
            double dist = Math.sqrt(e.m_20238_(center)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            e.m_6469_(explosion.damageSource(), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = e.m_20182_().m_82546_(center).m_82541_().m_82490_(impact);
            e.m_20256_(e.m_20184_().m_82549_(push));
        }
        if (interaction != ExplosionInteraction.NONE) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.m_274561_(x, y, z);
            BlockPos.m_121990_(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r)).forEach(p -> {
                if (p.m_252807_().m_82554_(center) <= radius && !m_8055_(p).m_60795_()) m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            });
        }
        return explosion;
    }

    public enum ExplosionInteraction { NONE, BLOCK, TNT }
}
