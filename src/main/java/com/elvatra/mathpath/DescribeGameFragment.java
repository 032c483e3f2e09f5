package com.elvatra.mathpath;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Help dialog that shows the rules for one game, based on which of the "compare", "path" or "sign"
 * string arguments is set, with a formula example for it.
 */
public class DescribeGameFragment extends DialogFragment {

    @BindView(R.id.describe_text_tv) TextView describeText;
    @BindView(R.id.clickable_text) TextView okText;
    @BindView(R.id.formula_example_text) TextView mFormulaExampleTv;

    public interface OkListener{
        void onOkClick();
    }

    /**
     * Assigned in onAttach by casting the host activity. The OK click calls it without a null
     * check.
     */
    public OkListener mOkListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.describe_game, container, false);
        // Making a binding
        ButterKnife.bind(this, rootView);

        // Getting the arguments passed to the fragment
        Bundle bundle = getArguments();
        if(bundle != null) {
            // These start as empty strings rather than null, so the equals checks below cannot
            // throw. An empty-string argument is treated the same as an absent one.
            String compare = "";
            String formulaExample = "";
            String path = "";
            String sign = "";
            // Getting the data
            if (bundle.getString("compare") != null) {
                compare = bundle.getString("compare");
                formulaExample = getResources().getString(R.string.compare_formula_string);
            } else if (bundle.getString("path") != null) {
                path = bundle.getString("path");
                formulaExample = getResources().getString(R.string.path_formula_string);
            } else if (bundle.getString("sign") != null) {
                sign = bundle.getString("sign");
                formulaExample = getResources().getString(R.string.sign_formula_string);
            }
            // Setting the data to corresponding TextViews
            describeText.setText((compare.equals("") ? (path.equals("") ? sign : path) : compare));
            mFormulaExampleTv.setText(formulaExample);
        }

        // Setting the ok button click listener
        okText.setOnClickListener(view -> {
            // Calling defined by interface method here
            mOkListener.onOkClick();
            // Dismiss the dialog fragment
            if(getDialog() != null)
                getDialog().dismiss();
        });

        return rootView;
    }

    /**
     * @param context Context from the external activity to attach to.
     *                <p>
     *                This method is a part of the custom OkListener interface
     *                And it gets the Activity as param.
     *                So when button OK was clicked we use this method to return
     *                the clicking button method to the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OkListener.
        mOkListener = (OkListener) getActivity();
    }
}
