/*
 * Holds one world's season settings as three named sections of a JSON-backed map (constant
 * globals, per-season settings and internal bookkeeping), plus a crop manager, and runs the season
 * logic on each tick. onTick first decides whether a day boundary has passed and bumps the day
 * counter. It then folds that counter into the right season using the configured season lengths,
 * forces rain or storms if the season asks for it, and finally asks the parent root to update
 * clients. Crop data must be set through loadCrops or setCrops before the biome lookups run,
 * because those lookups read the crop manager whenever seasons are known and the current season is
 * an actual one.
 */
package zalrano.seasons.world2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.fml.common.FMLCommonHandler;

import zalrano.seasons.Configurables;
import zalrano.seasons.PacketHandler;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.world.SeasonsNBT;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.multijson.MultiJsonContainer;
import zalrano.util.multijson.MultiJsonMap_Static;
import zalrano.util.multijson.MultiJsonPrimitive_Boolean;
import zalrano.util.multijson.MultiJsonPrimitive_Enum;
import zalrano.util.multijson.MultiJsonPrimitive_Number;

/**
 * The public section fields must point at the same objects that are registered as components; the
 * constructor and clone keep the two in step.
 */
public class WorldlySettings extends MultiJsonMap_Static<WorldlySettings> {
	public WorldlyConstantSettings globals = new WorldlyConstantSettings();
	public WorldlySeasonalSettings seasonals = new WorldlySeasonalSettings();
	public WorldlyInternalSettings internals = new WorldlyInternalSettings();
	/**
	 * These keys register the three sections, and clone uses them to look the sections up again.
	 */
	private ElementName<WorldlyConstantSettings> globals_name = new ElementName<>("globals");
	private ElementName<WorldlySeasonalSettings> seasonals_name = new ElementName<>("seasonal");
	private ElementName<WorldlyInternalSettings> internals_name = new ElementName<>("internals");
	/**
	 * Stays null until loadCrops or setCrops runs; getClientCrops, getBiomeCropSettings and
	 * getNewTemp read it without a null check.
	 */
	protected CropManagerBase crops;

	public WorldlySettings() {
		this.addGeneral(this.seasonals_name, this.seasonals);
		this.addGeneral(this.globals_name, this.globals);
		this.addGeneral(this.internals_name, this.internals);
		// close is called only after all three sections are added, so clone can find all three
		// keys.
		super.close();
	}

	@Override
	protected WorldlySettings clone(MultiJsonContainer newParent, boolean includingServer) {
		WorldlySettings clone = super.clone(newParent, includingServer);
		// After super.clone, the fields are re-read from the clone by key so they refer to the
		// clone's own components.
		clone.globals = clone.getComponent(this.globals_name);
		clone.seasonals = clone.getComponent(this.seasonals_name);
		clone.internals = clone.getComponent(this.internals_name);
		// The crop manager is cloned separately; a null manager stays null in the clone.
		if (this.crops != null) {
			clone.crops = this.crops.clone();
		}
		return clone;
	}

	public void onTick(World world) {
		// The order matters: the day is advanced and folded into a season before weather is forced
		// for that season and before clients are updated.
		this.checkTransitions(world);
		this.checkWeather(world);
		this.checkDataTransfer(world);
	}

	/**
	 * Records the current time in lastWorldTime on every call, so the next call can tell a
	 * one-step advance from a jump. The haslastdaypassed flag is cleared at night and set during
	 * the day.
	 */
	private boolean timeToChangeDay(World world) {
		long time = world.func_72820_D();
		MultiJsonPrimitive_Boolean haslastdaypassed = this.internals.haslastdaypassed;
		int DayTransition_hour = this.globals.DayTransition_hour.getCurrentData().intValue();
		int DayTransition_minute = this.globals.DayTransition_minute.getCurrentData().intValue();
		MultiJsonPrimitive_Number lastWorldTime = this.internals.lastWorldTime;
		// Entering night clears the flag, which lets a later jump to morning count once.
		if (this.isTimeatNight(time) && haslastdaypassed.getCurrentData()) {
			haslastdaypassed.setData(false);
		}
		// a time jump to morning counts as a day change when the transition time lies in the night
		if (SeasonsMod.isTime(6, 0, world) && lastWorldTime.getCurrentData().intValue() != time - 1L && this.isTimeatNight(DayTransition_hour, DayTransition_minute) && !haslastdaypassed.getCurrentData()) {
			// Returning here skips setting the flag. The next daytime call sets it, which blocks
			// this branch until night clears the flag again.
			lastWorldTime.setData(time);
			return true;
		}
		if (!this.isTimeatNight(time) && !haslastdaypassed.getCurrentData()) {
			haslastdaypassed.setData(true);
		}
		if (SeasonsMod.isTime(DayTransition_hour, DayTransition_minute, world)) {
			lastWorldTime.setData(time);
			return true;
		}
		lastWorldTime.setData(time);
		return false;
	}

