/*
 * Checks that a crop JSON edited between runs governs drops at the next start. A grown wheat crop
 * first drops one wheat. The test then sets every KeepBaseProduceDrop entry in wheat.json to false
 * and starts a second JVM that runs main. The test keeps the last child output line beginning
 * "wheat " and expects "wheat 0" with exit code 0.
 */
package zalrano.seasons.pml.edits.block.crops;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import net.minecraft.block.BlockCrops;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;

import zalrano.seasons.TestHost;

public class CropFileNextStartTest
{
	@Test
	public void anEditedCropFileRulesTheNextStart() throws Exception
	{
		TestHost.boot();
		assertEquals("wheat 1", wheat());
		TestHost.stop();
		Path file = Paths.get("config/Seasons/Json Settings/WheatCrops/wheat.json");
		String keep = "\"KeepBaseProduceDrop\": [true,true,true,true,true,true,true,true]";
		String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		// The replace matches only this exact text, spacing included; if the file words it
		// otherwise, nothing changes and the child still prints "wheat 1".
		Files.write(file, json.replace(keep, keep.replace("true", "false")).getBytes(StandardCharsets.UTF_8));

		// A separate process on this JVM's java binary and class path, so wheat.json is read at a
		// fresh start rather than taken from state already loaded here; merging stderr into stdout
		// lets the one reader below drain both streams.
		Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), CropFileNextStartTest.class.getName()).redirectErrorStream(true).start();
		String seen = null;
		BufferedReader out = new BufferedReader(new InputStreamReader(next.getInputStream(), StandardCharsets.UTF_8));
		for(String line; (line = out.readLine()) != null;)
			if(line.startsWith("wheat "))
				seen = line;
		assertEquals(0, next.waitFor());
		assertEquals("wheat 0", seen);
	}

	/** The wheat a grown wheat crop in the overworld drops. */
	private static String wheat()
	{
		int n = 0;
		// Age 7 is the crop's last growth stage; stacks are counted rather than their sizes, so
		// one stack of three wheat gives "wheat 1".
		for(ItemStack each : Blocks.field_150464_aj.getDrops(TestHost.overworld, new BlockPos(0, 64, 0), Blocks.field_150464_aj.func_176223_P().func_177226_a(BlockCrops.field_176488_a, 7), 0))
			n += each.func_77973_b() == Items.field_151015_O ? 1 : 0;
		return "wheat " + n;
	}

	/** The next start: prints the wheat drop. */
	public static void main(String[] args)
	{
		TestHost.start(null);
		System.out.println(wheat());
		TestHost.stop();
	}
}
