/*
 * Registers a snow section with the shared crop template and fills its base settings with defaults
 * and JSON loaders, one per tag. Each addComponentToBase call pairs a SettingTag with a component
 * whose loadComponent turns a JSON value into a Pair. The Pair holds either the loaded value or a
 * CropErrorNote. The section has no crops of its own and takes its configuration from the
 * "SnowSettings" subfile.
 */
package zalrano.seasons.world.crop;

import java.util.Iterator;

import net.minecraft.world.biome.BiomeGenBase;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonPrimitive;
import zalrano.util.misc.Pair;

public class SnowSettings extends CropManagerBase.DefaultCropSectionBase<Void> { /**
	 * This controls some default settings for the snow system.
	 */
	public static void register(){SeasonsMod.cropTemplate.addSection(new SnowSettings(SeasonsMod.cropTemplate));}
	/**
	 * Returns no crop iterator; the crop type of this section is Void.
	 */
	@Override protected Iterator<Void> getCrops() {return null;}
	/**
	 * Every crop value, including null, maps to the same subfile name.
	 */
	@Override protected String getSubfileForConfigurations(Void crop){return "SnowSettings";}
	public static final CropManagerBase.SectionReference<Season,BiomeGenBase,Void> sectionReference = new CropManagerBase.SectionReference<Season,BiomeGenBase,Void>("SnowSettings");
	private SnowSettings(CropManagerBase manager) {
		// This is a qualified superclass constructor call, which makes the given manager the
		// enclosing instance of the inner DefaultCropSectionBase.
		manager.super(sectionReference);

		// The tags used below are declared later in the class. Static initialization finishes
		// before register can run this constructor, so none of them is null here.
		CropSettings settings = this.base;
		settings.addComponentToBase(PlacementLogicType, false, new CropComponentNumber(3){
			@Override protected Pair<Number,CropErrorNote> loadComponent(Number previous, JsonElement json){
				if(json.isJsonPrimitive()){
					JsonPrimitive primitive = json.getAsJsonPrimitive();
					if(primitive.isNumber()){
						try{
							// byteValueExact throws for a fraction or for anything outside -128 to
							// 127. So 7 loads as 7, while 2.5 or 200 produce the bounds error
							// below.
							byte value = primitive.getAsBigDecimal().byteValueExact();
							return new Pair<Number, CropErrorNote>(value, null);
						}
						catch(ArithmeticException e){
							return new Pair<Number, CropErrorNote>(null, new CropErrorNote("json wasn't a whole number within acceptable bounds",false));
						}
					}
				}
				return new Pair<Number, CropErrorNote>(null, new CropErrorNote("json wasn't a Number",false));
			}
		});
		
		settings.addComponentToBase(SnowStacks, true, new CropComponentBoolean(true));
		// The cast applies only to 4, so the default is the int 4*7 = 28.
		settings.addComponentToBase(MaxNaturalStackHeight, true, new CropComponentNumber((byte)4*7){
			@Override protected Pair<Number,CropErrorNote> loadComponent(Number previous, JsonElement json){
				if(json.isJsonPrimitive()){
					JsonPrimitive primitive = json.getAsJsonPrimitive();
					if(primitive.isNumber()){
						try{
							// intValueExact rejects fractions and values beyond the int range. The
							// check below also rejects negatives, so 0 is the smallest accepted
							// height and -1 falls through to the bounds error.
							int value = primitive.getAsBigDecimal().intValueExact();
							if(value > -1)
								return new Pair<Number, CropErrorNote>(value, null);
						}
						catch(ArithmeticException e){
						}
						return new Pair<Number, CropErrorNote>(null, new CropErrorNote("json wasn't a whole number within acceptable bounds",false));
					}
				}
				return new Pair<Number, CropErrorNote>(null, new CropErrorNote("json wasn't a Number",false));
			}
		});
		settings.addComponentToBase(ForceRemoveIfOverNatural, true, new CropComponentBoolean(false));
		
		settings.addComponentToBase(CrushPlantsWhenFull, false, new CropComponentBoolean(true));
		settings.addComponentToBase(CrushPlantsWhenNotFull, false, new CropComponentBoolean(false));

		settings.addComponentToBase(OnPlants, true, new CropComponentBoolean(true));
		settings.addComponentToBase(OnHalfSlabs, true, new CropComponentBoolean(true));
		settings.addComponentToBase(OnIce, true, new CropComponentBoolean(true));
		settings.addComponentToBase(OnGlass, true, new CropComponentBoolean(true));
		settings.addComponentToBase(OnTilledDirt, true, new CropComponentBoolean(true));
		settings.addComponentToBase(OnStairs, true, new CropComponentBoolean(true));
		
		
		settings.addComponentToBase(BaseMeltAttemptChance, false, new CropComponentNumber(1d/3d){
			@Override protected Pair<Number,CropErrorNote> loadComponent(Number previous, JsonElement json){
				if(json.isJsonPrimitive()){
					JsonPrimitive primitive = json.getAsJsonPrimitive();
					if(primitive.isNumber()){
						// signum is -1 only for negative numbers, so 0 and 0.5 pass while -0.1 is
						// refused.
						if(primitive.getAsBigDecimal().signum() != -1){//positive or zero
							// The JSON number is returned as it is, not narrowed, so fractions
							// such as the 1/3 default are kept.
							return new Pair<Number, CropErrorNote>(primitive.getAsNumber(), null);
						}
						return new Pair<Number, CropErrorNote>(null, new CropErrorNote("json wasn't a non-negative Number",false));
					}
				}
				return new Pair<Number, CropErrorNote>(null, new CropErrorNote("json wasn't a Number",false));
			}
		});

		settings.lock();
	}

	public static final SettingTag<Number,Number> PlacementLogicType = new SettingTag<Number,Number>("PlacementLogicType");
	public static final SettingTag<Boolean,Boolean> SnowStacks = new SettingTag<Boolean,Boolean>("SnowStacks");
	public static final SettingTag<Number,Number> MaxNaturalStackHeight = new SettingTag<Number,Number>("MaxNaturalStackHeight");
	public static final SettingTag<Boolean,Boolean> ForceRemoveIfOverNatural = new SettingTag<Boolean,Boolean>("ForceRemoveIfOverNatural");

	public static final SettingTag<Boolean,Boolean> CrushPlantsWhenFull = new SettingTag<Boolean,Boolean>("CrushPlantsWhenFull");
	public static final SettingTag<Boolean,Boolean> CrushPlantsWhenNotFull = new SettingTag<Boolean,Boolean>("CrushPlantsWhenNotFull");

	public static final SettingTag<Boolean,Boolean> OnPlants = new SettingTag<Boolean,Boolean>("OnPlants");
	public static final SettingTag<Boolean,Boolean> OnHalfSlabs = new SettingTag<Boolean,Boolean>("OnHalfSlabs");
	public static final SettingTag<Boolean,Boolean> OnIce = new SettingTag<Boolean,Boolean>("OnIce");
	public static final SettingTag<Boolean,Boolean> OnGlass = new SettingTag<Boolean,Boolean>("OnGlass");
	public static final SettingTag<Boolean,Boolean> OnTilledDirt = new SettingTag<Boolean,Boolean>("OnTilledDirt");
	public static final SettingTag<Boolean,Boolean> OnStairs = new SettingTag<Boolean,Boolean>("OnStairs");
	
	public static final SettingTag<Number,Number> BaseMeltAttemptChance = new SettingTag<Number,Number>("BaseMeltAttemptChance");

}
