/*
 * Shows a list of SMS records as rows of the item_sms_charge layout, with date, phone and message
 * text. Callers append further records through addMessages. The list is held by reference, so
 * addMessages adds to the caller's own list object.
 */
package app.loan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.SMS;

public class SmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<SMS> messages;

    public SmsAdapter(Context context, List<SMS> smsList) {
        this.messages = smsList;
    }

    /**
     * Appends after the current end and reports only the new range, so existing rows are not
     * rebound. With 5 messages and 3 added, it reports 3 insertions starting at position 5, which
     * are rows 5 to 7.
     */
    public void addMessages(List<SMS> messagesList){
        int start = messages.size();
        messages.addAll(messagesList);
        notifyItemRangeInserted(start, messagesList.size());
    }

    @Override
    public int getItemCount() {
        Log.e("TAG", ":items.size():" + messages.size());
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null elements give type 1 and a null one the default type.
        if (messages.get(position) instanceof SMS) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmsViewHolder) {
            SMS sms = messages.get(position);
            try {
                // phone is shown in phoneView and message in messageView.
                String phone = sms.phone;
                String date = sms.date;
                String message = sms.message;

                // Only the first ten characters are kept. A shorter date makes substring throw
                // before any text is set; the catch below logs it, and all three views keep their
                // earlier text.
                if (date != null) {
                    date = date.substring(0, 10);
                }
                ((SmsViewHolder) holder).dateView.setText(date);
                ((SmsViewHolder) holder).phoneView.setText(phone);
                ((SmsViewHolder) holder).messageView.setText(message);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "onBindViewHolder Error:" + e.getMessage());
            }

        }
    }

    public class SmsViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView phoneView;
        public TextView messageView;

        public SmsViewHolder(@NonNull View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_date);
            // The phone and message go into the views with ids tv_loanAmount and tv_commission.
            phoneView = itemView.findViewById(R.id.tv_loanAmount);
            messageView = itemView.findViewById(R.id.tv_commission);
        }
    }
}
