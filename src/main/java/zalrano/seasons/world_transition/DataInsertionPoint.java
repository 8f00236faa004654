package zalrano.seasons.world_transition;

import java.util.ArrayList;
import java.util.List;

import zalrano.seasons.world2.WorldlySettings;

/**
 * Lets other mods or submods insert or modify custom seasonal data on the base settings before they are used.
 */
public class DataInsertionPoint
{
	public static final DataInsertionPoint INSTANCE = new DataInsertionPoint();
	private DataInsertionPoint(){}
	private List<ISeasonalDataInserter> modifiers = new ArrayList<>();
	public void registerModifier(ISeasonalDataInserter modifier)
	{
		if(modifiers == null)
		{
			throw new IllegalStateException("Cannot register seasonal data inserter/modifier after the data is already finished being processed! Please contact the mod attempting to register about this error.");
		}
		modifiers.add(modifier);
	}
	/**
	 * Called from ServerWorldData's constructor once the template root is built (setting a value
	 * needs it) and before the defaults file is written; inserters run in registration order and
	 * all edit the same base object. Registering afterwards throws.
	 */
	protected void offerDataForAlterations(WorldlySettings base)
	{
		for(ISeasonalDataInserter e : modifiers)
		{
			e.insertCustomData(base);
		}
		modifiers = null;
	}
	public static interface ISeasonalDataInserter
	{
		public void insertCustomData(WorldlySettings base);
	}
}
