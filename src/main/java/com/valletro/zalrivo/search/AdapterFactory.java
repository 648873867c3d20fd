/*
 * Supplies a new SearchResultAdapter on each invocation, through one shared stateless instance
 * that serves as the lazy initializer for the search screen's adapter.
 */
package com.valletro.zalrivo.search;

import lib.party.app.search.SearchResultAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda implements Function0<SearchResultAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

	@Override
	public SearchResultAdapter invoke() {
		return new SearchResultAdapter();
	}
}
