// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.common.config;

/** One typed entry: B boolean, I int, D double, S string. */
public class Property
{
	final char type;
	String value;
	String defaultValue;
	String comment;

	Property(char type, String value)
	{
		this.type = type;
		this.value = value;
	}

	public boolean getBoolean()
	{
		return getBoolean(Boolean.parseBoolean(defaultValue));
	}

	/** The value when it reads as true or false, otherwise the given default. */
	public boolean getBoolean(boolean _default)
	{
		return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) ? Boolean.parseBoolean(value) : _default;
	}
}
