/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.normero.android.config.callback;

public interface Marker {
}
