/*
 * Links the seasons crop system to the Terraqueous plant API. formInteraction runs only when that
 * mod is present. It copies the API's tree and plant type and event enums into the static arrays,
 * registers a controller that Terraqueous asks for growth chance multipliers, and adds two
 * crop-settings sections to SeasonsMod.cropTemplate. For a growth event, the controller resolves
 * the world's WorldlySettings and finds the tree or plant section. It then reads the number stored
 * under that event's tag for the current season and the biome at the position. Each section builds
 * one tag per event from the static arrays, so those arrays must be filled before the sections are
 * constructed.
 */
package zalrano.seasons.modinteraction.terraqueous;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.fml.common.Optional;

import scala.actors.threadpool.Arrays;

import dallelin.terraqueous.api.plant.IPlantControl;
import dallelin.terraqueous.api.plant.PlantAPI;
import dallelin.terraqueous.api.plant.PlantAPI.PlacementValue;
import dallelin.terraqueous.api.plant.PlantAPI.PlantEvent;
import dallelin.terraqueous.api.plant.PlantAPI.PlantType;
import dallelin.terraqueous.api.plant.PlantAPI.TreeEvent;
import dallelin.terraqueous.api.plant.PlantAPI.TreeType;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.modinteraction.BaseInteraction;
import zalrano.seasons.world.crop.CropComponentNumber;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropManagerBase.DefaultCropSectionBase;
import zalrano.seasons.world.crop.CropManagerBase.SectionReference;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world.crop.SettingTag;
import zalrano.seasons.world2.WorldlySettings;

/**
 * This doesn't do all the interaction, but some of them. (though not everything)
 */
public class TerraqueousInteraction extends BaseInteraction {
    public static final String terraqueousModId = "Terraqueous";
    /**
     * {@inheritDoc}
     */
    @Override
    @Optional.Method(modid="Terraqueous")
    protected void formInteraction() {
        // The arrays are filled here first, because each section constructor below builds its tag
        // map from treeEvents or plantEvents.
        treeTypes = PlantAPI.TreeType.values();
        treeEvents = PlantAPI.TreeEvent.values();
        plantTypes = PlantAPI.PlantType.values();
        plantEvents = PlantAPI.PlantEvent.values();
        // After this registration, Terraqueous calls the controller's getChanceMuliplier methods
        // for tree and plant growth events.
        PlantAPI.registerPlantController(new SeasonalPlantController());
        SeasonsMod.cropTemplate.addSection(new SeasonalTerraqueousTreeCropSettings(SeasonsMod.cropTemplate));
        SeasonsMod.cropTemplate.addSection(new SeasonalTerraqueousPlantCropSettings(SeasonsMod.cropTemplate));
    }
    
    /**
     * These stay zero-length until formInteraction assigns them.
     */
    public static Enum[] treeTypes = new Enum[0];
    public static Enum[] treeEvents = new Enum[0];
    public static Enum[] plantTypes = new Enum[0];
    public static Enum[] plantEvents = new Enum[0];

    /**
     * Looks up the tree section in the world's crop manager by its shared sectionReference. It
     * asks that section for this tree type's settings in the current season and the given biome,
     * and the caller treats a null result as the neutral multiplier 1.0.
     */
    protected static CropSettings getCropInfo_Tree(Enum<TreeType> crop, WorldlySettings wDat, BiomeGenBase biome) {
        Season season = wDat.getCurrentSeason();
        final CropManagerBase manager = wDat.getCrops();
        return manager.getCropSection(SeasonalTerraqueousTreeCropSettings.sectionReference).getSettings(crop, season, biome);
    }

    protected static CropSettings getCropInfo_Plant(Enum<PlantType> crop, WorldlySettings wDat, BiomeGenBase biome) {
        Season season = wDat.getCurrentSeason();
        final CropManagerBase manager = wDat.getCrops();
        return manager.getCropSection(SeasonalTerraqueousPlantCropSettings.sectionReference).getSettings(crop, season, biome);
    }

    @Optional.Interface(iface="dallelin.terraqueous.api.plant.IPlantControl",modid="Terraqueous")
    private class SeasonalPlantController implements IPlantControl
    {
        /** 
         * The specified tree has managed to survive a growth tick
         */
        @Override
        @Optional.Method(modid="Terraqueous")
    	public double getChanceMuliplier(TreeEvent event, TreeType type, IBlockAccess world, BlockPos pos)
    	{
            WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings((World)world);
            // A world with no season, or whose seasonsConnected flag is false, gets the neutral
            // multiplier 1.0 without any crop lookup.
            if((wDat.getCurrentSeason()==Season.NoSeason)||!wDat.internals.seasonsConnected.getCurrentData().booleanValue())return 1.0;
            BiomeGenBase biome = world.func_180494_b(pos);
            CropSettings cinfo = getCropInfo_Tree(type, wDat, biome);
            if(cinfo==null)return 1.0;
            // The number comes from the component under this event's tag; the section constructor
            // adds each such component to the base with the value 1.0.
            return cinfo.getComponent(SeasonalTerraqueousTreeCropSettings.getTag(event)).getValue().doubleValue();
    	}
    	
