/*
 * Manages named sections of crop settings. Each section expands one base CropSettings into a
 * nested table keyed by crop, then a first key, then a second key. It fills that table from one
 * JSON file per crop and shares a client subset of it. Sections must be added before expand builds
 * their tables. load then reads every section's directory in parallel, rewrites missing or faulty
 * files, logs problems and finally builds the client JSON. extrapolateClient makes a client copy
 * from the sections that have client data, and loadClientSettings fills such a copy from that
 * JSON. One ReentrantLock per manager guards expansion, loading and building the client JSON, and
 * clone gives each copy its own lock.
 */
package zalrano.seasons.world.crop;

import com.google.common.collect.Lists;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.world.biome.BiomeGenBase;

import zalrano.seasons.api.Season;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonParser;
import zalrano.util.com.google.gson.internal.Streams;
import zalrano.util.com.google.gson.stream.JsonWriter;
import zalrano.util.copies.CloneableMap;
import zalrano.util.copies.CloningHashMap;
import zalrano.util.gsonjson.NicerJsonWriter;
import zalrano.util.threading.RecursiveTask_selfAware;

public class CropManagerBase implements Cloneable{
  /**
   * Identifies a section by name; the type parameters only let getCropSection return a typed
   * section, since equals and hashCode use the name alone, so two references with the same name
   * but different type arguments are equal.
   */
  public static final class SectionReference<FirstType, SecondType, CropType>{
    public final String name;
    public SectionReference(String name){
      // Rejected early because hashCode and equals dereference name.
      if(name==null)throw new NullPointerException();
      this.name = name;
    }
    @Override
    public int hashCode(){
      return name.hashCode();
    }
    @Override
    public boolean equals(Object o){
      if(o instanceof SectionReference){
        return ((SectionReference)o).name.equals(this.name);
      }else{
        return false;
      }
    }
  }
  /**
   * Set to true only on the copy built by extrapolateClient; restart passes the stored value back
   * into expand.
   */
  protected boolean isClientOnly = false;
  /**
   * Built by prepareClientSettings at the end of load; it stays null before that and on client
   * copies.
   */
  private JsonObject clientData;
  public JsonObject getClientJson(){
    return clientData;
  }
  /**
   * Hands each section the JSON object stored under its name; a section whose name is missing, or
   * whose value is not a JSON object, is skipped without a note. A true result from removeNonReals
   * means nothing real is left to report, so null signals success.
   */
  public CropErrorNote loadClientSettings(JsonObject json){
    CropErrorNote problems = new CropErrorNote();
    Collection<String> availableSections = new ArrayList<>();
    for(Entry<String,JsonElement> available : json.entrySet()){
      availableSections.add(available.getKey());
    }
    for(Entry<String,CropSection<Object,Object,Object>> eachSection : crops.entrySet()){
      String sectionName = eachSection.getKey();
      if(!json.has(sectionName))
        continue;
      availableSections.remove(sectionName);
      JsonElement sectionjson = json.get(sectionName);
      if(!sectionjson.isJsonObject())
        continue;
      CropErrorNote sectionErrors = eachSection.getValue().loadClient(sectionjson.getAsJsonObject());
      if(sectionErrors!=null)
        problems.addSubNote(sectionErrors);
    }
    return problems.removeNonReals()?null:problems;
  }
  /**
   * Holds the lock while each section contributes its client JSON; sections whose getClient
   * returns null (unused, or with no client fields) get no key.
   */
  private void prepareClientSettings(){
    processingLock.lock();
    JsonObject json = new JsonObject();
    for(Entry<String,CropSection<Object,Object,Object>> eachSection : crops.entrySet()){
      CropSection<Object,Object,Object> section = eachSection.getValue();
      JsonObject sectionjson = section.getClient();
      if(sectionjson!=null)
        json.add(eachSection.getKey(), sectionjson);
    }
    this.clientData = json;
    processingLock.unlock();
  }
  public CropManagerBase extrapolateClient(){
    try{
      // super.clone copies field references, so the lock, section map, expanded flag and client
      // data are all replaced below before the copy is used.
      CropManagerBase client = (CropManagerBase)super.clone();
      client.processingLock = new ReentrantLock();
      // A fresh map is needed because addSection would otherwise put client sections into the
      // original's map.
      client.crops = new CloningHashMap<>();
      // Must be reset before addSection, which throws once a manager is expanded.
      client.expanded = false;
      client.clientData = null;
      for(Entry<String,CropSection<Object,Object,Object>> eachSection : this.crops.entrySet()){
        CropSection<Object,Object,Object> section = eachSection.getValue();
        // Null when the section's base has no client data; such sections are left out of the
        // client copy entirely.
        CropSection<Object,Object,Object> clientSection = section.getClientPortion();
        if(clientSection!=null)
          client.addSection(clientSection);
      }
      client.isClientOnly = true;
      // Rebuilds the tables of the client sections in client mode, so alterationOpportunity
      // receives clientMode true.
      client.expand(true);
      return client;
    }catch(Throwable e){
      throw new RuntimeException("Errored when extrapolating client settings",e);
    }
    
  }


