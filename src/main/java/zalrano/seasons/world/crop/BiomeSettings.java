/*
 * Holds per-biome, per-season climate and snow settings as one section of the shared crop
 * template. The constructor installs default values and locks the base. alterationOpportunity then
 * overwrites temperature and the two melt chances for each biome and season, working from the
 * biome's base temperature. getBiomes builds the biome list once and fills biomeRedirects, which
 * folds inherited biomes onto the biome they finally inherit from. getSettings uses that map to
 * pick the settings for any biome object.
 */
package zalrano.seasons.world.crop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.minecraft.world.biome.BiomeGenBase;

import zalrano.partial.launch.PMLMain;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.util.copies.CloneableMap;

public class BiomeSettings extends CropManagerBase.CropSection<BiomeGenBase, Season, Void>
{
	public static void register()
	{
		SeasonsMod.cropTemplate.addSection(new BiomeSettings(SeasonsMod.cropTemplate));
	}
	public static final class Seasons_UnknownBiomeException extends RuntimeException
	{
		public Seasons_UnknownBiomeException(BiomeGenBase biome)
		{
			super(biome.field_76791_y+", ID="+biome.field_76756_M+", "+biome.toString());
		}
	}
	public static final CropManagerBase.SectionReference<BiomeGenBase, Season, Void> sectionReference = new CropManagerBase.SectionReference("BiomeSettings");
	
