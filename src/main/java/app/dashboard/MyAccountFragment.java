/*
 * Shows the account menu, which HomeFragment's wallet tile swaps in, with two tiles. The statement
 * tile starts WalletActivity and the withdraw tile starts WithdrawActivity, both through the
 * hosting MainActivity. onCreateView finds both tiles and registers this fragment as their click
 * listener; any failure there or in a click is only logged.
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
import tormetra.mobile.apps.counter.thirdparty.ui.WalletActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

public class MyAccountFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = LoansFragment.class.getSimpleName();
    public RelativeLayout statementLayout,withdrawLayout;
    public View rootView;
    public Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statementRelativeLayout:
                try{
                    ((MainActivity) context).startActivity(new Intent(context, WalletActivity.class));
                } catch (Exception e) {
                    Log.e(TAG, "onClick Exception  "+e.getMessage());
                }
                break;
            case R.id.withdrawRelativeLayout:
                try{
                    ((MainActivity) context).startActivity(new Intent(context, WithdrawActivity.class));
                } catch (Exception e) {
                    Log.e(TAG, "onClick Exception  "+e.getMessage());
                }
                break;
        }
    }

    public MyAccountFragment() {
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
        try{
            rootView = inflater.inflate(R.layout.fragment_my_account, container, false);

            context = getContext();

            statementLayout = (RelativeLayout) rootView.findViewById(R.id.statementRelativeLayout);
            withdrawLayout = (RelativeLayout) rootView.findViewById(R.id.withdrawRelativeLayout);
            statementLayout.setOnClickListener(this);
            withdrawLayout.setOnClickListener(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView Exception  "+e.getMessage());
        }
        return rootView;
    }
}