  /**waits for any running processing to finish, then copies the manager with its own lock and a cloned section map.
   */
  @Override
  public CropManagerBase clone(){
    processingLock.lock();
    processingLock.unlock();
    try{
      CropManagerBase ret = (CropManagerBase)super.clone();
      // Without a new lock the copy and the original would block each other.
      ret.processingLock = new ReentrantLock();
      ret.crops = crops.clone();
      return ret;
    }catch(CloneNotSupportedException e){
      throw new RuntimeException(e);
    }
  }

  /**
   * Inner class, so every section belongs to one manager instance. Subclasses supply the iterators
   * over crops, first keys and second keys and the save names for each. base is the template every
   * table cell is expanded from.
   */
  public abstract class CropSection<First,Second,Crop> implements Cloneable{
    public final SectionReference<First,Second,Crop> sectionReference;
    protected CropSettings base = new CropSettings();
    protected CropSection(SectionReference<First,Second,Crop> sectionReference){
      this.sectionReference = sectionReference;
    }
    /**
     * Returns a clone whose base is replaced by its client-only extrapolation, or null when base
     * has nothing for the client.
     */
    protected CropSection<First,Second,Crop> getClientPortion(){
      if(base.hasClientData()){
        CropSection<First,Second,Crop> ret = clone();
        ret.base = base.extrapolateClient();
        return ret;
      }else
        return null;
    }
    @Override
    protected CropSection<First,Second,Crop> clone(){
      try{
        @SuppressWarnings("unchecked")
        CropSection<First,Second,Crop> ret = (CropSection<First,Second,Crop>)super.clone();
        // Gives the copy its own table object instead of the same reference; this dereferences
        // section, so it needs a table built by expand.
        ret.section = this.section.clone();
        return ret;
      }catch(CloneNotSupportedException e){
        throw new RuntimeException(e);
      }
    }
    CloneableMap<Crop,CloneableMap<First,CloneableMap<Second,CropSettings>>> section;
    /**
     * Any missing level throws inside the chained lookups and is caught, so a null result means
     * there is no cell for that combination.
     */
    public CropSettings getSettings(Crop crop, First first, Second second){
      try{
        return section.get(crop).get(first).get(second);
      }catch(Throwable e){
        return null;
      }
    }
    private void expand(boolean isClientOnly)throws Exception{
      // Built inside out: a second-key map derived from base is wrapped per first key and then per
      // crop by the CloningHashMap helpers.
      section = CloningHashMap.expandIntoMap_includingOriginal(getCrops(), CloningHashMap.expandIntoMap_includingOriginal(getFirsts(), CloningHashMap.expandIntoMap(getSeconds(),base)));
      // The hook visits every cell only when a subclass opts in, passing that cell's crop, first
      // and second keys.
      if(this.needsAlterationOpportunity())
        for(Entry<Crop,CloneableMap<First,CloneableMap<Second,CropSettings>>> cropsection : section.entrySet()){
          Crop crop = cropsection.getKey();
          for(Entry<First,CloneableMap<Second,CropSettings>> firstsection : cropsection.getValue().entrySet()){
            First first = firstsection.getKey();
            for(Entry<Second,CropSettings> secondsection : firstsection.getValue().entrySet()){
              this.alterationOpportunity(crop, first, secondsection.getKey(), secondsection.getValue(), isClientOnly);
            }
          }
        }
    }
    protected boolean needsAlterationOpportunity(){
      return false;
    }
    protected void alterationOpportunity(Crop crop,First first, Second second, CropSettings settings, boolean clientMode){
      //hook for subclasses; does nothing by default
    }

