/*
 * Exercises the mod's client side on a booted game. It covers tooltips that change with held
 * modifier keys, camera effects, first-person rendering, the hotbar and gun storage overlay,
 * renderer and particle registration, and data synced from a server. Tests build a client level
 * and local player through clientPlayer, or pair one with a connected server player through
 * connectedPlayer. Each test then runs single client ticks through frame and inspects the camera
 * angles, items and GUI fills that tick recorded. Key state, the open screen, the local player and
 * three client settings are global, so releaseKeysAndLeaveTheWorld puts them back after every
 * test.
 */
package net.zenviria.zenviria_weaponry;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.StandInConnection;
import net.minecraftforge.registries.RegistryObject;
import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.AxeProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.particles.CustomSoulParticle;
import net.zenviria.zenviria_weaponry.particles.CustomSoulParticleData;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Tooltips, client visuals, the gun storage overlay and the client part of the start, on a client boot. */
class ClientTest {
    /**
     * Prefix of the tooltip translation keys. The lines come back as the bare keys, so expected
     * lines are built from this prefix plus a suffix.
     */
    private static final String T = "tooltip.zenviria_weaponry.";
    /**
     * Key codes handed to InputConstants.setKeyDown. The tooltip and storage code reads these keys
     * to pick what to show.
     */
    private static final int LEFT_SHIFT = 340, LEFT_CONTROL = 341, LEFT_ALT = 342, RIGHT_ALT = 346;

    @BeforeAll
    static void boot() {
        // Booted once for the whole class; the state that tests change is reset per test in the
        // @AfterEach method instead.
        Game.boot();
    }

    @AfterEach
    void releaseKeysAndLeaveTheWorld() {
        // Releases every modifier key a test may have pressed, including codes with no named
        // constant here, so a held key never changes the next test's tooltip.
        for (int key : new int[]{340, 341, 342, 344, 345, 346}) InputConstants.setKeyDown(key, false);
        // Clearing the open screen and the local player leaves no client world for the next test's
        // frames to tick.
        Minecraft.m_91087_().f_91080_ = null;
        Minecraft.m_91087_().f_91074_ = null;
        // Puts back the client settings that some tests change, so later tests see the values they
        // expect.
        ZenviriaWeaponryClientConfiguration.RENDERSLOT2.set(true);
        ZenviriaWeaponryClientConfiguration.OFFHAND_Y.set(0);
        ZenviriaWeaponryClientConfiguration.SHOWOVERLAY.set(true);
    }

    private static List<String> tooltip(RegistryObject<Item> item) {
        // Builds a fresh stack and asks it for its tooltip with no player and a flag supplier that
        // returns false. Each line comes back as its plain string.
        return new ItemStack(item.get()).m_41651_(null, () -> false).stream().map(Component::getString).toList();
    }

    private static String name(RegistryObject<Item> item) {
        return new ItemStack(item.get()).m_41786_().getString();
    }

    @Test
    void tooltipShowsPropertiesAndTheirDescriptionsWithShift() {
        var dagger = ZenviriaWeaponryModItems.IRON_DAGGER;
        // Without Shift the tooltip lists the name, then each property key, then a blank line and
        // the hint to hold Shift.
        assertEquals(List.of(name(dagger), T + "weapon_switch", T + "backstab", "", T + "shift_details"), tooltip(dagger));

        // With Shift held, each property is followed by its .desc line, and the blank line and the
        // hint are dropped.
        InputConstants.setKeyDown(LEFT_SHIFT, true);
        assertEquals(List.of(name(dagger), T + "weapon_switch", T + "weapon_switch.desc", T + "backstab", T + "backstab.desc"),
                tooltip(dagger));
    }

