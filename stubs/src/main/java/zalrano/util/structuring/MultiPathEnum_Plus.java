// Stand-in for the hook loader (host): how far a hook's class reaches.
package zalrano.util.structuring;

public enum MultiPathEnum_Plus
{
	/** Only the named class's own method (the default). */
	Direct,
	/** The named class's method and the overrides in its subclasses. */
	General
}
