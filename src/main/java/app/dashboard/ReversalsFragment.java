/*
 * Shows a list of Loanees in a RecyclerView through LoanItemAdapter in REJECTED mode and opens
 * ReversalsActivity with the tapped item. The adapter and the click handler share one loans list,
 * so a row position indexes the item passed on as the contact extra.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loan.ui.LoanItemAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.network2.RequestManager;

import java.util.ArrayList;
import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.ReversalsActivity;

public class ReversalsFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;

    public ProgressBar progressBar;

    public List<Loanees> loans;

    public ReversalsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reversals, container, false);
        RequestManager.getInstance();
        LinearLayout emptyView = rootView.findViewById(R.id.emptyView);
        // A new empty list is made each time the view is created, and the adapter holds this same
        // instance.
        loans = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.rvHome);
        progressBar = rootView.findViewById(R.id.loading_spinner);


        LoanItemAdapter itemAdapter = new LoanItemAdapter(getContext(), loans, "REJECTED");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(itemAdapter);
        // Set once from the list's size at this point, so with the new empty list the empty view
        // starts out visible; nothing in this method changes it later.
        emptyView.setVisibility(loans.isEmpty() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(View.GONE);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from the touch listener indexes loans directly, which matches the
                // rows because the adapter was given this same list.
                Loanees item = loans.get(position);

                Intent intent = new Intent(getContext(), ReversalsActivity.class);
                // Passed under the key contact; this call compiles only because Loanees is
                // Parcelable or Serializable.
                intent.putExtra("contact", item);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        return rootView;
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

}
