/*
 * Binds notification items into RecyclerView cards that show the message text. An item with a
 * media id also gets an image, loaded with Glide. Tapping the image opens
 * ServiceImageDialogFragment with the image URL under "ImageUrlOriginal". Tapping the card checks
 * the message text: it opens product detail when the text contains "SKU #", and service detail
 * when it contains "#" followed by the job id. The two checks are independent. addall appends
 * items and refreshes the whole list.
 */
package cctv.araanto.care.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cctv.araanto.care.Activity.Activity_Product_Detail;
import cctv.araanto.care.Activity.Activity_Service_Detail;
import cctv.araanto.care.Fragment.ServiceImageDialogFragment;
import cctv.araanto.care.Model.NotificationItem;
import cctv.araanto.care.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter
{
    Context moContext;
    ArrayList<NotificationItem> moNotificationItem;

    public NotificationAdapter(Context loContext, ArrayList<NotificationItem> loNotificationItems)
    {
        moContext = loContext;
        moNotificationItem = loNotificationItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_list, parent, false);
        return new NotificationAdapter.NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // The image is shown only when the item has a media id; otherwise it is set to GONE so the
        // text row takes the space. Both branches set the same message text.
        if (moNotificationItem.get(position).getMediaId() != null)
        {
            ((NotificationAdapter.NotificationViewHolder) holder).ivNotification
                    .setVisibility(View.VISIBLE);
            Glide.with(moContext)
                    .load(moNotificationItem.get(position).getNotificationImageUrl())
                    .into(((NotificationAdapter.NotificationViewHolder) holder).ivNotification);
            ((NotificationAdapter.NotificationViewHolder) holder).tvNotification
                    .setText(moNotificationItem.get(position).getPrettyMessage());
        } else
        {
            ((NotificationAdapter.NotificationViewHolder) holder).ivNotification.
                    setVisibility(View.GONE);
            ((NotificationAdapter.NotificationViewHolder) holder).tvNotification
                    .setText(moNotificationItem.get(position).getPrettyMessage());
        }
        ((NotificationAdapter.NotificationViewHolder) holder).ivNotification
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound. The Context is cast to
                        // Activity to reach its FragmentManager, so an adapter built with a
                        // non-Activity Context throws ClassCastException on tap.
                        ServiceImageDialogFragment loImage = ServiceImageDialogFragment.newInstance();
                        Bundle lnFragmentData = new Bundle();
                        lnFragmentData.putString("ImageUrlOriginal",
                                moNotificationItem.get(position).getNotificationImageUrl());
                        loImage.setArguments(lnFragmentData);
                        loImage.show(((Activity) moContext).getFragmentManager(), "Title");
                    }
                });
        ((NotificationAdapter.NotificationViewHolder) holder).cvNotification
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {

                        // These are two separate ifs, so a message such as "SKU #12 for job #34"
                        // with job id 34 starts both activities, with service detail opened last.
                        if (moNotificationItem.get(position).getPrettyMessage().contains("SKU #"))
                        {
                            Intent intentProductDetail = new Intent(moContext,
                                    Activity_Product_Detail.class);
                            intentProductDetail.putExtra("ProductId",
                                    moNotificationItem.get(position).getProductId());
                            moContext.startActivity(intentProductDetail);
                        }
                        if (moNotificationItem.get(position).getPrettyMessage().contains("#" + moNotificationItem.get(position).getJobId()))
                        {
                            Intent intentServiceDetail = new Intent(moContext,
                                    Activity_Service_Detail.class);
                            intentServiceDetail.putExtra("JobId",
                                    moNotificationItem.get(position).getJobId());
                            moContext.startActivity(intentServiceDetail);
                        }
                    }
                });
    }

    @Override
    public long getItemId(int position)
    {
        // The item id is just the position, so ids move whenever items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position as the view type gives each position its own type, so
        // RecyclerView never reuses a holder across positions. onCreateViewHolder ignores the type
        // and always inflates the same layout.
        return position;
    }

    @Override
    public int getItemCount()
    {
        return moNotificationItem.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder
    {
        ImageView ivNotification;
        CardView cvNotification;
        TextView tvNotification;

        public NotificationViewHolder(View itemView)
        {
            super(itemView);
            cvNotification = itemView.findViewById(R.id.cv_notification);
            ivNotification = itemView.findViewById(R.id.iv_notification);
            tvNotification = itemView.findViewById(R.id.tv_notification);
        }
    }

    /**
     * Appends to the same list the adapter was built with and redraws every row.
     */
    public void addall(ArrayList<NotificationItem> items)
    {
        moNotificationItem.addAll(items);
        notifyDataSetChanged();
    }
}
