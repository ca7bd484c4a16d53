package com.ixneren.readerapi.entity;

/**
 * Where the reader is opened from.
 */
public enum SOURCE_TYPE {
    ST_BOOKDIRECTORY, ST_BOOKINTRODUCTION, ST_LOCALFILE, ST_LOCALFILE_TXT, ST_LOCALFILE_TXT_DIRECTORY
}
