/*
 * Builds the mod's server-side world data from a text file of data paths, and keeps a per-thread
 * stack of the world being processed. loadWorldData must run before getWorldData or
 * releaseWorldDatas are useful, because the shared world data field stays null until then. The
 * tick listeners call setCurrentWorld at the start of each server world tick and
 * removeCurrentThreadWorld at its end, so getCurrentWorld returns the ticking world in between.
 * Most other methods are empty hooks or stdout logging.
 */
package zalrano.seasons;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.minecraft.crash.CrashReport;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ReportedException;
import net.minecraft.world.World;

import zalrano.seasons.overlay.OverlayContainer;
import zalrano.seasons.overlay.OverlayEffectNone;
import zalrano.seasons.overlay.OverlayFrostEffect;
import zalrano.seasons.overlay.OverlayManager;
import zalrano.seasons.player.Seasons_PlayerData;
import zalrano.seasons.world_transition.ServerWorldData;

public class CommonProxy
{
	/**
	 * Null until loadWorldData runs; static, so it is shared by every proxy instance.
	 */
	private static ServerWorldData worldData2;

	public static Seasons_PlayerData playerData;
	private CommonTickHandler serverTH;
	/**
	 * The path is relative to the working directory. A missing file is created with the default
	 * list, and a write failure becomes an unchecked RuntimeException.
	 */
	private static File formSaveFile(){
		File savFile = new File(new File("config","Seasons"),"WorldlyLoadPaths.txt");
		if(!savFile.exists()){
			try
			{
				initializeStartingSaveFile(savFile);
			}
			catch (IOException e)
			{
				throw new RuntimeException("Unable to make config save file for TSM's worldly settings",e);
			}
		}
		return savFile;
	}
	private static void initializeStartingSaveFile(File file) throws IOException{
		file.getParentFile().mkdirs();
		BufferedWriter out = new BufferedWriter(new FileWriter(file));
		try{
			// Paths are written with backslashes, and the &save& and &dim& tokens are written
			// literally; loadWorldData turns the backslashes into the platform separator and hands
			// the tokens to ServerWorldData unchanged.
			final String[] paths = new String[]{
					"config\\Seasons\\WorldlyInternalDefaults.json",
					"config\\Seasons\\WorldlyOverridingDefaults.json",
					"&save&\\WorldlySeasonalCustomizedTemplate.json",
					"&save&&dim&\\WorldlySeasonalDimensionData.json"
			};
			final int count = paths.length;
			// Puts a line break only between entries, so the four paths give four lines with no
			// trailing newline.
			for(int i = 0; i<count; i++){
				String path = paths[i];
				out.append(path);
				if(i+1!=count){
					out.newLine();
				}
			}
		}
		finally{
			out.close();
		}
		
	}
	static void loadWorldData(){
		//initialization of world data file
		File loadPaths = formSaveFile();
		
		//based on file, make WorldData and customize it
		List<String> paths = new ArrayList<String>();
		// A read failure is only printed, so ServerWorldData may be built from a partial or empty
		// path list.
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(loadPaths));
			String line;
			while((line=reader.readLine())!=null){
				line = line.trim();
				if(line.isEmpty())continue;
				// Lines are trimmed and blank ones skipped first; where the separator is '/',
				// config\Seasons\WorldlyInternalDefaults.json becomes
				// config/Seasons/WorldlyInternalDefaults.json.
				paths.add(line.replace('\\', File.separatorChar));
			}
			reader.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Construction errors are printed and then rethrown unchanged, so a bad data setup still
		// aborts loading.
		try{
		worldData2 = new ServerWorldData(paths);
		}
		catch(Throwable e){
			e.printStackTrace();
			throw e;
		}
	}
	public static ServerWorldData getWorldData(){
		return worldData2;
	}
	/**
	 * Dereferences worldData2 directly, so it fails if loadWorldData has not run.
	 */
	static void releaseWorldDatas(){
		worldData2.dumpAllLoadedWorlds();
	}
	public void registerRenderers()
	{
	}

	public void registerTickHandler()
	{
	}
	
	public void registerPerkRequirements(){
	}
	
	public void registerOverlayManagement(){
		OverlayManager overlaymanager = new OverlayManager();
		// One OverlayEffectNone instance is shared by five containers; only the frost vignette
		// gets its own effect.
		final OverlayEffectNone normal = new OverlayEffectNone();
		overlaymanager.addOverlay(	new OverlayContainer(SeasonsMod.ClientStatics.blurlocation+"firevignette.png",100f, normal));
		overlaymanager.addOverlay(	new OverlayContainer(SeasonsMod.ClientStatics.blurlocation+"frostvignette.png",300f, new OverlayFrostEffect()));
		
		overlaymanager.addOverlay(	new OverlayContainer(SeasonsMod.ClientStatics.blurlocation+"Spring.png",300f, normal));
		overlaymanager.addOverlay(	new OverlayContainer(SeasonsMod.ClientStatics.blurlocation+"Summer.png",300f, normal));
		overlaymanager.addOverlay(	new OverlayContainer(SeasonsMod.ClientStatics.blurlocation+"Autumn.png",300f, normal));
		overlaymanager.addOverlay(	new OverlayContainer(SeasonsMod.ClientStatics.blurlocation+"Winter.png",300f, normal));
	}
	
	public void logAndDisplay(String show)
	{
		System.out.println(show);
	}
	
	public void logAndDisplay_severe(String show){
		System.out.println(show);
	}
	
	/**
	 * Returns true when the path already exists, even if it is a regular file; otherwise returns
	 * whether mkdirs created it.
	 */
	public boolean ensureDirExists(File file){
		if(file.exists())return true;
		return file.mkdirs();
	}
	
	protected void ImClientAndJoinServer()
	{
	}
	
	public CommonTickHandler getServerTickHandler()
	{
		return serverTH;
	}

	public CommonTickHandler getClientTickHandler()
	{
		return null;
	}
	
	public CommonTickHandler getAbsoluteTickHandler()
	{
		return serverTH;
	}

	public boolean isGameRunning()
	{
		return !MinecraftServer.func_71276_C().func_71241_aa();
	}

	public boolean isLoggingReady()
	{
		return true;
	}

	/**
	 * Prints the report text between two blank lines and then always throws, so it never returns
	 * normally.
	 */
	public void displayCrash(CrashReport crash)
	{
		logAndDisplay_severe(" ");
		logAndDisplay_severe(crash.func_71502_e());
		logAndDisplay_severe(" ");
		throw new ReportedException(crash);
	}
	
	public void alternateWorldTick(World world){
	}

	public boolean needsRefresh = false;
	/**
	 * Set back to true whenever the client disconnects from a server.
	 */
	public boolean skipNextRefresh = true;
	public static final List<ICall> clientAlternateWorldTicks = new ArrayList<ICall>(1);
	public void guiRefreshTime()
	{
	}
	
	/**
	 * Each thread has its own stack, which allows nesting: after pushing A and then B,
	 * getCurrentWorld reports B until B is popped, and A after that.
	 */
	private ThreadLocal<Stack<World>> currentServerWorld = new ThreadLocal<Stack<World>>();
	public World getCurrentWorld(){
		Stack<World> stack = currentServerWorld.get();
		if(stack==null)return null;
		if(stack.isEmpty())return null;
		return stack.peek();
	}
	public void setCurrentWorld(World world){
		Stack<World> stack = currentServerWorld.get();
		if(stack==null){
			currentServerWorld.set(stack = new Stack<World>());
		}
		stack.push(world);
	}
	/**
	 * Must pair with an earlier setCurrentWorld on the same thread. A thread that never pushed
	 * gets a RuntimeException, and popping an emptied stack throws EmptyStackException.
	 */
	public void removeCurrentThreadWorld(){
		Stack<World> stack = currentServerWorld.get();
		if(stack==null)throw new RuntimeException();
		stack.pop();
	}

	public void modPostInit()
	{
	}
}
