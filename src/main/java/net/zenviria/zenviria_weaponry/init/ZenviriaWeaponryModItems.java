/*
 * Declares the mod's item registry: one Forge DeferredRegister for items under the
 * zenviria_weaponry namespace, plus one public static RegistryObject handle per item. When the
 * class is initialized, each field calls REGISTRY.register with a lowercase path and a supplier
 * that builds the matching item class, which queues the entry but creates no item yet. Forge runs
 * the suppliers when it fires the item registry event, and after that each handle resolves to its
 * single registered item through get(). The required order is: initialize this class so every
 * entry is queued, attach REGISTRY to the mod event bus, let the registry event run, and only then
 * call get() on any handle.
 */
package net.zenviria.zenviria_weaponry.init;

import net.zenviria.zenviria_weaponry.item.ArchersBottleItem;
import net.zenviria.zenviria_weaponry.item.BokkenItem;
import net.zenviria.zenviria_weaponry.item.BroomItem;
import net.zenviria.zenviria_weaponry.item.BulletIconItem;
import net.zenviria.zenviria_weaponry.item.BulletItem;
import net.zenviria.zenviria_weaponry.item.CompoundBowItem;
import net.zenviria.zenviria_weaponry.item.CopperChokeItem;
import net.zenviria.zenviria_weaponry.item.CopperExtendedMagazineItem;
import net.zenviria.zenviria_weaponry.item.CopperMuzzleItem;
import net.zenviria.zenviria_weaponry.item.CopperQuickDrawMagazineItem;
import net.zenviria.zenviria_weaponry.item.DiamondBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.DiamondBroadswordItem;
import net.zenviria.zenviria_weaponry.item.DiamondBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.DiamondButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.DiamondClawItem;
import net.zenviria.zenviria_weaponry.item.DiamondCleaverItem;
import net.zenviria.zenviria_weaponry.item.DiamondDaggerItem;
import net.zenviria.zenviria_weaponry.item.DiamondDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.DiamondGreathammerItem;
import net.zenviria.zenviria_weaponry.item.DiamondGreatswordItem;
import net.zenviria.zenviria_weaponry.item.DiamondHammerItem;
import net.zenviria.zenviria_weaponry.item.DiamondHookSwordItem;
import net.zenviria.zenviria_weaponry.item.DiamondKamaItem;
import net.zenviria.zenviria_weaponry.item.DiamondKatanaItem;
import net.zenviria.zenviria_weaponry.item.DiamondKatarItem;
import net.zenviria.zenviria_weaponry.item.DiamondKnuckleItem;
import net.zenviria.zenviria_weaponry.item.DiamondLongswordItem;
import net.zenviria.zenviria_weaponry.item.DiamondMacheteItem;
import net.zenviria.zenviria_weaponry.item.DiamondRingItem;
import net.zenviria.zenviria_weaponry.item.DiamondSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.DiamondSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.DiamondScytheItem;
import net.zenviria.zenviria_weaponry.item.DiamondShotgunItem;
import net.zenviria.zenviria_weaponry.item.DiamondSickleItem;
import net.zenviria.zenviria_weaponry.item.DiamondSpearItem;
import net.zenviria.zenviria_weaponry.item.DiamondTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.DiamondZweihanderItem;
import net.zenviria.zenviria_weaponry.item.DoubleCompressedStoneItem;
import net.zenviria.zenviria_weaponry.item.DoubleCompressedWoodItem;
import net.zenviria.zenviria_weaponry.item.DoubleDiamondItem;
import net.zenviria.zenviria_weaponry.item.DoubleEnderiumIngotItem;
import net.zenviria.zenviria_weaponry.item.DoubleGoldenIngotItem;
import net.zenviria.zenviria_weaponry.item.DoubleIronIngotItem;
import net.zenviria.zenviria_weaponry.item.DoubleNetheriteIngotItem;
import net.zenviria.zenviria_weaponry.item.DoubleRosegoldIngotItem;
import net.zenviria.zenviria_weaponry.item.DoubleShineriteIngotItem;
import net.zenviria.zenviria_weaponry.item.DynamiteItem;
import net.zenviria.zenviria_weaponry.item.EchoBulletItem;
import net.zenviria.zenviria_weaponry.item.EchoShotshellItem;
import net.zenviria.zenviria_weaponry.item.EnderiumBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.EnderiumBroadswordItem;
import net.zenviria.zenviria_weaponry.item.EnderiumBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.EnderiumButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.EnderiumClawItem;
import net.zenviria.zenviria_weaponry.item.EnderiumCleaverItem;
import net.zenviria.zenviria_weaponry.item.EnderiumDaggerItem;
import net.zenviria.zenviria_weaponry.item.EnderiumDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.EnderiumGreathammerItem;
import net.zenviria.zenviria_weaponry.item.EnderiumGreatswordItem;
import net.zenviria.zenviria_weaponry.item.EnderiumHammerItem;
import net.zenviria.zenviria_weaponry.item.EnderiumHookSwordItem;
import net.zenviria.zenviria_weaponry.item.EnderiumKamaItem;
import net.zenviria.zenviria_weaponry.item.EnderiumKatanaItem;
import net.zenviria.zenviria_weaponry.item.EnderiumKatarItem;
import net.zenviria.zenviria_weaponry.item.EnderiumKnuckleItem;
import net.zenviria.zenviria_weaponry.item.EnderiumLongswordItem;
import net.zenviria.zenviria_weaponry.item.EnderiumMacheteItem;
import net.zenviria.zenviria_weaponry.item.EnderiumRingItem;
import net.zenviria.zenviria_weaponry.item.EnderiumSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.EnderiumSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.EnderiumScytheItem;
import net.zenviria.zenviria_weaponry.item.EnderiumShotgunItem;
import net.zenviria.zenviria_weaponry.item.EnderiumSickleItem;
import net.zenviria.zenviria_weaponry.item.EnderiumSpearItem;
import net.zenviria.zenviria_weaponry.item.EnderiumTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.EnderiumZweihanderItem;
import net.zenviria.zenviria_weaponry.item.FireBulletItem;
import net.zenviria.zenviria_weaponry.item.FireShotshellItem;
import net.zenviria.zenviria_weaponry.item.FlatBowItem;
import net.zenviria.zenviria_weaponry.item.FlaxBaleBroomItem;
import net.zenviria.zenviria_weaponry.item.FlintHammerItem;
import net.zenviria.zenviria_weaponry.item.GauntletItem;
import net.zenviria.zenviria_weaponry.item.GiantShurikenItem;
import net.zenviria.zenviria_weaponry.item.GlowingBulletItem;
import net.zenviria.zenviria_weaponry.item.GlowingShotshellItem;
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
import net.zenviria.zenviria_weaponry.item.GreatCrossbowItem;
import net.zenviria.zenviria_weaponry.item.HeavyBulletItem;
import net.zenviria.zenviria_weaponry.item.HeavyCompressedStoneItem;
import net.zenviria.zenviria_weaponry.item.HeavyCompressedWoodItem;
import net.zenviria.zenviria_weaponry.item.HeavyDiamondItem;
import net.zenviria.zenviria_weaponry.item.HeavyEnderiumIngotItem;
import net.zenviria.zenviria_weaponry.item.HeavyGoldenIngotItem;
import net.zenviria.zenviria_weaponry.item.HeavyIronIngotItem;
import net.zenviria.zenviria_weaponry.item.HeavyNetheriteIngotItem;
import net.zenviria.zenviria_weaponry.item.HeavyRosegoldIngotItem;
import net.zenviria.zenviria_weaponry.item.HeavyShineriteIngotItem;
import net.zenviria.zenviria_weaponry.item.HeavyShotshellItem;
import net.zenviria.zenviria_weaponry.item.HuntersBoomerangItem;
import net.zenviria.zenviria_weaponry.item.HuntersBowItem;
import net.zenviria.zenviria_weaponry.item.HuntersCrossbowItem;
import net.zenviria.zenviria_weaponry.item.IronBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.IronBroadswordItem;
import net.zenviria.zenviria_weaponry.item.IronBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.IronButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.IronClawItem;
import net.zenviria.zenviria_weaponry.item.IronCleaverItem;
import net.zenviria.zenviria_weaponry.item.IronDaggerItem;
import net.zenviria.zenviria_weaponry.item.IronDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.IronGreathammerItem;
import net.zenviria.zenviria_weaponry.item.IronGreatswordItem;
import net.zenviria.zenviria_weaponry.item.IronHammerItem;
import net.zenviria.zenviria_weaponry.item.IronHookSwordItem;
import net.zenviria.zenviria_weaponry.item.IronKamaItem;
import net.zenviria.zenviria_weaponry.item.IronKatanaItem;
import net.zenviria.zenviria_weaponry.item.IronKatarItem;
import net.zenviria.zenviria_weaponry.item.IronKnuckleItem;
import net.zenviria.zenviria_weaponry.item.IronLongswordItem;
import net.zenviria.zenviria_weaponry.item.IronMacheteItem;
import net.zenviria.zenviria_weaponry.item.IronRingItem;
import net.zenviria.zenviria_weaponry.item.IronSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.IronSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.IronScattergunItem;
import net.zenviria.zenviria_weaponry.item.IronScytheItem;
import net.zenviria.zenviria_weaponry.item.IronSickleItem;
import net.zenviria.zenviria_weaponry.item.IronSpearItem;
import net.zenviria.zenviria_weaponry.item.IronTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.IronZweihanderItem;
import net.zenviria.zenviria_weaponry.item.KunaiItem;
import net.zenviria.zenviria_weaponry.item.LongStickItem;
import net.zenviria.zenviria_weaponry.item.NetheriteBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.NetheriteBroadswordItem;
import net.zenviria.zenviria_weaponry.item.NetheriteBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.NetheriteButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.NetheriteClawItem;
import net.zenviria.zenviria_weaponry.item.NetheriteCleaverItem;
import net.zenviria.zenviria_weaponry.item.NetheriteDaggerItem;
import net.zenviria.zenviria_weaponry.item.NetheriteDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.NetheriteGreathammerItem;
import net.zenviria.zenviria_weaponry.item.NetheriteGreatswordItem;
import net.zenviria.zenviria_weaponry.item.NetheriteHammerItem;
import net.zenviria.zenviria_weaponry.item.NetheriteHookSwordItem;
import net.zenviria.zenviria_weaponry.item.NetheriteKamaItem;
import net.zenviria.zenviria_weaponry.item.NetheriteKatanaItem;
import net.zenviria.zenviria_weaponry.item.NetheriteKatarItem;
import net.zenviria.zenviria_weaponry.item.NetheriteKnuckleItem;
import net.zenviria.zenviria_weaponry.item.NetheriteLongswordItem;
import net.zenviria.zenviria_weaponry.item.NetheriteMacheteItem;
import net.zenviria.zenviria_weaponry.item.NetheriteRingItem;
import net.zenviria.zenviria_weaponry.item.NetheriteSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.NetheriteSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.NetheriteScytheItem;
import net.zenviria.zenviria_weaponry.item.NetheriteShotgunItem;
import net.zenviria.zenviria_weaponry.item.NetheriteSickleItem;
import net.zenviria.zenviria_weaponry.item.NetheriteSpearItem;
import net.zenviria.zenviria_weaponry.item.NetheriteTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.NetheriteZweihanderItem;
import net.zenviria.zenviria_weaponry.item.NunchakuItem;
import net.zenviria.zenviria_weaponry.item.ProngedKunaiItem;
import net.zenviria.zenviria_weaponry.item.RagersBottleItem;
import net.zenviria.zenviria_weaponry.item.RiceBaleBroomItem;
import net.zenviria.zenviria_weaponry.item.RosegoldBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.RosegoldBroadswordItem;
import net.zenviria.zenviria_weaponry.item.RosegoldBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.RosegoldButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.RosegoldClawItem;
import net.zenviria.zenviria_weaponry.item.RosegoldCleaverItem;
import net.zenviria.zenviria_weaponry.item.RosegoldDaggerItem;
import net.zenviria.zenviria_weaponry.item.RosegoldDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.RosegoldGreathammerItem;
import net.zenviria.zenviria_weaponry.item.RosegoldGreatswordItem;
import net.zenviria.zenviria_weaponry.item.RosegoldHammerItem;
import net.zenviria.zenviria_weaponry.item.RosegoldHookSwordItem;
import net.zenviria.zenviria_weaponry.item.RosegoldKamaItem;
import net.zenviria.zenviria_weaponry.item.RosegoldKatanaItem;
import net.zenviria.zenviria_weaponry.item.RosegoldKatarItem;
import net.zenviria.zenviria_weaponry.item.RosegoldKnuckleItem;
import net.zenviria.zenviria_weaponry.item.RosegoldLongswordItem;
import net.zenviria.zenviria_weaponry.item.RosegoldMacheteItem;
import net.zenviria.zenviria_weaponry.item.RosegoldPistolItem;
import net.zenviria.zenviria_weaponry.item.RosegoldRingItem;
import net.zenviria.zenviria_weaponry.item.RosegoldSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.RosegoldSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.RosegoldScytheItem;
import net.zenviria.zenviria_weaponry.item.RosegoldSickleItem;
import net.zenviria.zenviria_weaponry.item.RosegoldSpearItem;
import net.zenviria.zenviria_weaponry.item.RosegoldTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.RosegoldZweihanderItem;
import net.zenviria.zenviria_weaponry.item.RoyalAxeItem;
import net.zenviria.zenviria_weaponry.item.RoyalBowItem;
import net.zenviria.zenviria_weaponry.item.RoyalCrossbowItem;
import net.zenviria.zenviria_weaponry.item.RoyalRapierItem;
import net.zenviria.zenviria_weaponry.item.RoyalSpearItem;
import net.zenviria.zenviria_weaponry.item.RoyalSwordItem;
import net.zenviria.zenviria_weaponry.item.RusticWhipItem;
import net.zenviria.zenviria_weaponry.item.SharpBulletItem;
import net.zenviria.zenviria_weaponry.item.SharpShotshellItem;
import net.zenviria.zenviria_weaponry.item.SharpStoneBladeItem;
import net.zenviria.zenviria_weaponry.item.SharpStoneItem;
import net.zenviria.zenviria_weaponry.item.ShineriteBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.ShineriteBroadswordItem;
import net.zenviria.zenviria_weaponry.item.ShineriteBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.ShineriteButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.ShineriteClawItem;
import net.zenviria.zenviria_weaponry.item.ShineriteCleaverItem;
import net.zenviria.zenviria_weaponry.item.ShineriteDaggerItem;
import net.zenviria.zenviria_weaponry.item.ShineriteDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.ShineriteGreathammerItem;
import net.zenviria.zenviria_weaponry.item.ShineriteGreatswordItem;
import net.zenviria.zenviria_weaponry.item.ShineriteHammerItem;
import net.zenviria.zenviria_weaponry.item.ShineriteHookSwordItem;
import net.zenviria.zenviria_weaponry.item.ShineriteKamaItem;
import net.zenviria.zenviria_weaponry.item.ShineriteKatanaItem;
import net.zenviria.zenviria_weaponry.item.ShineriteKatarItem;
import net.zenviria.zenviria_weaponry.item.ShineriteKnuckleItem;
import net.zenviria.zenviria_weaponry.item.ShineriteLongswordItem;
import net.zenviria.zenviria_weaponry.item.ShineriteMacheteItem;
import net.zenviria.zenviria_weaponry.item.ShineritePistolItem;
import net.zenviria.zenviria_weaponry.item.ShineriteRingItem;
import net.zenviria.zenviria_weaponry.item.ShineriteSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.ShineriteSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.ShineriteScytheItem;
import net.zenviria.zenviria_weaponry.item.ShineriteSickleItem;
import net.zenviria.zenviria_weaponry.item.ShineriteSpearItem;
import net.zenviria.zenviria_weaponry.item.ShineriteTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.ShineriteZweihanderItem;
import net.zenviria.zenviria_weaponry.item.ShortBowItem;
import net.zenviria.zenviria_weaponry.item.ShortStickItem;
import net.zenviria.zenviria_weaponry.item.ShotshellItem;
import net.zenviria.zenviria_weaponry.item.ShurikenItem;
import net.zenviria.zenviria_weaponry.item.SmokeBombItem;
import net.zenviria.zenviria_weaponry.item.StakeCrossbowItem;
import net.zenviria.zenviria_weaponry.item.StakeItem;
import net.zenviria.zenviria_weaponry.item.StoneBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.StoneBroadswordItem;
import net.zenviria.zenviria_weaponry.item.StoneBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.StoneButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.StoneClawItem;
import net.zenviria.zenviria_weaponry.item.StoneCleaverItem;
import net.zenviria.zenviria_weaponry.item.StoneDaggerItem;
import net.zenviria.zenviria_weaponry.item.StoneDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.StoneGreathammerItem;
import net.zenviria.zenviria_weaponry.item.StoneGreatswordItem;
import net.zenviria.zenviria_weaponry.item.StoneHammerItem;
import net.zenviria.zenviria_weaponry.item.StoneHookSwordItem;
import net.zenviria.zenviria_weaponry.item.StoneKamaItem;
import net.zenviria.zenviria_weaponry.item.StoneKatanaItem;
import net.zenviria.zenviria_weaponry.item.StoneKatarItem;
import net.zenviria.zenviria_weaponry.item.StoneKnuckleItem;
import net.zenviria.zenviria_weaponry.item.StoneLongswordItem;
import net.zenviria.zenviria_weaponry.item.StoneMacheteItem;
import net.zenviria.zenviria_weaponry.item.StoneRingItem;
import net.zenviria.zenviria_weaponry.item.StoneSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.StoneSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.StoneScytheItem;
import net.zenviria.zenviria_weaponry.item.StoneSickleItem;
import net.zenviria.zenviria_weaponry.item.StoneSlingshotItem;
import net.zenviria.zenviria_weaponry.item.StoneSpearItem;
import net.zenviria.zenviria_weaponry.item.StoneTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.StoneZweihanderItem;
import net.zenviria.zenviria_weaponry.item.StrawBroomItem;
import net.zenviria.zenviria_weaponry.item.TessenFoldedItem;
import net.zenviria.zenviria_weaponry.item.TessenItem;
import net.zenviria.zenviria_weaponry.item.WarPickItem;
import net.zenviria.zenviria_weaponry.item.WarriorsBottleItem;
import net.zenviria.zenviria_weaponry.item.WoodenBattleAxeItem;
import net.zenviria.zenviria_weaponry.item.WoodenBroadswordItem;
import net.zenviria.zenviria_weaponry.item.WoodenBusterSwordItem;
import net.zenviria.zenviria_weaponry.item.WoodenButterflySwordItem;
import net.zenviria.zenviria_weaponry.item.WoodenClawItem;
import net.zenviria.zenviria_weaponry.item.WoodenCleaverItem;
import net.zenviria.zenviria_weaponry.item.WoodenDaggerItem;
import net.zenviria.zenviria_weaponry.item.WoodenDaggerReverseItem;
import net.zenviria.zenviria_weaponry.item.WoodenGreathammerItem;
import net.zenviria.zenviria_weaponry.item.WoodenGreatswordItem;
import net.zenviria.zenviria_weaponry.item.WoodenHammerItem;
import net.zenviria.zenviria_weaponry.item.WoodenHookSwordItem;
import net.zenviria.zenviria_weaponry.item.WoodenKamaItem;
import net.zenviria.zenviria_weaponry.item.WoodenKatanaItem;
import net.zenviria.zenviria_weaponry.item.WoodenKatarItem;
import net.zenviria.zenviria_weaponry.item.WoodenKnuckleItem;
import net.zenviria.zenviria_weaponry.item.WoodenLongswordItem;
import net.zenviria.zenviria_weaponry.item.WoodenMacheteItem;
import net.zenviria.zenviria_weaponry.item.WoodenRingItem;
import net.zenviria.zenviria_weaponry.item.WoodenSawCleaverItem;
import net.zenviria.zenviria_weaponry.item.WoodenSawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.item.WoodenScytheItem;
import net.zenviria.zenviria_weaponry.item.WoodenSickleItem;
import net.zenviria.zenviria_weaponry.item.WoodenSlingshotItem;
import net.zenviria.zenviria_weaponry.item.WoodenSpearItem;
import net.zenviria.zenviria_weaponry.item.WoodenTwinbladeItem;
import net.zenviria.zenviria_weaponry.item.WoodenZweihanderItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state and is used through its fields, not through instances. The first time
 * any field is read, Java runs every field initializer from top to bottom, so touching even one
 * handle queues all 318 entries in a single pass. REGISTRY has to stay above the handles. A handle
 * placed above it would name REGISTRY before its declaration, and the compiler rejects that as an
 * illegal forward reference.
 */
