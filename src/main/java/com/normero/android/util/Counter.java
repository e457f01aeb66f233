/*
 * Generic counter type with no declared methods.
 */
package com.normero.android.util;

public interface Counter<T> {
}