    protected abstract Iterator<Crop> getCrops();
    protected abstract String getSubfileForConfigurations(Crop crop);

    /**
     * A null iterator from getFirsts or getSeconds means that level has no nesting: formSave and
     * formClientJson then use the null key, and loadSingle reads a null key from the enclosing
     * JSON element itself.
     */
    protected abstract Iterator<First> getFirsts();
    protected abstract String getStringNameForSaves_First(First first);

    protected abstract Iterator<Second> getSeconds();
    protected abstract String getStringNameForSaves_Second(Second second);
    /**
     * Returning false makes getClient return null and loadSection2 skip the section entirely.
     */
    protected boolean use(){
      return true;
    }
    /**
     * One entry per crop, keyed by getSubfileForConfigurations; crops with no client fields are
     * omitted, and the whole result is null when no crop has any.
     */
    JsonObject getClient(){
      if(!use())
        return null;
      JsonObject json = new JsonObject();
      for(Entry<Crop,CloneableMap<First,CloneableMap<Second,CropSettings>>> eachCrop : section.entrySet()){
        CloneableMap<First,CloneableMap<Second,CropSettings>> cropMap = eachCrop.getValue();
        JsonObject part = formClientJson(cropMap);
        if(part!=null)
          json.add(this.getSubfileForConfigurations(eachCrop.getKey()), part);
      }
      return json.entrySet().isEmpty()?null:json;
    }
    /**
     * Builds a note tree with three groups: load errors inside crops present in the JSON, crops
     * expected but absent, and JSON keys matching no crop. Each group is pruned, and null is
     * returned when nothing real remains.
     */
    CropErrorNote loadClient(JsonObject json){
      CropErrorNote problems = new CropErrorNote();
      Collection<String> available = new ArrayList<>();
      for(Entry<String,JsonElement> eachCrop : json.entrySet()){
        available.add(eachCrop.getKey());
      }
      Collection<String> notfound = new ArrayList<>();
      CropErrorNote includedErrors = new CropErrorNote("Included in json transfer",true);
      problems.addSubNote(includedErrors);
      for(Entry<Crop,CloneableMap<First,CloneableMap<Second,CropSettings>>> eachCrop : section.entrySet()){
        String crop = this.getSubfileForConfigurations(eachCrop.getKey());
        if(json.has(crop)){
          // Removing matched names leaves only the extra keys in available, which are reported
          // below.
          available.remove(crop);
          JsonElement jsoncrop = json.get(crop);
          CropErrorNote loadProbems = loadSingle(jsoncrop, eachCrop.getValue(), true);
          if(loadProbems!=null && !loadProbems.removeNonReals())
            includedErrors.addSubNote(new CropErrorNote(crop,true).addSubNote(loadProbems));
        }else{
          notfound.add(crop);
        }
      }
      CropErrorNote notIncludedErrors = new CropErrorNote("Not Included in json transfer",true);
      for(String eachNotIncluded : notfound){
        notIncludedErrors.addSubNote(new CropErrorNote(eachNotIncluded,false));
      }
      problems.addSubNote(notIncludedErrors);
      CropErrorNote extraIncludedErrors = new CropErrorNote("Included Extra in json transfer",true);
      for(String extra : available){
        extraIncludedErrors.addSubNote(new CropErrorNote(extra,false));
      }
      problems.addSubNote(extraIncludedErrors);
      
      return problems.removeNonReals()?null:problems;
    }

