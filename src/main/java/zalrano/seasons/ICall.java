package zalrano.seasons;

/** A call the client side runs on alternate world ticks (CommonProxy.clientAlternateWorldTicks). */
public interface ICall
{
}
