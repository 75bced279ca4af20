/*
 * Names the nesting states of an open JSON array, object or document, plus closed.
 */
package com.welbetec.gaeagame.lib.gson.stream;

enum JsonScope {
    EMPTY_ARRAY,
    NONEMPTY_ARRAY,
    EMPTY_OBJECT,
    DANGLING_NAME,
    NONEMPTY_OBJECT,
    EMPTY_DOCUMENT,
    NONEMPTY_DOCUMENT,
    CLOSED
}
