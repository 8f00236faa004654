package zalrano.seasons;

/** The proxy's tick handler slots; this version ticks through EventListener_cpw instead. */
public class CommonTickHandler
{
}
