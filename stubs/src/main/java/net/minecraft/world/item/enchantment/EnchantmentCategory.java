// Stand-in for Minecraft's EnchantmentCategory (extensible in Forge): which items an enchantment
// may go on.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

import java.util.function.Predicate;

public class EnchantmentCategory {
    public static final EnchantmentCategory WEAPON = create("WEAPON", item -> item instanceof SwordItem);
    public static final EnchantmentCategory BOW = create("BOW", item -> item instanceof BowItem);
    public static final EnchantmentCategory CROSSBOW = create("CROSSBOW", item -> item instanceof CrossbowItem);
    public static final EnchantmentCategory TRIDENT = create("TRIDENT", item -> item instanceof TridentItem);

    private final Predicate<Item> delegate;

    private EnchantmentCategory(Predicate<Item> delegate) { this.delegate = delegate; }

    /** Forge: a new category for the items the predicate accepts. */
    public static EnchantmentCategory create(String name, Predicate<Item> delegate) { return new EnchantmentCategory(delegate); }

    /** canEnchant */
    public boolean m_7454_(Item item) { return delegate.test(item); }
}
