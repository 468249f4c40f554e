/*
 * Shows the loans menu as six tiles and routes each tap to a loan screen. onCreateView finds the
 * tiles and registers this fragment as their click listener, and onClick dispatches on the view
 * id. The applied tile starts RatesActivity; pending, disbursed, paid and overdue call
 * MainActivity.openLoans with "0", "1", "2" and "3"; and reversals swaps in ReversalsFragment
 * through replaceFragment. Each branch catches its own exception, so a failed MainActivity cast or
 * navigation error is only logged.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class LoansFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = LoansFragment.class.getSimpleName();
    public View rootView;
    public RelativeLayout appliedLayout,pendingLayout, disbursedLayout, paidLayout, overdueLayout, reversalsLayout;
    public Context context;

    @Override
    public void onClick(View v) {
        // The status tiles pass pending "0", disbursed "1", paid "2" and overdue "3" to openLoans.
        switch (v.getId()) {
            case R.id.appliedRelativeLayout:
                try{
                    ((MainActivity) context).startActivity(new Intent(context,RatesActivity.class));
                } catch (Exception ex) {
                    Log.e(TAG, "onClick Exception  "+ex.getMessage());
                }
                break;
            case R.id.pendingRelativeLayout:
                try{
                    ((MainActivity) context).openLoans("0");
                } catch (Exception ex) {
                    Log.e(TAG, "onClick Exception  "+ex.getMessage());
                }
                break;
            case R.id.disbursedRelativeLayout:
                try{
                    ((MainActivity) context).openLoans("1");
                } catch (Exception ex) {
                    Log.e(TAG, "onClick Exception  "+ex.getMessage());
                }
                break;
            case R.id.paidRelativeLayout:
                try{
                    ((MainActivity) context).openLoans("2");
                } catch (Exception ex) {
                    Log.e(TAG, "onClick Exception  "+ex.getMessage());
                }
                break;
            case R.id.overdueRelativeLayout:
                try{
                    ((MainActivity) context).openLoans("3");
                } catch (Exception ex) {
                    Log.e(TAG, "onClick Exception  "+ex.getMessage());
                }
                break;
            case R.id.reversalsRelativeLayout:
                try{
                    // Given empty values under the same two argument keys that the fragments here
                    // read in onCreate.
                    Fragment fragment = new ReversalsFragment();
                    Bundle args = new Bundle();
                    args.putString(ARG_PARAM1, "");
                    args.putString(ARG_PARAM2, "");
                    fragment.setArguments(args);
                    ((MainActivity) context).replaceFragment(fragment, MainActivity.currentScreen);
                } catch (Exception ex) {
                    Log.e(TAG, "onClick Exception  "+ex.getMessage());
                }
                break;
        }
    }

    public LoansFragment() {
        // Required empty public constructor
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A failure here is only logged, and rootView is returned as it stands, so it is null if
        // inflation failed.
        try{
            rootView = inflater.inflate(R.layout.fragment_loans, container, false);

            context = getContext();
            appliedLayout = (RelativeLayout) rootView.findViewById(R.id.appliedRelativeLayout);
            pendingLayout = (RelativeLayout) rootView.findViewById(R.id.pendingRelativeLayout);
            disbursedLayout = (RelativeLayout) rootView.findViewById(R.id.disbursedRelativeLayout);
            paidLayout = (RelativeLayout) rootView.findViewById(R.id.paidRelativeLayout);
            overdueLayout = (RelativeLayout) rootView.findViewById(R.id.overdueRelativeLayout);
            reversalsLayout = (RelativeLayout) rootView.findViewById(R.id.reversalsRelativeLayout);
            // Every tile reports to this fragment, so the switch in onClick must have a case for
            // each tile id to react.
            appliedLayout.setOnClickListener(this);
            pendingLayout.setOnClickListener(this);
            disbursedLayout.setOnClickListener(this);
            paidLayout.setOnClickListener(this);
            overdueLayout.setOnClickListener(this);
            reversalsLayout.setOnClickListener(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView Exception  "+e.getMessage());
        }
        return rootView;
    }
}
