// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Translates from the assets/<modid>/lang/en_US.lang files found on the classpath. */
public class StatCollector
{
	private static Map<String, String> table;

	/** translateToLocal: the key itself when untranslated */
	public static synchronized String func_74838_a(String key)
	{
		if (table == null)
		{
			table = new HashMap<String, String>();
			try
			{
				Enumeration<URL> roots = StatCollector.class.getClassLoader().getResources("assets");
				while (roots.hasMoreElements())
				{
					URL root = roots.nextElement();
					if (root.getProtocol().equals("file"))
					{
						File[] mods = new File(root.toURI()).listFiles();
						for (File mod : mods == null ? new File[0] : mods)
						{
							File lang = new File(mod, "lang/en_US.lang");
							if (lang.isFile())
								read(new FileInputStream(lang));
						}
					}
					else if (root.getProtocol().equals("jar"))
					{
						JarFile jar = ((JarURLConnection)root.openConnection()).getJarFile();
						for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
						{
							JarEntry entry = e.nextElement();
							if (entry.getName().matches("assets/[^/]+/lang/en_US\\.lang"))
								read(jar.getInputStream(entry));
						}
					}
				}
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		String value = table.get(key);
		return value == null ? key : value;
	}

	private static void read(InputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		try
		{
			for (String line; (line = reader.readLine()) != null;)
			{
				int eq = line.indexOf('=');
				// Values are stored verbatim; Minecraft's language map also rewrites numeric
				// format codes such as %d to %s.
				if (!line.startsWith("#") && eq > 0)
					table.put(line.substring(0, eq), line.substring(eq + 1));
			}
		}
		finally
		{
			reader.close();
		}
	}
}
