package zalrano.util.gsonjson;

import java.io.IOException;
import java.io.Writer;

import zalrano.util.com.google.gson.stream.JsonWriter;

/**
 * Writes JSON for files people edit by hand: one member per line, indented by tabs, while an array
 * with all it holds stays on its line, as in "CropGrowthBuff": [1,1,1,1,1,1,1,1].
 */
public class NicerJsonWriter extends JsonWriter{
	private int arrays;

	public NicerJsonWriter(Writer out){
		super(out);
		setIndent("\t");
	}
	@Override
	public JsonWriter beginArray() throws IOException{
		super.beginArray();
		if(arrays++ == 0)
			setIndent("");
		return this;
	}
	@Override
	public JsonWriter endArray() throws IOException{
		super.endArray();
		if(--arrays == 0)
			setIndent("\t");
		return this;
	}
}
