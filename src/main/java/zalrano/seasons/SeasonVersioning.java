/*
 * Holds version constants, and parses the current version string into numeric components once,
 * during class initialization.
 */
package zalrano.seasons;

public class SeasonVersioning
{
	public static final String ForumsURL = "http://forums.example/topic/0000000-";
	
	public static final String SeasonCurrentVersion = "3.0-alpha2";
	public static final String Codename = "Know the Wonder";
	public static final String CodenameLanguage = "KnowTheWonder";
	
	public static final int[] SeasonCurrentVersionComponents = readVersion(SeasonCurrentVersion);
	
	public static final int DerpUpdateNumber = 0;
	
	public static final String MinecraftVersion = "1.8.9";
	public static final String AcceptedMinecraftVersionRange = "[1.8.9]";
	
	/**
	 * Splits at the first hyphen, then at dots, so "3.0-alpha2" gives [3, 0]; any non-numeric
	 * token throws NumberFormatException.
	 */
	public static int[] readVersion(final String in){
		//only the numeric part before a pre-release suffix such as "-alpha2"
		String[] versiontokes = in.split("-")[0].split("\\.");
		int[] ints = new int[versiontokes.length];
		for(int cur = 0; cur < versiontokes.length; cur++){
			ints[cur] = Integer.parseInt(versiontokes[cur]);
		}
		return ints;
	}
}
