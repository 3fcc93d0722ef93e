/*
 * Registers 29 items with Forge's item registry. One deferred register stores each name and
 * constructor, and each public constant is a handle that resolves to its built item once the
 * registry event has run. Loading this class queues every entry. The register is then attached to
 * the mod event bus, and only after the item registry event may other code call get() on the
 * handles.
 */
package net.zenviria.zenviria_weaponry.registries;

import net.zenviria.zenviria_weaponry.item.DoubleGoldenIngotItem;
import net.zenviria.zenviria_weaponry.item.GoldenBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.GoldenBroadswordItem;
import net.zenviria.zenviria_weaponry.item.GoldenBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.GoldenButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.GoldenClawItem;
import net.zenviria.zenviria_weaponry.item.GoldenCleaverItem;
import net.zenviria.zenviria_weaponry.item.GoldenDaggerItem;
import net.zenviria.zenviria_weaponry.item.GoldenDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.GoldenGreathammerItem;
import net.zenviria.zenviria_weaponry.item.GoldenGreatswordItem;
import net.zenviria.zenviria_weaponry.item.GoldenHammerItem;
import net.zenviria.zenviria_weaponry.item.GoldenHookSwordItem;
import net.zenviria.zenviria_weaponry.item.GoldenKamaItem;
import net.zenviria.zenviria_weaponry.item.GoldenKatanaItem;
import net.zenviria.zenviria_weaponry.item.GoldenKatarItem;
import net.zenviria.zenviria_weaponry.item.GoldenKnuckleItem;
import net.zenviria.zenviria_weaponry.item.GoldenLongswordItem;
import net.zenviria.zenviria_weaponry.item.GoldenMacheteItem;
import net.zenviria.zenviria_weaponry.item.GoldenPistolItem;
import net.zenviria.zenviria_weaponry.item.GoldenRingItem;
import net.zenviria.zenviria_weaponry.item.GoldenSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.GoldenSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.GoldenScytheItem;
import net.zenviria.zenviria_weaponry.item.GoldenSickleItem;
import net.zenviria.zenviria_weaponry.item.GoldenSpearItem;
import net.zenviria.zenviria_weaponry.item.GoldenTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.GoldenZweihanderItem;
import net.zenviria.zenviria_weaponry.item.HeavyGoldenIngotItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All state is static and set during class initialization in declaration order, so REGISTRY has to
 * stay above the entries that call it; moved below them, those initializers would see null.
 */
