/*
 * Shows the caller's picked pictures in a RecyclerView and reports every tap to one listener.
 * Counting and binding both read images.size() against maxCount, so after the list changes in
 * place the caller must call notifyDataSetChanged; setImages does this for a new list. Taps call
 * the listener with no null check, so it must be set before the first tap is handled.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

import ralvorix.youstingsdq.R;

/**
 * Grid of the picked pictures, each with a delete mark, and an add tile after them while fewer
 * than maxCount are picked. The list is the caller's own instance, never copied.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.Holder> {
    public Context context;
    public List<ImageItem> images;
    public int maxCount;
    public OnItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        this.images = images;
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        // Room left adds one add tile: with maxCount 5, three pictures give 4 items, and five
        // pictures give 5 items with no add tile.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The add tile is the slot just past the last picture; with a full list getItemCount stops
        // at images.size(), so no position matches it.
        final boolean add = position == images.size();
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            // Drawn by whatever loader is set on the ImagePicker singleton, which must be set
            // before binding.
            ImagePicker.getInstance().getImageLoader().displayImage(images.get(position).path, holder.image);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells the listener the add tile was tapped, not a picture.
                listener.onItemClick(v, add ? -1 : position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeleteClick(v, position);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView delete;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            delete = view.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(View view, int position);
    }
}
