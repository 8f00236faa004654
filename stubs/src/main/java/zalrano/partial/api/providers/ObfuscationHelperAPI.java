// Stand-in for the hook loader (host): name lookup failures.
package zalrano.partial.api.providers;

public interface ObfuscationHelperAPI
{
	class ObfuscationException extends Exception
	{
		public ObfuscationException(String message)
		{
			super(message);
		}
	}
}
