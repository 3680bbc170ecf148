/*
 * Shows product cards with the first image, the name, the selling price prefixed by a rupee sign
 * and the MRP struck through. Tapping a card opens product detail for that product id. The Enquiry
 * button stores the product id in mlProductId and asks for confirmation. If the network is up, it
 * then posts an inquiry through Retrofit with the user id, product id, FCM token and an auth
 * header built from the stored token. A spinner dialog stays up while the request runs, and the
 * response code decides between a result dialog, a toast, a logout or a return to the main screen.
 */
package cctv.araanto.care.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Product_Detail;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.ProductItem;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder>
{
    private ProgressDialog loProgressDialog;
    ArrayList<ProductItem> moProductItems;

    /**
     * These field initialisers run once, when the adapter is constructed, so the header keeps the
     * tokens stored at that time. Type "Bearer" and token "abc" give "Bearer abc". A null part is
     * written as the text "null" by Java string concatenation.
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;
    /**
     * Set by the Enquiry click just before the dialog opens, then read by the dialog's positive
     * button, which links the two steps.
     */
    Long mlProductId;

    Context moContext;

    public ProductAdapter(Context loContext, ArrayList<ProductItem> loProductItems)
    {
        moProductItems = loProductItems;
        moContext = loContext;

    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_grid, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, final int position)
    {
        // Each product must have at least one image: get(0) on an empty image list throws
        // IndexOutOfBoundsException.
        Glide.with(moContext)
                .load(moProductItems.get(position).getProductDetailsImage().get(0).getRelativeFileUrl())
                .into(holder.ivProductImage);
        holder.tvProductTitle.setText(moProductItems.get(position).getName());
        holder.tvSellingPrice.setText("\u20b9" + moProductItems.get(position).getSellingPrice());
        holder.tvMrp.setText(moProductItems.get(position).getMRP());
        // OR-ing the flag keeps the TextView's existing paint flags and adds strike-through. Every
        // row gets it, so recycled views stay consistent.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.cvCardViewProduct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(moContext, Activity_Product_Detail.class);
                intent.putExtra("ProductId", moProductItems.get(position).getId());
                moContext.startActivity(intent);
            }
        });

        holder.btnEnquiry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mlProductId = moProductItems.get(position).getId();
                productInquiryDialog();
            }
        });
    }

    public void productInquiryDialog()
    {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(moContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.product_grid_confirmation_dialog_title_enquiry);
        builder.setPositiveButton(R.string.dialog_btn_positive, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The Context is cast to Activity both for the network check and for the
                        // offline dialog. The confirmation dialog is dismissed explicitly only on
                        // the online path.
                        if (CommonUtil.isNetworkConnected((Activity) moContext))
                        {
                            long userId = SharedPreference.getCurrentUserId();
                            String fcmToken = SharedPreference.getFCMToken();
                            productInquiryApi(userId, mlProductId, fcmToken);
                            dialog.dismiss();

                        } else
                        {
                            CommonUtil.networkDialog((Activity) moContext);
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_negative, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        //Creating dialog box
        builder.show();
    }

    private void productInquiryApi(long loCurrentUserId, long productId, String fcmToken)
    {
        showDialog();
        // The same header string is passed both to initRetrofit and as an argument of the call,
        // along with an explicit form-urlencoded content type.
        Call<BaseResponse> call = Global.initRetrofit(moContext, msHeaderToken).productInquiry(
                "application/x-www-form-urlencoded", msHeaderToken, loCurrentUserId, productId, fcmToken);

        // The request runs asynchronously. On Android, Retrofit delivers the callbacks on the main
        // thread, so they can touch dialogs and start activities.
        call.enqueue(new Callback<BaseResponse>()
        {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response)
            {
                int lncode = response.code();
                // 200 and 401 have their own branches; any other code is handled like a 500.
                switch (lncode)
                {
                    case 200:
                        // For a 200, the body is assumed non-null. getSucceeded chooses between a
                        // modal message dialog and a short toast carrying the server's message.
                        if (response.body().getSucceeded())
                        {
                            AlertDialog.Builder builder;
                            builder = new AlertDialog.Builder(moContext);
                            builder.setTitle(R.string.app_name);
                            builder.setMessage(response.body().getMessage());
                            builder.setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener()
                                    {
                                        // The OK button has no action of its own; it only closes
                                        // the dialog.
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                        }
                                    })
                                    .show();
                        }
                        else
                        {
                            Toast.makeText(moContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        break;

                    case 500:
                    default:
                        Toast.makeText(moContext, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(moContext, Activity_Main.class);
                        moContext.startActivity(intent);
                        hideDialog();
                        break;

                    // Java matches case labels by value, so 401 still reaches this branch even
                    // though it comes after default. The session is cleared before the login
                    // screen opens.
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(moContext, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intentlogin = new Intent(moContext, Activity_Login.class);
                        moContext.startActivity(intentlogin);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t)
            {
                // A transport failure, with no HTTP response at all, is handled the same way as a
                // 500.
                Toast.makeText(moContext, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(moContext, Activity_Main.class);
                moContext.startActivity(intent);
                hideDialog();
            }
        });
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // As in getItemId, the position doubles as the view type, which keeps RecyclerView from
        // sharing holders across positions.
        return position;
    }

    @Override
    public int getItemCount()
    {
        return moProductItems.size();
    }

    /**
     * The parameter shadows the field, so this. selects the adapter's list, which receives the new
     * items before a full redraw.
     */
    public void addProductsToList(ArrayList<ProductItem> moProductItems)
    {
        this.moProductItems.addAll(moProductItems);
        notifyDataSetChanged();
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder
    {
        ImageView ivProductImage;
        CardView cvCardViewProduct;
        TextView tvProductTitle;
        TextView tvSellingPrice;
        TextView tvMrp;
        Button btnEnquiry;

        public ProductViewHolder(View itemView)
        {
            super(itemView);

            cvCardViewProduct = itemView.findViewById(R.id.cardviewproduct);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvProductTitle = itemView.findViewById(R.id.tv_product_title);
            tvSellingPrice = itemView.findViewById(R.id.tv_selling_price);
            tvMrp = itemView.findViewById(R.id.tv_mrp);
            btnEnquiry = itemView.findViewById(R.id.btn_enquiry);
        }
    }

    /**
     * One dialog is created lazily and reused for later requests. It cannot be cancelled by back
     * or an outside touch, so it stays up until hideDialog runs in a callback.
     */
    private void showDialog()
    {
        if (loProgressDialog == null)
        {
            loProgressDialog = new ProgressDialog(moContext, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    private void hideDialog()
    {
        // Does nothing when the dialog was never created or is already hidden, so every response
        // branch can call it unconditionally.
        if (loProgressDialog != null && loProgressDialog.isShowing())
        {
            loProgressDialog.dismiss();
        }
    }
}
