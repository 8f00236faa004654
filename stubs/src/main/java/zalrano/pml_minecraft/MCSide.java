// Stand-in for the hook loader (host): the side a hook start runs on.
package zalrano.pml_minecraft;

public enum MCSide
{
	CLIENT, SERVER
}
