package zalrano.seasons.world.crop;

/**
 * Names a setting in CropSettings. T is the type of the held value, K the type of one entry of it
 * (T itself when the value is no array). Tags are equal only to themselves; the name is the JSON
 * key.
 */
public class SettingTag<T,K>{
	public final String name;
	public SettingTag(String name){
		if(name == null)
			throw new NullPointerException();
		this.name = name;
	}
	@Override
	public String toString(){
		return name;
	}
}
