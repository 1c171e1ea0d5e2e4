/*
 * Feedback screen where the user types text, attaches images shown in a four-column grid, and then
 * submits. Tapping the grid's add cell starts the image picker for the remaining slots. When the
 * stored access level is 0 it opens Tishiactivity with the counts instead. Tapping an image opens
 * the preview-and-delete screen. Picker and preview results come back through onActivityResult and
 * extend or replace selectedImages, the same list object handed to the adapter. Submitting only
 * shows a toast after a one-second delay, with the text chosen by whether both text and images are
 * empty.
 */
package ralvorix.youstingsdq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ImagePickerAdapter;
import app.ui.PickerImageLoader;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class JUBMainActivity extends AppCompatActivity implements ImagePickerAdapter.OnItemClickListener {

    public int maxImageCount = 5; // 设置最多可选择的图片数量
    /**
     * Runnables posted here run on the main thread, which the toasts shown by submitTask need.
     */
    public Handler handler = new Handler();

    public ImagePickerAdapter adapter;

    /**
     * Created in initRecyclerView and null until then, so onCreate must call initRecyclerView
     * before any click can reach this list.
     */
    public ArrayList<ImageItem> selectedImages;

    public EditText feedbackInput = null;

    public static ImagePickerAdapter getAdapter(JUBMainActivity activity) {
        return activity.adapter;
    }

    public static void showMessage(JUBMainActivity activity, Context context, String message) {
        activity.showCenterToast(context, message);
    }

    /**
     * Reads the string stored under huoququanxian in a private preferences file and parses it as
     * an int; a missing key yields 0, and a non-numeric value throws NumberFormatException.
     */
    public int getAccessLevel() {
        SharedPreferences prefs = getSharedPreferences("SamSarah", Activity.MODE_PRIVATE);
        return Integer.parseInt(prefs.getString("huoququanxian", "0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmactivity_main);
        feedbackInput = findViewById(R.id.help_feedback);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleSubmit(JUBMainActivity.this, selectedImages);
            }
        });
        configImagePicker();
        initRecyclerView();
    }

    public static void scheduleSubmit(JUBMainActivity activity, ArrayList<ImageItem> selectedImages) {
        activity.postSubmit(selectedImages);
    }


    /**
     * Queues submitTask 1000 ms later; the task reads feedbackInput and selectedImages when it
     * runs, so edits made during that second count, and each click queues its own run and toast.
     */
    public final void postSubmit(ArrayList<ImageItem> selectedImages) {
        // 使用 Handler 设置延时任务
        handler.postDelayed(submitTask, 1000L); // 1秒延时
    }

    public Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            // The empty-message toast appears only when the text is empty and no image is chosen;
            // either one alone counts as content.
            if (feedbackInput.getText().toString().equals("") && selectedImages.size() == 0) {
                showMessage(JUBMainActivity.this, JUBMainActivity.this, "信息为空，请填写信息");
            } else {
                showMessage(JUBMainActivity.this, JUBMainActivity.this, "上报成功，谢谢您的反馈");

            }
        }
    };

    /**
     * The toast uses TOP gravity offset by a third of the display height, e.g. a 1920 px tall
     * screen gives a y offset of 640.
     */
    public final void showCenterToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int y = size.y;
        // 这里可以自定义toast的y轴位置，这里最终效果是在屏幕中间偏上
        toast.setGravity(Gravity.TOP, 0, y / 3);
        toast.show();
    }

    /**
     * Shows a one-item list dialog; choosing index 0 removes the image at the tapped position and
     * hands the list to the adapter again.
     */
    @Override
    public void onItemDeleteClick(View view, int position) {
        String[] items = new String[]{"删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (i == 0) {
                    selectedImages.remove(position);
                    getAdapter(JUBMainActivity.this).setImages(selectedImages);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 stands for the add cell; any other value is an image index.
        if (position != -1) {
            // 预览图片
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The cast assumes the adapter returns an ArrayList, which the Serializable extra
            // needs.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            // Request code 101 is matched by the preview branch in onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            // 点击加号，选择图片
            if (getAccessLevel() == 0) {
                // At access level 0 the picker is not opened; Tishiactivity gets the limit and the
                // current count as extras, and no result is awaited.
                Intent intent = new Intent(this, Tishiactivity.class);
                intent.putExtra("maxImgCount", maxImageCount);
                intent.putExtra("selImageListsize", selectedImages.size());
                startActivity(intent);

            } else {
                // The limit is the number of free slots, e.g. a max of 5 with 2 chosen allows 3
                // more.
                ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 with request 100 appends the picked items, and 1005 with request 101
        // replaces the selection with the list returned from preview; other pairs are ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selectedImages.addAll(images);
                    adapter.setImages(selectedImages);
                }

            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing first makes the returned list the whole selection, so images
                    // deleted in preview drop out.
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    adapter.setImages(selectedImages);
                }
            }
        }
    }

    /**
     * Global picker setup. The limit set here is overwritten per pick in onItemClick.
     */
    public final void configImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());
        // Camera entry and cropping are off and multi-selection is on, so one pick can return
        // several images.
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * Creates selectedImages and an adapter over it with maxImageCount as its limit, registers
     * this activity for item clicks, and lays out four cells per row.
     */
    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        selectedImages = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Tells the RecyclerView that its own size does not change when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
