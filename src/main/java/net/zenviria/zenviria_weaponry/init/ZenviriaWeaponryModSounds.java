/*
 * Declares the mod's custom sound events through Forge's deferred registration: one
 * DeferredRegister bound to the sound event registry under the zenviria_weaponry namespace, and
 * one RegistryObject field per sound. Each field's initializer only queues a name and a supplier,
 * so no SoundEvent exists while the class loads. When Forge fires the sound-event registry event
 * for a register attached to the mod event bus, every queued supplier runs once and builds the
 * SoundEvent for its id. After that event, each RegistryObject resolves to its event. Code that
 * needs a sound reads it through get() on the matching field, and that read works only after the
 * event.
 */
package net.zenviria.zenviria_weaponry.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All state lives in static final fields set during class initialization, and the class has no
 * methods, so its behaviour comes entirely from DeferredRegister and RegistryObject.
 */
public class ZenviriaWeaponryModSounds {
	/**
	 * This namespace sets the namespace of each registry key, while each supplier passes its own
	 * namespace to ResourceLocation. Both are zenviria_weaponry, so the key and the sound id
	 * agree, and changing one string without the others splits them apart. Every field below calls
	 * register on this object in its initializer, so it must stay declared above them, because
	 * Java rejects a forward reference to it by simple name in a static initializer.
	 * DeferredRegister adds its entries only once its register method has been given the mod event
	 * bus; without that, get() on any field here fails.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "zenviria_weaponry");
	/**
	 * Every entry follows one pattern: the name passed to register and the path in the
	 * ResourceLocation are the same string. For example, "archers_grace_started" gives the id
	 * zenviria_weaponry:archers_grace_started. Names may use only lowercase letters, digits,
	 * underscores, dots, dashes and slashes. A bad name in the first argument fails as soon as
	 * this class loads. A bad path inside the supplier fails only when the registry event runs.
	 * Registering the same name twice in this register is rejected, so each new entry needs a
	 * fresh name. Every id also needs a matching key in the mod's sounds.json, or playing it finds
	 * no sound files.
	 */
	public static final RegistryObject<SoundEvent> ARCHERS_GRACE_STARTED = REGISTRY.register("archers_grace_started",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "archers_grace_started")));
	/**
	 * Every register call runs in this class's static initializer, so the first touch of the
	 * class, such as reading REGISTRY to attach it, queues all entries at once. DeferredRegister
	 * refuses new entries once its registry event has fired, so a new sound has to be queued by
	 * then, which a field in this class ensures.
	 */
	public static final RegistryObject<SoundEvent> ARCHERS_GRACE_EXPIRES = REGISTRY.register("archers_grace_expires",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "archers_grace_expires")));
	/**
	 * The names archers_grace, warrior_grace, vigorous_rage and knocked_up each come as a matched
	 * _started and _expires pair. Each half is its own registry entry, so a new pair needs two
	 * register calls and two sounds.json keys.
	 */
	public static final RegistryObject<SoundEvent> WARRIOR_GRACE_STARTED = REGISTRY.register("warrior_grace_started",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "warrior_grace_started")));
	public static final RegistryObject<SoundEvent> WARRIOR_GRACE_EXPIRES = REGISTRY.register("warrior_grace_expires",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "warrior_grace_expires")));
	public static final RegistryObject<SoundEvent> VIGOROUS_RAGE_STARTED = REGISTRY.register("vigorous_rage_started",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "vigorous_rage_started")));
	public static final RegistryObject<SoundEvent> VIGOROUS_RAGE_EXPIRES = REGISTRY.register("vigorous_rage_expires",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "vigorous_rage_expires")));
	/**
	 * knocked_up uses the same two suffixes as the three names above. An id built as name plus
	 * _started or _expires therefore resolves for these four names and for no other name in this
	 * class.
	 */
	public static final RegistryObject<SoundEvent> KNOCKED_UP_STARTED = REGISTRY.register("knocked_up_started",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "knocked_up_started")));
	public static final RegistryObject<SoundEvent> KNOCKED_UP_EXPIRES = REGISTRY.register("knocked_up_expires",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "knocked_up_expires")));
	/**
	 * archers_grace_shoot and warrior_grace_hit share prefixes with the pairs above, but they are
	 * separate ids with no started or expires partner, so removing a pair leaves these two
	 * registered.
	 */
	public static final RegistryObject<SoundEvent> ARCHERS_GRACE_SHOOT = REGISTRY.register("archers_grace_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "archers_grace_shoot")));
	public static final RegistryObject<SoundEvent> WARRIOR_GRACE_HIT = REGISTRY.register("warrior_grace_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "warrior_grace_hit")));
	/**
	 * The gun_system entries are grouped per gun. Pistol and scattergun each have open, closed,
	 * bullet and attachment, while shotgun has open, closed, attachment and shell. Code that
	 * builds a gun_system id from a gun name and a suffix cannot assume all three guns share one
	 * suffix set.
	 */
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_PISTOL_OPEN = REGISTRY.register("gun_system_pistol_open",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_pistol_open")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_PISTOL_CLOSED = REGISTRY.register("gun_system_pistol_closed",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_pistol_closed")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_PISTOL_BULLET = REGISTRY.register("gun_system_pistol_bullet",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_pistol_bullet")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_PISTOL_ATTACHMENT = REGISTRY.register("gun_system_pistol_attachment",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_pistol_attachment")));
	/**
	 * The scattergun set repeats the pistol suffixes one for one, so swapping the gun name maps
	 * gun_system_pistol_bullet to gun_system_scattergun_bullet and finds a registered id.
	 */
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SCATTERGUN_OPEN = REGISTRY.register("gun_system_scattergun_open",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_scattergun_open")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SCATTERGUN_CLOSED = REGISTRY.register("gun_system_scattergun_closed",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_scattergun_closed")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SCATTERGUN_BULLET = REGISTRY.register("gun_system_scattergun_bullet",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_scattergun_bullet")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SCATTERGUN_ATTACHMENT = REGISTRY.register("gun_system_scattergun_attachment",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_scattergun_attachment")));
	/**
	 * The shotgun set has no bullet entry. Building gun_system_shotgun_bullet gives an id that is
	 * not registered here, and gun_system_shotgun_shell takes its place.
	 */
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SHOTGUN_OPEN = REGISTRY.register("gun_system_shotgun_open",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_shotgun_open")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SHOTGUN_CLOSED = REGISTRY.register("gun_system_shotgun_closed",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_shotgun_closed")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SHOTGUN_ATTACHMENT = REGISTRY.register("gun_system_shotgun_attachment",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_shotgun_attachment")));
	public static final RegistryObject<SoundEvent> GUN_SYSTEM_SHOTGUN_SHELL = REGISTRY.register("gun_system_shotgun_shell",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gun_system_shotgun_shell")));
	/**
	 * Each gun also has a five-entry firing set. The pistol set is shoot, after_shoot, empty,
	 * muzzle_shoot and magazine_after_shot. The scattergun and shotgun sets follow after it, each
	 * with its own variants.
	 */
	public static final RegistryObject<SoundEvent> PISTOL_SHOOT = REGISTRY.register("pistol_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pistol_shoot")));
	public static final RegistryObject<SoundEvent> PISTOL_AFTER_SHOOT = REGISTRY.register("pistol_after_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pistol_after_shoot")));
	public static final RegistryObject<SoundEvent> PISTOL_EMPTY = REGISTRY.register("pistol_empty",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pistol_empty")));
	public static final RegistryObject<SoundEvent> PISTOL_MUZZLE_SHOOT = REGISTRY.register("pistol_muzzle_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pistol_muzzle_shoot")));
	/**
	 * This id ends in after_shot, while the scattergun and shotgun entries end in after_shoot. Any
	 * lookup or sounds.json key for this sound must use this exact spelling, since ids match
	 * letter for letter.
	 */
	public static final RegistryObject<SoundEvent> PISTOL_MAGAZINE_AFTER_SHOT = REGISTRY.register("pistol_magazine_after_shot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pistol_magazine_after_shot")));
	/**
	 * The scattergun firing entries come in a different order from the pistol ones. Field order in
	 * this class has no effect on which id a field receives, because only the string passed to
	 * register sets it.
	 */
	public static final RegistryObject<SoundEvent> SCATTERGUN_SHOOT = REGISTRY.register("scattergun_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "scattergun_shoot")));
	public static final RegistryObject<SoundEvent> SCATTERGUN_MUZZLE_SHOOT = REGISTRY.register("scattergun_muzzle_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "scattergun_muzzle_shoot")));
	public static final RegistryObject<SoundEvent> SCATTERGUN_MAGAZINE_AFTER_SHOOT = REGISTRY.register("scattergun_magazine_after_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "scattergun_magazine_after_shoot")));
	public static final RegistryObject<SoundEvent> SCATTERGUN_EMPTY = REGISTRY.register("scattergun_empty",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "scattergun_empty")));
	public static final RegistryObject<SoundEvent> SCATTERGUN_AFTER_SHOOT = REGISTRY.register("scattergun_after_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "scattergun_after_shoot")));
	/**
	 * In the shotgun set, choke_shoot sits where the other two guns have muzzle_shoot. A name
	 * built as shotgun_muzzle_shoot is not registered here.
	 */
	public static final RegistryObject<SoundEvent> SHOTGUN_SHOOT = REGISTRY.register("shotgun_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shotgun_shoot")));
	public static final RegistryObject<SoundEvent> SHOTGUN_MAGAZINE_AFTER_SHOOT = REGISTRY.register("shotgun_magazine_after_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shotgun_magazine_after_shoot")));
	public static final RegistryObject<SoundEvent> SHOTGUN_EMPTY = REGISTRY.register("shotgun_empty",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shotgun_empty")));
	public static final RegistryObject<SoundEvent> SHOTGUN_CHOKE_SHOOT = REGISTRY.register("shotgun_choke_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shotgun_choke_shoot")));
	public static final RegistryObject<SoundEvent> SHOTGUN_AFTER_SHOOT = REGISTRY.register("shotgun_after_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shotgun_after_shoot")));
	/**
	 * From here on, entries mostly stand alone or in small families. The Java constant is the id
	 * in upper case, for example dynamite_igniting becomes DYNAMITE_IGNITING, but that mapping is
	 * only a naming habit, because the string alone sets the id.
	 */
	public static final RegistryObject<SoundEvent> SMOKE_BOMB = REGISTRY.register("smoke_bomb",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "smoke_bomb")));
	public static final RegistryObject<SoundEvent> DYNAMITE_FIRED = REGISTRY.register("dynamite_fired",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "dynamite_fired")));
	public static final RegistryObject<SoundEvent> DYNAMITE_IGNITING = REGISTRY.register("dynamite_igniting",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "dynamite_igniting")));
	public static final RegistryObject<SoundEvent> INCAPABLE_USING = REGISTRY.register("incapable_using",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "incapable_using")));
	public static final RegistryObject<SoundEvent> BONK = REGISTRY.register("bonk",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "bonk")));
	public static final RegistryObject<SoundEvent> BOTTLE_BREAK = REGISTRY.register("bottle_break",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "bottle_break")));
	/**
	 * bullet_drop and shotshell_drop are separate from bullet_hit and bullet_ground further down.
	 * Each bullet-related sound is its own exact id, and none of them stands in for another.
	 */
	public static final RegistryObject<SoundEvent> BULLET_DROP = REGISTRY.register("bullet_drop",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "bullet_drop")));
	public static final RegistryObject<SoundEvent> SHOTSHELL_DROP = REGISTRY.register("shotshell_drop",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shotshell_drop")));
	/**
	 * The broom family is split across the class. broom_hit, broom_throw and broom_return sit
	 * here, while broom_ground and broom_clean sit near the end. Search the whole class before
	 * adding a broom sound, or the new name may clash with one already registered.
	 */
	public static final RegistryObject<SoundEvent> BROOM_HIT = REGISTRY.register("broom_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "broom_hit")));
	public static final RegistryObject<SoundEvent> BROOM_THROW = REGISTRY.register("broom_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "broom_throw")));
	public static final RegistryObject<SoundEvent> BROOM_RETURN = REGISTRY.register("broom_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "broom_return")));
	/**
	 * shuriken and kunai each have ground, hit and throw, with no return entry. A lookup that
	 * appends _return to either name finds nothing in this register.
	 */
	public static final RegistryObject<SoundEvent> SHURIKEN_GROUND = REGISTRY.register("shuriken_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shuriken_ground")));
	public static final RegistryObject<SoundEvent> SHURIKEN_HIT = REGISTRY.register("shuriken_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shuriken_hit")));
	public static final RegistryObject<SoundEvent> SHURIKEN_THROW = REGISTRY.register("shuriken_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "shuriken_throw")));
	public static final RegistryObject<SoundEvent> KUNAI_GROUND = REGISTRY.register("kunai_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "kunai_ground")));
	public static final RegistryObject<SoundEvent> KUNAI_HIT = REGISTRY.register("kunai_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "kunai_hit")));
	public static final RegistryObject<SoundEvent> KUNAI_THROW = REGISTRY.register("kunai_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "kunai_throw")));
	/**
	 * giant_shuriken and pronged_kunai add a return entry to the ground, hit and throw set, giving
	 * four ids per weapon.
	 */
	public static final RegistryObject<SoundEvent> GIANT_SHURIKEN_GROUND = REGISTRY.register("giant_shuriken_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "giant_shuriken_ground")));
	public static final RegistryObject<SoundEvent> GIANT_SHURIKEN_HIT = REGISTRY.register("giant_shuriken_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "giant_shuriken_hit")));
	public static final RegistryObject<SoundEvent> GIANT_SHURIKEN_RETURN = REGISTRY.register("giant_shuriken_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "giant_shuriken_return")));
	public static final RegistryObject<SoundEvent> GIANT_SHURIKEN_THROW = REGISTRY.register("giant_shuriken_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "giant_shuriken_throw")));
	public static final RegistryObject<SoundEvent> PRONGED_KUNAI_GROUND = REGISTRY.register("pronged_kunai_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pronged_kunai_ground")));
	public static final RegistryObject<SoundEvent> PRONGED_KUNAI_HIT = REGISTRY.register("pronged_kunai_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pronged_kunai_hit")));
	public static final RegistryObject<SoundEvent> PRONGED_KUNAI_RETURN = REGISTRY.register("pronged_kunai_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pronged_kunai_return")));
	public static final RegistryObject<SoundEvent> PRONGED_KUNAI_THROW = REGISTRY.register("pronged_kunai_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "pronged_kunai_throw")));
	/**
	 * stake has only ground and hit, with no throw or return id.
	 */
	public static final RegistryObject<SoundEvent> STAKE_GROUND = REGISTRY.register("stake_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "stake_ground")));
	public static final RegistryObject<SoundEvent> STAKE_HIT = REGISTRY.register("stake_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "stake_hit")));
	public static final RegistryObject<SoundEvent> SHARP_STONE_GROUND = REGISTRY.register("sharp_stone_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "sharp_stone_ground")));
	public static final RegistryObject<SoundEvent> SHARP_STONE_HIT = REGISTRY.register("sharp_stone_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "sharp_stone_hit")));
	/**
	 * sharp_stone uses fired where the thrown families use throw, the same word as dynamite_fired
	 * and weapon_fired.
	 */
	public static final RegistryObject<SoundEvent> SHARP_STONE_FIRED = REGISTRY.register("sharp_stone_fired",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "sharp_stone_fired")));
	/**
	 * switch and switch_alt, registered further down, are two unrelated ids. Lookup is exact, so
	 * neither falls back to the other.
	 */
	public static final RegistryObject<SoundEvent> SWITCH = REGISTRY.register("switch",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "switch")));
	public static final RegistryObject<SoundEvent> SCYTHE_DECAPITATION = REGISTRY.register("scythe_decapitation",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "scythe_decapitation")));
	public static final RegistryObject<SoundEvent> DASH = REGISTRY.register("dash",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "dash")));
	/**
	 * katana_slash is a prefix of katana_slash_cut, but registry lookup compares whole ids, so
	 * each needs its own sounds.json key and its own field.
	 */
	public static final RegistryObject<SoundEvent> KATANA_SLASH = REGISTRY.register("katana_slash",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "katana_slash")));
	public static final RegistryObject<SoundEvent> KATANA_SLASH_CUT = REGISTRY.register("katana_slash_cut",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "katana_slash_cut")));
	/**
	 * tessen uses the same open and closed suffixes as the gun_system entries, though these ids
	 * carry no gun_system prefix.
	 */
	public static final RegistryObject<SoundEvent> TESSEN_OPEN = REGISTRY.register("tessen_open",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "tessen_open")));
	public static final RegistryObject<SoundEvent> TESSEN_CLOSED = REGISTRY.register("tessen_closed",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "tessen_closed")));
	/**
	 * empty_sound is a single exact id, distinct from pistol_empty, scattergun_empty and
	 * shotgun_empty. Like every entry, it still needs its own sounds.json key for get() to return
	 * a playable sound.
	 */
	public static final RegistryObject<SoundEvent> EMPTY_SOUND = REGISTRY.register("empty_sound",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "empty_sound")));
	public static final RegistryObject<SoundEvent> BULLET_HIT = REGISTRY.register("bullet_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "bullet_hit")));
	/**
	 * axe has the four-suffix set ground, hit, return and throw. The same set appears for cleaver,
	 * ring, royal_spear, spear and royal_axe, so these names can share one id-building pattern.
	 */
	public static final RegistryObject<SoundEvent> AXE_GROUND = REGISTRY.register("axe_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "axe_ground")));
	public static final RegistryObject<SoundEvent> AXE_HIT = REGISTRY.register("axe_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "axe_hit")));
	public static final RegistryObject<SoundEvent> AXE_RETURN = REGISTRY.register("axe_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "axe_return")));
	public static final RegistryObject<SoundEvent> AXE_THROW = REGISTRY.register("axe_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "axe_throw")));
	public static final RegistryObject<SoundEvent> CLEAVER_GROUND = REGISTRY.register("cleaver_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "cleaver_ground")));
	public static final RegistryObject<SoundEvent> CLEAVER_HIT = REGISTRY.register("cleaver_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "cleaver_hit")));
	public static final RegistryObject<SoundEvent> CLEAVER_RETURN = REGISTRY.register("cleaver_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "cleaver_return")));
	public static final RegistryObject<SoundEvent> CLEAVER_THROW = REGISTRY.register("cleaver_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "cleaver_throw")));
	public static final RegistryObject<SoundEvent> HAMMER_SLAM = REGISTRY.register("hammer_slam",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "hammer_slam")));
	/**
	 * hunters_boomerang has four entries, but the bare id hunters_boomerang takes the place that
	 * return holds in the axe set. Appending _return to hunters_boomerang gives an id that is not
	 * registered here.
	 */
	public static final RegistryObject<SoundEvent> HUNTERS_BOOMERANG_GROUND = REGISTRY.register("hunters_boomerang_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "hunters_boomerang_ground")));
	public static final RegistryObject<SoundEvent> HUNTERS_BOOMERANG_HIT = REGISTRY.register("hunters_boomerang_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "hunters_boomerang_hit")));
	public static final RegistryObject<SoundEvent> HUNTERS_BOOMERANG = REGISTRY.register("hunters_boomerang",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "hunters_boomerang")));
	public static final RegistryObject<SoundEvent> HUNTERS_BOOMERANG_THROW = REGISTRY.register("hunters_boomerang_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "hunters_boomerang_throw")));
	public static final RegistryObject<SoundEvent> RING_GROUND = REGISTRY.register("ring_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "ring_ground")));
	public static final RegistryObject<SoundEvent> RING_HIT = REGISTRY.register("ring_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "ring_hit")));
	public static final RegistryObject<SoundEvent> RING_RETURN = REGISTRY.register("ring_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "ring_return")));
	public static final RegistryObject<SoundEvent> RING_THROW = REGISTRY.register("ring_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "ring_throw")));
	public static final RegistryObject<SoundEvent> ROYAL_SPEAR_GROUND = REGISTRY.register("royal_spear_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_spear_ground")));
	public static final RegistryObject<SoundEvent> ROYAL_SPEAR_HIT = REGISTRY.register("royal_spear_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_spear_hit")));
	public static final RegistryObject<SoundEvent> ROYAL_SPEAR_RETURN = REGISTRY.register("royal_spear_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_spear_return")));
	public static final RegistryObject<SoundEvent> ROYAL_SPEAR_THROW = REGISTRY.register("royal_spear_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_spear_throw")));
	/**
	 * spear lists hit before ground, unlike the other throw families. This changes nothing, since
	 * each id comes only from its own string.
	 */
	public static final RegistryObject<SoundEvent> SPEAR_HIT = REGISTRY.register("spear_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "spear_hit")));
	public static final RegistryObject<SoundEvent> SPEAR_GROUND = REGISTRY.register("spear_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "spear_ground")));
	public static final RegistryObject<SoundEvent> SPEAR_RETURN = REGISTRY.register("spear_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "spear_return")));
	public static final RegistryObject<SoundEvent> SPEAR_THROW = REGISTRY.register("spear_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "spear_throw")));
	public static final RegistryObject<SoundEvent> SWITCH_ALT = REGISTRY.register("switch_alt",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "switch_alt")));
	/**
	 * swoosh_air and thin_swoosh_air are separate ids. The thin_ prefix makes a distinct name, not
	 * a variant of the first entry.
	 */
	public static final RegistryObject<SoundEvent> SWOOSH_AIR = REGISTRY.register("swoosh_air",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "swoosh_air")));
	public static final RegistryObject<SoundEvent> THIN_SWOOSH_AIR = REGISTRY.register("thin_swoosh_air",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "thin_swoosh_air")));
	public static final RegistryObject<SoundEvent> WEAPON_FIRED = REGISTRY.register("weapon_fired",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "weapon_fired")));
	/**
	 * Melee hit sounds follow a weapon_hit form, for example whip_hit, bokken_hit, nunchaku_hit
	 * and war_pick_hit here, with gauntlet_hit further down.
	 */
	public static final RegistryObject<SoundEvent> WHIP_HIT = REGISTRY.register("whip_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "whip_hit")));
	public static final RegistryObject<SoundEvent> BOKKEN_HIT = REGISTRY.register("bokken_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "bokken_hit")));
	public static final RegistryObject<SoundEvent> NUNCHAKU_HIT = REGISTRY.register("nunchaku_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "nunchaku_hit")));
	public static final RegistryObject<SoundEvent> WAR_PICK_HIT = REGISTRY.register("war_pick_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "war_pick_hit")));
	/**
	 * slingshot has load and shoot, a pair unlike both the gun firing sets and the throw families.
	 */
	public static final RegistryObject<SoundEvent> SLINGSHOT_LOAD = REGISTRY.register("slingshot_load",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "slingshot_load")));
	public static final RegistryObject<SoundEvent> SLINGSHOT_SHOOT = REGISTRY.register("slingshot_shoot",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "slingshot_shoot")));
	public static final RegistryObject<SoundEvent> BULLET_GROUND = REGISTRY.register("bullet_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "bullet_ground")));
	public static final RegistryObject<SoundEvent> BROOM_GROUND = REGISTRY.register("broom_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "broom_ground")));
	public static final RegistryObject<SoundEvent> GAUNTLET_HIT = REGISTRY.register("gauntlet_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "gauntlet_hit")));
	/**
	 * nunchaku_chain is registered apart from nunchaku_hit above, so both nunchaku ids exist and
	 * each needs its own sounds.json key.
	 */
	public static final RegistryObject<SoundEvent> NUNCHAKU_CHAIN = REGISTRY.register("nunchaku_chain",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "nunchaku_chain")));
	/**
	 * royal_axe has the same four suffixes as axe, plus a fifth entry, royal_axe_thunder, so it
	 * registers five ids in all.
	 */
	public static final RegistryObject<SoundEvent> ROYAL_AXE_GROUND = REGISTRY.register("royal_axe_ground",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_axe_ground")));
	public static final RegistryObject<SoundEvent> ROYAL_AXE_HIT = REGISTRY.register("royal_axe_hit",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_axe_hit")));
	public static final RegistryObject<SoundEvent> ROYAL_AXE_RETURN = REGISTRY.register("royal_axe_return",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_axe_return")));
	public static final RegistryObject<SoundEvent> ROYAL_AXE_THROW = REGISTRY.register("royal_axe_throw",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_axe_throw")));
	public static final RegistryObject<SoundEvent> ROYAL_AXE_THUNDER = REGISTRY.register("royal_axe_thunder",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "royal_axe_thunder")));
	/**
	 * broom_clean completes the broom family begun with broom_hit. A new entry appended after it
	 * behaves the same as one placed anywhere else in the class, provided its name is unused.
	 */
	public static final RegistryObject<SoundEvent> BROOM_CLEAN = REGISTRY.register("broom_clean",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_weaponry", "broom_clean")));
}
