/*
 * Hosts an OperationsFragment in R.id.fragment_container, passing it the "operation_bundle" extra
 * from the launching intent as its arguments. When the result dialog's button is pressed, a new
 * fragment built from the same bundle replaces the old one, so the drill starts again with the
 * same settings.
 */
package com.elvatra.mathpath;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class SimpleMathActivity extends AppCompatActivity implements
        CustomDialogFragment.OnDialogClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_math);

        Bundle bundle = getIntent().getBundleExtra("operation_bundle");

        // A recreated screen gets its drill back from the saved state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            OperationsFragment fragment = new OperationsFragment();
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void dialogButtonClick() {
        Bundle bundle = getIntent().getBundleExtra("operation_bundle");

        FragmentManager fragmentManager = getSupportFragmentManager();
        OperationsFragment fragment = new OperationsFragment();
        fragment.setArguments(bundle);
        // replace is used rather than add so that the finished fragment is removed and only one
        // drill stays in the container.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
