package com.mi.mimsgsdk.log.upload;

import java.io.FileFilter;

/**
 * Pairs a directory path with the filter that selects which files under it are collected.
 */
public class LogLocation {


    private String path;
    private FileFilter fileFilter;
    /**
     * Constructor with path and fileFilter
     *
     * @param path The path of this node
     * @param filter The file filter on this node
     */
    public LogLocation(final String path, final FileFilter filter) {
        // Both values are stored as given; null is not rejected here.
        this.path = path;
        this.fileFilter = filter;
    }

}
