// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.crash;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReport
{
	private final String description;
	private final Throwable cause;

	public CrashReport(String description, Throwable cause)
	{
		this.description = description;
		this.cause = cause;
	}

	/** getCompleteReport */
	public String func_71502_e()
	{
		// Gives only the description and stack trace, without Minecraft's system details section.
		StringWriter out = new StringWriter();
		out.write("---- Crash Report ----\nDescription: " + description + "\n\n");
		cause.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
