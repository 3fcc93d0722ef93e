/*
 * Declares the mod's common configuration as a Forge config spec: the static initializer walks one
 * shared ForgeConfigSpec.Builder through nested categories, defines each entry with its key,
 * comment, default and (for numbers) range, and keeps the returned ConfigValue handles in static
 * fields. The categories are effects, weapon mechanics, dual-wield bonuses, projectile behaviour,
 * ranged items and the gun system. SPEC is built only after every entry is defined, so the spec
 * holds exactly the entries created above it. The field groups in the source don't always match
 * the category a value is defined under, so the push/pop calls, not the field order, decide each
 * key's path.
 */
package net.zenviria.zenviria_weaponry.configuration;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ZenviriaWeaponryCommonConfiguration {
    /**
     * Holds the current category path across the whole static block: each push adds a level and
     * each pop removes one, so every define lands under whatever categories are open at that
     * moment.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned once, at the end of the static block, after all pushes have been popped; as a
     * static final it can't be reassigned later.
     */
    public static final ForgeConfigSpec SPEC;

    // Non-disarmable items list
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> NONDISARMABLEITEMS;

    // Projectiles Configuration
    public static final ForgeConfigSpec.ConfigValue<Boolean> DYNAMITEEXPLODE;
    /**
     * Bounded to 1.0–10.0 with default 2.0; lives under Projectile Behavior > Dynamite Settings.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> DYNAMITEPOWER;
    /**
     * Stored as a Double in the range 1.0–1000.0 (default 40.0), so a fractional tick count such
     * as 40.5 still passes the range check.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> DYNAMITETICKS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> DYNAMITEBREAKBLOCKS;
    /**
     * Defined directly under Projectile Behavior, after Dynamite Settings has been popped, so its
     * key isn't nested in the dynamite category.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> DROPASITEM;
    public static final ForgeConfigSpec.ConfigValue<Boolean> DROPASITEMLAVA;
    /**
     * Despite sitting among projectile fields, its only check is that each element is a String;
     * the default list holds one ID, "minecraft:anvil".
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SLINGSHOTPLACEABLEBLOCKS;

    // Ranged Items
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHORTBOWAUTO;
    public static final ForgeConfigSpec.ConfigValue<Boolean> STAKECROSSBOWALT;
    public static final ForgeConfigSpec.ConfigValue<Boolean> USECUSTOMTRIDENT;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SLINGSHOTAMMOFROMINVENTORY;
    /**
     * Shares the default "minecraft:anvil" with the placeable-blocks list; both slingshot ammo
     * lists sit under Ranged Items Handler > Slingshot Settings.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SLINGSHOTAMMO_WHITELIST;
    /**
     * Defaults to an empty list; like the whitelist, an element is accepted as long as it is a
     * String.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SLINGSHOTAMMO_BLACKLIST;

    // Effects
    public static final ForgeConfigSpec.ConfigValue<Boolean> INCAPABLE;
    /**
     * Each effect flag defaults to true and is keyed by the effect's display name inside Effects
     * Handler.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> DEPLETION;
    public static final ForgeConfigSpec.ConfigValue<Boolean> KNOCKEDUP;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VIGOROUSRAGE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> WARRIORSGRACE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ARCHERSGRACE;

    // Despawn times
    public static final ForgeConfigSpec.ConfigValue<Double> SHARPSTONEDESPAWN;
    /**
     * Every despawn value shares the range 100.0–72000.0 and lives under Projectile Behavior >
     * Projectile Despawn Time; the defaults are 800.0 for the first four fields and 1200.0 for the
     * rest.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> STAKEDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> SHURIKENDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> KUNAIDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> GIANTSHURIKENDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> PRONGEDKUNAIDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> BROOMDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> SPEARDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> TRIDENTDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> ROYALSPEARDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> ROYALAXEDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> AXEDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> CLEAVERDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> RINGDESPAWN;
    public static final ForgeConfigSpec.ConfigValue<Double> HUNTERSBOOMERANGDESPAWN;

    // Gun System Configuration
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEGUNINVENTORY;
    /**
     * Three of these four values decide where bullets come from; only the gun's own inventory is
     * enabled by default.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> AMMOFROMGUN;
    public static final ForgeConfigSpec.ConfigValue<Boolean> AMMOFROMPLAYERINVENTORY;
    public static final ForgeConfigSpec.ConfigValue<Boolean> AMMOFROMHAND;
    public static final ForgeConfigSpec.ConfigValue<Boolean> MOBSNEEDAMMO;

    // Dual Wield Configuration
    public static final ForgeConfigSpec.ConfigValue<Boolean> RINGBONUS;
    /**
     * All eight bonus flags default to true and live in the Dual Hand Bonuses category.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> CLAWBONUS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> BROADSWORDBONUS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> HAMMERBONUS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> GAUNTLETBONUS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> KNUCKLESBONUS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> KAMABONUS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> TESSENBONUS;

    static {
        // Categories para efeitos
        BUILDER.push("Effects Handler");
        // The first push opens a top-level category, so this key's full path is Effects Handler >
        // Incapable.
        INCAPABLE = BUILDER.comment("Enable or disable Incapable status effect")
                .define("Incapable", true);
        DEPLETION = BUILDER.comment("Enable or disable Depletion status effect")
                .define("Depletion", true);
        KNOCKEDUP = BUILDER.comment("Enable or disable Knocked Up status effect")
                .define("Knocked Up", true);
        VIGOROUSRAGE = BUILDER.comment("Enable or disable Vigorous Rage status effect")
                .define("Vigorous Rage", true);
        WARRIORSGRACE = BUILDER.comment("Enable or disable Warrior's Grace status effect")
                .define("Warrior's Grace", true);
        ARCHERSGRACE = BUILDER.comment("Enable or disable Archer's Grace status effect")
                .define("Archer's Grace", true);
        // Each pop must pair with an earlier push; an unmatched pop or push would shift every
        // later key into the wrong category.
        BUILDER.pop();

        // Configuração da lista de itens que não podem ser desarmados
        BUILDER.push("Weapon Mechanics");
        // Starts empty; the validator lambda rejects any element that isn't a String, but it
        // doesn't check the string's format as an item ID.
        NONDISARMABLEITEMS = BUILDER.comment("List of item IDs that cannot be disarmed")
                .defineList("Non Disarmable Items", List.of(), obj -> obj instanceof String);
        BUILDER.pop();

        // Configurações para os bônus de dual wield
        BUILDER.push("Dual Hand Bonuses");
        // Keys here end in "Bonus", while the Java fields omit the space (e.g. "Ring Bonus"
        // becomes RINGBONUS).
        RINGBONUS = BUILDER.comment("Enable or disable bonus for dual wielding rings")
                .define("Ring Bonus", true);
        CLAWBONUS = BUILDER.comment("Enable or disable bonus for dual wielding claws")
                .define("Claw Bonus", true);
        BROADSWORDBONUS = BUILDER.comment("Enable or disable bonus for dual wielding broadswords")
                .define("Broadsword Bonus", true);
        HAMMERBONUS = BUILDER.comment("Enable or disable bonus for dual wielding hammers")
                .define("Hammer Bonus", true);
        GAUNTLETBONUS = BUILDER.comment("Enable or disable bonus for dual wielding gauntlets")
                .define("Gauntlet Bonus", true);
        KNUCKLESBONUS = BUILDER.comment("Enable or disable bonus for dual wielding knuckles")
                .define("Knuckles Bonus", true);
        KAMABONUS = BUILDER.comment("Enable or disable bonus for dual wielding kamas")
                .define("Kama Bonus", true);
        TESSENBONUS = BUILDER.comment("Enable or disable bonus for dual wielding tessen")
                .define("Tessen Bonus", true);
        BUILDER.pop();

        // Configurações para behaviors de projetáveis
        BUILDER.push("Projectile Behavior");

        // Configuração para Dynamite
        BUILDER.push("Dynamite Settings");
        // Opens a two-level path, Projectile Behavior > Dynamite Settings, and defaults to no
        // explosion on entity hits.
        DYNAMITEEXPLODE = BUILDER.comment("Set whether dynamite explodes when hitting an entity")
                .define("Dynamite Explode On Hit", false);
        // With this range, a stored 12.0 falls outside 1.0–10.0 and fails the spec's range check,
        // while 2.0 is the default.
        DYNAMITEPOWER = BUILDER.comment("Power of the dynamite explosion")
                .defineInRange("Dynamite Power", 2.0, 1.0, 10.0);
        DYNAMITETICKS = BUILDER.comment("Dynamite explosion time in ticks when grounded")
                .defineInRange("Dynamite Explosion Time", 40.0, 1.0, 1000.0);
        // Defaults to false, so dynamite leaves blocks intact unless this is turned on.
        DYNAMITEBREAKBLOCKS = BUILDER.comment("Set whether dynamite can break blocks")
                .define("Dynamite Break Blocks", false);  // Padrão será false, para não quebrar blocos
        // Closes only Dynamite Settings; Projectile Behavior stays open for the drop flags, the
        // placeable-blocks list and the despawn category.
        BUILDER.pop();

        // Both drop flags default to false, and their comments note they don't apply in creative
        // mode.
        DROPASITEM = BUILDER.comment("Drop projectile as item when grounded (doesn't work in creative mode)")
                .define("Projectile Drop As Item", false);

        DROPASITEMLAVA = BUILDER.comment("Drop projectile as item when touching lava (doesn't work in creative mode)")
                .define("Projectile Drop As Item In Lava", false);

        // Configuração para os itens que podem ser colocados nos blocos pelo Slingshot
        SLINGSHOTPLACEABLEBLOCKS = BUILDER.comment("List of block item IDs that can be placed on impact by slingshot projectiles")
                .defineList("Slingshot Placeable Blocks", List.of("minecraft:anvil"), obj -> obj instanceof String);

        // Configuração de tempo de despawn para todos os projéteis
        BUILDER.push("Projectile Despawn Time");

        // Example: leaving this key out of the file gives the default 800.0; a value of 50.0 is
        // below the 100.0 minimum and fails validation.
        SHARPSTONEDESPAWN = BUILDER.comment("Despawn time for sharp stones")
                .defineInRange("Sharp Stone", 800.0, 100.0, 72000.0);
        STAKEDESPAWN = BUILDER.comment("Despawn time for stakes")
                .defineInRange("Stake", 800.0, 100.0, 72000.0);
        SHURIKENDESPAWN = BUILDER.comment("Despawn time for shurikens")
                .defineInRange("Shuriken", 800.0, 100.0, 72000.0);
        KUNAIDESPAWN = BUILDER.comment("Despawn time for kunais")
                .defineInRange("Kunai", 800.0, 100.0, 72000.0);
        // From here on the default rises to 1200.0, with the same 100.0–72000.0 bounds as the
        // smaller projectiles.
        GIANTSHURIKENDESPAWN = BUILDER.comment("Despawn time for giant shurikens")
                .defineInRange("Giant Shuriken", 1200.0, 100.0, 72000.0);
        PRONGEDKUNAIDESPAWN = BUILDER.comment("Despawn time for pronged kunais")
                .defineInRange("Pronged Kunai", 1200.0, 100.0, 72000.0);
        BROOMDESPAWN = BUILDER.comment("Despawn time for brooms")
                .defineInRange("Broom", 1200.0, 100.0, 72000.0);
        SPEARDESPAWN = BUILDER.comment("Despawn time for spears")
                .defineInRange("Spear", 1200.0, 100.0, 72000.0);
        TRIDENTDESPAWN = BUILDER.comment("Despawn time for tridents")
                .defineInRange("Trident", 1200.0, 100.0, 72000.0);
        ROYALSPEARDESPAWN = BUILDER.comment("Despawn time for royal spears")
                .defineInRange("Royal Spear", 1200.0, 100.0, 72000.0);
        ROYALAXEDESPAWN = BUILDER.comment("Despawn time for royal axes")
                .defineInRange("Royal Axe", 1200.0, 100.0, 72000.0);
        AXEDESPAWN = BUILDER.comment("Despawn time for axes")
                .defineInRange("Axe", 1200.0, 100.0, 72000.0);
        CLEAVERDESPAWN = BUILDER.comment("Despawn time for cleavers")
                .defineInRange("Cleaver", 1200.0, 100.0, 72000.0);
        RINGDESPAWN = BUILDER.comment("Despawn time for rings")
                .defineInRange("Ring", 1200.0, 100.0, 72000.0);
        HUNTERSBOOMERANGDESPAWN = BUILDER.comment("Despawn time for hunter's boomerang")
                .defineInRange("Hunter's Boomerang", 1200.0, 100.0, 72000.0);
        // Closes Projectile Despawn Time; Projectile Behavior is still open at this point.
        BUILDER.pop();

        // Second pop of this pair closes Projectile Behavior, returning the builder to the top
        // level before Ranged Items Handler.
        BUILDER.pop();  // Pop de Projectile Behavior

        // Configurações para Ranged Items
        BUILDER.push("Ranged Items Handler");

        SHORTBOWAUTO = BUILDER.comment("Enable or disable automatic firing for short bows")
                .define("Automatic Short Bow", true);

        // The only flag in this category that defaults to false.
        STAKECROSSBOWALT = BUILDER.comment("Enable or disable alternative firing for stake crossbow")
                .define("Alternative Stake Crossbow", false);

        USECUSTOMTRIDENT = BUILDER.comment("Enable or disable use custom trident behavior")
                .define("Custom Trident Logic", true);

        // Configuração para o Slingshot
        BUILDER.push("Slingshot Settings");

        // Defaults to true and opens the nested Slingshot Settings category, so its path is Ranged
        // Items Handler > Slingshot Settings.
        SLINGSHOTAMMOFROMINVENTORY = BUILDER.comment("Take ammo from the player's inventory for slingshot")
                .define("Slingshot Can Pickup Ammo From Inventory", true);

        SLINGSHOTAMMO_WHITELIST = BUILDER.comment("List of block item IDs that are allowed as slingshot ammo")
                .defineList("Slingshot Ammo Whitelist", List.of("minecraft:anvil"), obj -> obj instanceof String);

        SLINGSHOTAMMO_BLACKLIST = BUILDER.comment("List of block item IDs that are not allowed as slingshot ammo")
                .defineList("Slingshot Ammo Blacklist", List.of(), obj -> obj instanceof String);

        // Two consecutive pops are needed here because Slingshot Settings is nested inside Ranged
        // Items Handler.
        BUILDER.pop();  // Pop de Slingshot Settings

        BUILDER.pop();  // Pop de Ranged Items Handler

        // Registro para sistema Gun
        BUILDER.push("Gun System Handler");
        // Defaults to true, matching the bullet-from-gun source below.
        ENABLEGUNINVENTORY = BUILDER.comment("Enable or disable the gun inventory")
                .define("Enable Gun Inventory", true);
        AMMOFROMGUN = BUILDER.comment("Take bullets from the gun's inventory")
                .define("Bullet From Gun", true);
        // Defaults to false like the hand source, leaving the gun inventory as the only enabled
        // bullet source out of the box.
        AMMOFROMPLAYERINVENTORY = BUILDER.comment("Take bullets from the player's inventory")
                .define("Bullet From Inventory", false);
        AMMOFROMHAND = BUILDER.comment("Take bullets from the player's hands")
                .define("Bullet From Hand", false);
        // Defaults to false, so by default mobs don't need ammunition to shoot guns.
        MOBSNEEDAMMO = BUILDER.comment("Require mobs to have ammunition to shoot guns")
                .define("Mobs Need Ammo", false);
        BUILDER.pop();

        // Must run after every define and with all categories popped; any define made through
        // BUILDER after this line is not part of SPEC.
        SPEC = BUILDER.build();
    }
}
