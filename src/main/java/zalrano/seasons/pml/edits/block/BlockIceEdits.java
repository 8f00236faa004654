/*
 * Wraps BlockIce's updateTick so that, after hooks.callNext returns, ice can melt with a chance
 * read from the world's seasonal biome settings. UpdateTick, registered on every side, takes the
 * block, world and position from the hook parameters and checks the blocks around that position
 * and the world's season. On a successful roll it calls meltIce, which puts in the default state
 * of one of two blocks picked by a world provider flag.
 */
package zalrano.seasons.pml.edits.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.WrapTiming;
import zalrano.seasons.CommonProxy;
import zalrano.seasons.api.Season;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.misc.RandomUtility;

public class BlockIceEdits extends Seasons_PMLEdits.EditRegisterBase
{
	@Override
	protected void common(RegistrationAbstraction hookreg)
	{
		hookreg.register(new UpdateTick());
	}
	public static class UpdateTick extends CallWrapper<Void>
	{
		public UpdateTick()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockIce").setMethodName("updateTick").setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Ljava/util/Random;)V").setTiming(WrapTiming.Mid).create());
		}
		@Override
		protected Void call2(HookListenerHelper<Void> hooks) throws Throwable
		{
			// Parameter 0 is the ticked block instance.
			Block me = (Block)hooks.getParam(0);
			World worldIn = (World)hooks.getParam(1);
			BlockPos pos = (BlockPos)hooks.getParam(2);
			// The checks below run after this call, so they see the world as this call left it.
			hooks.callNext();
			
			final IBlockState stateNow = worldIn.func_180495_p(pos);
			// If the block now at pos no longer matches me, for instance because the call above
			// replaced it, nothing more is done.
			if (!stateNow.func_177230_c().func_149667_c(me))
			{
				return null;
			}
			Random rand = worldIn.field_73012_v;
			BlockPos posUnder = pos.func_177977_b();
			IBlockState stateUnder = worldIn.func_180495_p(posUnder);
			Block blockUnder = stateUnder.func_177230_c();
			// Melting is considered only when the block underneath is neither me nor either of the
			// two listed Blocks constants; otherwise the else branch returns with no change.
			if(!blockUnder.func_149667_c(me) && !blockUnder.func_149667_c(Blocks.field_150432_aD) && !blockUnder.func_149667_c(Blocks.field_150403_cj))
			{
				BlockPos posAbove = pos.func_177984_a();
				IBlockState stateAbove = worldIn.func_180495_p(posAbove);
				Block blockAbove = stateAbove.func_177230_c();
				if (blockAbove.func_149667_c(Blocks.field_150431_aC))
				{
					return null;
				}
				
				WorldlySettings worldSettings = CommonProxy.getWorldData().getSettings(worldIn);
				// A world with no season has no biome settings to melt by.
				if(worldSettings.NoSeason())
					return null;
				BiomeGenBase biome = worldIn.field_73011_w.getBiomeGenForCoords(pos);
				Season currSeason = worldSettings.getCurrentSeason();
				double melt = worldSettings.getCrops().getCropSection(BiomeSettings.sectionReference).getSettings(null, biome, currSeason).getComponent(BiomeSettings.iceMeltAttempt).getValue().doubleValue();
				if(RandomUtility.randomSuccess(1, melt, rand))
				{
					meltIce(worldIn, pos);
				}
				return null;
			}
			else
			{
				return null;
			}
		}
	}
	static void meltIce(World worldIn, BlockPos posIn)
	{
		// The flag from the world's provider decides which Blocks constant's default state takes
		// the place of the ice; the position is overwritten whatever is there.
		worldIn.func_175656_a(posIn, (worldIn.field_73011_w.func_177500_n() ? Blocks.field_150350_a : Blocks.field_150355_j).func_176223_P());
	}
}
