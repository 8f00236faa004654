// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world.gen;

import java.util.Random;

/** Smooth noise: per octave a product of two sine waves of random direction and phase, each octave twice as fine and half as strong. */
public class NoiseGeneratorPerlin
{
	private final double[] waves;

	public NoiseGeneratorPerlin(Random rand, int octaves)
	{
		waves = new double[octaves * 3];
		for (int i = 0; i < waves.length; i++)
			waves[i] = rand.nextDouble() * 2 * Math.PI;
	}

	/** getValue */
	public double func_151601_a(double x, double z)
	{
		double value = 0;
		for (int i = 0, scale = 1; i < waves.length; i += 3, scale *= 2)
			value += Math.sin((x * Math.cos(waves[i]) + z * Math.sin(waves[i])) * scale + waves[i + 1])
					* Math.cos((x * Math.sin(waves[i]) - z * Math.cos(waves[i])) * scale + waves[i + 2]) / scale;
		return value;
	}
}
