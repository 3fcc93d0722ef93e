// Stand-in for Minecraft's Mob: only the members this mod calls.
// Each server tick runs the goal selector; finalizeSpawn gives the mob its default equipment.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

import java.util.EnumMap;
import java.util.Map;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    /** xpReward */
    protected int f_21364_;
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }
    /** setTarget */
    public void m_6710_(LivingEntity target) { this.target = target; }
    /** getNavigation */
    public PathNavigation m_21573_() { return navigation; }
    /** isNoAi */
    public boolean m_21525_() { return noAi; }
    /** setNoAi */
    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    /** getExperienceReward */
    public int m_213860_() { return f_21364_; }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    /** getEquipmentDropChance (stand-in: the default is 0.085) */
    public float m_21519_(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }

    /** setItemSlot: Mob declares its own (BaseMobMixin shadows it here) */
    @Override
    public void m_8061_(EquipmentSlot slot, net.minecraft.world.item.ItemStack stack) { super.m_8061_(slot, stack); }

    /** canFireProjectileWeapon */
    public boolean m_5886_(net.minecraft.world.item.ProjectileWeaponItem weapon) { return false; }

    /** populateDefaultEquipmentSlots */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}

    /** finalizeSpawn: what a natural spawn does before the mob joins the level */
    public void m_6518_(DifficultyInstance difficulty) { m_213945_(m_217043_(), difficulty); }

    /** doHurtTarget: a melee hit with the attack damage attribute */
    public boolean m_7327_(Entity target) {
        m_21319_();
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt) m_21335_(target);
        return hurt;
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().m_5776_() && !noAi && m_6084_()) {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        super.m_8107_();
    }
}