public class ZenviriaWeaponryModItems {
	/**
	 * The namespace string is the mod id part of every ID made here, so the iron dagger becomes
	 * zenviria_weaponry:iron_dagger. Models, textures, language keys, recipes, tags and loot tables
	 * look up items under that namespace, so it has to match the assets folder and the declared
	 * mod id. Nothing reaches the game until this DeferredRegister is attached to the mod event
	 * bus. After the registry event has fired, further register calls throw.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "zenviria_weaponry");
	/**
	 * Worked through: register("iron_dagger", supplier) joins the path with the namespace into
	 * zenviria_weaponry:iron_dagger, stores the supplier, and returns a handle that is still
	 * empty. Calling IRON_DAGGER.get() before the item registry event throws an exception instead
	 * of returning null. Code that runs at class load or mod construction therefore has to keep
	 * the handle and defer get(). The body new IronDaggerItem() runs only when Forge builds the
	 * entries.
	 */
	public static final RegistryObject<Item> IRON_DAGGER = REGISTRY.register("iron_dagger", () -> new IronDaggerItem());
	/**
	 * Forge calls each supplier once and keeps the object it returns as the one registered item. A
	 * second new IronKnuckleItem() made anywhere else is a different object that the game never
	 * registered. Comparisons such as checking which item a stack holds must therefore use
	 * IRON_KNUCKLE.get(), not a fresh instance.
	 */
	public static final RegistryObject<Item> IRON_KNUCKLE = REGISTRY.register("iron_knuckle", () -> new IronKnuckleItem());
	/**
	 * Field name and path follow one pattern, MATERIAL_SHAPE and material_shape, but only the path
	 * string reaches the game. A typo such as iron_clever would still compile. It would register a
	 * separate item whose model, texture and language lookups use the misspelled ID, so any path
	 * edit needs the matching asset and data files renamed with it.
	 */
	public static final RegistryObject<Item> IRON_CLEAVER = REGISTRY.register("iron_cleaver", () -> new IronCleaverItem());
	/**
	 * Every handle is typed RegistryObject<Item>, not the concrete class. IRON_RING.get()
	 * therefore yields a plain Item, and code that needs methods declared only on IronRingItem
	 * must test with instanceof and cast.
	 */
	public static final RegistryObject<Item> IRON_RING = REGISTRY.register("iron_ring", () -> new IronRingItem());
	public static final RegistryObject<Item> IRON_KAMA = REGISTRY.register("iron_kama", () -> new IronKamaItem());
	public static final RegistryObject<Item> IRON_CLAW = REGISTRY.register("iron_claw", () -> new IronClawItem());
	/**
	 * Every supplier calls a constructor with no arguments, so nothing here passes stack size,
	 * durability or any other Item.Properties. Each item class decides those for itself, and
	 * changing one item's properties means editing its class, not this line.
	 */
	public static final RegistryObject<Item> IRON_MACHETE = REGISTRY.register("iron_machete", () -> new IronMacheteItem());
	public static final RegistryObject<Item> IRON_KATAR = REGISTRY.register("iron_katar", () -> new IronKatarItem());
	public static final RegistryObject<Item> IRON_HAMMER = REGISTRY.register("iron_hammer", () -> new IronHammerItem());
	/**
	 * Crafting materials share the same register as the weapons, and the handle type does not tell
	 * them apart. A path such as heavy_iron_ingot must therefore never repeat any other path in
	 * this list. DeferredRegister rejects a repeated name with an IllegalArgumentException during
	 * static initialization, which surfaces as an ExceptionInInitializerError the first time this
	 * class is touched.
	 */
	public static final RegistryObject<Item> HEAVY_IRON_INGOT = REGISTRY.register("heavy_iron_ingot", () -> new HeavyIronIngotItem());
	public static final RegistryObject<Item> DOUBLE_IRON_INGOT = REGISTRY.register("double_iron_ingot", () -> new DoubleIronIngotItem());
	/**
	 * The path says gold, while the weapon paths say golden and the Java class says
	 * HeavyGoldenIngotItem. Assets, recipes and tags must use heavy_gold_ingot exactly as written.
	 * Saved worlds store stacks by this ID, so renaming the path to match the class would leave
	 * existing stacks pointing at a name that no longer exists.
	 */
	public static final RegistryObject<Item> HEAVY_GOLD_INGOT = REGISTRY.register("heavy_gold_ingot", () -> new HeavyGoldenIngotItem());
	public static final RegistryObject<Item> DOUBLE_GOLD_INGOT = REGISTRY.register("double_gold_ingot", () -> new DoubleGoldenIngotItem());
	/**
	 * heavy_diamond and double_diamond carry no _ingot suffix, unlike the metal pairs around them.
	 * Code that builds IDs by appending _ingot to a material name gets heavy_diamond_ingot, which
	 * is not registered. The same mismatch applies to the compressed stone and wood pairs further
	 * down.
	 */
	public static final RegistryObject<Item> HEAVY_DIAMOND = REGISTRY.register("heavy_diamond", () -> new HeavyDiamondItem());
	/**
	 * Within each material, the heavy entry is registered just before its double counterpart, and
	 * the two paths differ only in that first word. For example, heavy_netherite_ingot and
	 * double_netherite_ingot are two unrelated registry entries. Nothing here converts one into
	 * the other.
	 */
	public static final RegistryObject<Item> DOUBLE_DIAMOND = REGISTRY.register("double_diamond", () -> new DoubleDiamondItem());
	public static final RegistryObject<Item> HEAVY_NETHERITE_INGOT = REGISTRY.register("heavy_netherite_ingot", () -> new HeavyNetheriteIngotItem());
	public static final RegistryObject<Item> DOUBLE_NETHERITE_INGOT = REGISTRY.register("double_netherite_ingot", () -> new DoubleNetheriteIngotItem());
	public static final RegistryObject<Item> HEAVY_ROSEGOLD_INGOT = REGISTRY.register("heavy_rosegold_ingot", () -> new HeavyRosegoldIngotItem());
	public static final RegistryObject<Item> DOUBLE_ROSEGOLD_INGOT = REGISTRY.register("double_rosegold_ingot", () -> new DoubleRosegoldIngotItem());
	public static final RegistryObject<Item> HEAVY_ENDERIUM_INGOT = REGISTRY.register("heavy_enderium_ingot", () -> new HeavyEnderiumIngotItem());
	public static final RegistryObject<Item> DOUBLE_ENDERIUM_INGOT = REGISTRY.register("double_enderium_ingot", () -> new DoubleEnderiumIngotItem());
	/**
	 * Paths may contain only lowercase letters, digits and the characters _ - . /. That is why
	 * multiword names such as long_stick are joined with underscores. An uppercase letter or a
	 * space makes ResourceLocation throw inside the register call, which again fails
	 * initialization of the whole class and so of every item in it.
	 */
	public static final RegistryObject<Item> LONG_STICK = REGISTRY.register("long_stick", () -> new LongStickItem());
	public static final RegistryObject<Item> SHORT_STICK = REGISTRY.register("short_stick", () -> new ShortStickItem());
	/**
	 * The iron set continues here after the sticks and the materials. Two of its shapes,
	 * broadsword and buster sword, are registered near the end of the list. Reading only this
	 * block to find every iron weapon misses them.
	 */
	public static final RegistryObject<Item> IRON_BATTLE_AXE = REGISTRY.register("iron_battle_axe", () -> new IronBattleAxeItem());
	public static final RegistryObject<Item> IRON_SICKLE = REGISTRY.register("iron_sickle", () -> new IronSickleItem());
	public static final RegistryObject<Item> IRON_LONGSWORD = REGISTRY.register("iron_longsword", () -> new IronLongswordItem());
	/**
	 * Deleting any of these lines removes the item from the game entirely. Stacks saved under its
	 * ID no longer match a registered item when a world loads, and any Java code that reads the
	 * field stops compiling. Removal is a change to saved data as well as to code.
	 */
	public static final RegistryObject<Item> IRON_ZWEIHANDER = REGISTRY.register("iron_zweihander", () -> new IronZweihanderItem());
	public static final RegistryObject<Item> IRON_GREATSWORD = REGISTRY.register("iron_greatsword", () -> new IronGreatswordItem());
	public static final RegistryObject<Item> IRON_KATANA = REGISTRY.register("iron_katana", () -> new IronKatanaItem());
	/**
	 * A butterfly sword exists for all nine materials, but the wooden one is registered far from
	 * its block. A count of butterfly swords taken from the material blocks alone comes to eight,
	 * not nine.
	 */
	public static final RegistryObject<Item> IRON_BUTTERFLY_SWORD = REGISTRY.register("iron_butterfly_sword", () -> new IronButterflySwordItem());
	public static final RegistryObject<Item> IRON_HOOK_SWORD = REGISTRY.register("iron_hook_sword", () -> new IronHookSwordItem());
	public static final RegistryObject<Item> IRON_SCYTHE = REGISTRY.register("iron_scythe", () -> new IronScytheItem());
	public static final RegistryObject<Item> IRON_GREATHAMMER = REGISTRY.register("iron_greathammer", () -> new IronGreathammerItem());
	public static final RegistryObject<Item> IRON_SPEAR = REGISTRY.register("iron_spear", () -> new IronSpearItem());
	public static final RegistryObject<Item> IRON_TWINBLADE = REGISTRY.register("iron_twinblade", () -> new IronTwinbladeItem());
	public static final RegistryObject<Item> IRON_SAW_CLEAVER = REGISTRY.register("iron_saw_cleaver", () -> new IronSawCleaverItem());
	/**
	 * dagger_reverse is its own registry entry with its own ID, not a setting on iron_dagger. It
	 * therefore needs its own model, texture and language key. The same holds for every material's
	 * _dagger_reverse and _saw_cleaver_unfolded entries, and in each block they close the list.
	 */
	public static final RegistryObject<Item> IRON_DAGGER_REVERSE = REGISTRY.register("iron_dagger_reverse", () -> new IronDaggerReverseItem());
	public static final RegistryObject<Item> IRON_SAW_CLEAVER_UNFOLDED = REGISTRY.register("iron_saw_cleaver_unfolded", () -> new IronSawCleaverUnfoldedItem());
	/**
	 * Each material block from here on lists the same shapes in the same order, from dagger
	 * through saw_cleaver_unfolded. Iron, golden, diamond, netherite, rosegold, enderium,
	 * shinerite, stone and wooden each reach 26 shapes once the out-of-place entries near the end
	 * are counted. Adding a new shape means one new line per material, each with a path not used
	 * anywhere else.
	 */
	public static final RegistryObject<Item> GOLDEN_DAGGER = REGISTRY.register("golden_dagger", () -> new GoldenDaggerItem());
	public static final RegistryObject<Item> GOLDEN_KNUCKLE = REGISTRY.register("golden_knuckle", () -> new GoldenKnuckleItem());
	public static final RegistryObject<Item> GOLDEN_CLEAVER = REGISTRY.register("golden_cleaver", () -> new GoldenCleaverItem());
	public static final RegistryObject<Item> GOLDEN_RING = REGISTRY.register("golden_ring", () -> new GoldenRingItem());
	public static final RegistryObject<Item> GOLDEN_KAMA = REGISTRY.register("golden_kama", () -> new GoldenKamaItem());
	public static final RegistryObject<Item> GOLDEN_CLAW = REGISTRY.register("golden_claw", () -> new GoldenClawItem());
	public static final RegistryObject<Item> GOLDEN_MACHETE = REGISTRY.register("golden_machete", () -> new GoldenMacheteItem());
	public static final RegistryObject<Item> GOLDEN_KATAR = REGISTRY.register("golden_katar", () -> new GoldenKatarItem());
	public static final RegistryObject<Item> GOLDEN_HAMMER = REGISTRY.register("golden_hammer", () -> new GoldenHammerItem());
	public static final RegistryObject<Item> GOLDEN_BATTLE_AXE = REGISTRY.register("golden_battle_axe", () -> new GoldenBattleAxeItem());
	public static final RegistryObject<Item> GOLDEN_SICKLE = REGISTRY.register("golden_sickle", () -> new GoldenSickleItem());
	public static final RegistryObject<Item> GOLDEN_LONGSWORD = REGISTRY.register("golden_longsword", () -> new GoldenLongswordItem());
	public static final RegistryObject<Item> GOLDEN_ZWEIHANDER = REGISTRY.register("golden_zweihander", () -> new GoldenZweihanderItem());
	public static final RegistryObject<Item> GOLDEN_GREATSWORD = REGISTRY.register("golden_greatsword", () -> new GoldenGreatswordItem());
	/**
	 * Unlike the iron block, this block places broadsword and buster sword between greatsword and
	 * katana. The diamond, netherite, rosegold, enderium, shinerite, stone and wooden blocks all
	 * follow this layout. Iron is the only material whose block leaves those two shapes out.
	 */
	public static final RegistryObject<Item> GOLDEN_BROADSWORD = REGISTRY.register("golden_broadsword", () -> new GoldenBroadswordItem());
	public static final RegistryObject<Item> GOLDEN_BUSTER_SWORD = REGISTRY.register("golden_buster_sword", () -> new GoldenBusterSwordItem());
	public static final RegistryObject<Item> GOLDEN_KATANA = REGISTRY.register("golden_katana", () -> new GoldenKatanaItem());
	public static final RegistryObject<Item> GOLDEN_BUTTERFLY_SWORD = REGISTRY.register("golden_butterfly_sword", () -> new GoldenButterflySwordItem());
	public static final RegistryObject<Item> GOLDEN_HOOK_SWORD = REGISTRY.register("golden_hook_sword", () -> new GoldenHookSwordItem());
	public static final RegistryObject<Item> GOLDEN_SCYTHE = REGISTRY.register("golden_scythe", () -> new GoldenScytheItem());
	public static final RegistryObject<Item> GOLDEN_GREATHAMMER = REGISTRY.register("golden_greathammer", () -> new GoldenGreathammerItem());
	public static final RegistryObject<Item> GOLDEN_SPEAR = REGISTRY.register("golden_spear", () -> new GoldenSpearItem());
	public static final RegistryObject<Item> GOLDEN_TWINBLADE = REGISTRY.register("golden_twinblade", () -> new GoldenTwinbladeItem());
	public static final RegistryObject<Item> GOLDEN_SAW_CLEAVER = REGISTRY.register("golden_saw_cleaver", () -> new GoldenSawCleaverItem());
	public static final RegistryObject<Item> GOLDEN_DAGGER_REVERSE = REGISTRY.register("golden_dagger_reverse", () -> new GoldenDaggerReverseItem());
	public static final RegistryObject<Item> GOLDEN_SAW_CLEAVER_UNFOLDED = REGISTRY.register("golden_saw_cleaver_unfolded", () -> new GoldenSawCleaverUnfoldedItem());
	/**
	 * A handle's Java name can be refactored with no effect in game. The path, however, is the
	 * item's identity in recipes, loot tables, tags, commands and saves. For example, a give
	 * command names this item as zenviria_weaponry:diamond_dagger, so that string must stay fixed
	 * once worlds exist.
	 */
	public static final RegistryObject<Item> DIAMOND_DAGGER = REGISTRY.register("diamond_dagger", () -> new DiamondDaggerItem());
	public static final RegistryObject<Item> DIAMOND_KNUCKLE = REGISTRY.register("diamond_knuckle", () -> new DiamondKnuckleItem());
	public static final RegistryObject<Item> DIAMOND_CLEAVER = REGISTRY.register("diamond_cleaver", () -> new DiamondCleaverItem());
	public static final RegistryObject<Item> DIAMOND_RING = REGISTRY.register("diamond_ring", () -> new DiamondRingItem());
	public static final RegistryObject<Item> DIAMOND_KAMA = REGISTRY.register("diamond_kama", () -> new DiamondKamaItem());
	public static final RegistryObject<Item> DIAMOND_CLAW = REGISTRY.register("diamond_claw", () -> new DiamondClawItem());
	public static final RegistryObject<Item> DIAMOND_MACHETE = REGISTRY.register("diamond_machete", () -> new DiamondMacheteItem());
	public static final RegistryObject<Item> DIAMOND_KATAR = REGISTRY.register("diamond_katar", () -> new DiamondKatarItem());
	public static final RegistryObject<Item> DIAMOND_HAMMER = REGISTRY.register("diamond_hammer", () -> new DiamondHammerItem());
	public static final RegistryObject<Item> DIAMOND_BATTLE_AXE = REGISTRY.register("diamond_battle_axe", () -> new DiamondBattleAxeItem());
	public static final RegistryObject<Item> DIAMOND_SICKLE = REGISTRY.register("diamond_sickle", () -> new DiamondSickleItem());
	public static final RegistryObject<Item> DIAMOND_LONGSWORD = REGISTRY.register("diamond_longsword", () -> new DiamondLongswordItem());
	public static final RegistryObject<Item> DIAMOND_ZWEIHANDER = REGISTRY.register("diamond_zweihander", () -> new DiamondZweihanderItem());
	public static final RegistryObject<Item> DIAMOND_GREATSWORD = REGISTRY.register("diamond_greatsword", () -> new DiamondGreatswordItem());
	public static final RegistryObject<Item> DIAMOND_BROADSWORD = REGISTRY.register("diamond_broadsword", () -> new DiamondBroadswordItem());
	public static final RegistryObject<Item> DIAMOND_BUSTER_SWORD = REGISTRY.register("diamond_buster_sword", () -> new DiamondBusterSwordItem());
	public static final RegistryObject<Item> DIAMOND_KATANA = REGISTRY.register("diamond_katana", () -> new DiamondKatanaItem());
	public static final RegistryObject<Item> DIAMOND_BUTTERFLY_SWORD = REGISTRY.register("diamond_butterfly_sword", () -> new DiamondButterflySwordItem());
	public static final RegistryObject<Item> DIAMOND_HOOK_SWORD = REGISTRY.register("diamond_hook_sword", () -> new DiamondHookSwordItem());
	public static final RegistryObject<Item> DIAMOND_SCYTHE = REGISTRY.register("diamond_scythe", () -> new DiamondScytheItem());
	public static final RegistryObject<Item> DIAMOND_GREATHAMMER = REGISTRY.register("diamond_greathammer", () -> new DiamondGreathammerItem());
	public static final RegistryObject<Item> DIAMOND_SPEAR = REGISTRY.register("diamond_spear", () -> new DiamondSpearItem());
	public static final RegistryObject<Item> DIAMOND_TWINBLADE = REGISTRY.register("diamond_twinblade", () -> new DiamondTwinbladeItem());
	public static final RegistryObject<Item> DIAMOND_SAW_CLEAVER = REGISTRY.register("diamond_saw_cleaver", () -> new DiamondSawCleaverItem());
	public static final RegistryObject<Item> DIAMOND_DAGGER_REVERSE = REGISTRY.register("diamond_dagger_reverse", () -> new DiamondDaggerReverseItem());
	public static final RegistryObject<Item> DIAMOND_SAW_CLEAVER_UNFOLDED = REGISTRY.register("diamond_saw_cleaver_unfolded", () -> new DiamondSawCleaverUnfoldedItem());
	/**
	 * Every supplier here is a lambda that captures nothing and only names a constructor, so
	 * initializing this class is cheap. All 318 handles are created, but no Item object exists and
	 * no item constructor has run until the registry event invokes the suppliers.
	 */
	public static final RegistryObject<Item> NETHERITE_DAGGER = REGISTRY.register("netherite_dagger", () -> new NetheriteDaggerItem());
	public static final RegistryObject<Item> NETHERITE_KNUCKLE = REGISTRY.register("netherite_knuckle", () -> new NetheriteKnuckleItem());
	public static final RegistryObject<Item> NETHERITE_CLEAVER = REGISTRY.register("netherite_cleaver", () -> new NetheriteCleaverItem());
	public static final RegistryObject<Item> NETHERITE_RING = REGISTRY.register("netherite_ring", () -> new NetheriteRingItem());
	public static final RegistryObject<Item> NETHERITE_KAMA = REGISTRY.register("netherite_kama", () -> new NetheriteKamaItem());
	public static final RegistryObject<Item> NETHERITE_CLAW = REGISTRY.register("netherite_claw", () -> new NetheriteClawItem());
	public static final RegistryObject<Item> NETHERITE_MACHETE = REGISTRY.register("netherite_machete", () -> new NetheriteMacheteItem());
	public static final RegistryObject<Item> NETHERITE_KATAR = REGISTRY.register("netherite_katar", () -> new NetheriteKatarItem());
	public static final RegistryObject<Item> NETHERITE_HAMMER = REGISTRY.register("netherite_hammer", () -> new NetheriteHammerItem());
	public static final RegistryObject<Item> NETHERITE_BATTLE_AXE = REGISTRY.register("netherite_battle_axe", () -> new NetheriteBattleAxeItem());
	/**
	 * Client and server must register the same list. Forge synchronizes item registries when a
	 * player connects, so a build that adds, removes or renames a path here on only one side
	 * produces a registry mismatch instead of a working connection.
	 */
	public static final RegistryObject<Item> NETHERITE_SICKLE = REGISTRY.register("netherite_sickle", () -> new NetheriteSickleItem());
	public static final RegistryObject<Item> NETHERITE_LONGSWORD = REGISTRY.register("netherite_longsword", () -> new NetheriteLongswordItem());
	public static final RegistryObject<Item> NETHERITE_ZWEIHANDER = REGISTRY.register("netherite_zweihander", () -> new NetheriteZweihanderItem());
	public static final RegistryObject<Item> NETHERITE_GREATSWORD = REGISTRY.register("netherite_greatsword", () -> new NetheriteGreatswordItem());
	public static final RegistryObject<Item> NETHERITE_BROADSWORD = REGISTRY.register("netherite_broadsword", () -> new NetheriteBroadswordItem());
	public static final RegistryObject<Item> NETHERITE_BUSTER_SWORD = REGISTRY.register("netherite_buster_sword", () -> new NetheriteBusterSwordItem());
	public static final RegistryObject<Item> NETHERITE_KATANA = REGISTRY.register("netherite_katana", () -> new NetheriteKatanaItem());
	public static final RegistryObject<Item> NETHERITE_BUTTERFLY_SWORD = REGISTRY.register("netherite_butterfly_sword", () -> new NetheriteButterflySwordItem());
	public static final RegistryObject<Item> NETHERITE_HOOK_SWORD = REGISTRY.register("netherite_hook_sword", () -> new NetheriteHookSwordItem());
	public static final RegistryObject<Item> NETHERITE_SCYTHE = REGISTRY.register("netherite_scythe", () -> new NetheriteScytheItem());
	public static final RegistryObject<Item> NETHERITE_GREATHAMMER = REGISTRY.register("netherite_greathammer", () -> new NetheriteGreathammerItem());
	public static final RegistryObject<Item> NETHERITE_SPEAR = REGISTRY.register("netherite_spear", () -> new NetheriteSpearItem());
	public static final RegistryObject<Item> NETHERITE_TWINBLADE = REGISTRY.register("netherite_twinblade", () -> new NetheriteTwinbladeItem());
	public static final RegistryObject<Item> NETHERITE_SAW_CLEAVER = REGISTRY.register("netherite_saw_cleaver", () -> new NetheriteSawCleaverItem());
	public static final RegistryObject<Item> NETHERITE_DAGGER_REVERSE = REGISTRY.register("netherite_dagger_reverse", () -> new NetheriteDaggerReverseItem());
	public static final RegistryObject<Item> NETHERITE_SAW_CLEAVER_UNFOLDED = REGISTRY.register("netherite_saw_cleaver_unfolded", () -> new NetheriteSawCleaverUnfoldedItem());
	/**
	 * rosegold is written as one word in paths, field names and class names. Asset and data files
	 * must therefore be named rosegold_*. A file for rose_gold_dagger would target an ID that is
	 * never registered.
	 */
	public static final RegistryObject<Item> ROSEGOLD_DAGGER = REGISTRY.register("rosegold_dagger", () -> new RosegoldDaggerItem());
	public static final RegistryObject<Item> ROSEGOLD_KNUCKLE = REGISTRY.register("rosegold_knuckle", () -> new RosegoldKnuckleItem());
	public static final RegistryObject<Item> ROSEGOLD_CLEAVER = REGISTRY.register("rosegold_cleaver", () -> new RosegoldCleaverItem());
	public static final RegistryObject<Item> ROSEGOLD_RING = REGISTRY.register("rosegold_ring", () -> new RosegoldRingItem());
	public static final RegistryObject<Item> ROSEGOLD_KAMA = REGISTRY.register("rosegold_kama", () -> new RosegoldKamaItem());
	public static final RegistryObject<Item> ROSEGOLD_CLAW = REGISTRY.register("rosegold_claw", () -> new RosegoldClawItem());
	public static final RegistryObject<Item> ROSEGOLD_MACHETE = REGISTRY.register("rosegold_machete", () -> new RosegoldMacheteItem());
	public static final RegistryObject<Item> ROSEGOLD_KATAR = REGISTRY.register("rosegold_katar", () -> new RosegoldKatarItem());
	public static final RegistryObject<Item> ROSEGOLD_HAMMER = REGISTRY.register("rosegold_hammer", () -> new RosegoldHammerItem());
	public static final RegistryObject<Item> ROSEGOLD_BATTLE_AXE = REGISTRY.register("rosegold_battle_axe", () -> new RosegoldBattleAxeItem());
	public static final RegistryObject<Item> ROSEGOLD_SICKLE = REGISTRY.register("rosegold_sickle", () -> new RosegoldSickleItem());
	public static final RegistryObject<Item> ROSEGOLD_LONGSWORD = REGISTRY.register("rosegold_longsword", () -> new RosegoldLongswordItem());
	public static final RegistryObject<Item> ROSEGOLD_ZWEIHANDER = REGISTRY.register("rosegold_zweihander", () -> new RosegoldZweihanderItem());
	public static final RegistryObject<Item> ROSEGOLD_GREATSWORD = REGISTRY.register("rosegold_greatsword", () -> new RosegoldGreatswordItem());
	public static final RegistryObject<Item> ROSEGOLD_BROADSWORD = REGISTRY.register("rosegold_broadsword", () -> new RosegoldBroadswordItem());
	public static final RegistryObject<Item> ROSEGOLD_BUSTER_SWORD = REGISTRY.register("rosegold_buster_sword", () -> new RosegoldBusterSwordItem());
	public static final RegistryObject<Item> ROSEGOLD_KATANA = REGISTRY.register("rosegold_katana", () -> new RosegoldKatanaItem());
	public static final RegistryObject<Item> ROSEGOLD_BUTTERFLY_SWORD = REGISTRY.register("rosegold_butterfly_sword", () -> new RosegoldButterflySwordItem());
	public static final RegistryObject<Item> ROSEGOLD_HOOK_SWORD = REGISTRY.register("rosegold_hook_sword", () -> new RosegoldHookSwordItem());
	public static final RegistryObject<Item> ROSEGOLD_SCYTHE = REGISTRY.register("rosegold_scythe", () -> new RosegoldScytheItem());
	public static final RegistryObject<Item> ROSEGOLD_GREATHAMMER = REGISTRY.register("rosegold_greathammer", () -> new RosegoldGreathammerItem());
	public static final RegistryObject<Item> ROSEGOLD_SPEAR = REGISTRY.register("rosegold_spear", () -> new RosegoldSpearItem());
	public static final RegistryObject<Item> ROSEGOLD_TWINBLADE = REGISTRY.register("rosegold_twinblade", () -> new RosegoldTwinbladeItem());
	public static final RegistryObject<Item> ROSEGOLD_SAW_CLEAVER = REGISTRY.register("rosegold_saw_cleaver", () -> new RosegoldSawCleaverItem());
	public static final RegistryObject<Item> ROSEGOLD_DAGGER_REVERSE = REGISTRY.register("rosegold_dagger_reverse", () -> new RosegoldDaggerReverseItem());
	public static final RegistryObject<Item> ROSEGOLD_SAW_CLEAVER_UNFOLDED = REGISTRY.register("rosegold_saw_cleaver_unfolded", () -> new RosegoldSawCleaverUnfoldedItem());
	/**
	 * Each handle is static final, so the handle never changes and only the item behind it is
	 * filled in later. isPresent() reports whether the registry event has filled a handle yet. It
	 * is the check to make before get() in code that may run early.
	 */
	public static final RegistryObject<Item> ENDERIUM_DAGGER = REGISTRY.register("enderium_dagger", () -> new EnderiumDaggerItem());
	public static final RegistryObject<Item> ENDERIUM_KNUCKLE = REGISTRY.register("enderium_knuckle", () -> new EnderiumKnuckleItem());
	public static final RegistryObject<Item> ENDERIUM_CLEAVER = REGISTRY.register("enderium_cleaver", () -> new EnderiumCleaverItem());
	public static final RegistryObject<Item> ENDERIUM_RING = REGISTRY.register("enderium_ring", () -> new EnderiumRingItem());
	public static final RegistryObject<Item> ENDERIUM_KAMA = REGISTRY.register("enderium_kama", () -> new EnderiumKamaItem());
	public static final RegistryObject<Item> ENDERIUM_CLAW = REGISTRY.register("enderium_claw", () -> new EnderiumClawItem());
	public static final RegistryObject<Item> ENDERIUM_MACHETE = REGISTRY.register("enderium_machete", () -> new EnderiumMacheteItem());
	public static final RegistryObject<Item> ENDERIUM_KATAR = REGISTRY.register("enderium_katar", () -> new EnderiumKatarItem());
	public static final RegistryObject<Item> ENDERIUM_HAMMER = REGISTRY.register("enderium_hammer", () -> new EnderiumHammerItem());
	public static final RegistryObject<Item> ENDERIUM_BATTLE_AXE = REGISTRY.register("enderium_battle_axe", () -> new EnderiumBattleAxeItem());
	public static final RegistryObject<Item> ENDERIUM_SICKLE = REGISTRY.register("enderium_sickle", () -> new EnderiumSickleItem());
	public static final RegistryObject<Item> ENDERIUM_LONGSWORD = REGISTRY.register("enderium_longsword", () -> new EnderiumLongswordItem());
	public static final RegistryObject<Item> ENDERIUM_ZWEIHANDER = REGISTRY.register("enderium_zweihander", () -> new EnderiumZweihanderItem());
	public static final RegistryObject<Item> ENDERIUM_GREATSWORD = REGISTRY.register("enderium_greatsword", () -> new EnderiumGreatswordItem());
	public static final RegistryObject<Item> ENDERIUM_BROADSWORD = REGISTRY.register("enderium_broadsword", () -> new EnderiumBroadswordItem());
	public static final RegistryObject<Item> ENDERIUM_BUSTER_SWORD = REGISTRY.register("enderium_buster_sword", () -> new EnderiumBusterSwordItem());
	public static final RegistryObject<Item> ENDERIUM_KATANA = REGISTRY.register("enderium_katana", () -> new EnderiumKatanaItem());
	public static final RegistryObject<Item> ENDERIUM_BUTTERFLY_SWORD = REGISTRY.register("enderium_butterfly_sword", () -> new EnderiumButterflySwordItem());
	public static final RegistryObject<Item> ENDERIUM_HOOK_SWORD = REGISTRY.register("enderium_hook_sword", () -> new EnderiumHookSwordItem());
	public static final RegistryObject<Item> ENDERIUM_SCYTHE = REGISTRY.register("enderium_scythe", () -> new EnderiumScytheItem());
	public static final RegistryObject<Item> ENDERIUM_GREATHAMMER = REGISTRY.register("enderium_greathammer", () -> new EnderiumGreathammerItem());
	public static final RegistryObject<Item> ENDERIUM_SPEAR = REGISTRY.register("enderium_spear", () -> new EnderiumSpearItem());
	public static final RegistryObject<Item> ENDERIUM_TWINBLADE = REGISTRY.register("enderium_twinblade", () -> new EnderiumTwinbladeItem());
	public static final RegistryObject<Item> ENDERIUM_SAW_CLEAVER = REGISTRY.register("enderium_saw_cleaver", () -> new EnderiumSawCleaverItem());
	public static final RegistryObject<Item> ENDERIUM_DAGGER_REVERSE = REGISTRY.register("enderium_dagger_reverse", () -> new EnderiumDaggerReverseItem());
	public static final RegistryObject<Item> ENDERIUM_SAW_CLEAVER_UNFOLDED = REGISTRY.register("enderium_saw_cleaver_unfolded", () -> new EnderiumSawCleaverUnfoldedItem());
	/**
	 * From here the list leaves the material grid. The entries that follow exist in one form only,
	 * so there is no golden or diamond variant to update alongside them, and their paths carry no
	 * material prefix.
	 */
	public static final RegistryObject<Item> GAUNTLET = REGISTRY.register("gauntlet", () -> new GauntletItem());
	public static final RegistryObject<Item> BOKKEN = REGISTRY.register("bokken", () -> new BokkenItem());
	/**
	 * hunters_boomerang, hunters_bow and hunters_crossbow drop the apostrophe, like ragers_bottle,
	 * archers_bottle and warriors_bottle further down. An apostrophe is not a legal path
	 * character, and including one would make the register call throw.
	 */
	public static final RegistryObject<Item> HUNTERS_BOOMERANG = REGISTRY.register("hunters_boomerang", () -> new HuntersBoomerangItem());
	public static final RegistryObject<Item> FLINT_HAMMER = REGISTRY.register("flint_hammer", () -> new FlintHammerItem());
	public static final RegistryObject<Item> NUNCHAKU = REGISTRY.register("nunchaku", () -> new NunchakuItem());
	/**
	 * tessen and tessen_folded are two registered items with separate IDs, as are each dagger and
	 * its reverse and each saw cleaver and its unfolded form. A stack of one is never a stack of
	 * the other, so the two stack apart and recipes and tags see them as different items.
	 */
	public static final RegistryObject<Item> TESSEN = REGISTRY.register("tessen", () -> new TessenItem());
	public static final RegistryObject<Item> TESSEN_FOLDED = REGISTRY.register("tessen_folded", () -> new TessenFoldedItem());
	/**
	 * broom, straw_broom, rice_bale_broom and flax_bale_broom are four independent IDs. The
	 * registry gives them no shared parent or grouping, so treating them as one family needs a tag
	 * or an explicit list elsewhere.
	 */
	public static final RegistryObject<Item> BROOM = REGISTRY.register("broom", () -> new BroomItem());
	public static final RegistryObject<Item> STRAW_BROOM = REGISTRY.register("straw_broom", () -> new StrawBroomItem());
	public static final RegistryObject<Item> RICE_BALE_BROOM = REGISTRY.register("rice_bale_broom", () -> new RiceBaleBroomItem());
	public static final RegistryObject<Item> FLAX_BALE_BROOM = REGISTRY.register("flax_bale_broom", () -> new FlaxBaleBroomItem());
	/**
	 * Bows and crossbows register through the same RegistryObject<Item> type as the melee weapons.
	 * Nothing in this file marks an item as ranged or melee; only the class each supplier
	 * constructs can make that difference.
	 */
	public static final RegistryObject<Item> SHORT_BOW = REGISTRY.register("short_bow", () -> new ShortBowItem());
	public static final RegistryObject<Item> FLAT_BOW = REGISTRY.register("flat_bow", () -> new FlatBowItem());
	public static final RegistryObject<Item> COMPOUND_BOW = REGISTRY.register("compound_bow", () -> new CompoundBowItem());
	public static final RegistryObject<Item> HUNTERS_BOW = REGISTRY.register("hunters_bow", () -> new HuntersBowItem());
	public static final RegistryObject<Item> HUNTERS_CROSSBOW = REGISTRY.register("hunters_crossbow", () -> new HuntersCrossbowItem());
	public static final RegistryObject<Item> GREAT_CROSSBOW = REGISTRY.register("great_crossbow", () -> new GreatCrossbowItem());
	public static final RegistryObject<Item> KUNAI = REGISTRY.register("kunai", () -> new KunaiItem());
	public static final RegistryObject<Item> PRONGED_KUNAI = REGISTRY.register("pronged_kunai", () -> new ProngedKunaiItem());
	public static final RegistryObject<Item> SHURIKEN = REGISTRY.register("shuriken", () -> new ShurikenItem());
	public static final RegistryObject<Item> GIANT_SHURIKEN = REGISTRY.register("giant_shuriken", () -> new GiantShurikenItem());
	/**
	 * stake_crossbow and stake sit next to each other, but this file links them only by name.
	 * Registration sets up no relation between a launcher and any ammunition, and the same is true
	 * for the firearms, bullets and shotshells below.
	 */
	public static final RegistryObject<Item> STAKE_CROSSBOW = REGISTRY.register("stake_crossbow", () -> new StakeCrossbowItem());
	public static final RegistryObject<Item> STAKE = REGISTRY.register("stake", () -> new StakeItem());
	public static final RegistryObject<Item> DYNAMITE = REGISTRY.register("dynamite", () -> new DynamiteItem());
	public static final RegistryObject<Item> SMOKE_BOMB = REGISTRY.register("smoke_bomb", () -> new SmokeBombItem());
	/**
	 * The royal items are split across two runs: sword and bow here, and axe, rapier, crossbow and
	 * spear further down. A change meant for the whole royal group has to cover both places.
	 */
	public static final RegistryObject<Item> ROYAL_SWORD = REGISTRY.register("royal_sword", () -> new RoyalSwordItem());
	public static final RegistryObject<Item> ROYAL_BOW = REGISTRY.register("royal_bow", () -> new RoyalBowItem());
	/**
	 * Pistol paths exist for golden and rosegold here and for shinerite on the last line. There is
	 * no iron, diamond, netherite or enderium pistol. A loop over material names that builds
	 * _pistol IDs would therefore reach names that were never registered.
	 */
	public static final RegistryObject<Item> GOLDEN_PISTOL = REGISTRY.register("golden_pistol", () -> new GoldenPistolItem());
	public static final RegistryObject<Item> ROSEGOLD_PISTOL = REGISTRY.register("rosegold_pistol", () -> new RosegoldPistolItem());
	/**
	 * The iron firearm is registered as iron_scattergun, while diamond, netherite and enderium use
	 * _shotgun. A lookup or tag pattern built on the word shotgun leaves out the iron one.
	 */
	public static final RegistryObject<Item> IRON_SCATTERGUN = REGISTRY.register("iron_scattergun", () -> new IronScattergunItem());
	public static final RegistryObject<Item> DIAMOND_SHOTGUN = REGISTRY.register("diamond_shotgun", () -> new DiamondShotgunItem());
	public static final RegistryObject<Item> NETHERITE_SHOTGUN = REGISTRY.register("netherite_shotgun", () -> new NetheriteShotgunItem());
	public static final RegistryObject<Item> ENDERIUM_SHOTGUN = REGISTRY.register("enderium_shotgun", () -> new EnderiumShotgunItem());
	/**
	 * The six bullet paths here mirror the six shotshell paths below, with the same prefixes in
	 * the same order: none, fire, heavy, glowing, sharp and echo. The plain kinds carry no prefix,
	 * so their IDs are bullet and shotshell, not plain_bullet or plain_shotshell.
	 */
	public static final RegistryObject<Item> BULLET = REGISTRY.register("bullet", () -> new BulletItem());
	public static final RegistryObject<Item> FIRE_BULLET = REGISTRY.register("fire_bullet", () -> new FireBulletItem());
	public static final RegistryObject<Item> HEAVY_BULLET = REGISTRY.register("heavy_bullet", () -> new HeavyBulletItem());
	public static final RegistryObject<Item> GLOWING_BULLET = REGISTRY.register("glowing_bullet", () -> new GlowingBulletItem());
	public static final RegistryObject<Item> SHARP_BULLET = REGISTRY.register("sharp_bullet", () -> new SharpBulletItem());
	public static final RegistryObject<Item> ECHO_BULLET = REGISTRY.register("echo_bullet", () -> new EchoBulletItem());
	public static final RegistryObject<Item> SHOTSHELL = REGISTRY.register("shotshell", () -> new ShotshellItem());
	public static final RegistryObject<Item> FIRE_SHOTSHELL = REGISTRY.register("fire_shotshell", () -> new FireShotshellItem());
	public static final RegistryObject<Item> HEAVY_SHOTSHELL = REGISTRY.register("heavy_shotshell", () -> new HeavyShotshellItem());
	public static final RegistryObject<Item> GLOWING_SHOTSHELL = REGISTRY.register("glowing_shotshell", () -> new GlowingShotshellItem());
	public static final RegistryObject<Item> SHARP_SHOTSHELL = REGISTRY.register("sharp_shotshell", () -> new SharpShotshellItem());
	public static final RegistryObject<Item> ECHO_SHOTSHELL = REGISTRY.register("echo_shotshell", () -> new EchoShotshellItem());
	/**
	 * The four copper entries, muzzle, quick draw magazine, choke and extended magazine, are
	 * ordinary items with their own IDs. Nothing here attaches them to any firearm or restricts
	 * which item they go with.
	 */
	public static final RegistryObject<Item> COPPER_MUZZLE = REGISTRY.register("copper_muzzle", () -> new CopperMuzzleItem());
	public static final RegistryObject<Item> COPPER_QUICK_DRAW_MAGAZINE = REGISTRY.register("copper_quick_draw_magazine", () -> new CopperQuickDrawMagazineItem());
	public static final RegistryObject<Item> COPPER_CHOKE = REGISTRY.register("copper_choke", () -> new CopperChokeItem());
	public static final RegistryObject<Item> COPPER_EXTENDED_MAGAZINE = REGISTRY.register("copper_extended_magazine", () -> new CopperExtendedMagazineItem());
	public static final RegistryObject<Item> RAGERS_BOTTLE = REGISTRY.register("ragers_bottle", () -> new RagersBottleItem());
	public static final RegistryObject<Item> ARCHERS_BOTTLE = REGISTRY.register("archers_bottle", () -> new ArchersBottleItem());
	public static final RegistryObject<Item> WARRIORS_BOTTLE = REGISTRY.register("warriors_bottle", () -> new WarriorsBottleItem());
	/**
	 * sharp_stone and sharp_stone_blade are distinct IDs even though one path starts with the
	 * other. Registry lookups match whole IDs, so the shared prefix causes no collision. Code that
	 * matches items by string prefix would still catch both.
	 */
	public static final RegistryObject<Item> SHARP_STONE = REGISTRY.register("sharp_stone", () -> new SharpStoneItem());
	public static final RegistryObject<Item> ROYAL_AXE = REGISTRY.register("royal_axe", () -> new RoyalAxeItem());
	public static final RegistryObject<Item> ROYAL_RAPIER = REGISTRY.register("royal_rapier", () -> new RoyalRapierItem());
	public static final RegistryObject<Item> ROYAL_CROSSBOW = REGISTRY.register("royal_crossbow", () -> new RoyalCrossbowItem());
	public static final RegistryObject<Item> ROYAL_SPEAR = REGISTRY.register("royal_spear", () -> new RoyalSpearItem());
	public static final RegistryObject<Item> WAR_PICK = REGISTRY.register("war_pick", () -> new WarPickItem());
	/**
	 * The shinerite set opens with its dagger, then registers its heavy and double ingots, then
	 * resumes with the remaining 25 shapes. What lines it up with the other materials is the set
	 * of paths it registers, not their position in the list.
	 */
	public static final RegistryObject<Item> SHINERITE_DAGGER = REGISTRY.register("shinerite_dagger", () -> new ShineriteDaggerItem());
	public static final RegistryObject<Item> HEAVY_SHINERITE_INGOT = REGISTRY.register("heavy_shinerite_ingot", () -> new HeavyShineriteIngotItem());
	public static final RegistryObject<Item> DOUBLE_SHINERITE_INGOT = REGISTRY.register("double_shinerite_ingot", () -> new DoubleShineriteIngotItem());
	public static final RegistryObject<Item> SHINERITE_KNUCKLE = REGISTRY.register("shinerite_knuckle", () -> new ShineriteKnuckleItem());
	public static final RegistryObject<Item> SHINERITE_CLEAVER = REGISTRY.register("shinerite_cleaver", () -> new ShineriteCleaverItem());
	public static final RegistryObject<Item> SHINERITE_RING = REGISTRY.register("shinerite_ring", () -> new ShineriteRingItem());
	public static final RegistryObject<Item> SHINERITE_KAMA = REGISTRY.register("shinerite_kama", () -> new ShineriteKamaItem());
	public static final RegistryObject<Item> SHINERITE_CLAW = REGISTRY.register("shinerite_claw", () -> new ShineriteClawItem());
	public static final RegistryObject<Item> SHINERITE_MACHETE = REGISTRY.register("shinerite_machete", () -> new ShineriteMacheteItem());
	public static final RegistryObject<Item> SHINERITE_KATAR = REGISTRY.register("shinerite_katar", () -> new ShineriteKatarItem());
	public static final RegistryObject<Item> SHINERITE_HAMMER = REGISTRY.register("shinerite_hammer", () -> new ShineriteHammerItem());
	public static final RegistryObject<Item> SHINERITE_BATTLE_AXE = REGISTRY.register("shinerite_battle_axe", () -> new ShineriteBattleAxeItem());
	public static final RegistryObject<Item> SHINERITE_SICKLE = REGISTRY.register("shinerite_sickle", () -> new ShineriteSickleItem());
	public static final RegistryObject<Item> SHINERITE_LONGSWORD = REGISTRY.register("shinerite_longsword", () -> new ShineriteLongswordItem());
	public static final RegistryObject<Item> SHINERITE_ZWEIHANDER = REGISTRY.register("shinerite_zweihander", () -> new ShineriteZweihanderItem());
	public static final RegistryObject<Item> SHINERITE_GREATSWORD = REGISTRY.register("shinerite_greatsword", () -> new ShineriteGreatswordItem());
	public static final RegistryObject<Item> SHINERITE_BROADSWORD = REGISTRY.register("shinerite_broadsword", () -> new ShineriteBroadswordItem());
	public static final RegistryObject<Item> SHINERITE_BUSTER_SWORD = REGISTRY.register("shinerite_buster_sword", () -> new ShineriteBusterSwordItem());
	public static final RegistryObject<Item> SHINERITE_KATANA = REGISTRY.register("shinerite_katana", () -> new ShineriteKatanaItem());
	public static final RegistryObject<Item> SHINERITE_BUTTERFLY_SWORD = REGISTRY.register("shinerite_butterfly_sword", () -> new ShineriteButterflySwordItem());
	public static final RegistryObject<Item> SHINERITE_HOOK_SWORD = REGISTRY.register("shinerite_hook_sword", () -> new ShineriteHookSwordItem());
	public static final RegistryObject<Item> SHINERITE_SCYTHE = REGISTRY.register("shinerite_scythe", () -> new ShineriteScytheItem());
	public static final RegistryObject<Item> SHINERITE_GREATHAMMER = REGISTRY.register("shinerite_greathammer", () -> new ShineriteGreathammerItem());
	public static final RegistryObject<Item> SHINERITE_SPEAR = REGISTRY.register("shinerite_spear", () -> new ShineriteSpearItem());
	public static final RegistryObject<Item> SHINERITE_TWINBLADE = REGISTRY.register("shinerite_twinblade", () -> new ShineriteTwinbladeItem());
	public static final RegistryObject<Item> SHINERITE_SAW_CLEAVER = REGISTRY.register("shinerite_saw_cleaver", () -> new ShineriteSawCleaverItem());
	public static final RegistryObject<Item> SHINERITE_DAGGER_REVERSE = REGISTRY.register("shinerite_dagger_reverse", () -> new ShineriteDaggerReverseItem());
	public static final RegistryObject<Item> SHINERITE_SAW_CLEAVER_UNFOLDED = REGISTRY.register("shinerite_saw_cleaver_unfolded", () -> new ShineriteSawCleaverUnfoldedItem());
	/**
	 * bullet_icon is registered like every other entry. It has a full ID, can be named in commands
	 * and recipes, and needs its own model and language key. Its name does not keep it out of the
	 * item registry.
	 */
	public static final RegistryObject<Item> BULLET_ICON = REGISTRY.register("bullet_icon", () -> new BulletIconItem());
	/**
	 * Stone and wooden sets use the same 26 shapes as the metal sets. Their prefixes differ in
	 * form: wooden_ is an adjective while stone_ is a noun, matching the golden_ weapons against
	 * the gold ingot path. Each spelling has to be used exactly as registered.
	 */
	public static final RegistryObject<Item> STONE_DAGGER = REGISTRY.register("stone_dagger", () -> new StoneDaggerItem());
	public static final RegistryObject<Item> STONE_KNUCKLE = REGISTRY.register("stone_knuckle", () -> new StoneKnuckleItem());
	public static final RegistryObject<Item> STONE_CLEAVER = REGISTRY.register("stone_cleaver", () -> new StoneCleaverItem());
	public static final RegistryObject<Item> STONE_RING = REGISTRY.register("stone_ring", () -> new StoneRingItem());
	public static final RegistryObject<Item> STONE_KAMA = REGISTRY.register("stone_kama", () -> new StoneKamaItem());
	public static final RegistryObject<Item> STONE_CLAW = REGISTRY.register("stone_claw", () -> new StoneClawItem());
	public static final RegistryObject<Item> STONE_MACHETE = REGISTRY.register("stone_machete", () -> new StoneMacheteItem());
	public static final RegistryObject<Item> STONE_KATAR = REGISTRY.register("stone_katar", () -> new StoneKatarItem());
	public static final RegistryObject<Item> STONE_HAMMER = REGISTRY.register("stone_hammer", () -> new StoneHammerItem());
	public static final RegistryObject<Item> STONE_BATTLE_AXE = REGISTRY.register("stone_battle_axe", () -> new StoneBattleAxeItem());
	public static final RegistryObject<Item> STONE_SICKLE = REGISTRY.register("stone_sickle", () -> new StoneSickleItem());
	public static final RegistryObject<Item> STONE_LONGSWORD = REGISTRY.register("stone_longsword", () -> new StoneLongswordItem());
	public static final RegistryObject<Item> STONE_ZWEIHANDER = REGISTRY.register("stone_zweihander", () -> new StoneZweihanderItem());
	public static final RegistryObject<Item> STONE_GREATSWORD = REGISTRY.register("stone_greatsword", () -> new StoneGreatswordItem());
	public static final RegistryObject<Item> STONE_BROADSWORD = REGISTRY.register("stone_broadsword", () -> new StoneBroadswordItem());
	public static final RegistryObject<Item> STONE_BUSTER_SWORD = REGISTRY.register("stone_buster_sword", () -> new StoneBusterSwordItem());
	public static final RegistryObject<Item> STONE_KATANA = REGISTRY.register("stone_katana", () -> new StoneKatanaItem());
	public static final RegistryObject<Item> STONE_BUTTERFLY_SWORD = REGISTRY.register("stone_butterfly_sword", () -> new StoneButterflySwordItem());
	public static final RegistryObject<Item> STONE_HOOK_SWORD = REGISTRY.register("stone_hook_sword", () -> new StoneHookSwordItem());
	public static final RegistryObject<Item> STONE_SCYTHE = REGISTRY.register("stone_scythe", () -> new StoneScytheItem());
	public static final RegistryObject<Item> STONE_GREATHAMMER = REGISTRY.register("stone_greathammer", () -> new StoneGreathammerItem());
	public static final RegistryObject<Item> STONE_SPEAR = REGISTRY.register("stone_spear", () -> new StoneSpearItem());
	public static final RegistryObject<Item> STONE_TWINBLADE = REGISTRY.register("stone_twinblade", () -> new StoneTwinbladeItem());
	public static final RegistryObject<Item> STONE_SAW_CLEAVER = REGISTRY.register("stone_saw_cleaver", () -> new StoneSawCleaverItem());
	public static final RegistryObject<Item> STONE_DAGGER_REVERSE = REGISTRY.register("stone_dagger_reverse", () -> new StoneDaggerReverseItem());
	public static final RegistryObject<Item> STONE_SAW_CLEAVER_UNFOLDED = REGISTRY.register("stone_saw_cleaver_unfolded", () -> new StoneSawCleaverUnfoldedItem());
	/**
	 * Stone and wood use heavy_compressed_ and double_compressed_ paths in place of the _ingot
	 * form. That makes three spellings of the heavy and double pair: ingot, bare diamond, and
	 * compressed. Code that derives these IDs from a material name needs a separate rule for each
	 * spelling.
	 */
	public static final RegistryObject<Item> HEAVY_COMPRESSED_STONE = REGISTRY.register("heavy_compressed_stone", () -> new HeavyCompressedStoneItem());
	public static final RegistryObject<Item> DOUBLE_COMPRESSED_STONE = REGISTRY.register("double_compressed_stone", () -> new DoubleCompressedStoneItem());
	/**
	 * stone_slingshot and wooden_slingshot, near the end, are the only slingshot paths. Each sits
	 * outside its own material block, so neither turns up when scanning the stone or wooden block.
	 */
	public static final RegistryObject<Item> STONE_SLINGSHOT = REGISTRY.register("stone_slingshot", () -> new StoneSlingshotItem());
	public static final RegistryObject<Item> SHARP_STONE_BLADE = REGISTRY.register("sharp_stone_blade", () -> new SharpStoneBladeItem());
	public static final RegistryObject<Item> WOODEN_DAGGER = REGISTRY.register("wooden_dagger", () -> new WoodenDaggerItem());
	public static final RegistryObject<Item> WOODEN_KNUCKLE = REGISTRY.register("wooden_knuckle", () -> new WoodenKnuckleItem());
	public static final RegistryObject<Item> WOODEN_CLEAVER = REGISTRY.register("wooden_cleaver", () -> new WoodenCleaverItem());
	public static final RegistryObject<Item> WOODEN_RING = REGISTRY.register("wooden_ring", () -> new WoodenRingItem());
	public static final RegistryObject<Item> WOODEN_KAMA = REGISTRY.register("wooden_kama", () -> new WoodenKamaItem());
	public static final RegistryObject<Item> WOODEN_CLAW = REGISTRY.register("wooden_claw", () -> new WoodenClawItem());
	public static final RegistryObject<Item> WOODEN_MACHETE = REGISTRY.register("wooden_machete", () -> new WoodenMacheteItem());
	public static final RegistryObject<Item> WOODEN_KATAR = REGISTRY.register("wooden_katar", () -> new WoodenKatarItem());
	public static final RegistryObject<Item> WOODEN_HAMMER = REGISTRY.register("wooden_hammer", () -> new WoodenHammerItem());
	public static final RegistryObject<Item> WOODEN_BATTLE_AXE = REGISTRY.register("wooden_battle_axe", () -> new WoodenBattleAxeItem());
	public static final RegistryObject<Item> WOODEN_SICKLE = REGISTRY.register("wooden_sickle", () -> new WoodenSickleItem());
	public static final RegistryObject<Item> WOODEN_LONGSWORD = REGISTRY.register("wooden_longsword", () -> new WoodenLongswordItem());
	public static final RegistryObject<Item> WOODEN_ZWEIHANDER = REGISTRY.register("wooden_zweihander", () -> new WoodenZweihanderItem());
	public static final RegistryObject<Item> WOODEN_GREATSWORD = REGISTRY.register("wooden_greatsword", () -> new WoodenGreatswordItem());
	public static final RegistryObject<Item> WOODEN_BROADSWORD = REGISTRY.register("wooden_broadsword", () -> new WoodenBroadswordItem());
	public static final RegistryObject<Item> WOODEN_BUSTER_SWORD = REGISTRY.register("wooden_buster_sword", () -> new WoodenBusterSwordItem());
	public static final RegistryObject<Item> WOODEN_KATANA = REGISTRY.register("wooden_katana", () -> new WoodenKatanaItem());
	public static final RegistryObject<Item> WOODEN_HOOK_SWORD = REGISTRY.register("wooden_hook_sword", () -> new WoodenHookSwordItem());
	public static final RegistryObject<Item> WOODEN_SCYTHE = REGISTRY.register("wooden_scythe", () -> new WoodenScytheItem());
	public static final RegistryObject<Item> WOODEN_GREATHAMMER = REGISTRY.register("wooden_greathammer", () -> new WoodenGreathammerItem());
	public static final RegistryObject<Item> WOODEN_SPEAR = REGISTRY.register("wooden_spear", () -> new WoodenSpearItem());
	public static final RegistryObject<Item> WOODEN_TWINBLADE = REGISTRY.register("wooden_twinblade", () -> new WoodenTwinbladeItem());
	public static final RegistryObject<Item> WOODEN_SAW_CLEAVER = REGISTRY.register("wooden_saw_cleaver", () -> new WoodenSawCleaverItem());
	public static final RegistryObject<Item> WOODEN_DAGGER_REVERSE = REGISTRY.register("wooden_dagger_reverse", () -> new WoodenDaggerReverseItem());
	public static final RegistryObject<Item> WOODEN_SAW_CLEAVER_UNFOLDED = REGISTRY.register("wooden_saw_cleaver_unfolded", () -> new WoodenSawCleaverUnfoldedItem());
	public static final RegistryObject<Item> HEAVY_COMPRESSED_WOOD = REGISTRY.register("heavy_compressed_wood", () -> new HeavyCompressedWoodItem());
	public static final RegistryObject<Item> DOUBLE_COMPRESSED_WOOD = REGISTRY.register("double_compressed_wood", () -> new DoubleCompressedWoodItem());
	/**
	 * The wooden butterfly sword comes after the compressed wood items instead of inside the
	 * wooden block. Its path still follows the material_shape pattern, which matters more than
	 * where the line sits.
	 */
	public static final RegistryObject<Item> WOODEN_BUTTERFLY_SWORD = REGISTRY.register("wooden_butterfly_sword", () -> new WoodenButterflySwordItem());
	/**
	 * The iron broadsword and buster sword are registered here, after the wooden set, which brings
	 * iron up to the same 26 shapes as golden. Moving these lines would change only the order in
	 * which Forge runs the suppliers, not any ID or any saved stack.
	 */
	public static final RegistryObject<Item> IRON_BROADSWORD = REGISTRY.register("iron_broadsword", () -> new IronBroadswordItem());
	public static final RegistryObject<Item> IRON_BUSTER_SWORD = REGISTRY.register("iron_buster_sword", () -> new IronBusterSwordItem());
	public static final RegistryObject<Item> WOODEN_SLINGSHOT = REGISTRY.register("wooden_slingshot", () -> new WoodenSlingshotItem());
	/**
	 * rustic_whip is a single-form item like those after the gauntlet, with no material variants
	 * to keep in step with it.
	 */
	public static final RegistryObject<Item> RUSTIC_WHIP = REGISTRY.register("rustic_whip", () -> new RusticWhipItem());
	/**
	 * New entries follow this same one-line pattern and can be appended here. The class declares
	 * nothing but fields, so adding a field queues its item with the others, and there is no
	 * second list in this class to keep in sync. The only checks are that the path is legal and
	 * not already used above.
	 */
	public static final RegistryObject<Item> SHINERITE_PISTOL = REGISTRY.register("shinerite_pistol", () -> new ShineritePistolItem());
}
