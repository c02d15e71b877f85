package app.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.live.ChatActivity;

public class InsertTextClickListener implements View.OnClickListener {

    public final ChatRoomState.UserMenu owner;
    public final Button button;

    public InsertTextClickListener(ChatRoomState.UserMenu owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        // Appends the button's text and moves the cursor to the end. The menu is dismissed even
        // when g() is null and nothing is inserted.
        if (owner.this$0.g() != null) {
            EditText messageBox = ((ChatActivity) owner.this$0.g()).messageBox;
            messageBox.setText(messageBox.getText().toString()+ button.getText().toString());
            messageBox.setSelection(messageBox.getText().length());
        }
        owner.this$0.menuDialog.dismiss();
    }
}
