// Stand-in for the hook loader (host): where a CallWrapper sits around the vanilla body.
package zalrano.partial;

/** In chain order, outermost first; Replacement hooks sit right around the body, in its place. */
public enum WrapTiming
{
	Early, Mid, Late, Replacement
}
