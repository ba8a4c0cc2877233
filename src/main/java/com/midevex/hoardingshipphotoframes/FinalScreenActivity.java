/*
 * Inflates activity_final and decodes the file named by the final_image_path extra at full size
 * into final_image. A file that can't be decoded gives null and an empty view.
 */
package com.midevex.hoardingshipphotoframes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the saved picture whose path comes as the extra final_image_path.
 */
public class FinalScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ImageView image = (ImageView) findViewById(R.id.final_image);
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("final_image_path")));
    }
}
