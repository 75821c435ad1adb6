/*
 * Binds a list of Client records to RecyclerView rows showing name, model, formatted receipt and
 * delivery dates, a delivered tick and a Picasso thumbnail of the first image. A row's delete icon
 * opens a confirmation dialog that removes the client from Realm through RealmControler and then
 * from the shared list. Its edit icon starts NewClient with the client's ID. Rows whose client is
 * in selectList show a selected image instead of the thumbnail.
 */
package com.ralbevia.bondokfashion.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.activity.NewClient;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.model.SelectedGalleryImage;
import com.ralbevia.bondokfashion.realm.RealmControler;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ViewHolder>{

    /**
     * The constructor replaces this with the caller's list instead of copying it, so removals made
     * in showDeleteDialog also shrink the caller's list.
     */
    public ArrayList<Client> clientsList=new ArrayList<>();
    /**
     * Read with contains in onBindViewHolder; nothing in this class adds to it, so it is filled
     * from outside, and a change only shows once the affected rows are bound again.
     */
    public ArrayList<Client> selectList = new ArrayList<>();
    public  Boolean isMultiSelectMode = false;
    /**
     * Overwritten by every onBindViewHolder call, so it only holds the client of the last bound
     * row.
     */
    Client client;
    /**
     * Pattern "HH" is the 24-hour clock, so 14:05 and 02:05 are told apart. The two spaces before
     * the hour are part of the output.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    /**
     * Used to start NewClient and build the delete dialog; deletion casts it to Activity, so it
     * must be one.
     */
    private Context context;

    public ClientAdapter(Context mContext, ArrayList<Client> mClients) {

        context = mContext;
        clientsList = mClients;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters are applied.
        View Clientsview = inflater.inflate(R.layout.client_row,parent,false);
        return new ViewHolder(Clientsview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        client = new Client();

      if (clientsList.size() != 0) {
          client = clientsList.get(position);

          // Reset on every bind because holders are recycled; without it, a client with no images
          // would keep the previous row's photo.
          holder.clientModelImage.setImageResource(R.drawable.row_profile);
          holder.clienName.setText(client.getName());
          holder.clientModel.setText(client.getModel());
          // A Long is formatted as milliseconds since the epoch. The receipt date has no null
          // branch, so every listed client needs one, while a missing delivery date shows as empty
          // text.
          holder.clientReceiptDate.setText("" + simpleDateFormat.format(client.getReceiptDate()));
          holder.clientDeliverDate.setText(client.getDeliveryDate() == null ? "" : simpleDateFormat.format(client.getDeliveryDate()));
          // The else branch clears the tick for the same recycling reason; Client's constructor
          // defaults this flag to false.
          if (client.getDelivered()) {
              holder.isDeliveredDone.setImageResource(R.drawable.green_done);

          } else
              holder.isDeliveredDone.setImageDrawable(null);
          // Only the first image is shown, scaled to 100 by 100; a parse or load failure is
          // printed and leaves the placeholder in place.
          if ((client.getImages().size() > 0)) {
              try {
                  Log.v(this.getClass().getName(), client.getImages().get(0).getUri());
                  Uri uri = Uri.parse(client.getImages().get(0).getUri());

                  Picasso.get().load(uri).resize(100, 100).into(holder.clientModelImage);

              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
          // Set after the placeholder, so a selected client shows the selected image instead. The
          // photo's load is cancelled so that it does not replace the selected image later.
          if (selectList.contains(clientsList.get(position))) {
              Picasso.get().cancelRequest(holder.clientModelImage);
              holder.clientModelImage.setImageResource(R.drawable.row_selected);

          }
      }

    }

    @Override
    public int getItemCount() {
        return clientsList.size() != 0 ? clientsList.size() : 0;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Views are looked up once per holder. The click listeners read getAdapterPosition at click
     * time, so they follow the row after insertions and removals.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView clienName;
        public TextView clientModel;
        public TextView clientReceiptDate;
        public TextView clientDeliverDate;
        public ImageView clientModelImage;
        public ImageView clientDelete;
        public ImageView clientEdit;
        public ImageView isDeliveredDone;
        public LinearLayout clientRow;

        public ViewHolder(View itemView) {
            super(itemView);
            clienName = itemView.findViewById(R.id.clientNameRow);
            clientModel = itemView.findViewById(R.id.clientModelRow);
            clientReceiptDate = itemView.findViewById(R.id.clientReceiptDate);
            clientDeliverDate = itemView.findViewById(R.id.clientDeliveryDate);
            clientModelImage = itemView.findViewById(R.id.clientImage);
            clientDelete = itemView.findViewById(R.id.deletClient);
            clientEdit = itemView.findViewById(R.id.editClient);
            isDeliveredDone = itemView.findViewById(R.id.isDeliverDone);
            clientRow = itemView.findViewById(R.id.clientRow);
            clientDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(clientsList.get(getAdapterPosition()), getAdapterPosition());
                }
            });


            clientEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra keys are literal strings containing a space and must match the
                    // receiving side exactly; the value sent is the client's primary key, not its
                    // list position.
                    Intent intent=new Intent(context, NewClient.class);
                    intent.putExtra("client state","edit");
                    intent.putExtra("client id",clientsList.get(getAdapterPosition()).getID());
                    context.startActivity(intent);

                }
            });

        }
    }
    private void showDeleteDialog(Client client, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("تنبية")
                .setMessage("هل تريد حذف المستخدم " + client.getName())
                .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Realm deletion by ID comes first, then removal by the position captured when the
                // dialog opened. Example: deleting row 1 of 5 leaves 4 items, rows 1 to 4 are
                // marked changed so they rebind, and row 1 is animated out.
                RealmControler.with((Activity) context).deleteClientByid(client.getID());
                clientsList.remove(position);
                notifyItemRangeChanged(position, clientsList.size());
                notifyItemRemoved(position);
            }
        }).setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining only closes the dialog; nothing is deleted.
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
