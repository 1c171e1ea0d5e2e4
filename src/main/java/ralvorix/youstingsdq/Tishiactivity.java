package ralvorix.youstingsdq;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;

/**
 * Asks for the storage-read permission before the first pick. When granted, it stores the flag
 * that JUBMainActivity.getAccessLevel reads and sets the picker's limit to the remaining slots.
 */
public class Tishiactivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The answer arrives in onRequestPermissionsResult, which does not look at request code 1.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so it counts as a denial. The
        // screen finishes either way.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getSharedPreferences("SamSarah", MODE_PRIVATE).edit().putString("huoququanxian", "1").apply();
            // The limit is the number of remaining slots: maxImgCount 5 with 2 picked gives 3. A
            // missing extra counts as 0.
            ImagePicker.getInstance().setSelectLimit(getIntent().getIntExtra("maxImgCount", 0) - getIntent().getIntExtra("selImageListsize", 0));
        }
        finish();
    }
}
