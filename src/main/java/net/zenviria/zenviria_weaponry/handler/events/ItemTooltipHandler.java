/*
 * Adds the mod's extra tooltip lines on the client side. On each tooltip event it walks an ordered
 * list of per-item subclasses and lets the first one whose canHandleItem accepts the stack fill in
 * the lines. That subclass supplies properties, a long-description key and extra-info components.
 * applyTooltips then uses the held Shift, Ctrl and Alt keys to choose which of these to insert
 * right after the item name, and which hint lines to append at the end. Every insertion first
 * searches the current tooltip, by text or by translation key, so a line already present is not
 * added again.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.tooltips.AmmunitionItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.AxeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.BattleAxeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.BokkenItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.BowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.BroadswordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.BroomItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.BusterSwordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ButterflySwordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ClawItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CleaverItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CompoundBowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CopperChokeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CopperExtendedMagazineItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CopperMuzzleItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CopperQuickDrawMagazineItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.CrossbowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.DaggerItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.DaggerReverseItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.DynamiteItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.FlatBowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.FlintHammerItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.GauntletItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.GiantShurikenItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.GreatCrossbowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.GreathammerItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.GreatswordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.HammerItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.HoeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.HookSwordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.HuntersBoomerangItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.HuntersBowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.HuntersCrossbowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.KamaItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.KatanaItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.KatarItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.KnuckleItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.KunaiItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.LongswordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.MacheteItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.NunchakuItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.PickaxeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.PistolItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ProngedKunaiItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RingItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RoyalAxeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RoyalBowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RoyalCrossbowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RoyalRapierItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RoyalSpearItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RoyalSwordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.RusticWhipItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SawCleaverItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SawCleaverUnfoldedItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ScattergunItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ScytheItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SharpStoneBladeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SharpStoneItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ShortBowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ShotgunItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ShovelItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ShurikenItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SickleItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SmokeBombItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SpearItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.StakeCrossbowItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.StakeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.StoneSlingshotItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.SwordItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.TessenFoldedItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.TessenItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.TridentItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.TwinbladeItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.WarPickItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.WoodenSlingshotItemTooltip;
import net.zenviria.zenviria_weaponry.tooltips.ZweihanderItemTooltip;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus for the client distribution only. The abstract class is both the
 * static event entry point and the base class of every per-item tooltip subclass.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public abstract class ItemTooltipHandler {

    // A tool property: its name key, the description key shown with Shift, and its color
    protected static class ToolProperty {
        /**
         * Key for the property's name line; its translated text is also what
         * addPropertiesWithShift searches for to tell whether the property is already listed.
         */
        private final String translationKey;
        /**
         * Key for the description line placed directly under the name, added only while Shift is
         * held and always drawn in dark gray.
         */
        private final String shiftDescriptionKey;
        /**
         * Applied to the name line only.
         */
        private final ChatFormatting color;

        public ToolProperty(String translationKey, String shiftDescriptionKey, ChatFormatting color) {
            this.translationKey = translationKey;
            this.shiftDescriptionKey = shiftDescriptionKey;
            this.color = color;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        public String getShiftDescriptionKey() {
            return shiftDescriptionKey;
        }

        public ChatFormatting getColor() {
            return color;
        }
    }

    /**
     * Runs for every item tooltip. The list from the event is modified in place, so every insert
     * lands directly in the rendered tooltip, and items no subclass claims keep their tooltip
     * unchanged.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack itemStack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();

        ItemTooltipHandler handler = getHandlerForItem(itemStack);
        if (handler != null) {
            handler.applyTooltips(itemStack, tooltip);
        }
    }

    // Whether this subclass provides the tooltip for the given item
    protected abstract boolean canHandleItem(ItemStack itemStack);

    // These methods should return lists of tool properties relevant to the subclass
    protected abstract List<ToolProperty> getToolProperties(ItemStack itemStack);

    // Extra details that are shown when pressing the ALT key
    protected abstract String getLongDescriptionKey(ItemStack itemStack);

    // Extra details that are shown when pressing the CTRL key
    protected abstract List<Component> getExtraInfoComponents(ItemStack itemStack);


    /**
     * Subclasses may override this to hide the Alt description even when a key exists. The result
     * also decides whether the alt_desc hint is appended.
     */
    protected boolean showLongDescription(ItemStack itemStack) {
        // Default implementation: Show long description if there is a key
        return getLongDescriptionKey(itemStack) != null;
    }

    /**
     * Calls getExtraInfoComponents a second time, so implementations must return a non-null list.
     * An empty list means no Ctrl section and no ctrl_info hint.
     */
    protected boolean showExtraInfo(ItemStack itemStack) {
        // Default implementation: Show extra info if there are components
        return !getExtraInfoComponents(itemStack).isEmpty();
    }

    // Common functionality to apply the tooltips
    protected void applyTooltips(ItemStack itemStack, List<Component> tooltip) {
        // Returns early without touching anything when the tooltip or the stack is missing.
        if (tooltip == null || itemStack == null) return;

        // Retrieve tool properties, long description, and extra info from subclass
        List<ToolProperty> properties = getToolProperties(itemStack);
        // Under the default showLongDescription this may be null; it is only turned into a
        // component when showLongDescription allows it.
        String longDescKey = getLongDescriptionKey(itemStack);
        List<Component> extraInfoComponents = getExtraInfoComponents(itemStack);

        // Determine what to show based on modifier keys
        boolean showLongDesc = showLongDescription(itemStack);
        boolean showExtraInfo = showExtraInfo(itemStack);

        // Track insertion index for Tooltips (used later when adding properties, descriptions, etc.)
        int index = 1; // Default starting index

        // Show extra info (CTRL) if the player is holding Ctrl
        if (showExtraInfo && Screen.m_96637_()) {
            // Ctrl lines go first, starting at position 1 just below the item name at position 0.
            // The index advances only for lines actually inserted, so the later sections land
            // right under them. Example: two components on the tooltip [name, vanilla] give [name,
            // extra1, extra2, vanilla] and leave index at 3.
            for (Component component : extraInfoComponents) {
                // Skips a component whose rendered text already appears anywhere in the tooltip,
                // including a vanilla line with identical text.
                if (!containsTooltipText(tooltip, component.getString())) {
                    tooltip.add(index++, component);
                }
            }
        }

        // Show long description (ALT) if the player is holding Alt
        if (showLongDesc && Screen.m_96639_()) {
            // Ensure no duplicates by checking if the translated long description exists
            if (!containsTooltipText(tooltip, Component.m_237115_(longDescKey).getString())) {
                // The Alt description is inserted in gray after any Ctrl lines. The key is
                // translated twice: once for the duplicate check and once for the inserted line.
                tooltip.add(index++, Component.m_237115_(longDescKey).m_130940_(ChatFormatting.GRAY));
            }
        }

        // Add tool properties based on the player's modifier keys
        if ((!showLongDesc || !Screen.m_96639_()) && (!showExtraInfo || !Screen.m_96637_())) {
            // Properties are listed only when neither an active Alt section nor an active Ctrl
            // section is showing, so holding Ctrl or Alt replaces the property list with that
            // section. The returned index is not read afterwards, because every later line is
            // appended rather than inserted.
            index = addPropertiesWithShift(tooltip, properties, index);
        }

        // Display additional instructional messages for Shift, Ctrl, and Alt keys
        boolean needsInstructionalMessages = (!Screen.m_96638_() && !properties.isEmpty()
                && (!showExtraInfo || !Screen.m_96637_())
                && (!showLongDesc || !Screen.m_96639_()))
                || (showLongDesc && !Screen.m_96639_())
                || (showExtraInfo && !Screen.m_96637_());

        // Add a single empty line if there are any messages to display
        if (needsInstructionalMessages) {
            // A blank spacer goes at the very end only when something besides the name is present.
            // Hints below are appended, so they sit after vanilla lines as well.
            if (tooltip.size() > 1) {
                // Add an empty line only if the tooltip has more than just the tool name
                tooltip.add(Component.m_237113_(""));
            }

            // Condition for `shift_details`: Avoid showing if Alt or Ctrl is pressed
            if (!Screen.m_96638_() && !properties.isEmpty() &&
                    (!showExtraInfo || !Screen.m_96637_()) &&
                    (!showLongDesc || !Screen.m_96639_()) &&
                    !containsTooltipText(tooltip, "tooltip", "shift_details")) {
                // The Shift hint appears only while Shift is up, the item has properties, and no
                // Ctrl or Alt section is replacing them. It is found again through the key parts
                // tooltip and shift_details, so a repeated event does not add it twice.
                tooltip.add(Component.m_237115_("tooltip.zenviria_weaponry.shift_details")
                        .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true)));
            }

            // Condition for `alt_desc`: Show if ALT is missing but long description is available
            if (showLongDesc && !Screen.m_96639_() && !containsTooltipText(tooltip, "tooltip", "alt_desc")) {
                // The Alt hint depends only on a long description being available and Alt being
                // up, so it still appears while Ctrl is held.
                tooltip.add(Component.m_237115_("tooltip.zenviria_weaponry.alt_desc")
                        .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true)));
            }

            // Condition for `ctrl_info`: Show if CTRL is missing but extra info is available
            if (showExtraInfo && !Screen.m_96637_() && !containsTooltipText(tooltip, "tooltip", "ctrl_info")) {
                // Mirrors the Alt hint: it depends only on extra info being available and Ctrl
                // being up, regardless of Shift or Alt.
                tooltip.add(Component.m_237115_("tooltip.zenviria_weaponry.ctrl_info")
                        .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true)));
            }

            // Items in the GUNS tag get a hint naming the key chosen in the client configuration.
            // It sits inside the hint block, so it is only added when at least one other hint
            // condition holds.
            if (itemStack.m_204117_(ModTags.GUNS) && !containsTooltipText(tooltip, "tooltip", "gun_inventory")) {
                ModEnums.KeyOption gunInvKeyOption = ZenviriaWeaponryClientConfiguration.GUNINVKEY.get();
                // The configured leftKey code is resolved through InputConstants to its display
                // text, which becomes the argument of the gun_inventory translation.
                String gunInvKeyName = InputConstants.m_84827_(gunInvKeyOption.leftKey, -1).m_84875_().getString();

                tooltip.add(Component.m_237110_("tooltip.zenviria_weaponry.gun_inventory", gunInvKeyName)
                        .m_130940_(ChatFormatting.GRAY)
                        .m_130948_(Style.f_131099_.m_131155_(true)));
            }
        }
    }

    // Method to add properties and optionally descriptions with valid indexing
    protected int addPropertiesWithShift(List<Component> tooltip, List<ToolProperty> properties, int index) {
        // Inserts each property's name at index in its own color. With Shift held, its description
        // follows directly below, and the method returns the position after the last inserted
        // line. A property whose translated name is already present is skipped along with its
        // description. Example: index 1, two properties, Shift held gives name1 at 1, desc1 at 2,
        // name2 at 3, desc2 at 4, and returns 5.
        for (ToolProperty property : properties) {
            // Ensure unique names and no duplicate properties
            if (!containsTooltipText(tooltip, Component.m_237115_(property.getTranslationKey()).getString())) {
                // Add the property name at the current index and increment
                tooltip.add(index++, Component.m_237115_(property.getTranslationKey()).m_130940_(property.getColor()));

                // If Shift is held, add the corresponding description
                if (Screen.m_96638_() && !containsTooltipText(tooltip, Component.m_237115_(property.getShiftDescriptionKey()).getString())) {
                    // The description is also skipped when its text already appears, so two
                    // properties sharing one description key show it once.
                    tooltip.add(index++, Component.m_237115_(property.getShiftDescriptionKey()).m_130940_(ChatFormatting.DARK_GRAY));
                }
            }
        }
        return index;  // Return the updated index
    }


    // Check if tooltip contains the exact text (used for simple strings)
    protected boolean containsTooltipText(List<Component> tooltip, String text) {
        // Compares each line's whole rendered text for exact equality, ignoring style. Java
        // prefers the fixed-arity overload, so any call with a single string argument resolves
        // here, not to the varargs version.
        return tooltip.stream().anyMatch(component -> component.getString().equals(text));
    }

    // Check if tooltip contains specific keywords (used for translation keys)
    protected boolean containsTooltipText(List<Component> tooltip, String... keyParts) {
        // Matches by translation key rather than text. A line counts when its dot-separated key
        // contains both of the first two parts as whole segments, in any position. Example:
        // tooltip and alt_desc match tooltip.zenviria_weaponry.alt_desc. Callers pass at least two
        // parts, and any further parts are ignored.
        return tooltip.stream().anyMatch(component -> {
            // Lines that are not MutableComponent never match, whatever their contents.
            if (!(component instanceof MutableComponent)) return false;

            // Read the translation key if the component's contents are TranslatableContents
            ComponentContents contents = component.m_214077_();
            String translationKey = contents instanceof TranslatableContents translatableContents
                    ? translatableContents.m_237508_()
                    : null;

            // Ensure the translation key exists and contains the specified key parts
            if (translationKey == null) return false;

            // Split the translation key by "." to match against specific parts
            List<String> parts = Arrays.asList(translationKey.split("\\."));

            // Check if the first two key parts are present in the translation key components
            return parts.size() >= 2 && parts.contains(keyParts[0]) && parts.contains(keyParts[1]);
        });
    }

    /**
     * Builds a new list of every subclass instance on each call and returns the first whose
     * canHandleItem accepts the stack. Position is priority: if two handlers would both accept an
     * item, the earlier one wins. A new handler must therefore go before any broader handler that
     * would also claim its items.
     */
    private static ItemTooltipHandler getHandlerForItem(ItemStack itemStack) {
        // Define a list of handlers in the order they are checked
        List<ItemTooltipHandler> handlers = new ArrayList<>();

        handlers.add(new SwordItemTooltip());
        handlers.add(new AxeItemTooltip());
        handlers.add(new PickaxeItemTooltip());
        handlers.add(new HoeItemTooltip());
        handlers.add(new ShovelItemTooltip());
        handlers.add(new TridentItemTooltip());
        handlers.add(new CrossbowItemTooltip());
        handlers.add(new BowItemTooltip());

        handlers.add(new GauntletItemTooltip());
        handlers.add(new SharpStoneBladeItemTooltip());
        handlers.add(new RusticWhipItemTooltip());
        handlers.add(new HuntersBoomerangItemTooltip());
        handlers.add(new FlintHammerItemTooltip());
        handlers.add(new NunchakuItemTooltip());
        handlers.add(new TessenItemTooltip());
        handlers.add(new TessenFoldedItemTooltip());
        handlers.add(new ShurikenItemTooltip());
        handlers.add(new GiantShurikenItemTooltip());
        handlers.add(new ProngedKunaiItemTooltip());
        handlers.add(new KunaiItemTooltip());
        handlers.add(new StakeItemTooltip());
        handlers.add(new SharpStoneItemTooltip());
        handlers.add(new DaggerItemTooltip());
        handlers.add(new DaggerReverseItemTooltip());
        handlers.add(new KnuckleItemTooltip());
        handlers.add(new CleaverItemTooltip());
        handlers.add(new RingItemTooltip());
        handlers.add(new KamaItemTooltip());
        handlers.add(new ClawItemTooltip());
        handlers.add(new MacheteItemTooltip());
        handlers.add(new KatarItemTooltip());
        handlers.add(new HammerItemTooltip());
        handlers.add(new BattleAxeItemTooltip());
        handlers.add(new SickleItemTooltip());
        handlers.add(new LongswordItemTooltip());
        handlers.add(new ZweihanderItemTooltip());
        handlers.add(new GreatswordItemTooltip());
        handlers.add(new BroadswordItemTooltip());
        handlers.add(new BusterSwordItemTooltip());
        handlers.add(new KatanaItemTooltip());
        handlers.add(new ButterflySwordItemTooltip());
        handlers.add(new HookSwordItemTooltip());
        handlers.add(new ScytheItemTooltip());
        handlers.add(new GreathammerItemTooltip());
        handlers.add(new SpearItemTooltip());
        handlers.add(new TwinbladeItemTooltip());
        handlers.add(new SawCleaverItemTooltip());
        handlers.add(new SawCleaverUnfoldedItemTooltip());
        handlers.add(new RoyalRapierItemTooltip());
        handlers.add(new RoyalSwordItemTooltip());
        handlers.add(new RoyalSpearItemTooltip());
        handlers.add(new RoyalAxeItemTooltip());
        handlers.add(new BroomItemTooltip());
        handlers.add(new BokkenItemTooltip());
        handlers.add(new WarPickItemTooltip());
        handlers.add(new SmokeBombItemTooltip());
        handlers.add(new DynamiteItemTooltip());

        handlers.add(new ShortBowItemTooltip());
        handlers.add(new FlatBowItemTooltip());
        handlers.add(new HuntersBowItemTooltip());
        handlers.add(new CompoundBowItemTooltip());
        handlers.add(new RoyalBowItemTooltip());

        handlers.add(new HuntersCrossbowItemTooltip());
        handlers.add(new StakeCrossbowItemTooltip());
        handlers.add(new GreatCrossbowItemTooltip());
        handlers.add(new RoyalCrossbowItemTooltip());

        handlers.add(new WoodenSlingshotItemTooltip());
        handlers.add(new StoneSlingshotItemTooltip());

        handlers.add(new PistolItemTooltip());
        handlers.add(new ScattergunItemTooltip());
        handlers.add(new ShotgunItemTooltip());

        handlers.add(new CopperChokeItemTooltip());
        handlers.add(new CopperMuzzleItemTooltip());
        handlers.add(new CopperExtendedMagazineItemTooltip());
        handlers.add(new CopperQuickDrawMagazineItemTooltip());
        handlers.add(new AmmunitionItemTooltip());


        // Return the first handler that can handle the item
       for (ItemTooltipHandler handler : handlers) {
            // canHandleItem is asked of each handler in list order until one returns true; later
            // handlers are not consulted.
            if (handler.canHandleItem(itemStack)) {
                return handler;
            }
        }

        // Null makes onItemTooltip leave the tooltip untouched.
        return null;
    }
}
