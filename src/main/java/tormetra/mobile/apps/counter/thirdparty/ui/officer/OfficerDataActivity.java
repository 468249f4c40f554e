/*
 * Collects a person's details on one form and posts them to a collection endpoint. Crop-picker
 * results come back through onActivityResult, are compressed and uploaded with PhotoFileHelper,
 * and three pending flags decide where the returned URL goes: the profile picture, the front or
 * back ID image (both stored in the first Realm Account), or an extra photo in the adapter list. A
 * map tap opens a location picker, and its result sets the location field. The submit button runs
 * ordered checks, then builds one flat parameter map, with nested groups serialized as JSON
 * strings, and sends it through RequestManager. The server's code and message are then shown to
 * the user.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.schibstedspain.leku.LocationPickerActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.counter.thirdparty.R;
import app.loan.ui.PhotosAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.callbacks.FinishOnDismissListener;
import app.network.util.AccountStore;
import app.network.util.PhotoFileHelper;
import app.network.util.UploadHandler;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

/**
 * Registered as the click listener for the three photo buttons and the submit button, as the
 * map-ready callback, and as the item listener for the platform spinner. A single onClick tells
 * the views apart by reference.
 */
public class OfficerDataActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, AdapterView.OnItemSelectedListener {

    public static final String TAG = OfficerDataActivity.class.getSimpleName();
    /**
     * Sharing the crop library's request code lets onActivityResult recognise the result of every
     * CropImage.activity().start(this) call made here.
     */
    private static final int REQUEST_PICK_IMAGE = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
    /**
     * Starting point for the first marker, the camera and the location picker. It is not the
     * chosen location, which stays null until a picker result arrives.
     */
    public static LatLng DEFAULT_LOCATION = new LatLng(-1.28333, 36.81667);
    /**
     * Filled during submit validation: from the employment fields when the yes button is checked,
     * otherwise from fixed defaults.
     */
    public String grossSalary, netSalary, employmentYear, company;
    public MapView mapView;
    /**
     * Null until setLocation runs; submit refuses to continue while it is null.
     */
    public LatLng location;
    public GoogleMap googleMap;
    public Criteria criteria;
    /**
     * Built at submit time as latitude and longitude joined by a comma.
     */
    public String coordinates;
    public PhotosAdapter photosAdapter;
    public RecyclerView photosRecyclerView;
    /**
     * Adapter position where the next uploaded extra photo is inserted; pickImage sets it from the
     * tapped row.
     */
    public int selectedPhotoIndex = 0;
    public ProgressDialog progressDialog;
    public Map<String, String> requestParams;
    public Intent locationPickerIntent;
    public EditText edtLocation, edtDescription, edtOpinion;
    /**
     * Rebuilt on every submit with N/A values and sent as JSON object strings.
     */
    public Map<String, String> personalMap, expensesMap, incomeMap, businessMap, spouseMap, guarantorMap, nextOfKinMap;
    public Spinner spnPlatform;

    /**
     * An empty string means no platform was chosen and blocks submit; onItemSelected sets it to
     * "0" or "1".
     */
    public String platform = "";
    public String phoneNumber;
    public CountryCodePicker countryCodePicker;
    public EditText edtLoan;

    public Toolbar toolbar;
    public EditText edtFirstName, edtLastName, edtEmail;
    public EditText edtIdNumber, edtPhone, edtEmployYear, edtGross, edtNetSalary;
    public EditText edtOccupation, edtBusiness, edtCompany;
    public LinearLayout employLayout;
    public MaterialButton signInButton;
    public Bitmap bitmap = null;
    public FloatingActionButton fabProfile, fabChangeIdFront, fabChangeIdBack;
    public CircleImageView profileImage;
    public ImageView idFrontImage, idBackImage;

    /**
     * At most one of these is true at a time. Each photo button sets its own flag and clears the
     * others, and pickImage clears all three, so an upload result is routed by whichever flag is
     * set when it returns.
     */
    public boolean profilePending = false, idFrontPending = false, idBackPending = false;
    /**
     * Set only after that image uploads successfully; submit requires all three.
     */
    public boolean profileUploaded = false, idFrontUploaded = false, idBackUploaded = false;

    public RadioButton rbEmployNo, rbEmployYes;
    /**
     * URLs of uploaded extra photos, in upload order. At submit it is trimmed to those still in
     * the adapter list.
     */
    public ArrayList<String> photoUris;

