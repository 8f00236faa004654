// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

public class ReportedException extends RuntimeException
{
	public ReportedException(CrashReport report)
	{
		// The message is the full report and no cause is kept, unlike Minecraft.
		super(report.func_71502_e());
	}
}
