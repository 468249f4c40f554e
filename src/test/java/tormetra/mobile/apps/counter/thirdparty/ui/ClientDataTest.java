/*
 * Fills and sends the client registration form of DataActivity as a signed-in officer, with the
 * test server recording customers and KYC forms. The set-up step clears those lists, signs in,
 * adds one loan type and waits for it to fill the rate spinner. Each test therefore starts from a
 * form with a single rate choice. Photos go through the photo list and its PhotosAdapter2, whose
 * photoPaths keeps a trailing empty slot after the taken photos. A send opens a confirmation
 * dialog, which confirm() accepts before waiting for the server's answer.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.StorageInitProvider;
import com.schibstedspain.leku.LocationPickerActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.loan.ui.PhotosAdapter2;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class ClientDataTest extends ServerTestBase {
    private DataActivity activity;

    @Before
    public void openTheForm() throws Exception {
        // The server lists are cleared so the index-0 reads below see only what this test added.
        server.state.customers.clear();
        server.state.loanTypes.clear();
        // The Firebase Storage init provider is set up before the form is built.
        Robolectric.setupContentProvider(StorageInitProvider.class);
        signInOfficer();
        addLoanType("LND001", "Weekly", "LT7");
        activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        Spinner rates = activity.findViewById(R.id.spn_rate);
        // The one loan type added above gives the rate spinner its single entry.
        waitFor(() -> rates.getCount() == 1);
    }

    @Test
    public void registeringAClientAddsItToTheLenderWithItsPhotoAndLocation() throws Exception {
        // Before any pick, the map shows the default place, Nairobi.
        assertTrue(shows(activity.findViewById(R.id.map), "Nairobi: -1.28333, 36.81667"));
        String photo = takePhoto(0);
        assertTrue(new File(Uri.parse(photo).getPath()).isFile());
        activity.findViewById(R.id.mapClick).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result supplies latitude, longitude and address. The address fills the
        // location field, and the coordinates reach the KYC form later as "-1.3,36.8".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("latitude", -1.3)
                .putExtra("longitude", 36.8).putExtra("location_address", "Kilimani"));
        assertEquals("Kilimani", text(R.id.et_location));

        fill("712345678", "amina", "otieno", "12345678");
        select(R.id.spn_member, 1);
        select(R.id.spn_mode, 1);
        ((RadioButton) activity.findViewById(R.id.rb_more_yes)).setChecked(true);
        type(R.id.et_occupation, "Tailor");
        ((RadioButton) activity.findViewById(R.id.rb_empyes)).setChecked(true);
        type(R.id.et_companyName, "Mitumba Ltd");
        type(R.id.et_employmentYear, "2019");
        type(R.id.et_employeeSalary, "30000");
        type(R.id.et_employeenetSalary, "25000");
        type(R.id.et_description, "Has a shop");
        ((RadioButton) activity.findViewById(R.id.rb_reviewyes)).setChecked(true);
        type(R.id.et_location_more, "Next to the market");
        type(R.id.et_limit, "5000");
        activity.findViewById(R.id.send).performClick();
        // confirm accepts the phone prompt, and the reply's dialog is then closed with its neutral
        // button, which ends the screen.
        confirm();
        alert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(activity::isFinishing);

        Map<String, Object> client = server.state.customers.get(0);
        // The nine digits typed are stored with 254 in front.
        assertEquals("254712345678", client.get("phone"));
        assertEquals("LND001", client.get("lender_code"));
        assertEquals("new", client.get("status"));
        // Mode position 1 is stored as true; the last test shows that position 2 is stored as
        // false.
        assertEquals(true, client.get("mode"));
        assertEquals("LT7", client.get("loan_code"));
        assertEquals(photo, client.get("photo"));
        assertEquals("-1.3,36.8", server.state.kycForms.get(0).get("coordinates"));
        assertEquals("True", server.state.kycForms.get(0).get("employed"));
    }

    @Test
    public void aRemovedPhotoLeavesTheFormAndTheStore() throws Exception {
        String photo = takePhoto(0);
        RecyclerView photos = activity.findViewById(R.id.photos_rv);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_photo_button).performClick();
        // Removing the only photo leaves just the empty slot, and the file behind the photo's URI
        // is deleted some time after.
        assertEquals(List.of(""), ((PhotosAdapter2) photos.getAdapter()).photoPaths);
        waitFor(() -> !new File(Uri.parse(photo).getPath()).exists());

        fill("712345678", "brian", "kamau", "22345678");
        select(R.id.spn_member, 2);
        select(R.id.spn_mode, 2);
        ((RadioButton) activity.findViewById(R.id.rb_more_yes)).setChecked(true);
        type(R.id.et_occupation, "Driver");
        type(R.id.et_description, "Drives a taxi");
        type(R.id.et_limit, "800");
        activity.findViewById(R.id.send).performClick();
        // Without a photo, the send tap opens the photos prompt instead of sending a request, so
        // no customer is added.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.photos), ((TextView) prompt.findViewById(R.id.ctvbTitle)).getText().toString());
        assertTrue(server.state.customers.isEmpty());
    }

    @Test
    public void aRemoveTapBeforeTheRowsAreLaidOutAgainIsIgnored() throws Exception {
        takePhoto(0);
        RecyclerView photos = activity.findViewById(R.id.photos_rv);
        PhotosAdapter2 adapter = (PhotosAdapter2) photos.getAdapter();
        // The 50 ms idle lets the list lay out its rows before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        tap(photos, 1);
        cropAPicture(activity);
        waitFor(() -> adapter.photoPaths.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String second = adapter.photoPaths.get(1);
        // Both holders are taken before either tap, while the paths are still [first, second, ""].
        View removeFirst = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_photo_button);
        View removeSecond = photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_photo_button);
        removeFirst.performClick();
        removeSecond.performClick();
        // Removing the first photo leaves [second, ""]. The second holder's tap comes before the
        // rows are laid out again, so it is dropped instead of removing another path.
        assertEquals(List.of(second, ""), adapter.photoPaths);
    }

    @Test
    public void theFormStopsAtTheFirstMissingDetailAndTheServerRefusesADuplicate() throws Exception {
        // The checks come in order: missing phone, phone of the wrong length (eight digits),
        // platform, disbursement mode, then loan limit. Each tap stops at the first failure.
        activity.findViewById(R.id.send).performClick();
        assertEquals("Enter the phone number", error(R.id.et_pn));
        fill("71234567", "carol", "njeri", "32345678");
        activity.findViewById(R.id.send).performClick();
        assertEquals("Enter the correct phone number", error(R.id.et_pn));
        type(R.id.et_pn, "712345670");
        activity.findViewById(R.id.send).performClick();
        assertEquals("Select Platform", ShadowToast.getTextOfLatestToast());
        select(R.id.spn_member, 1);
        activity.findViewById(R.id.send).performClick();
        assertEquals("Select Disbursement Mode", ShadowToast.getTextOfLatestToast());
        select(R.id.spn_mode, 2);
        activity.findViewById(R.id.send).performClick();
        assertEquals("Enter Loan Limit to Lend", error(R.id.et_limit));

        // "No" more details sends fixed values and the stock photo; the client is then approved
        type(R.id.et_limit, "700");
        // A customer with the same full phone on the server makes the send fail with a toast and
        // leaves the form open.
        addCustomer("LND001", "carol", "254712345670", "approved");
        activity.findViewById(R.id.send).performClick();
        confirm();
        assertEquals("A client with this phone is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Once the duplicate is cleared, the same form goes through.
        server.state.customers.clear();
        activity.findViewById(R.id.send).performClick();
        confirm();
        assertEquals("approved", server.state.customers.get(0).get("status"));
        assertEquals(false, server.state.customers.get(0).get("mode"));
        assertEquals("N/A", server.state.kycForms.get(server.state.kycForms.size() - 1).get("location"));
    }

    @Test
    public void theMapScreenMarksSydneyOnItsMapAndMovesThere() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        assertTrue(shows(maps.findViewById(R.id.map), "Camera: -34.0, 151.0\nMarker in Sydney: -34.0, 151.0"));
    }

    /** Taps the photo slot, crops a picture and waits for its upload; returns its download URL. */
    private String takePhoto(int slot) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.photos_rv);
        tap(photos, slot);
        cropAPicture(activity);
        PhotosAdapter2 adapter = (PhotosAdapter2) photos.getAdapter();
        // Two paths means the new photo plus the empty slot, so this helper fits only a form with
        // no photo yet.
        waitFor(() -> adapter.photoPaths.size() == 2);
        return adapter.photoPaths.get(slot);
    }

    /** Confirms the phone number and waits for the reply's dialog or toast. */
    private static void confirm() throws Exception {
        Dialog confirm = alert();
        // Toasts are reset so that any toast counted afterwards comes from the reply.
        ShadowToast.reset();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done when a toast appears or a different AlertDialog replaces the confirmation.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || ShadowDialog.getLatestDialog() instanceof AlertDialog && alert() != confirm);
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void fill(String phone, String first, String last, String id) {
        type(R.id.et_pn, phone);
        type(R.id.et_fn, first);
        type(R.id.et_ln, last);
        type(R.id.et_id, id);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void select(int id, int position) throws Exception {
        Spinner spinner = activity.findViewById(id);
        spinner.setSelection(position);
        // Waits until the spinner reports the new position.
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String error(int id) {
        // String.valueOf gives "null" when the field has no error.
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }
}
