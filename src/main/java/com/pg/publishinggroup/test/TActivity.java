/*
 * Declares an empty AppCompatActivity subclass with no overrides of its own.
 */
package com.pg.publishinggroup.test;

import android.support.v7.app.AppCompatActivity;

public class TActivity extends AppCompatActivity {
}
