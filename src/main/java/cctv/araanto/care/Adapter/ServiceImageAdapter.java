/*
 * Shows job images in a RecyclerView grid, loading each cell's small image with Glide. Tapping a
 * cell opens ServiceImageDialogFragment with that image's original URL under "ImageUrlOriginal".
 * The holder keeps no view reference of its own: the ivImage field is shared by the whole adapter
 * and is reassigned each time a holder is created or bound.
 */
package cctv.araanto.care.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cctv.araanto.care.Fragment.ServiceImageDialogFragment;
import cctv.araanto.care.Model.Media;
import cctv.araanto.care.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ServiceImageAdapter extends RecyclerView.Adapter<ServiceImageAdapter.ImageViewHolder>
{
    Context moContext;
    ArrayList<Media> moJobImages;
    /**
     * The holder constructor and every bind overwrite this field, so it refers only to the most
     * recently touched cell.
     */
    ImageView ivImage;

    public ServiceImageAdapter(Context loContext, ArrayList<Media> loJobImages)
    {
        moContext = loContext;
        moJobImages = loJobImages;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_grid, parent, false);
        return new ServiceImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position)
    {
        final String url = moJobImages.get(position).getImageUrlOriginal();

        // Use the image view of the holder being bound, not the last one created
        ivImage = holder.itemView.findViewById(R.id.image);
        Glide.with(moContext).load(moJobImages.get(position).getImageUrlSmall()).into(ivImage);
        // The listener is replaced on every bind, so a recycled cell opens the image for the
        // position it now shows.
        ivImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ServiceImageDialogFragment loImage = ServiceImageDialogFragment.newInstance();
                Bundle lnFragmentData = new Bundle();
                lnFragmentData.putString("ImageUrlOriginal",
                        moJobImages.get(position).getImageUrlOriginal());
                loImage.setArguments(lnFragmentData);
                // The Context must be an Activity, because the dialog is shown through the
                // Activity's FragmentManager.
                loImage.show(((Activity) moContext).getFragmentManager(), "Title");
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return moJobImages.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageViewHolder(View view)
        {
            super(view);
            // This sets the shared adapter field rather than a holder field, and onBindViewHolder
            // looks the view up again.
            ivImage = view.findViewById(R.id.image);
        }
    }


}
