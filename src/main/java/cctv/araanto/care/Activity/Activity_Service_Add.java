/*
 * Builds the form for creating a service job. It loads service types into a spinner, lets the user
 * attach up to five photos from the gallery or the camera, and submits the form. Each photo slot
 * is a trio of views (image, delete button, media-id TextView). The shared field miChoice records
 * which slot the last tap aimed at, and both onActivityResult and the upload callback read it to
 * decide where a result lands. Each photo is uploaded as soon as it is chosen. The returned media
 * id is kept as text in the slot's TextView, and the create button later joins those ids into one
 * comma list for saveJob. All four network calls show the same progress dialog and treat 200, 401
 * and any other code alike.
 */
package cctv.araanto.care.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Model.AddJobResponse;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.IdNameModel;
import cctv.araanto.care.Model.JobImgUpload;
import cctv.araanto.care.Model.ServiceList;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in the bound views and a few fields rather than in a model object, so the view
 * fields below are the source of truth when the form is submitted.
 */
public class Activity_Service_Add extends AppCompatActivity {

    /**
     * Built lazily by showDialog and set back to null by hideDialog once dismissed, so a show that
     * follows a hide always builds a fresh dialog.
     */
    private ProgressDialog loProgressDialog;

    /**
     * Read from SharedPreference in initScreen, where it decides whether the mobile number field
     * is visible.
     */
    Long UserTypeId;
    /**
     * The file the camera writes into. It is set by captureImage or captureImageLegacy before the
     * camera opens and read back in onActivityResult, so it must still point at the same file when
     * the result arrives.
     */
    File photoFile = null;
    /**
     * Begins with a slash. createLegacyImageFile uses it as a child name under the public Pictures
     * folder, and saveImage appends it to the storage root path.
     */
    private static final String msIMAGEDIRECTORYNAME = "/Araanto";
    /**
     * Path of the most recent gallery pick; each pick overwrites it.
     */
    String msPicturePath;
    /**
     * The type and token are read once, when this activity instance is constructed, so a token
     * refreshed later is not seen by this instance.
     */
    String msTokenType = SharedPreference.getAccessTokenType();
    String msToken = SharedPreference.getAccessToken();
    /**
     * Joined with one space; for example, type "Bearer" and token "abc" give "Bearer abc". Every
     * request sends this as its header value.
     */
    String msHeaderToken = msTokenType + " " + msToken;

    Toolbar tbProduct;
    ImageButton ibtnBackCreateService,ibtnDelete1,ibtnDelete2,ibtnDelete3,ibtnDelete4,ibtnDelete5;
    ImageView ivServiceImage1,ivServiceImage2,ivServiceImage3,ivServiceImage4,ivServiceImage5;
    EditText etServiceTitle, etServiceDescription,etServiceMobile,etServiceAddress;
    Button btnCreateService;
    /**
     * tvMediaId1 to tvMediaId5 hold the server media id of each photo slot as text, and empty text
     * means the slot has no uploaded photo. tvServiceTypeId mirrors the id of the spinner
     * selection.
     */
    TextView tvMediaId,tvServiceTypeId,tvMediaId1,tvMediaId2,tvMediaId3,tvMediaId4,tvMediaIds,tvMediaId5;
    /**
     * Slot number 1 to 5, set by the image and delete taps before any dialog opens. The upload
     * callback reads it when the response arrives, not when the upload starts, so it has to still
     * name the same slot at that moment.
     */
    private int miChoice;
    /**
     * Id of the selected spinner entry, which is 0 for the placeholder. The spinner listener set
     * up in addJob assigns it, and the create button passes it to saveJob as the service type.
     */
    long mlServiceId;
    /**
     * Shown only to admin users, hidden for everyone else.
     */
    TextInputLayout tilServiceMobile;
    LinearLayout linearLayout;
    AppCompatSpinner ItemSpinner;

