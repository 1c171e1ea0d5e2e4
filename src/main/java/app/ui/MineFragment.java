/*
 * Builds the Mine tab page and makes its whole root view one button: a tap anywhere starts
 * JUBMainActivity, the feedback form, from the hosting activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ralvorix.youstingsdq.JUBMainActivity;
import ralvorix.youstingsdq.R;

/**
 * Mine tab: the entry to the feedback form.
 */
public class MineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The listener sits on the root, so performClick on getView() opens the form.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JUBMainActivity.class));
            }
        });
        return view;
    }
}
