/*
 * Shows one image named by the "img" intent extra and closes when the image is tapped.
 */
package com.pg.publishinggroup.commen.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;

public class PicBigActivity extends AppCompatActivity {
     ImageView i;

    private String image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_big);
         i = findViewById(R.id.i);
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after i is found, because the loader options are built around that view. A missing
        // extra gives null, which is passed on as it is.
        getBundle();
    }

    private void getBundle() {
        image = getIntent().getStringExtra("img");

        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(i, image).build();
        GlideImageLoader.getInstance().showImage(ops);
    }

}
