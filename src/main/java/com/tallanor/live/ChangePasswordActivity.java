/*
 * Collects the current password, name code, new password and confirmation, then hands them to
 * EditProfileActivity.changePassword, closing only when that call returns true. A toggle masks or
 * reveals all four fields at once. The static instance points at the open screen and is cleared on
 * destroy.
 */
package com.tallanor.live;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The password change screen, opened from EditProfileActivity's change-password button. Its form goes through
 * EditProfileActivity.changePassword, as the profile's own password row does, and the screen closes once the line
 * is sent.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    /** The open screen, for ServiceBroadcast to close; null when none is open. */
    public static Activity instance;
    /**
     * The change call takes these in the order current, name code, new, confirm, not in
     * declaration order.
     */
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
                // On false the screen stays open so the user can correct the fields.
                if (EditProfileActivity.changePassword(ChangePasswordActivity.this, currentPwdInput, nameCodeInput,
                        newPwdInput, confirmPwdInput)) {
                    finish();
                }
            }
        });
        showPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked shows plain text; unchecked adds the password variation, which only
                // works on top of the text class.
                int type = showPasswordToggle.isChecked() ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                currentPwdInput.setInputType(type);
                newPwdInput.setInputType(type);
                confirmPwdInput.setInputType(type);
                // The name code field is masked along with the three password fields.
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
        // A newer screen may already have replaced the static, so it is cleared only when it still
        // points here.
        if (instance == this) {
            instance = null;
        }
    }
}
