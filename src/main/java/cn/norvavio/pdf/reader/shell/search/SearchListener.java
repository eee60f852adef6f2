/*
 * Callbacks that report when a background search starts and what it found.
 */
package cn.norvavio.pdf.reader.shell.search;

import cn.norvavio.moffice.pdf.core.search.SearchState;

public interface SearchListener {

    void onSearchStarted();

    void onSearchResult(SearchState result);
}
