/*
 * Holds one note as five string fields with no logic of its own. A note can be built in one step
 * from all five values, or created empty and filled through the setters.
 */
package com.velnolio.habitbreaker.model;

public class NoteInfo {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without the setters. Each field stays null until it is set.
     */
    String key,noteTime,noteDes,searchNote,noteTitle;

    public NoteInfo() { }

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles and
     * silently stores values in the wrong fields.
     */
    public NoteInfo(String key, String noteTime, String noteDes, String searchNote, String noteTitle) {
        this.key = key;
        this.noteTime = noteTime;
        this.noteDes = noteDes;
        this.searchNote = searchNote;
        this.noteTitle = noteTitle;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNoteTime() {
        return noteTime;
    }

    public void setNoteTime(String noteTime) {
        this.noteTime = noteTime;
    }

    public String getNoteDes() {
        return noteDes;
    }

    public void setNoteDes(String noteDes) {
        this.noteDes = noteDes;
    }

    public String getSearchNote() {
        return searchNote;
    }

    public void setSearchNote(String searchNote) {
        this.searchNote = searchNote;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }
}
