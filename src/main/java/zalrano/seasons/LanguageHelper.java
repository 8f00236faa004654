package zalrano.seasons;

import net.minecraft.util.StatCollector;

public class LanguageHelper
{
	/** The host's translation of key, from the mod's lang file. */
	public static String translate(String key)
	{
		return StatCollector.func_74838_a(key);
	}
}
