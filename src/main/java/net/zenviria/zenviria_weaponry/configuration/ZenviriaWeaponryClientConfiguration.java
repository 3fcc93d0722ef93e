/*
 * Defines a Forge configuration spec of client-facing settings: projectile sizes, per-weapon FOV
 * and shake toggles, gun HUD bars and overlays, hit-count bars and the creative tab icon. One
 * static initializer walks a single shared builder from top to bottom. Named sections are pushed
 * and popped around the defines so each setting lands at a nested path. The handle returned by
 * each define call is kept in a static final field. SPEC is built last, so it holds exactly the
 * settings defined before that call.
 */
package net.zenviria.zenviria_weaponry.configuration;

import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Has no instance state: every field is static and is set once, when the class is first
 * initialised.
 */
public class ZenviriaWeaponryClientConfiguration {


    /**
     * Keeps a stack of open sections, so a define call's path depends on which push calls have run
     * before it and not yet been popped.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Stays unassigned until the end of the static block, because the built spec only includes
     * settings defined before build is called.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Each size handle reads as a Double limited to 0.1..10.0, and the defaults differ per
     * projectile (for example 1.5 for dynamite and 1.0 for bullet).
     */
    public static final ForgeConfigSpec.ConfigValue<Double> DYNAMITESIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> BULLETSIZE;

    public static final ForgeConfigSpec.ConfigValue<Double> SHARPSTONESIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> STAKESIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> SHURIKENSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> KUNAISIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> GIANTSHURIKENSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> PRONGEDKUNAISIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> BROOMSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> SPEARSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> TRIDENTSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> ROYALSPEARSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> ROYALAXESIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> AXESIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> CLEAVERSIZE;

    /**
     * These three sizes share the same range as the others and are defined in the same projectile
     * section.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> RINGSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> HUNTERSBOOMERANGSIZE;
    public static final ForgeConfigSpec.ConfigValue<Double> SLINGSHOTSIZE;

    /**
     * SHAKE and FOVMODIFIER are defined after the FOV sub-section is popped, so they sit directly
     * under the camera section, unlike the per-weapon FOV flags.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHAKE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> FOVMODIFIER;
    public static final ForgeConfigSpec.ConfigValue<Boolean> CROSSBOWFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> BOWFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> TRIDENTSFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SLINGSHOTFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> BROOMFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> SPEARFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> AXEFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> CLEAVERFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> SHARPSTONEFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> KUNAIFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> PRONGEDKUNAIFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHURIKENFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> GIANTSHURIKENFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> ROYALSPEARFOV;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ROYALAXEFOV;

    public static final ForgeConfigSpec.ConfigValue<Boolean> SHARPSTONEBLADEFOV;

    /**
     * These gun toggles default to a mix of off (both message flags) and on (icon and sounds).
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> EMPTYCLICK;
    public static final ForgeConfigSpec.ConfigValue<Boolean> AMMOCOUNT;
    public static final ForgeConfigSpec.ConfigValue<Boolean> BULLETICON;
    public static final ForgeConfigSpec.ConfigValue<Boolean> GUNINVSOUNDS;
    /**
     * Holds a constant of the KeyOption enum, and its default is ALT.
     */
    public static final ForgeConfigSpec.ConfigValue<ModEnums.KeyOption> GUNINVKEY;


    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWGUNBAR;
    /**
     * Bar coordinates accept the full int range, so negative offsets are valid values.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> GUNBARX;
    public static final ForgeConfigSpec.ConfigValue<Integer> GUNBARY;
    public static final ForgeConfigSpec.ConfigValue<Boolean> GUNDEFAULTCOLOR;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWBUTTERFLYBAR;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWTWINBLADEBAR;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWGREATSWORDBAR;
    public static final ForgeConfigSpec.ConfigValue<Integer> WEAPONBARX;
    public static final ForgeConfigSpec.ConfigValue<Integer> WEAPONBARY;

    /**
     * Uses the typed EnumValue handle that defineEnum returns, whereas most fields here are
     * declared through the wider ConfigValue type.
     */
    public static final ForgeConfigSpec.EnumValue<ModEnums.OverlayPosition> OVERLAY_POSITION;
    /**
     * Main-hand and off-hand offsets each get their own nested section below the overlay settings,
     * and each defaults to 0.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> MAINHAND_X;
    public static final ForgeConfigSpec.ConfigValue<Integer> MAINHAND_Y;
    public static final ForgeConfigSpec.ConfigValue<Integer> OFFHAND_X;
    public static final ForgeConfigSpec.ConfigValue<Integer> OFFHAND_Y;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWOVERLAY;

    /**
     * Three independent flags, one per slot index 0 to 2, all on by default.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> RENDERSLOT0;
    public static final ForgeConfigSpec.ConfigValue<Boolean> RENDERSLOT1;
    public static final ForgeConfigSpec.ConfigValue<Boolean> RENDERSLOT2;

    // Background settings
    public static final ForgeConfigSpec.BooleanValue BACKGROUND_ENABLED;
    /**
     * Background and border share one enum type, so they offer the same colour choices but have
     * separate defaults (BLACK and WHITE).
     */
    public static final ForgeConfigSpec.EnumValue<ModEnums.BackgroundColorOption> BACKGROUND_COLOR;
    public static final ForgeConfigSpec.EnumValue<ModEnums.BackgroundColorOption> BORDER_COLOR;
    /**
     * Limited to 0..3 with a default of 1, so a thickness of 0 is an accepted value.
     */
    public static final ForgeConfigSpec.IntValue BORDER_THICKNESS;
    public static final ForgeConfigSpec.EnumValue<ModEnums.TransparencyOption> BACKGROUND_TRANSPARENCY;



