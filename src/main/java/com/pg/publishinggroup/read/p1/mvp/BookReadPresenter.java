/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.pg.publishinggroup.read.p1.mvp;

public class BookReadPresenter {
}
