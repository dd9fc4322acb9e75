/*
 * Declares an empty class in the reading package, with no fields or methods.
 */
package com.pg.publishinggroup.read;

public class ReadActivity2 {}
