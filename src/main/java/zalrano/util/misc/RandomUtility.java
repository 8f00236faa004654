package zalrano.util.misc;

import java.math.BigDecimal;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * randomSuccess(outOf, successes) succeeds with the chance successes/outOf: (1, 0.3) three times in
 * ten, (0.75, 0.65) 0.65/0.75 of the time. Zero or negative successes never succeed, successes of
 * outOf or more always do.
 */
public class RandomUtility{
	public static boolean randomSuccess(double outOf, double successes, Random rand){
		return rand.nextDouble() * outOf < successes;
	}
	public static boolean randomSuccess(double outOf, double successes){
		return randomSuccess(outOf, successes, ThreadLocalRandom.current());
	}
	public static boolean randomSuccess(BigDecimal outOf, BigDecimal successes){
		return new BigDecimal(ThreadLocalRandom.current().nextDouble()).multiply(outOf).compareTo(successes) < 0;
	}
	/** A uniformly random float from a (included) towards b. */
	public static float getFloat(float a, float b){
		return a + ThreadLocalRandom.current().nextFloat() * (b - a);
	}
}
