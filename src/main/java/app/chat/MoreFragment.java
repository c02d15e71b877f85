/*
 * Builds the "more" screen from fragment_more and gives each button and icon one action. Settings,
 * About and Store start app activities. Reload puts a DetailFragment with forceReload set into
 * MainActivity's slot 0. The sales room button opens a LoginDialog for the channel with id 20004
 * from AppSettings.channels. The remaining controls and the link text start intents built from a
 * decoded action and URI. salesDialog links the click handler to onResume, which closes the dialog
 * when the fragment comes back.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tallanor.live.AboutActivity;
import com.tallanor.live.MainActivity;
import com.tallanor.live.R;
import com.tallanor.live.SettingsActivity;
import com.tallanor.live.Story;

import app.chat.model.Channel;
import app.strings.StringDecoder;

public class MoreFragment extends Fragment {

    /**
     * These view fields are assigned in onCreateView and point at the views of the latest
     * inflation.
     */
    public Button settingsButton;
    public Button aboutButton;
    public Button reloadButton;
    public Button salesRoomButton;
    public Button buyServiceButton;
    public Button storeButton;
    public ImageView instagramIcon;
    public ImageView facebookIcon;
    public ImageView youtubeIcon;
    public ImageView whatsappIcon;
    public TextView linkText;
    /**
     * Holds the last sales dialog opened, so onResume can dismiss it. Each click on the sales room
     * button replaces it.
     */
    public LoginDialog salesDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is not cleared after dismiss, so every later resume calls dismiss on the same
        // dialog again.
        if (this.salesDialog != null) {
            this.salesDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        settingsButton = view.findViewById(R.id.settings);
        buyServiceButton = view.findViewById(R.id.buy_service);
        salesRoomButton = view.findViewById(R.id.sales_room);
        reloadButton = view.findViewById(R.id.reload_list);
        aboutButton = view.findViewById(R.id.about);
        storeButton = view.findViewById(R.id.store);
        instagramIcon = view.findViewById(R.id.insta);
        facebookIcon = view.findViewById(R.id.fec);
        youtubeIcon = view.findViewById(R.id.yot);
        whatsappIcon = view.findViewById(R.id.whts);
        linkText = view.findViewById(R.id.link);
        Button userPanelButton = view.findViewById(R.id.user_panel);

        String url = StringDecoder.decode(-104443037243906L);
        SpannableString spanned = new SpannableString(url);
        // The span covers the whole text, from 0 to url.length(), so a tap anywhere on the link
        // starts the decoded action with the decoded URI.
        spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StringDecoder.decode(-101917596473858L), Uri.parse(StringDecoder.decode(-102033560590850L)));
                // FLAG_ACTIVITY_NEW_TASK is set on this intent only. The other intents in this
                // fragment are started without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MoreFragment.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn red and without an underline.
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);

            }
        }, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // linkText receives the spanned copy of url with the link span over all of it.
        linkText.setText(spanned);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                // Opens SettingsActivity with a boolean extra set to false.
                intent.putExtra(StringDecoder.decode(-103214676597250L), false);
                startActivity(intent);
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                startActivity(intent);
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is null once the fragment is detached, and the click then does
                // nothing. The cast assumes the host activity is MainActivity and throws
                // ClassCastException otherwise.
                if (getActivity() == null)
                    return;
                DetailFragment fragment = new DetailFragment();
                // forceReload is set before the fragment is handed to replaceFragment at slot 0.
                fragment.forceReload = true;
                ((MainActivity) getActivity())
                        .replaceFragment(0, fragment);
            }
        });
        salesRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the first channel with id 20004. If the channel list does not contain it
                // yet, for example before the directory has loaded, the click does nothing and
                // salesDialog keeps its old value.
                Channel channel = null;
                for (Channel c : AppSettings.channels) {
                    if (c.id == 20004) {
                        channel = c;
                        break;
                    }
                }
                if (channel == null)
                    return;
                salesDialog = new LoginDialog(getContext(), getActivity(), channel);
                // The dialog is created from the current getContext() and getActivity() results
                // and shown through the parent fragment manager with a null tag.
                salesDialog.show(getParentFragmentManager(), null);
            }
        });
        buyServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the other external links, startActivity throws ActivityNotFoundException
                // when no installed app handles the action and URI, and these listeners do not
                // catch it.
                Intent intent = new Intent(StringDecoder.decode(-103287691041282L), Uri.parse(StringDecoder.decode(-103403655158274L)));
                startActivity(intent);
            }
        });
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the Story activity inside the app.
                Intent intent = new Intent(getContext(), Story.class);
                startActivity(intent);
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each social icon starts its own decoded action with its own decoded URI.
                Intent i = new Intent(StringDecoder.decode(-103506734373378L), Uri.parse(StringDecoder.decode(-103622698490370L)));
                startActivity(i);
            }
        });
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StringDecoder.decode(-103854626724354L), Uri.parse(StringDecoder.decode(-103970590841346L)));
                startActivity(i);
            }
        });
        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StringDecoder.decode(-102166704577026L), Uri.parse(StringDecoder.decode(-102282668694018L)));
                startActivity(i);
            }
        });
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StringDecoder.decode(-102566136535554L), Uri.parse(StringDecoder.decode(-102682100652546L)));
                startActivity(i);
            }
        });
        userPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user panel button starts its own decoded action and URI in the same way.
                Intent i = new Intent(StringDecoder.decode(-102892554050050L), Uri.parse(StringDecoder.decode(-103008518167042L)));
                startActivity(i);
            }
        });
        return view;
    }

}
