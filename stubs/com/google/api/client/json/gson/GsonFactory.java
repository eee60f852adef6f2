package com.google.api.client.json.gson;

import com.google.api.client.json.JsonFactory;

/** Stand-in for the Google API client / Drive v3 library (not served here): the Gson-based JSON factory. */
public class GsonFactory extends JsonFactory {
}
