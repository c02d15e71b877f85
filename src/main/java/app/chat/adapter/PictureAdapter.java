/*
 * Binds a list of PictureInfo to RecyclerView cells whose whole item view is an ImageView. Picasso
 * loads each cell's URL with a placeholder, and a tap hands the cell's current drawable, as a
 * bitmap when it is one, to clickListener together with the picture.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tallanor.live.R;

import java.util.ArrayList;

import app.chat.model.PictureInfo;

/**
 * The cells of a picture grid: each loads its picture's URL and, when tapped, hands the loaded bitmap (null
 * while it is still loading) and the picture to clickListener.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    public interface PictureClickListener {
        void onPictureClick(Bitmap bitmap, PictureInfo picture);
    }

    /**
     * May stay null: getItemCount then answers 0, so no cell binds. Set the list and notify the
     * adapter before any pictures can show.
     */
    public ArrayList<PictureInfo> pictures;
    public PictureClickListener clickListener;
    private final Context context;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        final PictureInfo picture = pictures.get(position);
        // The root of item_picture must itself be an ImageView, or this cast fails on the first
        // bind.
        final ImageView image = (ImageView) holder.itemView;
        // Calling into again on a recycled ImageView makes Picasso drop that view's earlier
        // request, so a reused cell does not end up showing the previous picture.
        Picasso.get().load(picture.pictureUrl).placeholder(R.drawable.profile_ph_avatar).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickListener is read at tap time, not bind time, so it can be set or changed
                // after the cells exist.
                if (clickListener != null) {
                    // The drawable is read when the cell is tapped. A drawable that is not a
                    // BitmapDrawable gives null in place of a bitmap.
                    Drawable drawable = image.getDrawable();
                    clickListener.onPictureClick(drawable instanceof BitmapDrawable
                            ? ((BitmapDrawable) drawable).getBitmap() : null, picture);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    public static class PictureHolder extends RecyclerView.ViewHolder {
        public PictureHolder(View itemView) {
            super(itemView);
        }
    }
}