    /**
     * For each crop, reads <sectionPath>/<crop name>.json into that crop's table. The file is
     * rewritten from the current table when it is missing, cannot be parsed, or its load reported
     * problems, unless the file system is read-only. Problems for the whole section end up in
     * errorLog.txt.
     */
    final void loadSection2(ForkJoinPool pool, Path sectionPath){
      if(!use())
        return;
      final CropErrorNote problems = new CropErrorNote();
      for(Entry<Crop,CloneableMap<First,CloneableMap<Second,CropSettings>>> eachCrop : section.entrySet()){
        boolean cantread = false;
        Crop crop = eachCrop.getKey();
        final CloneableMap<First,CloneableMap<Second,CropSettings>> cropMap = eachCrop.getValue();
        final String cropString = this.getCropSave(crop);
        final Path file = sectionPath.resolve(cropString);
        CropErrorNote cropProblems = new CropErrorNote(cropString,true);
        problems.addSubNote(cropProblems);
        JsonElement read = null;
        boolean needsRewriting = false;
        if(Files.exists(file))
          //retries after a short pause and a GC whenever memory runs out while parsing
          while(true){
            try(InputStreamReader reader = new InputStreamReader(Files.newInputStream(file))){
              read = parser.parse(reader);
            }catch(OutOfMemoryError mem){
              try{
                Thread.sleep(5);
              }catch(Throwable ignore){}
              Runtime.getRuntime().gc();
              continue;
            }catch(Throwable e){
              cropProblems.addSubNote(new CropErrorNote("error while loading for crop: "+e.getLocalizedMessage(),false));
              cantread = true;
              needsRewriting = true;
            }
            // Reached after a successful parse or any failure other than OutOfMemoryError; only
            // running out of memory repeats the read.
            break;
          }
        else{
          cropProblems.addSubNote(new CropErrorNote("file doesn't exist for crop",false));
          needsRewriting = true;
        }
        // read stays null when the file does not exist, so loading is skipped and the file is
        // rewritten instead.
        if(!cantread && read!=null){
          CropErrorNote loadProbems = loadSingle(read, cropMap, false);
          if(loadProbems!=null && !loadProbems.removeNonReals()){
            cropProblems.addSubNote(loadProbems);
            needsRewriting = true;
          }
        }
        // saveCrop keeps the replaced file as .old, so a file rewritten here because of errors is
        // still on disk beside the new one.
        if(needsRewriting && !sectionPath.getFileSystem().isReadOnly())
          saveCrop(sectionPath,cropString,cropMap);
      }
      // When a real problem remains, the log is replaced with a tab-indented note tree. It falls
      // back to System.err when the file system is read-only or writing fails.
      if(problems!=null && !problems.removeNonReals()){
        boolean couldntwrite = false;
        if(!sectionPath.getFileSystem().isReadOnly()){
          Path errors = sectionPath.resolve("errorLog.txt");
          File errorFile = errors.toFile();
          // Deleted first because createNewFile does not replace an existing file.
          if(errorFile.exists())
            errorFile.delete();
          try{
            errorFile.createNewFile();
            try(BufferedWriter out =
                new BufferedWriter(new OutputStreamWriter(new FileOutputStream(errorFile)))){
              problems.print(out, "	");
            }
          }catch(Throwable e){
            couldntwrite = true;
            System.err.println("Seasons: failed to print crop errors to file - printing to error stream instead.");
          }
        }else{
          couldntwrite = true;
          System.err.println("Seasons: couldn't print crop errors to file - printing to error stream instead.");
        }
        if(couldntwrite)
          try{
            problems.print(new BufferedWriter(new OutputStreamWriter(System.err)), "	");
          }catch(Throwable e){
            System.err.println("Seasons: failed to print crop errors to error stream!");
            e.printStackTrace(System.err);
          }
      }else if(!sectionPath.getFileSystem().isReadOnly()){
        Path errors = sectionPath.resolve("errorLog.txt");
        File errorFile = errors.toFile();
        if(errorFile.exists())
          errorFile.delete();
      }
    }

