/*
 * Declares an empty model class with no fields or methods.
 */
package com.pg.publishinggroup.apiservices.model;

public class IdentityBean {
}
