/*
 * Holds one suggestion as four string fields with no logic of its own. It can be built in one step
 * or created empty and filled through the setters.
 */
package com.velnolio.habitbreaker.model;

public class SuggestInfo {
    /**
     * These fields are package-private, so classes in this package can bypass the setters. Each
     * field stays null until it is assigned.
     */
    String key,suggestion,searchSuggest,suggestTitle;

    public SuggestInfo() { }

    /**
     * Swapping any of these four String arguments compiles without error but stores values in the
     * wrong fields.
     */
    public SuggestInfo(String key, String suggestion, String searchSuggest, String suggestTitle) {
        this.key = key;
        this.suggestion = suggestion;
        this.searchSuggest = searchSuggest;
        this.suggestTitle = suggestTitle;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSearchSuggest() {
        return searchSuggest;
    }

    public void setSearchSuggest(String searchSuggest) {
        this.searchSuggest = searchSuggest;
    }

    public String getSuggestTitle() {
        return suggestTitle;
    }

    public void setSuggestTitle(String suggestTitle) {
        this.suggestTitle = suggestTitle;
    }
}
