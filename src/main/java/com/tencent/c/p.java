/*
 * Static key-value store shared process-wide; reading a key also removes it.
 */
package com.tencent.c;

import java.util.HashMap;

public final class p
{
  private static HashMap<String, Object> a = new HashMap();

  public static Object a(String key, Object value)
  {
    return a.put(key, value);
  }

  public static Object a(String key)
  {
    return a.remove(key);
  }
}
