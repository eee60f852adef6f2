package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit (legacy Fabric 2.x, not served): a module handed to Fabric.with. */
public abstract class Kit {
}
