// Stand-in for the hook loader (host): a checked throwable from a hook, a vanilla body or reflection.
package zalrano.partial;

public class WrappedException extends RuntimeException
{
	public WrappedException(Throwable cause)
	{
		super(cause);
	}

	/** Errors are thrown, unchecked exceptions returned as they are, checked ones wrapped. */
	public static RuntimeException wrap(Throwable t)
	{
		if (t instanceof Error)
			throw (Error) t;
		return t instanceof RuntimeException ? (RuntimeException) t : new WrappedException(t);
	}
}
