/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.core;

import com.onedrive.sdk.logger.ILogger;

/** The configuration a client is built from. */
public interface IClientConfig {
    ILogger getLogger();
}
