package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequestInitializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the Google API client / Drive v3 library (not served here): the OAuth2 credential of a Google account; it fetches no token. */
public class GoogleAccountCredential implements HttpRequestInitializer {

    private final List<String> scopes;
    private Account selectedAccount;

    private GoogleAccountCredential(Collection<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(scopes);
    }

    public GoogleAccountCredential setSelectedAccount(Account account) {
        this.selectedAccount = account;
        return this;
    }

    public Account getSelectedAccount() {
        return selectedAccount;
    }
}
