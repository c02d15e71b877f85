package app.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.live.ChatActivity;

public class InsertTextClickListener implements View.OnClickListener {

    public final UserListFragment.UserClickHandler owner;
    public final Button button;

    public InsertTextClickListener(UserListFragment.UserClickHandler owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        // Appends the button's text and moves the cursor to the end. The menu is dismissed even
        // when getActivity() is null and nothing is inserted.
        if (owner.fragment.getActivity() != null) {
            EditText messageBox = ((ChatActivity) owner.fragment.getActivity()).messageBox;
            messageBox.setText(messageBox.getText().toString()+ button.getText().toString());
            messageBox.setSelection(messageBox.getText().length());
        }
        owner.fragment.popupWindow.dismiss();
    }
}
