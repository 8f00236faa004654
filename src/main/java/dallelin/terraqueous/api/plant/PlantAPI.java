package dallelin.terraqueous.api.plant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Combines default chances and values with every registered IPlantControl, and reads tree and
 * plant variants from block states.
 */
public class PlantAPI
{
    /**
     * List of all IPlantControl instances registered to this base.
     */
    private static List<IPlantControl> plantControlers = Collections.synchronizedList(new ArrayList<IPlantControl>());

    /**
     * To add an IPlantControl {@link Object} to the list of controllers.
     * 
     * @param controller
     *            -- Instance of the IPlantControl.
     */
    public static void registerPlantController(IPlantControl controller)
    {
        // There is no duplicate check, so registering the same controller twice applies its
        // multiplier twice.
        plantControlers.add(controller);
    }

    /**
     * @param event
     *            -- The current event that controls the plants' forming.
     * @param type
     *            -- The tree's type, if applicable.
     * @param world
     *            -- The Minecraft world that the event takes place in.
     * @param pos
     *            -- The BlockPos that pinpoints where in the Minecraft world.
     * @param defaultChance
     *            -- The default chance that a tree form will occure.
     * @return The default chance multiplied by all registered controllers, rounded up.
     */
    public static int getTreeEventChance(TreeEvent event, TreeType type, IBlockAccess world, BlockPos pos, int defaultChance)
    {
        // Multipliers compound. A default of 10 with controllers returning 0.5 and 1.5 gives 7.5
        // before conversion to int. With no controllers, the default comes back unchanged.
        double chance = defaultChance;
        for (IPlantControl controler : plantControlers)
            chance *= controler.getChanceMuliplier(event, type, world, pos);

        return MathHelper.func_76143_f(chance);
    }

    /**
     * @param event
     *            -- The current event that controls the plants' forming.
     * @param type
     *            -- The plant's type, if applicable.
     * @param world
     *            -- The Minecraft world that the event takes place in.
     * @param pos
     *            -- The BlockPos that pinpoints where in the Minecraft world.
     * @param defaultChance
     *            -- The default chance that a plant form will occure.
     * @return The default chance multiplied by all registered controllers, rounded up.
     */
    public static int getPlantEventChance(PlantEvent event, PlantType type, IBlockAccess world, BlockPos pos, int defaultChance)
    {
        // Compounds the same way as getTreeEventChance.
        double chance = defaultChance;
        for (IPlantControl controler : plantControlers)
            chance *= controler.getChanceMuliplier(event, type, world, pos);

        return MathHelper.func_76143_f(chance);
    }

    /**
     * @param placement
     *            -- The current placing event that controls the plants' forming.
     * @param world
     *            -- The Minecraft world that the event takes place in.
     * @param pos
     *            -- The BlockPos that pinpoints where in the Minecraft world.
     * @param defaultValue
     *            -- The default value.
     * @return The new {@code byte} placement value.
     */
    public static byte getPlacementValue(PlacementValue placement, IBlockAccess world, BlockPos pos, int defaultValue)
    {
        // The product is narrowed to byte on return, so anything above 127 wraps. For example, 200
        // becomes -56.
        double value = defaultValue;
        for (IPlantControl controler : plantControlers)
            value *= controler.getValueMuliplier(placement, world, pos);

        return (byte) MathHelper.func_76143_f(value);
    }

    /**
     * @param state
     *            -- The Minecraft {@link IBlockState} that should contain a trees type.
     * @return The {@link TreeType} wood type.
     */
    public static TreeType getTreeType(IBlockState state)
    {
        TreeType type;
        try
        {
            // Any exception from the lookup or the cast lands in the catch below. The method then
            // logs and returns APPLE instead of throwing.
            type = (TreeType) state.func_177229_b(TREEVARIANT);
        }
        catch (Exception e)
        {
            type = TreeType.APPLE;
            errorPropertyNotFound("PlantAPI.TREEVARIANT", "APPLE", state.toString());
        }
        return type;
    }

