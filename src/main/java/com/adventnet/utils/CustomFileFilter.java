package com.adventnet.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files of one extension.
 */
public class CustomFileFilter extends FileFilter
{
    private String extension;

    /**
     * @param extension the extension without the dot, e.g. "parser"
     */
    public CustomFileFilter(String extension)
    {
        this.extension = extension;
    }

    public boolean accept(File f)
    {
        // The comparison ignores case, so "A.PARSER" matches "parser". Directories are always
        // shown so that the user can browse into them.
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription()
    {
        return "*." + extension;
    }
}
