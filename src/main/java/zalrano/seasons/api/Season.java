package zalrano.seasons.api;

/**
 * The four actual seasons in their yearly order, then the two states without one. An actual
 * season's index is its position in getActualSeasons(); its season number is that index plus one.
 */
public enum Season
{
	Spring, Summer, Autumn, Winter, NoSeason, NotInstalled;

	private static final Season[] actual = {Spring, Summer, Autumn, Winter};

	/** A new array each call, so callers may not alter the shared order. */
	public static Season[] getActualSeasons()
	{
		return actual.clone();
	}

	public boolean isActualSeason()
	{
		return ordinal() < actual.length;
	}

	/** 0..3 for the actual seasons, -1 otherwise. */
	public int getSeasonsNumberForIndexing()
	{
		return isActualSeason() ? ordinal() : -1;
	}

	/** 1..4 for the actual seasons, 0 otherwise. */
	public int getSeasonNumber()
	{
		return getSeasonsNumberForIndexing() + 1;
	}

	/** The actual season after this one, Winter wrapping to Spring; the others stay as they are. */
	public Season getNextSeason()
	{
		return isActualSeason() ? actual[(ordinal() + 1) % actual.length] : this;
	}

	/** Case-insensitive; null when no season has that name. */
	public static Season getSpecificSeasonByName(String name)
	{
		for(Season each : values())
			if(each.name().equalsIgnoreCase(name))
				return each;
		return null;
	}
}