	public static final SettingTag<Number,Number> temperature = new SettingTag<Number,Number>("temperature");
	public static final SettingTag<Boolean,Boolean> UseVanillaTemperatureChanges = new SettingTag<Boolean,Boolean>("UseVanillaTemperatureChanges");
	public static final SettingTag<Boolean,Boolean> snowStackNatural = new SettingTag<Boolean,Boolean>("snowStackNatural");
	public static final SettingTag<Number,Number> snowStackNatural_maxDepth = new SettingTag<Number, Number>("snowStackNatural_maxDepth");
	public static final SettingTag<Boolean,Boolean> snowStackCompress = new SettingTag<Boolean,Boolean>("snowStackCompress");
	public static final SettingTag<Number,Number> snowCrushPlants = new SettingTag<Number,Number>("snowCrushPlants");
	public static final SettingTag<Boolean,Boolean> snowOnLeaves = new SettingTag<Boolean,Boolean>("snowOnLeaves");
	public static final SettingTag<Boolean,Boolean> snowOnPlants = new SettingTag<Boolean,Boolean>("snowOnPlants");
	public static final SettingTag<Boolean,Boolean> snowOnHalfSlabs = new SettingTag<Boolean,Boolean>("snowOnHalfSlabs");
	public static final SettingTag<Boolean,Boolean> snowOnIce = new SettingTag<Boolean,Boolean>("snowOnIce");
	public static final SettingTag<Boolean,Boolean> snowOnGlass = new SettingTag<Boolean,Boolean>("snowOnGlass");
	public static final SettingTag<Boolean,Boolean> snowOnTilledDirt = new SettingTag<Boolean,Boolean>("snowOnTilledDirt");
	public static final SettingTag<Boolean,Boolean> snowOnStairs = new SettingTag<Boolean,Boolean>("snowOnStairs");
	public static final SettingTag<Number,Number> snowMeltAttempt = new SettingTag<Number,Number>("snowMeltAttempt");
	public static final SettingTag<Number,Number> iceMeltAttempt = new SettingTag<Number,Number>("iceMeltAttempt");
	private BiomeSettings(CropManagerBase manager)
	{
		// CropSection is an inner class of CropManagerBase, so the outer manager instance is
		// supplied explicitly for the super call.
		manager.super(sectionReference);
		CropSettings settings = base;
		settings.addComponentToBase(temperature, true, new CropComponentNumber(0.0));
		settings.addComponentToBase(UseVanillaTemperatureChanges, true, new CropComponentBoolean(false));
		settings.addComponentToBase(snowStackNatural, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowStackNatural_maxDepth, true, new CropComponentNumber(28));
		settings.addComponentToBase(snowStackCompress, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowCrushPlants, true, new CropComponentNumber(1));
		settings.addComponentToBase(snowOnLeaves, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowOnPlants, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowOnHalfSlabs, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowOnIce, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowOnGlass, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowOnTilledDirt, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowOnStairs, true, new CropComponentBoolean(true));
		settings.addComponentToBase(snowMeltAttempt, true, new CropComponentNumber(0));
		settings.addComponentToBase(iceMeltAttempt, true, new CropComponentNumber(0));
		// Locking comes after the last addComponentToBase, so any new setting tag needs its
		// default added above this line.
		settings.lock();
	}
	@Override
	public CropSettings getSettings(Void crop, BiomeGenBase first, Season second)
	{
		if(first == null)return null;
		try{
			// Biomes seen during getBiomes are found here directly under the biome they resolve
			// to.
			BiomeGenBase redirected = this.biomeRedirects.get(first);
			if(redirected == null)
			{
				// Falls back to the registry array, indexed by the biome's ID, to find the
				// registered object for that ID.
				BiomeGenBase expected = BiomeGenBase.func_150565_n()[first.field_76756_M];
				if(expected == null)return null;
				// The registered object itself, with no redirect entry, yields no settings.
				if(first.equals(expected))return null;
				// A separate object that shares both ID and name with the registered biome borrows
				// that biome's redirect.
				if(expected.field_76791_y.equals(first.field_76791_y))//same ID and name, but a different object
				{
					redirected = this.biomeRedirects.get(expected);
				}
			}
			// Settings are nested maps keyed crop, then biome, then season; since the crop type is
			// Void, the crop key is null here.
			return (CropSettings) ((CloneableMap) ((CloneableMap) section.get(crop)).get(redirected)).get(second);
		} catch(Throwable e){
			return null;
		}
	}
	@Override
	protected Iterator<Void> getCrops()
	{
		// The crop dimension is Void, so there are no crops to iterate.
		return null;
	}
	@Override
	protected String getSubfileForConfigurations(Void crop)
	{
		return "settings";
	}
	/**
	 * Maps each biome on an inheritance trace to the last biome reached; getBiomes fills it.
	 */
	public static final HashMap<BiomeGenBase, BiomeGenBase> biomeRedirects = new HashMap<BiomeGenBase, BiomeGenBase>();
	private static ArrayList biomes;
	/**
	 * Built on the first call and cached in the static field. A biome inherited by others appears
	 * several times: if A inherits from B, A's trace [A, B] adds B, and B's own trace [B] adds B
	 * again.
	 */
	public static Iterator<BiomeGenBase> getBiomes()
	{
		if(biomes == null)
		{
			// The list is built in this local copy and published to the static field only once it
			// is complete.
			ArrayList<BiomeGenBase> biomes = new ArrayList();
			for(BiomeGenBase each : BiomeGenBase.func_150565_n())
			{
				if(each != null)
				{
					ArrayList<BiomeGenBase> trace = new ArrayList();
					BiomeGenBase redirect = processBiome(each, trace);
					biomes.add(redirect);
					//every biome along the inheritance trace maps to the final one
					for(BiomeGenBase eachInTrace : trace)
					{
						biomeRedirects.put(eachInTrace, redirect);
					}
				}
			}
			biomes.trimToSize();
			BiomeSettings.biomes = biomes;
		}
		return BiomeSettings.biomes.iterator();
	}
	private static BiomeGenBase processBiome(BiomeGenBase biome, ArrayList<BiomeGenBase> tracing)
	{
		// The biome is added before any check, so the returned biome is always the last entry in
		// the trace.
		tracing.add(biome);
		Class BOPInheritedBiomeClass;
		try{
			// The inherited-biome class is looked up reflectively so this runs whether or not that
			// class is present; a failed lookup leaves it null.
			BOPInheritedBiomeClass = PMLMain.reflectHelper.getClass("biomesoplenty.api.biome.BOPInheritedBiome", CropManagerBase.class.getClassLoader());
		}catch(Throwable e){
			BOPInheritedBiomeClass = null;
		}
		if(BOPInheritedBiomeClass != null && BOPInheritedBiomeClass.isAssignableFrom(biome.getClass()))
		{
			try{
				BiomeGenBase inherited = (BiomeGenBase) PMLMain.reflectHelper.getFieldValue_instance("biomesoplenty.api.biome.BOPInheritedBiome", "inheritedBiome", biome);
				if(inherited == null)
				{
					return biome;
				}else{
					return processBiome(inherited, tracing);
				}
			}catch(Throwable e)
			{
				//lookup failed; treat it as a plain biome
			}
		}
		
		return biome;
	}
	@Override
	protected Iterator<BiomeGenBase> getFirsts()
	{
		return getBiomes();
	}
	@Override
	protected String getStringNameForSaves_First(BiomeGenBase biome)
	{
		return CropManagerBase.getStringNameForSaves_Biome(biome);
	}
	@Override
	protected Iterator<Season> getSeconds()
	{
		return CropManagerBase.getSeasons();
	}
	@Override
	protected String getStringNameForSaves_Second(Season season)
	{
		return CropManagerBase.getStringNameForSaves_Season(season);
	}
	@Override
	protected boolean needsAlterationOpportunity()
	{
		return true;
	}
	@Override
	protected void alterationOpportunity(Void crop, BiomeGenBase first, Season second, CropSettings settings, boolean isClientOnly)
	{
		// Example: base temperature 0.8 in Summer gives 0.8808, a snow melt chance of about 0.3248
		// and an ice melt chance of about 0.1055.
		float temp = getDefaultSeasonalTemperature(first, second);
		settings.getComponent(temperature).setValue(temp);
		settings.getComponent(this.snowMeltAttempt).setValue(BiomeSettings.getDefaultSnowMeltChance(temp));
		settings.getComponent(this.iceMeltAttempt).setValue(BiomeSettings.getDefaultIceMeltChance(temp));
	}
	public static final float getDefaultSeasonalTemperature(BiomeGenBase biome, Season season)
	{
		float normal = biome.field_76750_F;
		// Example: base temperature 0.8 in Winter gives 0.1496, just under the 0.15 melt
		// threshold, so both melt chances are 0. A null season throws NullPointerException at the
		// switch.
		switch(season)
		{
		case Spring:
			return normal * 0.751F;
		case Summer:
			return normal * 1.101F;
		case Autumn:
			return normal * 0.726F;
		case Winter:
			return normal * 0.187F;
		default:
			throw new RuntimeException();
		}
	}
	public static final double getDefaultSnowMeltChance(float temperature)
	{
		// Below 0.15 there is no melting. Above it the chance rises linearly, reaching 1/3 at 0.9
		// with no upper cap; for example, 2.0 gives (1.85/0.75)/3 ≈ 0.822.
		if(temperature < 0.15f)return 0.0;
		temperature -= 0.15;
		return (1.0/3) * (temperature/0.75);
	}
	public static final double getDefaultIceMeltChance(float temp)
	{
		// Squaring keeps the ice chance below the snow chance whenever the snow chance is below 1.
		double snow = getDefaultSnowMeltChance(temp);
		return snow*snow;
	}
	public static final float getDefaultSeasonalMoisture(BiomeGenBase biome, String season)
	{
		// The value comes straight from the biome and does not change with the season.
		return biome.field_76751_G;
	}
}
