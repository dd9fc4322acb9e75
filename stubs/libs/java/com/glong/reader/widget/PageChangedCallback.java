// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.widget;

import com.glong.reader.TurnStatus;

/**
 * Asked by ReaderView to turn the page after a tap or swipe; the app forwards to its ReaderManager.
 */
public interface PageChangedCallback {

    TurnStatus toPrevPage();

    TurnStatus toNextPage();
}