        /** 
         * The specified plant has managed to survive a growth tick
         */
    	@Override
    	@Optional.Method(modid="Terraqueous")
    	public double getChanceMuliplier(PlantEvent event, PlantType type, IBlockAccess world, BlockPos pos)
    	{
            WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings((World)world);
            if((wDat.getCurrentSeason()==Season.NoSeason)||!wDat.internals.seasonsConnected.getCurrentData().booleanValue())return 1.0;
            BiomeGenBase biome = world.func_180494_b(pos);
            CropSettings cinfo = getCropInfo_Plant(type, wDat, biome);
            if(cinfo==null)return 1.0;
            return cinfo.getComponent(SeasonalTerraqueousPlantCropSettings.getTag(event)).getValue().doubleValue();
    	}
    	
        /** 
         * A tree/plant has been placed
         */
    	@Override
    	@Optional.Method(modid="Terraqueous")
    	public double getValueMuliplier(PlacementValue placement, IBlockAccess world, BlockPos pos)
    	{
            // Placement values are never scaled: 1.0 is returned for every placement.
            return 1.0d;
    	}
    };
    /**
     * Crop section for tree types, stored under the reference name "Terraquous/Trees". Each
     * TreeType is a crop whose configuration subfile is named by its toString, and each TreeEvent
     * gets its own numeric setting tag.
     */
    private static class SeasonalTerraqueousTreeCropSettings extends DefaultCropSectionBase<Enum<TreeType>>{
        public static final SectionReference<Season, BiomeGenBase, Enum<TreeType>> sectionReference = new SectionReference<Season, BiomeGenBase, Enum<TreeType>>("Terraquous/Trees");
        private static SeasonalTerraqueousTreeCropSettings instance;
        private static Map<Enum<TreeEvent>,SettingTag<Number,Number>> treeEventMap;
        public static SettingTag<Number,Number> getTag(Enum<TreeEvent> event){
            return treeEventMap.get(event);
        }
        protected SeasonalTerraqueousTreeCropSettings(CropManagerBase cropManagerBase) {
            cropManagerBase.super(sectionReference);
            // Only one instance may exist, because the tag map and instance are static; a second
            // construction throws IllegalStateException.
            if(instance!=null)throw new IllegalStateException();
            instance = this;
            init();
            // Every event tag is added to the base settings with the default
            // CropComponentNumber(1.0), and the base is locked only after all tags are in.
            CropSettings settings = base;
            for(SettingTag<Number,Number> eachTag : treeEventMap.values()){
                settings.addComponentToBase(eachTag, false, new CropComponentNumber(1.0));
            }
            settings.lock();
        }
        private void init(){
            // Keyed by the event enum and named by each event's toString, so the map holds one tag
            // per entry of treeEvents.
            treeEventMap = new EnumMap(TreeEvent.class);
            for(Enum<TreeEvent> eachEvent : treeEvents){
                treeEventMap.put(eachEvent, new SettingTag<Number, Number>(eachEvent.toString()));
            }
        }
        @Override
        protected Iterator<Enum<TreeType>> getCrops() {
            return Arrays.asList(treeTypes).iterator();
        }
        @Override
        protected String getSubfileForConfigurations(Enum<TreeType> crop) {
            return crop.toString();
        }
    }
    /**
     * Same layout as the tree section, for plant types and plant events under "Terraquous/Plants".
     */
    private static class SeasonalTerraqueousPlantCropSettings extends DefaultCropSectionBase<Enum<PlantType>>{
        public static final SectionReference<Season, BiomeGenBase, Enum<PlantType>> sectionReference = new SectionReference<Season, BiomeGenBase, Enum<PlantType>>("Terraquous/Plants");
        private static SeasonalTerraqueousPlantCropSettings instance;
        private static Map<Enum<PlantEvent>,SettingTag<Number,Number>> plantEventMap;
        public static SettingTag<Number,Number> getTag(Enum<PlantEvent> event){
            return plantEventMap.get(event);
        }
        protected SeasonalTerraqueousPlantCropSettings(CropManagerBase cropManagerBase) {
            cropManagerBase.super(sectionReference);
            // Again only one instance is allowed, and init must build plantEventMap before the
            // base loop below reads it.
            if(instance!=null)throw new IllegalStateException();
            instance = this;
            init();
            CropSettings settings = base;
            for(SettingTag<Number,Number> eachTag : plantEventMap.values()){
                settings.addComponentToBase(eachTag, false, new CropComponentNumber(1.0));
            }
            settings.lock();
        }
        private void init(){
            plantEventMap = new EnumMap(PlantEvent.class);
            for(Enum<PlantEvent> eachEvent : plantEvents){
                plantEventMap.put(eachEvent, new SettingTag<Number, Number>(eachEvent.toString()));
            }
        }
        @Override
        protected Iterator<Enum<PlantType>> getCrops() {
            return Arrays.asList(plantTypes).iterator();
        }
        @Override
        protected String getSubfileForConfigurations(Enum<PlantType> crop) {
            return crop.toString();
        }
    }
}