public class GoldenItems {
    /**
     * Items here are built only when the registry event fires, so this register must be attached
     * to the mod event bus. Otherwise none of the entries exist and calling get() on them fails.
     * The namespace becomes the first half of every item id, as in "zenviria_weaponry:golden_dagger".
     */
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "zenviria_weaponry");

    /**
     * Each call stores the name and the constructor reference, not an item; Forge calls the
     * constructor once, when the item registry event fires. A name repeated within this register
     * is rejected when the class loads, and names must use the lowercase characters allowed in a
     * resource location path.
     */
    public static final RegistryObject<Item> GOLDEN_DAGGER = REGISTRY.register("golden_dagger", GoldenDaggerItem::new);
    /**
     * This is a separate registered item with its own id, not a state of golden_dagger, so a stack
     * of one is never a stack of the other.
     */
    public static final RegistryObject<Item> GOLDEN_DAGGER_REVERSE = REGISTRY.register("golden_dagger_reverse", GoldenDaggerReverseItem::new);
    public static final RegistryObject<Item> GOLDEN_KNUCKLE = REGISTRY.register("golden_knuckle", GoldenKnuckleItem::new);
    public static final RegistryObject<Item> GOLDEN_CLEAVER = REGISTRY.register("golden_cleaver", GoldenCleaverItem::new);
    public static final RegistryObject<Item> GOLDEN_RING = REGISTRY.register("golden_ring", GoldenRingItem::new);
    public static final RegistryObject<Item> GOLDEN_KAMA = REGISTRY.register("golden_kama", GoldenKamaItem::new);
    public static final RegistryObject<Item> GOLDEN_CLAW = REGISTRY.register("golden_claw", GoldenClawItem::new);
    public static final RegistryObject<Item> GOLDEN_MACHETE = REGISTRY.register("golden_machete", GoldenMacheteItem::new);
    public static final RegistryObject<Item> GOLDEN_KATAR = REGISTRY.register("golden_katar", GoldenKatarItem::new);

    /**
     * Grouping by blank lines has no effect on registration; every entry lands in the same
     * register and namespace.
     */
    public static final RegistryObject<Item> GOLDEN_HAMMER = REGISTRY.register("golden_hammer", GoldenHammerItem::new);
    public static final RegistryObject<Item> GOLDEN_BATTLE_AXE = REGISTRY.register("golden_battle_axe", GoldenBattleAxeItem::new);
    public static final RegistryObject<Item> GOLDEN_SICKLE = REGISTRY.register("golden_sickle", GoldenSickleItem::new);
    public static final RegistryObject<Item> GOLDEN_LONGSWORD = REGISTRY.register("golden_longsword", GoldenLongswordItem::new);
    public static final RegistryObject<Item> GOLDEN_ZWEIHANDER = REGISTRY.register("golden_zweihander", GoldenZweihanderItem::new);
    public static final RegistryObject<Item> GOLDEN_GREATSWORD = REGISTRY.register("golden_greatsword", GoldenGreatswordItem::new);
    public static final RegistryObject<Item> GOLDEN_BROADSWORD = REGISTRY.register("golden_broadsword", GoldenBroadswordItem::new);
    public static final RegistryObject<Item> GOLDEN_BUSTER_SWORD = REGISTRY.register("golden_buster_sword", GoldenBusterSwordItem::new);
    public static final RegistryObject<Item> GOLDEN_KATANA = REGISTRY.register("golden_katana", GoldenKatanaItem::new);
    public static final RegistryObject<Item> GOLDEN_BUTTERFLY_SWORD = REGISTRY.register("golden_butterfly_sword", GoldenButterflySwordItem::new);
    public static final RegistryObject<Item> GOLDEN_HOOK_SWORD = REGISTRY.register("golden_hook_sword", GoldenHookSwordItem::new);

    public static final RegistryObject<Item> GOLDEN_SCYTHE = REGISTRY.register("golden_scythe", GoldenScytheItem::new);
    public static final RegistryObject<Item> GOLDEN_GREATHAMMER = REGISTRY.register("golden_greathammer", GoldenGreathammerItem::new);
    public static final RegistryObject<Item> GOLDEN_SPEAR = REGISTRY.register("golden_spear", GoldenSpearItem::new);
    public static final RegistryObject<Item> GOLDEN_TWINBLADE = REGISTRY.register("golden_twinblade", GoldenTwinbladeItem::new);
    /**
     * The folded and unfolded saw cleaver are two independent items with distinct ids; nothing in
     * this class links them, so turning one into the other must replace the stack's item.
     */
    public static final RegistryObject<Item> GOLDEN_SAW_CLEAVER = REGISTRY.register("golden_saw_cleaver", GoldenSawCleaverItem::new);
    public static final RegistryObject<Item> GOLDEN_SAW_CLEAVER_UNFOLDED = REGISTRY.register("golden_saw_cleaver_unfolded", GoldenSawCleaverUnfoldedItem::new);
    /**
     * Every handle is typed RegistryObject<Item>, so a caller that needs members declared on a
     * subclass such as GoldenPistolItem must cast the value returned by get().
     */
    public static final RegistryObject<Item> GOLDEN_PISTOL = REGISTRY.register("golden_pistol", GoldenPistolItem::new);

    // == MISCELLANEOUS == //
    public static final RegistryObject<Item> HEAVY_GOLD_INGOT = REGISTRY.register("heavy_gold_ingot", HeavyGoldenIngotItem::new);
    /**
     * The id string, not the field name, is what saved worlds, recipes, models and language
     * entries refer to. Renaming heavy_gold_ingot or double_gold_ingot orphans those references,
     * while renaming a constant only affects Java callers.
     */
    public static final RegistryObject<Item> DOUBLE_GOLD_INGOT = REGISTRY.register("double_gold_ingot", DoubleGoldenIngotItem::new);

}
