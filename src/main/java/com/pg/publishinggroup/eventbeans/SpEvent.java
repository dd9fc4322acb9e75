/*
 * Carries no fields; an instance conveys nothing beyond its type.
 */
package com.pg.publishinggroup.eventbeans;

public class SpEvent {
}
