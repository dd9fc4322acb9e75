package com.pg.publishinggroup.interfaces;

/**
 * A single method that implementers use to set up their own navigation bar.
 */
public interface NavigationCallBack {

    /**
     * set navigation bar
     */
    void setNavigationBar();

}
