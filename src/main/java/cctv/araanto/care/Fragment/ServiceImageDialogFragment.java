/*
 * Full-screen dialog that loads one image URL, passed in the "ImageUrlOriginal" argument, into a
 * zoomable view with Glide, and hides the spinner whether loading succeeds or fails. The share
 * button tags the action, has DownloadManager save the image under the public Downloads folder,
 * and records the download id and destination path. A broadcast receiver waits for the matching
 * download-complete broadcast and then sends that file through a share intent using a FileProvider
 * URI. DownloadImage must set the id and path before a completion arrives, and the receiver is
 * unregistered in onDestroy.
 */
package cctv.araanto.care.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ServiceImageDialogFragment extends DialogFragment {
    PhotoView ivFullImage;
    ImageButton ibtnClose,ibtnShare;
    ProgressBar progressBar ;
    /**
     * Id returned by the most recent enqueue; the receiver ignores completions with any other id.
     */
    private long mlIds;
    /**
     * msImagePath is the destination path of the latest download and is read by the receiver to
     * build the share URI; msTags is set to "share" by the share button before each download.
     */
    private String msImagePath="",msTags;
    // The receiver is registered once, by the first download, and unregistered when the dialog
    // goes.
    private boolean mbReceiverRegistered;

    public static ServiceImageDialogFragment newInstance() {
        ServiceImageDialogFragment f = new ServiceImageDialogFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.custom_fullimage_dialoge, container, false);
        ivFullImage = view.findViewById(R.id.fullimage);
        ibtnClose = view.findViewById(R.id.ibtn_close);
        ibtnShare=view.findViewById(R.id.ibtn_share);
        progressBar = view.findViewById(R.id.progressbar);
        // newInstance sets no arguments, so the creator must supply this key through setArguments,
        // or getArguments() here returns null.
        final String lsImageUrlOriginal = getArguments().getString("ImageUrlOriginal");
        Glide.with(getActivity())
                .load(lsImageUrlOriginal.toString())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivFullImage);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        ibtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the download starts so the tag is already in place when the
                // completion broadcast arrives.
                msTags = "share";
                DownloadImage(lsImageUrlOriginal);
                // The toast appears even when the storage permission is missing and nothing was
                // enqueued.
                Toast.makeText(getActivity(), "Download and Share Stared", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // The guard is needed because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (mbReceiverRegistered) {
            getActivity().unregisterReceiver(downloadReceiver);
            mbReceiverRegistered = false;
        }
        super.onDestroy();
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the extra is absent; after two share taps only the second
            // download's id is kept, so the first completion is ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == mlIds) {
                if (msTags.contains("share")) {
                    // The read grant lets the receiving app open the content URI of the downloaded
                    // file.
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("image/*");
                    whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Shares the file given to setDestinationUri through the app's FileProvider.
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "cctv.araanto.care.fileprovider", new File(msImagePath)));
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "");
                    context.startActivity(whatsappIntent);
                }
            }
        }
    };
    void DownloadImage(String imageUrl) {
        // Without the permission only a permission request is made, so the user has to tap share
        // again once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Other images, such as .jpeg or .webp, get a name with no extension.
            String lsTitle="Images/Job" + System.currentTimeMillis();
            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
            if (imageUrl.contains(".jpg")) {
                request.setMimeType("image/*");
                String fileName =  "Job" + System.currentTimeMillis() + ".jpg";
                lsTitle = "Images/" + fileName;
            }
            // Checked after ".jpg", so a URL containing both, such as "a.jpg.png", ends up with a
            // ".png" name.
            if (imageUrl.contains(".png")) {
                request.setMimeType("image/*");
                String fileName =  "Job" + System.currentTimeMillis() + ".png";
                lsTitle = "Images/" + fileName;
            }
            // The file lands at Downloads/Images/Job<millis>.<ext>, and its path is kept for the
            // receiver.
            File lfPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), lsTitle);
            msImagePath = lfPath.getPath();
            request.setDescription("Downloading via" + getActivity().getString(R.string.app_name));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(lfPath));
            // The id is stored before the receiver is registered, so a completion can always be
            // matched against it.
            mlIds = downloadManager.enqueue(request);
            // share the image once its download completes
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered on the first share tap, after the download has been enqueued.
            if (!mbReceiverRegistered) {
                getActivity().registerReceiver(downloadReceiver, filter);
                mbReceiverRegistered = true;
            }
        } else {
            CommonUtil.getStoragePermissions(getActivity());
        }
    }
}
