package com.obriro;

/**
 * One row of FileChooser: a folder, a file or the parent entry, with the text shown under its name
 * and the path it opens or returns. Rows sort by name, ignoring case.
 */
public class Option implements Comparable<Option> {
    private final String name;
    private final String data;
    private final String path;
    private final boolean folder;
    private final boolean parent;

    public Option(String name, String data, String path, boolean folder, boolean parent) {
        this.name = name;
        this.data = data;
        this.path = path;
        this.folder = folder;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isParent() {
        return parent;
    }

    @Override
    public int compareTo(Option o) {
        return name.compareToIgnoreCase(o.getName());
    }
}
