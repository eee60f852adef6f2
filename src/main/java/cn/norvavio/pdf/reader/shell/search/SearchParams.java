/*
 * Carries one search request: document-wide or not, start page, text, and direction code. Requests
 * built with text use direction 1. Requests built from a direction leave text null and rely on
 * state kept from the earlier search.
 */
package cn.norvavio.pdf.reader.shell.search;

public class SearchParams {

    public boolean documentSearch;
    public int startPage;
    public String text;
    // 1: new search, 2: next match, 3: previous match
    public int direction;

    public SearchParams(int startPage, String text) {
        this(false, startPage, text, 1);
    }

    public SearchParams(String text) {
        this(true, 0, text, 1);
    }

    public SearchParams(boolean docSearch, int direction) {
        this(docSearch, 0, null, direction);
    }

    public SearchParams(boolean documentSearch, int startPage, String text, int type) {
        this.startPage = startPage;
        this.text = text;
        this.documentSearch = documentSearch;
        this.direction = type;
    }
}
