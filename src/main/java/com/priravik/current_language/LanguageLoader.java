/*
 * Declares one load operation that takes a Kotlin Continuation and returns an untyped Object.
 */
package com.priravik.current_language;

import kotlin.coroutines.Continuation;

public abstract interface LanguageLoader {
  public abstract Object load(Continuation continuation);
}