    /**
     * Walks the table, not the JSON. For a first key F and second key S it reads
     * read[name(F)][name(S)] and passes that element to the cell's load_ifPossible. A null key
     * uses the enclosing element itself and attaches its notes one level up. Notes nest as "in
     * <name>" per first and second key.
     */
    private CropErrorNote loadSingle(JsonElement read, CloneableMap<First,CloneableMap<Second,CropSettings>> cropMap,
        boolean onlyClient){
      CropErrorNote fileNotes = new CropErrorNote();
      for(Entry<First,CloneableMap<Second,CropSettings>> eachFirst : cropMap.entrySet()){
        JsonElement firstJson;
        CropErrorNote firstErrors;
        First first = eachFirst.getKey();
        if(first==null){
          firstJson = read;
          firstErrors = fileNotes;
        }else{
          String firststring = getStringNameForSaves_First(first);
          firstErrors = new CropErrorNote("in "+firststring,true);
          fileNotes.addSubNote(firstErrors);
          if(!read.isJsonObject()){
            // A root that is not an object aborts the whole file, since no first key could be
            // looked up in it.
            fileNotes.addSubNote(new CropErrorNote("crop json is not JsonObject1",false));
            return fileNotes;
          }
          firstJson = read.getAsJsonObject().get(firststring);
          if(firstJson==null){
            firstErrors.addSubNote(new CropErrorNote("crop json could not be found",false));
            // A missing first key skips only that key; the remaining first keys are still loaded.
            continue;
          }
        }
        Map<Second,CropSettings> secondMap = eachFirst.getValue();
        for(Entry<Second,CropSettings> eachSecond : secondMap.entrySet()){
          JsonElement secondjson;
          CropErrorNote secondErrors;
          Second second = eachSecond.getKey();
          CropSettings settings = eachSecond.getValue();
          if(second==null){
            secondjson = firstJson;
            secondErrors = firstErrors;
          }else{
            if(!firstJson.isJsonObject()){
              firstErrors.addSubNote(new CropErrorNote("crop json is not JsonObject2",false));
              // Either break stops the remaining second keys of this first key only; the outer
              // loop moves on to the next first key.
              break;
            }
            String secondstring = getStringNameForSaves_Second(second);
            secondjson = firstJson.getAsJsonObject().get(secondstring);
            secondErrors = new CropErrorNote("in "+secondstring,true);
            firstErrors.addSubNote(secondErrors);
          }
          if(secondjson == null){
            secondErrors.addSubNote(new CropErrorNote("crop json could not be found",false));
            break;
          }
          CropErrorNote errors = settings.load_ifPossible(secondjson);
          secondErrors.addSubNote(errors);
        }
      }
      return fileNotes;
    }

    /**
     * For example, a subfile name "x" gives "x.json" inside the section directory.
     */
    private String getCropSave(Crop crop){
      return this.getSubfileForConfigurations(crop)+".json";
    }

    /**
     * Writes to <name>.temp, deletes <name>.old, renames the current file to .old, then renames
     * the temp file into place. If writing the temp file fails, the current file is left as it
     * was. Failures are printed rather than thrown, so load carries on with the other crops.
     */
    private void saveCrop(Path sectionbase, String cropSave,CloneableMap<First,CloneableMap<Second,CropSettings>> cropdata){
      Path cropTemp = sectionbase.resolve(cropSave+".temp");
      File cropFile = sectionbase.resolve(cropSave).toFile();
      File cropOld = sectionbase.resolve(cropSave+".old").toFile();
      JsonObject save = formSave(cropdata);

      try{
        // The section directory may not exist yet on a first run.
        Files.createDirectories(sectionbase);
        //written to a temp file first; the previous file is kept as .old
        try(JsonWriter writer = new NicerJsonWriter(new OutputStreamWriter(new FileOutputStream(cropTemp.toFile())))){
          Streams.write(save, writer);
        }

        if(cropOld.exists())
          cropOld.delete();
        if(cropFile.exists())
          cropFile.renameTo(cropOld);
        cropTemp.toFile().renameTo(cropFile);
      }catch(IOException e){
        System.out.println("Seasons: IOException:");
        e.printStackTrace();
      }catch(Throwable e){
        System.out.println("Seasons: Throwable:");
        e.printStackTrace();
      }

    }

