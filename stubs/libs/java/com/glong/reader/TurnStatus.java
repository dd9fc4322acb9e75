// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader;

/**
 * The outcome of a page turn or chapter jump.
 */
public enum TurnStatus {
    LOAD_SUCCESS, NO_PREV_CHAPTER, NO_NEXT_CHAPTER
}
