package net.zenviria.zenviria_weaponry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.StandInConnection;
import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.capability.aberration.IAberration;
import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.IDualWield;
import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.entity.BulletProjectileEntity;
import net.zenviria.zenviria_weaponry.packets.DualWieldPacket;
import net.zenviria.zenviria_weaponry.packets.GunShootPacket;
import net.zenviria.zenviria_weaponry.packets.VisualRecoilPacket;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class CoreTest {
    private ServerLevel level;
    private ServerPlayer player;
    private LocalPlayer local;

    /** A server level with the player, and the client's copy of both (same entity id), connected. */
    @BeforeEach
    void scene() {
        Game.boot();
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        ClientLevel clientLevel = new ClientLevel();
        local = new LocalPlayer(clientLevel);
        local.m_20234_(player.m_19879_());
        clientLevel.m_7967_(local);
        Minecraft.m_91087_().f_91073_ = clientLevel;
        Minecraft.m_91087_().f_91074_ = local;
        StandInConnection.connect(player);
    }

    private static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    private static boolean is(String id, net.minecraft.tags.TagKey<Item> tag) {
        return new ItemStack(item(id)).m_204117_(tag);
    }

    @Test
    void itemTagsLoadedFromDataAnswerIs() {
        assertTrue(is("zenviria_weaponry:iron_hammer", ModTags.HAMMERS));
        assertTrue(is("zenviria_weaponry:flint_hammer", ModTags.HAMMERS));
        assertFalse(is("zenviria_weaponry:iron_greathammer", ModTags.HAMMERS));
        assertTrue(is("zenviria_weaponry:iron_greathammer", ModTags.HEAVYHANDED));
        // SWORDS holds the vanilla swords only: the mod's swords have handlers of their own.
        assertTrue(new ItemStack(Items.f_42383_).m_204117_(ModTags.SWORDS));
        assertFalse(is("zenviria_weaponry:iron_longsword", ModTags.SWORDS));
        // guns takes in the three gun kinds by "#" reference.
        assertTrue(is("zenviria_weaponry:golden_pistol", ModTags.GUNS));
        assertTrue(is("zenviria_weaponry:iron_scattergun", ModTags.GUNS));
        assertTrue(is("zenviria_weaponry:enderium_shotgun", ModTags.SHOTGUNS));
        assertFalse(is("zenviria_weaponry:golden_pistol", ModTags.SHOTGUNS));
        assertTrue(is("zenviria_weaponry:echo_shotshell", ItemTags.create(new ResourceLocation("zenviria_weaponry:shotshells"))));
        assertEquals(4, BuiltInRegistries.f_257033_.m_203431_(ItemTags.create(new ResourceLocation("zenviria_weaponry:brooms"))).orElseThrow().m_203614_().count());
        // A tag no data names is absent, and an empty stack is in no tag.
        assertTrue(BuiltInRegistries.f_257033_.m_203431_(ItemTags.create(new ResourceLocation("zenviria_weaponry:nothing"))).isEmpty());
        assertFalse(ItemStack.f_41583_.m_204117_(ModTags.SWORDS));
    }

    @Test
    void aHitStoresItsDamageInTheAttackersAmount() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_6034_(1, 0, 0);
        level.m_7967_(zombie);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        level.tick(20);
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        player.m_5706_(zombie);
        assertEquals(damage, player.getCapability(AmountProvider.AMOUNT).map(IAmount::getDamage).orElseThrow(), 1e-4);
        // Mobs carry it too; players alone carry the dual-wield turn.
        assertTrue(zombie.getCapability(AmountProvider.AMOUNT).isPresent());
        assertFalse(zombie.getCapability(DualWieldProvider.DUAL_WIELD).isPresent());
    }

    @Test
    void criticalNeedsAFullyChargedFallingHitOffTheGround() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        level.tick(20);
        player.f_19789_ = 1.0F;
        player.m_6853_(false);
        assertTrue(ModUtils.isCritical(player, zombie, player.m_36403_(0.5F)));
        assertFalse(ModUtils.isCritical(player, zombie, 0.5F));
        player.m_6858_(true);
        assertFalse(ModUtils.isCritical(player, zombie, 1.0F));
        player.m_6858_(false);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        assertFalse(ModUtils.isCritical(player, zombie, 1.0F));
        player.m_21195_(MobEffects.f_19610_);
        player.m_6853_(true);
        assertFalse(ModUtils.isCritical(player, zombie, 1.0F));
        player.m_6853_(false);
        player.f_19789_ = 0.0F;
        assertFalse(ModUtils.isCritical(player, zombie, 1.0F));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void alliesAreTheAnimalsThePlayerTamed() {
        TamableAnimal pet = new TamableAnimal((EntityType) EntityType.ZOMBIE, level) {};
        level.m_7967_(pet);
        assertFalse(ModUtils.isAlliedEntity(player, pet));
        pet.m_21816_(player.m_20148_());
        assertTrue(ModUtils.isAlliedEntity(player, pet));
        ServerPlayer other = new ServerPlayer(level);
        level.m_7967_(other);
        pet.m_21816_(other.m_20148_());
        assertFalse(ModUtils.isAlliedEntity(player, pet));
        assertFalse(ModUtils.isAlliedEntity(player, other));
        assertFalse(ModUtils.isAlliedEntity(player, new Zombie(EntityType.ZOMBIE, level)));
    }

    @Test
    void inFrontMeansTheHalfTheHolderFaces() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        player.m_146922_(0.0F);
        zombie.m_6034_(0.5, 0, 2);
        assertTrue(ModUtils.isInFrontArea(player, zombie));
        zombie.m_6034_(0.5, 0, -2);
        assertFalse(ModUtils.isInFrontArea(player, zombie));
    }

    @Test
    void listsMatchItemIdsAndTagEntries() {
        Item broom = item("zenviria_weaponry:straw_broom");
        ResourceLocation id = new ResourceLocation("zenviria_weaponry:straw_broom");
        assertTrue(ModUtils.matchesList(Set.of("zenviria_weaponry:straw_broom"), id, broom, false));
        assertTrue(ModUtils.matchesList(Set.of("minecraft:anvil", "#zenviria_weaponry:brooms"), id, broom, false));
        assertFalse(ModUtils.matchesList(Set.of("minecraft:anvil", "#zenviria_weaponry:daggers"), id, broom, true));
        // An empty list names nothing: it gives the caller's choice.
        assertTrue(ModUtils.matchesList(Set.of(), id, broom, true));
        assertFalse(ModUtils.matchesList(Set.of(), id, broom, false));
    }

    @Test
    void distanceBonusGrowsPerBlockPastTheMinimumUpToTheCap() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // The spear's numbers: from 2 blocks, 0.08 per block, capped at 6, x1.2 on a critical.
        zombie.m_6034_(5, 0, 0);
        assertEquals(0.24F, ModUtils.calculateDistanceBonus(player, zombie, false, 6, 2, 0.08F, 1.2F), 1e-5);
        assertEquals(0.288F, ModUtils.calculateDistanceBonus(player, zombie, true, 6, 2, 0.08F, 1.2F), 1e-5);
        zombie.m_6034_(10, 0, 0);
        assertEquals(0.32F, ModUtils.calculateDistanceBonus(player, zombie, false, 6, 2, 0.08F, 1.2F), 1e-5);
        zombie.m_6034_(1.5, 0, 0);
        assertEquals(0.0F, ModUtils.calculateDistanceBonus(player, zombie, true, 6, 2, 0.08F, 1.2F));
    }

    @Test
    void dyeingBlendsTheStacksColourWithTheDyes() {
        ItemStack gauntlet = new ItemStack(item("zenviria_weaponry:gauntlet"));
        IDyeableItem dyeable = (IDyeableItem) gauntlet.m_41720_();
        assertFalse(dyeable.hasColor(gauntlet));
        assertEquals(0xFFA06540, dyeable.getColor(gauntlet));
        DyeItem red = (DyeItem) item("minecraft:red_dye");
        ItemStack dyed = IDyeableItem.dye(gauntlet, List.of(red));
        assertEquals(0xB02E26, dyeable.getColor(dyed));
        assertFalse(dyeable.hasColor(gauntlet));
        // A coloured stack (as the spawn code writes it) mixes its colour in.
        gauntlet.m_41784_().m_128405_("color", 0xFFFFFF);
        assertEquals(0xD79692, dyeable.getColor(IDyeableItem.dye(gauntlet, List.of(red))));
    }

    @Test
    void shakeAndAnimationReachTheClientAndCountDown() {
        ModUtils.applyShakeEffect(player, 1.5, 10);
        ModUtils.applyAnimation(player, "rapier", 10);
        IAberration client = local.getCapability(AberrationProvider.ABERRATION).orElseThrow();
        assertEquals(ModEnums.AberrationType.SHAKE, client.getEffectType());
        assertEquals(1.5, client.getIntensity());
        assertEquals(10, client.getDuration());
        assertEquals("rapier", ModUtils.getPlayerAnimation(local));
        level.tick(9);
        assertEquals("rapier", ModUtils.getPlayerAnimation(player));
        level.tick(1);
        assertEquals("", ModUtils.getPlayerAnimation(player));
        assertEquals(ModEnums.AberrationType.NONE, player.getCapability(AberrationProvider.ABERRATION).orElseThrow().getEffectType());
    }

    @Test
    void aDualWieldPacketSetsTheClientPlayersTurn() {
        IDualWield client = local.getCapability(DualWieldProvider.DUAL_WIELD).orElseThrow();
        ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new DualWieldPacket(player.m_19879_(), true));
        assertTrue(client.isOffhandTurn());
        // The client's copy sent to the server changes nothing there.
        ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new DualWieldPacket(player.m_19879_(), true));
        assertFalse(player.getCapability(DualWieldProvider.DUAL_WIELD).orElseThrow().isOffhandTurn());
    }

    @Test
    void visualRecoilKicksTheShootersViewUp() {
        local.m_146926_(0.0F);
        ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new VisualRecoilPacket(1.75F));
        assertEquals(-1.75F, local.m_146909_());
    }

    @Test
    void gunShootPacketFiresTheGunInThatHand() {
        ItemStack pistol = new ItemStack(item("zenviria_weaponry:golden_pistol"));
        IItemHandler storage = pistol.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow();
        player.m_21008_(InteractionHand.MAIN_HAND, pistol);
        storage.insertItem(1, new ItemStack(item("zenviria_weaponry:bullet"), 5), false);

        local.m_146926_(0.0F);
        ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new GunShootPacket(InteractionHand.MAIN_HAND, 10));
        assertEquals(4, storage.getStackInSlot(1).m_41613_());
        assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof BulletProjectileEntity).count());
        assertTrue(player.m_36335_().m_41519_(pistol.m_41720_()));
        assertEquals(-1.75F, local.m_146909_());
        // While the gun cools down a request fires nothing.
        ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new GunShootPacket(InteractionHand.MAIN_HAND, 10));
        assertEquals(4, storage.getStackInSlot(1).m_41613_());
    }

    @Test
    void anEmptyGunTakesTheClientsProvisionalCooldown() {
        ItemStack pistol = new ItemStack(item("zenviria_weaponry:golden_pistol"));
        player.m_21008_(InteractionHand.MAIN_HAND, pistol);
        ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new GunShootPacket(InteractionHand.MAIN_HAND, 10));
        assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof BulletProjectileEntity));
        assertTrue(player.m_36335_().m_41519_(pistol.m_41720_()));
        level.tick(10);
        assertFalse(player.m_36335_().m_41519_(pistol.m_41720_()));
    }
}
