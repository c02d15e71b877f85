/*
 * Drives the profile screens as a signed-in room master: the own profile form opened from the chat
 * room, its photo pick and crop, the password change, the card background picker, another user's
 * profile with its pictures, and the own picture gallery. Data is seeded with post, which sends
 * bytes to the stub server before the screen loads them. Picture flows chain started-for-result
 * intents: the chooser's result leads to a crop intent, a UCropActivity is built from it, and its
 * result code and intent are fed back to the screen. waitUntil polls while moving the main
 * looper's clock on.
 */
package com.tallanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.AppSettings;
import app.chat.model.Badge;
import app.strings.StringDecoder;
import live.media.EventHub;

/** The profile screens, each job through the app as it joins them, against the HTTP server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest {
    /**
     * Set anew before each test; the screens under test are opened from this room.
     */
    ChatActivity room;

    /** Signed in as the room's master, whose row is a card (state 14). */
    @Before
    public void signIn() throws Exception {
        // Each test signs in with the master's password.
        room = SignIn.into("Al Qahira", "Nile friends", "Hoda", "nile2026").get();
    }

    /** The chat room's Profile button: the own profile is loaded, then its form opens. */
    EditProfileActivity ownProfile() throws InterruptedException {
        // The click first loads the profile and only then starts the form, so the intent is
        // awaited before it is popped.
        room.findViewById(R.id.my_profile).performClick();
        waitUntil(() -> shadowOf(room).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(EditProfileActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ownProfileIsFilledEditedAndItsCroppedPhotoStopsAtTheHiddenUploadPath() throws Exception {
        // Seeded before the form opens, so the form shows the posted name and work.
        post("profile?user=Hoda", "name=Maya&work=pilot".getBytes());
        EditProfileActivity form = ownProfile();
        assertEquals("Maya", form.nameInput.getText().toString());
        assertEquals("pilot", form.workLabel.getText().toString());

        // The name entry opens its section, and the delete action empties the name field.
        form.findViewById(R.id.name_list).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.name_list1).getVisibility());
        form.findViewById(R.id.delete_name).performClick();
        assertEquals("", form.nameInput.getText().toString());

        form.findViewById(R.id.change_photo).performClick();
        // The photo button opens a popup window, and its upload entry starts the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.upload_photo).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // An 800 by 400 image is handed back as the chooser's result; the form then starts the
        // crop for it.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image(800, 400)));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // For 800 by 400 input, the cropped bitmap is 400 by 400.
        assertEquals(400, form.croppedBitmap.getWidth());
        assertEquals(400, form.croppedBitmap.getHeight());

        // The upload path is Main.baseUrl + a hidden string: the stand-in has no such path, so the save stops there.
        form.findViewById(R.id.save).performClick();
        waitUntil(() -> form.getString(R.string.profile_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open when the upload fails.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aSaveWithoutANewPhotoKeepsTheCurrentEmptyPicture() throws Exception {
        EditProfileActivity form = ownProfile();
        // The default badge's picture is empty; a save with no new photo keeps it, shows the
        // updated toast and closes the form.
        assertEquals("", AppSettings.defaultBadge.avatarUrl);
        form.findViewById(R.id.save).performClick();
        assertEquals(form.getString(R.string.your_profile_has_been_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aTooShortNewPasswordIsRefused() throws Exception {
        EditProfileActivity form = ownProfile();
        // Opens the password section; a 3-character new password must be refused with the decoded
        // message.
        form.findViewById(R.id.pass_list).performClick();
        ((EditText) form.findViewById(R.id.current_pwd)).setText("nile2026");
        ((EditText) form.findViewById(R.id.new_pwd)).setText("abc");
        ((EditText) form.findViewById(R.id.confirm_new_pwd)).setText("abc");
        form.findViewById(R.id.change).performClick();
        assertEquals(StringDecoder.decode(-60161924422146L), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardBackgroundPickerPreviewsTheRowAndSavesTheChoice() throws Exception {
        EditProfileActivity form = ownProfile();
        // The picker entry is visible for this card row.
        View open = form.findViewById(R.id.edit_img_prov);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Edit_img_prov picker = Robolectric.buildActivity(Edit_img_prov.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("Hoda", ((TextView) picker.findViewById(R.id.username)).getText().toString());
        // back5 sets the static shareText to the decoded value, and saving then finishes the
        // picker.
        picker.findViewById(R.id.back5).performClick();
        assertEquals(StringDecoder.decode(-71792695859714L), Edit_img_prov.shareText);
        picker.findViewById(R.id.save).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void anotherUsersProfileShowsItsPicturesReportDialogAndViewers() throws Exception {
        // Two pictures posted for the other user, so that user's grid must reach two items.
        post("pictures?user=rami", png(20, 20));
        post("pictures?user=rami", png(30, 30));
        Badge rami = emptyBadge();
        rami.username = "rami";
        rami.name = "Rami";
        // The avatar points at a picture file served by the stub.
        rami.avatarUrl = Main.baseUrl + "pictures/file/1";
        AppSettings.vipBadge = rami;
        // Built with no intent, the screen takes the user to show from AppSettings.vipBadge.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Rami", profile.name.getText().toString());
        RecyclerView grid = profile.findViewById(R.id.pictures_grid);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The grid needs a layout before getChildAt can return cells.
        layout(grid);
        grid.getChildAt(0).performClick();
        PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // For another user's picture, delete is hidden and download is shown.
        assertEquals(View.GONE, preview.findViewById(R.id.delete_image).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.dwn).getVisibility());

        profile.findViewById(R.id.blockimg).performClick();
        // The report button opens a dialog whose message is the report text.
        TextView report = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(profile.getString(R.string.report_pro), report.getText().toString());

        // A click on the profile image opens the viewer for the same user.
        profile.profileImage.performClick();
        ViewImageProfileActivity viewer = Robolectric.buildActivity(ViewImageProfileActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Rami", ((TextView) viewer.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void ownPicturesAreSetAsProfileThoughTheScreenPausedDeletedAndAFailedUploadSaysSo() throws Exception {
        // One own picture, so the gallery grid must reach one item.
        post("pictures?user=Hoda", png(20, 20));
        EditProfileActivity form = ownProfile();
        form.findViewById(R.id.profile_pictures).performClick();
        ProfilePicturesActivity pictures = Robolectric.buildActivity(ProfilePicturesActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView grid = pictures.findViewById(R.id.pictures_grid);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        layout(grid);
        // Delete needs the picture shown: the cell hands over its bitmap once Picasso has loaded it.
        waitUntil(() -> ((ImageView) grid.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        grid.getChildAt(0).performClick();
        ActivityController<PreviewPictureActivity> shown = Robolectric.buildActivity(PreviewPictureActivity.class,
                shadowOf(pictures).getNextStartedActivity()).setup();
        // The set-as-profile click is followed at once by a pause of the preview, and the toast
        // must still come.
        shown.get().findViewById(R.id.set_as_profile_image).performClick();
        // The user leaves the screen before the profile has loaded: the picture tapped is set all the same.
        shown.pause();
        waitUntil(() -> pictures.getString(R.string.profile_image_has_been_set).equals(ShadowToast.getTextOfLatestToast()));
        grid.getChildAt(0).performClick();
        PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class,
                shadowOf(pictures).getNextStartedActivity()).setup().get();
        // Delete shows the loading dialog; the PICTURE_DELETED event then hides it and finishes
        // the preview.
        preview.findViewById(R.id.delete_image).performClick();
        assertTrue(preview.loadingDialog.isShowing());
        new EventHub(preview, "PICTURE_DELETED");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.loadingDialog.isShowing());
        assertTrue(preview.isFinishing());

        pictures.findViewById(R.id.upload_picture).performClick();
        Intent chooser = shadowOf(pictures).getNextStartedActivityForResult().intent;
        // A 500 by 700 image goes through the same chooser and crop chain as the profile photo.
        shadowOf(pictures).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image(500, 700)));
        Intent crop = shadowOf(pictures).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(pictures).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload path is a hidden string, so the upload fails: the dialog closes and says so.
        assertTrue(pictures.loadingDialog.isShowing());
        // The loading dialog shown at the start of the upload must close, followed by the failure
        // toast.
        waitUntil(() -> !pictures.loadingDialog.isShowing());
        assertEquals(pictures.getString(R.string.profile_upload_failed), ShadowToast.getTextOfLatestToast());
    }

    static Badge emptyBadge() {
        // The three picture and link fields are set to empty strings rather than left null.
        Badge badge = new Badge();
        badge.avatarUrl = "";
        badge.secondaryAvatarUrl = "";
        badge.link = "";
        return badge;
    }

    static void layout(View view) {
        // Measures and lays out the view at 1080 by 1920, so a RecyclerView binds its cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks first, then sleeps 50 ms and moves the looper on 50 ms, at most 100 times; the
        // final assertTrue reports a miss.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idleFor moves the clock on too: Picasso's dispatcher batches its results with a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static byte[] png(int width, int height) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // An empty ARGB bitmap of that size, compressed to PNG bytes at quality 100.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An image of the given size as a gallery would hand it over. */
    static Uri image(int width, int height) throws Exception {
        // The same file name is used on every call, so each call overwrites the image the last one
        // handed over.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(width, height));
        }
        return Uri.fromFile(file);
    }

    /** Sends the server stand-in what another client would have sent it. */
    static void post(String path, byte[] body) throws Exception {
        // The path is appended straight to Main.baseUrl, and the request must answer 200 or the
        // seeding fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(Main.baseUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, connection.getResponseCode());
    }
}