	/**
	 * A day is 24000 units, and values below 6000 or above 18000 count as night. For example,
	 * 30000 gives 6000, which is day, and 43000 gives 19000, which is night.
	 */
	private boolean isTimeatNight(long time) {
		long daytime = time % 24000L;
		if (daytime < 6000) return true;
		if (daytime > 18000) return true;
		return false;
	}

	/**
	 * Hour and minute form of the night test: hours 0 to 5, hours 19 and later, and exactly 18:00
	 * count as night; 6:00 and 18:01 count as day.
	 */
	private boolean isTimeatNight(int hour, int minute) {
		if (hour < 6) return true;
		if (hour > 18) return true;
		if (hour == 18 && minute == 0) return true;
		return false;
	}

	/**
	 * NoSeason never changes, and neither does a season whose length is -1, which marks it as
	 * endless. Otherwise a change is due once the day reaches the season's length; with length 10,
	 * that is day 10.
	 */
	private boolean shouldChangeSeason(MultiJsonPrimitive_Number currentDay) {
		Season season = this.globals.currentSeason.getCurrentData();
		if (season == Season.NoSeason) {
			return false;
		}
		int currentLength = this.seasonals.getSettings(season).length.getCurrentData().intValue();
		if (currentLength == -1) return false;
		return currentLength <= currentDay.getCurrentData().intValue();
	}

	/**
	 * Runs the same day-to-season fold as each tick does, without advancing the day.
	 */
	public void verifyDay_switchSeasonsIfNeeded(World world) {
		this.authenticateDayInSeasons_actual(world);
	}

