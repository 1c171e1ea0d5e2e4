/*
 * Robolectric tests of the feedback form, each reaching JUBMainActivity through the Mine tab as a
 * user would. Picker results are mostly fed straight into onActivityResult: request 100 with
 * result 1004 for a pick, and request 101 with 1005 for a preview. The form holds at most five
 * pictures, and the tests trace how the add tile, delete mark, storage prompt and picker limit
 * follow from that.
 */
package ralvorix.youstingsdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Opens the form from the Mine tab, as a user does. */
    private static JUBMainActivity openForm() {
        // setup runs the host through resume; page 1 is the Mine tab, whose click leaves the
        // form's intent as the next started activity.
        MTabActivity host = Robolectric.buildActivity(MTabActivity.class).setup().get();
        host.fragments.get(1).getView().performClick();
        return Robolectric.buildActivity(JUBMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Intent pictures(int count) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new ImageItem("/pictures/" + i + ".png"));
        }
        // The grid screen returns extra_result_items and the preview returns extra_image_items, so
        // filling both lets one intent stand for either result.
        return new Intent().putExtra("extra_result_items", items).putExtra("extra_image_items", items);
    }

    private static View tile(JUBMainActivity form, int position, int id) {
        // Runs the layout pass posted after notifyDataSetChanged; before it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String toastAfterSubmit(JUBMainActivity form) {
        form.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // Toasts shown in the first 999 ms are dropped, so only one shown at the one-second mark
        // is returned.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitReportsEmptyUnlessTextOrPictures() {
        JUBMainActivity form = openForm();
        // With neither text nor pictures the empty-form message appears; text alone, or one
        // picture alone, is reported as success.
        assertEquals("信息为空，请填写信息", toastAfterSubmit(form));
        form.feedbackInput.setText("好用");
        assertEquals("上报成功，谢谢您的反馈", toastAfterSubmit(form));
        form.feedbackInput.setText("");
        form.onActivityResult(100, 1004, pictures(1));
        assertEquals("上报成功，谢谢您的反馈", toastAfterSubmit(form));
    }

    @Test
    public void gridHasAddTileOnlyBelowMaxAndDeleteRemovesPicture() {
        JUBMainActivity form = openForm();
        assertEquals(1, form.adapter.getItemCount());
        form.onActivityResult(100, 1004, pictures(5));
        assertSame(form.selectedImages, form.adapter.getImages());
        // Five pictures fill the grid: 5 tiles and no add tile.
        assertEquals(5, form.adapter.getItemCount());
        tile(form, 4, R.id.iv_delete).performClick();
        // Deleting asks through a list dialog; its first item removes the picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(4, form.selectedImages.size());
        // Four pictures leave room again: 4 plus the add tile is 5, and tile 4 is now the add tile
        // with its delete mark hidden.
        assertEquals(5, form.adapter.getItemCount());
        assertEquals(View.GONE, tile(form, 4, R.id.iv_delete).getVisibility());
    }

    @Test
    public void addWithoutAccessAsksForStorageThenSetsRemainingSlots() {
        JUBMainActivity form = openForm();
        form.onActivityResult(100, 1004, pictures(2));
        // Position 2 is the add tile after two pictures; with no stored flag it starts
        // Tishiactivity instead of the grid.
        tile(form, 2, R.id.iv_img).performClick();
        Intent prompt = shadowOf(form).getNextStartedActivity();
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        Tishiactivity tishi = Robolectric.buildActivity(Tishiactivity.class, prompt).setup().get();
        assertEquals(permission[0], shadowOf(tishi).getLastRequestedPermission().requestedPermissions[0]);
        tishi.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(tishi.isFinishing());
        // Denial finishes the prompt without storing the flag, so the access level stays 0.
        assertEquals(0, form.getAccessLevel());
        tishi = Robolectric.buildActivity(Tishiactivity.class, prompt).setup().get();
        tishi.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(tishi.isFinishing());
        assertEquals(1, form.getAccessLevel());
        // Granting stores the flag and sets the limit to maxImgCount minus selImageListsize: 5 - 2
        // = 3.
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());
    }

    @Test
    public void pickAppendsUpToTheRemainingSlots() {
        JUBMainActivity form = openForm();
        // commit writes the flag before the click, so the add tile goes straight to the grid with
        // request 100.
        form.getSharedPreferences("SamSarah", Activity.MODE_PRIVATE).edit().putString("huoququanxian", "1").commit();
        form.onActivityResult(100, 1004, pictures(3));
        tile(form, 3, R.id.iv_img).performClick();
        ShadowActivity.IntentForResult grid = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(100, grid.requestCode);
        // Three pictures leave 5 - 3 = 2 slots.
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, grid.intent).setup().get();
        Intent platform = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, platform.getAction());
        assertEquals("image/*", platform.getType());
        assertTrue(platform.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData chosen = ClipData.newRawUri("", Uri.parse("file:///pictures/a.png"));
        chosen.addItem(new ClipData.Item(Uri.parse("file:///pictures/b.png")));
        // Three are chosen but the limit is 2, so c.png is dropped and b.png lands at index 4.
        chosen.addItem(new ClipData.Item(Uri.parse("file:///pictures/c.png")));
        Intent result = new Intent();
        result.setClipData(chosen);
        shadowOf(picker).receiveResult(platform, Activity.RESULT_OK, result);
        assertEquals(1004, shadowOf(picker).getResultCode());
        // Returning the grid's result under the grid's request makes the form treat it as a pick.
        shadowOf(form).receiveResult(grid.intent, 1004, shadowOf(picker).getResultIntent());
        assertEquals(5, form.adapter.getItemCount());
        assertEquals("file:///pictures/b.png", form.selectedImages.get(4).path);
    }

    @Test
    public void previewDeleteReturnsWhatIsLeft() throws Exception {
        JUBMainActivity form = openForm();
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        // A real 4x4 PNG, so PickerImageLoader's setImageURI gives the preview a drawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem("/pictures/0.png"));
        items.add(new ImageItem(png.getPath()));
        form.onActivityResult(100, 1004, new Intent().putExtra("extra_result_items", items));
        tile(form, 1, R.id.iv_img).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(101, preview.requestCode);
        ImagePreviewDelActivity screen = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview.intent).setup().get();
        assertNotNull(screen.imageView.getDrawable());
        ((android.view.ViewGroup) screen.imageView.getParent()).getChildAt(0).performClick();
        screen.onBackPressed();
        assertEquals(1005, shadowOf(screen).getResultCode());
        shadowOf(form).receiveResult(preview.intent, 1005, shadowOf(screen).getResultIntent());
        // The form's list now matches what the preview returned.
        assertEquals(1, form.selectedImages.size());
        assertEquals("/pictures/0.png", form.selectedImages.get(0).path);
    }

    @Test
    public void resultsCountOnlyWithTheirOwnRequestAndData() {
        JUBMainActivity form = openForm();
        // Each call gets one thing wrong: the request, the result code, the data, or a cancelled
        // result; none adds a picture.
        form.onActivityResult(101, 1004, pictures(2));
        form.onActivityResult(100, 1005, pictures(2));
        form.onActivityResult(100, 1004, null);
        form.onActivityResult(100, Activity.RESULT_CANCELED, pictures(2));
        assertEquals(0, form.selectedImages.size());
    }
}
