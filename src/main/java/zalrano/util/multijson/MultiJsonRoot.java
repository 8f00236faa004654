/*
 * Wraps one top-level MultiJsonBase content tree and keeps three things for each SaveFormEnum
 * form: a current JSON element, a version token object and a changed flag, all indexed by the enum
 * ordinal. The server-save JSON is read from a file, a path or a client string. Each load stores
 * the element, creates a fresh version Object and hands both to the contents'
 * readNextCompositeJson. The contents read or swap a form's JSON through the two callback methods,
 * which reject any other base. save writes the server-save JSON back to the last file read, and
 * client updates are drained as UTF-8 bytes.
 */
package zalrano.util.multijson;

import static zalrano.util.multijson.MultiJsonBase.SaveFormEnum.ClientUpdate;
import static zalrano.util.multijson.MultiJsonBase.SaveFormEnum.NewClient;
import static zalrano.util.multijson.MultiJsonBase.SaveFormEnum.ServerSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonParser;
import zalrano.util.com.google.gson.internal.Streams;
import zalrano.util.com.google.gson.stream.JsonWriter;
import zalrano.util.gsonjson.NicerJsonWriter;
import zalrano.util.multijson.MultiJsonBase.SaveFormEnum;

/**
 * T is the concrete subclass, which clonecopy returns through stupidCastSelf; C is the type of the
 * single wrapped contents.
 */
public class MultiJsonRoot<T extends MultiJsonRoot<T, C>, C extends MultiJsonBase<C>> extends MultiJsonContainer<T>
{
	/**
	 * Passing a root as contents is rejected, so a root is never nested. initialize runs before
	 * the contents are linked, so the arrays and version map exist by the time the contents get
	 * this root.
	 */
	public MultiJsonRoot(C contents)
	{
		if (contents == null)
			throw new NullPointerException();
		if (contents instanceof MultiJsonRoot)
			throw new IllegalArgumentException();
		this.contents = contents;
		initialize();
		contents._setParent(this);
		contents.giveRoot(this);
	}

	/**
	 * Both arrays are sized to the number of SaveFormEnum values, so every ordinal is a valid
	 * index. Entries start null until a load or finishAsServer fills them. clonecopy calls this
	 * again so a clone gets its own arrays and tokens.
	 */
	void initialize()
	{
		allJsons = new JsonElement[SaveFormEnum.values().length];
		versions = new EnumMap<SaveFormEnum, Object>(SaveFormEnum.class);
		changed = new boolean[SaveFormEnum.values().length];
		initializeVersions();
	}

	private boolean servered = false;

	/**
	 * Fills every form except ServerSave with the contents' base JSON and a new token. It sets
	 * servered so that clonecopy repeats this step on the copy.
	 */
	public void finishAsServer()
	{
		contents.markAsHavingClientConnection();
		for (SaveFormEnum e : SaveFormEnum.values())
			if (e != SaveFormEnum.ServerSave)
			{
				allJsons[e.ordinal()] = contents.getBaseJson(e);
				versions.put(e, new Object());
			}
		servered = true;
	}

	/**
	 * Tokens are plain Objects that are replaced on every reload or reset. Two calls to
	 * getVersionObject return the same token only if that form's JSON was not replaced in between.
	 */
	private Map<SaveFormEnum, Object> versions;
	/**
	 * Dirty flags by ordinal: save clears the ServerSave flag and getAndResetClientUpdate clears
	 * the ClientUpdate flag.
	 */
	protected boolean[] changed;

	private void initializeVersions()
	{
		for (SaveFormEnum e : SaveFormEnum.values())
			versions.put(e, new Object());
	}

	public Object getVersionObject(SaveFormEnum saveForm)
	{
		return versions.get(saveForm);
	}//end getVersionObject

	private JsonElement[] allJsons;
	private File lastReadFile;
	private C contents;

	public final C get()
	{
		return contents;
	}//end get

