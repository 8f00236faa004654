package zalrano.seasons.world.crop;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A tree of notes about loading crop settings. A note made with grouping=true is no problem by
 * itself: it heads the notes under it, or explains the real note it sits under. A note made with
 * grouping=false is a real problem. The no-argument note is an untitled group.
 */
public class CropErrorNote{
	private final String note;
	private final boolean grouping;
	private final List<CropErrorNote> subNotes = new ArrayList<>();

	public CropErrorNote(){
		this(null, true);
	}
	public CropErrorNote(String note, boolean grouping){
		this.note = note;
		this.grouping = grouping;
	}
	/** A null sub-note is ignored. */
	public CropErrorNote addSubNote(CropErrorNote sub){
		if(sub != null)
			subNotes.add(sub);
		return this;
	}
	/**
	 * Drops every group that holds no real problem, however deep; a real note keeps all its
	 * sub-notes. Returns true when nothing real is left in this note.
	 */
	public boolean removeNonReals(){
		if(!grouping)
			return false;
		Iterator<CropErrorNote> iter = subNotes.iterator();
		while(iter.hasNext())
			if(iter.next().removeNonReals())
				iter.remove();
		return subNotes.isEmpty();
	}
	/**
	 * One line per note, each level indented by one more indent; a title over sub-notes ends with ':'
	 * and an untitled group adds no level. Flushes out, but does not close it.
	 */
	public void print(BufferedWriter out, String indent) throws IOException{
		print(out, indent, "");
		out.flush();
	}
	private void print(BufferedWriter out, String indent, String prefix) throws IOException{
		String inner = prefix;
		if(note != null || !grouping){
			out.write(prefix+note+(grouping && !subNotes.isEmpty() ? ":" : ""));
			out.newLine();
			inner = prefix+indent;
		}
		for(CropErrorNote each : subNotes)
			each.print(out, indent, inner);
	}
}
