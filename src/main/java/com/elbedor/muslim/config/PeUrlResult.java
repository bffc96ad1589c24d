/*
 * Carries one download's outcome to a DownloadListener. All three values are set only in the
 * constructor and read through getters. Nothing here checks that the file exists or that a message
 * is set.
 */
package com.elbedor.muslim.config;

import java.io.File;

/**
 * Outcome of a download: the requested name, the local file and, on failure, the error message.
 */
public class PeUrlResult {

    private String fileName;
    private File file;
    private String message;

    public PeUrlResult(String fileName, File file, String message) {
        this.fileName = fileName;
        this.file = file;
        this.message = message;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getMessage() {
        return message;
    }
}