	/**
	 * Builds the server-save JSON from the contents' defaults, deletes any existing file, loads
	 * the defaults in non-saveable form and writes them out.
	 */
	public synchronized void initialLoadJsonFile_fake(File jsonFile) throws IOException
	{
		allJsons[ServerSave.ordinal()] = getBaseJson(ServerSave);
		Object baseVersion;
		versions.put(ServerSave, baseVersion = new Object());

		// any existing file is replaced by the freshly built defaults
		if (jsonFile.exists())
		{
			if (!jsonFile.delete())
				throw new IOException("Unable to wipe old default-default setting file!");
		}
		else
			jsonFile.getParentFile().mkdirs();
		lastReadFile = jsonFile;
		load(allJsons[ServerSave.ordinal()], baseVersion, false);
		// Set so that the save call below actually writes, since save skips unchanged JSON.
		changed[ServerSave.ordinal()] = true;
		initialConnect(ServerSave);
		save();
	}//end initialLoadJsonFile_fake

	/**
	 * An existing file is parsed and loaded. A missing file is started from a no-data skeleton,
	 * which is loaded and saved at once so the file exists afterwards.
	 */
	public synchronized void loadNextJsonFile(File jsonFile) throws IOException
	{
		if (jsonFile.exists())
		{
			allJsons[ServerSave.ordinal()] = loadJson(jsonFile.toPath());
			Object baseVersion;
			versions.put(ServerSave, baseVersion = new Object());
			lastReadFile = jsonFile;
			load(allJsons[ServerSave.ordinal()], baseVersion, true);
		}
		else
		{
			System.out.println("making folder's parents: " + jsonFile.toString());
			jsonFile.getParentFile().mkdirs();
			allJsons[ServerSave.ordinal()] = getBaseJsonType_noData(ServerSave);
			Object baseVersion;
			versions.put(ServerSave, baseVersion = new Object());
			lastReadFile = jsonFile;
			load(allJsons[ServerSave.ordinal()], baseVersion, true);
			changed[ServerSave.ordinal()] = true;
			save();
		}
	}//end loadNextJsonFile

	/**
	 * lastReadFile is cleared, so any later save throws IllegalStateException until a file-based
	 * load sets it again.
	 */
	public synchronized void loadMiddleJsonPath(Path jsonPath)
	{
		allJsons[ServerSave.ordinal()] = loadJson(jsonPath);
		Object baseVersion;
		versions.put(ServerSave, baseVersion = new Object());
		lastReadFile = null;
		load(allJsons[ServerSave.ordinal()], baseVersion, true);
	}//end loadMiddleJsonPath

