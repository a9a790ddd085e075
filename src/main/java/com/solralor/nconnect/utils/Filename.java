package com.solralor.nconnect.utils;

/**
 * Splits a file path such as "Files/Term 1/report.pdf" into its folder, its name without the
 * extension and its extension, by the given path and extension separators.
 */
public class Filename {

    private final String fullPath;
    private final char pathSeparator;
    private final char extensionSeparator;

    public Filename(String str, char sep, char ext) {
        fullPath = str == null ? "" : str;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    /** The text after the last extension separator of the name, "" when the name has none. */
    public String extension() {
        int dot = extensionIndex();
        return dot < 0 ? "" : fullPath.substring(dot + 1);
    }

    /** The name after the last path separator, without its extension. */
    public String filename() {
        int sep = fullPath.lastIndexOf(pathSeparator);
        int dot = extensionIndex();
        return fullPath.substring(sep + 1, dot < 0 ? fullPath.length() : dot);
    }

    /** The folder part before the last path separator, "" when there is none. */
    public String path() {
        int sep = fullPath.lastIndexOf(pathSeparator);
        return sep < 0 ? "" : fullPath.substring(0, sep);
    }

    private int extensionIndex() {
        int dot = fullPath.lastIndexOf(extensionSeparator);
        return dot > fullPath.lastIndexOf(pathSeparator) ? dot : -1;
    }
}