    @Test
    void ctrlReplacesPropertiesWithStatsAndAltWithTheLongDescription() {
        var spear = ZenviriaWeaponryModItems.IRON_SPEAR;
        // The spear carries two hints, the Shift one and the Ctrl one, after the blank line.
        assertEquals(List.of(name(spear), T + "farstrike", T + "aerial_bane", T + "throwable", "", T + "shift_details", T + "ctrl_info"),
                tooltip(spear));
        InputConstants.setKeyDown(LEFT_CONTROL, true);
        // Ctrl replaces the property list with the throwing stats, each key followed by its number
        // in parentheses, e.g. base_damage(7.0).
        assertEquals(List.of(name(spear), T + "properties.throwing", T + "properties.base_damage(7.0)", T + "properties.min_charge(0.25)",
                T + "properties.max_charge(1.0)", T + "properties.min_speed(0.3)", T + "properties.max_speed(2.0)", T + "properties.recoil(0.0)"),
                tooltip(spear));
        // Released so the smoke bomb's tooltip below is read without Ctrl.
        InputConstants.setKeyDown(LEFT_CONTROL, false);

        var smokeBomb = ZenviriaWeaponryModItems.SMOKE_BOMB;
        assertEquals(List.of(name(smokeBomb), T + "fragility", "", T + "shift_details", T + "alt_desc"), tooltip(smokeBomb));
        // Right Alt replaces everything after the name with the smoke bomb's long description.
        InputConstants.setKeyDown(RIGHT_ALT, true);
        assertEquals(List.of(name(smokeBomb), T + "smoke_bomb.long_desc"), tooltip(smokeBomb));
    }

    @Test
    void gunTooltipEndsWithTheStorageHintAndUnhandledItemsKeepTheirLines() {
        var pistol = ZenviriaWeaponryModItems.GOLDEN_PISTOL;
        // Only the name line before the hints: no blank separator.
        assertEquals(List.of(name(pistol), T + "ctrl_info", T + "gun_inventory(key.keyboard.left.alt)"), tooltip(pistol));

        var stick = ZenviriaWeaponryModItems.SHORT_STICK;
        // An item the mod adds no lines to shows only its name.
        assertEquals(List.of(name(stick)), tooltip(stick));
    }

