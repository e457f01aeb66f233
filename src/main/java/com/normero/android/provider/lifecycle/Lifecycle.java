package com.normero.android.provider.lifecycle;

/**
 * Set-up and tear-down callbacks. Nothing here enforces their call order.
 */
public interface Lifecycle {

    void onSetUp();

    void onTearDown();

}
