/*
 * Captures the generic type ArrayList<String> so Gson can deserialize the IP list.
 */
package com.quadatix.android.gatasdkbase.monitor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IpListTypeToken extends TypeToken<ArrayList<String>> {
}
