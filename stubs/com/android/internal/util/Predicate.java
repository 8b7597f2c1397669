/*
 * Stand-in for com.android.internal.util.Predicate (a hidden platform API that the android-all
 * jar lacks): a one-method test of a value.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
