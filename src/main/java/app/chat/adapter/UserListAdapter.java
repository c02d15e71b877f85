/*
 * Binds each ChatUser in a list to a recycled row, styling its name, state text, avatar, frame
 * background and icons from the user's level, state, group, ignored flag, GIF, mute status and
 * talking value. onBindViewHolder first calls setupView to reload default icon bitmaps and reset
 * the state text. It then applies level styling, runs one branch per numeric state that picks
 * frames, badges and GIFs, applies later overrides for levels 7 and 6, and finally sets the
 * vertical offset of the action icons. Each view holder wires a row click that casts its listener
 * to the fragment's click handler and builds a popup of user actions. The popup shows or hides
 * each button by comparing the clicked user with AppSettings.currentUser. colorForLevel maps a
 * level to a colour string that every caller hands to Color.parseColor.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.AdminMenuClickListener;
import app.chat.AppSettings;
import app.chat.CancelIgnoreClickListener;
import app.chat.IgnoreClickListener;
import app.chat.Utils;
import app.chat.InsertTextClickListener;
import app.chat.PrivateChatClickListener;
import app.chat.ReportClickListener;
import app.chat.ServerBanClickListener;
import app.chat.UserListFragment;
import app.chat.ViewProfileClickListener;
import app.chat.model.ChatUser;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallanor.live.R;
import com.tallanor.live.view.StrokedTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.strings.StringDecoder;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * The list passed to the constructor is stored, not copied, so a caller that changes it changes
 * what getItemCount, getItem and onBindViewHolder read on their next call.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    /**
     * Used by every Utils.loadBitmap, Utils.loadDrawable and Utils.dpToPx call during binding.
     */
    public Context context;
    /**
     * Read only in onCreateViewHolder, so a listener assigned after holders exist never reaches
     * those holders. On click the holder casts it to UserListFragment.UserClickHandler, so any
     * other implementation throws ClassCastException there.
     */
    public UserClickListener clickListener;
    public ArrayList<ChatUser> users;
    /**
     * Overwritten on every bind, so it always refers to the row bound most recently, whichever
     * user that was.
     */
    public UserViewHolder currentHolder;

    /**
     * clickListener stays null until a caller sets it; holders created while it is null skip all
     * clicks, because the click handler checks for null first.
     */
    public UserListAdapter(Context context, ArrayList<ChatUser> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView attaches the row itself; the holder
     * captures whatever clickListener holds at this moment.
     */
    @Override
    public UserListAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_list, parent, false);
        // returns the view held by the UserViewHolder
        return new UserViewHolder(root, clickListener);
    }

    /**
     * Rows are recycled, so every property a later branch may change is first reset here and then
     * set again. u.state is parsed with Integer.parseInt many times, so it must hold a decimal
     * integer, or binding throws NumberFormatException. Example: level 3, state "6", not ignored:
     * bold name in the level 3 colour, frame background, white strokes, visible badge and
     * connected text, colorIconD shown, and actions placed 6dp from the top.
     */
    @Override
    public void onBindViewHolder(UserListAdapter.UserViewHolder holder, int position) {

        // Assign the currentHolder to a variable here
        currentHolder = holder;
        
        // Reset the icons and the state text
        setupView(currentHolder);
        
        // Find a user from the full list of users
        ChatUser u = users.get(position);

        // States 13, 14, 15, 16 and 8 switch this to back_list1, so each bind restores back_list2
        // first.
        holder.backListView.setBackgroundResource(R.drawable.back_list2);
        // Shown again only for ignored users, further down.
        holder.notInterestedIcon.setVisibility(View.GONE);
        
        // Set user name text view
        holder.nameText.setText(u.name);
        // Removes a stroke left by an earlier bind; only the state and level branches below add a
        // stroke back.
        holder.nameText.clearStroke();
        
        // Provisional weight only; the level check below sets the final weight before any state
        // branch runs.
        holder.nameText.setTypeface((Typeface)null, Typeface.NORMAL);

        // Every optional icon starts hidden; the state branches and the permission flags below
        // show only the ones they need.
        holder.colorIconC.setVisibility(View.INVISIBLE);
        holder.colorIconD.setVisibility(View.INVISIBLE);
        holder.colorIconA.setVisibility(View.INVISIBLE);
        holder.colorIconB.setVisibility(View.INVISIBLE);
        holder.publicChatIcon.setVisibility(View.INVISIBLE);
        holder.privateChatIcon.setVisibility(View.INVISIBLE);
        holder.blockCameraIcon.setVisibility(View.INVISIBLE);
        holder.blockTalkIcon.setVisibility(View.INVISIBLE);
        // GONE rather than INVISIBLE, so rows whose state shows no GIF or connected text keep no
        // space for them.
        holder.roomGif.setVisibility(View.GONE);
        holder.connectedText.setVisibility(View.GONE);

        // Show icons based on permissions values
        holder.publicChatIcon.setVisibility((u.publicChat == 1) ? View.VISIBLE : View.INVISIBLE);
        // Each flag is compared with exactly 1, so 0, 2 or any other value leaves the icon
        // invisible while it still takes layout space.
        holder.privateChatIcon.setVisibility((u.privateChat == 1) ? View.VISIBLE : View.INVISIBLE);
        holder.blockCameraIcon.setVisibility((u.blockCamera == 1) ? View.VISIBLE : View.INVISIBLE);
        holder.blockTalkIcon.setVisibility((u.blockTalk == 1) ? View.VISIBLE : View.INVISIBLE);

        // Set style based on user levels

        // Bold names except for levels 0, 1 and 9
        if(u.level == 0 || u.level == 1 || u.level == 9){
            // Levels 0, 1 and 9 stay normal; every other level, including negative ones and those
            // above 9, turns bold here.
            holder.nameText.setTypeface((Typeface)null, Typeface.NORMAL);
        }else{
            holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
        }     
        
        // Resets the weight that some state branches set on the same view.
        holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);

        // Set username color based on user level
        holder.nameText.setTextColor(Color.parseColor(colorForLevel(u.level)));
        // Many state branches set this colour again; the value here lasts only for states whose
        // branch leaves the state text colour alone.
        holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));  
        // The avatar ring takes the same level colour. Width 5 is the default; states 13, 14, 16
        // and 8 set it to 0, which removes the ring.
        holder.shapedAvatar.setStrokeColor(ColorStateList.valueOf(Color.parseColor(colorForLevel(u.level))));
        holder.shapedAvatar.setStrokeWidth(5);  
      
        // For level 8 and above this replaces both the bold weight and the level colour set above.
        // Example: level 8 goes bold in the check above, then back to normal here, and takes this
        // fixed colour. A later state branch may still make it bold again.
        if (u.level >= 8) {
            holder.nameText.setTypeface((Typeface)null, Typeface.NORMAL);
            holder.nameText.setTextColor(Color.parseColor(StringDecoder.decode(-10679606204930L)));
        }
        
        // Set state icon based on user group
        if(u.group == 0){
            // Group 0 means no group icon; INVISIBLE keeps its slot, so names line up across rows.
            holder.stateIcon.setVisibility(View.INVISIBLE);
        }else{
            holder.stateIcon.setVisibility(View.VISIBLE);
            // The asset name is a fixed prefix, the group number and a fixed suffix, so each group
            // number picks its own bitmap.
            holder.stateIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10713965943298L)+u.group+StringDecoder.decode(-10765505550850L)));
        }
    
        if (u.ignored){      
            // Ignored users get the not-interested icon in place of the plain avatar.
            holder.notInterestedIcon.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);   
            
            // For these seven states the shaped avatar stays INVISIBLE, so it keeps its size
            // beside the back list.
            if (Integer.parseInt(u.state)==2 || Integer.parseInt(u.state)==3 || Integer.parseInt(u.state)==4 || Integer.parseInt(u.state)==5 || Integer.parseInt(u.state)==8 || Integer.parseInt(u.state)==13 || Integer.parseInt(u.state)==14) {
            holder.shapedAvatar.setVisibility(View.INVISIBLE);
            holder.backListView.setVisibility(View.VISIBLE);
            
            } else {
            // Other states hide it too, so a recycled row shows no other user's avatar.
            holder.shapedAvatar.setVisibility(View.GONE);
            }
        } else {            
            // Non-ignored users start with the plain avatar from u.icon; the shaped avatar appears
            // only when a GIF is set. u.userGif must not be null, since isEmpty is called on it.
            holder.avatar.setImageBitmap(Utils.loadBitmap(context, u.icon));
            holder.avatar.setVisibility(View.VISIBLE);
            holder.shapedAvatar.setVisibility(View.GONE);
            holder.notInterestedIcon.setVisibility(View.GONE);                
            
                // Set user avatar image
                if (!u.userGif.isEmpty()) {
                    // Picasso loads the GIF source asynchronously, scaled to 150 by 150 pixels,
                    // into the shaped avatar, which then replaces the plain one.
                    RequestCreator request = Picasso.get().load(u.userGif);
                    request.resize(150, 150);
                    request.into(holder.shapedAvatar);
                    holder.avatar.setVisibility(View.GONE);
                    holder.shapedAvatar.setVisibility(View.VISIBLE);
                    holder.notInterestedIcon.setVisibility(View.GONE);
                    
                } else {
                    // No GIF: drop a recycled row's picture, and its load if still pending.
                    Picasso.get().cancelRequest(holder.shapedAvatar);
                    holder.shapedAvatar.setImageDrawable(null);
                }
            }
            
        // Show level name text label
        if(u.levelName.length() != 0){
            // levelName must not be null, since length() is called on it; an empty name removes
            // the label and its space.
            holder.stateLabel.setVisibility(View.VISIBLE); // Make the level label appear
            // Set label to level name
            holder.stateLabel.setText(u.levelName);
        }else{
            holder.stateLabel.setVisibility(View.GONE); // Make the level label vanish
        }

        // State 1 is the only state that shows colorIconC.
        if(Integer.parseInt(u.state) == 1) {
                
            holder.colorIconC.setVisibility(View.VISIBLE); 
            holder.colorIconD.setVisibility(View.INVISIBLE);
            holder.colorIconA.setVisibility(View.INVISIBLE);
            
        } else if(Integer.parseInt(u.state) == 2 || Integer.parseInt(u.state) == 3 || Integer.parseInt(u.state) == 4 || Integer.parseInt(u.state) == 5  || Integer.parseInt(u.state) == 6 || Integer.parseInt(u.state) == 7 || Integer.parseInt(u.state) == 8 || Integer.parseInt(u.state) == 9 || Integer.parseInt(u.state) == 10 || Integer.parseInt(u.state) == 11 || Integer.parseInt(u.state) == 12 || Integer.parseInt(u.state) == 13 || Integer.parseInt(u.state) == 14 || Integer.parseInt(u.state) == 16) {
            
            // Covers states 2 through 14 and 16; state 15 is not in this list and falls to the
            // else branch, although it shows colorIconB further down.
            holder.colorIconC.setVisibility(View.INVISIBLE); 
            holder.colorIconA.setVisibility(View.INVISIBLE); 
            holder.colorIconD.setVisibility(View.VISIBLE);
            // An ignored user's avatar stays as the branch above left it.
            if (!u.ignored) {
                // For a non-ignored user in these states the shaped avatar is shown whether or not
                // a GIF was loaded above.
                holder.shapedAvatar.setVisibility(View.VISIBLE);
            }
            
        } else {
            
            // Reached for state 0, 1 excluded, 15, negative states and any state above 16.
            holder.colorIconC.setVisibility(View.INVISIBLE); 
            holder.colorIconD.setVisibility(View.INVISIBLE); 
            holder.colorIconA.setVisibility(View.INVISIBLE); 
            holder.roomGif.setVisibility(View.GONE);
            }
                    
        // One branch runs per state. Each handled state except 9 sets a frame background and shows
        // the badge and connected text. States that no branch handles (0, 1, 2, negative, above
        // 16) fall to the last branch, which clears the stroke and the background.
        if(Integer.parseInt(u.state)==6) {
                
                // The frame drawable replaces the row background; states that have no frame clear
                // it, so a recycled row loses the old frame.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-11323851299330L)));

                holder.nameText.setStroke(2, Color.WHITE);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);     

                // This fixed colour is set first, then replaced by the level colour before the
                // branch ends, so the final state text colour is the level colour.
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11388275808770L))); 
                holder.stateText.setStroke(1, Color.WHITE);
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                
                holder.roomGif.setVisibility(View.GONE);
                
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                // Keeps the default ring width, since other states set it to 0.
                holder.shapedAvatar.setStrokeWidth(5);
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11422635547138L)));                

                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));                
                holder.stateText.setStroke(1, Color.WHITE);
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);     
                
            } else if(Integer.parseInt(u.state) == 3) {

                // State 3 follows the same pattern as state 6, with its own frame and badge
                // bitmaps.
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                holder.nameText.setStroke(2, Color.WHITE);
              
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-10786980387330L)));
               
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-10851404896770L))); 
                
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setStroke(1, Color.WHITE);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10894354569730L)));                 
                holder.shapedAvatar.setStrokeWidth(5);
                
                // Makes the back list visible while the frame and badge are shown.
                holder.backListView.setVisibility(View.VISIBLE);

                // As in state 6, the level colour replaces the fixed colour set a few lines
                // earlier.
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));                
                holder.stateText.setStroke(1, Color.WHITE);

            } else if(Integer.parseInt(u.state) == 4) {

                    // Every level ends with a white stroke of width 2; only the weight differs.
                    // Example: level 0 gets stroke and normal weight; levels 4, 5, 7 and 8 get
                    // stroke and bold; any other level is cleared, then made bold and stroked
                    // again.
                    holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                    holder.nameText.setStroke(2, Color.WHITE);

                    if (u.level==4 || u.level==0 || u.level==5 || u.level==7 || u.level==8){
                    holder.nameText.setStroke(2, Color.WHITE);
                    if (u.level != 0){
                       holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);

                    }else{
                        
                       holder.nameText.setTypeface((Typeface)null, Typeface.NORMAL);
                    }                                     
                    } else {
                        
                        holder.nameText.clearStroke();
                        holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                        holder.nameText.setStroke(2, Color.WHITE);

                    }
                  
                 // Frame and badge for state 4 come from their own assets.
                 holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-10941599209986L)));

                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11006023719426L)));                
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setStroke(1, Color.WHITE);
                
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                holder.shapedAvatar.setStrokeWidth(5);
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11048973392386L)));                
                
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));                
                holder.stateText.setStroke(1, Color.WHITE);

            } else if((Integer.parseInt(u.state) == 5)) {

                // State 5 uses yellow strokes in place of white.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-11096218032642L)));
                             
                // Replaces the default colorIconD bitmap; setupView reloads the default on the
                // next bind, so the change never carries to another user.
                holder.colorIconD.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11160642542082L)));

                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11233656986114L)));
                
                holder.nameText.setStroke(2, Color.YELLOW);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);    
                
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11280901626370L)));                
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setStroke(1, Color.YELLOW);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                // The level colour replaces the fixed colour set above; the yellow stroke is set
                // again with it.
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));                
                holder.stateText.setStroke(1, Color.YELLOW);
                
                holder.shapedAvatar.setStrokeWidth(5);

            } else if((Integer.parseInt(u.state) == 10)) {
                
                // States 10, 11 and 12 share one pattern and differ only in their frame, fixed
                // state colour and badge assets.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-11615909075458L)));

                holder.nameText.setStroke(2, Color.WHITE);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);

                // Replaced by the level colour before the branch ends.
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11684628552194L))); 
                
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setStroke(1, Color.WHITE);
                holder.roomGif.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                holder.shapedAvatar.setStrokeWidth(5);
                
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11718988290562L)));
                
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level))); 
                holder.stateText.setStroke(1, Color.WHITE);
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);

            }else if((Integer.parseInt(u.state) == 11)) {
    
                // Same pattern as state 10, with state 11 assets.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-11766232930818L)));

                holder.nameText.setStroke(2, Color.WHITE);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11834952407554L))); 
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setStroke(1, Color.WHITE);
                
                holder.roomGif.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                holder.shapedAvatar.setStrokeWidth(5);
                
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11869312145922L)));
                
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level))); 
                holder.stateText.setStroke(1, Color.WHITE);   
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                
            } else if((Integer.parseInt(u.state) == 12)) {
       
                // Same pattern as state 10, with state 12 assets.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-11916556786178L)));

                holder.nameText.setStroke(2, Color.WHITE);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11985276262914L))); 
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setStroke(1, Color.WHITE);
                
                holder.roomGif.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                holder.shapedAvatar.setStrokeWidth(5);
                
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-12019636001282L)));
                
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level))); 
                holder.stateText.setStroke(1, Color.WHITE);
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
             
            } else if((Integer.parseInt(u.state) == 13)) {
       
                // The frame name is a fixed prefix, u.frame and a fixed suffix, so u.frame picks
                // one frame variant for this state; states 16, 14, 15 and 8 build their names the
                // same way.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-12066880641538L)+u.frame+StringDecoder.decode(-12157074954754L)));

                // A fixed name colour and stroke colour replace the level colour set earlier.
                holder.nameText.setTextColor(Color.parseColor((StringDecoder.decode(-12178549791234L))));
                holder.nameText.setStroke(2, Color.parseColor(StringDecoder.decode(-12212909529602L)));                                

                // Swaps colorIconD and loads a state GIF; the row shows that GIF for as long as
                // this state holds.
                holder.colorIconD.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-12247269267970L)));
                
                holder.backListView.setBackgroundResource(R.drawable.back_list1);
                    
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-12320283712002L)));
                holder.roomGif.setImageResource(R.drawable.jbjb);

                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
               
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-12367528352258L))); 
                holder.stateText.setStroke(1, Color.parseColor(StringDecoder.decode(-12401888090626L)));
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                holder.roomGif.setVisibility(View.VISIBLE);
                // Width 0 removes the avatar ring for this state.
                holder.shapedAvatar.setStrokeWidth(0);
                
            } else if((Integer.parseInt(u.state) == 16)) {
                
                // State 16 uses a u.frame frame, yellow strokes and a GIF, and keeps the level
                // colour for both texts.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-13119147629058L)+u.frame+StringDecoder.decode(-13209341942274L)));

                holder.backListView.setBackgroundResource(R.drawable.back_list1);
                     
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                holder.nameText.setStroke(2, Color.YELLOW);
                 
                holder.colorIconD.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-13230816778754L)));
                holder.roomGif.setImageResource(R.drawable.sssss);
               
                holder.stateText.setStroke(1, Color.YELLOW);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-13303831222786L)));
                holder.shapedAvatar.setStrokeWidth(0);
                
                holder.roomGif.setVisibility(View.VISIBLE);

                // The level colour is set again here because the fixed colour from the level 8 and
                // above check may have replaced it for the name.
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));
                holder.nameText.setTextColor(Color.parseColor(colorForLevel(u.level)));
                
            } else if((Integer.parseInt(u.state) == 14)) {

                // State 14 uses fixed colours for the name and its stroke, replacing the level
                // colour.
                holder.nameText.setTextColor(Color.parseColor(StringDecoder.decode(-12436247828994L)));
                holder.nameText.setStroke(2, Color.parseColor(StringDecoder.decode(-12470607567362L)));
                
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-12504967305730L)+u.frame+StringDecoder.decode(-12595161618946L)));

                holder.colorIconD.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-12616636455426L)));
                holder.roomGif.setImageResource(R.drawable.original);
                
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-12693945866754L)));
                holder.backListView.setBackgroundResource(R.drawable.back_list1);

                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
                
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-12741190507010L))); 
                holder.stateText.setStroke(1, Color.parseColor(StringDecoder.decode(-12775550245378L)));
              
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                holder.roomGif.setVisibility(View.VISIBLE);
                holder.shapedAvatar.setStrokeWidth(0);

                // This second pair of fixed colours overrides the pair set a few lines earlier, so
                // it decides the final look of the state text.
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-12809909983746L)));
                holder.stateText.setStroke(1, Color.parseColor(StringDecoder.decode(-12844269722114L)));
                
            } else if((Integer.parseInt(u.state) == 15)) {
                     
                // State 15 is the only state that shows colorIconB; it keeps the default ring
                // width and shows no GIF.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-12878629460482L)+u.frame+StringDecoder.decode(-12968823773698L)));
                
                holder.backListView.setBackgroundResource(R.drawable.back_list1);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);

                holder.colorIconB.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-12990298610178L)));

                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                holder.colorIconB.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-13071902988802L)));

                // The level colour is set again for both texts, overriding the fixed colour that
                // levels 8 and above get earlier.
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));
                holder.nameText.setTextColor(Color.parseColor(colorForLevel(u.level)));

            } else if((Integer.parseInt(u.state) == 8)) {
                
                // State 8 follows the pattern of states 13 and 14: u.frame frame, fixed colours, a
                // GIF, and no ring.
                holder.backListView.setBackgroundResource(R.drawable.back_list1);
                
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-13351075863042L)+u.frame+StringDecoder.decode(-13441270176258L)));
               
                holder.colorIconD.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-13462745012738L)));
                holder.roomGif.setImageResource(R.drawable.gugu2);
                 
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-13540054424066L)));
                               
                holder.nameText.setTextColor(Color.parseColor(StringDecoder.decode(-13591594031618L))); 
                
                holder.nameText.setStroke(2, Color.parseColor(StringDecoder.decode(-13625953769986L)));
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);      
                
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-13660313508354L))); 
                holder.stateText.setStroke(1, Color.parseColor(StringDecoder.decode(-13694673246722L)));
                
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.roomGif.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                holder.shapedAvatar.setStrokeWidth(0);
               
            } else if((Integer.parseInt(u.state) == 7)) {
            
                // State 7 uses the white-stroke pattern of states 10 to 12; the name weight then
                // depends on the level.
                holder.listItemView.setBackground(Utils.loadDrawable(context, StringDecoder.decode(-11469880187394L)));

                holder.nameText.setStroke(2, Color.WHITE);
                holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);
              
                holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-11534304696834L))); 
                holder.stateText.setStroke(1, Color.WHITE);
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                
                holder.roomGif.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.connectedText.setVisibility(View.VISIBLE);
                
                holder.shapedAvatar.setStrokeWidth(5);
               
                holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-11568664435202L)));                
                
                holder.stateText.setTextColor(Color.parseColor(colorForLevel(u.level)));                
                holder.stateText.setStroke(1, Color.WHITE);
                holder.stateText.setTypeface((Typeface)null, Typeface.NORMAL);
                
                holder.nameText.setStroke(2, Color.WHITE);

                // Level 1 keeps a normal name here; every other level in state 7 turns bold.
                if (u.level==1) {
                
                 holder.nameText.setTypeface((Typeface)null, Typeface.NORMAL);

                } else {
                    holder.nameText.setTypeface((Typeface)null, Typeface.BOLD);

                }

            }else if((Integer.parseInt(u.state) == 9)) {

                // State 9 has no frame: a recycled row must not keep another state's background.
                holder.listItemView.setBackgroundResource(0);

                // Level 4 alone keeps a white stroke in state 9; other levels lose any stroke.
                if (u.level==4){
                    
                    holder.nameText.setStroke(2, Color.WHITE);
                    
                } else {
                    
                    holder.nameText.clearStroke();
                        
                }

            }else {
                     
                // States with no branch of their own keep no stroke and no frame.
                holder.nameText.clearStroke();

                holder.listItemView.setBackgroundResource(0);

            }

        // muteStatus must not be null. The icon shows only when it equals this exact string; any
        // other value leaves the icon hidden but its space kept.
        if(u.muteStatus.equals(StringDecoder.decode(-13729032985090L))) { // Mute/unmute
        
                    holder.muteIcon.setVisibility(View.VISIBLE);
                    
            } else {

                    holder.muteIcon.setVisibility(View.INVISIBLE);
                                }

        // Runs after the state branch, so level 7 always ends with a yellow name stroke and this
        // stroke colour on the state text, whatever the state set.
        if (u.level == 7) {
        holder.nameText.setStroke(2, Color.YELLOW);
        holder.stateText.setStroke(1, Color.parseColor(StringDecoder.decode(-13737622919682L)));

    }
                
