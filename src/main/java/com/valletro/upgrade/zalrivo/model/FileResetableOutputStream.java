/*
 * Opens the file for writing, replacing its contents, and passes that stream to
 * ResetableOutputStream, which forwards all writes to it.
 */
package com.valletro.upgrade.zalrivo.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileResetableOutputStream extends ResetableOutputStream {

    private File file;

    public FileResetableOutputStream(File file) throws FileNotFoundException {
        super(new FileOutputStream(file));
        this.file = file;
    }

}
