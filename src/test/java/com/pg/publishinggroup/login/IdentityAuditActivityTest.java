/*
 * Tests the author identity-audit screen. openAudit grants storage permissions and launches the
 * screen with the user's id. addPicture taps the grid's trailing add tile, answers the gallery
 * intent with a temp file, and waits for the upload to add a row; fillForm types every text field.
 * The tests check that a full submission reaches the server and opens MainActivity, that a picture
 * result delivered after the activity is recreated still uploads, and that submitting with no
 * picture is refused.
 */
package com.pg.publishinggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.login.register.IdentityAuditActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.Row;
import com.pg.publishinggroup.constant.Constant;

public class IdentityAuditActivityTest extends AppTest {

    private IdentityAuditActivity openAudit(Row author) {
        // Both storage permissions are granted before launch, so any storage permission check on
        // the screen passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        extras.putString("id", author.s("id"));
        return launch(IdentityAuditActivity.class, extras);
    }

    /** Taps the "+" tile, picks a picture in the gallery and waits for its upload. */
    private void addPicture(IdentityAuditActivity activity, int expectedCount) throws IOException {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The add tile sits at the adapter's last position, so with one picture already added it
        // is at position 1.
        int footer = grid.getAdapter().getItemCount() - 1;
        tap(grid.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.add));
        // The pick intent recorded by the shadow is handed back to receiveResult, so the result
        // carries the request code the screen used.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("cert", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid holds the pictures plus the add tile, so expectedCount pictures means
        // expectedCount + 1 items.
        waitFor("the upload", () -> grid.getAdapter().getItemCount() == expectedCount + 1);
        // One more second of looper time runs delayed work left by the upload before the next step
        // begins.
        advance(Duration.ofSeconds(1));
    }

    private void fillForm(View root) {
        type(root, R.id.name, "李作者");
        type(root, R.id.age, "40");
        type(root, R.id.sex, "女");
        type(root, R.id.id_card, "110101198001010011");
        type(root, R.id.phone, "13900000009");
        type(root, R.id.write, "小说");
        type(root, R.id.p_info, "出版小说两部");
        type(root, R.id.p_type, "文学");
        type(root, R.id.education, "本科");
    }

    @Test
    public void submitsTheAuditWithTwoPictures() throws IOException {
        Row author = stub.store().addUser("13900000008", "abc123", 2);
        IdentityAuditActivity activity = openAudit(author);
        addPicture(activity, 1);
        addPicture(activity, 2);
        fillForm(activity.getWindow().getDecorView());
        tap(activity.findViewById(R.id.commit));

        waitFor("MainActivity", () -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        Row audit = stub.store().find("identities", "user_id", author.s("id"));
        // The certificates are stored as one comma-joined string, so two pictures split into two
        // URLs, the second under the stub's upload path.
        String[] certs = audit.s("cert").split(",");
        assertEquals(2, certs.length);
        assertTrue(certs[1].startsWith(stub.baseUrl() + "/files/upload/"));
        // The stored sex is "0", not the text typed into the field.
        assertEquals("0", audit.s("sex"));
        // Submitting sets check_rule_status to 3 on the author's row.
        assertEquals(3, author.i("check_rule_status"));
    }

    @Test
    public void aPictureChosenWhileTheScreenWasRecreatedIsUploaded() throws IOException {
        Row author = stub.store().addUser("13900000006", "abc123", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityAuditActivity.class).putExtra("id", author.s("id"));
        // The activity is built directly rather than through launch(), so the test keeps the
        // controller for recreate() and the final teardown.
        ActivityController<IdentityAuditActivity> controller = Robolectric.buildActivity(IdentityAuditActivity.class, intent).setup();
        // recreate() replaces the first instance with a new one, so the result lands on an
        // activity that never opened the picker itself.
        IdentityAuditActivity activity = controller.recreate().get();
        File picture = File.createTempFile("cert", ".png");
        // onActivityResult is called reflectively with the album request code and a file URI,
        // which skips the tap and the picker.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, Constant.REQUEST_ALBUM_CODE),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(picture))));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Two items means one uploaded picture plus the add tile.
        waitFor("the upload", () -> grid.getAdapter().getItemCount() == 2);
        // The recreated instance is taken through pause, stop and destroy at the end.
        controller.pause().stop().destroy();
    }

    @Test
    public void needsACertificatePicture() {
        Row author = stub.store().addUser("13900000007", "abc123", 2);
        IdentityAuditActivity activity = openAudit(author);
        fillForm(activity.getWindow().getDecorView());
        tap(activity.findViewById(R.id.commit));
        // The refusal comes before any request, so the toast is read without waiting, and the
        // screen stays open.
        assertEquals("请上传证书图片", latestToast());
        assertFalse(activity.isFinishing());
    }
}