	/**
	 * currentDay counts days into the current season. Once it reaches that season's length, the
	 * day is reduced and the season moved forward, and on the server, players are notified if the
	 * new season shows an overlay.
	 */
	private void authenticateDayInSeasons_actual(World world) {
		MultiJsonPrimitive_Number currentDay = this.globals.currentDay;
		if (currentDay.getCurrentData() == null) {
			System.out.println("Seasons about to crash on null world day. world = " + world + ',' + Thread.currentThread());
		}
		if (this.shouldChangeSeason(currentDay)) {
			int day = currentDay.getCurrentData().intValue();
			int originalDay = day;
			int seasonCount = Season.getActualSeasons().length;
			int lengths[] = new int[seasonCount];
			MultiJsonPrimitive_Enum<Season> season = this.globals.currentSeason;
			Season currentSeason = season.getCurrentData();
			Season originalSeason = currentSeason;
			Season eachSeason = Season.getActualSeasons()[0];
			boolean infiniteSeason = false;
			long yearLength = 0;
			// lengths is filled starting at the first actual season and following getNextSeason,
			// then read back through getSeasonsNumberForIndexing, so those two orders have to
			// agree.
			for (int c = 0; c < seasonCount; ++c) {
				lengths[c] = this.seasonals.getSettings(eachSeason).length.getCurrentData().intValue();
				if (lengths[c] == -1) {
					infiniteSeason = true;
				}
				yearLength += lengths[c];
				eachSeason = eachSeason.getNextSeason();
			}
			// walk forward through the seasons until the day fits into the current one
			if (!infiniteSeason) {
				// With lengths 10,10,10,10 and day 25, the year is 40 and the day stays 25. It
				// then steps 25 -> 15 -> 5, moving two seasons and ending on day 5. Day 45 becomes
				// 5 and stays in the same season, a whole year on.
				day = (int) (day % yearLength);
				int nextLength = lengths[currentSeason.getSeasonsNumberForIndexing()];
				while (day >= nextLength) {
					day -= nextLength;
					currentSeason = currentSeason.getNextSeason();
					nextLength = lengths[currentSeason.getSeasonsNumberForIndexing()];
				}
			} else {
				// With an endless season in the year, the day is stepped forward at least once and
				// the walk stops on reaching a season of length -1. For example, with lengths 10
				// and -1 and day 12 in the first season, the walk ends on day 2 of the endless
				// season.
				int nextLength = lengths[currentSeason.getSeasonsNumberForIndexing()];
				do {
					day -= nextLength;
					currentSeason = currentSeason.getNextSeason();
					nextLength = lengths[currentSeason.getSeasonsNumberForIndexing()];
				} while (day >= nextLength && nextLength != -1);
			}
			// Only values that changed are written back.
			if (day != originalDay) {
				currentDay.setData(day);
			}
			if (currentSeason != originalSeason) {
				season.setData(currentSeason);
				// The overlay packet is sent only on the server side, and the season number is
				// sent plus one.
				if (FMLCommonHandler.instance().getEffectiveSide().isServer()) {
					WorldlyIndividualSeasonSettings settings = this.seasonals.getSettings(currentSeason);
					if (settings.displayOverlay.getCurrentData()) {
						int length = settings.overlayDuration.getSmallInteger_weightedRounding();
						for (EntityPlayer player : world.field_73010_i) {
							try {
								PacketHandler.sendAfflictionPacket((byte) (currentSeason.getSeasonNumber() + 1), length, (EntityPlayerMP) player);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	private void checkTransitions(World world) {
		MultiJsonPrimitive_Number currentDay = this.globals.currentDay;
		if (this.timeToChangeDay(world)) {
			// Adds one day when a boundary is detected; the fold below runs on every tick
			// regardless.
			currentDay.setData(currentDay.getCurrentData().intValue() + 1);
			System.err.println("Seasons: day advancement: " + world.field_73011_w.func_177502_q() + ' ' + world.func_72820_D());
		}
		this.authenticateDayInSeasons_actual(world);
	}

	private void checkWeather(World world) {
		// Weather is not forced when there is no actual season. The flags only switch rain or
		// storms on; this method never turns them off.
		Season season = this.globals.currentSeason.getEnumValue_randomizeIfEmpty();
		if (!season.isActualSeason()) return;
		WorldlyIndividualSeasonSettings settings = this.seasonals.getSettings(season);
		if (settings.alwaysRaining.getCurrentData()) {
			world.func_72912_H().func_76084_b(true);
		}
		if (settings.alwaysStorming.getCurrentData()) {
			world.func_72912_H().func_76069_a(true);
		}
	}

	private void checkDataTransfer(World world) {
		// getParent casts the parent, so this object must sit under a WorldSettingRoot.
		this.getParent().updateClients(world);
	}

	public Season getCurrentSeason() {
		return this.globals.currentSeason.getEnumValue_randomizeIfEmpty();
	}

	@Override
	public WorldSettingRoot getParent() {
		return (WorldSettingRoot) super.getParent();
	}

	public boolean knownSeasons() {
		// The crop lookups use crop data only while this internal flag is true.
		return this.internals.seasonsConnected.getCurrentData();
	}

	public JsonObject getClientCrops() {
		return this.crops.getClientJson();
	}

	/**
	 * Returns null when seasons are unknown or not actual. If the biome has no entry, the biome
	 * and every known biome are written to the error stream, and then the method throws.
	 */
	public CropSettings getBiomeCropSettings(BiomeGenBase biome) {
		Season season = this.getCurrentSeason();
		if (this.knownSeasons() && season.isActualSeason()) {
			CropSettings settings = this.crops.getCropSection(BiomeSettings.sectionReference).getSettings(null, biome, season);
			if (settings == null) {
				System.err.println("Seasons: failed to get biome settings for biome: " + biome.field_76791_y + ", ID=" + biome.field_76756_M + ", " + biome.toString());
				System.err.println("Seasons: known ending biomes:");
				Iterator<BiomeGenBase> knownBiomes = BiomeSettings.getBiomes();
				while (knownBiomes.hasNext()) {
					BiomeGenBase knownBiome = knownBiomes.next();
					System.err.println("   " + knownBiome.field_76791_y + ", ID=" + knownBiome.field_76756_M + ", " + knownBiome.toString());
				}
				throw new BiomeSettings.Seasons_UnknownBiomeException(biome);
			}
			return settings;
		}
		return null;
	}

	/**
	 * Falls back to the biome's own field when seasons are unknown. With onlySnowInSSP set, it
	 * returns a fixed 0.05 before any crop lookup, so crops are not read in that case.
	 */
	public float getNewTemp(BiomeGenBase biome) {
		Season season = this.getCurrentSeason();
		if (this.knownSeasons() && season.isActualSeason()) {
			if (Configurables.onlySnowInSSP) return 0.05f;
			CropSettings settings = this.crops.getCropSection(BiomeSettings.sectionReference).getSettings(null, biome, season);
			if (settings == null) {
				System.err.println("Seasons: failed to get biome settings for biome: " + biome.field_76791_y + ", ID=" + biome.field_76756_M + ", " + biome.toString());
				System.err.println("Seasons: known ending biomes:");
				Iterator<BiomeGenBase> knownBiomes = BiomeSettings.getBiomes();
				while (knownBiomes.hasNext()) {
					BiomeGenBase knownBiome = knownBiomes.next();
					System.err.println("   " + knownBiome.field_76791_y + ", ID=" + knownBiome.field_76756_M + ", " + knownBiome.toString());
				}
				throw new BiomeSettings.Seasons_UnknownBiomeException(biome);
			}
			return settings.getComponent(BiomeSettings.temperature).getValue().floatValue();
		}
		return biome.field_76750_F;
	}

	/**
	 * Lets only one world-based crop load run at a time on this object; the client branch does not
	 * take the lock.
	 */
	private Object cropLoadLock = new Object();

	/**
	 * With a world, this fetches the base crop manager for that world. When per-dimension crop
	 * settings are on, it loads the dimension's folder into a clone instead of the fetched
	 * instance. Without a world, it builds a client copy from the template. Any failure is printed
	 * and rethrown unchecked.
	 */
	public void loadCrops(World world) {
		if (world != null) {
			synchronized (this.cropLoadLock) {
				try {
					CropManagerBase crops = SeasonsMod.getWorldlyBase(world.func_72912_H().func_76065_j(), world);
					if (Configurables.cropSettings_dimension) {
						crops = crops.clone();
						Path cropdimsave = SeasonsNBT.getSaveDirectory(world).toPath().resolve("SeasonSettings_dimension");
						crops.load(cropdimsave);
					}
					// Assigned only after loading succeeds, so a failed load keeps the previous
					// manager.
					this.crops = crops;
				} catch (Throwable e) {
					e.printStackTrace(System.err);
					throw new RuntimeException(e);
				}
			}
		} else {
			this.crops = SeasonsMod.cropTemplate.extrapolateClient();
		}
	}

	public CropManagerBase getCrops() {
		return this.crops;
	}

	public void sendCropsToAllInWorld(World world) {
		// Sends the client crop JSON as UTF-8 bytes to the world's dimension; this needs crops to
		// be loaded.
		PacketHandler.sendPackettoDimension(PacketHandler.MessageTypeEnum.SeasonCropInfoData, this.getClientCrops().toString().getBytes(StandardCharsets.UTF_8), world);
	}

	public boolean NoSeason() {
		return !this.getCurrentSeason().isActualSeason();
	}

	public double getSeasonalProgress(long totalWorldTime, float f) {
		return 0;
	}

	public void setCrops(CropManagerBase crops) {
		// Can be set only once and throws if a manager is already present, unlike loadCrops, which
		// replaces it.
		if (this.crops != null) throw new IllegalStateException();
		this.crops = crops;
	}
}
