/*
 * Binds a list of ChatMessage items to RecyclerView rows. Every row inflates one layout that holds
 * a container for each kind of message. On each bind, hideAllViews first hides every container,
 * then a switch on the message type shows and fills only the container that type uses, so recycled
 * rows never show an earlier row's content. Text and image messages also style the sender name
 * through a second switch on colorType, with getUserColor supplying badge-based colors. Row clicks
 * go through MessageViewHolder to the OnItemClickListener that was set when the holder was made.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppSettings;
import app.chat.Utils;
import app.chat.emoticon.EmoticonManager;
import app.chat.model.ChatMessage;

import app.text.TextAppender;

import com.tallanor.live.R;
import com.tallanor.live.view.EmoticonTextView;
import com.tallanor.live.view.StrokedTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * The list is held by reference, not copied, so outside changes to it only show after a notify
     * call on this adapter.
     */
    public ArrayList<ChatMessage> messages;
    /**
     * Read only in onCreateViewHolder and handed to each new holder, so it must be set before rows
     * are created; holders built earlier keep the old value, which may be null.
     */
    public OnItemClickListener listener;
    /**
     * Used during binding to load bitmaps, resolve resource ids by name and convert dp to pixels.
     */
    public Context context;

    /**
     * Swaps in a new list and redraws every row with notifyDataSetChanged, since no finer change
     * information is kept.
     */
    public void setMessages(ArrayList<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * listener is left null here; assign it afterwards, before the first rows are laid out, for
     * clicks to reach it.
     */
    public MessageAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same row layout; viewType is ignored because the type switch in
        // onBindViewHolder chooses what to show.
        View itemView = TextAppender.inflate(parent, R.layout.message_view, parent, false);
        return new MessageViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Skips binding when the list has been emptied under the RecyclerView; with a non-empty
        // list, position is expected to be in range.
        if (messages.size() == 0) return;
        ChatMessage model = messages.get(position);
        // Resets the six containers first; without it, a recycled row could show two kinds of
        // message at once.
        hideAllViews(holder);
        // These four icons are reloaded on every bind, whatever the type, with one fixed asset
        // each.
        holder.joinImage.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-4172730751490L)));
        holder.leftImage.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-4211385457154L)));
        holder.actionImage.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-4254335130114L)));
        holder.bbImage.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-4292989835778L)));
        // Types 0 to 8 are handled; any other type leaves all containers hidden, giving an empty
        // row.
        switch (model.type) {
            // Type 0 shows the welcome text only.
            case 0:
                hideAllViews(holder);
                holder.welcomeMessage.setVisibility(View.VISIBLE);
                holder.welcomeMessageText.setText(model.text);
                break;
            // Type 1 is a text message with sender name, avatar, time, badge background and name
            // styling.
            case 1:
                hideAllViews(holder);
                holder.imageMessage.setVisibility(View.VISIBLE);
                // preload is given the raw text before it is rendered.
                Utils.preload(model.text);
                holder.messageView.setVisibility(View.GONE);
                holder.message.setVisibility(View.VISIBLE);
                // Converts the raw text into styled text; emoticons are then applied to the view
                // that shows it.
                Spanned decodedMessageText = Utils.toSpanned(model.text);
                holder.message.setText(decodedMessageText);
                EmoticonManager.getInstance().applyEmoticons(holder.message);
                // The pattern is compiled on each bind, and match lengths are summed over the raw
                // text to tell whether the message is made only of matched pieces.
                Pattern imagePattern = Pattern.compile(StringDecoder.decode(-4323054606850L));
                Matcher matcher = imagePattern.matcher(model.text);
                // Example: two matches of 12 and 8 characters give 20; if the rendered text is
                // also 20 characters long, the message gets a top padding of 20, otherwise 0.
                int sumLength = 0;
                while (matcher.find()) {
                    sumLength += matcher.end() - matcher.start();
                }
                // Type 1 ends with the image view hidden, even though it was made visible above;
                // type 5 is the type that shows it.
                holder.imageMessage.setVisibility(View.GONE);
                if (sumLength == decodedMessageText.length()) {
                    // Padding is set in both branches because recycled rows keep whatever top
                    // padding the previous bind set.
                    holder.message.setPadding(holder.message.getPaddingLeft(), 20, holder.message.getPaddingRight(),
                            holder.message.getPaddingBottom());
                } else {
                    holder.message.setPadding(holder.message.getPaddingLeft(), 0, holder.message.getPaddingRight(),
                            holder.message.getPaddingBottom());
                }
                holder.messageView.setVisibility(View.VISIBLE);
                holder.username.setText(model.username);
                holder.message.setTextSize(model.textSize);
                // parseColor throws on a color string it cannot read; any exception falls back to
                // one fixed color so binding carries on.
                try {
                    holder.message.setTextColor(Color.parseColor(model.color));
                } catch (Exception ignored) {
                    holder.message.setTextColor(Color.parseColor(StringDecoder.decode(-4348824410626L)));
                }
                // The avatar asset path is built from a fixed prefix, the avatar value and a fixed
                // suffix.
                holder.userIcon.setImageBitmap(Utils.loadBitmap(context,
                        StringDecoder.decode(-4383184148994L) + model.avatar
                                + StringDecoder.decode(-4408953952770L)));
                holder.messageTime.setText(model.time);
                // Looks up a drawable by a name built from a fixed prefix and the badge number;
                // getIdentifier returns 0 when no such resource exists, and
                // setBackgroundResource(0) then clears the background.
                int highlightId = context.getResources().getIdentifier(
                        StringDecoder.decode(-4430428789250L) + model.badge,
                        StringDecoder.decode(-4499148265986L),
                        StringDecoder.decode(-4537802971650L));
                holder.messageView.setBackgroundResource(highlightId);
                // Styles the name by color type; cases 8, 13 and 14 also replace the badge
                // background set just above, and the other cases keep it.
                switch (model.colorType) {
                    case 1:
                        // The stroke is cleared here because the stroked view may still carry a
                        // stroke from an earlier bind.
                        holder.username.clearStroke();
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-4606522448386L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-4640882186754L)));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-4679536892418L)));
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-4748256369154L)));
                        // These types drop the visible outline by setting stroke color 0 rather
                        // than calling clearStroke.
                        holder.username.setStrokeColor(0);
                        break;
                    case 5:
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-4782616107522L)));
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-4864220486146L)));
                        holder.username.setStrokeColor(0);
                        break;
                    case 8:
                        holder.messageView.setBackgroundResource(R.drawable.user_color_type1);
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-4898580224514L)));
                        holder.username.setStroke(2.0F,
                                Color.parseColor(StringDecoder.decode(-4932939962882L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-4967299701250L)));
                        break;
                    case 13:
                        holder.messageView.setBackgroundResource(R.drawable.user_color_type10);
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-5048904079874L)));
                        holder.username.setStroke(1.0F,
                                Color.parseColor(StringDecoder.decode(-5083263818242L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-5117623556610L)));
                        break;
                    case 14:
                        holder.messageView.setBackgroundResource(R.drawable.user_color_type6);
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-5199227935234L)));
                        holder.username.setStroke(1.0F,
                                Color.parseColor(StringDecoder.decode(-5233587673602L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-5267947411970L)));
                        break;
                    case 15:
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-5349551790594L)));
                        // Color types 15 and 16 take the name color from the sender's badge via
                        // getUserColor.
                        holder.username.setTextColor(
                                Color.parseColor(getUserColor(model.badge)));
                        holder.username.setStrokeColor(0);
                        break;
                    case 16:
                        holder.username.setTextColor(
                                Color.parseColor(getUserColor(model.badge)));
                        holder.username.setStroke(2.0F, Color.YELLOW);
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-5431156169218L)));
                        break;
                    default:
                        // Unlisted color types, including 0, get special styling only when the
                        // username equals one fixed string; every other sender gets no type icon,
                        // no stroke and a default color.
                        if (model.username.equals(StringDecoder.decode(-5512760547842L))) {
                            holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                    StringDecoder.decode(-5542825318914L)));
                            holder.username.setTextColor(
                                    Color.parseColor(StringDecoder.decode(-5611544795650L)));
                            holder.username.setStroke(2.0F, Color.YELLOW);
                        } else {
                            // Resource id 0 clears the image, so a recycled row does not keep an
                            // earlier sender's icon.
                            holder.typeImage.setImageResource(0);
                            holder.username.clearStroke();
                            holder.username.setTextColor(
                                    Color.parseColor(StringDecoder.decode(-5645904534018L)));
                        }
                }

                // Extra name styling only for badge 7 with color type 15 or 16
                if (model.badge == 7
                        && (model.colorType == 15 || model.colorType == 16)) {
                    // Runs after the switch, so it overrides the switch's result. Badge 7 with
                    // type 15 ends with this fixed color and a yellow stroke. Badge 7 with type 16
                    // then has the badge-7 color restored from getUserColor by the next block,
                    // still with a yellow stroke.
                    holder.username.setTextColor(Color.parseColor(
                            StringDecoder.decode(-5680264272386L)));
                    holder.username.setStroke(2.0F, Color.YELLOW);

                    if (model.colorType == 16) {
                        holder.username.setTextColor(Color.parseColor(getUserColor(model.badge)));
                        holder.username.setStroke(2.0F, Color.YELLOW);
                    }
                    if (model.colorType == 1 || model.colorType == 2
                            || model.colorType == 3 || model.colorType == 4
                            || model.colorType == 5 || model.colorType == 6
                            || model.colorType == 7 || model.colorType == 8
                            || model.colorType == 9 || model.colorType == 10
                            || model.colorType == 11 || model.colorType == 12
                            || model.colorType == 13 || model.colorType == 14) {
                        holder.username.clearStroke();
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-5714624010754L)));
                    }
                }
                break;
            // Type 2 is a join notice with its own time field.
            case 2:
                hideAllViews(holder);
                holder.userJoin.setVisibility(View.VISIBLE);
                holder.comingUser.setText(model.text);
                holder.messageTime1.setText(model.time);
                // Text direction follows the app language setting and is right-to-left only for
                // one fixed language value; it is set in both branches so recycled rows do not
                // keep the old direction.
                if (AppSettings.language.equals(StringDecoder.decode(-5748983749122L))) {
                    holder.comingUser.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    holder.comingUser.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
                break;
            // Type 3 is a leave notice, laid out like type 2 but in its own container.
            case 3:
                hideAllViews(holder);
                holder.userLeft.setVisibility(View.VISIBLE);
                holder.leftUser.setText(model.text);
                holder.messageTime2.setText(model.time);
                if (AppSettings.language.equals(StringDecoder.decode(-5761868651010L))) {
                    holder.leftUser.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    holder.leftUser.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
                break;
            // Type 4 is an action line that shows only the text.
            case 4:
                hideAllViews(holder);
                holder.action.setVisibility(View.VISIBLE);
                holder.actionMessage.setText(model.text);
                break;
            // Type 5 is an image message: model.text holds the image location passed to Picasso,
            // and the text view shows a fixed caption.
            case 5:
                hideAllViews(holder);
                holder.userIcon.setImageBitmap(Utils.loadBitmap(context,
                        StringDecoder.decode(-5774753552898L) + model.avatar
                                + StringDecoder.decode(-5800523356674L)));
                holder.messageView.setVisibility(View.VISIBLE);
                holder.messageTime.setText(model.time);
                holder.username.setText(model.username);
                holder.message.setVisibility(View.VISIBLE);
                holder.imageMessage.setVisibility(View.VISIBLE);
                holder.message.setTextColor(Color.parseColor(StringDecoder.decode(-5821998193154L)));
                holder.imageMessage.setBackground(Utils.getDrawable(context,
                        StringDecoder.decode(-5856357931522L)));
                holder.message.setText(StringDecoder.decode(-5933667342850L));
                // Picasso loads the image asynchronously, and ImageLoadCallback receives the
                // result together with this adapter and holder.
                RequestCreator request = Picasso.get().load(model.text);
                // The target width is 260dp converted to pixels; a height of 0 tells Picasso to
                // keep the aspect ratio.
                int width = Utils.dpToPx(context, 260.0F);
                request.resize(width, 0);
                request.into(holder.imageMessage, new ImageLoadCallback(this, holder));
                // From here on, the badge lookup and name styling repeat type 1, so a change to
                // one usually belongs in both.
                int badgeId = context.getResources().getIdentifier(StringDecoder.decode(-5937962310146L) + model.badge,
                        StringDecoder.decode(-6006681786882L),
                        StringDecoder.decode(-6045336492546L));
                holder.messageView.setBackgroundResource(badgeId);
                switch (model.colorType) {
                    case 1:
                        holder.username.clearStroke();
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-6114055969282L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6148415707650L)));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6187070413314L)));
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-6255789890050L)));
                        holder.username.setStrokeColor(0);
                        break;
                    case 5:
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6290149628418L)));
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-6371754007042L)));
                        holder.username.setStrokeColor(0);
                        break;
                    case 8:
                        holder.messageView.setBackgroundResource(R.drawable.user_color_type1);
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-6406113745410L)));
                        holder.username.setStroke(2.0F,
                                Color.parseColor(StringDecoder.decode(-6440473483778L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6474833222146L)));
                        break;
                    case 13:
                        holder.messageView.setBackgroundResource(R.drawable.user_color_type10);
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-6556437600770L)));
                        holder.username.setStroke(1.0F,
                                Color.parseColor(StringDecoder.decode(-6590797339138L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6625157077506L)));
                        break;
                    case 14:
                        holder.messageView.setBackgroundResource(R.drawable.user_color_type6);
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-6706761456130L)));
                        holder.username.setStroke(1.0F,
                                Color.parseColor(StringDecoder.decode(-6741121194498L)));
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6775480932866L)));
                        break;
                    case 15:
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6857085311490L)));
                        holder.username.setTextColor(
                                Color.parseColor(getUserColor(model.badge)));
                        holder.username.setStrokeColor(0);
                        break;
                    case 16:
                        holder.username.setTextColor(
                                Color.parseColor(getUserColor(model.badge)));
                        holder.username.setStroke(2.0F, Color.YELLOW);
                        holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                StringDecoder.decode(-6938689690114L)));
                        break;
                    default:
                        if (model.username.equals(StringDecoder.decode(-7020294068738L))) {
                            holder.typeImage.setImageBitmap(Utils.loadBitmap(context,
                                    StringDecoder.decode(-7050358839810L)));
                            holder.username.setTextColor(
                                    Color.parseColor(StringDecoder.decode(-7119078316546L)));
                            holder.username.setStroke(2.0F, Color.YELLOW);
                        } else {
                            holder.typeImage.setImageResource(0);
                            holder.username.clearStroke();
                            holder.username.setTextColor(
                                    Color.parseColor(StringDecoder.decode(-7153438054914L)));
                        }
                }

                // Extra name styling only for badge 7 with color type 15 or 16
                if (model.badge == 7
                        && (model.colorType == 15 || model.colorType == 16)) {
                    holder.username.setTextColor(Color.parseColor(
                            StringDecoder.decode(-7187797793282L)));
                    holder.username.setStroke(2.0F, Color.YELLOW);

                    if (model.colorType == 16) {
                        holder.username.setTextColor(Color.parseColor(getUserColor(model.badge)));
                        holder.username.setStroke(2.0F, Color.YELLOW);
                    }
                    if (model.colorType == 1 || model.colorType == 2
                            || model.colorType == 3 || model.colorType == 4
                            || model.colorType == 5 || model.colorType == 6
                            || model.colorType == 7 || model.colorType == 8
                            || model.colorType == 9 || model.colorType == 10
                            || model.colorType == 11 || model.colorType == 12
                            || model.colorType == 13 || model.colorType == 14) {
                        holder.username.clearStroke();
                        holder.username.setTextColor(Color.parseColor(StringDecoder.decode(-7222157531650L)));
                    }
                }
                break;
            // Types 6, 7 and 8 share the general-message container and differ in border drawable;
            // type 6 renders its text as styled text, while types 7 and 8 show it as plain text.
            case 6:
                hideAllViews(holder);
                holder.generalMessage.setVisibility(View.VISIBLE);
                holder.gmBackground.setBackgroundResource(R.drawable.gm_left_border);
                holder.sender.setText(model.username);
                holder.msg.setText(Utils.toSpanned(model.text));
                break;
            case 7:
                hideAllViews(holder);
                holder.generalMessage.setVisibility(View.VISIBLE);
                holder.gmBackground.setBackgroundResource(R.drawable.gm_left_border_admin);
                holder.sender.setText(model.username);
                holder.msg.setText(model.text);
                break;
            case 8:
                hideAllViews(holder);
                holder.generalMessage.setVisibility(View.VISIBLE);
                holder.gmBackground.setBackgroundResource(R.drawable.gm_left_border_support);
                holder.sender.setText(model.username);
                holder.msg.setText(model.text);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list held now; a null list would throw here.
        return messages.size();
    }

    /**
     * Hides only the six top-level containers; inner views such as message and imageMessage are
     * set by each case that uses them.
     */
    public final void hideAllViews(MessageViewHolder holder) {
        holder.messageView.setVisibility(View.GONE);
        holder.userJoin.setVisibility(View.GONE);
        holder.userLeft.setVisibility(View.GONE);
        holder.action.setVisibility(View.GONE);
        holder.welcomeMessage.setVisibility(View.GONE);
        holder.generalMessage.setVisibility(View.GONE);
    }

    /**
     * Receives the adapter position and the clicked row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    /**
     * Holds the row's views, looked up once at creation so binding needs no further lookups.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public StrokedTextView username;
        public EmoticonTextView message;
        public TextView comingUser;
        public TextView leftUser;
        public RelativeLayout messageView;
        public RelativeLayout userJoin;
        public RelativeLayout userLeft;
        public RelativeLayout action;
        public ImageView userIcon;
        public TextView messageTime;
        public ImageView typeImage;
        public RelativeLayout welcomeMessage;
        public EmoticonTextView welcomeMessageText;
        public TextView actionMessage;
        public ImageView imageMessage;
        public LinearLayout generalMessage;
        public TextView sender;
        public TextView msg;
        public RelativeLayout gmBackground;
        public ImageView joinImage;
        public TextView messageTime1;
        public TextView messageTime2;
        public ImageView leftImage;
        public ImageView actionImage;
        public ImageView bbImage;

        /**
         * listener is captured at creation, so later changes to the adapter's listener field do
         * not reach this holder.
         */
        public MessageViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
            message = itemView.findViewById(R.id.message);
            comingUser = itemView.findViewById(R.id.coming_user);
            leftUser = itemView.findViewById(R.id.left_user);
            messageView = itemView.findViewById(R.id.message_view);
            userJoin = itemView.findViewById(R.id.user_join);
            userLeft = itemView.findViewById(R.id.user_left);
            action = itemView.findViewById(R.id.action);
            userIcon = itemView.findViewById(R.id.user_icon);
            messageTime = itemView.findViewById(R.id.message_time);
            typeImage = itemView.findViewById(R.id.type);
            welcomeMessage = itemView.findViewById(R.id.welcome_message);
            welcomeMessageText = itemView.findViewById(R.id.welcome_message_text);
            actionMessage = itemView.findViewById(R.id.action_message);
            imageMessage = itemView.findViewById(R.id.image_message);
            generalMessage = itemView.findViewById(R.id.general_message);
            sender = itemView.findViewById(R.id.sender);
            msg = itemView.findViewById(R.id.msg);
            gmBackground = itemView.findViewById(R.id.gm_background);
            joinImage = itemView.findViewById(R.id.joinImage);
            messageTime1 = itemView.findViewById(R.id.message_time1);
            messageTime2 = itemView.findViewById(R.id.message_time2);
            leftImage = itemView.findViewById(R.id.leftImage);
            actionImage = itemView.findViewById(R.id.actionImage);
            bbImage = itemView.findViewById(R.id.bb);
            // Measures the row with unspecified size specs (0 is MeasureSpec.UNSPECIFIED) so it
            // has measured sizes right after creation.
            itemView.measure(0, 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time rather than captured, so it stays
                        // correct after items move; NO_POSITION means the row was removed or its
                        // position awaits a layout, and the click is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position, itemView);
                        }
                    }
                }
            });
        }
    }

    // Name color for the given badge
    public static String getUserColor(int badge) {
        // Badges 4 and 6 share one color, and each other listed badge has its own; any other
        // badge, such as 0 or 9, gets the fallback color.
        String color;
        if (badge == 1) {
            color = StringDecoder.decode(-7256517270018L);
        } else if (badge == 2) {
            color = StringDecoder.decode(-7290877008386L);
        } else if (badge == 3) {
            color = StringDecoder.decode(-7325236746754L);
        } else if (badge == 4 || badge == 6) {
            color = StringDecoder.decode(-7359596485122L);
        } else if (badge == 5) {
            color = StringDecoder.decode(-7393956223490L);
        } else if (badge == 7) {
            color = StringDecoder.decode(-7428315961858L);
        } else if (badge == 8) {
            color = StringDecoder.decode(-7462675700226L);
        } else if (badge == 14) {
            color = StringDecoder.decode(-7497035438594L);
        } else {
            color = StringDecoder.decode(-7531395176962L);
        }
        return color;
    }

}
