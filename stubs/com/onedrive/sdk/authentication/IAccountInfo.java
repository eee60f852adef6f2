/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.authentication;

/** The signed-in account. */
public interface IAccountInfo {
    AccountType getAccountType();
}
