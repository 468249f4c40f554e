/*
 * Collects a new loan client's details on one form and posts them, after the user confirms the
 * phone number, as a flat parameter map whose nested sections are JSON strings. onCreate fetches
 * loan types, binds the views and wires the spinners and radio buttons that show or hide optional
 * sections. Map taps and clicks open a location picker, whose result comes back through
 * onActivityResult and setLocation. Tapping a photo row starts a crop; the cropped image is
 * compressed, uploaded, and its URL is inserted into the adapter. The send button runs onClick,
 * which validates fields in a fixed order and reads shared state (photoUrls, selectedLatLng,
 * loanType, loanCode, platform, approval) set by those earlier steps.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.schibstedspain.leku.LocationPickerActivity;
import com.schibstedspain.leku.locale.SearchZoneRect;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.logging.DebugLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network.NetworkUtils;

import tormetra.mobile.apps.counter.thirdparty.R;
import app.loan.ui.PhotosAdapter2;
import app.loan.ui.RatesSpinnerAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.ui.handlers.DataResponseCallback;
import app.ui.handlers.LoanTypesCallback;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import app.network2.RequestManager;
import app.network.util.AccountStore;
import app.network.util.PhotoFileHelper;
import app.network.util.UploadHandler;

/**
 * Serves as its own listener for three things: the map becoming ready, selections in the member
 * spinner, and clicks on the send button.
 */
