/*
 * Unlike the library's grid screen, which lists the device's pictures itself, this stub hands the
 * choice to the platform picker.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Stand-in for the picture-picker library's grid screen. It hands the choosing on to the
 * platform's picker and returns at most the set limit of pictures, as result 1004 with
 * "extra_result_items".
 */
public class ImageGridActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().isMultiMode());
            startActivityForResult(pick, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            int count = clip != null ? clip.getItemCount() : (data.getData() != null ? 1 : 0);
            ArrayList<ImageItem> items = new ArrayList<>();
            for (int i = 0; i < count && i < ImagePicker.getInstance().getSelectLimit(); i++) {
                Uri uri = clip != null ? clip.getItemAt(i).getUri() : data.getData();
                items.add(new ImageItem(uri.toString()));
            }
            setResult(1004, new Intent().putExtra("extra_result_items", items));
        }
        finish();
    }
}
