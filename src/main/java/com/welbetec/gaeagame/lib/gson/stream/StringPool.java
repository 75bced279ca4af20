/*
 * Turns slices of a char array into Strings through a fixed 512-slot cache, so repeated slices
 * reuse one String instance. Each slot keeps only the last string hashed to it.
 */
package com.welbetec.gaeagame.lib.gson.stream;

final class StringPool {
    private final String[] pool = new String[512];

    StringPool() {
    }

    public String get(char[] array, int start, int length) {
        int hash = 0;
        for (int i = start; i < start + length; i++) {
            // Same multiply-by-31 polynomial that String.hashCode uses over the slice.
            hash = (hash * 31) + array[i];
        }
        // spread the hash bits before masking to the table size
        hash = (hash >>> 20) ^ (hash >>> 12) ^ hash;
        // The table length 512 is a power of two, so masking with 511 always gives an index from 0
        // to 511.
        int index = (hash ^ ((hash >>> 7) ^ (hash >>> 4))) & (this.pool.length - 1);
        String str = this.pool[index];
        // The length check rejects most mismatches before comparing chars.
        if (str != null && str.length() == length) {
            for (int i = 0; i < length; i++) {
                if (str.charAt(i) != array[start + i]) {
                    // On a collision the newer string replaces the old one, so the slot keeps
                    // whichever slice came last.
                    String str2 = new String(array, start, length);
                    this.pool[index] = str2;
                    return str2;
                }
            }
            return str;
        }
        str = new String(array, start, length);
        this.pool[index] = str;
        return str;
    }
}
