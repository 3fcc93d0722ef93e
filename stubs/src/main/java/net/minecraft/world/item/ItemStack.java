// Stand-in for Minecraft's ItemStack: only the members this mod calls.
package net.minecraft.world.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Objects;
import java.util.function.Consumer;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(item, count, null); }

    public ItemStack(ItemLike item, int count, CompoundTag capNBT) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null && this.item != Items.f_41852_) {
            gatherCapabilities(this.item.initCapabilities(this, capNBT));
            if (capNBT != null) deserializeCaps(capNBT);
        }
    }

    /** of: reads a stack saved by save */
    public static ItemStack m_41712_(CompoundTag nbt) {
        // A malformed id throws here; vanilla's of catches the RuntimeException and returns EMPTY.
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(nbt.m_128461_("id")));
        ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"), nbt.m_128441_("ForgeCaps") ? nbt.m_128469_("ForgeCaps") : null);
        if (nbt.m_128425_("tag", 10)) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        CompoundTag caps = serializeCaps();
        if (!caps.isEmpty()) nbt.m_128365_("ForgeCaps", caps);
        return nbt;
    }

    /** getItem: air for an empty stack */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** is(TagKey): membership as loaded into the item registry's tags */
    public boolean m_204117_(TagKey<Item> tag) {
        return BuiltInRegistries.f_257033_.m_203431_(tag).map(set -> set.m_203333_(new Holder.Direct<>(m_41720_()))).orElse(false);
    }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int count) { this.count = count; }
    /** grow */
    public void m_41769_(int n) { count += n; }
    /** shrink */
    public void m_41774_(int n) { count -= n; }
    /** split */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack copy = m_41777_();
        copy.m_41764_(taken);
        m_41774_(taken);
        return copy;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        CompoundTag caps = serializeCaps();
        ItemStack copy = new ItemStack(item, count, caps.isEmpty() ? null : caps);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().m_41459_(); }
    /** isStackable */
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable")); }
    /** isDamaged */
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    /** getDamageValue */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    /** setDamageValue */
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    /** getMaxDamage */
    public int m_41776_() { return m_41720_().getMaxDamage(this); }

    /** hurt: adds damage; true when the stack is worn out */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_() || amount <= 0) return false;
        // The random source and player are ignored: unlike vanilla, Unbreaking never cancels a
        // point of damage and no durability trigger fires for the player.
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /** hurtAndBreak: wears the stack, except on the client or for creative players; at the end onBroken runs and the stack shrinks */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().m_5776_() || entity instanceof Player p && p.m_150110_().f_35937_ || !m_41763_()) return;
        // Vanilla first passes the amount through Forge's Item.damageItem hook and, for a player,
        // counts the broken item in its stats; this stub does neither.
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.isEmpty(); }
    /** getTag */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    /** setTag */
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    /** getAttributeModifiers: the item's modifiers for the slot, passed through ItemAttributeModifierEvent */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Vanilla reads an AttributeModifiers list from the stack's tag in place of the item's
        // modifiers; this stub always asks the item.
        Multimap<Attribute, AttributeModifier> base = m_41619_() ? HashMultimap.create() : item.getAttributeModifiers(slot, this);
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, base);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    /** enchant */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        // The level is saved as an int; vanilla saves it as a short.
        e.m_128405_("lvl", level);
        ListTag list = m_41784_().m_128437_("Enchantments", 10);
        list.add(e);
        tag.m_128365_("Enchantments", list);
    }

    /** getEnchantmentTags */
    public ListTag m_41785_() { return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10); }
    /** isEnchanted */
    public boolean m_41793_() { return !m_41785_().isEmpty(); }
    /** isEnchantable */
    public boolean m_41792_() { return m_41720_().m_8120_(this) && !m_41793_(); }
    /** hasFoil */
    public boolean m_41790_() { return m_41720_().m_5812_(this); }

    /** Forge: the level of an enchantment on this stack, 0 if absent */
    public int getEnchantmentLevel(Enchantment enchantment) {
        String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment));
        for (Tag t : m_41785_()) {
            // Ids are compared as raw strings and lvl comes back unclamped; vanilla parses the id,
            // so a bare path matches the minecraft namespace, and clamps the level to 0..255.
            if (t instanceof CompoundTag c && c.m_128461_("id").equals(id)) return c.m_128451_("lvl");
        }
        return 0;
    }

    /** getHoverName */
    public Component m_41786_() {
        // The stored Name is shown as literal text; vanilla parses it as a JSON text component.
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }
    /** getDisplayName */
    public Component m_41611_() { return Component.m_237113_("[" + m_41786_().getString() + "]"); }

    /** getTooltipLines: the name, the item's own lines, then ItemTooltipEvent lets listeners edit the list. */
    public java.util.List<Component> m_41651_(Player player, TooltipFlag flag) {
        java.util.List<Component> lines = new java.util.ArrayList<>();
        // Vanilla also colours the name by rarity and adds enchantment, attribute modifier and
        // advanced-mode lines; here the list holds just the name and the item's own lines before
        // the event.
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** getUseDuration */
    public int m_41779_() { return m_41720_().m_8105_(this); }
    /** getUseAnimation */
    public UseAnim m_41780_() { return m_41720_().m_6164_(this); }

    /** use */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
    /** useOn */
    public InteractionResult m_41661_(net.minecraft.world.item.context.UseOnContext context) { return m_41720_().m_6225_(context); }
    /** finishUsingItem */
    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }
    /** releaseUsing */
    public void m_41674_(Level level, LivingEntity entity, int timeLeft) { m_41720_().m_5551_(this, level, entity, timeLeft); }
    /** onUseTick */
    public void m_41731_(Level level, LivingEntity entity, int remaining) { m_41720_().m_5929_(level, entity, this, remaining); }
    /** inventoryTick */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) { if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected); }

    /** getDestroySpeed */
    public float m_41691_(net.minecraft.world.level.block.state.BlockState state) { return m_41720_().m_8102_(this, state); }

    /** mineBlock: the item's hook after it broke the block; the use is counted when it answers true */
    public void m_41686_(Level level, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos, Player player) {
        Item used = m_41720_();
        if (used.m_6813_(this, level, state, pos, player)) player.m_36246_(net.minecraft.stats.Stats.f_12982_.m_12902_(used));
    }

    /** hurtEnemy: the item's hit hook, run after the target was hurt */
    public void m_41640_(LivingEntity target, Player attacker) { m_41720_().m_7579_(this, target, attacker); }

    /** interactLivingEntity */
    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) { return m_41720_().m_6880_(this, player, target, hand); }

    /** Forge: whether the item can perform the tool action */
    public boolean canPerformAction(ToolAction action) { return !m_41619_() && item.canPerformAction(this, action); }

    /** Forge: whether a hit with this stack disables the blocker's shield */
    public boolean canDisableShield(ItemStack shield, LivingEntity entity, LivingEntity attacker) { return !m_41619_() && item.canDisableShield(this, shield, entity, attacker); }

    /** Forge: the box in which a sweep from this stack hits */
    public AABB getSweepHitBox(Player player, Entity target) { return m_41720_().getSweepHitBox(this, player, target); }

    /** matches: same item, count and tag (and attached capabilities) */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return !a.m_41619_() && !b.m_41619_() && a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() || Objects.equals(a.tag, b.tag) && a.serializeCaps().equals(b.serializeCaps()));
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
