// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cfg text format: a category is "name {" ... "}", an entry is "T:key=value" with T the type
 * letter, and "# " lines above an entry are its comment.
 */
public class Configuration
{
	private final File file;
	private final Map<String, Map<String, Property>> categories = new TreeMap<String, Map<String, Property>>();

	/**
	 * Unlike Forge's constructor, which loads the file at once, this stub reads nothing until
	 * load() is called.
	 */
	public Configuration(File file)
	{
		this.file = file;
	}

	public void load()
	{
		categories.clear();
		if(!file.exists()) return;
		try{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
			try{
				Map<String, Property> category = null;
				String line;
				while((line = in.readLine()) != null){
					line = line.trim();
					if(line.isEmpty() || line.startsWith("#")) continue;
					int eq = line.indexOf('=');
					// Only plain one-line entries are read, while Forge's parser also takes quoted
					// names and lists in angle brackets.
					if(category != null && eq > 2 && line.charAt(1) == ':') category.put(line.substring(2, eq), new Property(line.charAt(0), line.substring(eq + 1)));
					else if(line.endsWith("{")) category = category(line.substring(0, line.length() - 1).trim());
					else if(line.equals("}")) category = null;
				}
			}finally{
				in.close();
			}
		}catch(IOException e){
			throw new RuntimeException("Error loading " + file, e);
		}
	}

	public Property get(String category, String key, boolean defaultValue)
	{
		return get(category, key, defaultValue, null);
	}

	/** The existing property, or a new one holding the default. */
	public Property get(String category, String key, boolean defaultValue, String comment)
	{
		Map<String, Property> cat = category(category);
		Property prop = cat.get(key);
		if(prop == null) cat.put(key, prop = new Property('B', Boolean.toString(defaultValue)));
		prop.defaultValue = Boolean.toString(defaultValue);
		if(comment != null) prop.comment = comment;
		return prop;
	}

	public void save()
	{
		try{
			if(file.getParentFile() != null) file.getParentFile().mkdirs();
			Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
			try{
				out.write("# Configuration file\n");
				for(Map.Entry<String, Map<String, Property>> cat : categories.entrySet()){
					out.write("\n" + cat.getKey() + " {\n");
					for(Map.Entry<String, Property> e : cat.getValue().entrySet()){
						Property p = e.getValue();
						if(p.comment != null) out.write("    # " + p.comment + "\n");
						out.write("    " + p.type + ":" + e.getKey() + "=" + p.value + "\n");
					}
					out.write("}\n");
				}
			}finally{
				out.close();
			}
		}catch(IOException e){
			throw new RuntimeException("Error saving " + file, e);
		}
	}

	private Map<String, Property> category(String name)
	{
		name = name.toLowerCase(Locale.ENGLISH);
		Map<String, Property> cat = categories.get(name);
		if(cat == null) categories.put(name, cat = new TreeMap<String, Property>());
		return cat;
	}
}
