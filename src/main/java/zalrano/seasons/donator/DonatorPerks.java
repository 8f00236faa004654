package zalrano.seasons.donator;

import net.minecraft.entity.Entity;

/**
 * Stand-in for the donation service (billing), which is not part of this build: it answers that
 * nobody is a donator, so no entity ever gets a perk.
 */
public class DonatorPerks
{
	public static void attachPerks(Entity entity)
	{
	}
}
