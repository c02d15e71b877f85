package com.tallanor.live;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import app.strings.StringDecoder;
import app.text.TextAppender;

import com.tallanor.live.socket.SocketService;

/**
 * The password change screen, opened from EditProfileActivity's change-password button. It checks the form as
 * EditProfileActivity's own password row does (the current password, a new one of at least 4 characters, typed
 * twice) and sends the same password-change line to the server, then closes.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    /** The open screen, for ServiceBroadcast to close; null when none is open. */
    public static Activity instance;
    public EditText currentPwdInput, newPwdInput, confirmPwdInput, nameCodeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        instance = this;
        currentPwdInput = findViewById(R.id.current_pwd);
        newPwdInput = findViewById(R.id.new_pwd);
        confirmPwdInput = findViewById(R.id.confirm_new_pwd);
        nameCodeInput = findViewById(R.id.name_code);
        final ToggleButton showPasswordToggle = findViewById(R.id.change1);
        Button changeButton = findViewById(R.id.change);
        ImageView back = findViewById(R.id.back);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentPwdInput.getText().toString().equals(AppSettings.serverInfo.password)) {
                    Toast.makeText(ChangePasswordActivity.this, StringDecoder.decode(-60080320043522L), Toast.LENGTH_SHORT).show();
                } else if (newPwdInput.getText().length() < 4) {
                    Toast.makeText(ChangePasswordActivity.this, StringDecoder.decode(-60161924422146L), Toast.LENGTH_SHORT).show();
                } else if (!newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, StringDecoder.decode(-60320838212098L), Toast.LENGTH_SHORT).show();
                } else {
                    StringBuilder changePasswordData = new StringBuilder();
                    changePasswordData.append(StringDecoder.decode(-60458277165570L));
                    TextAppender.appendText(currentPwdInput, changePasswordData, -60625780890114L);
                    TextAppender.appendText(nameCodeInput, changePasswordData, -60664435595778L);
                    TextAppender.appendText(newPwdInput, changePasswordData, -60703090301442L);
                    TextAppender.appendText(confirmPwdInput, changePasswordData, -60741745007106L);
                    changePasswordData.append(AppSettings.selectedUser.name)
                            .append(StringDecoder.decode(-60780399712770L));
                    SocketService.ConnectionThread.sendMessage(changePasswordData.toString());
                    finish();
                }
            }
        });
        showPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = showPasswordToggle.isChecked() ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                currentPwdInput.setInputType(type);
                newPwdInput.setInputType(type);
                confirmPwdInput.setInputType(type);
                nameCodeInput.setInputType(type);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