    /**
     * Same nesting as formSave, but uses getClient and drops empty parts at every level, so a crop
     * with no client fields yields null. Cells are looked up by walking the supplier iterators,
     * not the table's own entries.
     */
    private JsonObject formClientJson(CloneableMap<First,CloneableMap<Second,CropSettings>> cropdata){
      Iterator<First> firsts = getFirsts();
      if(firsts==null){
        Map<Second,CropSettings> map = cropdata.get(null);
        Iterator<Second> seconds = getSeconds();
        if(seconds==null){
          return map.get(null).getClient();
        }else{
          JsonObject save = new JsonObject();
          while(seconds.hasNext()){
            Second second = seconds.next();
            String secondName = getStringNameForSaves_Second(second);
            CropSettings settings = map.get(second);
            JsonObject part = settings.getClient();
            if(part!=null)
              save.add(secondName, part);
          }
          return save.entrySet().isEmpty()?null:save;
        }
      }else{
        JsonObject save = new JsonObject();
        while(firsts.hasNext()){
          First first = firsts.next();
          String firstName = getStringNameForSaves_First(first);
          Map<Second,CropSettings> map = cropdata.get(first);
          Iterator<Second> seconds = getSeconds();
          if(seconds==null){
            JsonObject part = map.get(null).getClient();
            if(part!=null)
              save.add(firstName, part);
          }else{
            JsonObject firstSave = new JsonObject();
            while(seconds.hasNext()){
              Second second = seconds.next();
              String secondName = getStringNameForSaves_Second(second);
              CropSettings settings = map.get(second);
              JsonObject part = settings.getClient();
              if(part!=null)
                firstSave.add(secondName, part);
            }
            if(!firstSave.entrySet().isEmpty())
              save.add(firstName, firstSave);
          }
        }
        return save.entrySet().isEmpty()?null:save;
      }
    }
    /**
     * Layout matches what loadSingle reads: an object keyed by first-key save names, each holding
     * an object keyed by second-key save names, each holding a cell's save. Levels whose iterator
     * is null collapse into their parent. Unlike formClientJson, every cell is written, even an
     * empty one.
     */
    private JsonObject formSave(CloneableMap<First,CloneableMap<Second,CropSettings>> cropdata){
      Iterator<First> firsts = getFirsts();
      if(firsts==null){
        Map<Second,CropSettings> map = cropdata.get(null);
        Iterator<Second> seconds = getSeconds();
        if(seconds==null){
          return map.get(null).getSave();
        }else{
          JsonObject save = new JsonObject();
          while(seconds.hasNext()){
            Second second = seconds.next();
            String secondName = getStringNameForSaves_Second(second);
            CropSettings settings = map.get(second);
            save.add(secondName, settings.getSave());
          }
          return save;
        }
      }else{
        JsonObject save = new JsonObject();
        while(firsts.hasNext()){
          First first = firsts.next();
          String firstName = getStringNameForSaves_First(first);
          Map<Second,CropSettings> map = cropdata.get(first);
          Iterator<Second> seconds = getSeconds();
          if(seconds==null){
            save.add(firstName, map.get(null).getSave());
          }else{
            JsonObject firstSave = new JsonObject();
            // Added before it is filled; the later adds still land in it because the same object
            // is referenced.
            save.add(firstName, firstSave);
            while(seconds.hasNext()){
              Second second = seconds.next();
              String secondName = getStringNameForSaves_Second(second);
              CropSettings settings = map.get(second);
              firstSave.add(secondName, settings.getSave());
            }
          }
        }
        return save;
      }
    }
  }

  /**
   * First is the season and second is the biome. Save names come from the season name and the
   * biome's name.
   */
  public abstract class DefaultCropSectionBase<Crop> extends CropSection<Season,BiomeGenBase,Crop>{
    protected DefaultCropSectionBase(SectionReference<Season,BiomeGenBase,Crop> sectionReference){
      super(sectionReference);
    }

    @Override
    protected Iterator<Season> getFirsts(){
      return getSeasons();
    }

    @Override
    protected String getStringNameForSaves_First(Season first){
      return getStringNameForSaves_Season(first);
    }

    @Override
    protected Iterator<BiomeGenBase> getSeconds(){
      return getBiomes();
    }

    @Override
    protected String getStringNameForSaves_Second(BiomeGenBase second){
      return getStringNameForSaves_Biome(second);
    }
  }

  /**
   * Keyed by SectionReference name; adding a second section with the same name replaces the first.
   */
  private CloningHashMap<String,CropSection<Object,Object,Object>> crops = new CloningHashMap<>();
  @SuppressWarnings("unchecked")
  public <First, Second, Type> CropSection<First,Second,Type> getCropSection(SectionReference<First,Second,Type> sectionReference){
    // The unchecked cast relies on the section having been registered with matching type
    // arguments; the result is null when no section has that name.
    return (CropSection<First,Second,Type>)crops.get(sectionReference.name);
  }
  @SuppressWarnings({"unchecked","rawtypes"})
  public void addSection(CropSection section){
    // A section added after expansion would never get a table, so adding is refused.
    if(expanded)
      throw new IllegalStateException("CropManager is already expanded - can't add any new sections");
    crops.put(section.sectionReference.name, section);
  }
  private boolean expanded = false;
  private ReentrantLock processingLock = new ReentrantLock();
  /**
   * Lets callers hold the same lock used by expand, load and prepareClientSettings, keeping those
   * from running meanwhile; being reentrant, it can be taken again by the holding thread.
   */
  public void acquireSynchronizationLock(){
    processingLock.lock();
  }
  public void releaseSynchronizationLock(){
    processingLock.unlock();
  }
  /**
   * Builds every section's table once. The flag is set before any section expands, so a failing
   * section still leaves the manager marked as expanded. Failures come back wrapped in a
   * RuntimeException.
   */
  public void expand(final boolean isClientOnly){
    processingLock.lock();
    if(expanded){
      // Released by hand because this throw happens before the try whose finally unlocks.
      processingLock.unlock();
      throw new IllegalStateException("CropManager is already expanded - can't expand when already expanded");
    }
    expanded = true;
    try{
      Iterator<CropSection<Object,Object,Object>> iter = crops.values().iterator();
      while(iter.hasNext()){
        CropSection<Object,Object,Object> each = iter.next();
        each.expand(isClientOnly);
      }
    }catch(Throwable e){
      throw new RuntimeException(e);
    }finally{
      processingLock.unlock();
    }
  }

