/*
 * Stand-in for the sign-in screen of the outside EFD sign-in SDK (see EFDAccountManager), which the Guangdong (EFD)
 * build starts for its result: account and password are signed in at the SDK's server (the stand-in server's
 * /efd/account/auth), and the token and chat id it gives are handed back as the result.
 */
package com.efd.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvenia.melrivo.util.ApiUrls;

import org.apache.http.Header;

public final class AuthActivity extends Activity {

    private EditText account;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        account = field(root, android.R.id.text1, "账号");
        password = field(root, android.R.id.text2, "密码");
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("登录");
        signIn.setOnClickListener(v -> signIn());
        root.addView(signIn);
        setContentView(root);
    }

    private EditText field(LinearLayout root, int id, String hint) {
        EditText e = new EditText(this);
        e.setId(id);
        e.setHint(hint);
        root.addView(e);
        return e;
    }

    private void signIn() {
        RequestParams params = new RequestParams();
        params.put("account", account.getText().toString());
        params.put("password", password.getText().toString());
        new AsyncHttpClient().post(ApiUrls.host("http://account.efd.example/efd/account/auth"), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int status, Header[] headers, byte[] body) {
                        JsonObject reply = JsonParser.parseString(new String(body)).getAsJsonObject();
                        if (reply.get("status").getAsInt() != 0) {
                            Toast.makeText(AuthActivity.this, reply.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject r = reply.getAsJsonObject("result");
                        setResult(RESULT_OK, new Intent().putExtra("token", r.get("token").getAsString())
                                .putExtra("hx_id", r.get("hx_id").getAsString()));
                        finish();
                    }

                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                        Toast.makeText(AuthActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
