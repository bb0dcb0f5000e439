package com.adventnet.utils;

import java.io.File;
import java.io.IOException;

/**
 * File name helpers.
 */
public class FileUtils
{
    /**
     * Returns path relative to the directory base, starting with prefix (e.g. "." gives
     * "./conf/a.parser"); a path that is not under base is returned whole.
     */
    public static String getRelativePath(String base, String path, String prefix) throws IOException
    {
        String b = new File(base).getCanonicalPath();
        String p = new File(path).getCanonicalPath();
        // Without the trailing separator, base /a/b would also match /a/bc and cut that name in
        // the middle.
        if (!b.endsWith(File.separator))
            b = b + File.separator;
        if (!p.startsWith(b))
            return p;
        return prefix + File.separator + p.substring(b.length());
    }
}