  /**
   * Runs one task per section on a new ForkJoinPool, each loading <base>/<section name>. It waits
   * for every task and prints the exceptions of failed tasks to System.err instead of rethrowing
   * them. Then it shuts the pool down and rebuilds the client JSON.
   */
  public void load(final Path base){
    // Held for the whole parallel load, so clone and expand wait until every section has finished.
    processingLock.lock();
    final ForkJoinPool pool = new ForkJoinPool();
    System.err.println("Seasons starting crop setting load code for "+base.toUri().toString());
    Iterator<Entry<String,CropSection<Object,Object,Object>>> iter = crops.entrySet().iterator();
    List<RecursiveTask_selfAware> taskList = new ArrayList<>();
    while(iter.hasNext()){
      Entry<String,CropSection<Object,Object,Object>> next = iter.next();
      final String section = next.getKey();
      final Path sectionPath = base.resolve(section);
      final CropSection cropsection = next.getValue();
      RecursiveTask_selfAware task = new RecursiveTask_selfAware(){
        @Override
        protected Object compute2(){
          cropsection.loadSection2(pool, sectionPath);
          return null;
        }
      };
      pool.execute(task);
      taskList.add(task);
    }
    System.err.println("Seasons waiting for crop setting load code for "+base.toUri().toString());
    RecursiveTask_selfAware.waitForFinish(taskList);
    for(RecursiveTask_selfAware eachtask : taskList){
      if(eachtask.isCompletedAbnormally())
        eachtask.getException().printStackTrace(System.err);
    }
    System.err.println("Seasons finished crop setting load code for "+base.toUri().toString());
    // Released first because prepareClientSettings takes the lock itself.
    processingLock.unlock();
    pool.shutdown();
    this.prepareClientSettings();
  }

  /**
   * Drops every table and the expanded flag, then expands again in the stored mode, so values
   * loaded from files are replaced by tables built from each base.
   */
  public void restart(){
    expanded = false;
    Iterator<CropSection<Object,Object,Object>> iter = crops.values().iterator();
    while(iter.hasNext()){
      CropSection<Object,Object,Object> each = iter.next();
      each.section = null;
    }
    expand(isClientOnly);
  }

  /**
   * Raw static cache shared by all managers, filled on the first getBiomes call.
   */
  private static ArrayList biomes = null;

  @SuppressWarnings("deprecation")
  protected static Iterator<BiomeGenBase> getBiomes(){
    if(biomes==null){
      ArrayList<BiomeGenBase> biomes = new ArrayList<>();
      for(BiomeGenBase each : BiomeGenBase.func_150565_n()){
        // Null entries are skipped, so callers of getBiomes never see a null biome.
        if(each!=null)
          biomes.add(each);
      }
      biomes.trimToSize();
      CropManagerBase.biomes = biomes;
    }
    return biomes.iterator();
  }

  protected static String getStringNameForSaves_Biome(BiomeGenBase biome){
    return biome.field_76791_y;
  }

  /**
   * Copied once when the class is initialized; later iterators all see this same list.
   */
  private static final List<Season> seasons = Lists.newArrayList(Season.getActualSeasons());

  public static Iterator<Season> getSeasons(){
    return seasons.iterator();
  }

  public static String getStringNameForSaves_Season(Season season){
    return season.name();
  }

  /**
   * One parser instance is shared by every section's load task.
   */
  protected static final JsonParser parser = new JsonParser();
}
