/*
 * The library's preview screen pages through all the pictures; this stub shows one picture at a
 * time, and its delete button removes it at once.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Stand-in for the picture-picker library's preview screen. It shows one picture through the
 * configured loader with a delete action; back returns result 1005 with what is left in
 * "extra_image_items".
 */
public class ImagePreviewDelActivity extends Activity {
    public ArrayList<ImageItem> images;
    public int position;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy: the caller's list changes only through the result.
        images = new ArrayList<>((ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items"));
        position = getIntent().getIntExtra("selected_image_position", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.remove(position);
                if (images.isEmpty()) {
                    onBackPressed();
                } else {
                    showImage();
                }
            }
        });
        imageView = new ImageView(this);
        layout.addView(delete);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        showImage();
    }

    public void showImage() {
        position = Math.min(position, images.size() - 1);
        ImagePicker.getInstance().getImageLoader().displayImage(images.get(position).path, imageView);
    }

    @Override
    public void onBackPressed() {
        setResult(1005, new Intent().putExtra("extra_image_items", images));
        finish();
    }
}
