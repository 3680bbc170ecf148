/*
 * Lets the signed-in user edit their profile fields and replace their profile picture. onCreate
 * fills the form from SharedPreference, and the submit button validates the fields before
 * updateProfile posts them; a successful reply writes them back to SharedPreference. Tapping the
 * picture opens a chooser for the gallery picker or the camera. Both paths return through
 * onActivityResult, which decodes and shows the image and hands a file to updateUserProfilePicture
 * for a multipart upload. The photoFile field links a camera launch to its result, and both
 * network calls share one progress dialog and the same handling of 200, 401 and other status
 * codes.
 */
package cctv.araanto.care.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.MyProfile;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Profile extends AppCompatActivity {
    ImageButton ibtnBackProfile;
    CircleImageView ivProfileImage;
    TextView tvProfileImageId, tvProfileName;
    EditText etProfileFirstName, etProfileLastName, etProfileMobile, etProfileAltMobile, etProfileAddress, etProfileEmail;
    AppCompatButton btnSubmit;
    String msFirstName, msLastName, msMobile, msMobileAlt, msAddress, msEmail;
    /**
     * The three token fields are computed once, when the instance is constructed, so a token
     * changed in SharedPreference later is only used after the activity is recreated.
     * msHeaderToken joins type and token with one space, so type "T" and token "X" give "T X".
     */
    String msTokenType = SharedPreference.getAccessTokenType();
    String msToken = SharedPreference.getAccessToken();
    String msHeaderToken = msTokenType + " " + msToken;
    private ProgressDialog loProgressDialog;
    /**
     * Set by captureImage or captureImageLegacy just before the camera is launched, and read back
     * in onActivityResult when the REQUEST_TAKE_PHOTO result arrives.
     */
    File photoFile = null;
    /**
     * The leading slash matters in saveImage, where the name is appended directly to a directory
     * path string; createLegacyImageFile passes it as a child name instead.
     */
    private static final String msIMAGEDIRECTORYNAME = "/Araanto";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The camera may outlive this instance, so the file it writes to is kept across a
        // recreation.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }

        ibtnBackProfile = findViewById(R.id.ibtn_back_profile);
        ivProfileImage = findViewById(R.id.iv_profile_image);
        tvProfileImageId = findViewById(R.id.tv_profile_image_id);
        tvProfileName = findViewById(R.id.tv_profile_name);
        etProfileFirstName = findViewById(R.id.et_profile_firstname);
        etProfileLastName = findViewById(R.id.et_profile_lastname);
        etProfileEmail = findViewById(R.id.et_profile_email);
        etProfileMobile = findViewById(R.id.et_profile_mobile);
        etProfileAltMobile = findViewById(R.id.et_profile_almobile);
        etProfileAddress = findViewById(R.id.et_profile_address);
        btnSubmit = findViewById(R.id.btn_submit);


        ibtnBackProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //get userdata
        String msProfileImgUrl = SharedPreference.getProfileImageUrl();
        // Glide fetches the stored picture URL asynchronously, so the view may fill in after the
        // form fields are already set.
        Glide.with(this).load(msProfileImgUrl)
                .into(ivProfileImage);
        tvProfileName.setText(SharedPreference.getFirstName() + " " + SharedPreference.getLastName());
        etProfileFirstName.setText(SharedPreference.getFirstName());
        etProfileLastName.setText(SharedPreference.getLastName());
        etProfileEmail.setText(SharedPreference.getEmail());
        etProfileMobile.setText(SharedPreference.getMobileNo());
        etProfileAddress.setText(SharedPreference.getAddress());
        etProfileAltMobile.setText(SharedPreference.getAltMobileNo());


        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both ids are read at click time, so they reflect whatever user is stored when
                // submit is pressed.
                Long mlUserId = SharedPreference.getCurrentUserId();
                String msUserId = SharedPreference.getApplicationUserId();

                // These go into instance fields rather than locals because the updateProfile
                // callback reads them back from the activity to store them once the server accepts
                // the update.
                msFirstName = etProfileFirstName.getText().toString().trim();
                msLastName = etProfileLastName.getText().toString().trim();
                msMobile = etProfileMobile.getText().toString().trim();
                msMobileAlt = etProfileAltMobile.getText().toString().trim();
                msAddress = etProfileAddress.getText().toString().trim();
                msEmail = etProfileEmail.getText().toString().trim();


                // The checks run in order and only the first failing field gets an error;
                // alternate mobile, address and email are sent without any check.
                if (msFirstName.equals("")) {
                    etProfileFirstName.setError(getString(R.string.val_register_first_name));
                } else if (msLastName.equals("")) {
                    etProfileLastName.setError(getString(R.string.val_register_last_name));
                } else if (msMobile.equals("")) {
                    etProfileMobile.setError(getString(R.string.val_register_mobile));
                } else if (!msMobile.matches("[1-9]{1}[0-9]{9}")) {
                    etProfileMobile.setError(getString(R.string.val_mobile));
                } else {
                    if (CommonUtil.isNetworkConnected(Activity_Profile.this)) {
                        // Identity number, blood group and alternative email are always sent as
                        // empty strings from this screen.
                        updateProfile(mlUserId, msUserId, msFirstName, msLastName, "", msMobile, msMobileAlt, "", msAddress, msEmail, "");
                    } else {
                        CommonUtil.networkDialog(Activity_Profile.this);
                    }
                }

            }
        });
    }

    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        // The item index chosen decides the action: 0 opens the gallery picker and 1 starts the
        // camera flow.
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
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

    public void choosePhotoFromGallary() {
        // The gallery is only opened when storage permission is already granted; otherwise
        // permission is requested and the picker is not opened on this tap.
        if (ContextCompat.checkSelfPermission(Activity_Profile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, AppConstants.RequestPhoto.REQUEST_SELECT_IMAGE_IN_ALBUM.getValue());
        } else {
            CommonUtil.verifyStoragePermissions(Activity_Profile.this);
        }

    }


    private void takePhotoFromCamera() {
        // Lollipop and later go through a FileProvider content URI after a runtime permission
        // check; older versions pass a plain file URI into the public Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            captureImage();
        } else {
            captureImageLegacy();
        }
    }

    private void captureImageLegacy() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Stored in the field before launching so onActivityResult can decode the photo from
            // it; if the folder can't be made it is null and the camera is not launched.
            photoFile = createLegacyImageFile();
            if (photoFile != null) {
                Log.i("ImagePath", photoFile.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, AppConstants.RequestPhoto.REQUEST_TAKE_PHOTO.getValue());
            }
        } catch (Exception ex) {
        }

    }

    private void captureImage() {
        // Both camera and storage permissions are requested under code 0, which
        // onRequestPermissionsResult matches to call this method again once they are granted.
        if (ContextCompat.checkSelfPermission(Activity_Profile.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Activity_Profile.this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent nothing happens and no feedback is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                try {
                    photoFile = createImageFile();
                    Log.i("ImagePath", photoFile.getAbsolutePath());

                    if (photoFile != null) {
                        // FileProvider only builds the URI when this authority matches a provider
                        // declared by the app and the file lies in a path that provider exposes.
                        Uri photoURI = FileProvider.getUriForFile(Activity_Profile.this,
                                "cctv.araanto.care.fileprovider",
                                photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, AppConstants.RequestPhoto.REQUEST_TAKE_PHOTO.getValue());

                    }
                } catch (Exception ex) {
                }

            }
        }

    }

    private File createLegacyImageFile() {
        // Uses a subfolder of the shared Pictures directory; a failed mkdirs returns null, which
        // tells captureImageLegacy not to launch the camera.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), msIMAGEDIRECTORYNAME);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The name has one-second resolution, so two captures within the same second get the same
        // path and the later one overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        return new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
    }

    private File createImageFile() throws IOException {
        // createTempFile adds a unique part between this prefix and ".jpg", so names stay distinct
        // even within one second; the file lives in the app's own external files area.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    private void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 0, the camera request, is handled here, and the capture is retried only when
        // both requested permissions come back granted.
        if (requestCode == 0) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted. Start camera preview Activity.
                captureImage();
            }
        }
    }

    /**
     * Returns a new rotated bitmap and leaves the source as it is; for 90 or 270 degrees width and
     * height swap, so 4000x3000 becomes 3000x4000, and the final true turns on filtering.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the file lets a result arriving after recreation still find the photo; null is
        // saved as well when no capture has started.
        outState.putSerializable("photoFile", photoFile);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes, so the shown picture and
        // stored data stay unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.RequestPhoto.REQUEST_TAKE_PHOTO.getValue()) {
                // Connectivity is checked before decoding, so when offline the captured photo is
                // neither shown nor uploaded.
                if (CommonUtil.isNetworkConnected(Activity_Profile.this)) {
                    try {
                        ivProfileImage.setVisibility(View.VISIBLE);
                        Bitmap myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        ExifInterface ei = new ExifInterface(photoFile.getAbsolutePath());
                        // The tag holds the direction the camera recorded; rotations of 90, 180
                        // and 270 are undone by turning the bitmap, while normal, undefined and
                        // mirrored values leave it as decoded.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                myBitmap = rotateImage(myBitmap, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                myBitmap = rotateImage(myBitmap, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                myBitmap = rotateImage(myBitmap, 270);
                                break;
                        }
                        // The corrected bitmap is shown before the upload starts, so the new
                        // picture appears even if the upload later fails.
                        Glide.with(Activity_Profile.this).load(myBitmap)
                                .into(ivProfileImage);
                        //getting image URI to upload
                        Uri savedImage = saveImage(myBitmap);
                        //Passing imageFile to post method; when the copy can't be written, the
                        // camera's own file is sent
                        updateUserProfilePicture(savedImage != null ? new File(savedImage.getPath()) : photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtil.networkDialog(Activity_Profile.this);
                }
            } else if (requestCode == AppConstants.RequestPhoto.REQUEST_SELECT_IMAGE_IN_ALBUM.getValue()) {
                if (CommonUtil.isNetworkConnected(Activity_Profile.this)) {
                    // The DATA column gives the picked image's path on disk, which is needed both
                    // to decode it and to upload it as a file.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    String picturePath = c.getString(columnIndex);
                    c.close();
                    Bitmap thumbnail = BitmapFactory.decodeFile(picturePath);
                    // A pick with no file path, or one that isn't a picture, is not uploaded.
                    if (picturePath == null || thumbnail == null) {
                        return;
                    }
                    // A copy of the gallery image is saved as well, but the original file at
                    // picturePath is what gets uploaded.
                    saveImage(thumbnail);
                    Log.w("path of image from gallery......******************.........", picturePath);
                    //Passing imageFile to post method
                    updateUserProfilePicture(new File(picturePath));
                    Glide.with(Activity_Profile.this).load(picturePath)
                            .into(ivProfileImage);
                } else {
                    CommonUtil.networkDialog(Activity_Profile.this);
                }
            }
        }
    }

    private Uri saveImage(Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bitmap is compressed at quality 90 into memory first, and the bytes are written to
        // disk in one call afterward.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // This is the root of external storage, a different place from the Pictures subfolder used
        // by createLegacyImageFile.
        File rootDir = new File(Environment.getExternalStorageDirectory().toString() + msIMAGEDIRECTORYNAME);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        Uri fileUri = null;
        try {
            long time = Calendar.getInstance().getTimeInMillis();
            // Millisecond timestamps keep these file names apart even for saves in the same
            // second.
            File destination = new File(rootDir, time + ".jpg");
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            // The media scan makes the copy visible to gallery apps.
            MediaScannerConnection.scanFile(Activity_Profile.this, new String[]{destination.getPath()}, new String[]{"image/jpeg"}, null);
            fo.close();
            fileUri = Uri.fromFile(destination); //convert path to Uri
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when any step of the write throws; the camera branch then uploads photoFile
        // instead.
        return fileUri;
    }

    private void updateUserProfilePicture(File imageFile) {
        // The spinner blocks input until every branch of the callback below hides it again.
        showDialog();

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("picture", imageFile.getName(), requestFile);

        // Retrofit runs the call in the background and delivers the callback methods on the main
        // thread, so they can update views directly.
        Call<MyProfile> call = Global.initRetrofit(this, msHeaderToken).uploadFile(body);
        call.enqueue(new Callback<MyProfile>() {
            @Override
            public void onResponse(Call<MyProfile> call, Response<MyProfile> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    // The returned URL is stored so the next onCreate loads the new picture; a 200
                    // with no body only hides the spinner.
                    case 200:
                        if (response.body() != null) {
                            long imageId = response.body().getProfileImageId();
                            String msImageUrl = response.body().getProfileImageUrl();
                            SharedPreference.setProfileImageUrl(msImageUrl);
                            Toast.makeText(Activity_Profile.this, "Image Upload Successfully", Toast.LENGTH_SHORT).show();
                            tvProfileImageId.setText(String.valueOf(imageId));
                        }
                        hideDialog();
                        break;
                    // An unauthorised reply logs the user out and opens the login screen, while
                    // this activity stays on the back stack.
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_Profile.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intentt = new Intent(Activity_Profile.this, Activity_Login.class);
                        startActivity(intentt);
                        hideDialog();
                        break;
                    // A 500 and any other unexpected code are handled like a failed request: a
                    // toast and a jump to the main screen.
                    case 500:
                    default:
                        Toast.makeText(Activity_Profile.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(Activity_Profile.this, Activity_Main.class);
                        startActivity(in);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyProfile> call, Throwable t) {
                Toast.makeText(Activity_Profile.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent in = new Intent(Activity_Profile.this, Activity_Main.class);
                startActivity(in);
                hideDialog();
            }
        });
    }


    private void updateProfile(long mlUserId, String msUserId, String msFirstName, String msLastName, String msIdentityNo, String msMobile,
                               String msAltMobileNo, String msBloodGroup, String msAddress, String msEmail, String alternativeEmail) {
        showDialog();
        // The token is given both to initRetrofit and as an argument of the call, alongside an
        // explicit form-encoded content type.
        Call<BaseResponse> call = Global.initRetrofit(this, msHeaderToken).updateProfile("application/x-www-form-urlencoded",
                msHeaderToken, mlUserId, msUserId, msFirstName, msLastName,
                msIdentityNo, msMobile, msAltMobileNo, msBloodGroup, msAddress, msEmail, alternativeEmail);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        // When the server accepts the update, the submitted values are copied into
                        // SharedPreference so every screen reading them sees the new data; a
                        // refused update only shows the server's message.
                        if (response.body().getSucceeded()) {
                            //store userdata
                            SharedPreference.setFirstName(Activity_Profile.this.msFirstName);
                            SharedPreference.setLastName(Activity_Profile.this.msLastName);
                            SharedPreference.setMobileNo(Activity_Profile.this.msMobile);
                            SharedPreference.setAddress(Activity_Profile.this.msAddress);
                            SharedPreference.setAltMobileNo(Activity_Profile.this.msMobileAlt);
                            SharedPreference.setEmail(Activity_Profile.this.msEmail);
                            Toast.makeText(Activity_Profile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Activity_Profile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        break;
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_Profile.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intentt = new Intent(Activity_Profile.this, Activity_Login.class);
                        startActivity(intentt);
                        hideDialog();
                        break;
                    case 500:
                    default:
                        Toast.makeText(Activity_Profile.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(Activity_Profile.this, Activity_Main.class);
                        startActivity(in);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(Activity_Profile.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent in = new Intent(Activity_Profile.this, Activity_Main.class);
                startActivity(in);
                hideDialog();
            }
        });
    }

    /**
     * The dialog is built once and reused for every request; it cannot be cancelled, so the user
     * has to wait for the callback to close it.
     */
    private void showDialog() {
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(Activity_Profile.this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    private void hideDialog() {
        // The checks let this run safely when no dialog was ever created or when it is already
        // closed.
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }
}
