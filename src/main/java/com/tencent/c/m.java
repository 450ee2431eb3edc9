/*
 * Thread that fetches the QQ Connect policy configuration, using the bundle as parameters, and
 * hands the JSONObject from q.d to l.a.
 */
package com.tencent.c;

import android.os.Bundle;

import org.json.JSONObject;

final class m extends Thread
{
  final l b;
  final Bundle a;

  m(l owner, Bundle bundle)
  {
    b = owner;
    a = bundle;
  }

  @Override
  public final void run()
  {
    try
    {
      JSONObject json = q.d(e.a(this.b.c, "http://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", "GET", this.a).a);
      l.a(this.b, json);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Runs after success or failure, since exceptions are caught above.
    l.b(this.b);
  }
}
