// Stand-in for the donation service (billing), which is not part of this build.
package zalrano.seasons.donator;

import net.minecraft.entity.Entity;

/** The service's stand-in answers that nobody is a donator, so no entity ever gets a perk. */
public class DonatorPerks
{
	public static void attachPerks(Entity entity)
	{
	}
}
