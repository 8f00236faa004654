/*
 * Runs an integrated server adjusted for a menu. The constructor keeps the world settings and
 * installs a MenuServerConfigurationManager. func_71247_a builds a MenuWorld for dimension 0 and a
 * MenuWorldMulti for each other static dimension. The overridden func_71217_p copies the client
 * option field_151451_c into the configuration manager and carries out shutdown requests.
 * shutDownMainMenuServer only raises a volatile flag and waits, and the flag is acted on inside
 * func_71217_p, so the wait depends on that method running on another thread.
 */
package zalrano.seasons_experimental.menu;

import net.minecraft.client.Minecraft;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.WorldManager;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.storage.ISaveFormat;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class MenuServer extends IntegratedServer
{
	/**
	 * Kept separately because func_71247_a needs these settings both to build a fresh WorldInfo
	 * and to set up the overworld.
	 */
	protected final WorldSettings field_71350_m;

	public MenuServer(Minecraft mcIn, String folderName, String worldName, WorldSettings settings)
	{
		super(mcIn,folderName,worldName,settings);
		this.field_71350_m=settings;
		// Installs the menu configuration manager before any world is loaded.
		this.func_152361_a(new MenuServerConfigurationManager(this));
	}
	/**
	 * Written by the waiting thread and read by the thread that runs func_71217_p, hence volatile.
	 */
	volatile boolean startShutdown=false;
	public void shutDownMainMenuServer()
	{
		startShutdown=true;
		// Polls every 10 ms until func_71241_aa reports true. Interruptions and any other
		// throwable from the sleep are swallowed, so nothing from outside cuts the wait short.
		while(!func_71241_aa())
		{
			try{
				Thread.sleep(10);
			}catch(Throwable e){}
		}
	}
	@Override
	public void func_71217_p()
	{
		if(startShutdown)
		{
			func_71263_m();//super will terminate naturally with this
			// Cleared so that the next call takes the normal branch instead of calling
			// func_71263_m again.
			startShutdown=false;
		}
		else
		{
			// Written only when the values differ; for example, option 12 against manager value 8
			// triggers one call that sets 12.
			if(Minecraft.func_71410_x().field_71474_y.field_151451_c!=func_71203_ab().func_72395_o())
			{
				func_71203_ab().func_152611_a(Minecraft.func_71410_x().field_71474_y.field_151451_c);
			}
			super.func_71217_p();
		}
	}
	@Override //loads every static dimension world instead of just 0,-1,1
    protected void func_71247_a(String saveName, String worldName, long seed, WorldType type, String generatorOptions){
        func_71237_c(saveName);
        ISaveHandler saveHandler=this.func_71254_M().func_75804_a(saveName, true);//func_71254_M is the SaveFormat
        this.func_175584_a(this.func_71270_I(), saveHandler);
        WorldInfo worldInfo=saveHandler.func_75757_d();
        // An existing save keeps its info and only gets the new name; otherwise the info is built
        // from the stored settings.
        if (worldInfo==null)
        	worldInfo=new WorldInfo(this.field_71350_m, worldName);
        else
        	worldInfo.func_76062_a(worldName);
        WorldServer overWorld=(WorldServer)(new MenuWorld(this, saveHandler, worldInfo, 0, this.field_71304_b)).func_175643_b();
        overWorld.func_72963_a(this.field_71350_m);
        // Dimension 0 reuses the overworld built above. If 0 is not among the static IDs, the
        // overworld gets neither a WorldManager nor a Load event here.
        for(int dim:DimensionManager.getStaticDimensionIDs())
        {
	        WorldServer world=(dim==0?overWorld:(WorldServer)(new MenuWorld.MenuWorldMulti(this,saveHandler,dim,overWorld,this.field_71304_b)).func_175643_b());
	        world.func_72954_a(new WorldManager(this, world));
	        if(!this.func_71264_H()){
	            world.func_72912_H().func_76060_a(this.func_71265_f());
	        }
	        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        }
        // Only the overworld is handed to the configuration manager, even though every static
        // dimension was loaded.
        func_71203_ab().func_72364_a(new WorldServer[]{overWorld});
        // Falls back to the client option field_74318_M when the loaded info gives null from
        // func_176130_y.
        if(overWorld.func_72912_H().func_176130_y()==null)
        {
        	this.func_147139_a(Minecraft.func_71410_x().field_71474_y.field_74318_M);
        }
    }
	@Override
	public ISaveFormat func_71254_M() {
		// Returns the inherited save format unchanged; func_71247_a reaches it through this
		// override.
		ISaveFormat saveFormat= super.func_71254_M();
		return saveFormat;
	}
}
