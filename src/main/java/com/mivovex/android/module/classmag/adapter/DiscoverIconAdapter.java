/*
 * Declares an empty public class with no fields or methods.
 */
package com.mivovex.android.module.classmag.adapter;

public class DiscoverIconAdapter {

}
