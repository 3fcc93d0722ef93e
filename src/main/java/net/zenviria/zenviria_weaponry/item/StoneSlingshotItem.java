/*
 * Configures a stone slingshot on top of SlingshotItem: it chooses which block items may be fired,
 * creates the projectile entity, sets damage from the ammo's registry id and names a fallback
 * creative ammo. Ammo choice layers three checks: a config blacklist, a built-in rule on id
 * substrings, and an optional config whitelist that can only add to the built-in rule.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.HashSet;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.SlingshotProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.SlingshotItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class StoneSlingshotItem extends SlingshotItem {
    public StoneSlingshotItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON)
                .m_41503_(121));
    }

    @Override
    public int m_6473_() {
        return 5;
    }

    @Override
    public boolean isAmmoItem(ItemStack stack) {
        // Only non-empty stacks of block items can be ammo; every other stack returns false before
        // any config is read.
        if (!stack.m_41619_() && stack.m_41720_() instanceof BlockItem) {
            ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
            if (itemId == null) return false;
            String idPath = itemId.m_135815_().toLowerCase();

            // The blacklist is checked first, so a listed block is refused even when its id would
            // pass the substring rule below; an empty blacklist skips matchesList altogether.
            if (!ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_BLACKLIST.get().isEmpty() &&
                    ModUtils.matchesList(new HashSet<>(ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_BLACKLIST.get()), itemId, stack.m_41720_(), false)) {
                return false;
            }

            // Lodestone matches "stone" but is not valid ammo
            boolean isDefaultAmmo = (idPath.contains("wood") || idPath.contains("log") || idPath.contains("plank") ||
                    idPath.contains("stone") || idPath.contains("cobblestone") || idPath.contains("rock") ||
                    idPath.contains("deepslate") || idPath.contains("blackstone")) && !itemId.equals(new ResourceLocation("minecraft:lodestone"));

            // Example: minecraft:cobblestone has the path cobblestone, which contains stone, so it
            // is ammo by default. minecraft:lodestone also contains stone but is excluded by its
            // exact id. A non-empty whitelist adds ids to that default set and never removes one.
            if (!ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_WHITELIST.get().isEmpty()) {
                return isDefaultAmmo || ModUtils.matchesList(new HashSet<>(ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_WHITELIST.get()), itemId, stack.m_41720_(), true);
            } else {
                return isDefaultAmmo;
            }
        }
        return false;
    }

    @Override
    public SlingshotProjectileEntity createProjectile(Level level, LivingEntity shooter) {
        return new SlingshotProjectileEntity(ZenviriaWeaponryModEntities.SLINGSHOT_PROJECTILE.get(), shooter, level);
    }

    @Override
    public float getProjectileDamage(ItemStack ammo) {
        // Damage does not call isAmmoItem, so any stack gets a value; a missing id leaves an empty
        // path, which matches no substring and falls through to 7.
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(ammo.m_41720_());
        String idPath = itemId != null ? itemId.m_135815_().toLowerCase() : "";

        // The three specific items are tested before the substrings, so they get 10 whatever their
        // paths contain. Example: minecraft:oak_planks contains plank and gives 5, while
        // minecraft:cobblestone matches neither test and gives 7.
        if (ammo.m_150930_(Items.f_42146_) || ammo.m_150930_(Items.f_42147_) || ammo.m_150930_(Items.f_42148_)) {
            return 10.0f;
        } else if (idPath.contains("wood") || idPath.contains("log") || idPath.contains("plank")) {
            return 5.0f;
        } else {
            return 7.0f;
        }
    }

    @Override
    public ItemStack getDefaultCreativeAmmo() {
        // A new single-item stack of a fixed vanilla item is returned on each call.
        return new ItemStack(Items.f_42594_);
    }
}