	/**
	 * Does nothing when the server-save JSON is unchanged. Any write failure is rethrown before
	 * the flag is cleared, so the data stays marked as changed.
	 */
	public synchronized void save() throws IOException
	{
		if (lastReadFile == null)
			throw new IllegalStateException();
		if (changed[ServerSave.ordinal()])
		{
			try (OutputStream outstream = new FileOutputStream(lastReadFile))
			{
				Writer out = new OutputStreamWriter(outstream, StandardCharsets.UTF_8);
				JsonWriter writer = new NicerJsonWriter(out);
				// Streams.write serializes the element through NicerJsonWriter; closing that
				// writer flushes it into the UTF-8 stream.
				Streams.write(allJsons[ServerSave.ordinal()], writer);
				writer.close();

				out.close();
				outstream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
			changed[ServerSave.ordinal()] = false;
		}
	}//end save

	private void load(JsonElement json, Object version, boolean saveableFormat)
	{
		contents.readNextCompositeJson(json, version, saveableFormat);
	}//end load

	@Override
	public void initialConnect(SaveFormEnum form)
	{
		contents.initialConnect(form);
	}

	/**
	 * Parse and I/O failures are printed and rethrown as RuntimeException, so the callers'
	 * declared IOException only comes from save.
	 */
	private JsonElement loadJson(Path jsonPath)
	{
		JsonParser parser = new JsonParser();
		try (Reader reader = Files.newBufferedReader(jsonPath))
		{
			return parser.parse(reader);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}//end loadJson

	/**
	 * Only the wrapped contents may ask. The result can be null for a form that has not been
	 * filled yet.
	 */
	@Override
	protected JsonElement _requestingMyUpdatedJson(MultiJsonBase base, SaveFormEnum saveType)
	{
		if (this.contents == base)
			return allJsons[saveType.ordinal()];
		else
			throw new IllegalArgumentException();
	}//end _requestingMyUpdatedJson

	/**
	 * A root is never read as a child, so this and giveRoot always throw.
	 */
	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version, boolean keepJson)
	{
		throw new IllegalArgumentException();
	}//end _readNextCompositeJson

	@Override
	protected void giveRoot(MultiJsonRoot root)
	{
		throw new IllegalArgumentException();
	}//end giveRoot

	@Override
	protected JsonElement getBaseJson(SaveFormEnum form)
	{
		return contents.getBaseJson(form);
	}//end getBaseJson

	@Override
	protected JsonElement getBaseJsonType_noData(SaveFormEnum form)
	{
		return contents.getBaseJsonType_noData(form);
	}//end getBaseJsonType_noData

	/**
	 * Lets the contents replace a form's whole element. The version token and changed flag are
	 * left as they are.
	 */
	@Override
	protected void _replaceJsonForNonContainer(MultiJsonBase base, SaveFormEnum saveType, JsonElement json)
	{
		if (this.contents == base)
			allJsons[saveType.ordinal()] = json;
		else
			throw new IllegalArgumentException();
	}//end _replaceJsonForNonContainer

	@Override
	public void connect(Object reference)
	{
		contents.connect(reference);
	}//end connect

	/**
	 * Returns null when nothing changed. Otherwise it serializes the pending update, then resets
	 * the slot to the contents' empty element with a new token and clears the flag.
	 */
	public byte[] getAndResetClientUpdate()
	{
		SaveFormEnum e = ClientUpdate;
		int index = ClientUpdate.ordinal();
		if (changed[index])
		{
			byte[] data = getClientByteArray(e);
			allJsons[e.ordinal()] = contents.getBaseJsonType_absolutelyNoData();
			versions.put(e, new Object());
			changed[index] = false;
			return data;
		}
		return null;
	}//end getAndResetClientUpdate

	/**
	 * Uses JsonElement.toString, which gives compact JSON.
	 */
	public String getSaveString(SaveFormEnum form)
	{
		return allJsons[form.ordinal()].toString();
	}//end getSaveString

	public byte[] getClientByteArray(SaveFormEnum form)
	{
		return getSaveString(form).getBytes(StandardCharsets.UTF_8);
	}//end getClientByteArray

	public void loadClientFromByteArray(byte[] data)
	{
		loadClientFromString(new String(data, StandardCharsets.UTF_8));
	}//end loadClientFromByteArray

	/**
	 * Prints the data, then loads it as the server-save form. lastReadFile is cleared, so save
	 * throws afterwards.
	 */
	public void loadClientFromString(String data)
	{
		System.out.println();
		System.out.println(data);
		System.out.println();
		JsonParser parser = new JsonParser();
		allJsons[SaveFormEnum.ServerSave.ordinal()] = parser.parse(data);

		Object baseVersion;
		versions.put(ServerSave, baseVersion = new Object());
		lastReadFile = null;
		load(allJsons[ServerSave.ordinal()], baseVersion, true);
	}//end loadClientFromString

	//<For cloning>
	@Override
	public T clone(MultiJsonContainer newParent)
	{
		throw new IllegalArgumentException();
	}//end clone

	/**
	 * super.clone(null) makes a parentless copy. The contents are cloned under that copy and given
	 * it as root. initialize then gives the copy fresh arrays, so no loaded JSON is carried over.
	 * If the original had been finished as a server, the copy is finished too and connected as
	 * NewClient.
	 */
	public T clonecopy()
	{
		MultiJsonRoot<T, C> clone = (MultiJsonRoot<T, C>) super.clone(null);
		clone.contents = contents.clone(clone);
		clone.contents.giveRoot(clone);
		clone.initialize();
		clone._gotClientMark = false;
		if (servered)
		{
			clone.finishAsServer();
			clone.initialConnect(NewClient);
		}
		return clone.stupidCastSelf();
	}//end clonecopy
	//</For cloning>
}//end class
