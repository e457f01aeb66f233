/*
 * Contract for an object that reports a name as a string.
 */
package com.normero.android.provider;

public interface NameProvider {

    String getName();

}
