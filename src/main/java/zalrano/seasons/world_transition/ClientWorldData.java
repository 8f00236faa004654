/*
 * Keeps a client-side settings root, built from the client settings, and hands it out through a
 * loader that can be swapped. restart builds the root and switches to the loader that just returns
 * it. shutDown_forIntegrity drops the root and switches to a loader that rebuilds it on the next
 * access. activeLoader starts unset, so start, restart or shutDown_forIntegrity must run before
 * _get or any accessor that goes through it.
 */
package zalrano.seasons.world_transition;

import zalrano.seasons.api.Season;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world2.WorldSettingRoot;
import zalrano.seasons.world2.WorldlySettings;

public class ClientWorldData
{
	private WorldlySettings client;
	private WorldSettingRoot clientRoot = null;
	private abstract class ClientLoadEnsurance
	{
		abstract WorldSettingRoot get();
	}
	protected ClientWorldData(WorldlySettings client)
	{
		this.client = client;
	}
	public void start()
	{
		if(clientRoot == null)//if it is null,
		{
			restart();//do a restart
		}
	}
	public void shutDown_forIntegrity()
	{
		clientRoot = null;
		// The next _get then calls restart rather than handing out the null root.
		activeLoader = neededLoadingLoader;
	}
	public void restart()
	{
		System.out.println("Seasons: restarting Client MultiJson");
		clientRoot = new WorldSettingRoot(client.clone(null));
		clientRoot.connect(null);
		activeLoader = alreadyFinishedLoader;
	}
	private ClientLoadEnsurance alreadyFinishedLoader = new ClientLoadEnsurance()
	{
		/*
		 * If this is active, clientRoot is not null.
		 */
		@Override
		WorldSettingRoot get()
		{
			return clientRoot;
		}
	};
	private ClientLoadEnsurance neededLoadingLoader = new ClientLoadEnsurance()
	{

		/*
		 * Should clientRoot be null for any reason, this does a restart.
		 */
		@Override
		WorldSettingRoot get()
		{
			restart();
			return clientRoot;
		}
	};
	private ClientLoadEnsurance activeLoader;
	public WorldSettingRoot _get()
	{
		return activeLoader.get();
	}
	
	public WorldlySettings get()
	{
		return _get().get();
	}
	public void loadOnTop(byte[] data)
	{
		_get().loadClientFromByteArray(data);
	}
	public Season season()
	{
		return get().getCurrentSeason();
	}
	public void setClientCrops(CropManagerBase crops)
	{
		client.setCrops(crops);
	}
}
