/*
 * Privacy-consent dialog: a centered Dialog of caller-chosen size whose two button views forward
 * clicks to a ClickCallback. onCreate builds the notice text as a SpannableStringBuilder, greys
 * two ranges of it, and makes three bracketed titles clickable. Each title opens its own agreement
 * activity through the stored context. LinkMovementMethod on the text view is what lets those
 * spans receive taps.
 */
package ralvorix.youstingsdq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MyDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives clicks from both buttons; the dialog does not dismiss itself, so the callback
     * decides what happens.
     */
    public ClickCallback callback;
    /**
     * Used by the link spans to start the agreement activities.
     */
    public Context context;

    /**
     * Centered dialog of the given width and height in pixels. Clicks on both buttons go to the
     * callback.
     */
    public MyDialog(Context context, int width, int height, View layout, int style, ClickCallback clickCallback) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        // Width and height are in pixels; WRAP_CONTENT is also accepted as a height.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        this.callback = clickCallback;
        this.context = context;
    }

    public static Context getDialogContext(MyDialog dialog) {
        return dialog.context;
    }

    @Override
    public void onClick(View v) {
        this.callback.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout was set in the constructor, so these lookups succeed here.
        TextView textView_canel = findViewById(R.id.textView_canel);
        TextView textView_ok = findViewById(R.id.textview_ok);
        TextView dialog_info = findViewById(R.id.mtextview);
        SpannableStringBuilder builder = new SpannableStringBuilder("1，欢迎使用，我们非常重视您的个人信息和隐私保护。在使用此应用程序之前，请仔细阅读," + "《用户协议》、《隐私政策》、《儿童隐私保护条款》\n" +
                "2，为了保证您的政策适用，在使用过程中，需要获取以下一些权限，" +
                "访问网络，存储空间，设备信息，获取位置等权限。这些权限本APP不会默认开启，只有用户同意并授权后才会生效；" +
                "未经授权我们不会处理或泄露您的个人信息。");
        // The empty URL is never opened, because onClick is overridden without calling super;
        // updateDrawState draws the link blue without an underline.
        URLSpan span1 = new URLSpan("") {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(getDialogContext(MyDialog.this), EXieyiActivity.class);
                getDialogContext(MyDialog.this).startActivity(intent); //响应点击事件的代码
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);// 设置颜色
                ds.setUnderlineText(false); // 去掉下画线
            }
        };
        URLSpan span2 = new URLSpan("") {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(getDialogContext(MyDialog.this),VSYinshiActivity.class);
                getDialogContext(MyDialog.this).startActivity(intent); //响应点击事件的代码
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);// 设置颜色
                ds.setUnderlineText(false); // 去掉下画线
            }
        };
        URLSpan span3 = new URLSpan("") {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(getDialogContext(MyDialog.this),ErtouYinshiActivity.class);
                getDialogContext(MyDialog.this).startActivity(intent); //响应点击事件的代码
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);// 设置颜色
                ds.setUnderlineText(false); // 去掉下画线
            }
        };
        // 42..48, 49..55 and 56..66 are the three bracketed titles. The end index is exclusive.
        builder.setSpan(span1, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //这里是对协议文字的相应的跳转操作
        // The ranges are fixed character offsets into the text above, so any edit before or inside
        // a title shifts them and they must be recounted; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at a span's edges outside it.
        builder.setSpan(span2, 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span3, 56, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.GRAY);
        builder.setSpan(foregroundColorSpan, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体的显示颜色
        // 121..171 runs from the character after the permission list's full stop to the end of the
        // 171-character text; text outside both grey spans keeps the view's default colour.
        builder.setSpan(foregroundColorSpan2, 121, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the URLSpans would be drawn but never receive taps.
        dialog_info.setMovementMethod(LinkMovementMethod.getInstance()); //设置可点击
        dialog_info.setTextSize(14.0F); //设置字体大小
        dialog_info.setText(builder);
        // Both views route through this dialog's onClick to the callback, which tells them apart
        // by id.
        textView_canel.setOnClickListener(this);
        textView_ok.setOnClickListener(this);
    }

    /**
     * Implemented by the creator to react to either button; v is the clicked view.
     */
    public interface ClickCallback {

        void onClick(View v);
    }
}