    /** The client's player, looking 30 degrees round and 10 down. */
    private static LocalPlayer clientPlayer() {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level);
        player.m_7678_(0, 0, 0, 30.0F, 10.0F);
        level.m_7967_(player);
        // Installing the level and the player on the Minecraft instance is what lets frame() tick
        // and render them.
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    /** A server player in a new level, connected, and the client's player under its id. */
    private static ServerPlayer connectedPlayer() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        // The connection carries packets between this server player and the client. The local
        // player takes the server player's id, so synced data lands on it.
        StandInConnection.connect(player);
        clientPlayer().m_20234_(player.m_19879_());
        return player;
    }

    private static Minecraft.Frame frame() {
        // Runs one client tick and returns the Frame it recorded: camera yaw, pitch and roll, the
        // FOV modifier and the GUI draws.
        return Minecraft.m_91087_().runTick();
    }

    @Test
    void shakeMovesPitchRollAndYawTogetherUntilItRunsOut() {
        // The shake shows only while the client SHAKE setting is on, which is its default.
        assertTrue(ZenviriaWeaponryClientConfiguration.SHAKE.get());
        LocalPlayer player = clientPlayer();
        // Intensity 2 for 3 ticks.
        ModUtils.applyShakeEffect(player, 2.0, 3);

        Minecraft.Frame shaken = frame();
        float offset = shaken.pitch() - 10.0F;
        // The offset is random but nonzero, and it stays within the intensity of 2.
        assertTrue(offset != 0.0F && Math.abs(offset) <= 2.0F, "offset " + offset);
        // Roll gets the same offset, and yaw gets it too on top of the base 30.
        assertEquals(offset, shaken.roll(), 1e-4);
        assertEquals(30.0F + offset, shaken.yaw(), 1e-4);

        // With a screen open the camera is not moved, but this tick still counts towards the
        // three-tick duration.
        Minecraft.m_91087_().f_91080_ = new Screen() {};
        assertEquals(10.0F, frame().pitch());
        Minecraft.m_91087_().f_91080_ = null;

        // The third tick ends the shake.
        Minecraft.Frame after = frame();
        assertEquals(List.of(30.0F, 10.0F, 0.0F), List.of(after.yaw(), after.pitch(), after.roll()));
    }

    @Test
    void distortMovesYawAndHalfAsMuchPitch() {
        LocalPlayer player = clientPlayer();
        // The distortion is set straight on the client's capability: intensity 4 for 5 ticks.
        player.getCapability(AberrationProvider.ABERRATION).ifPresent(aberration -> {
            aberration.setEffectType(ModEnums.AberrationType.DISTORT);
            aberration.setIntensity(4.0);
            aberration.setDuration(5);
        });
        Minecraft.Frame frame = frame();
        float yaw = frame.yaw() - 30.0F;
        // The yaw offset is nonzero and stays within 1 at intensity 4.
        assertTrue(yaw != 0.0F && Math.abs(yaw) <= 1.0F, "yaw " + yaw);
        // Pitch moves by half the yaw offset in the same direction, and roll does not move.
        assertEquals(yaw * 0.5F, frame.pitch() - 10.0F, 1e-4);
        assertEquals(0.0F, frame.roll());
    }

    @Test
    void drawingABowNarrowsTheViewAndHidesTheOtherHand() {
        LocalPlayer player = clientPlayer();
        // A bow in the main hand, arrows in the off hand, and then the main hand starts drawing.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42412_));
        player.m_6672_(InteractionHand.MAIN_HAND);
        // The FOV is worked out as a tick starts: the 16th frame's sees 15 ticks of drawing.
        for (int i = 0; i < 15; i++) frame();
        ItemRenderer items = Minecraft.m_91087_().m_91291_();
        // Renders from earlier frames are counted here so that only the next frame's renders are
        // checked.
        int before = items.rendered().size();
        Minecraft.Frame frame = frame();

        // 15 of the bow's 30 ticks: 1 - 0.5^1.6 * 0.2
        assertEquals(1.0F - (float) Math.pow(0.5, 1.6) * 0.2F, frame.fovModifier(), 1e-5);
        // The bow is drawn in the main (right) hand; the arrows in the off hand are not.
        List<ItemDisplayContext> hands = items.rendered().subList(before, items.rendered().size()).stream()
                .map(ItemRenderer.Rendered::context).filter(context -> context != ItemDisplayContext.GUI).toList();
        // GUI renders such as the hotbar are filtered out. Only the first-person right hand is
        // left, so the off hand is not drawn while the bow is drawn.
        assertEquals(List.of(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND), hands);
    }

    @Test
    void rapierAnimationRaisesTheSwordArm() {
        LocalPlayer player = clientPlayer();
        ItemStack rapier = new ItemStack(ZenviriaWeaponryModItems.ROYAL_RAPIER.get());
        player.m_21008_(InteractionHand.MAIN_HAND, rapier);
        // The rapier's client extensions supply both the third-person arm pose and the
        // first-person hand transform.
        IClientItemExtensions extensions = IClientItemExtensions.of(rapier);
        // Before any animation runs, the rapier reports the plain ITEM pose.
        assertSame(HumanoidModel.ArmPose.ITEM, extensions.getArmPose(player, InteractionHand.MAIN_HAND, rapier));

        ModUtils.applyAnimation(player, "rapier", 10);
        HumanoidModel<LocalPlayer> model = new HumanoidModel<>();
        // A nonzero rotation on this model part shows up in the arm's result, which is the
        // animation's fixed angle plus this 0.2.
        model.f_102808_.f_104203_ = 0.2F;
        extensions.getArmPose(player, InteractionHand.MAIN_HAND, rapier).applyTransform(model, player, HumanoidArm.RIGHT);
        assertEquals(-1.4279966F + 0.2F, model.f_102811_.f_104203_, 1e-6);
        // While the animation runs, the hand transform is applied, which the true return shows.
        assertTrue(extensions.applyForgeHandTransform(new PoseStack(), player, HumanoidArm.RIGHT, rapier, 1.0F, 0.0F, 0.0F));
    }

    @Test
    void theHotbarDrawsTheAmmoBarInTheBulletColourAndTheHitBar() {
        LocalPlayer player = clientPlayer();
        ItemStack pistol = new ItemStack(ZenviriaWeaponryModItems.GOLDEN_PISTOL.get());
        // Sixteen fire bullets go into storage slot 1, which the ammo bar reads.
        pistol.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                .ifPresent(slots -> slots.insertItem(1, new ItemStack(ZenviriaWeaponryModItems.FIRE_BULLET.get(), 16), false));
        ItemStack butterfly = new ItemStack(ZenviriaWeaponryModItems.IRON_BUTTERFLY_SWORD.get());
        // Two counted hits under the ButterflyHits key drive the second bar.
        butterfly.m_41784_().m_128405_("ButterflyHits", 2);
        player.m_150109_().f_35974_.set(0, pistol);
        player.m_150109_().f_35974_.set(1, butterfly);
        // With the storage overlay off, the only fills in the frame are the two hotbar bars.
        ZenviriaWeaponryClientConfiguration.SHOWOVERLAY.set(false);

        // Slot 0 (x 0): 16 of 64 rounds, 3 of 13 pixels in the fire bullet's colour over a black background.
        // Slot 1 (x 20): the butterfly sword's hits.
        assertEquals(List.of(new GuiGraphics.Fill(2, 13, 15, 15, 0xFF000000), new GuiGraphics.Fill(2, 13, 5, 14, 0xFFFF4500),
                new GuiGraphics.Fill(22, 13, 35, 15, 0xFF000000), new GuiGraphics.Fill(22, 13, 30, 14, 0xFFFFFFFF)), frame().gui().fills());
    }

    @Test
    void clientBootRegistersARendererForEveryProjectileAndTheParticleProviders() {
        ClientLevel level = new ClientLevel();
        var dispatcher = Minecraft.m_91087_().entityRenderDispatcher();
        // All 23 registered entity types are checked. Each must resolve to a renderer whose class
        // name is the entity's, with Entity replaced by Renderer.
        assertEquals(23, ZenviriaWeaponryModEntities.REGISTRY.getEntries().size());
        for (RegistryObject<EntityType<?>> type : ZenviriaWeaponryModEntities.REGISTRY.getEntries()) {
            Entity entity = type.get().m_20615_(level);
            EntityRenderer<?> renderer = dispatcher.m_114382_(entity);
            assertNotNull(renderer, type.getId().toString());
            assertEquals(entity.getClass().getSimpleName().replace("Entity", "Renderer"), renderer.getClass().getSimpleName());
        }

        var particles = Minecraft.m_91087_().particleEngine();
        // Particle data for a soul particle comes back as the mod's CustomSoulParticle, so its
        // provider is registered.
        Particle soul = particles.createParticle(new CustomSoulParticleData(0.5F, 0.2F, 1.0F, 1.0F), level, 0, 64, 0, 0, 0, 0);
        assertInstanceOf(CustomSoulParticle.class, soul);
    }

    @Test
    void anAxeThrownOnTheServerReachesTheClientAndRendersItsWeaponAtTheConfiguredSize() {
        // The axe is added on the server. The connection sends it to the client level, where the
        // next frame renders it.
        ServerPlayer thrower = connectedPlayer();
        Level level = thrower.m_9236_();
        ItemStack weapon = new ItemStack(ZenviriaWeaponryModItems.IRON_DAGGER.get());
        // The projectile carries the dagger stack as its weapon, and that is the item it renders.
        AxeProjectileEntity axe = new AxeProjectileEntity(level, thrower, weapon);
        level.m_7967_(axe);

        ItemRenderer items = Minecraft.m_91087_().m_91291_();
        int before = items.rendered().size();
        frame();
        List<ItemRenderer.Rendered> drawn = items.rendered().subList(before, items.rendered().size()).stream()
                .filter(rendered -> rendered.context() == ItemDisplayContext.GROUND).toList();
        assertEquals(1, drawn.size());
        assertSame(weapon.m_41720_(), drawn.get(0).stack().m_41720_());
        float size = ZenviriaWeaponryClientConfiguration.AXESIZE.get().floatValue();
        // The x scale of the render pose equals the AXESIZE client setting.
        assertEquals(size, drawn.get(0).pose().getScale(new Vector3f()).x(), 1e-4);
    }

    @Test
    void theGunStorageOverlayDrawsTheSwitchedOnSlotsOfEachHandsGunOnTheConfiguredBackground() {
        LocalPlayer player = clientPlayer();
        ItemStack pistol = new ItemStack(ZenviriaWeaponryModItems.GOLDEN_PISTOL.get());
        // Slot 0 takes the muzzle and slot 1 the ammo. orElseThrow fails the test if the gun has
        // no item handler.
        IItemHandler pistolStorage = pistol.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow();
        pistolStorage.insertItem(0, new ItemStack(ZenviriaWeaponryModItems.COPPER_MUZZLE.get()), false);
        pistolStorage.insertItem(1, new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), 10), false);
        ItemStack shotgun = new ItemStack(ZenviriaWeaponryModItems.DIAMOND_SHOTGUN.get());
        IItemHandler shotgunStorage = shotgun.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow();
        shotgunStorage.insertItem(1, new ItemStack(ZenviriaWeaponryModItems.SHOTSHELL.get(), 4), false);
        player.m_21008_(InteractionHand.MAIN_HAND, pistol);
        player.m_21008_(InteractionHand.OFF_HAND, shotgun);
        // Two settings change the layout: RENDERSLOT2 is switched off, and the off-hand box is
        // moved 30 pixels up.
        ZenviriaWeaponryClientConfiguration.RENDERSLOT2.set(false);
        ZenviriaWeaponryClientConfiguration.OFFHAND_Y.set(-30);

        // Two slots and a border of 1: 38 x 20, on the bottom of the 480 x 270 screen beside the hotbar.
        GuiGraphics graphics = frame().gui();
        // The main-hand items are drawn at y 252, 18 pixels apart from x 337. The shotgun's only
        // filled slot is drawn at x 98, and 30 pixels higher at y 222 because of OFFHAND_Y.
        assertEquals(List.of(new GuiGraphics.DrawnItem(pistolStorage.getStackInSlot(0), 337, 252),
                new GuiGraphics.DrawnItem(pistolStorage.getStackInSlot(1), 355, 252),
                new GuiGraphics.DrawnItem(shotgunStorage.getStackInSlot(1), 98, 222)), graphics.items());
        // The white border spans x 335 to 373, which is the 38 pixels of the box.
        assertTrue(graphics.fills().contains(new GuiGraphics.Fill(335, 250, 373, 251, 0xFFFFFFFF)), "white border");
        assertTrue(graphics.fills().contains(new GuiGraphics.Fill(336, 251, 372, 269, 0x80000000)), "half-transparent black");

        // With SHOWOVERLAY off, neither the items nor the border are drawn.
        ZenviriaWeaponryClientConfiguration.SHOWOVERLAY.set(false);
        GuiGraphics hidden = frame().gui();
        assertTrue(hidden.items().isEmpty() && !hidden.fills().contains(new GuiGraphics.Fill(335, 250, 373, 251, 0xFFFFFFFF)));
    }

    @Test
    void aGunLoadedThroughItsInventoryOnTheServerIsDrawnByTheClientsOverlay() {
        ServerPlayer server = connectedPlayer();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // The server player holds an empty pistol and has ten bullets at inventory index 9. A tick
        // syncs both to the client.
        server.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ZenviriaWeaponryModItems.GOLDEN_PISTOL.get()));
        server.m_150109_().m_6836_(9, new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), 10));
        server.m_9236_().tick(1);

        // Holding left Alt while using the pistol opens its storage, as the pistol's tooltip hint
        // names.
        InputConstants.setKeyDown(LEFT_ALT, true);
        local.useItem(InteractionHand.MAIN_HAND);
        // Quick-moving menu slot 3 moves the bullets into the pistol's storage. The tick then
        // sends the changed pistol back to the client.
        server.f_36096_.m_150399_(3, 0, ClickType.QUICK_MOVE, server);
        server.m_9236_().tick(1);

        List<GuiGraphics.DrawnItem> drawn = frame().gui().items();
        // The overlay draws exactly the ten bullets, read from the client's synced copy of the
        // pistol.
        assertEquals(1, drawn.size());
        assertSame(ZenviriaWeaponryModItems.BULLET.get(), drawn.get(0).stack().m_41720_());
        assertEquals(10, drawn.get(0).stack().m_41613_());
    }
}
