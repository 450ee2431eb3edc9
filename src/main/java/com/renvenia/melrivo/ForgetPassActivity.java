/*
 * Hosts ForgetPassFragment in the content frame and passes activity results and back presses on to
 * it.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.fragment.ForgetPassFragment;
import com.melrivo.teacher.R;

public class ForgetPassActivity extends BaseFragmentActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the fragment, which holds the flow's state.
        fragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }
    @Override
    public final void onBack() {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // The screen closes only when the fragment's shouldLoadLazily returns false; otherwise the
        // back press is consumed.
        if (!fragment.shouldLoadLazily()) {
            super.onBackPressed();
        }
    }

    BaseFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        fragment = new ForgetPassFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).show(fragment).commit();
    }

}
