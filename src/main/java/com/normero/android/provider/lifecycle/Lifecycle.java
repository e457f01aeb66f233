package com.normero.android.provider.lifecycle;

/**
 * Start and stop callbacks. Nothing here enforces their call order.
 */
public interface Lifecycle {

    void onStart();

    void onStop();

}
