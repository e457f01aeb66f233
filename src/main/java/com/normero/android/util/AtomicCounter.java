/*
 * Counter of Integer backed by an AtomicInteger that starts at zero.
 */
package com.normero.android.util;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicCounter implements Counter<Integer> {

    private AtomicInteger value = new AtomicInteger();

}
