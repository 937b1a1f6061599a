/*
 * Fragment base that inflates the layout a subclass names and binds ButterKnife views to it. It
 * calls the subclass's init once the host activity is created, so views and context are ready
 * before init runs.
 */
package com.sl.lib.android.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class AbsFragment extends Fragment {
    public static final String TAG = Fragment.class.getSimpleName();
    protected Context context;
    private View layout;

    protected abstract int initLayoutID();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is the host activity, taken when the view is created, so it is null before this
        // point.
        context = getActivity();
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        layout = inflater.inflate(initLayoutID(), container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    public View getLayout(){
        return layout;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