    /**
     * @param state
     *            -- The Minecraft {@link IBlockState} that should contain a plants type.
     * @return The {@link PlantType} plant type.
     */
    public static PlantType getPlantType(IBlockState state)
    {
        PlantType type;
        try
        {
            // Any exception from the lookup or the cast is logged and answered with FLOWER instead
            // of propagating.
            type = (PlantType) state.func_177229_b(PLANTVARIANT);
        }
        catch (Exception e)
        {
            type = PlantType.FLOWER;
            errorPropertyNotFound("PlantAPI.PLANTVARIANT", "FLOWER", state.toString());
        }
        return type;
    }
    /*
     * Apple(0) use those numbers as metadata and in byID functions.
     */
    public static enum TreeType implements IStringSerializable
    {
        /**
         * IDs match declaration order and are used as indices into array, so new constants must
         * take the next ID.
         */
        APPLE(0), CHERRY(1), ORANGE(2), COCONUT(3), BANANA(4);

        /**
         * The ID for each type -- {@code byte}.
         */
        private final byte id;
        /**
         * Must list every constant in ID order, because byID indexes it directly.
         */
        private static final TreeType[] array = new TreeType[]{ APPLE, CHERRY, ORANGE, COCONUT, BANANA };

        TreeType(int id)
        {
            this.id = (byte) id;
        }

        public byte getID()
        {
            return id;
        }

        public static TreeType byID(int id)
        {
            // The index is bounded to 0..length-1, so an out-of-range ID yields the first or last
            // type instead of an index exception.
            return array[MathHelper.func_76125_a(id, 0, array.length - 1)];
        }

        /**
         * The serialized name is the lowercase constant name, so renaming a constant changes the
         * property values it is stored under.
         */
        @Override
        public String func_176610_l()
        {
            return this.toString();
        }

        @Override
        public String toString()
        {
            return name().toLowerCase();
        }
    }

    public static enum PlantType implements IStringSerializable
    {
        FLOWER(0), GRASS(1), PINEAPPLE(2), CACTUS(3), GRAPEVINE(4), LIFEVINE(5), DEATHVINE(6);

        /**
         * The ID for each type -- {@code byte}.
         */
        private final byte id;
        /**
         * Size must equal the number of constants, and every ID must be unique and in 0..6.
         * Otherwise the static block throws or leaves null slots that byID can return.
         */
        private static final PlantType[] array = new PlantType[7];
        static
        {
            for (PlantType value : values())
                array[value.getID()] = value;
        }

        PlantType(int id)
        {
            this.id = (byte) id;
        }

        public byte getID()
        {
            return id;
        }

        public static PlantType byID(int id)
        {
            // The index is bounded to 0..length-1 in the same way as TreeType.byID.
            return array[MathHelper.func_76125_a(id, 0, array.length - 1)];
        }

        @Override
        public String func_176610_l()
        {
            return this.toString();
        }

        @Override
        public String toString()
        {
            return name().toLowerCase();
        }
    }

    /**
     * These are for IPlantControl to check for type of event.
     */
    public enum TreeEvent
    {
        FruitFlower,
        FruitGrow,
        FruitFall,
        SaplingGrow,
        SaplingDrop;
    }

    /**
     * These are for IPlantControl to check for type of event.
     */
    public enum PlantEvent
    {
        PlantGrow,
        PlantSpread,
        FruitGrow;
    }

    /**
     * Values for these keys are returned by getPlacementValue as a byte.
     */
    public enum PlacementValue
    {
        FlowerSpreadRadius,
        FlowerMaxAttempts,
        GrassSpreadRadius,
        GrassMaxAttempts;
    }

    /**
     * A {@link Logger} instance for the PlantAPI.
     */
    protected static Logger logPlant = LogManager.getLogger("Terraqueous|PlantAPI");

    /**
     * Only logs. Callers still return their fallback type.
     */
    public static void errorPropertyNotFound(String property, String returning, String state)
    {
        logPlant.error("PropertyEnum '" + property + "' not found in provided BlockState, returning '" + returning + "'. Provided BlockState: " + state);
    }

    // == Forge Property Types ==
    /**
     * {@link PropertyEnum} for the Tree block Wood type.
     */
    public static final PropertyEnum<TreeType> TREEVARIANT = PropertyEnum.func_177709_a("treevariant", TreeType.class);

    /**
     * {@link PropertyEnum} for any Plant block specific type.
     */
    public static final PropertyEnum<PlantType> PLANTVARIANT = PropertyEnum.func_177709_a("plantvariant", PlantType.class);
}
