package com.pg.publishinggroup.interfaces;

/**
 * The app's name for the click listener that ignores a quick second click; the behaviour is the
 * library's (onMultiClick(View) receives the accepted clicks).
 */
public abstract class OnMultiClickListener extends com.example.ibaselib.interfaces.OnMultiClickListener {
}
