/*
 * Immutable holder of one value; only code inside Result can construct it.
 */
package com.pelriza.task;

public class Result<T> {
    public final T t;

    private Result(T t) {
        this.t = t;
    }
}