    public static final ForgeConfigSpec.ConfigValue<Boolean> GUIBULLET;

    /**
     * The GUI translate values are doubles limited to -100.0..100.0, and the scale is limited to
     * 0.1..10.0.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> GUIBULLETX;
    public static final ForgeConfigSpec.ConfigValue<Double> GUIBULLETY;
    public static final ForgeConfigSpec.ConfigValue<Double> GUIBULLETSCALE;

    /**
     * Stores a plain string in namespace:path form, and nothing in this class checks that it names
     * a real item.
     */
    public static final ForgeConfigSpec.ConfigValue<String> CREATIVETABICON;



    static {
        // Every define until the matching pop is stored under this section, so a key only has to
        // be unique within its section.
        BUILDER.push("Projectiles Size Handler");
        // The arguments are key, default, minimum and maximum, so the Dynamite value defaults to
        // 1.5 and is kept between 0.1 and 10.0.
        DYNAMITESIZE = BUILDER.comment("Size of dynamite projectile")
                .defineInRange("Dynamite", 1.5, 0.1, 10.0);
        BULLETSIZE = BUILDER.comment("Size of bullet projectile")
                .defineInRange("Bullet", 1.0, 0.1, 10.0);
        // The key "Sharp Stone" is used again later under the FOV section, and there is no clash
        // because the two sit at different section paths.
        SHARPSTONESIZE = BUILDER.comment("Size of sharp Stone projectile")
                .defineInRange("Sharp Stone", 1.9, 0.1, 10.0);
        STAKESIZE = BUILDER.comment("Size of stake projectile")
                .defineInRange("Stake", 1.6, 0.1, 10.0);
        SHURIKENSIZE = BUILDER.comment("Size of shuriken projectile")
                .defineInRange("Shuriken", 1.5, 0.1, 10.0);
        KUNAISIZE = BUILDER.comment("Size of kunai projectile")
                .defineInRange("Kunai", 1.7, 0.1, 10.0);
        GIANTSHURIKENSIZE = BUILDER.comment("Size of giant Shuriken projectile")
                .defineInRange("Giant Shuriken", 1.9, 0.1, 10.0);
        PRONGEDKUNAISIZE = BUILDER.comment("Size of pronged Kunai projectile")
                .defineInRange("Pronged Kunai", 1.9, 0.1, 10.0);
        BROOMSIZE = BUILDER.comment("Size of broom projectile")
                .defineInRange("Broom", 1.0, 0.1, 10.0);
        SPEARSIZE = BUILDER.comment("Size of spear projectile")
                .defineInRange("Spear", 1.0, 0.1, 10.0);
        TRIDENTSIZE = BUILDER.comment("Size of trident projectile")
                .defineInRange("Trident", 1.0, 0.1, 10.0);
        ROYALSPEARSIZE = BUILDER.comment("Size of royal spear projectile")
                .defineInRange("Royal Spear", 1.0, 0.1, 10.0);
        ROYALAXESIZE = BUILDER.comment("Size of royal axe projectile")
                .defineInRange("Royal Axe", 1.8, 0.1, 10.0);
        AXESIZE = BUILDER.comment("Size of axe projectile")
                .defineInRange("Axe", 1.7, 0.1, 10.0);
        CLEAVERSIZE = BUILDER.comment("Size of cleaver projectile")
                .defineInRange("Cleaver", 1.7, 0.1, 10.0);
        RINGSIZE = BUILDER.comment("Size of ring projectile")
                .defineInRange("Ring", 1.7, 0.1, 10.0);
        HUNTERSBOOMERANGSIZE = BUILDER.comment("Size of hunter's boomerang projectile")
                .defineInRange("Hunter's Boomerang", 1.7, 0.1, 10.0);
        SLINGSHOTSIZE = BUILDER.comment("Size of slingshot projectiles")
                .defineInRange("Slingshot", 1.5, 0.1, 10.0);
        // Each pop closes the most recent push, and an unbalanced pair would nest every later
        // section under the wrong parent.
        BUILDER.pop();

        //Effects
        BUILDER.push("Camera Effects Handler");
        //Fov
        BUILDER.push("FOV Modifier Handler");
        // define with a boolean default yields a true/false setting, and every per-weapon FOV flag
        // here starts as true.
        CROSSBOWFOV = BUILDER.comment("Enable FOV for crossbows").define("Crossbows", true);
        BOWFOV = BUILDER.comment("Enable or disable FOV for bows")
                .define("Bows", true);
        SLINGSHOTFOV = BUILDER.comment("Enable or disable FOV for slingshots")
                .define("Slingshots", true);
        TRIDENTSFOV = BUILDER.comment("Enable FOV or disable for tridents")
                .define("Tridents", true);
        BROOMFOV = BUILDER.comment("Enable or disable FOV for brooms")
                .define("Brooms", true);
        SPEARFOV = BUILDER.comment("Enable or disable FOV for spears")
                .define("Spear", true);
        CLEAVERFOV = BUILDER.comment("Enable or disable FOV for cleavers")
                .define("Cleaver", true);
        SHARPSTONEFOV = BUILDER.comment("Enable or disable FOV for sharp stones")
                .define("Sharp Stone", true);
        KUNAIFOV = BUILDER.comment("Enable or disable FOV for kunai")
                .define("Kunai", true);
        PRONGEDKUNAIFOV = BUILDER.comment("Enable or disable FOV for pronged kunai")
                .define("Pronged Kunai", true);
        SHURIKENFOV = BUILDER.comment("Enable or disable FOV for shurikens")
                .define("Shuriken", true);
        GIANTSHURIKENFOV = BUILDER.comment("Enable or disable FOV for giant shurikens")
                .define("Giant Shuriken", true);
        ROYALSPEARFOV = BUILDER.comment("Enable or disable FOV for royal spears")
                .define("Royal Spear", true);
        ROYALAXEFOV = BUILDER.comment("Enable or disable FOV for royal axe")
                .define("Royal Axe", true);
        AXEFOV = BUILDER.comment("Enable or disable FOV for axes")
                .define("Axe", true);
        SHARPSTONEBLADEFOV = BUILDER.comment("Enable or disable FOV for sharp stone blades")
                .define("Sharp Stone Blade", true);
        BUILDER.pop();
        // Because it comes after the pop above, this key lives directly in the camera section.
        SHAKE = BUILDER.comment("Enable or disable screen shake effects")
                .define("Shake", true);
        FOVMODIFIER = BUILDER.comment("Enable or disable FOV modifications")
                .define("Fov Modifier", true);
        // Closes the camera section, so the gun section that follows is a top-level sibling of it.
        BUILDER.pop();

        //Items
        BUILDER.push("Gun System Handler");
        EMPTYCLICK = BUILDER.comment("Enable or disable empty click messages")
                .define("Empty Click Messages", false);
        AMMOCOUNT = BUILDER.comment("Enable or disable bullet count messages")
                .define("Bullet Count Messages", false);
        BULLETICON = BUILDER.comment("Enable or disable bullet projectile icon")
                .define("Bullet Projectile Icon", true);
        GUNINVSOUNDS = BUILDER.comment("Enable or disable gun inventory sounds")
                .define("Gun Inventory Sounds", true);
        // defineEnum takes its default from the constant passed in, so the file value has to name
        // one of the KeyOption constants.
        GUNINVKEY = BUILDER.comment("Key to press with right-click to open gun inventory (ALT, SHIFT, or CONTROL)")
                .defineEnum("Gun Inventory Key", ModEnums.KeyOption.ALT);

        // Nested inside the gun section, so its keys sit two levels deep.
        BUILDER.push("Gun Bar Settings");
        SHOWGUNBAR = BUILDER.comment("Enable or disable the gun color bar")
                .define("Show Gun Bar", true);

        // Uses Integer.MIN_VALUE..Integer.MAX_VALUE as the range, so any int passes and the
        // default is 2; the matching Y value defaults to 13.
        GUNBARX = BUILDER.comment("X position of the gun color bar")
                .defineInRange("Gun Bar X", 2, Integer.MIN_VALUE, Integer.MAX_VALUE);

        GUNBARY = BUILDER.comment("Y position of the gun color bar")
                .defineInRange("Gun Bar Y", 13, Integer.MIN_VALUE, Integer.MAX_VALUE);

        GUNDEFAULTCOLOR = BUILDER.comment("Use only the default color for the bar instead of bullet colors")
                .define("Gun Default Color", false);
        BUILDER.pop();

        // The overlay section stays open across the slot flags and both hand-position
        // sub-sections, and it is closed by the second of two consecutive pops further down.
        BUILDER.push("Gun Storage Overlay Settings");
        OVERLAY_POSITION = BUILDER.comment("Overlay position on the screen")
                .defineEnum("Overlay Position", ModEnums.OverlayPosition.BOTTOM);
        SHOWOVERLAY = BUILDER.comment("Enable or disable bullet render on Overlay")
                .define("Show Gun Storage Overlay", true);
        // These background keys use camelCase, unlike the spaced keys elsewhere. Renaming any key
        // string changes where its value is read from, so an existing file's entry under the old
        // name is not picked up.
        BACKGROUND_ENABLED = BUILDER
                .comment("Enable background for the overlay")
                .define("backgroundEnabled", true);
        BACKGROUND_COLOR = BUILDER
                .comment("Background color for the overlay")
                .defineEnum("backgroundColor", ModEnums.BackgroundColorOption.BLACK);
        BACKGROUND_TRANSPARENCY = BUILDER
                .comment("Transparency level for the overlay background")
                .defineEnum("backgroundTransparency", ModEnums.TransparencyOption.TRANSPARENT);
        BORDER_COLOR = BUILDER
                .comment("Border color for the overlay")
                .defineEnum("borderColor", ModEnums.BackgroundColorOption.WHITE);
        // The range check keeps the thickness between 0 and 3, with a default of 1.
        BORDER_THICKNESS = BUILDER
                .comment("Border thickness for the overlay background")
                .defineInRange("borderThickness", 1, 0, 3);
        // Each slot flag is a separate key in the overlay section, read on its own.
        RENDERSLOT0 = BUILDER.comment("Enable or disable rendering of slot 0")
                .define("Render Slot 0", true);

        RENDERSLOT1 = BUILDER.comment("Enable or disable rendering of slot 1")
                .define("Render Slot 1", true);

        RENDERSLOT2 = BUILDER.comment("Enable or disable rendering of slot 2")
                .define("Render Slot 2", true);
        // Opens a third level, so these keys sit under Gun System Handler, then Gun Storage
        // Overlay Settings, then Main Hand Overlay Position.
        BUILDER.push("Main Hand Overlay Position");
        MAINHAND_X = BUILDER.comment("X position of the main hand gun storage overlay")
                .defineInRange("Main Hand Overlay X", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);

        MAINHAND_Y = BUILDER.comment("Y position of the main hand gun storage overlay")
                .defineInRange("Main Hand Overlay Y", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("Off Hand Overlay Position");
        OFFHAND_X = BUILDER.comment("X position of the off hand gun storage overlay")
                .defineInRange("Off Hand Overlay X", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);

        OFFHAND_Y = BUILDER.comment("Y position of the off hand gun storage overlay")
                .defineInRange("Off Hand Overlay Y", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        BUILDER.pop();
        // This second pop closes the overlay section and leaves the gun section open, so the
        // bullet GUI section below is still nested inside the gun section.
        BUILDER.pop();

        // Defines the bullet-in-GUI settings. The display flag defaults to off, while its offsets
        // and scale have their own defaults.
        BUILDER.push("Gun Storage Render Bullet Gui");
            GUIBULLET = BUILDER.comment("Enable or disable bullet rendering inside the item Gui")
                .define("Show Gui Bullet Render", false);

            // Defaults to -0.3, and negative values are valid because the range runs from -100.0
            // to 100.0.
            GUIBULLETX = BUILDER.comment("X position of the bullet bar in the GUI")
                .defineInRange("Gui Bullet Translate X", -0.3, -100.0, 100.0);

            GUIBULLETY = BUILDER.comment("Y position of the bullet bar in the GUI")
                .defineInRange("Gui Bullet Translate Y", 0.3, -100.0, 100.0);

            // The lower bound of 0.1 keeps the scale above zero, and the default is 0.6.
            GUIBULLETSCALE = BUILDER.comment("Scale for bullet rendering in item Gui")
                .defineInRange("Gui Bullet Scale", 0.6, 0.1, 10.0);
        BUILDER.pop();

        // Closes the gun section, which brings the pushes and pops back to the top level.
        BUILDER.pop();

        // Weapon hit-count bars form their own top-level section, separate from the gun bar
        // settings.
        BUILDER.push("Weapon Bars Handler");
        SHOWBUTTERFLYBAR  = BUILDER.comment("Enable or disable the hit count bar for Butterfly Swords")
                    .define("Butterfly Hit Count Bar", true);
        SHOWTWINBLADEBAR = BUILDER.comment("Enable or disable the hit count bar for Twinblades")
                    .define("Twinblade Hit Count Bar", true);
        SHOWGREATSWORDBAR = BUILDER.comment("Enable or disable the hit count bar for Greatswords")
                    .define("Greatsword Hit Count Bar", true);

            // Uses the same unbounded int range and the same defaults, 2 and 13, as the gun bar
            // position.
            WEAPONBARX = BUILDER.comment("X position of the weapon bars")
                    .defineInRange("Weapon Hit Count Bar X", 2, Integer.MIN_VALUE, Integer.MAX_VALUE);

            WEAPONBARY = BUILDER.comment("Y position of the weapon bars")
                    .defineInRange("Weapon Hit Count Bar Y", 13, Integer.MIN_VALUE, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("Creative Tab Handler");
        // A string define accepts any text, so the default shown is only what a missing or new
        // file starts with.
        CREATIVETABICON = BUILDER
                .comment("The item to use as the creative tab icon. (Require restart)")
                .define("Creative Tab Icon", "zenviria_weaponry:iron_buster_sword");
        BUILDER.pop();


        // There are eleven push calls and eleven pop calls above, so the builder is back at the
        // top level when the spec is built from everything defined so far.
        SPEC = BUILDER.build();
    }


}
