/*
 * Boots without the Terraqueous option and checks that the BiomeSettings folder is written, that
 * no Terraquous folder appears, and that the plant API returns the passed chance of 10 unchanged.
 */
package zalrano.seasons.modinteraction;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import net.minecraft.util.BlockPos;
import dallelin.terraqueous.api.plant.PlantAPI;
import dallelin.terraqueous.api.plant.PlantAPI.*;
import zalrano.seasons.TestHost;

public class TerraqueousAbsentTest
{
	@Test
	public void withoutTerraqueousNothingOfItRuns()
	{
		TestHost.boot();
		assertTrue(new File("config/Seasons/Json Settings/BiomeSettings").isDirectory());
		assertFalse(new File("config/Seasons/Json Settings/Terraquous").exists());
		assertEquals(10, PlantAPI.getTreeEventChance(TreeEvent.FruitGrow, TreeType.APPLE, TestHost.overworld, new BlockPos(0, 64, 0), 10));
	}
}