public class DataActivity extends AppCompatActivity
        implements OnMapReadyCallback, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Gets every lifecycle event this activity receives (create, start, resume, pause, stop,
     * destroy, low memory, save state), because a MapView only draws and tracks state when these
     * are forwarded.
     */
    private MapView mapView;

    /**
     * Null until a picker result, the "Add Link" dialog button or one of onClick's fixed-value
     * branches sets it. onClick's review-yes path uses null to decide whether to ask for a
     * location first.
     */
    private LatLng selectedLatLng;
    Context context;
    private Spinner memberSpinner;
    private Spinner disbursementSpinner;
    private RadioButton moreDetailsYesButton;
    private RadioButton moreDetailsNoButton;
    private RadioButton hrYesButton;
    private RadioButton hrNoButton;
    private String phone;
    private String firstName;
    private String lastName;
    private String idNumber;
    public String loanLimit;
    private String loanType;
    private RadioButton employedYesButton;
    private RadioButton employedNoButton;

    private RelativeLayout hrSpinnerLayout;


    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText idNumberInput;
    private EditText companyNameInput;
    private EditText occupationInput;
    private EditText emailInput;
    private EditText loanLimitInput;

    private Dialog successDialog;
    private MaterialButton sendButton;

    private LinearLayout employeeFormLayout;
    private EditText employeeNumberInput;
    private EditText employmentYearInput;
    private EditText grossSalaryInput;
    private EditText netSalaryInput;
    private RequestManager apiClient;
    private Spinner genderSpinner;
    private PhotosAdapter2 photosAdapter;
    private RecyclerView photosRecycler;

    public static final String TAG = DataActivity.class.getSimpleName();
    /**
     * Download URLs of the uploaded photos, in upload order. Before sending, onClick trims it to
     * the paths still held by the adapter, and it is sent as a JSON array under "photo".
     */
    private ArrayList<String> photoUrls;
    private Cache diskCache;
    private RequestQueue requestQueue;
    private BasicNetwork network;
    private TextView mapClickText;
    /**
     * Copied from the loancode of the rate picked in rateSpinner. It becomes "" when nothing is
     * selected and is sent as "loan_code".
     */
    private String loanCode;
    private Rates selectedRate;
    private Spinner rateSpinner;
    public RatesSpinnerAdapter ratesAdapter;
    public ArrayList<Rates> ratesList;
    private String coordinates;
    private EditText locationMoreInput;
    private EditText locationNameInput;
    private String locationDescription;
    private String location;
    private String description;
    private Map<String, String> requestParams;
    private Map<String, String> personalDetails;
    private Map<String, String> expensesDetails;
    private Map<String, String> businessDetails;
    private Map<String, String> guarantorDetails;
    private Map<String, String> nextOfKinDetails;
    private Map<String, String> spouseDetails;
    private Map<String, String> incomeDetails;
    private String phoneNumber;
    private LinearLayout mapLayout;
    private RadioButton reviewYesButton;
    private RadioButton reviewNoButton;

    /**
     * These defaults match the values set again in the constructor. Field initializers run before
     * the constructor body, so both leave the same values.
     */
    private String grossSalary = "0";
    private String company = "";
    private String employer = "";
    private String email;
    private String employmentYear = "";
    private String occupation;
    private String netSalary = "0";
    private LinearLayout moreDetailsLayout;
    private Criteria locationCriteria;
    private GoogleMap googleMap;
    private CountryCodePicker countryCodePicker;
    /**
     * Set to "" for "Select", "0" for "App User" and "1" for "USSD", both by onItemSelected and
     * again inside onClick.
     */
    private String platform = "";


    /**
     * Serves as the initial marker, the camera target, both corners of the picker's search zone,
     * and the fallback location. onClick writes the same two numbers as literals.
     */
    private static LatLng nairobiLatLng = new LatLng(-1.28333, 36.81667);
    /**
     * Sent as "approval". It stays "1" except on the review-yes path in onClick, which sets "0".
     */
    private String approval;
    private EditText mapLinkInput;
    private Toolbar toolbar;



    /**
     * Row of the photo last tapped. uploadImage stores it before cropping, and a successful upload
     * inserts the new URL at this index in the adapter.
     */
    private int photoIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        this.apiClient = RequestManager.getInstance();

        // On a fresh start there is no saved state, so null reaches mapView.onCreate. After
        // recreation, the nested bundle stored by onSaveInstanceState under the same key is
        // restored.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(
                    MAPVIEW_BUNDLE_KEY);
        }
        this.context = this;
        this.photoUrls = new ArrayList<>();
        this.ratesList = new ArrayList<>();



        // Loaded before any AccountStore getter below, namely the invite code for the loan-types
        // request and the username for the photos adapter.
        AccountStore.load();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.countryCodePicker = findViewById(R.id.CountryCodePicker);
        this.moreDetailsYesButton = findViewById(R.id.rb_more_yes);
        this.moreDetailsNoButton = findViewById(R.id.rb_more_no);
        this.moreDetailsLayout = findViewById(R.id.ln_more_details);
        // Runtime permissions exist only from API 23. Request code 99 is the only code
        // onRequestPermissionsResult reacts to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale(
                        "android.permission.ACCESS_FINE_LOCATION");
            }
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
        }
        this.disbursementSpinner = findViewById(R.id.spn_mode);
        this.rateSpinner = findViewById(R.id.spn_rate);
        this.ratesAdapter = new RatesSpinnerAdapter(this);
        this.rateSpinner.setAdapter(this.ratesAdapter);
        // A Volley queue backed by a 1 MiB disk cache in the app cache directory. onStop cancels
        // requests tagged TAG on this queue.
        this.diskCache = new DiskBasedCache(this.context.getCacheDir(), 1024 * 1024);
        this.network = new BasicNetwork(new HurlStack());
        this.requestQueue = new RequestQueue(this.diskCache, this.network);
        this.requestQueue.start();
        NetworkUtils.showProgress(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("code", AccountStore.getInviteCode());
        DebugLog.logMap("param", param, TAG);
        // Fetches loan types with the invite code as "code". The URL is the base path joined with
        // "1" and "/", and LoanTypesCallback handles the reply.
        this.apiClient.sendAuthRequest(
                TAG, param, Request.Method.GET, DebugLog.buildString(DebugLog.concat("https://loans.example/api/v1/thirdparty/loantypes/", "1", "/")),
                new LoanTypesCallback(this), this);
        this.approval = "1";

        this.mapLayout = findViewById(R.id.mapLinearLayout);
        this.reviewYesButton = findViewById(R.id.rb_reviewyes);
        this.reviewNoButton = findViewById(R.id.rb_reviewno);
        this.mapClickText = findViewById(R.id.mapClick);
        this.locationMoreInput = findViewById(R.id.et_location_more);
        this.mapLinkInput = findViewById(R.id.et_mapLink);
        // Stays hidden until the "Add Link" button in onClick's map-location dialog shows it.
        // onClick then reads the link from this field instead of the coordinates.
        this.mapLinkInput.setVisibility(View.GONE);
        this.loanLimitInput = findViewById(R.id.et_limit);
        this.memberSpinner = findViewById(R.id.spn_member);
        ArrayList<String> arrayList = new ArrayList();
        this.emailInput = findViewById(R.id.et_email);
        this.netSalaryInput = findViewById(R.id.et_employeenetSalary);
        this.genderSpinner = findViewById(R.id.spn_gender);
        this.mapView = findViewById(R.id.map);
        this.sendButton = findViewById(R.id.send);
        this.locationNameInput = findViewById(R.id.et_location);
        this.firstNameInput = findViewById(R.id.et_fn);
        this.lastNameInput = findViewById(R.id.et_ln);
        // The activity itself is the listener, so selections here run onItemSelected, which
        // updates platform.
        this.memberSpinner.setOnItemSelectedListener(this);
        this.idNumberInput = findViewById(R.id.et_id);
        this.occupationInput = findViewById(R.id.et_occupation);
        this.descriptionInput = findViewById(R.id.et_description);
        this.phoneInput = findViewById(R.id.et_pn);
        this.employeeNumberInput = findViewById(R.id.et_employeeNumber);
        this.companyNameInput = findViewById(R.id.et_companyName);
        this.employmentYearInput = findViewById(R.id.et_employmentYear);
        this.grossSalaryInput = findViewById(R.id.et_employeeSalary);
        TextView textView = findViewById(R.id.tv_nohr);
        // Must run before getMapAsync. When state exists, the restored bundle lets the map recover
        // it.
        this.mapView.onCreate(mapViewBundle);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        this.locationCriteria = new Criteria();
        this.locationCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // The map is delivered later through onMapReady, which stores it in googleMap and adds its
        // own tap handler.
        this.mapView.getMapAsync(this);
        ((LinearLayout) findViewById(R.id.ll_mapview))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DataActivity.this.openLocationPicker();
                    }
                });

        this.mapClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataActivity.this.openLocationPicker();
            }
        });

        // loanType comes from the disbursement mode spinner; the member spinner keeps the activity
        // listener set above for the platform.
        this.disbursementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each label test maps to a code: "Select" gives empty, "Auto" gives "1" and "Manual"
            // gives "0". If none matches, loanType keeps its last value.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                if (DebugLog.isSelected(DataActivity.this.disbursementSpinner, "Select")) {
                    DataActivity.this.loanType = "";
                }
                if (DebugLog.isSelected(DataActivity.this.disbursementSpinner, "Auto")) {
                    DataActivity.this.loanType = "1";
                }
                if (DebugLog.isSelected(DataActivity.this.disbursementSpinner, "Manual")) {
                    DataActivity.this.loanType = "0";
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                DataActivity.this.loanType = "";
            }
        });

        this.rateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Relies on the adapter's rates list lining up with spinner positions. Position i
                // of the spinner is element i of ratesAdapter.rates.
                selectedRate = DataActivity.this.ratesAdapter.rates.get(i);
                DataActivity.this.loanCode = DataActivity.this.selectedRate.loancode;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                DataActivity.this.loanCode = "";
            }
        });
        // Hidden until the review-yes button is clicked. onClick checks the radio state, not this
        // visibility.
        mapLayout.setVisibility(View.GONE);


        String uid = AccountStore.getUsername();
        this.photosRecycler = (RecyclerView) findViewById(R.id.photos_rv);
        // A tap on a row calls uploadImage with that row's position. Long clicks do nothing.
        this.photosAdapter = new PhotosAdapter2(this, uid);
        this.photosRecycler.setAdapter(this.photosAdapter);
        this.photosRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, this.photosRecycler, new RecyclerTouchListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                DataActivity.this.uploadImage(position);
            }

            public void onItemLongClick(View view, int position) {
            }
        }));
        // Clicks reach onClick(View) below, which validates the form and starts the submission.
        sendButton.setOnClickListener(this);
        this.employeeFormLayout = findViewById(R.id.employee_form);
        // Each radio pair below only toggles the visibility of one section: employed shows the
        // employee form, review the map, hr the HR spinner, more-details the extra details.
        // onClick decides from isChecked, not from visibility.
        this.employeeFormLayout.setVisibility(View.GONE);
        this.employedYesButton = findViewById(R.id.rb_empyes);
        this.employedYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.employeeFormLayout.setVisibility(View.VISIBLE);
            }
        });
        this.employedNoButton = findViewById(R.id.rb_empno);
        this.employedNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.employeeFormLayout.setVisibility(View.GONE);
            }
        });
        this.hrSpinnerLayout = findViewById(R.id.rl_spinner);
        this.hrSpinnerLayout.setVisibility(View.GONE);
        reviewYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.mapLayout.setVisibility(View.VISIBLE);
            }
        });
        reviewNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.mapLayout.setVisibility(View.GONE);
            }
        });
        this.hrYesButton = findViewById(R.id.rb_hryes);
        this.hrYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.hrSpinnerLayout.setVisibility(View.VISIBLE);
            }
        });
        this.hrNoButton = findViewById(R.id.rb_hrno);
        this.hrNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.hrSpinnerLayout.setVisibility(View.GONE);
            }
        });
        Spinner hrSpinner = findViewById(R.id.hr_spinner);
        this.moreDetailsYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.moreDetailsLayout.setVisibility(View.VISIBLE);
            }
        });
        this.moreDetailsNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataActivity.this.moreDetailsLayout.setVisibility(View.GONE);
            }
        });
    }

    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses a nested bundle already stored under MAPVIEW_BUNDLE_KEY, or creates one and
        // stores it under that key. onCreate reads the same key back.
        Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }

        // Saves the map view's state, or the state still pending from creation, into the bundle
        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop event to the map view
        mapView.onStop();
        // Requests tagged TAG on this activity's queue are dropped once it stops.
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(TAG);
        }
    }

    @Override
    public void onPause() {
        // The map is paused before the activity's own pause, and destroyed before its own destroy.
        // This is the reverse of start and resume, where super runs first.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Low memory reaches the map only once its delegate exists.
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {

            // Puts a marker at nairobiLatLng and centers the camera there. moveCamera after
            // animateCamera makes the jump immediate.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(nairobiLatLng);
            markerOptions.title("Nairobi");
            googleMap.addMarker(markerOptions);
            // setLocation reuses this stored map for markers. Until this line runs, googleMap is
            // null.
            this.googleMap = googleMap;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(nairobiLatLng);
            this.googleMap.animateCamera(cameraUpdate);
            this.googleMap.moveCamera(cameraUpdate);
            // Map taps ignore the tapped point and open the location picker. The chosen place
            // arrives later through onActivityResult.
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng latLng) {
                    openLocationPicker();
                }
            });

        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("tag:"), "tag");
        }
    }


    private void openLocationPicker() {
        Log.e(TAG, "onClick: opening map------");
        Intent locationPickerIntent = null;
        try {
            // The geolocation and places keys come from the same string resource. The search zone
            // has both corners at nairobiLatLng, and pressing back still returns RESULT_OK.
            locationPickerIntent = new LocationPickerActivity.Builder()
                    .withGeolocApiKey(getString(R.string.google_maps_key))

                    .withGooglePlacesApiKey(getString(R.string.google_maps_key))
                    .withSearchZone(new SearchZoneRect(nairobiLatLng, nairobiLatLng))
                    .shouldReturnOkOnBackPressed().build(DataActivity.this);

            // Request code 101 is the one onActivityResult checks before calling setLocation.
            startActivityForResult(locationPickerIntent, 101);
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("tag:"), "tag");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CropImageView.CropResult result = null;
        // Result of the crop started by uploadImage, read from the intent extra the crop library
        // uses.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (intent != null) {
                result = (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }

            Log.e(TAG, "Image obtained=>" + result);
            if (resultCode == RESULT_OK) {
                Uri croppedUri = result.getUri();
                Log.e(TAG, "here");
                try {
                   final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // Compressed to JPEG at quality 25 out of 100 to make the upload smaller. The
                    // bytes are sent, not the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, stream);
                    byte[] data = stream.toByteArray();
                    NetworkUtils.showProgress(this);
                    // Failure and completion both hide the progress indicator. Success also
                    // records the URL in two places.
                    UploadHandler listener = new UploadHandler() {
                        @Override
                        public void onUploadFailed() {
                            NetworkUtils.hideProgress();
                            Toast.makeText(DataActivity.this, "Error Encountered", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUploadSuccess(Uri downloadUrl) {
                            NetworkUtils.hideProgress();
                            // photoUrls gets the URL at the end, while the adapter gets it at
                            // photoIndex. For example, with paths [a, b] and row 1 tapped,
                            // uploading c gives adapter [a, c, b] and photoUrls ending in c.
                            DataActivity.this.photoUrls.add(downloadUrl.toString());
                            DataActivity.this.photosAdapter.photoPaths.add(DataActivity.this.photoIndex, downloadUrl.toString());
                            // The insert shifts every later row and its 1-based label.
                            DataActivity.this.photosAdapter.notifyDataSetChanged();
                            // Scrolls to the last row, not to the inserted one.
                            DataActivity.this.photosRecycler.smoothScrollToPosition(DataActivity.this.photosAdapter.photoPaths.size() - 1);
                        }

                        @Override
                        public void onUploadComplete(Task<Uri> uploadTask) {
                            NetworkUtils.hideProgress();
                        }
                    };
                    // Uploads under the account's storage path. The listener above receives the
                    // outcome.
                    PhotoFileHelper.uploadImage(data, listener, AccountStore.getStoragePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,DebugLog.builder("Image Exception=>").append(e.getMessage()).toString());
                    Toast.makeText(this, "Error Encountered", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
        // Runs for every request code, crop results included, but only code 101 from the location
        // picker is acted on here.
        if (resultCode == RESULT_OK && intent != null) {
            Log.e("RESULT****", "OK");
            if (requestCode == 101) {
                try {
                    // Missing coordinate extras default to 0.0. The address string is shown in the
                    // location field and used as the marker title.
                    setLocation(intent.getDoubleExtra("latitude", 0.0d), intent.getDoubleExtra("longitude", 0.0d), intent.getStringExtra("location_address"));
                } catch (Exception e2) {
                    Log.e(TAG,DebugLog.builder("Error:").append(e2.getLocalizedMessage()).toString());
                }
            }
        }
    }

    private void setLocation(double latitude, double longitude, String location) {


        Log.e(TAG,"Longitudes:" + latitude + "\nLatitude:" + longitude);
        try {

            // selectedLatLng and the location text are set before the map is touched. If the map
            // is not ready, addMarker throws, the catch logs it, and both values are kept.
            this.selectedLatLng = new LatLng(latitude, longitude);
            this.locationNameInput.setText(location);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(this.selectedLatLng);
            markerOptions.title(location);
            this.googleMap.addMarker(markerOptions);
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(this.selectedLatLng));
        } catch (Exception e) {
           DebugLog.logException(e, DebugLog.builder("tag:"),"tag");
        }

    }

    /**
     * Builds a dialog that outside taps cannot close and stretches its button to full width. The
     * first parameter is not read.
     */
    public static void showConfirmDialog(Object unused, Context context, String title, String message, DialogInterface.OnClickListener confirmOnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNeutralButton("OK", confirmOnListener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The button exists only once the dialog is shown, so the width change has to come after
        // show().
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    private void uploadImage(int position) {
        // Saved before cropping starts, because the upload listener in onActivityResult reads it
        // to place the new URL.
        this.photoIndex = position;
        try {
            CropImage.ActivityBuilder cropBuilder = CropImage.activity();
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropBuilder.start(this);
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("uploadImage Exception:::: "), TAG);
        }
    }

    /**
     * Sets again the values the field initializers already gave. photoIndex starts at row 0.
     */
    public DataActivity() {
        this.employer = "";
        this.grossSalary = "0";
        this.company = "";
        this.employmentYear = "";
        this.netSalary = "0";
        this.platform = "";
        this.photoIndex = 0;
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps platform in step with the member spinner. onClick recomputes it anyway when "App User"
     * or "USSD" is selected.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (DebugLog.isSelected(this.memberSpinner, "Select")) {
            this.platform = "";
        }
        if (DebugLog.isSelected(this.memberSpinner, "App User")) {
            this.platform = "0";
        }
        if (DebugLog.isSelected(this.memberSpinner, "USSD")) {
            this.platform = "1";
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Only request code 99, the location request from onCreate, is handled. Denial shows a
        // toast.
        if (permsRequestCode != 99) {
            return;
        }
        // An empty grantResults array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        } else {
            Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
        }
    }

    public boolean onSupportNavigateUp() {
        // Runs back handling first, which finishes this activity, then returns what super reports.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private EditText phoneInput;
    private EditText descriptionInput;

    public void onClick(View v) {
        // Photos removed from the form are not sent.
        this.photoUrls.retainAll(this.photosAdapter.photoPaths);
        // Values are read and trimmed before validation, so a failed check below still leaves
        // these fields updated.
        this.phone = DebugLog.trimmedText(this.phoneInput);
        this.firstName = DebugLog.trimmedText(this.firstNameInput);
        this.lastName = DebugLog.trimmedText(this.lastNameInput);
        this.idNumber = DebugLog.trimmedText(this.idNumberInput);
        this.companyNameInput.getText().toString().trim();
        this.occupation = DebugLog.trimmedText(this.occupationInput);
        this.lastNameInput.getText().toString().trim();
        this.email = DebugLog.trimmedText(this.emailInput);
        this.loanLimitInput.getText().toString().trim();
        this.netSalary = DebugLog.trimmedText(this.netSalaryInput);
        this.loanLimit = DebugLog.trimmedText(this.loanLimitInput);
        this.locationDescription = DebugLog.trimmedText(this.locationMoreInput);
        this.location = DebugLog.trimmedText(this.locationNameInput);
        this.description = DebugLog.trimmedText(this.descriptionInput);
        // The phone must be exactly 9 characters, without the country code. For example,
        // "712345678" passes, while "0712345678" fails with "Enter the correct phone number".
        if (DebugLog.isEmpty(this.phoneInput)) {
            this.phoneInput.setError("Enter the phone number");
            this.phoneInput.requestFocus();
            return;
        } else if (phoneInput.getText().toString().length() != 9) {
            phoneInput.setError("Enter the correct phone number");
            phoneInput.requestFocus();
            return;
        }
        if (DebugLog.isEmpty(this.firstNameInput)) {
            this.firstNameInput.setError("Enter Firstname");
            this.firstNameInput.requestFocus();
            return;
        } else if (DebugLog.isEmpty(this.lastNameInput)) {
            this.lastNameInput.setError("Enter Lastname");
            this.lastNameInput.requestFocus();
            return;
        } else if (DebugLog.isEmpty(this.idNumberInput)) {
            this.idNumberInput.setError("Enter the ID Number");
            this.idNumberInput.requestFocus();
            return;
        }

        // Platform has to be picked. A spinner still on "Select" stops the submission with a
        // toast.
        if (DebugLog.isSelected(this.memberSpinner, "Select")) {
            Toast.makeText(this, "Select Platform", Toast.LENGTH_SHORT).show();
            return;
        }
        if (DebugLog.isSelected(this.memberSpinner, "App User")) {
            this.platform = "0";
        }
        if (DebugLog.isSelected(this.memberSpinner, "USSD")) {
            this.platform = "1";
        }
        // An empty email is sent as "N/A". The review-no path below overrides even a typed email.
        if (DebugLog.isEmpty(this.emailInput)) {
            this.email = "N/A";
        }
        // With no extra details, location, description and salaries take fixed values. One fixed
        // photo URL is also appended once, so the photo prompt below does not appear.
        if (this.moreDetailsNoButton.isChecked()) {
            this.selectedLatLng = new LatLng(-1.28333, 36.81667);
            this.coordinates = DebugLog.builder("").append(this.selectedLatLng.latitude).append(",").append(this.selectedLatLng.longitude).toString();
            this.locationDescription = "N/A";
            this.location = "N/A";
            this.description = "N/A";
            this.approval = "1";
            this.grossSalary = "0";
            this.netSalary = "0";
            String placeholderUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icon.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            if (!photoUrls.contains(placeholderUrl)) {
                photoUrls.add(placeholderUrl);
            }
        }
        // Occupation and a comment are required here. The employee number goes into employer, and
        // company, year and both salaries are required when employed-yes is checked.
        if (this.moreDetailsYesButton.isChecked()) {
            if (DebugLog.isEmpty(this.occupationInput)) {
                this.occupationInput.setError("Enter client's occupation name");
                this.occupationInput.requestFocus();
                return;
            }
            this.employer = "N/A";
            if (this.employedYesButton.isChecked()) {
                this.employer = DebugLog.trimmedText(this.employeeNumberInput);
                this.company = DebugLog.trimmedText(this.companyNameInput);
                this.employmentYear = DebugLog.trimmedText(this.employmentYearInput);
                this.grossSalary = DebugLog.trimmedText(this.grossSalaryInput);
                this.netSalary = DebugLog.trimmedText(this.netSalaryInput);
                if (DebugLog.isEmpty(this.companyNameInput)) {
                    this.companyNameInput.setError("Enter Company Name");
                    this.companyNameInput.requestFocus();
                    return;
                } else if (DebugLog.isEmpty(this.employmentYearInput)) {
                    this.employmentYearInput.setError("Enter Employment year");
                    this.employmentYearInput.requestFocus();
                    return;
                } else if (DebugLog.isEmpty(this.grossSalaryInput)) {
                    this.grossSalaryInput.setError("Enter Gross Salary");
                    this.grossSalaryInput.requestFocus();
                    return;
                } else if (DebugLog.isEmpty(this.netSalaryInput)) {
                    this.netSalaryInput.setError("Enter Net Salary");
                    this.netSalaryInput.requestFocus();
                    return;
                }
            } else {
                this.company = "N/A";
                // Without employment, fixed values fill the fields: company "N/A", year
                // "1111-01-01" and both salaries "0".
                this.employmentYear = "1111-01-01";
                this.grossSalary = "0";
                this.netSalary = "0";
            }
            if (DebugLog.isEmpty(this.descriptionInput)) {
                this.descriptionInput.setError("Provide a brief comment");
                this.descriptionInput.requestFocus();
                return;
            }
            // Review-yes sends approval "0" and needs a location. Without one, a dialog offers the
            // map or a link and this click stops, so Send must be pressed again.
            if (this.reviewYesButton.isChecked()) {
                this.approval = "0";
                if (this.selectedLatLng == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Map location");
                    builder.setMessage("Click on the map to select the precise location\n or Manually add the map link");
                    builder.setPositiveButton("OK", null);
                    builder.setNeutralButton("Add Link", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mapLinkInput.setVisibility(View.VISIBLE);
                            // Choosing "Add Link" also sets selectedLatLng, so the next Send skips
                            // this dialog and reads the link field.
                            selectedLatLng = new LatLng(-1.28333, 36.81667);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    ViewGroup.LayoutParams lp = pbutton.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    pbutton.setLayoutParams(lp);
                    return;
                }
                if (this.mapLinkInput.getVisibility() == View.VISIBLE) {
                    this.coordinates = DebugLog.trimmedText(this.mapLinkInput);
                    if (DebugLog.isEmpty(this.mapLinkInput)) {
                        this.mapLinkInput.setError("Enter Map Link");
                        this.mapLinkInput.requestFocus();
                        return;
                    }
                } else {
                    // Coordinates become "lat,lng". For example, a pick at (-1.3, 36.8) gives
                    // "-1.3,36.8".
                    this.coordinates = DebugLog.builder("").append(this.selectedLatLng.latitude).append(",").append(this.selectedLatLng.longitude).toString();
                }
                if (DebugLog.isEmpty(this.locationNameInput)) {
                    this.locationNameInput.setError("Enter location name");
                    this.locationNameInput.requestFocus();
                    return;
                } else if (DebugLog.isEmpty(this.locationMoreInput)) {
                    this.locationMoreInput.setError("Enter location Description");
                    this.locationMoreInput.requestFocus();
                    return;
                }
            }
            // Review-no replaces the employment, email, location and description values with fixed
            // ones, whatever was typed above, and sets approval back to "1".
            if (this.reviewNoButton.isChecked()) {
                this.email = "N/A";
                this.employer = "N/A";
                this.company = "N/A";
                this.employmentYear = "1111-01-01";
                this.grossSalary = "0";
                this.netSalary = "0";
                this.selectedLatLng = new LatLng(-1.28333, 36.81667);
                this.coordinates = DebugLog.builder("").append(this.selectedLatLng.latitude).append(",").append(this.selectedLatLng.longitude).toString();
                this.locationDescription = "N/A";
                this.location = "N/A";
                this.description = "N/A";
                this.approval = "1";
            }
        }
        // Disbursement mode and loan limit are checked last, after all detail sections.
        if (DebugLog.isSelected(this.disbursementSpinner, "Select")) {
            Toast.makeText(this, "Select Disbursement Mode", Toast.LENGTH_SHORT).show();
            return;
        } else if (DebugLog.isEmpty(this.loanLimitInput)) {
            this.loanLimitInput.setError("Enter Loan Limit to Lend");
            this.loanLimitInput.requestFocus();
            return;
        }
        // Country code and local number are joined without a separator. For example, "254" and
        // "712345678" give "254712345678".
        this.phoneNumber = this.countryCodePicker.getSelectedCountryCode() + this.phone;

        Log.e(TAG, DebugLog.builder("PHONE NUMBER=").append(this.phoneNumber).toString());
        // With no photo, a non-cancelable prompt asks for one and nothing is sent. The
        // no-more-details path always adds one URL, so it never sees this prompt.
        if (this.photoUrls.size() <= 0) {
            this.successDialog = new Dialog(this);
            // The background is transparent and the window has no title. Since the dialog
            // is not cancelable, its button is the only way out.
            this.successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.successDialog.setContentView(R.layout.dailog_success);
            TextView successTitle = this.successDialog.findViewById(R.id.ctvbTitle);
            TextView dialogBody = this.successDialog.findViewById(R.id.tv_mpesa);
            TextView button = this.successDialog.findViewById(R.id.tvNo);
            this.successDialog.setCancelable(false);
            this.successDialog.show();
            successTitle.setText(getString(R.string.photos));
            button.setText(getString(R.string.okay));
            dialogBody.setText(getString(R.string.click_to_take));
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DataActivity.this.successDialog.dismiss();
                }
            });
        } else if (NetworkUtils.isConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("We will be verifying the phone number:");
            builder.setMessage(DebugLog.appendAll(DebugLog.builder(" \n+"), this.phoneNumber, " \n\n Is this OK,or would you like to edit the number ?"));
            builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The nested sections are built in sequence, each from the previous one
                    // through DebugLog.putAndCreate. Each is later stored as a JSON string under
                    // its own key.
                    NetworkUtils.showProgress(DataActivity.this);
                    personalDetails = new HashMap<>();
                    personalDetails.put("rent", "N/A");
                    personalDetails.put("utility", "N/A");
                    personalDetails.put("food", "N/A");
                    expensesDetails = DebugLog.putAndCreate(personalDetails, "fees", "N/A");
                    expensesDetails.put("rent", "N/A");
                    expensesDetails.put("utility", "N/A");
                    expensesDetails.put("employees", "N/A");
                    expensesDetails.put("amount", "N/A");
                    expensesDetails.put("license", "N/A");
                    expensesDetails.put("storage", "N/A");
                    incomeDetails = DebugLog.putAndCreate(expensesDetails, "transport", "N/A");
                    incomeDetails.put("stock", "N/A");
                    incomeDetails.put("sale", "N/A");
                    incomeDetails.put("spend", "N/A");
                    businessDetails = DebugLog.putAndCreate(incomeDetails, "explanation", "N/A");
                    businessDetails.put("circle", "N/A");
                    businessDetails.put("type", "N/A");
                    businessDetails.put("category", "N/A");
                    businessDetails.put("businessstart", "N/A");
                    spouseDetails = DebugLog.putAndCreate(businessDetails, "locationstart", "N/A");
                    spouseDetails.put("spousename", "N/A");
                    spouseDetails.put("spousephone", "N/A");
                    spouseDetails.put("spouseaddress", "N/A");
                    // Gson turns a plain string into a quoted JSON string, so this value is
                    // "\"N/A\"" with the quotes included.
                    spouseDetails.put("spousephotos", new Gson().toJson("N/A"));
                    guarantorDetails = new HashMap<>();
                    guarantorDetails.put("guarantorname", "N/A");
                    guarantorDetails.put("guarantorphone", "N/A");
                    nextOfKinDetails = DebugLog.putAndCreate(guarantorDetails, "guarantoremail", "N/A");
                    nextOfKinDetails.put("nextofkinonename", "N/A");
                    nextOfKinDetails.put("nextofkinonephone", "N/A");
                    nextOfKinDetails.put("nextofkintwoname", "N/A");
                    requestParams = DebugLog.putAndCreate(nextOfKinDetails, "nextofkintwophone", "N/A");
                    // Sent as a JSON array string, for example ["u1","u2"], after onClick's
                    // retainAll trimmed the list.
                    requestParams.put("photo", new Gson().toJson(DataActivity.this.photoUrls));
                    requestParams.put("firstname", DataActivity.this.firstName);
                    requestParams.put("lastname", DataActivity.this.lastName);
                    requestParams.put("id_number", DataActivity.this.idNumber);
                    requestParams.put("coordinates", DataActivity.this.coordinates);
                    requestParams.put("username", AccountStore.getUsername());
                    requestParams.put("gross_salary", DataActivity.this.grossSalary);
                    requestParams.put("net_salary", DataActivity.this.netSalary);
                    requestParams.put("company", DataActivity.this.company);
                    requestParams.put("occupation", DataActivity.this.occupation);
                    requestParams.put("code_type", AccountStore.getCodeType());
                    requestParams.put("email_address", DataActivity.this.email);
                    requestParams.put("gender", DataActivity.this.genderSpinner.getSelectedItem().toString());
                    requestParams.put("employer", DataActivity.this.employer);
                    requestParams.put("platform", DataActivity.this.platform);
                    // "True" only when more-details and employed are both checked. Otherwise
                    // "False".
                    requestParams.put("employed", DataActivity.this.moreDetailsYesButton.isChecked() && DataActivity.this.employedYesButton.isChecked() ? "True" : "False");
                    requestParams.put("emp_year", DataActivity.this.employmentYear);
                    requestParams.put("invite_code", AccountStore.getInviteCode());
                    requestParams.put("description", DataActivity.this.description);
                    requestParams.put("location", DataActivity.this.location);
                    // "limit" and "loan_limit" both carry the same trimmed loan limit text.
                    requestParams.put("limit", DataActivity.this.loanLimit);
                    requestParams.put("approval", DataActivity.this.approval);
                    requestParams.put("status", "Active");
                    requestParams.put("location_description", DataActivity.this.locationDescription);
                    // Strips the listed characters, among them "+", spaces, parentheses, brackets
                    // and quotes. For example, "+254 712345678" becomes "254712345678"; hyphens
                    // are kept.
                    requestParams.put("phone", DataActivity.this.phoneNumber.replaceAll("[|?*(), #<\";:>+\\[\\]/']", ""));
                    requestParams.put("loan_limit", DataActivity.this.loanLimit);
                    requestParams.put("loan_type", DataActivity.this.loanType);
                    requestParams.put("loan_code", DataActivity.this.loanCode);
                    requestParams.put("client", "1");
                    requestParams.put("marital_status", "N/A");
                    requestParams.put("nickname", "N/A");
                    requestParams.put("language", "N/A");
                    requestParams.put("assist", "0");
                    requestParams.put("title", "N/A");
                    requestParams.put("alternative_number", "N/A");
                    requestParams.put("dob", "1111-11-11");
                    requestParams.put("profile", " ");
                    requestParams.put("guarantors", new Gson().toJson(guarantorDetails));
                    requestParams.put("next_of_kin", new Gson().toJson(nextOfKinDetails));
                    requestParams.put("spouse", new Gson().toJson(spouseDetails));
                    requestParams.put("business", new Gson().toJson(businessDetails));
                    requestParams.put("income", new Gson().toJson(incomeDetails));
                    requestParams.put("expenses", new Gson().toJson(expensesDetails));
                    requestParams.put("personal", new Gson().toJson(personalDetails));
                    Log.e(TAG, DebugLog.builder("Params").append(new Gson().toJson(requestParams)).toString());
                    // POSTs the whole map with tag TAG. DataResponseCallback handles the reply,
                    // and the progress shown at the start of this handler is not hidden here.
                    RequestManager.getInstance().sendAuthRequest(TAG, requestParams, Request.Method.POST, "https://loans.example/api/v1/thirdparty/collection", new DataResponseCallback(DataActivity.this), DataActivity.this);
                }
            });
            // Edit only closes the dialog. Nothing is sent, and the user can change the number and
            // press Send again.
            builder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(this.context, "An active internet connection is required", Toast.LENGTH_SHORT).show();
        }
    }
}