    /**
     * Binds every view first, then runs initScreen. initScreen attaches listeners and starts
     * addJob, whose callback fills ItemSpinner, so all these fields must be bound before it runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);

        tbProduct = findViewById(R.id.tb_product);
        ibtnBackCreateService = findViewById(R.id.ibtn_back_create_service);
        tvMediaId = findViewById(R.id.tv_media_id);
        tvMediaIds = findViewById(R.id.tv_media_ids);
        tvServiceTypeId = findViewById(R.id.tv_servicetype_id);
        ivServiceImage1 = findViewById(R.id.iv_service_image1);
        ivServiceImage2 = findViewById(R.id.iv_service_image2);
        ivServiceImage3 = findViewById(R.id.iv_service_image3);
        ivServiceImage4 = findViewById(R.id.iv_service_image4);
        ivServiceImage5 = findViewById(R.id.iv_service_image5);
        etServiceTitle = findViewById(R.id.et_service_title);
        etServiceDescription = findViewById(R.id.et_service_description);
        etServiceMobile = findViewById(R.id.et_service_mobile);
        etServiceAddress = findViewById(R.id.et_service_address);
        btnCreateService = findViewById(R.id.btn_create_service);
        ibtnDelete1 = findViewById(R.id.image_delete1);
        ibtnDelete2 = findViewById(R.id.image_delete2);
        ibtnDelete3 = findViewById(R.id.image_delete3);
        ibtnDelete4 = findViewById(R.id.image_delete4);
        ibtnDelete5 = findViewById(R.id.image_delete5);
        tvMediaId1 = findViewById(R.id.tv_media_id1);
        tvMediaId2 = findViewById(R.id.tv_media_id2);
        tvMediaId3 = findViewById(R.id.tv_media_id3);
        tvMediaId4 = findViewById(R.id.tv_media_id4);
        tvMediaId5 = findViewById(R.id.tv_media_id5);
        ItemSpinner = findViewById(R.id.item_spinner);
        tilServiceMobile = findViewById(R.id.til_service_mobile);
        linearLayout = findViewById(R.id.llroot);

        initScreen();
   }

    /**
     * Starts the service-type fetch, sets the mobile field's visibility by user type, and wires
     * every click and touch handler.
     */
    private void initScreen() {
        // The stored user type id is boxed to a Long here for the admin comparison below.
        UserTypeId = Long.valueOf(SharedPreference.getUserTypeId());

        // Service types are fetched only when a connection exists. Offline, the spinner gets no
        // adapter, its selected position is -1, and the create button's validation stops at the
        // service-type step.
        if (CommonUtil.isNetworkConnected(this)) {
            addJob();
        } else {
            CommonUtil.networkDialog(this);
        }

        // Only the admin user type sees the mobile number input; other types have it removed from
        // the layout with GONE.
        if (UserTypeId == Long.valueOf(AppConstants.UserType.Admin.getValue())){
            tilServiceMobile.setVisibility(View.VISIBLE);
        }else{
            tilServiceMobile.setVisibility(View.GONE);
        }

        ibtnBackCreateService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Each image tap stores its slot number before opening the picker dialog, because the
        // result handler and the upload callback find the target views through miChoice.
        ivServiceImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                miChoice = 1;
                showPictureDialog();
            }
        });

        ivServiceImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                miChoice = 2;
                showPictureDialog();
            }
        });

        ivServiceImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                miChoice = 3;
                showPictureDialog();
            }
        });

        ivServiceImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                miChoice = 4;
                showPictureDialog();
            }
        });

        ivServiceImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                miChoice = 5;
                showPictureDialog();
            }
        });

        // Delete buttons also set miChoice, so imageDeleteDialog clears the slot whose button was
        // tapped.
        ibtnDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miChoice = 1;
                imageDeleteDialog();
            }
        });

        ibtnDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miChoice = 2;
                imageDeleteDialog();
            }
        });

        ibtnDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miChoice = 3;
                imageDeleteDialog();
            }
        });

        ibtnDelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miChoice = 4;
                imageDeleteDialog();
            }
        });

        ibtnDelete5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miChoice = 5;
                imageDeleteDialog();
            }
        });

        // Opens the contact picker when a finger is lifted over the field's right-hand drawable.
        // For example, with a right edge at 1000 and a drawable 80 wide, an up event at raw x 920
        // or more counts as a tap on the drawable.
        etServiceMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Prints to standard output on every touch event of this field.
                System.out.println("ClickMe");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable. The layout must give
                    // this field a right drawable, because its bounds are read on every up event.
                    if (event.getRawX() >= (etServiceMobile.getRight() - etServiceMobile.getCompoundDrawables()[2].getBounds().width())) {

                        // The picker opens only when CommonUtil.verifyContactPermission returns
                        // true. Its result comes back to onActivityResult under
                        // REQUEST_CONTACT_LIST.
                        if (CommonUtil.verifyContactPermission(Activity_Service_Add.this)) {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, AppConstants.RequestPhoto.REQUEST_CONTACT_LIST.getValue());
                        }

                        // Returning true consumes this up event, so the EditText itself does not
                        // handle the drawable tap. Every other touch returns false and reaches the
                        // field as usual.
                        return true;

                    }
                }
                return false;
            }
        });

        btnCreateService.setOnClickListener(new View.OnClickListener() {
            // These listener fields are never assigned in this listener, so saveJob always
            // receives 0 for the longs and null for the strings.
            long llJobId;
            long llMediaId1;
            long llPriorityTypeId;
            String lsEngineerIds;
            String lsStartDateTime;

            @Override
            public void onClick(View view) {

                String lsTitle = etServiceTitle.getText().toString().trim();
                String lsMobileNumber = etServiceMobile.getText().toString().trim();
                String lsDescription = etServiceDescription.getText().toString().trim();
                String lsAddress = etServiceAddress.getText().toString().trim();
                // Non-empty slot ids are joined with commas in slot order. For example, if slot 1
                // holds "12", slot 2 is empty and slot 3 holds "40", the result is "12,40". If no
                // slot holds an id, it stays empty.
                String lsMediaIds = "";

                try{

                    if(!tvMediaId1.getText().toString().equals("")){
                        lsMediaIds = lsMediaIds != "" ? lsMediaIds+ "," +tvMediaId1.getText().toString(): tvMediaId1.getText().toString();
                    }

                    if(!tvMediaId2.getText().toString().equals("")){
                        lsMediaIds = lsMediaIds != "" ? lsMediaIds+ "," +tvMediaId2.getText().toString(): tvMediaId2.getText().toString();
                    }

                    if(!tvMediaId3.getText().toString().equals("")){
                        lsMediaIds = lsMediaIds != "" ? lsMediaIds+ "," +tvMediaId3.getText().toString(): tvMediaId3.getText().toString();
                    }

                    if(!tvMediaId4.getText().toString().equals("")){
                        lsMediaIds = lsMediaIds != "" ? lsMediaIds+ "," +tvMediaId4.getText().toString(): tvMediaId4.getText().toString();
                    }

                    if(!tvMediaId5.getText().toString().equals("")){
                        lsMediaIds = lsMediaIds != "" ? lsMediaIds+ "," +tvMediaId5.getText().toString(): tvMediaId5.getText().toString();
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                // Checks run in the order title, description, service type, address. Only the
                // first failing field gets an error, and nothing is sent until all four pass. The
                // mobile number is not checked.
                if (lsTitle.equals("")) {
                    etServiceTitle.setError(getString(R.string.val_service_title));
                } else if (lsDescription.equals("")) {
                    etServiceDescription.setError(getString(R.string.val_service_description));
                }else if (ItemSpinner.getSelectedItemPosition() <= 0) {
                    // A spinner has no setError of its own, so the error is shown on the TextView
                    // of the current selection when that view exists.
                    View selectedView = ItemSpinner.getSelectedView();
                    if (selectedView != null && selectedView instanceof TextView) {
                        TextView selectedTextView = (TextView) selectedView;
                        selectedTextView.setError(getString(R.string.val_service_type));
                    }
                }
                else if (lsAddress.equals("")){
                    etServiceAddress.setError(getString(R.string.val_contact_address));
                }
                else{
                    // The job is sent with the current user's id, the InApproval status and the
                    // Customer user type, whatever UserTypeId holds.
                    long llCusId = SharedPreference.getCurrentUserId();
                    if (CommonUtil.isNetworkConnected(Activity_Service_Add.this)) {
                        saveJob(llJobId,lsTitle,lsDescription,mlServiceId,lsAddress,lsEngineerIds,lsStartDateTime,llPriorityTypeId,lsMobileNumber,
                                AppConstants.StatusType.InApproval.getValue(), llMediaId1, lsMediaIds, llCusId, AppConstants.UserType.Customer.getValue(),SharedPreference.getFCMToken());
                    } else {
                        CommonUtil.networkDialog(Activity_Service_Add.this);
                    }
                }

            }
        });

    }

    /**
     * Asks for confirmation, then clears the slot named by miChoice. If the slot holds a media id,
     * a server delete is requested first. When offline, nothing is cleared and the network dialog
     * is shown instead.
     */
    public void imageDeleteDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm to delete?");
        alertDialog.setMessage(R.string.message_delete);

        alertDialog.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    if (CommonUtil.isNetworkConnected(Activity_Service_Add.this)) {
                        if (miChoice == 1){
                            // A slot whose upload failed holds no media id, so only the slot
                            // is cleared; the same holds for each slot below.
                            String lsImageId = tvMediaId1.getText().toString();
                            if (!lsImageId.equals("")) {
                                // The slot below is cleared right after this request is queued,
                                // without waiting for its response, so a delete that fails on the
                                // server still empties the slot locally.
                                deleteJobMedia(0L, Long.valueOf(lsImageId));
                            }

                            ibtnDelete1.setVisibility(View.GONE);
                            ivServiceImage1.setImageDrawable(null);
                            tvMediaId1.setText("");
                        }
                        else if (miChoice == 2){
                            String lsImageId = tvMediaId2.getText().toString();
                            if (!lsImageId.equals("")) {
                                deleteJobMedia(0L, Long.valueOf(lsImageId));
                            }

                            ibtnDelete2.setVisibility(View.GONE);
                            ivServiceImage2.setImageDrawable(null);
                            tvMediaId2.setText("");
                        }
                        else if (miChoice == 3){
                            String lsImageId = tvMediaId3.getText().toString();
                            if (!lsImageId.equals("")) {
                                deleteJobMedia(0L, Long.valueOf(lsImageId));
                            }

                            ibtnDelete3.setVisibility(View.GONE);
                            ivServiceImage3.setImageDrawable(null);
                            tvMediaId3.setText("");
                        }
                        else if (miChoice == 4){
                            String lsImageId = tvMediaId4.getText().toString();
                            if (!lsImageId.equals("")) {
                                deleteJobMedia(0L, Long.valueOf(lsImageId));
                            }

                            ibtnDelete4.setVisibility(View.GONE);
                            ivServiceImage4.setImageDrawable(null);
                            tvMediaId4.setText("");
                        }
                        else if (miChoice == 5){
                            String lsImageId = tvMediaId5.getText().toString();
                            if (!lsImageId.equals("")) {
                                deleteJobMedia(0L, Long.valueOf(lsImageId));
                            }

                            ibtnDelete5.setVisibility(View.GONE);
                            ivServiceImage5.setImageDrawable(null);
                            tvMediaId5.setText("");
                        }

                        dialog.dismiss();
                    } else {
                        CommonUtil.networkDialog(Activity_Service_Add.this);
                    }
                }

        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Item 0 opens the gallery and item 1 opens the camera. Both start activities whose results
     * come back to onActivityResult for slot miChoice.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {"Select photo from gallery", "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                switch (i) {
                    case 0:
                        choosePhotoFromGallary();
                        break;
                    case 1:
                        takePhotoFromCamera();
                        break;
                }
            }
        });

        pictureDialog.show();
    }

    /**
     * The gallery opens only when the storage permission is already granted. Otherwise CommonUtil
     * requests it and this call opens nothing, so the user has to tap the slot again.
     */
    public void choosePhotoFromGallary() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, AppConstants.RequestPhoto.REQUEST_SELECT_IMAGE_IN_ALBUM.getValue());
        } else {
            CommonUtil.verifyStoragePermissions(this);
        }

    }

    /**
     * On Lollipop and later the photo goes to an app-specific file shared through a FileProvider.
     * Earlier versions write to the public Pictures folder through a plain file Uri.
     */
    private void takePhotoFromCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            captureImage();
        } else {
            captureImageLegacy();
        }

    }

    /**
     * Any exception here is swallowed, so on failure the camera simply does not open. It also does
     * not open when createLegacyImageFile returns null.
     */
    private void captureImageLegacy() {

        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = createLegacyImageFile();
            if (photoFile != null) {
                Log.i("ImagePath", photoFile.getAbsolutePath());
                Uri fileUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(takePictureIntent, AppConstants.RequestPhoto.REQUEST_TAKE_PHOTO.getValue());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the camera and storage permissions together when the camera permission is missing.
     * Otherwise it creates the target file and launches the camera writing into it.
     */
    private void captureImage() {

        // Request code 0 is the one onRequestPermissionsResult checks before retrying the
        // capture.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent, nothing happens and no message is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // createImageFile can throw IOException; that exception and any other in this
                    // block are swallowed, so the camera does not open.
                    photoFile = createImageFile();
                    Log.i("ImagePath", photoFile.getAbsolutePath());
                    if (photoFile != null) {
                        // This authority string must match a FileProvider declared in the app
                        // manifest, and that provider's paths must cover the app's external
                        // Pictures directory where createImageFile writes.
                        Uri photoURI = FileProvider.getUriForFile(this, "cctv.araanto.care.fileprovider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, AppConstants.RequestPhoto.REQUEST_TAKE_PHOTO.getValue());
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Returns null when the Pictures/Araanto folder can't be created, and then captureImageLegacy
     * does not launch the camera.
     */
    private File createLegacyImageFile() {
        // mkdirs runs only when the folder is missing, and a failure to create it returns null.
        File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), msIMAGEDIRECTORYNAME);
        if (!newFile.exists() && !newFile.mkdirs()) {
            return null;
        }
        // The pattern yyyyMMdd_HHmmss has one-second resolution, so two captures within the same
        // second get the same file name.
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
        String photoFilePath = newFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        return new File(photoFilePath);
    }

    /**
     * File.createTempFile puts random characters between the prefix and the ".jpg" suffix, so each
     * call gets a new file in the app's external Pictures directory. It throws IOException when
     * the file cannot be created.
     */
    private File createImageFile() throws IOException {

        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        return image;

    }

    private void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 comes only from captureImage. Capture is retried only when both requested
        // permissions, camera and storage in that order, were granted, and any denial leaves the
        // user on the form.
        if (requestCode == 0 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                captureImage();
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK ) {
            // Camera path: decode the written file, turn it upright using its EXIF orientation,
            // save a JPEG copy, upload it, then show the bitmap in slot miChoice.
            if (requestCode == AppConstants.RequestPhoto.REQUEST_TAKE_PHOTO.getValue()) {
                if (CommonUtil.isNetworkConnected(this)) {
                    try {
                        // The photo is decoded at full size into memory.
                        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(photoFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // When the tag is missing it reads ORIENTATION_UNDEFINED. Only the three
                        // rotation values below change the bitmap; any other value leaves it as
                        // decoded.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);

                        switch(orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                // A photo tagged ROTATE_90 is turned 90 degrees clockwise, so for
                                // example a 4000 by 3000 image becomes 3000 by 4000 and shows
                                // upright.
                                bitmap = rotateImage(bitmap, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                bitmap = rotateImage(bitmap, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                bitmap = rotateImage(bitmap, 270);
                                break;
                        }

                        // saveImage writes the rotated bitmap as a new JPEG, so an upload of that
                        // copy carries the corrected orientation in its pixels.
                        Uri imageUri = saveImage(bitmap);

                        // When the copy can't be written, the camera's own file is sent.
                        jobImageUpload(imageUri != null ? new File(imageUri.getPath()) : photoFile);

                        // The preview uses the in-memory bitmap rather than a file, so it shows
                        // the rotated image whichever file was uploaded.
                        if (miChoice == 1){
                            ivServiceImage1.setVisibility(View.VISIBLE);
                            Glide.with(this).load(bitmap).into(ivServiceImage1);
                            ibtnDelete1.setVisibility(View.VISIBLE);

                        }else if (miChoice == 2){
                            ivServiceImage2.setVisibility(View.VISIBLE);
                            Glide.with(this).load(bitmap).into(ivServiceImage2);
                            ibtnDelete2.setVisibility(View.VISIBLE);

                        }else if (miChoice == 3){
                            ivServiceImage3.setVisibility(View.VISIBLE);
                            Glide.with(this).load(bitmap).into(ivServiceImage3);
                            ibtnDelete3.setVisibility(View.VISIBLE);

                        }else if (miChoice == 4){
                            ivServiceImage4.setVisibility(View.VISIBLE);
                            Glide.with(this).load(bitmap).into(ivServiceImage4);
                            ibtnDelete4.setVisibility(View.VISIBLE);

                        }else if (miChoice == 5){
                            ivServiceImage5.setVisibility(View.VISIBLE);
                            Glide.with(this).load(bitmap).into(ivServiceImage5);
                            ibtnDelete5.setVisibility(View.VISIBLE);
                        }

                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                }else{
                    CommonUtil.networkDialog(Activity_Service_Add.this);
                }
            }
            else if (requestCode == AppConstants.RequestPhoto.REQUEST_SELECT_IMAGE_IN_ALBUM.getValue()) {
                if (CommonUtil.isNetworkConnected(this)) {
                    if (miChoice == 1){
                        Uri selectedImage = data.getData();
                        // The DATA column of MediaStore holds the image's file path. It can be
                        // null for picks that have no local file, which the guard below catches.
                        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        msPicturePath = cursor.getString(columnIndex);

                        cursor.close();

                        Bitmap bitmap = BitmapFactory.decodeFile(msPicturePath);
                        // A pick with no file path, or one that isn't a picture, is not uploaded.
                        if (msPicturePath == null || bitmap == null) {
                            return;
                        }

                        // The copy written here is not what gets uploaded; the next upload sends
                        // the picked file itself, unrotated.
                        saveImage(bitmap);

                        Log.w("path of image from gallery......******************.........", msPicturePath);

                        jobImageUpload(new File(msPicturePath));

                        // Glide loads the preview straight from the path, separately from the
                        // bitmap decoded above.
                        Glide.with(this)
                                .load(msPicturePath)
                                .into(ivServiceImage1);

                        ibtnDelete1.setVisibility(View.VISIBLE);

                    }else if (miChoice == 2){
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        msPicturePath = cursor.getString(columnIndex);

                        cursor.close();

                        Bitmap bitmap = BitmapFactory.decodeFile(msPicturePath);
                        // A pick with no file path, or one that isn't a picture, is not uploaded.
                        if (msPicturePath == null || bitmap == null) {
                            return;
                        }

                        saveImage(bitmap);

                        Log.w("path of image from gallery......******************.........", msPicturePath);

                        jobImageUpload(new File(msPicturePath));

                        Glide.with(this)
                                .load(msPicturePath)
                                .into(ivServiceImage2);

                        ibtnDelete2.setVisibility(View.VISIBLE);

                    }else if (miChoice == 3){
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        msPicturePath = cursor.getString(columnIndex);

                        cursor.close();

                        Bitmap bitmap = BitmapFactory.decodeFile(msPicturePath);
                        // A pick with no file path, or one that isn't a picture, is not uploaded.
                        if (msPicturePath == null || bitmap == null) {
                            return;
                        }

                        saveImage(bitmap);

                        Log.w("path of image from gallery......******************.........", msPicturePath);

                        jobImageUpload(new File(msPicturePath));

                        Glide.with(this)
                                .load(msPicturePath)
                                .into(ivServiceImage3);

                        ibtnDelete3.setVisibility(View.VISIBLE);

                    }else if (miChoice == 4){
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        msPicturePath = cursor.getString(columnIndex);

                        cursor.close();

                        Bitmap bitmap = BitmapFactory.decodeFile(msPicturePath);
                        // A pick with no file path, or one that isn't a picture, is not uploaded.
                        if (msPicturePath == null || bitmap == null) {
                            return;
                        }

                        saveImage(bitmap);

                        Log.w("path of image from gallery......******************.........", msPicturePath);

                        jobImageUpload(new File(msPicturePath));

                        Glide.with(this)
                                .load(msPicturePath)
                                .into(ivServiceImage4);

                        ibtnDelete4.setVisibility(View.VISIBLE);

                    }else if (miChoice == 5){
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        msPicturePath = cursor.getString(columnIndex);

                        cursor.close();

                        Bitmap bitmap = BitmapFactory.decodeFile(msPicturePath);
                        // A pick with no file path, or one that isn't a picture, is not uploaded.
                        if (msPicturePath == null || bitmap == null) {
                            return;
                        }

                        saveImage(bitmap);

                        Log.w("path of image from gallery......******************.........", msPicturePath);

                        jobImageUpload(new File(msPicturePath));

                        Glide.with(this)
                                .load(msPicturePath)
                                .into(ivServiceImage5);

                        ibtnDelete5.setVisibility(View.VISIBLE);
                    }

                }else {
                    CommonUtil.networkDialog(Activity_Service_Add.this);
                }
            }

            else if (requestCode == AppConstants.RequestPhoto.REQUEST_CONTACT_LIST.getValue()) {

                // Contact path: reads the picked contact and, if it has a phone number, puts its
                // first number into the mobile field.
                Uri contactData = data.getData();
                // managedQuery ties the cursor to this activity's lifecycle, which is why it is
                // not closed here as the phone cursor is.
                Cursor c =  managedQuery(contactData, null, null, null, null);
                if (c.moveToFirst())
                {
                    String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));


                    // HAS_PHONE_NUMBER is read as a string, and "1" means the contact has at least
                    // one number.
                    if (hasPhone.equalsIgnoreCase("1"))
                    {
                        // The contact id is bound to the ? placeholder, so only phone rows of the
                        // picked contact are returned.
                        Cursor phones = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID +"=?", new String[]{id}, null);

                        // For a contact with several numbers, only the first row returned is used.
                        phones.moveToFirst();
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        etServiceMobile.setText(phoneNumber);
                        System.out.println("number is:"+phoneNumber);
                        phones.close();
                    }
                }

            }

        }

    }


    /**
     * Builds a new bitmap rather than changing the source. For 90 or 270 degrees the width and
     * height swap, and passing true smooths the pixels while they are resampled.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Encodes the bitmap as JPEG at quality 90 into memory, then writes those bytes to a new file
     * named by the current millisecond time. It returns that file's Uri, or null if any step in
     * the try block throws.
     */
    private Uri saveImage(Bitmap myBitmap) {
        Uri myImageFile = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 90 of 100 gives a smaller file at a small loss of detail. The whole image is
        // held in memory before it is written.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // This folder sits at the storage root, not under Pictures like createLegacyImageFile's
        // folder. The leading slash in msIMAGEDIRECTORYNAME is what separates it from the root
        // path here.
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + msIMAGEDIRECTORYNAME);
        // have the object build the directory structure, if needed.

        if (!wallpaperDirectory.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be made, creating the file
            // below throws, and the method returns null.
            wallpaperDirectory.mkdirs();
        }
        try {
            // Names come from millisecond time, so two saves in the same millisecond would target
            // the same file.
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Asks the media scanner to index the new file so gallery apps can list it.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            // The Uri is set only after the write and close have run without an exception, so a
            // non-null result means the whole file was written.
            myImageFile = Uri.fromFile(f);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return myImageFile;
    }

    /**
     * Sends one file as a multipart part named "picture" that keeps the file's own name. On 200,
     * the returned media id is stored as text in the slot that miChoice names when the response
     * arrives.
     */
    private void jobImageUpload(File fileUri){
        showDialog();
        // The part's content type is multipart/form-data, not an image type, and the file is
        // streamed from disk as the request is sent.
        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), fileUri);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("picture", fileUri.getName(), file);
        Global.initRetrofit(this, msHeaderToken)
                .JobImagUpload(msHeaderToken,body)
                .enqueue(new Callback<JobImgUpload>() {
                    @Override
                    public void onResponse(Call<JobImgUpload> call, Response<JobImgUpload> response) {
                        switch (response.code()){

                            case 200:{
                                // The id is stored as decimal text; for example, 57 becomes "57",
                                // which the create button later joins into the media id list.
                                long mediaId = response.body().getMediaId();
                                if (miChoice == 1){
                                    tvMediaId1.setText(String.valueOf(mediaId));
                                }
                                else if (miChoice == 2){
                                    tvMediaId2.setText(String.valueOf(mediaId));
                                }
                                else if (miChoice == 3){
                                    tvMediaId3.setText(String.valueOf(mediaId));
                                }
                                else if (miChoice == 4){
                                    tvMediaId4.setText(String.valueOf(mediaId));
                                }
                                else if (miChoice == 5){
                                    tvMediaId5.setText(String.valueOf(mediaId));
                                }
                                hideDialog();
                                Toast.makeText(Activity_Service_Add.this,"Image Upload Successfully" , Toast.LENGTH_SHORT).show();
                                break;
                            }

                            case 401:{
                                // On 401, the user is logged out and the login screen is opened.
                                // This activity is not finished, so it stays on the back stack.
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Service_Add.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Login.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                            case 500:
                            default: {
                                // Any other status, 500 included, shows a failure toast and opens
                                // the main screen. A network failure in onFailure does the same.
                                Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JobImgUpload> call, Throwable t) {
                        Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                    }

                });
    }

    /**
     * Fetches the data the form needs and fills the spinner. The display names and the IdNameModel
     * entries are built in two parallel lists with the same indexes, and a placeholder with id 0
     * sits at index 0 of both.
     */
    private void addJob(){
        showDialog();
        // Final so the spinner listener can read it. Spinner position i maps to index i here; for
        // example, services A with id 7 and B with id 9 give the spinner "Select Service Type",
        // "A", "B", and choosing position 2 sets mlServiceId to 9.
        final List<IdNameModel> loAllServices = new ArrayList<>();
        Global.initRetrofit(this, msHeaderToken)
                .addJob("application/x-www-form-urlencoded", msHeaderToken)
                .enqueue(new Callback<AddJobResponse>() {
                    @Override
                    public void onResponse(Call<AddJobResponse> call, Response<AddJobResponse> response) {

                        List<ServiceList> loServices;
                        switch (response.code()){

                            case 200:{
                                // The server returns an array, which is wrapped as a list for
                                // indexed reads below.
                                loServices = Arrays.asList(response.body().getServiceList());
                                List<String> _spinner = new ArrayList<String>();
                                // first entry is the placeholder the create button checks for
                                IdNameModel loIdNameModel = new IdNameModel();
                                loIdNameModel.setId(0L);
                                loIdNameModel.setName("Select Service Type");
                                loAllServices.add(loIdNameModel);
                                _spinner.add("Select Service Type");
                                for (int i = 0; i < loServices.size(); i++) {
                                    IdNameModel loService = new IdNameModel();
                                    loService.setId(loServices.get(i).getId());
                                    loService.setName(loServices.get(i).getName());
                                    loAllServices.add(loService);
                                    _spinner.add(loServices.get(i).getName());
                                }
                                // The adapter gets only the names, so the ids are recovered
                                // through the matching index in loAllServices.
                                ArrayAdapter adapter = new ArrayAdapter<String>(Activity_Service_Add.this, android.R.layout.simple_spinner_item, _spinner);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                ItemSpinner.setAdapter(adapter);
                                // A Spinner also reports its initial selection to this listener,
                                // so mlServiceId starts at the placeholder's 0 until the user
                                // picks a service.
                                ItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        tvServiceTypeId.setText(String.valueOf(loAllServices.get(i).getId()));
                                        mlServiceId = loAllServices.get(i).getId();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                                hideDialog();
                                break;
                            }

                            // Same 401 handling as the upload: log out, open login, leave this
                            // activity open.
                            case 401:{
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Service_Add.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Login.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                            case 500:
                            default: {
                                Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<AddJobResponse> call, Throwable t) {
                        Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                    }

                });
    }

    /**
     * Sends every form value in one form-urlencoded request. A 200 response whose body reports
     * success finishes this activity. A 200 reporting failure shows the server message and keeps
     * the form, so the user can correct it and resend.
     */
    private void saveJob(long jobId,String title, String description, long serviceTypeId, String address,String engineerIds,String startDateTime,long priorityTypeId,String mobileNumber,
                         long statusTypeId, long mediaId,String mediaIds, long customerId,long userTypeId,String notificationToken)
    {
        showDialog();
        Global.initRetrofit(Activity_Service_Add.this, msHeaderToken)
                .saveJob("application/x-www-form-urlencoded", msHeaderToken, jobId,title, description,serviceTypeId,address,engineerIds,startDateTime,priorityTypeId,mobileNumber,statusTypeId,mediaId,
                        mediaIds,customerId,userTypeId,notificationToken)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        switch (response.code()) {
                            case 200: {
                                // The toast shows the server's own message whether or not the job
                                // was created.
                                if (response.body().getSucceeded()) {
                                    Toast.makeText(Activity_Service_Add.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(Activity_Service_Add.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                // The dialog is dismissed after finish() too, since finish does
                                // not dismiss it.
                                hideDialog();
                                break;
                            }
                            case 401: {
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Service_Add.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Login.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                            case 500:
                            default: {
                                Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                    }
                });
    }

    /**
     * Removes one uploaded media item on the server. The caller has already cleared the slot, so
     * the outcome is only reported as a toast.
     */
    private void deleteJobMedia(long jobId,long mediaId){
        showDialog();
        Global.initRetrofit(this, msHeaderToken)
                .deleteJobMedia("application/x-www-form-urlencoded", msHeaderToken,jobId,mediaId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        switch (response.code()) {
                            case 200: {
                                // Both outcomes of a 200 response show the server's own message
                                // and change nothing else.
                                if (response.body().getSucceeded()) {
                                    Toast.makeText(Activity_Service_Add.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(Activity_Service_Add.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                hideDialog();
                                break;
                            }
                            case 401: {
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Service_Add.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Login.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                            case 500:
                            default: {
                                Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(Activity_Service_Add.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Activity_Service_Add.this, Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                    }
                });
    }

    /**
     * Reuses the current dialog if one exists, so overlapping requests share a single dialog. It
     * cannot be cancelled by back or by touching outside, which keeps the form blocked while a
     * request is in flight.
     */
    private void showDialog() {
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    /**
     * The first response to arrive dismisses and nulls the shared dialog. With two requests in
     * flight, such as addJob at start and an early photo upload, the dialog closes as soon as
     * either one finishes.
     */
    private void hideDialog() {
        if (loProgressDialog != null) {
            if (loProgressDialog.isShowing()) {
                loProgressDialog.dismiss();
                // Nulling happens only after a dismissal, so a dialog that exists but is not
                // showing is kept for showDialog to reuse.
                loProgressDialog = null;
            }
        }
    }

}
