/*
 * Checks that a kill drops a tagged item only when the named victim, example_player, is killed by
 * a player. drops() counts item entities in the overworld, and kill() logs a victim in, places it
 * at 12, 70, -3, deals 100 damage and asserts it died. The test then checks the newest entity
 * against that position and the stack's tag.
 */
package zalrano.seasons.ac;

import static org.junit.Assert.*;

import org.junit.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import zalrano.seasons.TestHost;
import zalrano.seasons.ac.it.PItems;

public class PListenerTest
{
	/**
	 * Counts the whole overworld entity list, so the result includes drops from every earlier kill
	 * in the same boot.
	 */
	static int drops()
	{
		int n = 0;
		for(Entity each : TestHost.overworld.field_72996_f)
			if(each instanceof EntityItem)
				n++;
		return n;
	}

	static EntityPlayerMP kill(String victim, DamageSource source)
	{
		EntityPlayerMP player = TestHost.server.loginPlayer(victim, false);
		player.field_70165_t = 12;
		player.field_70163_u = 70;
		player.field_70161_v = -3;
		player.func_70097_a(source, 100);
		assertTrue(player.field_70128_L);
		return player;
	}

	@Test
	public void theNamedPlayerKilledByAPlayerDropsTheItem()
	{
		TestHost.boot();
		EntityDamageSource byPlayer = new EntityDamageSource("player", TestHost.player);
		kill("other", byPlayer);
		kill("example_player", DamageSource.field_76377_j);
		// Zero here covers both earlier kills: a different victim killed by a player, and the
		// named victim killed by a non-player source.
		assertEquals(0, drops());
		kill("example_player", byPlayer);
		assertEquals(1, drops());
		// Takes the last entity in the list as the drop, which relies on it being spawned after
		// everything else.
		EntityItem drop = (EntityItem)TestHost.overworld.field_72996_f.get(TestHost.overworld.field_72996_f.size() - 1);
		assertEquals(12, drop.field_70165_t, 0);
		assertEquals(70, drop.field_70163_u, 0);
		assertEquals(-3, drop.field_70161_v, 0);
		ItemStack stack = drop.func_92059_d();
		assertSame(PItems.instance, stack.func_77973_b());
		assertEquals(1, stack.func_77952_i());
		assertEquals("player", stack.func_77978_p().func_74779_i("madeFor"));
		assertEquals("example_player", stack.func_77978_p().func_74779_i("victim"));
	}
}