    /**
     * Shows a modal message with a single OK button that back and outside touches cannot dismiss,
     * so the listener decides what follows. The button is stretched only after show(), because
     * AlertDialog creates its buttons when shown.
     */
    public static void showDialog(final OfficerDataActivity dataActivity, final Context ctx, final String title, final String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setNeutralButton("OK", listener);
        AlertDialog alert11 = builder1.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();
        alert11.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == RESULT_OK) {
            // Returns from the whole method, not just this block.
            if (data == null) return;
            try {
                // The picked file is copied byte for byte, with no decoding or recompression,
                // unlike the crop path below.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                int nRead;
                // Fixed 100-byte chunk. The loop copies the stream into the growing buffer one
                // chunk at a time until read returns -1 at end of stream.
                byte[] imageBytes = new byte[100];

                try {
                    while ((nRead = inputStream.read(imageBytes)) != -1) {
                        buffer.write(imageBytes, 0, nRead);
                    }
                    // imageBytes is rebound from the read buffer to the full file contents before the
                    // upload.
                    imageBytes = buffer.toByteArray();
                } finally {
                    // Close failures are ignored, so a fully read image still gets uploaded.
                    try {
                        buffer.close();
                        inputStream.close();
                    } catch (IOException e) {
                        // Do nothing
                    }
                }

                // The dialog is dismissed by hideProgress from whichever upload callback fires.
                progressDialog.show();
                PhotoFileHelper.uploadImage(imageBytes, new UploadHandler() {
                    @Override
                    public void onUploadFailed() {
                        hideProgress();
                        Toast.makeText(OfficerDataActivity.this, "Error Encountered", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUploadSuccess(Uri taskSnapshot) {
                        hideProgress();
                        // The URL goes into both lists: photoUris for sending and the adapter list
                        // for display. Submit later keeps only URLs found in both.
                        photoUris.add(taskSnapshot.toString());
                        // Inserted at the tapped position. For example, with photos [a, b] and
                        // index 1, a new c gives [a, c, b].
                        photosAdapter.photos.add(selectedPhotoIndex, taskSnapshot.toString());
                        photosAdapter.notifyDataSetChanged();
                        // Scrolls to the last row, not to the inserted one.
                        photosRecyclerView.smoothScrollToPosition(photosAdapter.photos.size() - 1);
                    }


                    @Override
                    public void onUploadComplete(Task<Uri> uriTaskSnapshot) {
                        hideProgress();
                    }
                }, AccountStore.getStoragePath());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Also runs when the crop screen was cancelled. In that case neither result branch below
        // matches and only the log line runs.
        if (requestCode == REQUEST_PICK_IMAGE) {
            CropImageView.CropResult result = null;
            if (data != null) {
                result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            }
            Log.e(TAG, "Image obtained=>" + result);
            if (resultCode == RESULT_OK) {
                Uri resultUri = null;
                try {
                    if (result != null) {
                        resultUri = result.getUri();
                    }
                    // Decodes the cropped file into the bitmap field, which keeps the bitmap after
                    // this call.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // JPEG quality 25 of 100 trades detail for a much smaller upload. A decode or
                    // compress failure jumps to the catch, which hides the dialog and shows a
                    // toast.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, outputStream);
                    byte[] imageBytes = outputStream.toByteArray();


                    progressDialog.show();
                    PhotoFileHelper.uploadImage(imageBytes, new UploadHandler() {
                        @Override
                        public void onUploadFailed() {
                            hideProgress();
                            Toast.makeText(OfficerDataActivity.this, "Error Encountered", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUploadSuccess(Uri taskSnapshot) {
                            hideProgress();
                            // At most one flag is set, so one branch at most stores the URL. With
                            // none set, as after pickImage, the URL goes to the photo list.
                            if (profilePending) {
                                // The first Account row holds the collected URLs. A new Account is
                                // created when none exists, and copyToRealmOrUpdate inside the
                                // transaction writes it in either case.
                                Realm realm = Realm.getDefaultInstance();
                                Account account = realm.where(Account.class).findFirst();
                                if (account == null) account = new Account();
                                realm.beginTransaction();
                                account.setCollectedProfile(taskSnapshot.toString());
                                realm.copyToRealmOrUpdate(account);
                                realm.commitTransaction();

                                // Set only now, after the URL is stored, so submit cannot pass
                                // while this image is still uploading.
                                profileUploaded = true;
                                try {
                                    // Glide loads the uploaded URL into the circle view, caching
                                    // the fetched data on disk and showing the avatar drawable
                                    // until it arrives. Errors while building the request are only
                                    // logged.
                                    RequestBuilder<Bitmap> request
                                            = Glide.with(OfficerDataActivity.this)
                                            .asBitmap()
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .load(taskSnapshot.toString())
                                            .placeholder(R.drawable.img_no_avatar);
                                    request.into(profileImage);
                                } catch (Exception e) {
                                    Log.e(TAG, "Photo Error:" + e.getMessage());
                                }
                            } else if (idFrontPending) {
                                // Same pattern as the profile branch, writing the front ID field
                                // and marking its upload done.
                                Realm realm = Realm.getDefaultInstance();
                                Account account = realm.where(Account.class).findFirst();
                                if (account == null) account = new Account();
                                realm.beginTransaction();
                                account.setCollectedFront(taskSnapshot.toString());
                                realm.copyToRealmOrUpdate(account);
                                realm.commitTransaction();

                                idFrontUploaded = true;
                                try {
                                    RequestBuilder<Bitmap> request
                                            = Glide.with(OfficerDataActivity.this)
                                            .asBitmap()
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .load(taskSnapshot.toString())
                                            .placeholder(R.drawable.id2);
                                    request.into(idFrontImage);
                                } catch (Exception e) {
                                    Log.e(TAG, "Photo Error:" + e.getMessage());
                                }
                            } else if (idBackPending) {
                                // Same again for the back of the ID.
                                Realm realm = Realm.getDefaultInstance();
                                Account account = realm.where(Account.class).findFirst();
                                if (account == null) account = new Account();
                                realm.beginTransaction();
                                account.setCollectedBack(taskSnapshot.toString());
                                realm.copyToRealmOrUpdate(account);
                                realm.commitTransaction();

                                idBackUploaded = true;
                                try {
                                    RequestBuilder<Bitmap> request
                                            = Glide.with(OfficerDataActivity.this)
                                            .asBitmap()
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .load(taskSnapshot.toString())
                                            .placeholder(R.drawable.id2);
                                    request.into(idBackImage);
                                } catch (Exception e) {
                                    Log.e(TAG, "Photo Error:" + e.getMessage());
                                }
                            } else {
                                // A tapped photo row ends up here, because pickImage cleared all
                                // three flags.
                                photoUris.add(taskSnapshot.toString());
                                photosAdapter.photos.add(selectedPhotoIndex, taskSnapshot.toString());
                                // The insert shifts every later row and its 1-based label.
                                photosAdapter.notifyDataSetChanged();
                                photosRecyclerView.smoothScrollToPosition(photosAdapter.photos.size() - 1);
                            }
                        }


                        @Override
                        public void onUploadComplete(Task<Uri> uriTaskSnapshot) {
                            // hideProgress checks isShowing, so calling it here after
                            // onUploadSuccess or onUploadFailed has no further effect.
                            hideProgress();
                        }
                    }, AccountStore.getStoragePath());

                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    Log.e(TAG, "Image Exception=>  " + e.getMessage());
                    Toast.makeText(this, "Error Encountered", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop failures are only logged; no upload starts and no flag changes.
                Exception error = result.getError();
                Log.e(TAG, "Fatal Image Exception=>  " + error.getMessage());
            }
        }

        // Request 100 comes from the location picker launched on a map tap.
        if (resultCode == RESULT_OK && data != null) {
            Log.e("RESULT****", "OK");
            if (requestCode == 100) {
                try {
                    // Missing extras fall back to 0, so a result without coordinates places the
                    // marker at latitude 0, longitude 0.
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String address = data.getStringExtra("location_address");
                    setLocation(latitude, longitude, address);
                } catch (Exception ex) {
                    Log.e(TAG, "Error:" + ex.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * The three photo buttons each set one pending flag and open the crop screen. The submit
     * button runs the checks and sends the form only if all pass. The checks stop at the first
     * failure, which puts an error on that field and focuses it.
     */
    @Override
    public void onClick(View view) {
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;

        if (view == fabChangeIdFront) {//click for ID front
            profilePending = false;
            idFrontPending = true;
            idBackPending = false;

            try {
                // If the crop screen fails to start, the failure is logged and the flag stays set
                // until the next button press.
                CropImage.activity().setGuidelines(guidelines).start(this);
            } catch (Exception e) {
                Log.e(TAG, "Exception::::" + e.getMessage());
            }
        }

        if (view == fabChangeIdBack) {//click for ID back
            profilePending = false;
            idFrontPending = false;
            idBackPending = true;
            try {
                CropImage.activity().setGuidelines(guidelines).start(this);
            } catch (Exception e) {
                Log.e(TAG, "Exception::::" + e.getMessage());
            }
        }

        if (view == fabProfile) {//click for profile
            profilePending = true;
            idFrontPending = false;
            idBackPending = false;
            try {
                CropImage.activity().setGuidelines(guidelines).start(this);
            } catch (Exception e) {
                Log.e(TAG, "Exception::::" + e.getMessage());
            }
        }

        // Check order: profile image first, then the text fields, then the employment fields, both
        // ID images, the map location, the location text and loan limit, and finally at least one
        // extra photo.
        if (view == signInButton) {
            if (!profileUploaded) {
                Toast.makeText(this, "Please upload profile image", Toast.LENGTH_SHORT).show();
                return;
            }
            if (edtPhone.getText().toString().isEmpty()) {
                edtPhone.setError("Enter Phone Number");
                edtPhone.requestFocus();
                return;
            } else if (!(edtPhone.getText().toString().length() == 9)) {
                edtPhone.setError("Enter valid Phone Number");
                edtPhone.requestFocus();
                return;
            } else if (edtFirstName.getText().toString().isEmpty()) {
                edtFirstName.setError("Enter First Name");
                edtFirstName.requestFocus();
                return;
            } else if (edtLastName.getText().toString().isEmpty()) {
                edtLastName.setError("Enter Last Name");
                edtLastName.requestFocus();
                return;
            } else if (edtIdNumber.getText().toString().isEmpty()) {
                edtIdNumber.setError("Enter idno");
                edtIdNumber.requestFocus();
                return;
            } else if (edtEmail.getText().toString().isEmpty()) {
                edtEmail.setError("Enter email");
                edtEmail.requestFocus();
                return;
            } else if (edtOpinion.getText().toString().isEmpty()) {
                edtOpinion.setError("Enter Brief Opinion");
                edtOpinion.requestFocus();
                return;
            } else if (platform.equalsIgnoreCase("")) {
                Toast.makeText(this, "Select Platform", Toast.LENGTH_SHORT).show();
                return;
            } else if (edtOccupation.getText().toString().isEmpty()) {
                edtOccupation.setError("Enter occupation");
                edtOccupation.requestFocus();
                return;
            } else if (edtBusiness.getText().toString().isEmpty()) {
                edtBusiness.setError("Enter place of business");
                edtBusiness.requestFocus();
                return;
            }
            // The employment fields are read into the shared strings before they are checked, so
            // the values sent are exactly the ones that passed.
            if (rbEmployYes.isChecked()) {
                company = edtCompany.getText().toString();
                employmentYear = edtEmployYear.getText().toString();
                grossSalary = edtGross.getText().toString();
                netSalary = edtNetSalary.getText().toString();

                if (company.isEmpty()) {
                    edtCompany.setError("Enter Company");
                    edtCompany.requestFocus();
                    return;
                } else if (employmentYear.isEmpty()) {
                    edtEmployYear.setError("Enter Employment Year");
                    edtEmployYear.requestFocus();
                    return;
                } else if (grossSalary.isEmpty()) {
                    edtGross.setError("Enter Gross Salary");
                    edtGross.requestFocus();
                    return;
                } else if (netSalary.isEmpty()) {
                    edtNetSalary.setError("Enter Net Salary");
                    edtNetSalary.requestFocus();
                    return;
                }
            } else {
                // Not employed: fixed placeholder values are sent instead of the hidden fields'
                // contents.
                company = "N/A";
                employmentYear = "1111-11-11";

                grossSalary = "0";
                netSalary = "0";
            }

            if (!idFrontUploaded) {
                Toast.makeText(this, "Please upload ID Front image", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!idBackUploaded) {
                Toast.makeText(this, "Please upload ID back image", Toast.LENGTH_SHORT).show();
                return;
            }

            // With no map pick yet, a dialog asks for one and submit stops; OK only closes the
            // dialog.
            if (location == null) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfficerDataActivity.this);
                builder1.setTitle("Map location");
                builder1.setMessage("Click on the map to select the precise location.");
                builder1.setPositiveButton("OK", null);
                AlertDialog alert11 = builder1.create();
                alert11.show();
                Button button = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                ViewGroup.LayoutParams positiveButtonLL = button.getLayoutParams();
                positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                button.setLayoutParams(positiveButtonLL);
                return;
            }
            // Uses Java's double-to-string form; for example, latitude 1.5 and longitude 2.25 give
            // "1.5,2.25".
            coordinates = "" + location.latitude + "," + location.longitude;


            if (edtLocation.getText().toString().isEmpty()) {
                edtLocation.setError("Enter Location");
                edtLocation.requestFocus();
                return;
            } else if (edtDescription.getText().toString().isEmpty()) {
                edtDescription.setError("Enter Description");
                edtDescription.requestFocus();
                return;
            } else if (edtLoan.getText().toString().isEmpty()) {
                edtLoan.setError("Enter Limit");
                edtLoan.requestFocus();
                return;
            }
            // Photos removed from the form are not sent.
            photoUris.retainAll(photosAdapter.photos);
            // For example, photoUris [a, b, c] with adapter list [a, c] leaves [a, c]. An empty
            // result opens the Photos dialog instead of sending.
            if (photoUris.size() > 0) {
                // The selected country code and the local number are concatenated with nothing
                // between them.
                phoneNumber = countryCodePicker.getSelectedCountryCode() + edtPhone.getText().toString();

                // This form does not collect these groups, so every entry is N/A. Each map is sent
                // below as a JSON object string.
                personalMap = new HashMap<>();
                personalMap.put("rent", "N/A");
                personalMap.put("utility", "N/A");
                personalMap.put("food", "N/A");
                personalMap.put("fees", "N/A");
                expensesMap = new HashMap<>();
                expensesMap.put("rent", "N/A");
                expensesMap.put("utility", "N/A");
                expensesMap.put("employees", "N/A");
                expensesMap.put("amount", "N/A");
                expensesMap.put("license", "N/A");
                expensesMap.put("storage", "N/A");
                expensesMap.put("transport", "N/A");
                incomeMap = new HashMap<>();
                incomeMap.put("stock", "N/A");
                incomeMap.put("sale", "N/A");
                incomeMap.put("spend", "N/A");
                incomeMap.put("explanation", "N/A");
                businessMap = new HashMap<>();
                businessMap.put("circle", "N/A");
                businessMap.put("type", "N/A");
                businessMap.put("category", "N/A");
                businessMap.put("businessstart", "N/A");
                businessMap.put("locationstart", "N/A");
                spouseMap = new HashMap<>();
                spouseMap.put("spousename", "N/A");
                spouseMap.put("spousephone", "N/A");
                spouseMap.put("spouseaddress", "N/A");
                // Gson turns the plain string into a quoted JSON string, so this value carries its
                // own quotes.
                spouseMap.put("spousephotos", new Gson().toJson("N/A"));

                guarantorMap = new HashMap<>();
                guarantorMap.put("guarantorname", "N/A");
                guarantorMap.put("guarantorphone", "N/A");
                guarantorMap.put("guarantoremail", "N/A");

                nextOfKinMap = new HashMap<>();
                nextOfKinMap.put("nextofkinonename", "N/A");
                nextOfKinMap.put("nextofkinonephone", "N/A");
                nextOfKinMap.put("nextofkintwoname", "N/A");
                nextOfKinMap.put("nextofkintwophone", "N/A");

                requestParams = new HashMap<>();
                // Sent as a JSON array string of the kept URLs, for example ["a","c"].
                requestParams.put("photo", new Gson().toJson(photoUris));

                requestParams.put("firstname", edtFirstName.getText().toString());
                requestParams.put("lastname", edtLastName.getText().toString());
                requestParams.put("id_number", edtIdNumber.getText().toString());
                requestParams.put("coordinates", coordinates);


                requestParams.put("username", AccountStore.getUsername());
                requestParams.put("gross_salary", grossSalary);
                requestParams.put("net_salary", netSalary);
                requestParams.put("company", company);
                requestParams.put("occupation", edtOccupation.getText().toString());
                requestParams.put("code_type", AccountStore.getCodeType());
                requestParams.put("email_address", edtEmail.getText().toString());
                // gender, employer, approval, status, client, assist, title and dob are constants
                // that this form always sends.
                requestParams.put("gender", "N/A");
                requestParams.put("employer", "0");
                requestParams.put("platform", platform);
                requestParams.put("employed", rbEmployYes.isChecked() ? "True" : "False");
                requestParams.put("emp_year", employmentYear);
                requestParams.put("invite_code", AccountStore.getInviteCode());
                requestParams.put("description", edtOpinion.getText().toString());
                requestParams.put("location", edtLocation.getText().toString());
                requestParams.put("limit", edtLoan.getText().toString());
                requestParams.put("approval", "0");
                requestParams.put("status", "Pending");
                requestParams.put("location_description", edtDescription.getText().toString());
                requestParams.put("phone", phoneNumber);

                // The loan field text is sent a second time, matching the limit entry above.
                requestParams.put("loan_limit", edtLoan.getText().toString());
                requestParams.put("loan_type", "None");
                requestParams.put("loan_code", "None");
                requestParams.put("client", "1");
                requestParams.put("marital_status", "N/A");

                requestParams.put("nickname", "N/A");
                requestParams.put("language", "N/A");
                requestParams.put("assist", "0");
                requestParams.put("title", "N/A");
                requestParams.put("alternative_number", "N/A");
                requestParams.put("dob", "1111-11-11");

                // The three image URLs are read back from the first Realm Account, where the
                // upload callbacks stored them. A new empty Account is used only if no row exists.
                Realm profileRealm = Realm.getDefaultInstance();
                Account profileAccount = profileRealm.where(Account.class).findFirst();
                requestParams.put("profile", (profileAccount == null ? new Account() : profileAccount).getProfileData());
                requestParams.put("guarantors", new Gson().toJson(guarantorMap));
                requestParams.put("next_of_kin", new Gson().toJson(nextOfKinMap));
                requestParams.put("spouse", new Gson().toJson(spouseMap));
                requestParams.put("business", new Gson().toJson(businessMap));
                requestParams.put("income", new Gson().toJson(incomeMap));
                requestParams.put("expenses", new Gson().toJson(expensesMap));
                requestParams.put("personal", new Gson().toJson(personalMap));
                Realm frontRealm = Realm.getDefaultInstance();
                Account frontAccount = frontRealm.where(Account.class).findFirst();
                requestParams.put("front", (frontAccount == null ? new Account() : frontAccount).getFrontImage());
                Realm backRealm = Realm.getDefaultInstance();
                Account backAccount = backRealm.where(Account.class).findFirst();
                requestParams.put("back", (backAccount == null ? new Account() : backAccount).getBackImage());

                // Hidden while the request is in flight so it cannot be sent twice. The callback
                // shows it again whatever the outcome.
                signInButton.setVisibility(View.GONE);
                String url = "https://api.example/api/v1/thirdparty/collection";
                Log.e(TAG, "Params" + new Gson().toJson(requestParams));

                // Posts the map as an authenticated request tagged with TAG, passing this activity
                // as the final argument.
                RequestManager.getInstance().sendAuthRequest(TAG, requestParams, Request.Method.POST, url, new ResultCallback() {
                    @Override
                    public void handleResult(String response, String error) {
                        signInButton.setVisibility(View.VISIBLE);
                        // Leaving the labelled block with break skips the generic error toast.
                        // Every other path falls through to that toast: an error string, a null
                        // response, or any exception while reading the JSON.
                        handled:
                        {
                            if (!(error != null || response == null)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The value is discarded, but a missing Success key throws and
                                    // so reaches the generic toast.
                                    jsonObject.getString("Success");
                                    String response_code = jsonObject.getString("code");
                                    String response_message = jsonObject.getString("message");

                                    // Codes are compared as text. Any code other than 200 shows
                                    // the server's message in a toast and leaves the form open for
                                    // another try.
                                    if (response_code.equalsIgnoreCase("200")) {
                                        // On success, the server message appears in a
                                        // non-cancelable dialog, and what OK does is left to the
                                        // FinishOnDismissListener.
                                        showDialog(OfficerDataActivity.this, OfficerDataActivity.this, "Success", response_message, new FinishOnDismissListener(OfficerDataActivity.this));
                                    } else {
                                        Toast.makeText(OfficerDataActivity.this, response_message, Toast.LENGTH_SHORT).show();
                                    }
                                    break handled;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("Error", e.getLocalizedMessage() + "");
                                }
                            }

                            Toast.makeText(OfficerDataActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                        }
                        // Logged on every outcome, after the user has been told.
                        Log.e(TAG, "onResponse: response is " + response);
                        if (error != null) {
                            Log.e(TAG, "onResponse: error is " + error);
                        }
                    }
                }, this);
            } else {
                // No photos remain after trimming, so the user is asked to add one and nothing is
                // sent.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfficerDataActivity.this);
                builder1.setTitle("Photos");
                builder1.setMessage("Click to take  a photo");
                builder1.setPositiveButton("OK", null);
                AlertDialog alert11 = builder1.create();
                alert11.show();
                Button button = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                ViewGroup.LayoutParams positiveButtonLL = button.getLayoutParams();
                positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                button.setLayoutParams(positiveButtonLL);
            }
        }
    }

    /**
     * Binds views and wires listeners. The whole setup sits in one try, so any failure is logged
     * and the remaining steps are skipped, leaving the later fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_officer_data);
            RequestManager.getInstance();
            // Created before any upload callback can add to it.
            photoUris = new ArrayList<>();
            // Must run before the listener and visibility calls below, because it assigns
            // signInButton and employLayout.
            initViews();
            countryCodePicker = findViewById(R.id.CountryCodePicker);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            // The user can dismiss the wait dialog; dismissing it cancels nothing, and the upload
            // callback still updates the screen.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);

            signInButton.setOnClickListener(this);
            idFrontImage = findViewById(R.id.ivID);
            idBackImage = findViewById(R.id.ivID2);
            edtBusiness = findViewById(R.id.business);
            profileImage = findViewById(R.id.profileCircleImageView);
            fabProfile = findViewById(R.id.ibFloatingActionButton);
            fabProfile.setOnClickListener(this);
            fabChangeIdFront = findViewById(R.id.fabChangeID);

            fabChangeIdFront.setOnClickListener(this);
            fabChangeIdBack = findViewById(R.id.fabChangeID2);
            fabChangeIdBack.setOnClickListener(this);

            // The employment fields start hidden. The two radio buttons only toggle visibility,
            // while submit reads rbEmployYes to decide which values to send.
            employLayout.setVisibility(View.GONE);
            rbEmployYes = findViewById(R.id.rb_empyes);
            rbEmployYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employLayout.setVisibility(View.VISIBLE);
                }
            });
            rbEmployNo = findViewById(R.id.rb_empno);
            rbEmployNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employLayout.setVisibility(View.GONE);
                }
            });

            // The map's saved state lives in a nested bundle under MapViewBundleKey, the same key
            // that onSaveInstanceState writes.
            Bundle mapViewBundle = null;
            if (savedInstanceState != null) {
                mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
            }

            spnPlatform = findViewById(R.id.spn_platform);
            edtOpinion = findViewById(R.id.opinion);
            edtLocation = findViewById(R.id.edt_location);
            edtDescription = findViewById(R.id.edt_description);
            mapView = findViewById(R.id.map);
            LocationManager locationManage = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            // MapView needs onCreate before getMapAsync; onMapReady later stores the map.
            mapView.onCreate(mapViewBundle);
            mapView.getMapAsync(this);

            String userId = AccountStore.getUsername();
            // The adapter's photos list is the display list that uploads insert into and that
            // submit compares against.
            photosAdapter = new PhotosAdapter(this, userId);
            photosRecyclerView = findViewById(R.id.photos_rv);
            photosRecyclerView.setAdapter(photosAdapter);

            spnPlatform.setOnItemSelectedListener(this);
            photosRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, photosRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e(TAG, "onItemClick::::" + position);
                    // Camera permission is requested with code 101 if missing, but pickImage runs
                    // right away in either case.
                    if (ActivityCompat.checkSelfPermission(OfficerDataActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OfficerDataActivity.this, new String[]{Manifest.permission.CAMERA}, 101);
                    }

                    pickImage(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            Log.e(TAG, "Exception " + e.getMessage());
        }
    }

    /**
     * MapView must receive the host's lifecycle calls. Pause and destroy reach it before the
     * activity's own handling; start, resume, stop and low memory reach it after.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses an existing nested bundle if there is one, otherwise creates and attaches one,
        // then lets the map write into it.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Marks and centres DEFAULT_LOCATION, keeps the map for setLocation, and makes any tap open
     * the location picker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Add a marker in Nairobi and move the camera
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(DEFAULT_LOCATION);
        markerOptions.title("Nairobi");
        googleMap.addMarker(markerOptions);
        // Stored here. Until this runs, googleMap is null and setLocation's marker step fails into
        // its catch.
        this.googleMap = googleMap;

        CameraUpdate update = CameraUpdateFactory.newLatLng(DEFAULT_LOCATION);
        this.googleMap.animateCamera(update);
        // moveCamera places the view at once, following the animated update.
        this.googleMap.moveCamera(update);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The tapped point is ignored: the picker always opens at DEFAULT_LOCATION with
                // street, city, zip, satellite and voice search hidden, and it returns OK on back
                // press.
                locationPickerIntent = new LocationPickerActivity.Builder()
                        .withLocation(DEFAULT_LOCATION)
                        .withGeolocApiKey(getString(R.string.google_maps_key))
                        .withDefaultLocaleSearchZone().shouldReturnOkOnBackPressed().withStreetHidden()
                        .withCityHidden()
                        .withZipCodeHidden().withSatelliteViewHidden().withGoogleTimeZoneEnabled().withVoiceSearchHidden().build(OfficerDataActivity.this);
                // Code 100 sends the answer to the last block of onActivityResult.
                startActivityForResult(locationPickerIntent, 100);
            }
        });
    }

    /**
     * Records the picked point and address first, so submit accepts them even if drawing the
     * marker fails. Each call adds a new marker, and earlier ones stay on the map.
     */
    public final void setLocation(double latitude, double longitude, String address) {
        Log.e(TAG, "Longitudes:" + latitude + "\nLatitude:" + longitude);

        try {
            location = new LatLng(latitude, longitude);

            edtLocation.setText(address);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.title(address);
            googleMap.addMarker(markerOptions);
            CameraUpdate update = CameraUpdateFactory.newLatLng(location);
            googleMap.animateCamera(update);
        } catch (Exception ex) {
            Log.e("tag", "tag:" + ex.getMessage());
        }
    }

    /**
     * Remembers the tapped row and clears all pending flags, so the next crop upload is treated as
     * an extra photo inserted at that row.
     */
    public final void pickImage(int pos) {
        selectedPhotoIndex = pos;
        profilePending = false;
        idFrontPending = false;
        idBackPending = false;

        try {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
        } catch (Exception e) {
            Log.e(TAG, "Exception::::" + e.getMessage());
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so both upload callbacks
     * can call it.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps the shown label to a platform code: Select gives empty, App User gives "0", USSD gives
     * "1". Any other label leaves the previous value.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (spnPlatform.getSelectedItem().toString().equals("Select")) {
            platform = "";
        }
        if (spnPlatform.getSelectedItem().toString().equals("App User")) {
            platform = "0";
        }
        if (spnPlatform.getSelectedItem().toString().equals("USSD")) {
            platform = "1";
        }
    }

    /**
     * Clearing the code makes submit ask for a platform.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        platform = "";
    }


    /**
     * Runs the back action, then the default up navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Needs setContentView to have run first. The toolbar becomes the action bar, which is why
     * getSupportActionBar returns it on the next line. Views not bound here are found in onCreate.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        employLayout = findViewById(R.id.employLinearLayout);
        signInButton = findViewById(R.id.sign_in);
        edtPhone = findViewById(R.id.phone);
        edtLoan = findViewById(R.id.loan);

        edtFirstName = findViewById(R.id.firstname);
        edtLastName = findViewById(R.id.lastname);
        edtIdNumber = findViewById(R.id.idno);
        edtEmail = findViewById(R.id.email);
        edtOccupation = findViewById(R.id.occupation);
        edtCompany = findViewById(R.id.edt_company);
        edtEmployYear = findViewById(R.id.edt_year);
        edtGross = findViewById(R.id.edt_gross);
        edtNetSalary = findViewById(R.id.edt_net);
    }
}
