package app.chat.adapter;

import android.view.View;

import com.squareup.picasso.Callback;
import com.tallanor.live.R;

/** A picture message's load: the picture shows once loaded; a failed load says so in its row. */
public class ImageLoadCallback implements Callback {
    public final MessageAdapter adapter;
    public final MessageAdapter.MessageViewHolder holder;

    public ImageLoadCallback(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.imageMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        holder.imageMessage.setVisibility(View.GONE);
        holder.message.setText(R.string.picture_not_loaded);
    }
}
