/*
 * Shows a help screen with a single illustration. The image is set in onResume rather than
 * onCreate, so it is applied again each time the screen returns to the foreground.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.widget.ImageView;

import com.renvenia.base.BaseFragmentActivity;
import com.melrivo.teacher.R;

public class TakePhotoHelpActivity extends BaseFragmentActivity {
    ImageView helpImage;
    @Override
    public final int getNavTitleResId() {
        return R.string.help;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Looked up once here, because onResume, which runs after onCreate, needs the view.
        helpImage = (ImageView) findViewById(R.id.img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        helpImage.setImageResource(R.drawable.takephoto_detail);
    }
}