// Runs last among the styling steps, so level 6 always shows colorIconA with its bitmap and the
// back_user background, which replaces any state frame.
if (u.level == 6) {
    holder.colorIconA.setVisibility(View.VISIBLE);            
    holder.listItemView.setBackgroundResource(R.drawable.back_user); 
    holder.colorIconA.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-13771982658050L)));
    holder.nameText.setStroke(2, Color.YELLOW);
    
}
                    
        // 0 shows neither icon, 1 shows the talking icon, and values above 1 show the raised hand.
        // Negative values reach default but fail the check, so neither icon is changed here.
        switch(u.talking) {
            case 0: // Not talking
                holder.talkingIcon.setVisibility(View.GONE); // Dont show anything
                holder.raiseHandIcon.setVisibility(View.GONE);
                break;
            case 1: // Talking
                holder.talkingIcon.setVisibility(View.VISIBLE); // Show talking icon
                holder.raiseHandIcon.setVisibility(View.GONE);
                break;
            default:
                if(u.talking > 1){ // Raise hand
                    holder.talkingIcon.setVisibility(View.GONE);
                    holder.raiseHandIcon.setVisibility(View.VISIBLE);
                }
        }
    
        // Set margin of actions

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new LayoutParams object is built on every bind, so margins never build up across
        // recycled rows.
        int topMargin;

        // This list includes state 15, unlike the colour icon list above. States 2 to 16 use a
        // fixed 6dp top margin; the rest centre the actions vertically.
        if(Integer.parseInt(u.state) == 2 || Integer.parseInt(u.state) == 3 || Integer.parseInt(u.state) == 4 || Integer.parseInt(u.state) == 5  || Integer.parseInt(u.state) == 6 || Integer.parseInt(u.state) == 7 || Integer.parseInt(u.state) == 8 || Integer.parseInt(u.state) == 9 || Integer.parseInt(u.state) == 10 || Integer.parseInt(u.state) == 11 || Integer.parseInt(u.state) == 12 || Integer.parseInt(u.state) == 13 || Integer.parseInt(u.state) == 14 || Integer.parseInt(u.state) == 15 || Integer.parseInt(u.state) == 16) {
            topMargin = Utils.dpToPx(context, 6.0F);

        } else {
            // calculates the margin top to make the mic and icons be centered.
            holder.containerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Both views are measured unconstrained to get their natural heights. Example:
            // container 120px and actions 40px give (120 - 40) / 2 = 40px. A taller actions view
            // gives a negative margin.
            holder.actionsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            topMargin = (holder.containerView.getMeasuredHeight() - holder.actionsView.getMeasuredHeight()) / 2;
        }

        // set the margin top in the params
        params.topMargin = topMargin;
        // sets the layout params in the action list view
        holder.actionsView.setLayoutParams(params);

    }
    
        
     /**
      * Runs at the start of each bind. It reloads the default bitmaps that state branches replace,
      * such as colorIconD, badgeIcon and the room GIF view, and resets the state text colour and
      * stroke.
      */
     private void setupView(UserViewHolder holder) {
    // State text color and stroke
    holder.stateText.setTextColor(Color.parseColor(StringDecoder.decode(-10048246012418L)));
    // Stroke colour 0 is fully transparent in ARGB, so the width-2 stroke is not visible until a
    // branch sets a real colour.
    holder.stateText.setStroke(2, 0);

    // Hide icons
    holder.badgeIcon.setVisibility(View.GONE);
     holder.roomGif.setVisibility(View.GONE);
    // The not-interested bitmap is set on each bind, although it is shown only for ignored users.
    holder.notInterestedIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10082605750786L)));
    
   // States 5, 13, 14, 16 and 8 put their own bitmap in colorIconD; this restores the default for
   // all other states.
   holder.colorIconD.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10129850391042L)));
   holder.colorIconC.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10198569867778L)));
    holder.muteIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10262994377218L)));

    holder.publicChatIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10327418886658L)));
   holder.privateChatIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10387548428802L)));
    
   holder.blockCameraIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10443383003650L)));
   holder.blockTalkIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10499217578498L)));
    
   holder.raiseHandIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10542167251458L)));
   holder.talkingIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10580821957122L)));    
   
   // The default badge is reloaded because most states put their own bitmap in it.
   holder.badgeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-10632361564674L)));

}
    
    @Override
    public int getItemCount() {
        // One row per user; the list holds no header or footer rows.
        return this.users.size();
    }

    /**
     * Indexes the list directly, so a position outside 0 to size-1 makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public ChatUser getItem(int position) {
        return this.users.get(position);
    }

    // Stores and recycles views as they are scrolled off screen
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        
        /**
         * Each view is looked up once per holder, in the constructor, and reused across every
         * bind.
         */
        public ImageView muteIcon, avatar,notInterestedIcon, stateIcon, badgeIcon, raiseHandIcon,talkingIcon,publicChatIcon,privateChatIcon,blockCameraIcon,blockTalkIcon;
        public StrokedTextView nameText,connectedText, stateText;
        public GifImageView roomGif;
        public TextView stateLabel;
        public ImageView colorIconA, colorIconB, colorIconC, colorIconD; 
        public ShapeableImageView shapedAvatar;
        public RelativeLayout listItemView, actionsView, backListView;
        public LinearLayout containerView;
        
        /**
         * listener is final because the anonymous click handler keeps it for the life of the
         * holder.
         */
        public UserViewHolder(View itemView, final UserClickListener listener) {
            super(itemView);
                   
            stateText = itemView.findViewById(R.id.txt_state);           
            nameText = itemView.findViewById(R.id.username);
            avatar = itemView.findViewById(R.id.user_image0);
            shapedAvatar = itemView.findViewById(R.id.user_image1);
            muteIcon = itemView.findViewById(R.id.toggle_mute);
            colorIconA = itemView.findViewById(R.id.clr_type00);
            colorIconB = itemView.findViewById(R.id.clr_type000);
            colorIconC = itemView.findViewById(R.id.clr_type0);
            colorIconD = itemView.findViewById(R.id.clr_type1);
            stateLabel = itemView.findViewById(R.id.txt_state);         
            stateIcon = itemView.findViewById(R.id.state_icon); 
            listItemView = itemView.findViewById(R.id.users_list_view);
            containerView = itemView.findViewById(R.id.user_view_container);
            publicChatIcon = itemView.findViewById(R.id.public_chat);
            privateChatIcon = itemView.findViewById(R.id.private_chat);
            blockCameraIcon = itemView.findViewById(R.id.block_camera);
            blockTalkIcon = itemView.findViewById(R.id.block_talk);
            talkingIcon = itemView.findViewById(R.id.talking);
            raiseHandIcon = itemView.findViewById(R.id.raise_hand); 
            actionsView = itemView.findViewById(R.id.actions);      
            notInterestedIcon = itemView.findViewById(R.id.not_interested);    
            roomGif = itemView.findViewById(R.id.room_img1);
            badgeIcon = itemView.findViewById(R.id.user_image6);
            connectedText = itemView.findViewById(R.id.connected);
            backListView = itemView.findViewById(R.id.back_list);  
           
            // Set once here, since no bind step changes the connected text's colour or stroke.
            connectedText.setTextColor(Color.parseColor(StringDecoder.decode(-10013886274050L)));                
            connectedText.setStroke(2, Color.BLACK);

        // Shows the user options popup when the row is clicked
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A holder created before the adapter got a listener ignores every click.
                if (listener != null) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to an adapter
                    // item, so the click is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        UserListFragment.UserClickHandler handler = (UserListFragment.UserClickHandler) listener;
                        // The user is read from the fragment's adapter list, so it matches this
                        // row only while that list is the one this adapter binds.
                        ChatUser user = handler.fragment.adapter.users.get(position);
                        // A new popup is built on every click and stored on the fragment,
                        // replacing the reference to any earlier one.
                        handler.fragment.popupWindow = new PopupWindow(handler.fragment.getContext());
                        View popupView = handler.fragment.getLayoutInflater().inflate(R.layout.user_list_popup, null);
                        handler.fragment.popupWindow.setContentView(popupView);
                        handler.fragment.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        handler.fragment.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        handler.fragment.popupWindow.setOutsideTouchable(true);
                        // Together with setOutsideTouchable this lets a tap outside the popup
                        // dismiss it.
                        handler.fragment.popupWindow.setFocusable(true);
                        // This first measurement comes before the button visibilities are set; the
                        // popup is measured again later for its final size.
                        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                        Button nameButton = popupView.findViewById(R.id.name);
                        Button privateChatButton = popupView.findViewById(R.id.private_chat);
                        Button viewProfileButton = popupView.findViewById(R.id.view_profile);
                        Button adminMenuButton = popupView.findViewById(R.id.admin_menu);
                        Button serverBanButton = popupView.findViewById(R.id.server_ban);
                        Button ignoreButton = popupView.findViewById(R.id.ignore);
                        Button cancelIgnoreButton = popupView.findViewById(R.id.cancel_ignore);
                        Button reportButton = popupView.findViewById(R.id.rep);

                        // The button text is the user's name plus a fixed suffix;
                        // InsertTextClickListener receives the button itself.
                        nameButton.setText(user.name + StringDecoder.decode(-169627755895298L));
                        nameButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        nameButton.setVisibility(View.VISIBLE);
                        privateChatButton.setVisibility(View.VISIBLE);

                        if (user.ignored) {
                            cancelIgnoreButton.setVisibility(View.VISIBLE);
                            ignoreButton.setVisibility(View.GONE);
                        } else {
                            cancelIgnoreButton.setVisibility(View.GONE);
                            ignoreButton.setVisibility(View.VISIBLE);
                        }

                        // Users whose state is below 1 offer no profile.
                        if (Integer.parseInt(user.state) >= 1) {
                            viewProfileButton.setVisibility(View.VISIBLE);
                        } else {
                            viewProfileButton.setVisibility(View.GONE);
                        }

                        // The current user's own privateChat flag decides this for every target: 1
                        // hides private chat for everyone.
                        if (AppSettings.currentUser.privateChat == 1) {
                            privateChatButton.setVisibility(View.GONE);
                        } else {
                            privateChatButton.setVisibility(View.VISIBLE);
                        }

                        // Any current user of level 2 or higher sees the admin menu, whatever the
                        // target's level.
                        if (AppSettings.currentUser.level >= 2) {
                            adminMenuButton.setVisibility(View.VISIBLE);
                        } else {
                            adminMenuButton.setVisibility(View.GONE);
                        }

                        // Server ban only for levels 8 and 9 against users not above them
                        int ownLevel = AppSettings.currentUser.level;
                        // && binds tighter than ||, so the button hides when the current level is
                        // neither 8 nor 9, or when the target's level is higher. Example: own 9
                        // and target 9 shows it; own 8 and target 9 hides it; own 5 always hides
                        // it.
                        if (ownLevel != 8 && ownLevel != 9 || ownLevel < user.level) {
                            serverBanButton.setVisibility(View.GONE);
                        } else {
                            serverBanButton.setVisibility(View.VISIBLE);
                        }

                        // Clicking on oneself only offers the profile
                        if (user.name.equals(AppSettings.currentUser.name)) {
                            // Names are compared exactly and case-sensitively, so only a matching
                            // name counts as oneself.
                            privateChatButton.setVisibility(View.GONE);
                            adminMenuButton.setVisibility(View.GONE);
                            serverBanButton.setVisibility(View.GONE);
                            nameButton.setVisibility(View.GONE);
                            cancelIgnoreButton.setVisibility(View.GONE);
                            ignoreButton.setVisibility(View.GONE);
                            reportButton.setVisibility(View.GONE);
                            if (Integer.parseInt(user.state) < 1) {
                                viewProfileButton.setVisibility(View.GONE);
                                // Returns before the popup is shown or any listener is set; the
                                // fragment keeps an unshown popup.
                                return;
                            }
                            viewProfileButton.setVisibility(View.VISIBLE);
                        }

                        // Measured again after all visibility changes, so the width and height
                        // used for placement match the buttons that are shown.
                        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int popupWidth = popupView.getMeasuredWidth();
                        int popupHeight = popupView.getMeasuredHeight();
                        int[] itemLocation = new int[2];
                        int[] containerLocation = new int[2];
                        // Both positions are in window coordinates, so offsetY is the row's top
                        // measured from the top of the users container.
                        handler.fragment.usersContainer.getLocationInWindow(containerLocation);
                        itemView.getLocationInWindow(itemLocation);
                        int itemY = itemLocation[1];
                        int offsetY = itemY - containerLocation[1];
                        // Centres the popup over the row. Example: row 1000px wide and popup 400px
                        // give offsetX 300.
                        int offsetX = (itemView.getMeasuredWidth() - popupWidth) / 2;

                        // Show the popup below the row when there is no room above it
                        if (offsetY <= popupHeight) {
                            // Offsets are relative to popupAnchor's drop-down position. With no
                            // room above the row, the row height is added. Example: offsetY 100,
                            // popupHeight 300 and row height 80 give a y offset of 180.
                            handler.fragment.popupWindow.showAsDropDown(handler.fragment.popupAnchor, offsetX, itemView.getMeasuredHeight() + offsetY);
                        } else {
                            // Otherwise the popup's bottom meets the row's top. Example: offsetY
                            // 500 and popupHeight 300 give 200.
                            handler.fragment.popupWindow.showAsDropDown(handler.fragment.popupAnchor, offsetX, offsetY - popupHeight);
                        }

                        // Listeners get the user captured at click time, so later changes to the
                        // list don't alter what these buttons act on.
                        ignoreButton.setOnClickListener(new IgnoreClickListener(handler, user));
                        cancelIgnoreButton.setOnClickListener(new CancelIgnoreClickListener(handler, user));
                        reportButton.setOnClickListener(new ReportClickListener(handler));
                        viewProfileButton.setOnClickListener(new ViewProfileClickListener(handler, user));
                        nameButton.setOnClickListener(new InsertTextClickListener(handler, nameButton));
                        // The private chat listener also gets the adapter position read when the
                        // row was clicked.
                        privateChatButton.setOnClickListener(new PrivateChatClickListener(handler, user, position));
                        serverBanButton.setOnClickListener(new ServerBanClickListener(handler, user));
                        adminMenuButton.setOnClickListener(new AdminMenuClickListener(handler, user, itemView));
                    }
                }
            }
        });

        }
            
    }

    /**
     * Levels 4 and 6 share a colour; levels 0, 9 to 13, 15 and above, and negative levels get the
     * final default. Every branch assigns a value, and callers pass the result to
     * Color.parseColor, which throws IllegalArgumentException if the string is not a colour it can
     * parse.
     */
    public static String colorForLevel(int level) {
    String color = "";
    if (level == 1) {
        color = StringDecoder.decode(-13836407167490L);
    } else if (level == 2) {
        color = StringDecoder.decode(-13870766905858L);
    } else if (level == 3) {
        color = StringDecoder.decode(-13905126644226L);
    } else if (level == 4 || level == 6) {
        color = StringDecoder.decode(-13939486382594L);
    } else if (level == 5) {
        color = StringDecoder.decode(-13973846120962L);
    } else if (level == 7) {
        color = StringDecoder.decode(-14008205859330L);
    } else if (level == 8) {
        color = StringDecoder.decode(-14042565597698L);
    } else if (level == 14) {
        color = StringDecoder.decode(-14076925336066L);
    } else {
        color = StringDecoder.decode(-14111285074434L);
    }
    return color;
}

    // Interface that allows the user list to generate click event and handle it somewhere
    public interface UserClickListener {
    }
   
}
